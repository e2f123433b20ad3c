// Stand-in for the B4A runtime's B4AApplication (written from this app's callers): the Application keyword.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static String getLabelName() {
		PackageManager pm = BA.applicationContext.getPackageManager();
		return pm.getApplicationLabel(BA.applicationContext.getApplicationInfo()).toString();
	}

	@SuppressWarnings("deprecation")
	public static int getVersionCode() {
		try {
			return BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
