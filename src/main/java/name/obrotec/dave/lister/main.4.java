package name.obrotec.dave.lister;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.navdrawer.NavigationDrawer;
import de.amberhome.navdrawer.SlideDrawableWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

/**
 * Activity whose UI state sits in static fields and in the instance held by mostCurrent, so the
 * static handlers below reach views only through mostCurrent.
 */
public class main extends Activity implements B4AActivity{

	public static String _layout_name_options = "";
	public static int _search_found_both;
	public static int _search_found_name;
	public static int _search_found_note;
	public static int _search_none;
	public static int _search_not_found;
	public static boolean scrollToItemPending;
	public static boolean scrollToSectionPending;
	public static boolean batchMode;
	public static int notesItemId;
	public static boolean searchVisible;
	public static boolean layoutsLoaded;
	public static long lastClickTime;
	public static int pendingPosition;
	public static int pendingAction;
	public static int matchCount;
	public static main mostCurrent;
    BA activityBA;
	
	public PanelWrapper _titlepanel = null;
	public UltimateListViewWrapper _listulv = null;
	public PanelWrapper _notespanel = null;
	public IME keyboard = null;
	public LabelWrapper _nolistlabel = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchgrouptoggle = null;
	public groups groupsModule = null;
	public c shopStore = null;

	/**
	 * Resets all per-activity state and replaces every view wrapper with a fresh, empty one, so it
	 * must run before any handler touches these fields.
	 */
	public static String _globals() throws Exception {
		mostCurrent.layoutBuilder = new XmlLayoutBuilder();
		pendingPosition = 0;
		pendingAction = 0;
		mostCurrent.tipsFirst = new dotips();
		mostCurrent.tipsSecond = new dotips();
		// lastClickTime starts at c._no_value, meaning no click has been recorded yet.
		lastClickTime = c._no_value;
		notesItemId = 0;
		matchCount = 0;
		layoutsLoaded = false;
		mostCurrent.checkedIconLeft = new BitmapDrawable();
		mostCurrent.checkedIconRight = new BitmapDrawable();
		mostCurrent.uncheckedIcon = new BitmapDrawable();
		mostCurrent.partialIcon = new BitmapDrawable();
		mostCurrent.batchIcon = new BitmapDrawable();
		mostCurrent._titlepanel = new PanelWrapper();
		mostCurrent._searchpanel = new PanelWrapper();
		mostCurrent._batchpanel = new PanelWrapper();
		mostCurrent._menubutton = new ButtonWrapper();
		mostCurrent._menubadgebutton = new ButtonWrapper();
		mostCurrent._searchbutton = new ButtonWrapper();
		mostCurrent._titlelabel = new LabelWrapper();
		mostCurrent._edittoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._usetoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._overflowtoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent.currentBatchToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent.batchMultiToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._listulv = new UltimateListViewWrapper();
		mostCurrent.drawerList = new UltimateListViewWrapper();
		mostCurrent._addfab = new FloatingActionButtonWrapper();
		mostCurrent._undofab = new FloatingActionButtonWrapper();
		mostCurrent._cleanfab = new FloatingActionButtonWrapper();
		mostCurrent._sidebarpanel = new PanelWrapper();
		mostCurrent.drawer = new NavigationDrawer();
		mostCurrent.slideDrawable = new SlideDrawableWrapper();
		mostCurrent._waitpanel = new PanelWrapper();
		mostCurrent._finishedpanel = new PanelWrapper();
		mostCurrent._finishedtext = new LabelWrapper();
		mostCurrent._finishedicon = new LabelWrapper();
		mostCurrent.finishedLabel = new LabelWrapper();
		mostCurrent._notessv = new ScrollViewWrapper();
		mostCurrent._notespanel = new PanelWrapper();
		mostCurrent._notesclosebutton = new ButtonWrapper();
		mostCurrent._searchmet = new MaskedEditTextWrapper();
		mostCurrent._searchclosebutton = new ButtonWrapper();
		mostCurrent._searchresultlabel = new LabelWrapper();
		mostCurrent.keyboard = new IME();
		mostCurrent._nolistlabel = new LabelWrapper();
		mostCurrent._editawakelabel = new LabelWrapper();
		mostCurrent._useawakelabel = new LabelWrapper();
		mostCurrent._batchclosebutton = new ButtonWrapper();
		mostCurrent._batchdeletebutton = new ButtonWrapper();
		mostCurrent._batchgrouptoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._batchneededtoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._batchquantitytoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._batchselectallbutton = new ButtonWrapper();
		mostCurrent._batchselectnonebutton = new ButtonWrapper();
		mostCurrent._batchselectmixedbutton = new ButtonWrapper();
		mostCurrent._batchselectedlabel = new LabelWrapper();
		mostCurrent._batchgrouplabel = new LabelWrapper();
		mostCurrent._batchneededlabel = new LabelWrapper();
		mostCurrent._batchquantitylabel = new LabelWrapper();
		mostCurrent._resetbutton = new ButtonWrapper();
		mostCurrent._resetlabel = new LabelWrapper();
		return "";
	}

