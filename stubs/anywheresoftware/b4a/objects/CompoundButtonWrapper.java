// Stand-in for the B4A runtime's CompoundButtonWrapper and its CheckBox/RadioButton/ToggleButton wrappers (written from this app's callers), on real Android compound buttons (event checkedchange(Checked)).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import java.util.Locale;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	@Override
	public void wireEvents(BA ba, String eventName) {
		super.wireEvents(ba, eventName);
		setCheckedListener(ba, eventName, this instanceof RadioButtonWrapper);
	}

	/** Raises eventName_checkedchange(Checked) when the sub exists; a radio button also unchecks the radio buttons beside it. */
	private void setCheckedListener(final BA ba, String eventName, final boolean radio) {
		final String ev = eventName == null ? "" : eventName.toLowerCase(Locale.US);
		final boolean raise = ev.length() > 0 && ba.subExists(ev + "_checkedchange");
		if (!raise && !radio)
			return;
		getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (radio && isChecked) {
					ViewParent p = button.getParent();
					if (p instanceof ViewGroup) {
						ViewGroup g = (ViewGroup) p;
						for (int i = 0; i < g.getChildCount(); i++) {
							View c = g.getChildAt(i);
							if (c != button && c instanceof RadioButton)
								((RadioButton) c).setChecked(false);
						}
					}
				}
				if (raise)
					ba.raiseEvent(button, ev + "_checkedchange", isChecked);
			}
		});
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		@Override
		protected CheckBox createView(Context context) {
			return new CheckBox(context);
		}
	}

	/** Radio buttons with the same parent form one group: checking one unchecks the others. */
	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
		@Override
		protected RadioButton createView(Context context) {
			return new RadioButton(context);
		}
	}

	public static class ToggleButtonWrapper extends CompoundButtonWrapper<ToggleButton> {
		@Override
		protected ToggleButton createView(Context context) {
			return new ToggleButton(context);
		}

		public String getTextOff() {
			CharSequence s = getObject().getTextOff();
			return s == null ? "" : s.toString();
		}

		public void setTextOff(CharSequence text) {
			ToggleButton t = getObject();
			t.setTextOff(text);
			t.setChecked(t.isChecked());
		}

		public String getTextOn() {
			CharSequence s = getObject().getTextOn();
			return s == null ? "" : s.toString();
		}

		public void setTextOn(CharSequence text) {
			ToggleButton t = getObject();
			t.setTextOn(text);
			t.setChecked(t.isChecked());
		}
	}
}
