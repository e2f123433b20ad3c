/*
 * Runs the batch actions in order on the same two selected items: move to a group, mark as needed,
 * set a quantity, then delete after a confirmation. Each action is checked by its toast and by the
 * rows or counts that follow from it. Closing the panel turns off batch mode and hides the
 * selection controls.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * "Change many items…" opens the batch panel; the selected items are moved to a group,
 * marked needed, given a quantity and deleted, each from the panel's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenBatchTest {
	@Test
	public void changesTheSelectedItems() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._overflowtoggle.getObject());
		pick("Change many items\u2026");
		assertTrue(main._batchmode);
		AppHost.click(part(m, "Sausage", 4));
		AppHost.click(part(m, "Jam: strawberry", 4));
		assertEquals("2 selected", m._batchselectedlabel.getText());

		AppHost.click(m._batchgrouptoggle.getObject());
		// Sausage and Jam start outside Produce. Afterwards their rows must come before the Meat
		// header, that is, inside Produce.
		pick("Produce");
		assertEquals("2 items moved to Produce", ShadowToast.getTextOfLatestToast());
		String rows = AppHost.rows(m._listulv);
		// The leading newline matches the name only at the start of a row.
		assertTrue(rows, rows.indexOf("\nSausage") < rows.indexOf("Meat"));
		assertTrue(rows, rows.indexOf("\nJam: strawberry") < rows.indexOf("Meat"));

		AppHost.click(m._batchneededtoggle.getObject());
		pick("Mark as needed");
		assertEquals("2 items marked as needed", ShadowToast.getTextOfLatestToast());
		// The count in the title rises to 6 once the two items are needed.
		assertEquals("Groceries: sample (6)", m._titlelabel.getText());

		AppHost.click(m._batchquantitytoggle.getObject());
		pick("6");
		assertEquals("2 quantities set to 6", ShadowToast.getTextOfLatestToast());
		rows = AppHost.rows(m._listulv);
		// Rows read "name | quantity", so both items must show 6.
		assertTrue(rows, rows.contains("\nSausage | 6\n") && rows.contains("\nJam: strawberry | 6\n"));

		AppHost.click(m._batchdeletebutton.getObject());
		assertEquals("Really delete these 2 item(s) permanently?",
				String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2 items deleted from list", ShadowToast.getTextOfLatestToast());
		rows = AppHost.rows(m._listulv);
		assertFalse(rows, rows.contains("Sausage") || rows.contains("Jam"));
		// Two of the seven sample items are deleted, leaving 5.
		assertEquals(5, ShopListStore.currentShoplist.items.getSize());

		AppHost.click(m._batchclosebutton.getObject());
		assertFalse(main._batchmode);
		// With batch mode off, the selection control in the item rows is no longer shown.
		assertFalse(part(m, "Apples", 4).isShown());
	}

	private static void pick(String title) {
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// Every entry whose title matches is run. If none matches, nothing is clicked and the
		// assertions after the call fail.
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals(title))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
	}

	private static View part(main m, String item, int index) {
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), item).getParent();
		return content.getChildAt(index);
	}
}
