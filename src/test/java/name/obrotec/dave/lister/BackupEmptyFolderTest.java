package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R1 with nothing to restore: an empty backup folder finds no devices, an empty device folder no lists. */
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
		AppHost.click(row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));
		AppHost.click((View) backup.mostCurrent._restorebutton.getObject());
		restore r = restore.mostCurrent;
		waitFor(() -> "Sorry - no devices found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", AppHost.rows(r._deviceulv));

		// a device folder without lists, found on going back to the device step
		drive.createFolder("Tablet", cloud);
		ShadowToast.reset();
		AppHost.click((View) r._devicelabel.getObject());
		waitFor(() -> AppHost.rows(r._deviceulv).equals("Tablet\n"));
		AppHost.click(row(r._deviceulv, 0));
		waitFor(() -> "Sorry - no lists backed up for this device".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(r._listulv.getVisible());
		assertFalse(r.isFinishing());
		drive.stop();
	}

	private static View row(flm.b4a.ultimatelistview.UltimateListViewWrapper list, int position) {
		return ((ViewGroup) ((ViewGroup) list.getObject()).getChildAt(0)).getChildAt(position);
	}

	/** Lets the app, its services and the Drive's replies run until done holds (at most 30 s). */
	private static void waitFor(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.runStarted();
			AppHost.idleFor(60);
		}
	}
}
