// Stand-in for the B4A runtime's CSBuilder (written from this app's callers): builds styled text as a real SpannableStringBuilder; each style opened applies to the text appended until PopAll.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<CharSequence> {
	/** Styles opened and not yet closed, with the text position each starts at. */
	private final ArrayList<Object[]> open = new ArrayList<Object[]>();

	/** Starts a new, empty text. */
	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	private SpannableStringBuilder sb() {
		return (SpannableStringBuilder) getObject();
	}

	private CSBuilder push(Object span) {
		open.add(new Object[] {span, sb().length()});
		return this;
	}

	/** Appends text (with its own styles, when it has any). */
	public CSBuilder Append(CharSequence text) {
		sb().append(text);
		return this;
	}

	/** Closes every open style: each covers the text appended since it was opened. */
	public CSBuilder PopAll() {
		SpannableStringBuilder sb = sb();
		for (int i = open.size() - 1; i >= 0; i--) {
			Object[] o = open.get(i);
			int start = (Integer) o[1];
			if (sb.length() > start)
				sb.setSpan(o[0], start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		open.clear();
		return this;
	}

	public CSBuilder Color(int color) {
		return push(new ForegroundColorSpan(color));
	}

	public CSBuilder BackgroundColor(int color) {
		return push(new BackgroundColorSpan(color));
	}

	public CSBuilder RelativeSize(float proportion) {
		return push(new RelativeSizeSpan(proportion));
	}

	public CSBuilder Strikethrough() {
		return push(new StrikethroughSpan());
	}

	public CSBuilder Typeface(Typeface typeface) {
		return push(new TypefaceSpan(typeface));
	}

	/** Moves the text down by shift pixels (up when negative). */
	public CSBuilder VerticalAlign(int shift) {
		return push(new ShiftSpan(shift));
	}

	/** Moves the baseline of the text it covers. */
	static class ShiftSpan extends MetricAffectingSpan {
		private final int shift;

		ShiftSpan(int shift) {
			this.shift = shift;
		}

		@Override
		public void updateDrawState(TextPaint tp) {
			tp.baselineShift += shift;
		}

		@Override
		public void updateMeasureState(TextPaint tp) {
			tp.baselineShift += shift;
		}
	}
}
