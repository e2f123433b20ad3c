/*
 * Walks the three-step restore screen over a Drive tree built directly in DriveStandIn. Folders
 * and files are created out of display order, so the assertions show that the screen sorts devices
 * and lists by name and versions by the updatedTime inside each file, newest first. Each step
 * waits for its list view to fill, then a row click moves forward and a step label click moves
 * back.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing the backups: the restore screen lists the devices with backups, a device's lists, and a
 * list's versions newest first; the step headers lead back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupBrowseTest {
	@Test
	public void browsesDevicesListsAndVersions() throws Exception {
		AppHost.setHiddenNames();
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		main m = AppHost.start();
		// test data: backup on; two devices' backups, uploaded in other orders than the screen shows them: the
		// tablet's lists "Pasta" and "Soup", "Soup" in two versions
		ShopListStore.backupState = ShopListStore._backup_state_on;
		// createFolder(name, parent) returns the new folder's id; an empty parent places the
		// folder at the Drive root.
		String cloud = drive.createFolder(ShopListStore._gd_folder, "");
		// The sample list002.txt is the template for every uploaded file; only its listName and
		// updatedTime lines are rewritten below.
		String list = File.ReadString(ShopListStore._file_root, "list002.txt");
		drive.createFile("list002.txt", drive.createFolder("Groceries: sample", drive.createFolder("Phone", cloud)), list.getBytes("UTF-8"));
		String tablet = drive.createFolder("Tablet", cloud);
		drive.createFile("list003.txt", drive.createFolder("Pasta", tablet), list.replaceAll("listName=.*", "listName=Pasta").getBytes("UTF-8"));
		String soup = drive.createFolder("Soup", tablet);
		// The two values only need to differ. The newer one is uploaded first, so upload order and
		// expected display order disagree.
		long newer = 1710000000000L, older = 1700000000000L;
		list = list.replaceAll("listName=.*", "listName=Soup");
		drive.createFile("list007.txt", soup, list.replaceAll("updatedTime=\\d+", "updatedTime=" + newer).getBytes("UTF-8"));
		drive.createFile("list007.txt", soup, list.replaceAll("updatedTime=\\d+", "updatedTime=" + older).getBytes("UTF-8"));

		AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));
		AppHost.click((View) backup.mostCurrent._restorebutton.getObject());
		restore r = restore.mostCurrent;
		// rows() gives each row's text followed by a newline. Phone comes first although it was
		// created before Tablet with fewer folders, so the order is by name.
		AppHost.waitFor(() -> AppHost.rows(r._deviceulv).equals("Phone\nTablet\n"));

		// Row 1 is Tablet, by the order just checked.
		AppHost.click(AppHost.row(r._deviceulv, 1));
		AppHost.waitFor(() -> r._listulv.getVisible() && AppHost.rows(r._listulv).split("\n").length == 2);
		assertTrue(r._devicelabel.getText().startsWith("Tablet"));
		assertEquals("Restore which list?", r._listlabel.getText());
		String[] lists = AppHost.rows(r._listulv).split("\n");
		// Only the text after the "| " separator is checked, so whatever precedes it in a list row
		// stays free.
		assertTrue(lists[0].endsWith("| Pasta") && lists[1].endsWith("| Soup"));

		AppHost.click(AppHost.row(r._listulv, 1));
		AppHost.waitFor(() -> r._versionulv.getVisible() && AppHost.rows(r._versionulv).length() > 0);
		assertTrue(r._listlabel.getText().startsWith("Soup"));
		// Both versions share one folder and one file name, so only the updatedTime inside each
		// file orders them, the larger value first. The expected text is built with DateTime
		// rather than typed out, so it holds under any time zone or locale setting.
		assertEquals("Backup from " + DateTime.Date(newer) + "  " + DateTime.Time(newer) + "\n"
				+ "Backup from " + DateTime.Date(older) + "  " + DateTime.Time(older) + "\n", AppHost.rows(r._versionulv));

		// back a step to the lists, then to the devices
		AppHost.click((View) r._listlabel.getObject());
		// Back from the versions: the list view shows again and the version view hides.
		AppHost.waitFor(() -> r._listulv.getVisible() && !r._versionulv.getVisible());
		AppHost.click((View) r._devicelabel.getObject());
		// Going back to the devices lists them again, and the label returns to its prompt text.
		AppHost.waitFor(() -> r._deviceulv.getVisible() && AppHost.rows(r._deviceulv).equals("Phone\nTablet\n"));
		assertEquals("Restore from which device?", r._devicelabel.getText());
		drive.stop();
	}

}
