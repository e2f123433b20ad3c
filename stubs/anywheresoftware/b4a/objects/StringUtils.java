// Stands in for B4A's StringUtils library (CSV files, text height), written from this app's calls.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.util.ArrayList;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class StringUtils {

	/**
	 * Reads a CSV file. The first row goes into headersOut (one string per column); the other rows
	 * are returned as String arrays. Fields may be quoted with '"' ("" inside quotes is one quote).
	 */
	public static List LoadCSV2(String dir, String fileName, char separatorChar, List headersOut) throws IOException {
		String text = File.ReadString(dir, fileName);
		List rows = new List();
		rows.Initialize();
		ArrayList<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		boolean first = true;
		int i = 0;
		int n = text.length();
		while (i < n) {
			char c = text.charAt(i);
			if (quoted) {
				if (c == '"') {
					if (i + 1 < n && text.charAt(i + 1) == '"') {
						field.append('"');
						i++;
					} else
						quoted = false;
				} else
					field.append(c);
			} else if (c == '"') {
				quoted = true;
			} else if (c == separatorChar) {
				fields.add(field.toString());
				field.setLength(0);
			} else if (c == '\r' || c == '\n') {
				if (c == '\r' && i + 1 < n && text.charAt(i + 1) == '\n')
					i++;
				fields.add(field.toString());
				field.setLength(0);
				first = addRow(rows, headersOut, fields, first);
			} else
				field.append(c);
			i++;
		}
		if (field.length() > 0 || fields.size() > 0) {
			fields.add(field.toString());
			addRow(rows, headersOut, fields, first);
		}
		return rows;
	}

	private static boolean addRow(List rows, List headersOut, ArrayList<String> fields, boolean first) {
		if (first) {
			for (String h : fields)
				headersOut.Add(h);
		} else
			rows.Add(fields.toArray(new String[0]));
		fields.clear();
		return false;
	}

	/** Writes a CSV file: the headers row, then each row (a String array). */
	public static void SaveCSV2(String dir, String fileName, char separatorChar, List rows, List headers) throws IOException {
		StringBuilder sb = new StringBuilder();
		String[] h = new String[headers.getSize()];
		for (int i = 0; i < h.length; i++)
			h[i] = String.valueOf(headers.Get(i));
		appendRow(sb, h, separatorChar);
		for (int i = 0; i < rows.getSize(); i++)
			appendRow(sb, (String[]) rows.Get(i), separatorChar);
		File.WriteString(dir, fileName, sb.toString());
	}

	private static void appendRow(StringBuilder sb, String[] fields, char sep) {
		for (int i = 0; i < fields.length; i++) {
			if (i > 0)
				sb.append(sep);
			String f = fields[i];
			if (f.indexOf(sep) >= 0 || f.indexOf('"') >= 0 || f.indexOf('\n') >= 0 || f.indexOf('\r') >= 0)
				sb.append('"').append(f.replace("\"", "\"\"")).append('"');
			else
				sb.append(f);
		}
		sb.append('\n');
	}

	/** The height the text needs in the TextView at its set width, with the view's padding. */
	public static int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
		int width = textView.getLayoutParams() != null && textView.getLayoutParams().width > 0
				? textView.getLayoutParams().width : textView.getWidth();
		width = Math.max(0, width - textView.getPaddingLeft() - textView.getPaddingRight());
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
				.setIncludePad(textView.getIncludeFontPadding())
				.build();
		return layout.getHeight() + textView.getPaddingTop() + textView.getPaddingBottom();
	}
}