	public static String _groupbutton_click() throws Exception {
		ButtonWrapper button = new ButtonWrapper();
		button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
				(Button) Common.Sender(mostCurrent.activityBA));
		Map sections = new Map();
		sections = mostCurrent._listulv.GetSectionsMap();
		// A button whose tag equals the second section key opens the _layout_name_options section;
		// any other button opens the section named by its own tag.
		if (button.getTag().equals(sections.GetKeyAt(1))) {
			c.showSection(mostCurrent.activityBA, mostCurrent._listulv, _layout_name_options, false);
		} else {
			c.showSection(mostCurrent.activityBA, mostCurrent._listulv,
					BA.ObjectToString(button.getTag()), false);
		}
		return "";
	}

	public static String _grouplabel_click() throws Exception {
		int mode = c.currentList.mode;
		// group labels only open the group editor in edit mode, outside batch mode
		if (mode == c._mode_edit && !batchMode) {
			LabelWrapper label = new LabelWrapper();
			label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
					(TextView) Common.Sender(mostCurrent.activityBA));
			// Set before editing, so the next updateListVisibility scrolls to the selected group's
			// section.
			scrollToSectionPending = true;
			editGroup((int) BA.ObjectToNumber(label.getTag()));
		}
		return "";
	}

	public static String _groupmenu_closed() throws Exception {
		// Unchecked on close and on item click, so the toggle is never left checked once the menu
		// is gone.
		mostCurrent._batchgrouptoggle.setChecked(false);
		return "";
	}

	public static String _groupmenu_itemclicked(MenuItemWrapper item) throws Exception {
		mostCurrent._batchgrouptoggle.setChecked(false);
		BA.IterableList items = c.currentList.items;
		int size = items.getSize();
		int movedCount = 0;
		// move every selected item that is not already in the chosen group
		for (int index = 0; index < size; index++) {
			c._shopitem shopItem = (c._shopitem) items.Get(index);
			if (shopItem.selected && shopItem.groupID != item.getId()) {
				shopItem.groupID = item.getId();
				c.saveItem(mostCurrent.activityBA, shopItem);
				movedCount++;
			}
		}
		// The list is saved once after the loop, even when no item moved.
		c.saveList(mostCurrent.activityBA, c.currentList);
		refreshList();
		updateBatchPanel();
		// With three moved items the toast reads "3 items moved to" followed by the group name.
		String movedText = BA.NumberToString(movedCount);
		Common.ToastMessageShow(BA.ObjectToCharSequence(movedText + " items moved to "
				+ c.getGroup(mostCurrent.activityBA, item.getId()).name), false);
		c.listChanged = true;
		return "";
	}

	public static String _hidekeyboard() throws Exception {
		mostCurrent.keyboard.HideKeyboard(mostCurrent.activityBA);
		return "";
	}

	/**
	 * Shows a hint label when the list is empty or a search has no matches,
	 * otherwise shows the list and performs any pending scroll.
	 */
	public static String updateListVisibility() throws Exception {
		// An empty list takes priority over a search with no matches.
		if (c.currentList.items.getSize() == 0) {
			mostCurrent._listulv.setVisible(false);
			mostCurrent._nolistlabel.setText(BA.ObjectToCharSequence("Add your first item!"));
			mostCurrent._nolistlabel.setVisible(true);
			mostCurrent._nolistlabel.BringToFront();
		} else if (matchCount == 0 && searchVisible) {
			mostCurrent._listulv.setVisible(false);
			mostCurrent._nolistlabel.setText(BA.ObjectToCharSequence("No matches"));
			mostCurrent._nolistlabel.setVisible(true);
			mostCurrent._nolistlabel.BringToFront();
		} else {
			mostCurrent._nolistlabel.setVisible(false);
			// While a search is visible, pending scrolls are skipped and their flags stay set
			// until it closes. An item scroll wins over a section scroll, which then stays
			// pending.
			if (scrollToItemPending && !searchVisible) {
				UltimateListViewWrapper list = mostCurrent._listulv;
				int position = list.GetPositionForID(c.scrollItemId, false);
				list.PlaceItemFromTop(position, c.scrollOffset);
				// The flag and id are cleared so the item scroll happens only once.
				scrollToItemPending = false;
				c.scrollItemId = c._no_value;
			} else if (scrollToSectionPending && !searchVisible) {
				String sectionName = c.getGroupSectionName(mostCurrent.activityBA, groups.selectedGroupId);
				UltimateListViewWrapper list = mostCurrent._listulv;
				int position = list.GetFirstItemPositionOfSection(sectionName);
				int offset = c.scrollOffset;
				c.smoothScrollTo(mostCurrent.activityBA, list, position, offset, c._duration_very_short);
				scrollToSectionPending = false;
			} else if (searchVisible) {
				// During a search every refresh jumps back to the first match.
				mostCurrent._listulv.JumpTo(0, false);
			}
		}
		return "";
	}

	/** Moves the notes panel below the list and clears the item whose notes were shown. */
	public static String hideNotesPanel() throws Exception {
		// The top is the title height plus the list height; for example 56 plus 600 gives 656. The
		// width is the full screen width and the height is unchanged.
		mostCurrent._notespanel.SetLayout(0,
				mostCurrent._titlepanel.getHeight() + mostCurrent._listulv.getHeight(),
				Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._notespanel.getHeight());
		// c._no_value means no item's notes are shown.
		notesItemId = c._no_value;
		return "";
	}

	/** Tells whether the search text is found in the item's name, its note, both or neither. */
	public static int searchMatch(c._shopitem shopItem) throws Exception {
		// Both sides are lowercased, so matching ignores case.
		String searchText = mostCurrent._searchmet.getText().toLowerCase();
		// Returns early because an empty string is contained in every name and note.
		if (searchText.equals("")) {
			return _search_none;
		}
		// The name is checked first; both is returned only when the note also contains the text.
		if (shopItem.name.toLowerCase().contains(searchText)) {
			if (shopItem.note.toLowerCase().contains(searchText)) {
				return _search_found_both;
			}
			return _search_found_name;
		}
		if (shopItem.note.toLowerCase().contains(searchText)) {
			return _search_found_note;
		}
		return _search_not_found;
	}
}
