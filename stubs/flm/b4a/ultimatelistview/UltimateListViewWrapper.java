// Stands in for the flm UltimateListView add-on's B4A wrapper (UltimateListViewWrapper), written from this app's calls.
package flm.b4a.ultimatelistview;

import java.util.ArrayList;
import java.util.Locale;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Events (prefix = the event name given to Initialize, or the view's name in the layout file,
 * which LoadLayout passes to wireEvents):
 * itemclick(id As Long, position As Int, panel As Panel),
 * itemselectedstatechanged(id As Long, position As Int, selected As Boolean),
 * dropped(list As View, fromPosition As Int, toPosition As Int),
 * dragcancelled(fromPosition As Int, overPosition As Int),
 * swipebegin(position As Int, panel As Panel, x As Int, y As Int) As Boolean (False refuses the swipe),
 * swiped(position As Int, panel As Panel, x As Int, y As Int, offset As Int),
 * swipeend(position As Int, panel As Panel, offset As Int, direction As Int, speed As Float),
 * swipecancelled(position As Int, panel As Panel, x As Int, y As Int),
 * scrollstatechanged(state As Int).
 * Subs named in AddLayout: creator(layoutName As String, panel As Panel) and
 * filler(id As Long, layoutName As String, panel As Panel, position As Int).
 * All state lives in the native view, so every wrapper around it sees the same list.
 */
public class UltimateListViewWrapper extends ViewWrapper<UltimateListView> {

	/**
	 * Creates the list. style is applied as with SetStyle; the app passes 0 and "" for the two
	 * middle arguments, which only keep the call's shape.
	 */
	public void Initialize(BA ba, byte style, int reserved, String reservedText, String EventName) {
		setObject(createView(ba.context));
		list().style = style;
		wireEvents(ba, EventName);
	}

	@Override
	protected UltimateListView createView(Context context) {
		return new UltimateListView(context);
	}

	/** The list raises its own events (see above); this gives it the module and the event prefix. */
	@Override
	public void wireEvents(BA ba, String eventName) {
		UltimateListView v = list();
		v.ba = ba;
		v.eventName = eventName.toLowerCase(Locale.ROOT);
	}

	private UltimateListView list() {
		return getObject();
	}

	private static void useBA(UltimateListView v, BA ba) {
		if (v.ba == null)
			v.ba = ba;
	}

	/** Style 1 is the dark theme's, 2 the light theme's; the rows are drawn by the app. */
	public void SetStyle(BA ba, byte style) {
		UltimateListView v = list();
		useBA(v, ba);
		v.style = style;
	}

	/** Registers a row layout: its creator and filler subs (by name; "" for none), row height and clickability. */
	public void AddLayout(String layoutName, String creatorSub, String fillerSub, int height, boolean clickable) {
		UltimateListView v = list();
		UltimateListView.Layout lay = new UltimateListView.Layout();
		lay.name = layoutName;
		lay.creatorSub = creatorSub;
		lay.fillerSub = fillerSub;
		lay.height = height;
		lay.clickable = clickable;
		v.putLayout(lay);
	}

	/** Forgets every row layout; rows of forgotten layouts are not shown until their layout is added again. */
	public void ClearAllLayouts() {
		list().clearLayouts();
	}

	/** Removes every row and section and scrolls back to the top. */
	public void ClearContent(BA ba) {
		UltimateListView v = list();
		useBA(v, ba);
		v.clearContent();
	}

	/** Adds a row with this layout and ID at the end of the list, outside any section. */
	public void AddItem(String layoutName, long id) {
		UltimateListView v = list();
		v.blocks.add(v.newRow(id, layoutName, UltimateListView.KIND_ITEM, null));
		v.contentChanged();
	}

	/**
	 * Adds a section at the end of the list. A non-empty header or footer layout gives the section a
	 * header or footer row (ID -1); its items use itemLayout.
	 */
	public void AddSection(String sectionName, String headerLayout, String itemLayout, String footerLayout) {
		UltimateListView v = list();
		UltimateListView.Section s = new UltimateListView.Section();
		s.name = sectionName;
		s.headerLayout = headerLayout;
		s.itemLayout = itemLayout;
		s.footerLayout = footerLayout;
		if (headerLayout.length() > 0)
			s.header = v.newRow(-1, headerLayout, UltimateListView.KIND_HEADER, s);
		if (footerLayout.length() > 0)
			s.footer = v.newRow(-1, footerLayout, UltimateListView.KIND_FOOTER, s);
		v.sections.add(s);
		v.blocks.add(s);
		v.contentChanged();
	}

	/** Adds an item with the section's item layout after the section's last item. */
	public void AddItemToSection(long id, String sectionName) {
		UltimateListView v = list();
		UltimateListView.Section s = v.findSection(sectionName);
		if (s == null)
			throw new RuntimeException("Section not found: " + sectionName);
		s.items.add(v.newRow(id, s.itemLayout, UltimateListView.KIND_ITEM, s));
		v.contentChanged();
	}

	/** Removes the section with its rows (the last one added with this name). */
	public void RemoveSection(String sectionName) {
		UltimateListView v = list();
		UltimateListView.Section s = v.findSection(sectionName);
		if (s != null) {
			v.sections.remove(s);
			v.blocks.remove(s);
			v.contentChanged();
		}
	}

	public void RemoveItemAt(int position) {
		UltimateListView v = list();
		UltimateListView.Row r = v.rows().get(position);
		if (r.kind == UltimateListView.KIND_HEADER)
			r.section.header = null;
		else if (r.kind == UltimateListView.KIND_FOOTER)
			r.section.footer = null;
		else
			v.removeRow(r);
		v.contentChanged();
	}

