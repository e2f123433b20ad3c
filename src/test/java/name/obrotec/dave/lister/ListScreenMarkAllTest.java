/*
 * In USE, runs both mark-all entries of the overflow menu and accepts each confirmation. Marking
 * all as unneeded shows the finished panel and drops the count from the title. Marking all as
 * needed brings the count to 7 and shows items that USE had hidden, such as Bananas and Sausage.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** In USE the overflow menu marks every item unneeded or needed, after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenMarkAllTest {
	@Test
	public void marksAllItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._usetoggle.getObject());

		overflow(m, "Mark all as unneeded");
		assertEquals("Really mark all items as unneeded?",
				String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Only the first confirmation's message is checked; the second confirmation is answered
		// directly.
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(m._finishedpanel.getVisible());
		// With no needed items, the title has no count in parentheses.
		assertEquals("Groceries: sample", m._titlelabel.getText());

		overflow(m, "Mark all as needed");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		// 7 is every item in the sample list.
		assertEquals("Groceries: sample (7)", m._titlelabel.getText());
		String rows = AppHost.rows(m._listulv);
		assertTrue(rows, rows.contains("\nBananas") && rows.contains("\nSausage") && rows.contains("\nJam: strawberry"));
	}

	/**
	 * Performs each item whose title matches exactly. A missing entry opens no dialog, so a
	 * renamed entry surfaces as a failed check later, not here.
	 */
	private static void overflow(main m, String title) {
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals(title))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
	}
}
