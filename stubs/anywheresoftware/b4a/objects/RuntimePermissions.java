// Stand-in for the B4A RuntimePermissions library (written from this app's callers): the app's own folders that need
// no permission.
package anywheresoftware.b4a.objects;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	/** The app's folder on the external storage (File.DirInternal when there is none), with the sub-folder made. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		File base = BA.applicationContext.getExternalFilesDir(null);
		if (base == null)
			base = BA.applicationContext.getFilesDir();
		File dir = subFolder.length() == 0 ? base : new File(base, subFolder);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
