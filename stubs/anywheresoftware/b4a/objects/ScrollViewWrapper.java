// Stand-in for the B4A runtime's ScrollViewWrapper (written from this app's callers): a vertical scroll view on a real ScrollView whose one child, a panel, holds the content.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	@Override
	protected ScrollView createView(Context context) {
		// B4A's ScrollView takes the inner panel's height in Initialize; this one starts its panel
		// at wrap-content height.
		ScrollView sv = new ScrollView(context);
		addPanel(sv);
		return sv;
	}

	/** Gives a scroll view without a child its content panel, as wide as the scroll view and as high as it. */
	public static void addPanel(ScrollView sv) {
		ViewGroup.LayoutParams lp = sv.getLayoutParams();
		int height = lp != null && lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		sv.addView(new ScrollPanel(sv.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	/** The panel inside the scroll view. */
	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) getObject().getChildAt(0));
		return p;
	}

	/** Scrolls to the bottom (true) or to the top (false). */
	public void FullScroll(boolean bottom) {
		getObject().fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP);
	}

	/**
	 * The content panel: a FrameLayout that keeps the height set on it (a ScrollView measures its child
	 * without a height limit, so a plain FrameLayout would take the height of its content instead).
	 */
	public static class ScrollPanel extends FrameLayout {
		public ScrollPanel(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null && lp.height >= 0)
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
