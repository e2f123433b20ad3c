// Stand-in for the B4A runtime's LayoutBuilder (written from this app's callers): loads a layout (shipped as res/layout/<name>.xml) into a panel, binds its views to the module's fields and events, runs the layout's designer script, and the scaling calls those scripts make.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.SwitchWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButton;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;
import flm.b4a.maskededittext.MaskedEditText;
import flm.b4a.maskededittext.MaskedEditTextWrapper;

/**
 * How a layout file is read (res/layout/<name>.xml, found with getIdentifier(name, "layout", package)):
 * <ul>
 * <li>The root element stands for the panel the layout is loaded into when it is {@code <merge>} or a
 * FrameLayout without an android:id: its children become the panel's children, in file order. Any other root
 * is added to the panel as one view.</li>
 * <li>Each view is placed by its layout_marginLeft/Top (or, in a FrameLayout, its layout_gravity) with the size of
 * its layout_width/height; match_parent and wrap_content are turned into fixed sizes at load time, as B4A views
 * have. Panels are FrameLayouts; a ScrollView without a child gets its content panel here.</li>
 * <li>A view with an android:id is a designer view named by the id's entry name: the module's field
 * {@code _<name in lower case>} (a static field, or an instance field of the activity) receives a new wrapper of
 * the field's type around the view, and the view's events go to the subs {@code <eventName>_<event>}. The event
 * name is the view's name, or the attribute {@code eventName="..."} (no namespace) when several views share
 * one set of event subs.</li>
 * <li>Then {@code <package>.designerscripts.LS_<name>.LS_general} runs, when that class exists.</li>
 * </ul>
 */
public class LayoutBuilder {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private static double scaleRate;
	/** Width, height and density of the panel whose layout is being loaded (read by scaleAll). */
	private static int loadingWidth, loadingHeight;
	private static float loadingDensity = 1f;

	public static final int LEFT = 0, RIGHT = 1, BOTH = 2;
	public static final int TOP = 0, BOTTOM = 1;

