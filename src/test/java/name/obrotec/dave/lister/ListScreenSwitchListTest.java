/*
 * Checks switching lists from the drawer. In the default mode a tap on the Bananas box is not yet
 * saved, so the file still holds 0 for Bananas. The menu button must then open the drawer, and a
 * click on the other list's row must close it and show that list's title and rows. Once the switch
 * has saved the list left behind, the file holds 1 for Bananas.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu button opens the drawer; a tap on another list there closes it, saves the list left
 * behind and shows the other list.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSwitchListTest {
	@Test
	public void switchesToAnotherList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		ViewGroup content = (ViewGroup) AppHost.find((View) m._listulv.getObject(), "Bananas").getParent();
		// The last child of the row that holds the item's text is its tick box, and performClick
		// runs that box's click listener.
		content.getChildAt(content.getChildCount() - 1).performClick();
		AppHost.idle();
		assertEquals("0", AppHost.field("list002.txt", "Bananas", "needed"));

		AppHost.click(m._menubutton.getObject());
		assertTrue(m.drawer.IsDrawerOpen());
		View v = AppHost.find((View) m.drawerList.getObject(), "Bike tour: sample (5)");
		// The drawer text sits inside its row, so the loop climbs parents until it reaches the
		// view whose class is named RowPanel, which takes the click. Without such an ancestor the
		// loop throws once it climbs past the view tree.
		while (!v.getClass().getSimpleName().equals("RowPanel"))
			v = (View) v.getParent();
		AppHost.click(v);

		assertFalse(m.drawer.IsDrawerOpen());
		assertEquals("Bike tour: sample", ShopListStore.currentShoplist.name);
		assertEquals("Bike tour: sample (5)", m._titlelabel.getText());
		String rows = AppHost.rows(m._listulv);
		assertTrue(rows, rows.contains("\nFleece jacket") && rows.contains("Clothes"));
		assertFalse(rows, rows.contains("Apples"));
		assertEquals("1", AppHost.field("list002.txt", "Bananas", "needed"));
	}
}
