// Stand-in for the ABExtDrawing library (written from this app's callers): paths and paints of android.graphics, drawn on a CanvasWrapper's canvas.
package com.AB.ABExtDrawing;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
	public void drawPath(CanvasWrapper canvas, ABPath path, ABPaint paint) {
		canvas.canvas.drawPath(path.path, paint.paint);
	}

	/** A real android.graphics.Paint; sizes are in pixels. */
	public static class ABPaint {
		public Paint paint;

		public void Initialize() {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}

		public void SetColor(int color) {
			paint.setColor(color);
		}

		/** The ordinal of Paint.Style: 0 = FILL, 1 = STROKE, 2 = FILL_AND_STROKE. */
		public void SetStyle(int style) {
			paint.setStyle(Paint.Style.values()[style]);
		}

		/** The ordinal of Paint.Align: 0 = LEFT, 1 = CENTER, 2 = RIGHT. */
		public void SetTextAlign(int align) {
			paint.setTextAlign(Paint.Align.values()[align]);
		}

		public void SetTextSize(float size) {
			paint.setTextSize(size);
		}

		public void setTypeface(Typeface typeface) {
			paint.setTypeface(typeface);
		}

		/** Puts the outline of text[start, end) drawn at (x, y) into path (replacing what it held). */
		public void GetTextPath(String text, int start, int end, float x, float y, ABPath path) {
			paint.getTextPath(text, start, end, x, y, path.path);
		}
	}

	/** A real android.graphics.Path. */
	public static class ABPath {
		public Path path;

		public void Initialize() {
			path = new Path();
		}
	}
}
