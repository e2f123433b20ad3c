// Stand-in for the B4A runtime's Regex keywords (written from this app's callers): regular-expression helpers.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}