	/**
	 * A designer view of the layout being loaded, with the edges of its parent it keeps its distance to: a view
	 * that was match_parent is anchored to BOTH edges, one placed by gravity right / bottom to the RIGHT / BOTTOM
	 * edge, the others to the LEFT / TOP edge.
	 */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;
		public final int hanchor, vanchor;
		/** Distances from the view's right and bottom edges to its parent's, at load time. */
		public final int right, bottom;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw, int hanchor, int vanchor, int right, int bottom) {
			this.vw = vw;
			this.hanchor = hanchor;
			this.vanchor = vanchor;
			this.right = right;
			this.bottom = bottom;
		}
	}

	/** How strongly scaleAll follows the screen size (0 = not at all, 1 = in proportion). */
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales the position, size and text size of every designer view by 1 + rate * (d - 1), where d is the
	 * loading panel's width + height over those of the reference layout area, 320 x 430 dip (the 320 x 480 dip
	 * screen without its status and title bars).
	 */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double delta = (loadingWidth + loadingHeight) / (loadingDensity * (320 + 430.0)) - 1;
		double scale = 1 + scaleRate * delta;
		if (scale == 1)
			return;
		for (ViewWrapperAndAnchor va : views.values()) {
			View v = va.vw.getObject();
			int[] b = ViewWrapper.getBounds(v);
			int l = (int) Math.round(b[0] * scale), t = (int) Math.round(b[1] * scale);
			int w = (int) Math.round(b[2] * scale), h = (int) Math.round(b[3] * scale);
			if (va.hanchor != LEFT || va.vanchor != TOP) {
				int[] pb = ViewWrapper.getBounds((View) v.getParent());
				int r = (int) Math.round(va.right * scale), bt = (int) Math.round(va.bottom * scale);
				if (va.hanchor == BOTH)
					w = Math.max(0, pb[2] - l - r);
				else if (va.hanchor == RIGHT)
					l = pb[2] - w - r;
				if (va.vanchor == BOTH)
					h = Math.max(0, pb[3] - t - bt);
				else if (va.vanchor == BOTTOM)
					t = pb[3] - h - bt;
			}
			ViewWrapper.setBounds(v, l, t, w, h);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
			}
		}
	}

	/** Loads the layout into parent (see the class comment) and returns the device's layout values. */
	public static LayoutValues loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		Context ctx = ba.context;
		Resources res = ctx.getResources();
		int layoutId = res.getIdentifier(name.toLowerCase(Locale.US), "layout", ctx.getPackageName());
		if (layoutId == 0)
			throw new RuntimeException("Layout file not found: " + name);
		int[] pb = ViewWrapper.getBounds(parent);
		int pw = pb[2], ph = pb[3];

		// The eventName attributes by view id, and what the root element is.
		HashMap<Integer, String> eventNames = new HashMap<Integer, String>();
		String rootTag = null;
		int rootId = 0;
		// The layout is read here from a compiled Android XML layout resource, whereas B4A's
		// LayoutBuilder reads the designer's .bal file from the app's assets.
		XmlResourceParser xp = res.getLayout(layoutId);
		try {
			for (int t = xp.next(); t != XmlPullParser.END_DOCUMENT; t = xp.next()) {
				if (t != XmlPullParser.START_TAG)
					continue;
				int id = xp.getAttributeResourceValue(ANDROID_NS, "id", 0);
				if (rootTag == null) {
					rootTag = xp.getName();
					rootId = id;
				}
				for (int i = 0; i < xp.getAttributeCount(); i++) {
					String ns = xp.getAttributeNamespace(i);
					if ((ns == null || ns.length() == 0) && "eventName".equals(xp.getAttributeName(i)) && id != 0)
						eventNames.put(id, xp.getAttributeValue(i));
				}
			}
		} finally {
			xp.close();
		}

		FrameLayout holder = new FrameLayout(ctx);
		holder.setLayoutParams(new ViewGroup.LayoutParams(pw, ph));
		LayoutInflater inflater = LayoutInflater.from(ctx);
		ViewGroup container;
		if ("merge".equals(rootTag)) {
			inflater.inflate(layoutId, holder, true);
			container = holder;
		} else {
			View root = inflater.inflate(layoutId, holder, false);
			if (root.getClass() == FrameLayout.class && rootId == 0) {
				container = (ViewGroup) root;
			} else {
				holder.addView(root);
				container = holder;
			}
		}

		ArrayList<View> loaded = new ArrayList<View>();
		IdentityHashMap<View, int[]> anchors = new IdentityHashMap<View, int[]>();
		while (container.getChildCount() > 0) {
			View child = container.getChildAt(0);
			int[] b = resolve(child, pw, ph);
			anchors.put(child, b);
			container.removeViewAt(0);
			parent.addView(child, ViewWrapper.newLayoutParams(parent, b[0], b[1], b[2], b[3]));
			normalize(child, b[2], b[3], anchors);
			loaded.add(child);
		}

		// Fields and events of the designer views.
		Class<?> module = Class.forName(ba.className);
		Object instance = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		LinkedHashMap<String, ViewWrapperAndAnchor> designerViews = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		ArrayList<View> named = new ArrayList<View>();
		for (View v : loaded)
			collectNamed(v, named);
		for (View v : named) {
			String viewName;
			try {
				viewName = res.getResourceEntryName(v.getId());
			} catch (Resources.NotFoundException e) {
				continue;
			}
			String lname = viewName.toLowerCase(Locale.US);
			String eventName = eventNames.containsKey(v.getId()) ? eventNames.get(v.getId()) : viewName;
			ObjectWrapper<?> w = bind(ba, module, instance, lname, eventName, v);
			int[] a = anchors.get(v);
			if (w instanceof ViewWrapper)
				designerViews.put(lname, a == null ? new ViewWrapperAndAnchor((ViewWrapper<?>) w, LEFT, TOP, 0, 0)
						: new ViewWrapperAndAnchor((ViewWrapper<?>) w, a[4], a[5], a[6], a[7]));
		}

		DisplayMetrics dm = res.getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;

		Class<?> script;
		try {
			// Only the LS_general method of the script class is called here, while B4A also runs
			// the script of the layout variant it chose for the device.
			script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + name.replaceAll("[^A-Za-z0-9_]", "_"));
		} catch (ClassNotFoundException e) {
			script = null;
		}
		if (script != null) {
			Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
					int.class, int.class, float.class);
			loadingWidth = pw;
			loadingHeight = ph;
			loadingDensity = dm.density;
			try {
				m.invoke(null, ba, parent, lv, new HashMap<String, Object>(), designerViews, pw, ph, dm.density);
			} catch (InvocationTargetException e) {
				Throwable c = e.getCause();
				if (c instanceof Exception)
					throw (Exception) c;
				throw (Error) c;
			}
		}
		return lv;
	}

	/** Puts a wrapper around the designer view into the module's field _name and connects the view's events. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static ObjectWrapper<?> bind(BA ba, Class<?> module, Object instance, String lname, String eventName, View v)
			throws Exception {
		Field f;
		try {
			f = module.getDeclaredField("_" + lname);
		} catch (NoSuchFieldException e) {
			f = null;
		}
		ObjectWrapper w;
		if (f != null && ObjectWrapper.class.isAssignableFrom(f.getType()) && !Modifier.isAbstract(f.getType().getModifiers()))
			w = (ObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
		else
			w = defaultWrapper(v);
		w.setObject(v);
		if (w instanceof ViewWrapper)
			((ViewWrapper<?>) w).wireEvents(ba, eventName);
		if (f != null) {
			Object value = f.getType().isInstance(w) ? w : f.getType().isInstance(v) ? v : null;
			if (value != null) {
				f.setAccessible(true);
				f.set(Modifier.isStatic(f.getModifiers()) ? null : instance, value);
			}
		}
		return w;
	}

	/** The wrapper a view gets when the module has no field for it (its events are still connected). */
	private static ObjectWrapper<?> defaultWrapper(View v) {
		if (v instanceof MaskedEditText)
			return new MaskedEditTextWrapper();
		if (v instanceof FloatingActionButton)
			return new FloatingActionButtonWrapper();
		if (v instanceof ToggleButton)
			return new CompoundButtonWrapper.ToggleButtonWrapper();
		if (v instanceof Switch)
			return new SwitchWrapper();
		if (v instanceof CheckBox)
			return new CompoundButtonWrapper.CheckBoxWrapper();
		if (v instanceof RadioButton)
			return new CompoundButtonWrapper.RadioButtonWrapper();
		if (v instanceof Button)
			return new ButtonWrapper();
		if (v instanceof TextView && !(v instanceof android.widget.EditText))
			return new LabelWrapper();
		if (v instanceof ImageView && !(v instanceof android.widget.ImageButton))
			return new ImageViewWrapper();
		if (v instanceof Spinner)
			return new SpinnerWrapper();
		if (v instanceof ScrollView)
			return new ScrollViewWrapper();
		if (isPanel(v))
			return new PanelWrapper();
		return new ConcreteViewWrapper();
	}

	/** Plain panels, whose children belong to the layout. */
	private static boolean isPanel(View v) {
		return v.getClass() == FrameLayout.class || v instanceof ScrollViewWrapper.ScrollPanel;
	}

	/** The views with an id, each followed by the views inside it. */
	private static void collectNamed(View v, ArrayList<View> named) {
		if (v.getId() != View.NO_ID)
			named.add(v);
		if (isPanel(v) || v.getClass() == ScrollView.class) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collectNamed(g.getChildAt(i), named);
		}
	}

	/**
	 * Left, top, width and height of a view from its layout parameters inside a parent of the given size, then
	 * its horizontal and vertical anchors and its distances to the parent's right and bottom edges.
	 */
	private static int[] resolve(View v, int parentWidth, int parentHeight) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int l = 0, t = 0, r = 0, b = 0, gravity = -1;
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
			m.resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			l = m.leftMargin;
			t = m.topMargin;
			r = m.rightMargin;
			b = m.bottomMargin;
		}
		if (lp instanceof FrameLayout.LayoutParams)
			gravity = ((FrameLayout.LayoutParams) lp).gravity;
		int w = lp.width, h = lp.height;
		if (w == ViewGroup.LayoutParams.MATCH_PARENT)
			w = Math.max(0, parentWidth - l - r);
		if (h == ViewGroup.LayoutParams.MATCH_PARENT)
			h = Math.max(0, parentHeight - t - b);
		if (w < 0 || h < 0) {
			int ws = w >= 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(Math.max(0, parentWidth - l - r), View.MeasureSpec.AT_MOST);
			int hs = h >= 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(Math.max(0, parentHeight - t - b), View.MeasureSpec.AT_MOST);
			v.measure(ws, hs);
			if (w < 0)
				w = v.getMeasuredWidth();
			if (h < 0)
				h = v.getMeasuredHeight();
		}
		int left = l, top = t;
		int hanchor = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? BOTH : LEFT;
		int vanchor = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? BOTH : TOP;
		if (gravity != -1) {
			int hg = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (hg == Gravity.RIGHT) {
				left = parentWidth - w - r;
				if (hanchor != BOTH)
					hanchor = RIGHT;
			}
			else if (hg == Gravity.CENTER_HORIZONTAL)
				left = (parentWidth - w) / 2 + l - r;
			int vg = gravity & Gravity.VERTICAL_GRAVITY_MASK;
			if (vg == Gravity.BOTTOM) {
				top = parentHeight - h - b;
				if (vanchor != BOTH)
					vanchor = BOTTOM;
			}
			else if (vg == Gravity.CENTER_VERTICAL)
				top = (parentHeight - h) / 2 + t - b;
		}
		return new int[] {left, top, w, h, hanchor, vanchor, parentWidth - left - w, parentHeight - top - h};
	}

	/** Gives the children of a loaded panel (or scroll view) fixed positions and sizes. */
	private static void normalize(View v, int width, int height, IdentityHashMap<View, int[]> anchors) {
		if (v.getClass() == ScrollView.class) {
			ScrollView sv = (ScrollView) v;
			if (sv.getChildCount() == 0) {
				ScrollViewWrapper.addPanel(sv);
				return;
			}
			View c = sv.getChildAt(0);
			int[] b = resolve(c, width, height);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, b[3]);
			c.setLayoutParams(lp);
			normalize(c, width, b[3], anchors);
		} else if (isPanel(v)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View c = g.getChildAt(i);
				int[] b = resolve(c, width, height);
				anchors.put(c, b);
				c.setLayoutParams(ViewWrapper.newLayoutParams(g, b[0], b[1], b[2], b[3]));
				normalize(c, b[2], b[3], anchors);
			}
		}
	}
}
