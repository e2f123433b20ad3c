// Stand-in for the B4A runtime's DateTime keywords (written from this app's callers): ticks (ms since 1970) and
// their date/time text in the current formats.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

import anywheresoftware.b4a.BA;

public class DateTime {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return dateFormat.format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return timeFormat.format(new Date(ticks));
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern);
	}

	public static String getDeviceDefaultDateFormat() {
		return ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(BA.applicationContext)).toPattern();
	}

	public static String getDeviceDefaultTimeFormat() {
		return ((SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(BA.applicationContext)).toPattern();
	}
}
