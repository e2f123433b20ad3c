/*
 * Deletes the groceries sample through the overflow menu after confirming. The list and its file
 * must both be gone, and the remaining list becomes current. A second delete is then refused with
 * a toast, because the app always keeps at least one list.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.PopupMenu;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** "Delete this list…" deletes the list and its file after a confirmation; the last list cannot be deleted. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenDeleteListTest {
	@Test
	public void deletesTheList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// list002.txt is the groceries sample's file; it must exist before the delete and be gone
		// after.
		assertTrue(File.Exists(ShopListStore._file_root, "list002.txt"));

		overflow(m, "Delete this list\u2026");
		assertEquals("Really DELETE the list \"Groceries: sample\" and all its items?",
				String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("\"Groceries: sample\" deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShopListStore.shoplists.getSize());
		// The bike tour list becomes current, both in the title and in the rows shown.
		assertEquals("Bike tour: sample (5)", m._titlelabel.getText());
		assertTrue(AppHost.rows(m._listulv).contains("\nFleece jacket"));
		assertFalse(File.Exists(ShopListStore._file_root, "list002.txt"));

		overflow(m, "Delete this list\u2026");
		// The refusal comes as a toast, with no confirmation dialog, and the list count stays at
		// 1.
		assertEquals("Sorry, must have at least 1 list", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShopListStore.shoplists.getSize());
	}

	private static void overflow(main m, String title) {
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// Runs every overflow entry with the given title, then lets any activity it started come
		// up.
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals(title))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
	}
}
