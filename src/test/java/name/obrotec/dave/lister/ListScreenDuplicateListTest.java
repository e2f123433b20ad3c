package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** M27: "Duplicate this list…" opens the list settings as "copy of …"; saving makes the copy, with the same items, current. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenDuplicateListTest {
	@Test
	public void duplicatesTheList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(m._overflowtoggle.getObject());
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < p.getMenu().size(); i++)
			if (p.getMenu().getItem(i).getTitle().toString().equals("Duplicate this list\u2026"))
				p.getMenu().performIdentifierAction(p.getMenu().getItem(i).getItemId(), 0);
		assertTrue(AppHost.runStarted() instanceof edit_list);
		assertEquals("copy of Groceries: sample", edit_list.mostCurrent._namemet.getText());
		AppHost.click(edit_list.mostCurrent._savebutton.getObject());

		assertEquals(3, ShopListStore.shoplists.getSize());
		assertEquals("copy of Groceries: sample (4)", m._titlelabel.getText());
		String rows = AppHost.rows(m._listulv);
		for (String name : new String[] {"Apples", "Bananas", "Chicken: boneless", "Sausage", "Granola", "Jam: strawberry", "Crackers"})
			assertTrue(rows, rows.contains("\n" + name + " |"));
	}
}
