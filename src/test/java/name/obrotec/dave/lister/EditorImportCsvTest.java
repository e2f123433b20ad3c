/*
 * Writes a three-row CSV into the app's external folder, opens import from the drawer and takes
 * the advanced route, which closes the choice screen and lists the files. Picking Party.csv opens
 * the list form for import, named after the file without its .csv ending. Save creates the list
 * with no warning dialog, closes both the form and the file screen, and returns to the main screen
 * showing the new list. The assertions then check the groups, quantities, notes and flags read
 * from the file. groupNames and item read the resulting list.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Import list…" → "CSV file" → the file picked in the app's folder opens the list form named after the file;
 * Save makes a new list with the file's groups and items, and the file screen closes on the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorImportCsvTest {
	@Test
	public void importsCsvFileAsNewList() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		// test data: a CSV file copied into the app's folder
		Common.File.WriteString(ShopListStore.permissions.GetSafeDirDefaultExternal(""), "Party.csv",
				"Name,Quantity,Needed,Order in list,Note,Group,Group position,Order in group,Crossed out\n"
						+ "Cola,6,true,2,diet,Drinks,1,1,false\nChips,2,false,1,,Snacks,2,1,false\nIce,1,true,3,,No group,3,1,true\n");
		// Counted after the file is written and before the import, so exactly one new list is
		// expected.
		int lists = ShopListStore.shoplists.getSize();
		// The drawer row is found by the import entry's ID, not by a fixed position.
		importsimpleadvanced i = (importsimpleadvanced) AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_import, false)));
		importfile f = (importfile) AppHost.click((View) i._advancedbutton.getObject());
		assertTrue(i.isFinishing());
		ViewGroup files = (ViewGroup) f._filesv.getPanel().getObject();
		// The file screen shows one button per file, and Party.csv must be the only one.
		assertEquals(1, files.getChildCount());
		assertEquals("Party.csv", ((android.widget.Button) files.getChildAt(0)).getText().toString());
		edit_list e = (edit_list) AppHost.click(files.getChildAt(0));
		assertEquals("Import list", e._titlelabel.getText());
		// The name field starts as the file name without its .csv ending.
		assertEquals("Party", e._namemet.getText());

		AppHost.click((View) e._savebutton.getObject());
		assertTrue(e.isFinishing());
		// A null latest dialog means Save raised none.
		assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()); // no warning
		assertTrue(f.isFinishing());
		assertSame(m, AppHost.top().get());
		assertEquals(lists + 1, ShopListStore.shoplists.getSize());
		ShopListStore._shoplist l = ShopListStore.currentShoplist;
		assertEquals("Party", l.name);
		assertEquals(3, l.items.getSize());
		// The groups follow the file's Group position column: Drinks 1, Snacks 2, No group 3.
		assertEquals("Drinks;Snacks;No group;", groupNames(l));
		ShopListStore._shopitem cola = item(l, "Cola");
		assertEquals(6, cola.quantity);
		assertEquals("diet", cola.note);
		assertTrue(cola.needed);
		assertFalse(item(l, "Chips").needed);
		// The "No group" name in the CSV gives the no-group ID, not a new group.
		assertEquals(ShopListStore._no_group_id, item(l, "Ice").groupID);
		// The Crossed out column is true for Ice only.
		assertTrue(item(l, "Ice").crossedOut);
		assertTrue(m._titlelabel.getText().startsWith("Party"));
	}

	private static String groupNames(ShopListStore._shoplist l) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.groups.getSize(); i++)
			sb.append(((ShopListStore._shopgroup) l.groups.Get(i)).name).append(';');
		return sb.toString();
	}

	private static ShopListStore._shopitem item(ShopListStore._shoplist l, String name) {
		for (int i = 0; i < l.items.getSize(); i++)
			if (((ShopListStore._shopitem) l.items.Get(i)).name.equals(name))
				return (ShopListStore._shopitem) l.items.Get(i);
		// Fails the test instead of returning null when the list lacks the item.
		throw new AssertionError("no item " + name);
	}
}
