// Stands in for the BClipboard library (text on the system clipboard), on android.content.ClipboardManager.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class BClipboard {

	private static ClipData clip(BA ba) {
		return ((ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
	}

	/** True when the clipboard holds a clip whose first item has text. */
	public static boolean hasText(BA ba) {
		ClipData c = clip(ba);
		return c != null && c.getItemCount() > 0 && c.getItemAt(0).getText() != null;
	}

	/** The text of the clipboard's first item. */
	public static String getText(BA ba) {
		return clip(ba).getItemAt(0).coerceToText(ba.context).toString();
	}
}
