// Stand-in for the B4A runtime's StateListDrawable wrapper (written from this app's callers): a real android.graphics.drawable.StateListDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
	public void Initialize() {
		setObject(new android.graphics.drawable.StateListDrawable());
	}

	/** Adds a drawable for one state (e.g. android.R.attr.state_pressed, or its negative for "not in that state"); the first matching state wins. */
	public void AddState(int state, Drawable drawable) {
		getObject().addState(new int[] {state}, drawable);
	}
}
