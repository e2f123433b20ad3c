// Stand-in for the B4A runtime's PanelWrapper (written from this app's callers): a panel on a real ViewGroup (a FrameLayout when created here), with absolute child positions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) {
		// Panels made here are FrameLayouts whose children sit at their margins, unlike B4A, whose
		// panels are BALayout views.
		return new FrameLayout(context);
	}

	/** Adds the view at (left, top) with the given size (FrameLayout margins, or BALayout positions). */
	public void AddView(View view, int left, int top, int width, int height) {
		ViewGroup g = getObject();
		g.addView(view, newLayoutParams(g, left, top, width, height));
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public ConcreteViewWrapper GetView(int index) {
		ConcreteViewWrapper w = new ConcreteViewWrapper();
		w.setObject(getObject().getChildAt(index));
		return w;
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	/** All the views inside the panel, each followed by the views inside it. */
	public BA.IterableList GetAllViewsRecursive() {
		List list = new List();
		list.Initialize();
		addAll(getObject(), list);
		return list;
	}

	private static void addAll(ViewGroup g, List list) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			list.Add(v);
			if (v instanceof ViewGroup)
				addAll((ViewGroup) v, list);
		}
	}

	/** Loads the layout file res/layout/name.xml into this panel (see LayoutBuilder). */
	public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
		return LayoutBuilder.loadLayout(layoutFile, ba, getObject());
	}
}
