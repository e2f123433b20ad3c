// Stand-in for the B4A runtime's ActivityWrapper (written from this app's callers): the activity's root panel (the BALayout the activity shows) and the activity calls made through it.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	/** Wraps the root layout of the activity that ba belongs to. */
	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		this.ba = ba;
		setObject((BALayout) ba.vg);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		BALayout g = getObject();
		g.addView(view, newLayoutParams(g, left, top, width, height));
	}

	public void RemoveViewAt(int index) {
		getObject().removeViewAt(index);
	}

	/** Loads the layout file res/layout/name.xml into the activity (see LayoutBuilder). */
	public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
		return LayoutBuilder.loadLayout(layoutFile, ba, getObject());
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** The intent that started the activity. */
	public IntentWrapper GetStartingIntent() {
		IntentWrapper i = new IntentWrapper();
		i.setObject(ba.activity.getIntent());
		return i;
	}
}
