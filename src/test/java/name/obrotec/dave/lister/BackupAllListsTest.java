/*
 * Drives the backup screen's automatic switch against DriveStandIn, then checks both the uploaded
 * tree and the global settings file. The app's Drive root is pointed at DriveStandIn before start,
 * and the drawer row opens the backup screen. The test waits for the "Backup done" row before
 * reading the Drive and the disk, because the upload finishes only after the click.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Turning automatic backup on backs up every list to the Drive and keeps the state on. */
@RunWith(RobolectricTestRunner.class)
public class BackupAllListsTest {
	@Test
	public void backsUpAllListsAndTurnsAutomaticBackupOn() throws Exception {
		AppHost.setHiddenNames();
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		main m = AppHost.start();
		AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));
		backup b = backup.mostCurrent;

		AppHost.click((View) b._autoswitch.getObject());
		AppHost.waitFor(() -> AppHost.rows(b._backupulv).contains("Backup done - automatic from now on"));

		// Drive: <backup folder>/<this device>/<list name>/<list file>, the same as the file on the phone
		DriveStandIn.Entry cloud = drive.child("", ShopListStore._gd_folder);
		// Only one device folder may exist under the backup folder.
		assertEquals(1, drive.children(cloud.id).size());
		String device = drive.children(cloud.id).get(0).id;
		// The device folder holds one folder per list. The count 2 is fixed, so it must equal the
		// number of lists the app starts with, which the loop below walks.
		assertEquals(2, drive.children(device).size());
		for (int i = 0; i < ShopListStore.shoplists.getSize(); i++) {
			ShopListStore._shoplist list = (ShopListStore._shoplist) ShopListStore.shoplists.Get(i);
			// The ID is padded to three digits; for example, ID 2 gives list002.txt.
			String fileName = String.format("list%03d.txt", list.ID);
			DriveStandIn.Entry listFolder = drive.child(device, list.name);
			assertEquals(1, drive.children(listFolder.id).size());
			// The file name is the assertion message, so a failure names the list whose uploaded
			// bytes differ from the phone's copy.
			assertArrayEquals(fileName, Files.readAllBytes(new java.io.File(ShopListStore._file_root, fileName).toPath()),
					drive.child(listFolder.id, fileName).content);
		}
		Properties global = new Properties();
		global.load(new FileReader(new java.io.File(ShopListStore._file_root, ShopListStore._global_file_name)));
		// Properties holds text, so the constant is compared in its string form. lastBackupDate
		// need only be positive, because its value depends on the clock.
		assertEquals(String.valueOf(ShopListStore._backup_state_on), global.getProperty("backupState"));
		assertTrue(Long.parseLong(global.getProperty("lastBackupDate")) > 0);
		drive.stop();
	}

}
