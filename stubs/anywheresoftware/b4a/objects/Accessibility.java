// Stand-in for the B4A runtime's Accessibility object (written from this app's callers): reads the user's font scale from the real configuration.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
	/** The font size the user chose in the system settings, as a factor (1 = normal). */
	public float GetUserFontScale() {
		return BA.applicationContext.getResources().getConfiguration().fontScale;
	}
}
