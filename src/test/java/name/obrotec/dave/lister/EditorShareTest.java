/*
 * Opens the share screen from the overflow menu, adds the unneeded section to the default needed
 * section, and sends. The last sent intent must be a chooser wrapping a SEND intent whose text
 * holds the list's title followed by both sections.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** "Send this list as text…" offers the sections to include and hands the text to a chooser of other apps. */
@RunWith(RobolectricTestRunner.class)
public class EditorShareTest {
	@Test
	public void sendsChosenSectionsAsText() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click((View) m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(ShopListStore._menu_share));
		share s = (share) AppHost.runStarted();
		// Only the needed section is checked at first, so the click adds the unneeded section.
		assertTrue(s._neededcheckbox.getChecked());
		assertFalse(s._unneededcheckbox.getChecked());
		AppHost.click((View) s._unneededcheckbox.getObject());
		AppHost.click((View) s._sendbutton.getObject());
		assertTrue(s.isFinishing());
		// The most recent intent recorded by AppHost is the one the Send button produced.
		Intent chooser = AppHost.sent.get(AppHost.sent.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Each section starts with a blank line and its heading. Items are listed as name and
		// quantity in parentheses, with any note after a dash. Windows line endings are turned
		// into plain newlines first, so the comparison does not depend on the line ending used.
		assertEquals("Groceries: sample\n\nneeded\nApples (4) - Tart if possible, no Macs\nChicken: boneless (2)\nCrackers (2)\n"
				+ "Granola (1)\n\nunneeded\nBananas (99) - Fair trade preferred\nJam: strawberry (1)\nSausage (1) - Chicken, pork, or venison",
				send.getStringExtra(Intent.EXTRA_TEXT).replace("\r\n", "\n"));
	}
}
