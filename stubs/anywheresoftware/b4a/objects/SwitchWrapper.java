// Stand-in for the B4A runtime's SwitchWrapper (written from this app's callers): an on/off switch on a real android.widget.Switch (event checkedchange(Checked)).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Switch;

public class SwitchWrapper extends CompoundButtonWrapper<Switch> {
	@Override
	protected Switch createView(Context context) {
		return new Switch(context);
	}
}
