/*
 * Opens the search, types several queries and reads the shown item names after each. items keeps
 * only rows that start with a current item's name followed by " |", so headers and option rows are
 * skipped, and it returns the names space-separated in screen order. Matching ignores case and
 * covers both the name and the note.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search and its match rule: the search lists the items whose name or note holds the text, in any case;
 * closing it lists every item again.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenSearchTest {
	@Test
	public void findsItemsByNameAndNote() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._searchbutton.getObject());

		// "AN" is upper case, while Bananas and Granola hold "an" in lower case.
		assertEquals("Bananas Granola", search(m, "AN"));
		assertEquals("2 results", m._searchresultlabel.getText());
		// "Tart if possible, no Macs" is Apples' note.
		assertEquals("Apples", search(m, "tart"));
		// "Chicken, pork, or venison" is Sausage's note.
		assertEquals("Chicken: boneless Sausage", search(m, "chicken"));
		// With no matches, items returns an empty string and the no-list label shows instead.
		assertEquals("", search(m, "zzz"));
		assertEquals("No matches", m._nolistlabel.getText());
		assertTrue(m._nolistlabel.getVisible());

		AppHost.click(m._searchclosebutton.getObject());
		assertFalse(m._nolistlabel.getVisible());
		// Closing the search restores all seven items in the list's own order.
		assertEquals("Apples Bananas Chicken: boneless Sausage Granola Jam: strawberry Crackers", items(m));
	}

	private static String search(main m, String text) {
		m._searchmet.setText(text);
		AppHost.runStarted();
		return items(m);
	}

	/** The names of the item rows shown, in order. */
	private static String items(main m) {
		StringBuilder names = new StringBuilder();
		// The " |" suffix makes the name match exact, so a shorter name cannot match a longer
		// item's row.
		for (String row : AppHost.rows(m._listulv).split("\n"))
			for (int i = 0; i < ShopListStore.currentShoplist.items.getSize(); i++)
				if (row.startsWith(((ShopListStore._shopitem) ShopListStore.currentShoplist.items.Get(i)).name + " |"))
					names.append(names.length() > 0 ? " " : "").append(row.substring(0, row.indexOf(" |")));
		return names.toString();
	}
}
