// Stands in for B4A's File object (files, folders, text/list/map files, streams), on java.io and the app's Context.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The folder name that stands for the app's assets (read through AssetManager). */
	private static final String ASSETS_DIR = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS_DIR;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	public static boolean Exists(String dir, String fileName) {
		// With DirAssets this checks a path on disk, so a file that is only among the app's assets
		// gives false, unlike B4A, whose File.Exists also finds files in the assets folder.
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	/** Creates the folder (and any missing parents) inside the parent folder. */
	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	/** The names of the files and folders in the folder. */
	public static List ListFiles(String dir) {
		List list = new List();
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			list.Initialize();
			for (String n : names)
				list.Add(n);
		}
		return list;
	}

	/** Opens a file for reading; the DirAssets folder reads from the app's assets. */
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		if (ASSETS_DIR.equals(dir))
			in.setObject(BA.applicationContext.getAssets().open(fileName));
		else
			in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	/** Copies all the data from the input stream to the output stream, then closes the input stream. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		try {
			while ((count = in.read(buffer)) > 0)
				out.write(buffer, 0, count);
		} finally {
			in.close();
		}
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource).getObject();
		OutputStream out = OpenOutput(dirTarget, fileTarget, false).getObject();
		try {
			Copy2(in, out);
		} finally {
			out.close();
		}
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		InputStream in = OpenInput(dir, fileName).getObject();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Copy2(in, out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		Writer w = new OutputStreamWriter(OpenOutput(dir, fileName, false).getObject(), StandardCharsets.UTF_8);
		try {
			w.write(text);
		} finally {
			w.close();
		}
	}

	/** Reads the file's lines into a list of strings. */
	public static List ReadList(String dir, String fileName) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, fileName).getObject(), StandardCharsets.UTF_8));
		List list = new List();
		list.Initialize();
		try {
			String line;
			while ((line = r.readLine()) != null)
				list.Add(line);
		} finally {
			r.close();
		}
		return list;
	}

	/** Writes each item of the list as one line. */
	public static void WriteList(String dir, String fileName, List list) throws IOException {
		Writer w = new OutputStreamWriter(OpenOutput(dir, fileName, false).getObject(), StandardCharsets.UTF_8);
		try {
			for (int i = 0; i < list.getSize(); i++) {
				w.write(String.valueOf(list.Get(i)));
				w.write("\n");
			}
		} finally {
			w.close();
		}
	}

	/** Reads a properties-style file; keys and values come back as strings, keys in file order. */
	@SuppressWarnings("serial")
	public static Map ReadMap(String dir, String fileName) throws IOException {
		// Keys keep the order they have in the file, unlike B4A, whose ReadMap does not promise to
		// keep that order.
		final LinkedHashMap<Object, Object> ordered = new LinkedHashMap<Object, Object>();
		Properties p = new Properties() {
			@Override
			public synchronized Object put(Object key, Object value) {
				ordered.put(key, value);
				return super.put(key, value);
			}
		};
		InputStreamReader r = new InputStreamReader(OpenInput(dir, fileName).getObject(), StandardCharsets.UTF_8);
		try {
			p.load(r);
		} finally {
			r.close();
		}
		Map map = new Map();
		map.setObject(ordered);
		return map;
	}

	/** Writes the map as a properties-style file, one key=value line per entry in map order. */
	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object e : map.getObject().entrySet()) {
			java.util.Map.Entry<?, ?> en = (java.util.Map.Entry<?, ?>) e;
			escape(sb, String.valueOf(en.getKey()), true);
			sb.append('=');
			escape(sb, String.valueOf(en.getValue()), false);
			sb.append('\n');
		}
		WriteString(dir, fileName, sb.toString());
	}

	private static void escape(StringBuilder sb, String s, boolean isKey) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\f': sb.append("\\f"); break;
				case '=': case ':': case '#': case '!':
					sb.append('\\').append(c); break;
				case ' ':
					if (isKey || i == 0)
						sb.append('\\');
					sb.append(c);
					break;
				default:
					sb.append(c);
			}
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		/** Makes the stream write to a growing in-memory byte array. */
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(startSize));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
			getObject().write(buffer, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
