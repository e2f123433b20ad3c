/*
 * Runs restore and backup with googleoauth2.standInGrants set to false, so the sign-in is refused.
 * The restore screen must show an error dialog and finish once it is answered. The automatic
 * switch, cycled off and on, must report the failure, stay off and enabled, and keep restore
 * disabled. backupState is set to on first, so the final check proves that the failure turned it
 * off.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Restore and backup when the Google sign-in is refused: the restore screen says so and closes; turning backup on
 * fails, leaving backup off and the Drive untouched.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupConnectFailTest {
	@Test
	public void refusedSignInReachesNeitherRestoreNorBackup() throws Exception {
		AppHost.setHiddenNames();
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		main m = AppHost.start();
		ShopListStore.backupState = ShopListStore._backup_state_on; // test data: backup was turned on earlier
		googleoauth2.standInGrants = false;
		AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));
		backup b = backup.mostCurrent;

		AppHost.click((View) b._restorebutton.getObject());
		restore r = restore.mostCurrent;
		AppHost.waitFor(() -> message().equals("Sorry, couldn't connect to your Google Drive"));
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(r.isFinishing());

		Switch autoSwitch = (Switch) b._autoswitch.getObject();
		// The switch opens checked from backupState, so the first click turns it off and the
		// second starts a backup.
		AppHost.click(autoSwitch); // off
		AppHost.click(autoSwitch); // on again
		AppHost.waitFor(() -> AppHost.rows(b._backupulv).contains("Couldn't connect (no response). Permission reset: please try again"));
		assertFalse(autoSwitch.isChecked());
		assertTrue(autoSwitch.isEnabled());
		assertFalse(((View) b._restorebutton.getObject()).isEnabled());
		assertEquals(ShopListStore._backup_state_off, ShopListStore.backupState);
		// The Drive root is empty: not even the backup folder was created.
		assertEquals(0, drive.children("").size());
		drive.stop();
	}

	/**
	 * Returns the latest AlertDialog's message, or "" when none has shown yet, so waitFor can poll
	 * before the dialog appears.
	 */
	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

}
