/*
 * Switches to USE and then to EDIT, checking after each switch the stored mode, that the two
 * toggles are never checked together, and the row text. The first row holds the mode and sort
 * label, so one startsWith checks both at once.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The USE and EDIT toggles switch the list's mode; each mode shows its own rows and sort order. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenModeSwitchTest {
	@Test
	public void switchesBetweenEditAndUse() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();

		AppHost.click(m._usetoggle.getObject());
		// The mode is read from ShopListStore.currentShoplist, the shared current list, not from
		// the screen.
		assertEquals(ShopListStore._mode_use, ShopListStore.currentShoplist.mode);
		assertTrue(m._usetoggle.getChecked());
		assertFalse(m._edittoggle.getChecked());
		String rows = AppHost.rows(m._listulv);
		assertTrue(rows, rows.startsWith("Using: sort by: | Grouped, A - Z\n"));
		// USE lists only the needed items.
		assertTrue(rows, rows.contains("Apples") && rows.contains("Crackers"));
		assertFalse(rows, rows.contains("Bananas") || rows.contains("Sausage"));

		AppHost.click(m._edittoggle.getObject());
		assertEquals(ShopListStore._mode_edit, ShopListStore.currentShoplist.mode);
		assertTrue(m._edittoggle.getChecked());
		assertFalse(m._usetoggle.getChecked());
		rows = AppHost.rows(m._listulv);
		// EDIT shows A - Z without group headers, and it lists the unneeded items that USE left
		// out.
		assertTrue(rows, rows.startsWith("Editing: sort by: | A - Z\n"));
		assertTrue(rows, rows.contains("Bananas") && rows.contains("Sausage"));
	}
}
