// Stand-in for the FloatingActionButton add-on's wrapper (written from this app's callers): colour, icon, show/hide of a FloatingActionButton view (event click).
package de.amberhome.objects.floatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<View> {
	private static final int ANIMATION_MS = 200;

	@Override
	protected View createView(Context context) {
		return new FloatingActionButton(context);
	}

	private FloatingActionButton fab() {
		return (FloatingActionButton) getObject();
	}

	public int getColor() {
		return fab().color;
	}

	/** The colour of the circle. */
	@Override
	public void setColor(int color) {
		FloatingActionButton f = fab();
		f.color = color;
		f.updateBackground();
	}

	/** The colour of the circle while it is pressed. */
	public void setColorPressed(int color) {
		FloatingActionButton f = fab();
		f.colorPressed = color;
		f.updateBackground();
	}

	public void setIconBitmap(Bitmap icon) {
		fab().setImageBitmap(icon);
	}

	/** FloatingActionButton.TYPE_NORMAL (0) or TYPE_MINI (1). */
	public void setType(int type) {
		// The type is only stored, so the circle keeps the size the layout gives it. In the
		// add-on, the mini type draws a smaller button than the normal one.
		fab().type = type;
	}

	/** Shows the button, growing it from its centre when animate is true. */
	public void Show(boolean animate) {
		View v = getObject();
		v.animate().cancel();
		v.setVisibility(View.VISIBLE);
		if (animate && v.isAttachedToWindow()) {
			v.setScaleX(0f);
			v.setScaleY(0f);
			v.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_MS).setListener(null).start();
		} else {
			v.setScaleX(1f);
			v.setScaleY(1f);
		}
	}

	/** Hides the button, shrinking it to its centre first when animate is true. */
	public void Hide(boolean animate) {
		final View v = getObject();
		v.animate().cancel();
		if (animate && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
			v.animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					v.animate().setListener(null);
					v.setVisibility(View.GONE);
					v.setScaleX(1f);
					v.setScaleY(1f);
				}
			}).start();
		} else
			v.setVisibility(View.GONE);
	}
}