	/** Calls the filler again for every row. */
	public void RefreshContent() {
		UltimateListView v = list();
		for (UltimateListView.Row r : v.rows()) {
			r.needsFill = true;
		}
		v.scheduleSync();
	}

	/** Number of rows (positions), headers and footers included. */
	public int NumberOfItems() {
		return list().rows().size();
	}

	public int NumberOfSections() {
		return list().sections.size();
	}

	public int NumberOfItemsInSection(String sectionName) {
		UltimateListView.Section s = list().findSection(sectionName);
		return s == null ? 0 : s.items.size();
	}

	/** Position of the section's first item; -1 for an unknown or empty section. */
	public int GetFirstItemPositionOfSection(String sectionName) {
		UltimateListView v = list();
		UltimateListView.Section s = v.findSection(sectionName);
		if (s == null || s.items.isEmpty())
			return -1;
		return v.headerPosition(s) + 1;
	}

	/**
	 * Position of the section's header row; for a section without a header, the position just
	 * before its first item (so header position + n is the section's n-th item). -1 if unknown.
	 */
	public int GetHeaderPositionOfSection(String sectionName) {
		UltimateListView v = list();
		UltimateListView.Section s = v.findSection(sectionName);
		return s == null ? -1 : v.headerPosition(s);
	}

	/** Section name -> header position (see GetHeaderPositionOfSection), in list order. */
	public Map GetSectionsMap() {
		UltimateListView v = list();
		Map m = new Map();
		m.Initialize();
		for (UltimateListView.Section s : v.sections) {
			m.Put(s.name, v.headerPosition(s));
		}
		return m;
	}

	/** The ID of the row at this position (AdapterView.INVALID_ROW_ID for no row). */
	public long GetItemID(int position) {
		ArrayList<UltimateListView.Row> rows = list().rows();
		if (position < 0 || position >= rows.size())
			return AdapterView.INVALID_ROW_ID;
		return rows.get(position).id;
	}

	/**
	 * Position of the item with this ID, or -1. searchBackwards looks from the end, which only
	 * matters when an ID is used twice.
	 */
	public int GetPositionForID(long id, boolean searchBackwards) {
		ArrayList<UltimateListView.Row> rows = list().rows();
		int n = rows.size();
		for (int k = 0; k < n; k++) {
			int i = searchBackwards ? n - 1 - k : k;
			UltimateListView.Row r = rows.get(i);
			if (r.kind == UltimateListView.KIND_ITEM && r.id == id)
				return i;
		}
		return -1;
	}

	/** 0 = no selection, 1 = single, 2 = multiple. Clears the selection. */
	public void setSelectionMode(int mode) {
		UltimateListView v = list();
		v.selectionMode = mode;
		for (UltimateListView.Row r : v.rows()) {
			if (r.selected) {
				r.selected = false;
				r.needsFill = true;
			}
		}
		v.scheduleSync();
	}

	/** When set, the last selected row cannot be deselected. */
	public void setAtLeastOneSelection(boolean value) {
		list().atLeastOneSelection = value;
	}

	/** When set, clicking a row selects it (in multiple mode a second click deselects it). */
	public void setSelectWithClick(boolean value) {
		list().selectWithClick = value;
	}

	/** Selects or deselects the row and raises itemselectedstatechanged for each row that changed. */
	public void SetSelected(int position, boolean selected) {
		list().setSelected(position, selected);
	}

	public boolean IsSelected(int position) {
		return list().rows().get(position).selected;
	}

	/** Which swipes the row takes: 1 left, 2 right, 3 both, 0 none. */
	public void SetSwipeDirection(int position, byte direction) {
		list().rows().get(position).swipeDirection = direction;
	}

	/**
	 * Starts dragging the row: the next finger moves carry it (or dragViews, if given) and pick the
	 * drop position, lifting the finger drops it (dropped), CancelDrag ends it (dragcancelled).
	 * lift raises the row above the others while it is dragged.
	 */
	public void StartDrag(int position, boolean lift, ConcreteViewWrapper[] dragViews) {
		View[] views = null;
		if (dragViews != null) {
			views = new View[dragViews.length];
			for (int i = 0; i < dragViews.length; i++) {
				views[i] = (View) dragViews[i].getObject();
			}
		}
		list().startDrag(position, lift, views);
	}

	public boolean IsDragStarted() {
		return list().isDragStarted();
	}

	public void CancelDrag() {
		list().cancelDrag();
	}

	public void JumpTo(int position, boolean smooth) {
		list().jumpTo(position, smooth);
	}

	/** Scrolls the row at position to offset pixels below the list's top. */
	public void PlaceItemFromTop(int position, int offset) {
		list().placeFromTop(position, offset);
	}

	/** Scrolls as little as needed to show the whole row. */
	public void EnsureVisibility(int position) {
		list().ensureVisible(position);
	}

	public int GetFirstVisiblePosition() {
		return list().getFirstVisiblePosition();
	}

	/** Top of the visibleIndex-th visible row (0 = the first visible one), relative to the list's top. */
	public int GetVisibleTop(int visibleIndex) {
		return list().visibleTop(visibleIndex);
	}

	public void StopScrolling() {
		list().stopScrolling();
	}

	public void setDividerHeight(int height) {
		UltimateListView v = list();
		v.dividerHeight = height;
		v.applyDivider();
	}

	public void setDividerDrawable(Drawable drawable) {
		UltimateListView v = list();
		v.dividerDrawable = drawable;
		v.applyDivider();
	}

	public void SetPadding(int left, int top, int right, int bottom) {
		UltimateListView v = list();
		v.setPadding(left, top, right, bottom);
		v.scheduleSync();
	}
}
