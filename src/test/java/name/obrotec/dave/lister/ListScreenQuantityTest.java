/*
 * Sets quantities through the popup opened from the quantity view of an item's row. Picking "3"
 * for Bananas makes it needed, so the Produce header becomes 2 and the title count goes from 4 to
 * 5. Choosing "Other" with 42 for Sausage brings the count to 6. Entering 10000 shows a refusal
 * toast and keeps 42.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * A row's quantity opens the quantity menu; a number sets it (and makes the item needed, counted in
 * the title), "Other" asks for 1 - 9999 and refuses anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenQuantityTest {
	@Test
	public void setsAnItemsQuantity() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		quantityMenu(m, "Bananas", "3");
		assertTrue(AppHost.rows(m._listulv).contains("\nBananas | 3\n"));
		assertTrue(AppHost.rows(m._listulv).contains("Produce (2)"));
		assertEquals("Groceries: sample (5)", m._titlelabel.getText());

		quantityMenu(m, "Sausage", "Other");
		// The text goes into the "Other" dialog, and the positive answer submits it.
		AppHost.type("42");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppHost.rows(m._listulv).contains("\nSausage | 42\n"));
		assertEquals("Groceries: sample (6)", m._titlelabel.getText());

		quantityMenu(m, "Sausage", "Other");
		// 10000 is the first value above the allowed 9999.
		AppHost.type("10000");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sorry, must be 1 - 9999", ShadowToast.getTextOfLatestToast());
		// The refused value leaves the earlier quantity of 42 in place.
		assertTrue(AppHost.rows(m._listulv).contains("\nSausage | 42\n"));
	}

	private static void quantityMenu(main m, String item, String title) {
		// The row content is the parent of the name text; its child 1 is taken as the quantity
		// view.
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), item).getParent();
		AppHost.click(content.getChildAt(1));
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals(title))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		AppHost.runStarted();
	}
}
