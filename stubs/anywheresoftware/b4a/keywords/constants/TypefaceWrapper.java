// Stand-in for the B4A runtime's TypefaceWrapper (written from this app's callers): B4A's Typeface type and keyword.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final Typeface DEFAULT = Typeface.DEFAULT;
	public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
	public static final int STYLE_NORMAL = Typeface.NORMAL;
	public static final int STYLE_BOLD = Typeface.BOLD;

	public static Typeface CreateNew(Typeface typeface, int style) {
		return Typeface.create(typeface, style);
	}

	/** The font file of that name in the app's assets (null, as Typeface.Builder gives, when there is none). */
	public static Typeface LoadFromAssets(String fileName) {
		// A missing font gives null here, unlike B4A's LoadFromAssets, which throws.
		return new Typeface.Builder(BA.applicationContext.getAssets(), fileName).build();
	}
}
