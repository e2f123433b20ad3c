// Stand-in for the NavigationDrawer add-on (written from this app's callers): a left drawer over the activity built from plain FrameLayouts (a content panel, a dimming layer and a navigation panel that slides in), events drawerslide(Offset, Gravity), draweropened(Gravity), drawerclosed(Gravity).
package de.amberhome.navdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class NavigationDrawer extends AbsObjectWrapper<ViewGroup> {
	public static final int LOCK_MODE_UNLOCKED = 0;
	public static final int LOCK_MODE_LOCKED_CLOSED = 1;
	public static final int LOCK_MODE_LOCKED_OPEN = 2;

	/**
	 * Puts the drawer over the whole of parent (the activity's panel): the layout goes into getContentPanel, the
	 * drawer's views into getNavigationPanel, which is drawerWidth wide and slides in from the left.
	 */
	public void Initialize(BA ba, String eventName, PanelWrapper parent, int drawerWidth) {
		ViewGroup p = parent.getObject();
		DrawerFrame f = new DrawerFrame(ba, eventName.toLowerCase(Locale.US), drawerWidth);
		p.addView(f, ViewWrapper.newLayoutParams(p, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setObject(f);
	}

	private DrawerFrame frame() {
		return (DrawerFrame) getObject();
	}

	public PanelWrapper getContentPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject(frame().content);
		return p;
	}

	public PanelWrapper getNavigationPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject(frame().nav);
		return p;
	}

	/** Slides the drawer open; draweropened is raised when it is fully open. */
	public void OpenDrawer() {
		frame().animateTo(1f);
	}

	/** Slides the drawer closed; drawerclosed is raised when it is fully closed. */
	public void CloseDrawer() {
		frame().animateTo(0f);
	}

	/** True once the drawer has fully opened, until it closes again. */
	public boolean IsDrawerOpen() {
		return frame().opened;
	}

	/** LOCK_MODE_UNLOCKED lets the user swipe the drawer open and closed; the locked modes close or open it and keep it so. */
	public void SetLockMode(int gravity, int lockMode) {
		// The gravity argument is ignored because this stub has only the left drawer.
		// DrawerLayout's setDrawerLockMode, by contrast, locks only the drawer at the given edge.
		DrawerFrame f = frame();
		f.lockMode = lockMode;
		if (lockMode == LOCK_MODE_LOCKED_CLOSED)
			f.animateTo(0f);
		else if (lockMode == LOCK_MODE_LOCKED_OPEN)
			f.animateTo(1f);
	}

	public void setFitsSystemWindows(boolean fits) {
		getObject().setFitsSystemWindows(fits);
	}

	/** The drawer's views and state. */
	static class DrawerFrame extends FrameLayout {
		private static final int FULL_SLIDE_MS = 250;
		final FrameLayout content;
		final FrameLayout nav;
		final View scrim;
		private final BA ba;
		private final String eventName;
		private final int drawerWidth;
		private final int edgeSize;
		private final int touchSlop;
		float offset;
		boolean opened;
		int lockMode = LOCK_MODE_UNLOCKED;
		private ValueAnimator animator;
		private float downX, downY, downOffset;
		private boolean maybeDrag, dragging;

		DrawerFrame(BA ba, String eventName, int drawerWidth) {
			super(ba.context);
			Context ctx = ba.context;
			this.ba = ba;
			this.eventName = eventName;
			this.drawerWidth = drawerWidth;
			edgeSize = (int) (20 * ctx.getResources().getDisplayMetrics().density);
			touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
			content = new FrameLayout(ctx);
			addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			scrim = new View(ctx);
			scrim.setBackgroundColor(Color.BLACK);
			scrim.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (lockMode != LOCK_MODE_LOCKED_OPEN)
						animateTo(0f);
				}
			});
			addView(scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			nav = new FrameLayout(ctx);
			nav.setClickable(true);
			TypedValue tv = new TypedValue();
			if (ctx.getTheme().resolveAttribute(android.R.attr.colorBackground, tv, true)
					&& tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT)
				nav.setBackgroundColor(tv.data);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			addView(nav, lp);
			showOffset(0f);
		}

		private void showOffset(float o) {
			offset = o;
			nav.setTranslationX(-(1f - o) * drawerWidth);
			nav.setVisibility(o > 0 ? View.VISIBLE : View.INVISIBLE);
			scrim.setAlpha(0.6f * o);
			scrim.setVisibility(o > 0 ? View.VISIBLE : View.GONE);
		}

		/** Moves the drawer to offset o (0 = closed, 1 = open) and raises drawerslide. */
		void setOffset(float o) {
			if (o == offset)
				return;
			showOffset(o);
			ba.raiseEvent(this, eventName + "_drawerslide", o, Gravity.LEFT);
		}

		void animateTo(final float target) {
			if (animator != null)
				animator.cancel();
			if (offset == target) {
				settle();
				return;
			}
			animator = ValueAnimator.ofFloat(offset, target);
			animator.setDuration((long) (FULL_SLIDE_MS * Math.abs(target - offset)));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					setOffset((Float) a.getAnimatedValue());
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				private boolean cancelled;

				@Override
				public void onAnimationCancel(Animator a) {
					cancelled = true;
				}

				@Override
				public void onAnimationEnd(Animator a) {
					if (cancelled)
						return;
					animator = null;
					setOffset(target);
					settle();
				}
			});
			animator.start();
		}

		/** Raises draweropened / drawerclosed when the drawer has come to rest fully open / closed. */
		private void settle() {
			if (offset == 1f && !opened) {
				opened = true;
				ba.raiseEvent(this, eventName + "_draweropened", Gravity.LEFT);
			} else if (offset == 0f && opened) {
				opened = false;
				ba.raiseEvent(this, eventName + "_drawerclosed", Gravity.LEFT);
			}
		}

		// ---- swiping: from the left edge to open, on the open drawer to close ----

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downOffset = offset;
				dragging = false;
				maybeDrag = lockMode == LOCK_MODE_UNLOCKED && (offset > 0 || downX < edgeSize);
				return false;
			case MotionEvent.ACTION_MOVE:
				if (maybeDrag && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					dragging = true;
					if (animator != null)
						animator.cancel();
					return true;
				}
				return false;
			default:
				maybeDrag = false;
				return false;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return maybeDrag;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && maybeDrag && Math.abs(ev.getX() - downX) > touchSlop)
					dragging = true;
				if (dragging)
					setOffset(Math.max(0f, Math.min(1f, downOffset + (ev.getX() - downX) / drawerWidth)));
				return dragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean was = dragging;
				dragging = false;
				maybeDrag = false;
				if (was)
					animateTo(offset > 0.5f ? 1f : 0f);
				return was;
			default:
				return dragging;
			}
		}
	}
}
