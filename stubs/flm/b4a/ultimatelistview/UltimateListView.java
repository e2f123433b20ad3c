// Stands in for the native view of the flm UltimateListView add-on (a scrolling list of rows built from named layouts), written from this app's calls.
package flm.b4a.ultimatelistview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * A ScrollView holding a vertical LinearLayout of row panels. The content is a list of blocks:
 * plain rows (AddItem) and sections (a header row if the section has a header layout, its item
 * rows, a footer row if it has a footer layout). A row's position is its index in the flattened
 * list. Row panels are built by the layout's creator sub and filled by its filler sub, on the main
 * looper after the content changes (like an adapter's layout pass); panels of removed rows are
 * kept per layout and reused for new rows of the same layout, which then only get filled.
 */
public class UltimateListView extends ScrollView {

	public static final int SELECTION_NONE = 0, SELECTION_SINGLE = 1, SELECTION_MULTIPLE = 2;
	/** Swipe direction bits: SetSwipeDirection(position, 3) allows both. */
	public static final byte SWIPE_NONE = 0, SWIPE_LEFT = 1, SWIPE_RIGHT = 2, SWIPE_BOTH = 3;
	/** States passed to scrollstatechanged, as in AbsListView.OnScrollListener. */
	public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_TOUCH_SCROLL = 1, SCROLL_STATE_FLING = 2;

	static final int KIND_ITEM = 0, KIND_HEADER = 1, KIND_FOOTER = 2;

	static class Layout {
		String name, creatorSub, fillerSub;
		int height;
		boolean clickable;
	}

	static class Section {
		String name, headerLayout, itemLayout, footerLayout;
		Row header, footer;
		final ArrayList<Row> items = new ArrayList<Row>();
	}

	static class Row {
		long id;
		String layout;
		int kind;
		Section section;
		boolean selected;
		byte swipeDirection;
		RowPanel panel;
		boolean needsFill = true;
		int filledPosition = -1;
	}

	/** The panel of one row; a plain FrameLayout that remembers its layout. */
	static class RowPanel extends FrameLayout {
		Layout layout;
		Row row;

		RowPanel(Context context) {
			super(context);
		}
	}

	BA ba;
	String eventName;

	final LinearLayout container;
	final HashMap<String, Layout> layouts = new HashMap<String, Layout>();
	/** Plain rows and sections, in list order. */
	final ArrayList<Object> blocks = new ArrayList<Object>();
	final ArrayList<Section> sections = new ArrayList<Section>();
	private ArrayList<Row> flat;
	private final HashMap<Layout, ArrayList<RowPanel>> recycled = new HashMap<Layout, ArrayList<RowPanel>>();

	int selectionMode = SELECTION_NONE;
	boolean atLeastOneSelection, selectWithClick;
	byte style;
	int dividerHeight;
	Drawable dividerDrawable;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean syncPosted;
	private final Runnable syncRunnable = new Runnable() {
		@Override
		public void run() {
			syncPosted = false;
			syncRows();
		}
	};

	// scrolling requested before the rows are laid out
	private int pendingScrollY = -1;
	private boolean pendingSmooth;
	private int pendingDuration = -1;
	private ObjectAnimator scrollAnimator;
	private int scrollState = SCROLL_STATE_IDLE;
	private int lastPolledScrollY;
	private final Runnable scrollPoll = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() != lastPolledScrollY) {
				lastPolledScrollY = getScrollY();
				setScrollState(SCROLL_STATE_FLING);
				handler.postDelayed(this, 50);
			} else
				setScrollState(SCROLL_STATE_IDLE);
		}
	};

	// touch tracking (swipe, drag, scroll state)
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float downX, downY;
	private Row touchRow;
	private boolean swiping, touchDecided, childrenCancelled;
	private byte swipeAllowed;
	private int touchScrollY;

	// drag and drop
	private boolean dragging;
	private Row dragRow;
	private int dragFrom, dragTo;
	private boolean dragLift;
	private View[] dragViews;
	private float dragStartY = Float.NaN;

	public UltimateListView(Context context) {
		this(context, null);
	}

	public UltimateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// ---------------------------------------------------------------- content model

	ArrayList<Row> rows() {
		if (flat == null) {
			ArrayList<Row> l = new ArrayList<Row>();
			for (Object b : blocks) {
				if (b instanceof Row)
					l.add((Row) b);
				else {
					Section s = (Section) b;
					if (s.header != null)
						l.add(s.header);
					l.addAll(s.items);
					if (s.footer != null)
						l.add(s.footer);
				}
			}
			flat = l;
		}
		return flat;
	}

	void contentChanged() {
		flat = null;
		scheduleSync();
	}

	void putLayout(Layout lay) {
		Layout old = layouts.put(lay.name, lay);
		if (old != null)
			recycled.remove(old);
		contentChanged();
	}

	void clearLayouts() {
		layouts.clear();
		recycled.clear();
		contentChanged();
	}

	Row newRow(long id, String layoutName, int kind, Section section) {
		Layout lay = layouts.get(layoutName);
		if (lay == null)
			throw new RuntimeException("Layout not found: " + layoutName);
		Row r = new Row();
		r.id = id;
		r.layout = layoutName;
		r.kind = kind;
		r.section = section;
		return r;
	}

	/** The last section added with this name, or null. */
	Section findSection(String name) {
		for (int i = sections.size() - 1; i >= 0; i--) {
			if (sections.get(i).name.equals(name))
				return sections.get(i);
		}
		return null;
	}

	/** Position of the section's first row, or where its first item would go. */
	int sectionStart(Section s) {
		int p = 0;
		for (Object b : blocks) {
			if (b == s)
				return p;
			if (b instanceof Row)
				p++;
			else {
				Section o = (Section) b;
				p += o.items.size() + (o.header != null ? 1 : 0) + (o.footer != null ? 1 : 0);
			}
		}
		return -1;
	}

	/** The header row's position; for a section without one, the position just before its first item. */
	int headerPosition(Section s) {
		int start = sectionStart(s);
		return s.header != null ? start : start - 1;
	}

	void removeRow(Row r) {
		if (r.section == null)
			blocks.remove(r);
		else
			r.section.items.remove(r);
	}

	/** Puts a row that is in no block at the given position of the flattened list. */
	void insertRowAt(Row r, int position) {
		ArrayList<Row> rows = rows();
		if (position < rows.size()) {
			Row anchor = rows.get(position);
			if (anchor.section == null) {
				r.section = null;
				blocks.add(blocks.indexOf(anchor), r);
			} else if (anchor.kind == KIND_ITEM) {
				r.section = anchor.section;
				anchor.section.items.add(anchor.section.items.indexOf(anchor), r);
			} else if (anchor.kind == KIND_HEADER) {
				r.section = null;
				blocks.add(blocks.indexOf(anchor.section), r);
			} else {
				r.section = anchor.section;
				anchor.section.items.add(r);
			}
		} else {
			Row last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
			if (last != null && last.section != null && last.kind == KIND_ITEM) {
				r.section = last.section;
				last.section.items.add(r);
			} else {
				r.section = null;
				blocks.add(r);
			}
		}
		flat = null;
	}

	void clearContent() {
		cancelDragQuietly();
		blocks.clear();
		sections.clear();
		contentChanged();
		scrollToContentY(0, false, -1);
	}

	// ---------------------------------------------------------------- selection

	void setSelected(int position, boolean value) {
		if (selectionMode == SELECTION_NONE)
			return;
		ArrayList<Row> rows = rows();
		Row r = rows.get(position);
		if (r.selected == value)
			return;
		if (!value && atLeastOneSelection && countSelected() == 1)
			return;
		ArrayList<Row> changed = new ArrayList<Row>();
		if (value && selectionMode == SELECTION_SINGLE) {
			for (Row o : rows) {
				if (o.selected) {
					o.selected = false;
					changed.add(o);
				}
			}
		}
		r.selected = value;
		changed.add(r);
		for (Row c : changed) {
			c.needsFill = true;
		}
		scheduleSync();
		for (Row c : changed) {
			raise("_itemselectedstatechanged", c.id, rows().indexOf(c), c.selected);
		}
	}

	int countSelected() {
		int n = 0;
		for (Row r : rows()) {
			if (r.selected)
				n++;
		}
		return n;
	}

	// ---------------------------------------------------------------- rows on screen

	void scheduleSync() {
		if (!syncPosted) {
			syncPosted = true;
			handler.post(syncRunnable);
		}
	}

	/** The width a row panel gets: the list's width less its padding. */
	int rowWidth() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		int w = lp != null && lp.width >= 0 ? lp.width : getWidth();
		return Math.max(0, w - getPaddingLeft() - getPaddingRight());
	}

	boolean widthKnown() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		return (lp != null && lp.width >= 0) || getWidth() > 0;
	}

	/** Makes the row panels match the content: builds, reuses, fills and orders them. */
	public void syncRows() {
		if (!widthKnown()) {
			// built once the list has a size (onSizeChanged)
			return;
		}
		// Every row in the list gets its own panel here, whether or not it is on screen, so the
		// creator and filler subs run for the whole list after each change. The add-on's list, by
		// contrast, builds and fills panels only for the rows in view and reuses them while
		// scrolling.
		ArrayList<Row> rows = rows();
		int width = rowWidth();
		// panels of rows that left the list, or whose layout was replaced, go back to their pool
		for (int i = container.getChildCount() - 1; i >= 0; i--) {
			RowPanel p = (RowPanel) container.getChildAt(i);
			if (p.row == null || p.row.panel != p || !rows.contains(p.row) || layouts.get(p.row.layout) != p.layout) {
				container.removeViewAt(i);
				if (p.row != null && p.row.panel == p)
					p.row.panel = null;
				p.row = null;
				resetPanel(p);
				ArrayList<RowPanel> pool = recycled.get(p.layout);
				if (pool != null)
					pool.add(p);
			}
		}
		ArrayList<Row> snapshot = new ArrayList<Row>(rows);
		int child = 0;
		for (int pos = 0; pos < snapshot.size(); pos++) {
			Row r = snapshot.get(pos);
			Layout lay = layouts.get(r.layout);
			if (r.panel == null) {
				if (lay == null)
					continue; // its layout was cleared: the row has nothing to be built from
				ArrayList<RowPanel> pool = recycled.get(lay);
				if (pool != null && !pool.isEmpty()) {
					r.panel = pool.remove(pool.size() - 1);
				} else {
					r.panel = new RowPanel(getContext());
					r.panel.layout = lay;
					r.panel.setLayoutParams(new LinearLayout.LayoutParams(width, lay.height));
					if (pool == null)
						recycled.put(lay, new ArrayList<RowPanel>());
					callSub(lay.creatorSub, lay.name, wrapPanel(r.panel));
				}
				r.panel.row = r;
				final RowPanel panel = r.panel;
				if (lay.clickable) {
					panel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rowClicked(panel);
						}
					});
				}
				r.needsFill = true;
			}
			if (container.getChildAt(child) != r.panel) {
				if (r.panel.getParent() != null)
					container.removeView(r.panel);
				container.addView(r.panel, child);
			}
			child++;
			ViewGroup.LayoutParams plp = r.panel.getLayoutParams();
			if (plp.width != width) {
				plp.width = width;
				r.panel.setLayoutParams(plp);
			}
			if (r.needsFill || r.filledPosition != pos) {
				r.needsFill = false;
				r.filledPosition = pos;
				callSub(r.panel.layout.fillerSub, r.id, r.layout, wrapPanel(r.panel), pos);
			}
		}
		if (flat == null || syncPosted) {
			// a creator or filler changed the content; the next pass builds the rest
			scheduleSync();
		}
		requestLayout();
	}

	private void resetPanel(RowPanel p) {
		p.setTranslationX(0);
		p.setTranslationY(0);
		p.setTranslationZ(0);
		p.setAlpha(1);
	}

	PanelWrapper wrapPanel(ViewGroup panel) {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel);
	}

	/** Calls a creator or filler sub named in AddLayout (an empty name or a missing sub calls nothing). */
	private void callSub(String sub, Object... params) {
		if (ba == null || sub == null || sub.length() == 0)
			return;
		String name = sub.toLowerCase(Locale.ROOT);
		if (ba.subExists(name))
			ba.raiseEvent2(this, true, name, false, params);
	}

	/** Raises an event of this list ("_itemclick"...); returns the sub's result. */
	Object raise(String event, Object... params) {
		if (ba == null || eventName == null)
			return null;
		return ba.raiseEvent(this, eventName + event, params);
	}

	void rowClicked(RowPanel panel) {
		Row r = panel.row;
		if (r == null)
			return;
		int position = rows().indexOf(r);
		if (selectWithClick && selectionMode != SELECTION_NONE) {
			if (!r.selected)
				setSelected(position, true);
			else if (selectionMode == SELECTION_MULTIPLE)
				setSelected(position, false);
		}
		raise("_itemclick", r.id, position, wrapPanel(panel));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scheduleSync();
	}

	// ---------------------------------------------------------------- geometry and scrolling

	int dividerSpace() {
		return dividerHeight > 0 ? dividerHeight : 0;
	}

	/** Top of the row at this position inside the content (the same as after the layout pass). */
	int rowTop(int position) {
		ArrayList<Row> rows = rows();
		int y = 0;
		for (int i = 0; i < position && i < rows.size(); i++) {
			y += layoutHeight(rows.get(i)) + dividerSpace();
		}
		return y;
	}

	int layoutHeight(Row r) {
		Layout lay = layouts.get(r.layout);
		return lay != null ? lay.height : r.panel != null ? r.panel.getLayoutParams().height : 0;
	}

	int contentHeight() {
		ArrayList<Row> rows = rows();
		if (rows.isEmpty())
			return 0;
		return rowTop(rows.size() - 1) + layoutHeight(rows.get(rows.size() - 1));
	}

	int viewportHeight() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getHeight();
	}

	/** The row at this y of the content, or -1. */
	int positionAtContentY(float y) {
		ArrayList<Row> rows = rows();
		int top = 0;
		for (int i = 0; i < rows.size(); i++) {
			int bottom = top + layoutHeight(rows.get(i));
			if (y < bottom + dividerSpace())
				return y >= top ? i : -1;
			top = bottom + dividerSpace();
		}
		return -1;
	}

	int currentScrollY() {
		return pendingScrollY >= 0 ? pendingScrollY : getScrollY();
	}

	void scrollToContentY(int y, boolean smooth, int duration) {
		int max = Math.max(0, contentHeight() + getPaddingTop() + getPaddingBottom() - viewportHeight());
		pendingScrollY = Math.max(0, Math.min(y, max));
		pendingSmooth = smooth;
		pendingDuration = duration;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingScrollY >= 0 && !syncPosted) {
			int y = pendingScrollY;
			pendingScrollY = -1;
			stopAnimator();
			if (pendingSmooth && pendingDuration >= 0) {
				scrollAnimator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y);
				scrollAnimator.setDuration(pendingDuration);
				scrollAnimator.start();
			} else if (pendingSmooth)
				smoothScrollTo(0, y);
			else
				scrollTo(0, y);
		}
	}

	private void stopAnimator() {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}
	}

	public int getFirstVisiblePosition() {
		ArrayList<Row> rows = rows();
		int y = currentScrollY();
		for (int i = 0; i < rows.size(); i++) {
			if (rowTop(i) + layoutHeight(rows.get(i)) > y)
				return i;
		}
		return rows.isEmpty() ? 0 : rows.size() - 1;
	}

	/** Scrolls the row at the position to offset pixels below the top, as AbsListView does. */
	public void smoothScrollToPositionFromTop(int position, int offset, int duration) {
		scrollToContentY(rowTop(position) - offset, true, duration);
	}

	void placeFromTop(int position, int offset) {
		scrollToContentY(rowTop(position) - offset, false, -1);
	}

	void jumpTo(int position, boolean smooth) {
		scrollToContentY(rowTop(position), smooth, -1);
	}

	void ensureVisible(int position) {
		int top = rowTop(position);
		int bottom = top + layoutHeight(rows().get(position));
		int y = currentScrollY();
		int h = viewportHeight() - getPaddingTop() - getPaddingBottom();
		if (top < y)
			scrollToContentY(top, false, -1);
		else if (bottom > y + h)
			scrollToContentY(bottom - h, false, -1);
	}

	/** Top of the n-th visible row, relative to the list's top edge. */
	int visibleTop(int visibleIndex) {
		return getPaddingTop() + rowTop(getFirstVisiblePosition() + visibleIndex) - currentScrollY();
	}

	void stopScrolling() {
		stopAnimator();
		smoothScrollBy(0, 0);
		handler.removeCallbacks(scrollPoll);
		setScrollState(SCROLL_STATE_IDLE);
	}

	private void setScrollState(int state) {
		if (state != scrollState) {
			scrollState = state;
			raise("_scrollstatechanged", state);
		}
	}

	void applyDivider() {
		if (dividerHeight > 0) {
			Drawable d = dividerDrawable != null ? dividerDrawable : new ColorDrawable(Color.TRANSPARENT);
			LayerDrawable ld = new LayerDrawable(new Drawable[] {d});
			ld.setLayerHeight(0, dividerHeight);
			container.setDividerDrawable(ld);
			container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		} else
			container.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
	}

	// ---------------------------------------------------------------- touch: swipe, drag, scroll state

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchDecided = false;
			childrenCancelled = false;
			touchScrollY = getScrollY();
			int p = positionAtContentY(ev.getY() + getScrollY() - getPaddingTop());
			touchRow = p >= 0 ? rows().get(p) : null;
			if (velocityTracker != null)
				velocityTracker.recycle();
			velocityTracker = VelocityTracker.obtain();
			handler.removeCallbacks(scrollPoll);
		}
		if (velocityTracker != null)
			velocityTracker.addMovement(ev);
		if (dragging) {
			cancelChildren(ev);
			handleDrag(ev);
			return true;
		}
		if (swiping) {
			handleSwipe(ev);
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE && !touchDecided && touchRow != null) {
			float dx = ev.getX() - downX, dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx))
				touchDecided = true;
			else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				touchDecided = true;
				byte wanted = dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
				if ((touchRow.swipeDirection & wanted) != 0 && touchRow.panel != null && rows().contains(touchRow))
					beginSwipe(ev);
				if (swiping) {
					cancelChildren(ev);
					handleSwipe(ev);
					return true;
				}
			}
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_MOVE && getScrollY() != touchScrollY)
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scrollState != SCROLL_STATE_IDLE) {
			lastPolledScrollY = getScrollY();
			handler.postDelayed(scrollPoll, 50);
		}
		return handled;
	}

	/** Once the list takes over a touch, the row views get a cancel. */
	private void cancelChildren(MotionEvent ev) {
		if (!childrenCancelled) {
			childrenCancelled = true;
			MotionEvent c = MotionEvent.obtain(ev);
			c.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(c);
			c.recycle();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private int rowX(MotionEvent ev) {
		return (int) (ev.getX() - getPaddingLeft());
	}

	private int rowY(MotionEvent ev, Row r) {
		return (int) (ev.getY() + getScrollY() - getPaddingTop() - rowTop(rows().indexOf(r)));
	}

	private void beginSwipe(MotionEvent ev) {
		int position = rows().indexOf(touchRow);
		swipeAllowed = touchRow.swipeDirection;
		Object allow = raise("_swipebegin", position, wrapPanel(touchRow.panel), rowX(ev), rowY(ev, touchRow));
		swiping = !Boolean.FALSE.equals(allow);
	}

	private int swipeOffset(MotionEvent ev) {
		int dx = (int) (ev.getX() - downX);
		if (dx < 0 && (swipeAllowed & SWIPE_LEFT) == 0)
			dx = 0;
		if (dx > 0 && (swipeAllowed & SWIPE_RIGHT) == 0)
			dx = 0;
		return dx;
	}

	private void handleSwipe(MotionEvent ev) {
		Row r = touchRow;
		int position = rows().indexOf(r);
		PanelWrapper panel = wrapPanel(r.panel);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				raise("_swiped", position, panel, rowX(ev), rowY(ev, r), swipeOffset(ev));
				break;
			case MotionEvent.ACTION_UP: {
				swiping = false;
				int dx = swipeOffset(ev);
				velocityTracker.computeCurrentVelocity(1000);
				float speed = Math.abs(velocityTracker.getXVelocity());
				int direction = dx < 0 ? SWIPE_LEFT : dx > 0 ? SWIPE_RIGHT : SWIPE_NONE;
				raise("_swipeend", position, panel, dx, direction, speed);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				raise("_swipecancelled", position, panel, rowX(ev), rowY(ev, r));
				break;
		}
	}

	void startDrag(int position, boolean lift, View[] views) {
		ArrayList<Row> rows = rows();
		dragRow = rows.get(position);
		dragging = true;
		dragFrom = position;
		dragTo = position;
		dragLift = lift;
		dragViews = views;
		dragStartY = Float.NaN;
		if (lift && dragRow.panel != null)
			dragRow.panel.setTranslationZ(8 * getResources().getDisplayMetrics().density);
	}

	private View[] movingViews() {
		if (dragViews != null)
			return dragViews;
		return dragRow.panel != null ? new View[] {dragRow.panel} : new View[0];
	}

	private void handleDrag(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				if (Float.isNaN(dragStartY))
					dragStartY = ev.getY();
				for (View v : movingViews()) {
					v.setTranslationY(ev.getY() - dragStartY);
				}
				int p = positionAtContentY(ev.getY() + getScrollY() - getPaddingTop());
				if (p < 0)
					p = ev.getY() < getPaddingTop() ? 0 : rows().size() - 1;
				dragOver(p);
				break;
			}
			case MotionEvent.ACTION_UP:
				drop();
				break;
			case MotionEvent.ACTION_CANCEL:
				cancelDrag();
				break;
		}
	}

	/** Moves the drop target of the drag in progress (what a finger move over a row does). */
	public void dragOver(int position) {
		if (dragging)
			dragTo = Math.max(0, Math.min(position, rows().size() - 1));
	}

	/** Ends the drag in progress at its drop target: moves the row there and raises dropped. */
	public void drop() {
		if (!dragging)
			return;
		endDragVisuals();
		Row r = dragRow;
		int from = rows().indexOf(r);
		int to = dragTo;
		if (from >= 0 && to != from) {
			removeRow(r);
			flat = null;
			insertRowAt(r, to);
			contentChanged();
		}
		ConcreteViewWrapper parent = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), this);
		raise("_dropped", parent, dragFrom, to);
	}

	void cancelDrag() {
		if (!dragging)
			return;
		endDragVisuals();
		raise("_dragcancelled", dragFrom, dragTo);
	}

	private void cancelDragQuietly() {
		if (dragging)
			endDragVisuals();
	}

	private void endDragVisuals() {
		for (View v : movingViews()) {
			v.setTranslationY(0);
		}
		if (dragLift && dragRow.panel != null)
			dragRow.panel.setTranslationZ(0);
		dragging = false;
		dragViews = null;
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(false);
	}

	boolean isDragStarted() {
		return dragging;
	}
}
