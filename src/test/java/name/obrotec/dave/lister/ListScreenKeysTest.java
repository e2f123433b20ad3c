/*
 * Sends key-down events straight to the activity and checks what each one closes. Back is pressed
 * once per open layer: batch mode, then the search panel, then the drawer. The activity must still
 * be running until a final back, with nothing open, finishes it. The search panel counts as open
 * when its top is at or below zero and as hidden when its top is above it.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The back key closes the drawer, the search and the batch panel in turn, then leaves; the menu key opens the overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenKeysTest {
	@Test
	public void backAndMenuKeys() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		press(m, KeyEvent.KEYCODE_MENU);
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Paste text as new items\u2026", p.getMenu().getItem(0).getTitle().toString());
		// "Change many items…"
		p.getMenu().performIdentifierAction(p.getMenu().getItem(1).getItemId(), 0);
		AppHost.runStarted();
		assertTrue(main._batchmode);
		press(m, KeyEvent.KEYCODE_BACK);
		assertFalse(main._batchmode);

		AppHost.click(m._searchbutton.getObject());
		assertTrue(m._searchpanel.getTop() >= 0);
		press(m, KeyEvent.KEYCODE_BACK);
		assertTrue(m._searchpanel.getTop() < 0);

		AppHost.click(m._menubutton.getObject());
		assertTrue(m.drawer.IsDrawerOpen());
		press(m, KeyEvent.KEYCODE_BACK);
		assertFalse(m.drawer.IsDrawerOpen());
		assertFalse(m.isFinishing());

		press(m, KeyEvent.KEYCODE_BACK);
		assertTrue(m.isFinishing());
	}

	private static void press(main m, int key) throws Exception {
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		// Advances 300 ms after each key, so work the key leaves for later has run before the next
		// assertion.
		AppHost.idleFor(300);
	}
}
