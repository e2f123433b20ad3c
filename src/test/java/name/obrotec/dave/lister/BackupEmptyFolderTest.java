/*
 * Exercises both empty cases of the restore screen, each reported by a toast. The device step
 * first loads with only the backup folder present. A device folder is then added and the device
 * label clicked, so the step reads the Drive again and lists the new folder instead of the earlier
 * empty result.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Restoring with nothing to restore: an empty backup folder finds no devices, an empty device folder no lists. */
@RunWith(RobolectricTestRunner.class)
public class BackupEmptyFolderTest {
	@Test
	public void emptyFoldersOfferNothingToRestore() throws Exception {
		AppHost.setHiddenNames();
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		main m = AppHost.start();
		// test data: backup was turned on earlier; the backup folder is empty
		ShopListStore.backupState = ShopListStore._backup_state_on;
		String cloud = drive.createFolder(ShopListStore._gd_folder, "");
		AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));
		AppHost.click((View) backup.mostCurrent._restorebutton.getObject());
		restore r = restore.mostCurrent;
		AppHost.waitFor(() -> "Sorry - no devices found".equals(ShadowToast.getTextOfLatestToast()));
		// With no devices, the device list view stays without rows.
		assertEquals("", AppHost.rows(r._deviceulv));

		// a device folder without lists, found on going back to the device step
		drive.createFolder("Tablet", cloud);
		// Cleared so the next wait sees only toasts shown from here on.
		ShadowToast.reset();
		AppHost.click((View) r._devicelabel.getObject());
		AppHost.waitFor(() -> AppHost.rows(r._deviceulv).equals("Tablet\n"));
		AppHost.click(AppHost.row(r._deviceulv, 0));
		AppHost.waitFor(() -> "Sorry - no lists backed up for this device".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open on the device step, so another device can still be picked.
		assertFalse(r._listulv.getVisible());
		assertFalse(r.isFinishing());
		drive.stop();
	}

}
