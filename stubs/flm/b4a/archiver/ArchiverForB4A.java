// Stands in for the ArchiverForB4A library (zip a folder), on java.util.zip, written from this app's calls.
package flm.b4a.archiver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {

	/**
	 * Zips the files of folder (with its subfolders, as relative paths) into destDir/zipName and
	 * returns the number of files stored, or -1 when zipping fails. The zip file itself is left out
	 * when it lies inside folder. java.util.zip writes no encryption, so password is not applied.
	 */
	public int ZipFolder(BA ba, String folder, String destDir, String zipName, String password) {
		java.io.File zipFile = new java.io.File(destDir, zipName);
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
			try {
				return addFolder(zip, new java.io.File(folder), "", zipFile.getCanonicalFile());
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			BA.LogInfo("ZipFolder: " + e);
			return -1;
		}
	}

	private int addFolder(ZipOutputStream zip, java.io.File dir, String prefix, java.io.File zipFile) throws IOException {
		java.io.File[] files = dir.listFiles();
		if (files == null)
			throw new IOException("Not a folder: " + dir);
		int count = 0;
		byte[] buffer = new byte[8192];
		for (java.io.File f : files) {
			if (f.isDirectory()) {
				count += addFolder(zip, f, prefix + f.getName() + "/", zipFile);
			} else if (!f.getCanonicalFile().equals(zipFile)) {
				zip.putNextEntry(new ZipEntry(prefix + f.getName()));
				InputStream in = new FileInputStream(f);
				try {
					int n;
					while ((n = in.read(buffer)) > 0)
						zip.write(buffer, 0, n);
				} finally {
					in.close();
				}
				zip.closeEntry();
				count++;
			}
		}
		return count;
	}
}
