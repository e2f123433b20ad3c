// Stand-in for the XmlLayoutBuilder library (written from this app's callers): looks up the app's own resources by type and name.
package anywheresoftware.b4a.object;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
	/** The id of the resource res/<type>/<name> (e.g. "style", "MyDarkTheme"), or 0 when there is none. */
	public int GetResourceId(String type, String name) {
		Context ctx = BA.applicationContext;
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
