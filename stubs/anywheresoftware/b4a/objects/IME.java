// Stand-in for the B4A runtime's IME (written from this app's callers): shows and hides the soft keyboard through the real InputMethodManager and reports the activity's usable height (event heightchanged(NewHeight, OldHeight)).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import anywheresoftware.b4a.BA;

public class IME {
	private String eventName = "";
	private int lastHeight = -1;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(Locale.US);
	}

	/**
	 * Watches the activity's root panel: whenever the part of it that the keyboard leaves visible changes height,
	 * raises eventName_heightchanged(NewHeight, OldHeight).
	 */
	public void AddHeightChangedEvent(final BA ba) {
		final ViewGroup root = ba.vg;
		if (root.isLaidOut())
			lastHeight = visibleHeight(root);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int h = visibleHeight(root);
				if (lastHeight == -1) {
					lastHeight = h;
					return;
				}
				if (h == lastHeight)
					return;
				int old = lastHeight;
				lastHeight = h;
				ba.raiseEvent(IME.this, eventName + "_heightchanged", h, old);
			}
		});
	}

	/** The height of the part of the view not covered by the keyboard. */
	private static int visibleHeight(View root) {
		Rect r = new Rect();
		root.getWindowVisibleDisplayFrame(r);
		int[] loc = new int[2];
		root.getLocationOnScreen(loc);
		int h = r.bottom - loc[1];
		return h > 0 && h < root.getHeight() ? h : root.getHeight();
	}

	public void HideKeyboard(BA ba) {
		View focus = ba.activity.getCurrentFocus();
		View v = focus != null ? focus : ba.activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/** Focuses the view and shows the keyboard for it. */
	public void ShowKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
}
