// Stand-in for the MaskedEditText add-on's wrapper (written from this app's callers): a text field on a real EditText (event textchanged(Old, New)).
package flm.b4a.maskededittext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class MaskedEditTextWrapper extends ViewWrapper<EditText> {
	@Override
	protected EditText createView(Context context) {
		return new MaskedEditText(context);
	}

	/** Raises eventName_textchanged(Old, New) after every change of the text, from the user or from code. */
	@Override
	public void wireEvents(final BA ba, String eventName) {
		super.wireEvents(ba, eventName);
		final String ev = eventName == null ? "" : eventName.toLowerCase(Locale.US);
		if (ev.length() == 0 || !ba.subExists(ev + "_textchanged"))
			return;
		final EditText et = getObject();
		et.addTextChangedListener(new TextWatcher() {
			private String old = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				old = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ba.raiseEvent(et, ev + "_textchanged", old, s.toString());
			}
		});
	}

	public String getText() {
		return getObject().getText().toString();
	}

	/** Sets the text (a String or a CharSequence with styles). */
	public void setText(Object text) {
		if (text instanceof CharSequence)
			getObject().setText((CharSequence) text);
		else
			getObject().setText(String.valueOf(text));
	}

	public int getTextColor() {
		return getObject().getCurrentTextColor();
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	/** In the scaled pixels of TextView.setTextSize(float). */
	public float getTextSize() {
		EditText v = getObject();
		return v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public Typeface getTypeface() {
		return getObject().getTypeface();
	}

	public void setTypeface(Typeface typeface) {
		getObject().setTypeface(typeface);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	/** Places the cursor. */
	public void setSelectionStart(int position) {
		getObject().setSelection(position);
	}

	/** Turns the keyboard's suggestions on or off. */
	public void setWithSuggestions(boolean with) {
		EditText v = getObject();
		int type = v.getInputType();
		if (with)
			type &= ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		else
			type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		v.setInputType(type);
	}

	/** Shows the error marker with the message; an empty message clears it. */
	public void ShowError(String message) {
		getObject().setError(message == null || message.length() == 0 ? null : message);
	}
}
