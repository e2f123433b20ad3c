/*
 * Checks the first start. Two lists must exist, and the title must start with the current list's
 * name. The list rows are walked top to bottom: each header row sets the current group, and each
 * item row must stand under its item's own group. The number of matched item rows must equal the
 * list's item count.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start creates the sample lists and opens on the current list, its items by group. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void opensOnTheCurrentListByGroup() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		assertEquals(2, ShopListStore.shoplists.getSize());
		ShopListStore._shoplist list = ShopListStore.currentShoplist;
		assertTrue(String.valueOf(m._titlelabel.getText()).startsWith(list.name));
		// Each item's row stands under the header row of its own group.
		String group = null;
		int items = 0;
		for (String row : AppHost.rows(m._listulv).split("\n")) {
			for (int g = 0; g < list.groups.getSize(); g++) {
				ShopListStore._shopgroup sg = (ShopListStore._shopgroup) list.groups.Get(g);
				// Header rows are matched by "| name (" and item rows by a leading "name |".
				if (row.contains("| " + sg.name + " ("))
					group = sg.name;
			}
			for (int i = 0; i < list.items.getSize(); i++) {
				ShopListStore._shopitem item = (ShopListStore._shopitem) list.items.Get(i);
				if (row.startsWith(item.name + " |")) {
					// The item's name is the failure message; an item row before any header row
					// leaves group null, so the assertion fails.
					assertEquals(item.name, ShopListStore.getGroupFromID(null, item.groupID).name, group);
					items++;
				}
			}
		}
		// Every item must have matched a row: a list of 6 items needs 6 matching item rows.
		assertEquals(list.items.getSize(), items);
	}
}
