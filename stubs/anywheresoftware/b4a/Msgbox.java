// Stand-in for the B4A runtime's Msgbox (written from this app's callers): keeps the dialogs that Common and
// InputDialog show, so the activity template can dismiss them when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	/** True while dismiss() closes the open dialogs. */
	public static boolean isDismissing;
	private static final ArrayList<Dialog> openDialogs = new ArrayList<Dialog>();

	/** Remembers a shown dialog until it is dismissed. */
	public static void addDialog(final Dialog dialog) {
		openDialogs.add(dialog);
	}

	public static void removeDialog(Dialog dialog) {
		openDialogs.remove(dialog);
	}

	/** Closes every open dialog (called when the activity pauses). */
	public static void dismiss(boolean includeProgressDialog) {
		isDismissing = true;
		ArrayList<Dialog> copy = new ArrayList<Dialog>(openDialogs);
		openDialogs.clear();
		for (Dialog d : copy) {
			if (!includeProgressDialog && d instanceof android.app.ProgressDialog) {
				openDialogs.add(d);
				continue;
			}
			if (d.isShowing())
				d.dismiss();
		}
	}
}
