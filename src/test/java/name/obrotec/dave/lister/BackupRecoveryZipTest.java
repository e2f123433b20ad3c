/*
 * Checks the zip button from end to end: the confirmation dialog, the share intent, and the zip's
 * content read back through its content URI. The entries read from the stream are compared by
 * relative path and bytes with a walk of the app's file root. Both sides are kept in TreeMaps, so
 * the key sets compare whatever the order of the zip or the walk.
 */
package name.obrotec.dave.lister;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recovery zip holds the app's data files and is handed to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class BackupRecoveryZipTest {
	@Test
	public void zipsTheDataFilesAndSharesTheZip() throws Exception {
		AppHost.setHiddenNames();
		main m = AppHost.start();
		AppHost.click(AppHost.row(m.drawerList, m.drawerList.GetPositionForID(ShopListStore._list_id_backup, false)));

		AppHost.click((View) backup.mostCurrent._zipbutton.getObject());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(d).getMessage()).startsWith("This will zip up all your"));
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);

		// AppHost.sent collects the intents the app sent; the share is the last one.
		Intent share = AppHost.sent.get(AppHost.sent.size() - 1);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/zip", share.getType());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The zip is handed over as a content URI rather than a file path, and the read below goes
		// through the ContentResolver, as a receiving app's would.
		assertEquals("content://name.obrotec.dave.lister.provider/recovery.zip", uri.toString());
		// what the receiving app reads through the URI: every file of the app's internal folder
		Map<String, byte[]> zipped = new TreeMap<>();
		try (ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri))) {
			// After getNextEntry, readAllBytes reads only the current entry's data.
			for (ZipEntry e; (e = zip.getNextEntry()) != null;)
				zipped.put(e.getName(), zip.readAllBytes());
		}
		Path root = new java.io.File(ShopListStore._file_root).toPath();
		Map<String, byte[]> files = new TreeMap<>();
		try (java.util.stream.Stream<Path> all = Files.walk(root)) {
			// Directories are skipped, and the keys are paths relative to the root, such as
			// list001.txt, in the same form as the zip's entry names.
			for (Path p : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator)
				files.put(root.relativize(p).toString(), Files.readAllBytes(p));
		}
		// Without this, an empty folder and an empty zip would pass the equality checks below.
		assertTrue(files.containsKey("list001.txt") && files.containsKey("list002.txt"));
		// Equal key sets mean the zip has no extra and no missing files.
		assertEquals(files.keySet(), zipped.keySet());
		for (String name : files.keySet())
			assertArrayEquals(name, files.get(name), zipped.get(name));
	}
}
