/*
 * Creates a list through the drawer and checks the whole result. Save starts disabled until a name
 * is typed. Saving closes the form, adds exactly one list, makes it current, and shows it in both
 * the title and the drawer.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's "Create new list…" opens the list form; Save makes an empty list with only "No group" and shows it. */
@RunWith(RobolectricTestRunner.class)
public class EditorNewListTest {
	@Test
	public void createsEmptyListAndShowsIt() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		int lists = ShopListStore.shoplists.getSize();
		edit_list e = (edit_list) AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_new, false)));
		assertEquals("New list", e._titlelabel.getText());
		// The name field starts empty, so Save is refused.
		assertFalse(((View) e._savebutton.getObject()).isEnabled());
		e._namemet.setText("Hardware");
		AppHost.idle();
		assertTrue(((View) e._savebutton.getObject()).isEnabled());
		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		assertEquals(lists + 1, ShopListStore.shoplists.getSize());
		ShopListStore._shoplist l = ShopListStore.currentShoplist;
		assertEquals("Hardware", l.name);
		assertEquals(l.ID, ShopListStore.currentShopListID);
		// A new list has no items and exactly one group, and that group carries the no-group ID.
		assertEquals(0, l.items.getSize());
		assertEquals(1, l.groups.getSize());
		assertEquals(ShopListStore._no_group_id, ((ShopListStore._shopgroup) l.groups.Get(0)).ID);
		// The title is the bare name, with no count after it, since the list has no items.
		assertEquals("Hardware", m._titlelabel.getText());
		assertTrue(AppHost.rows(m.drawerList).contains("Hardware"));
	}
}
