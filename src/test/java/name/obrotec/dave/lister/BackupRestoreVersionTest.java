/*
 * Restores the older of two uploaded versions of "Bike tour: sample", then checks the new list on
 * disk, in ShopListStore and on the resumed list screen. main's ActivityController is kept so that
 * main can be paused while the backup and restore screens run and resumed afterwards.
 * AppHost.runStarted() after the resume lets the list screen finish its start-up work before the
 * checks.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import anywheresoftware.b4a.objects.streams.File;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Restoring a backed-up version creates a new list from it, renamed when its name is taken, and the list
 * screen comes back on it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreVersionTest {
	@Test
	public void restoresAnOlderVersionAsANewList() throws Exception {
		AppHost.setHiddenNames();
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		// AppHost.start(), keeping main's controller to pause and resume it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ActivityController<main> mc = Robolectric.buildActivity(main.class).setup();
		AppHost.runStarted();
		main m = mc.get();
		// test data: backup on; this device's "Bike tour: sample" on the Drive in two versions
		ShopListStore.backupState = ShopListStore._backup_state_on;
		String folder = drive.createFolder("Bike tour: sample",
				drive.createFolder(android.os.Build.MODEL, drive.createFolder(ShopListStore._gd_folder, "")));
		String current = File.ReadString(ShopListStore._file_root, "list001.txt");
		// The older version differs from the current file in two ways: a smaller updatedTime, so
		// it lists second, and "Old " inserted after the first "name=", text the list rows must
		// show after the restore.
		String older = current.replaceAll("updatedTime=\\d+", "updatedTime=1700000000000").replaceFirst("name=", "name=Old ");
		drive.createFile("list001.txt", folder, older.getBytes("UTF-8"));
		// The current version is uploaded after the older one, so creation order and display order
		// disagree.
		drive.createFile("list001.txt", folder, current.getBytes("UTF-8"));

		AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));
		// main is paused here so it can be resumed at the end to show the restored list.
		mc.pause();
		AppHost.click((View) backup.mostCurrent._restorebutton.getObject());
		restore r = restore.mostCurrent;
		AppHost.waitFor(() -> AppHost.rows(r._deviceulv).length() > 0);
		AppHost.click(AppHost.row(r._deviceulv, 0));
		AppHost.waitFor(() -> r._listulv.getVisible() && AppHost.rows(r._listulv).length() > 0);
		AppHost.click(AppHost.row(r._listulv, 0));
		AppHost.waitFor(() -> r._versionulv.getVisible() && AppHost.rows(r._versionulv).split("\n").length == 2);
		// Row 1 is the older version, because versions list newest first.
		AppHost.click(AppHost.row(r._versionulv, 1));
		AppHost.waitFor(() -> message().startsWith("Really restore \"Bike tour: sample\""));
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		AppHost.waitFor(r::isFinishing);

		// The restored file is written unchanged under the next free ID: the two sample lists use
		// 1 and 2, so the new file is list003.txt.
		assertEquals(older, File.ReadString(ShopListStore._file_root, "list003.txt"));
		assertEquals(3, ShopListStore.currentShopListID);
		// The list keeps the name "Bike tour: sample", which is already taken, so " restore 1" is
		// appended to it.
		assertEquals("Bike tour: sample restore 1", ShopListStore.currentShoplist.name);
		mc.resume();
		AppHost.runStarted();
		// On resuming, main shows a dialog saying the restore made a new copy.
		assertTrue(message().startsWith("This is a new copy of the restored list."));
		assertTrue(String.valueOf(m._titlelabel.getText()).startsWith("Bike tour: sample restore 1"));
		assertTrue(AppHost.rows(m._listulv).contains("Old "));
		drive.stop();
	}

	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

}
