// Stand-in for the B4A runtime's ButtonWrapper (written from this app's callers): a button on a real Button (events click, longclick, down, up).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(Context context) {
		return new Button(context);
	}
}
