// Stand-in for the B4A runtime's ViewWrapper (written from this app's callers): the base of every view wrapper, holding a real Android View.
package anywheresoftware.b4a.objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * The wrapper keeps no state of its own: everything (tag, position, listeners) lives in the View, so
 * any number of wrappers made with ConvertToWrapper around the same view behave alike.
 * Left, Top, Width and Height are the values set in the view's layout parameters (as B4A reports them
 * before the next layout pass); a size that is MATCH_PARENT or WRAP_CONTENT reads the laid-out size.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The activity template sets it to 0 for each new activity; the views made here take no ids from it. */
	public static int lastId;

	/** Creates the native view. Each view wrapper creates its own kind of view. */
	@SuppressWarnings("unchecked")
	protected T createView(Context context) {
		return (T) new View(context);
	}

	/** Creates the native view and connects its events to the subs eventName_click, eventName_longclick, ... */
	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		wireEvents(ba, eventName);
	}

	/**
	 * Connects the events of the view held by this wrapper to the subs named eventName + "_" + event of the
	 * BA's module (used by Initialize and by LoadLayout for the views of a layout). A listener is set only when
	 * its sub exists, so a view without a click sub does not take the clicks.
	 */
	public void wireEvents(final BA ba, String eventName) {
		final String ev = eventName == null ? "" : eventName.toLowerCase(Locale.US);
		if (ev.length() == 0)
			return;
		final View v = getObject();
		if (ba.subExists(ev + "_click")) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ba.raiseEvent(view, ev + "_click");
				}
			});
		}
		if (ba.subExists(ev + "_longclick")) {
			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					ba.raiseEvent(view, ev + "_longclick");
					return true;
				}
			});
		}
		final boolean down = ba.subExists(ev + "_down");
		final boolean up = ba.subExists(ev + "_up");
		if (down || up) {
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (down && event.getAction() == MotionEvent.ACTION_DOWN)
						ba.raiseEvent(view, ev + "_down");
					else if (up && event.getAction() == MotionEvent.ACTION_UP)
						ba.raiseEvent(view, ev + "_up");
					return false;
				}
			});
		}
	}

	// ---- position and size, kept in the layout parameters ----

	/** Layout parameters for a child of parent placed at (left, top) with the given size. */
	public static ViewGroup.LayoutParams newLayoutParams(ViewGroup parent, int left, int top, int width, int height) {
		if (parent instanceof BALayout)
			return new BALayout.LayoutParams(left, top, width, height);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
		lp.leftMargin = left;
		lp.topMargin = top;
		return lp;
	}

	/** The view's left, top, width and height as set in its layout parameters. */
	public static int[] getBounds(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int l = v.getLeft(), t = v.getTop(), w, h;
		if (lp == null) {
			w = v.getWidth();
			h = v.getHeight();
		} else {
			if (lp instanceof BALayout.LayoutParams) {
				l = ((BALayout.LayoutParams) lp).left;
				t = ((BALayout.LayoutParams) lp).top;
			} else if (lp instanceof ViewGroup.MarginLayoutParams) {
				l = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
				t = ((ViewGroup.MarginLayoutParams) lp).topMargin;
			}
			w = lp.width >= 0 ? lp.width : laidOutSize(v, true, l);
			h = lp.height >= 0 ? lp.height : laidOutSize(v, false, t);
		}
		return new int[] {l, t, w, h};
	}

	/** The size of a view whose layout parameters do not give one: its laid-out size, or what its parent leaves it. */
	private static int laidOutSize(View v, boolean horizontal, int offset) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int size = horizontal ? v.getWidth() : v.getHeight();
		if (size > 0 || v.isLaidOut())
			return size;
		int spec = horizontal ? lp.width : lp.height;
		ViewParent p = v.getParent();
		if (spec == ViewGroup.LayoutParams.MATCH_PARENT) {
			if (p instanceof View) {
				int[] pb = getBounds((View) p);
				return Math.max(0, (horizontal ? pb[2] : pb[3]) - offset);
			}
			android.util.DisplayMetrics dm = v.getResources().getDisplayMetrics();
			return horizontal ? dm.widthPixels : dm.heightPixels;
		}
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(unspecified, unspecified);
		return horizontal ? v.getMeasuredWidth() : v.getMeasuredHeight();
	}

	/** Sets the view's left, top, width and height in its layout parameters. */
	public static void setBounds(View v, int left, int top, int width, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			ViewParent p = v.getParent();
			v.setLayoutParams(newLayoutParams(p instanceof ViewGroup ? (ViewGroup) p : null, left, top, width, height));
			return;
		}
		if (lp instanceof BALayout.LayoutParams) {
			((BALayout.LayoutParams) lp).left = left;
			((BALayout.LayoutParams) lp).top = top;
		} else if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		}
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
	}

	public int getLeft() {
		return getBounds(getObject())[0];
	}

	public void setLeft(int left) {
		int[] b = getBounds(getObject());
		setBounds(getObject(), left, b[1], b[2], b[3]);
	}

	public int getTop() {
		return getBounds(getObject())[1];
	}

	public void setTop(int top) {
		int[] b = getBounds(getObject());
		setBounds(getObject(), b[0], top, b[2], b[3]);
	}

	public int getWidth() {
		return getBounds(getObject())[2];
	}

	public void setWidth(int width) {
		int[] b = getBounds(getObject());
		setBounds(getObject(), b[0], b[1], width, b[3]);
	}

	public int getHeight() {
		return getBounds(getObject())[3];
	}

	public void setHeight(int height) {
		int[] b = getBounds(getObject());
		setBounds(getObject(), b[0], b[1], b[2], height);
	}

	public void SetLayout(int left, int top, int width, int height) {
		setBounds(getObject(), left, top, width, height);
	}

	/**
	 * Moves and resizes the view over the given time. The layout parameters take the new values at once (so
	 * Left/Top/Width/Height read the target), and the view is drawn sliding from its old place.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		final View v = getObject();
		int[] b = getBounds(v);
		float fromX = b[0] + v.getTranslationX(), fromY = b[1] + v.getTranslationY();
		v.animate().cancel();
		setBounds(v, left, top, width, height);
		if (duration <= 0 || !v.isAttachedToWindow()) {
			v.setTranslationX(0);
			v.setTranslationY(0);
			return;
		}
		v.setTranslationX(fromX - left);
		v.setTranslationY(fromY - top);
		v.animate().translationX(0).translationY(0).setDuration(duration).start();
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Fades the view in or out over the given time. */
	public void SetVisibleAnimated(int duration, final boolean visible) {
		final View v = getObject();
		v.animate().cancel();
		if (duration <= 0) {
			v.setAlpha(1f);
			setVisible(visible);
			return;
		}
		if (visible) {
			if (v.getVisibility() != View.VISIBLE)
				v.setAlpha(0f);
			v.setVisibility(View.VISIBLE);
			v.animate().alpha(1f).setDuration(duration).setListener(null).start();
		} else {
			v.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					v.animate().setListener(null);
					v.setVisibility(View.GONE);
					v.setAlpha(1f);
				}
			}).start();
		}
	}

	public void BringToFront() {
		View v = getObject();
		ViewParent p = v.getParent();
		v.bringToFront();
		if (p instanceof View) {
			((View) p).requestLayout();
			((View) p).invalidate();
		}
	}

	public void SendToBack() {
		View v = getObject();
		ViewParent p = v.getParent();
		if (p instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) p;
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			g.removeView(v);
			g.addView(v, 0, lp);
		}
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public float getElevation() {
		return getObject().getElevation();
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	/** Left, top, right and bottom padding. */
	public int[] getPadding() {
		View v = getObject();
		return new int[] {v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
	}

	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	/** Sets a solid background colour; a rounded (GradientDrawable) background keeps its corners. */
	public void setColor(int color) {
		View v = getObject();
		Drawable bg = v.getBackground();
		if (bg instanceof GradientDrawable) {
			GradientDrawable g = (GradientDrawable) bg.mutate();
			g.setColor(color);
			v.invalidate();
		} else
			v.setBackgroundColor(color);
	}

	/** Makes a BitmapDrawable of the bitmap, sets it as the background and returns it. */
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
		anywheresoftware.b4a.objects.drawable.BitmapDrawable bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		bd.Initialize(bitmap);
		getObject().setBackground(bd.getObject());
		return bd;
	}
}
