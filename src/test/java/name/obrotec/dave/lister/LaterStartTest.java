/*
 * Writes a settings file and three list files before the app starts, so start-up takes the path
 * that loads saved lists. One list file has a non-numeric item ID and must fail. That file is
 * moved to the bad folder and a "Serious error" dialog appears, while the other two lists load.
 * The current list comes from currentShopListID in the settings file.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A later start (settings file present) loads the saved lists instead of creating the samples, and a
 * list file that fails to load is set aside in the bad-list folder, and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
	@Test
	public void loadsTheSavedListsAndSetsADamagedOneAside() throws Exception {
		AppHost.setHiddenNames();
		String dir = ShopListStore._file_root;
		// The version code comes from the running app, and the current list is set to 7.
		Map global = map("versionCode", B4AApplication.getVersionCode(), "currentShopListID", 7);
		File.WriteMap(dir, "global.txt", global);
		File.WriteMap(dir, "list007.txt", map("listID", 7, "listName", "Picnic", "itemTotal", 1, "groupTotal", 0,
				"item0001ID", 1, "item0001name", "Bread", "item0001needed", 1));
		// The item ID "x" is not a number, which is what makes this list fail to load.
		File.WriteMap(dir, "list008.txt", map("listID", 8, "listName", "Broken", "itemTotal", 1, "item0001ID", "x"));
		// an ID longer than the file name's three digits is read whole
		File.WriteMap(dir, "list1234.txt", map("listID", 1234, "listName", "Camping", "itemTotal", 0, "groupTotal", 0));

		main m = AppHost.start();

		// Only Picnic and Camping load; the broken list is left out of the count.
		assertEquals(2, ShopListStore.shoplists.getSize());
		// The highest ID is taken from the list with four digits in its ID, 1234, not only from
		// three-digit file names.
		assertEquals(1234, ShopListStore.highestShopListID);
		assertTrue(File.Exists(dir, "list1234.txt"));
		assertTrue(String.valueOf(m._titlelabel.getText()).startsWith("Picnic"));
		assertTrue(AppHost.rows(m._listulv).contains("Bread"));
		assertFalse(File.Exists(dir, "list008.txt"));
		assertTrue(File.Exists(dir + "/bad", "list008.txt"));
		assertEquals("Serious error", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	/**
	 * Reads the arguments as key, value pairs; an odd count makes the last kv[i + 1] index out of
	 * bounds.
	 */
	private static Map map(Object... kv) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < kv.length; i += 2)
			m.Put(kv[i], kv[i + 1]);
		return m;
	}
}
