/*
 * Checks the backup that runs when the list screen pauses after a change to the current list, with
 * 20 versions already on the Drive. main is built through its own ActivityController instead of
 * AppHost.start(), so the test can call pause() itself. The sort spinner is found by a recursive
 * walk of the list view's children. The oldest version disappearing marks the upload and the trim
 * as done.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * With backup on, leaving the list screen after a change backs the current list up as a new version, and
 * only the 20 newest versions stay on the Drive.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupChangedListTest {
	@Test
	public void changedListIsBackedUpKeepingTheNewest20() throws Exception {
		AppHost.setHiddenNames();
		DriveStandIn drive = new DriveStandIn();
		googledrive._api_root = drive.start();
		// AppHost.start(), keeping main's controller to pause it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ActivityController<main> mc = Robolectric.buildActivity(main.class).setup();
		AppHost.runStarted();
		// test data: backup was turned on earlier, and 20 versions of the current list are on the Drive
		ShopListStore.backupState = ShopListStore._backup_state_on;
		assertEquals("Groceries: sample", ShopListStore.currentShoplist.name);
		// The device folder must be named Build.MODEL, or the app would not find this device's
		// existing versions to trim.
		String device = drive.createFolder(android.os.Build.MODEL, drive.createFolder(ShopListStore._gd_folder, ""));
		String listFolder = drive.createFolder("Groceries: sample", device);
		// Only the first version's id is kept, because its deletion is what the wait below watches
		// for.
		String oldest = drive.createFile("list002.txt", listFolder, "version 1".getBytes());
		for (int v = 2; v <= 20; v++)
			drive.createFile("list002.txt", listFolder, ("version " + v).getBytes());

		// a change: another sort order, then the person leaves the list screen
		sortSpinner((View) mc.get()._listulv.getObject()).setSelection(1);
		AppHost.idle();
		mc.pause();
		// 20 versions plus one upload make 21, so the oldest must go to get back to 20.
		AppHost.waitFor(() -> drive.get(oldest) == null);

		List<DriveStandIn.Entry> versions = drive.children(listFolder);
		assertEquals(20, versions.size());
		// All versions share the name list002.txt, so the newest is picked by createdTime.
		DriveStandIn.Entry newest = versions.stream().max(Comparator.comparingLong(e -> e.createdTime)).get();
		assertArrayEquals(Files.readAllBytes(new java.io.File(ShopListStore._file_root, "list002.txt").toPath()), newest.content);
		assertTrue(new String(newest.content, "UTF-8").contains("sortOrderEdit=2"));
		drive.stop();
	}

	/**
	 * Depth-first search that returns the first Spinner under v, v itself included, or null when
	 * there is none.
	 */
	private static Spinner sortSpinner(View v) {
		if (v instanceof Spinner)
			return (Spinner) v;
		// The instanceof test in the loop condition also guards the cast; a view that is not a
		// ViewGroup has no children to search.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Spinner s = sortSpinner(((ViewGroup) v).getChildAt(i));
			if (s != null)
				return s;
		}
		return null;
	}
}
