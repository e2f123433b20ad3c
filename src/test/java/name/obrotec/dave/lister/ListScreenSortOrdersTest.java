/*
 * Adds Almonds to Produce from the header's fourth child, switches to USE and picks each of the
 * four spinner entries, comparing the order of items each time. sortBy accepts rows that equal a
 * name as well as rows that start with the name and " |". Afterwards EDIT keeps A - Z, while USE
 * keeps the last entry picked. Finally two items are renamed to start with digits, and A - Z must
 * put them first, in one "#" section.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sort order rule: A - Z, grouped A - Z, drag & drop (order added) and grouped drag & drop each
 * order the USE rows their own way (A - Z with a sidebar of first letters), and the USE order is kept
 * apart from the EDIT order.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSortOrdersTest {
	@Test
	public void eachOrderSortsItsOwnWay() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// Almonds, added last to Produce, comes first by name but after Apples by the order added.
		View produce = AppHost.find((View) m._listulv.getObject(), "Produce (1)");
		// Child 3 of the Produce header row opens edit_item for a new item in that group.
		AppHost.click(((ViewGroup) produce.getParent()).getChildAt(3));
		edit_item.mostCurrent._namemet.setText("Almonds");
		AppHost.click(edit_item.mostCurrent._savebutton.getObject());
		AppHost.click(m._usetoggle.getObject());

		// Entry 0 is plain A - Z, so Crackers comes before Granola regardless of group.
		assertEquals("Almonds Apples Chicken: boneless Crackers Granola", sortBy(m, 0));
		// A - Z in USE has a sidebar button for each first letter of the shown items.
		ViewGroup sidebar = (ViewGroup) m._sidebarpanel.getObject();
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < sidebar.getChildCount(); i++)
			letters.append(((TextView) sidebar.getChildAt(i)).getText());
		assertTrue(m._sidebarpanel.getVisible());
		// The shown items start with A, C and G, which gives the three buttons "ACG".
		assertEquals("ACG", letters.toString());
		// Entry 1 keeps Produce and Meat items together by name, then Granola and Crackers in
		// group order.
		assertEquals("Almonds Apples Chicken: boneless Granola Crackers", sortBy(m, 1));
		// Entry 2 follows the order added, so Almonds comes last; entry 3 keeps that order inside
		// each group.
		assertEquals("Apples Chicken: boneless Granola Crackers Almonds", sortBy(m, 2));
		assertEquals("Apples Almonds Chicken: boneless Granola Crackers", sortBy(m, 3));

		AppHost.click(m._edittoggle.getObject());
		assertTrue(AppHost.rows(m._listulv).startsWith("Editing: sort by: | A - Z\n"));
		assertEquals(ShopListStore._sort_alpha, ShopListStore.currentShoplist.sortOrderEdit);
		// The last pick, entry 3, is stored as the USE order, separately from EDIT's order.
		assertEquals(ShopListStore._sort_group_manual, ShopListStore.currentShoplist.sortOrderUse);

		// names that start with different non-letters share one "#" section (test data renames two items)
		AppHost.click(m._usetoggle.getObject());
		// Names are changed directly on the items through AppHost.item; sortBy sorts again on the
		// new names.
		AppHost.item("Apples").name = "1 Apples";
		AppHost.item("Granola").name = "2 Granola";
		assertEquals("1 Apples 2 Granola Almonds Chicken: boneless Crackers", sortBy(m, 0));
		assertEquals(4, m._listulv.NumberOfSections()); // the options section, "#", "A" and "C"
	}

	/** Picks the spinner entry and returns the names of the item rows, in order. */
	private static String sortBy(main m, int position) {
		spinner(m._listulv.getObject()).setSelection(position);
		AppHost.runStarted();
		StringBuilder names = new StringBuilder();
		for (String row : AppHost.rows(m._listulv).split("\n"))
			for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++)
				if (row.startsWith(((ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i)).name + " |")
						|| row.equals(((ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i)).name))
					names.append(names.length() > 0 ? " " : "").append(row.split(" \\|")[0]);
		return names.toString();
	}

	private static Spinner spinner(Object v) {
		if (v instanceof Spinner)
			return (Spinner) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Spinner s = spinner(((ViewGroup) v).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}
}
