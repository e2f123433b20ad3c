package name.obrotec.dave.lister;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

/**
 * Shopping-list screen. The static handlers reach the current screen's views and fields through
 * mostCurrent.
 */
public class main extends Activity implements B4AActivity {
    public static List _removeditems;
    public static int _swipepanelindex;
    public static int _swipethreshold;
    public static main mostCurrent;
    public static BA processBA;
    BA activityBA;
    public BitmapDrawable _tickedbackground = null;
    public BitmapDrawable _untickedbackground = null;
    public BitmapDrawable _swipeonlybackground = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _selectedtoggle = null;
    public UltimateListViewWrapper _listulv = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _batchneededtoggle = null;
    public edit_item _edit_item = null;
    public shopstore _shopstore = null;

    public static String _listulv_swipeend(int rowId, PanelWrapper rowPanel, int deltaX, int direction, float speed)
            throws Exception {
        // Swipe state is reset first, so it is cleared even though the row's outcome is still to
        // be decided.
        _resetswipestate();
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) rowPanel.GetView(0).getObject()))
                .setVisible(false);
        PanelWrapper slidingPanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) rowPanel.GetView(_swipepanelindex).getObject());
        // Swiped far enough: toggle the item's needed state
        if (Common.Abs(slidingPanel.getLeft()) > _swipethreshold) {
            slidingPanel.setLeft(0);
            // The sliding panel's tag holds the item ID.
            int itemId = (int) BA.ObjectToNumber(slidingPanel.getTag());
            shopstore._shopitem item = shopstore._getitembyid(main.mostCurrent.activityBA, itemId,
                    shopstore._currentshoplist);
            shopstore._setneeded(main.mostCurrent.activityBA, item, Common.Not(item.needed));
            // An item that became needed stays in place, so a redraw is enough.
            if (item.needed) {
                main.mostCurrent._listulv.RefreshContent();
            } else {
                // An item just marked not needed leaves the visible list only when the list
                // removes completed items; it is also kept in _removeditems.
                if (shopstore._currentshoplist.removeCompleted) {
                    _removeitemfromlist(item);
                    _removeditems.Add(item);
                } else {
                    main.mostCurrent._listulv.RefreshContent();
                    _updatelistdisplay();
                }
            }
            // Both outcomes of a completed swipe flag the list as changed and refresh the header.
            shopstore._listchanged = true;
            _updateheader();
        } else {
            // Not far enough: snap back and restore the toggle's background
            slidingPanel.setLeft(0);
            // The toggle is always the last child of the sliding panel.
            CompoundButtonWrapper.ToggleButtonWrapper toggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
                    (ToggleButton) slidingPanel.GetView(slidingPanel.getNumberOfViews() - 1).getObject());
            int tickMode = shopstore._tickmode;
            // In swipe-only mode the swipe-only background is used whatever the toggle's checked
            // state is.
            if (tickMode == shopstore._tick_swipe_only) {
                toggle.setBackground(main.mostCurrent._swipeonlybackground.getObject());
            } else if (toggle.getChecked()) {
                toggle.setBackground(main.mostCurrent._tickedbackground.getObject());
            } else {
                toggle.setBackground(main.mostCurrent._untickedbackground.getObject());
            }
        }
        return "";
    }

    public static String _loaddifferentlist(Object[] os) throws Exception {
        shopstore._shoplist shoplist = shopstore._getshoplistbyid(main.mostCurrent.activityBA,
                (int) BA.ObjectToNumber(os[0]));
        shopstore._setcurrentshoplist(main.mostCurrent.activityBA, shoplist);
        // The resume path is rerun so the screen redraws for the newly current list.
        _activity_resume();
        return "";
    }

    public static void _markallasneeded(boolean needed) throws Exception {
        new ResumableSub_markAllAsNeeded(null, needed).resume(processBA, null);
    }

    public static String _menubadgebutton_click() throws Exception {
        _menubutton_click();
        return "";
    }

    public static String _menubutton_click() throws Exception {
        mostCurrent._drawer.OpenDrawer();
        return "";
    }

    // True when the current list is shown grouped for the active mode and sort order
    public static boolean _isgrouped() throws Exception {
        // Grouping needs groupExpand. Each mode then checks its own sort order, and only
        // group-alpha and group-manual count as grouped. Any other mode is never grouped.
        if (shopstore._currentshoplist.groupExpand) {
            int mode = shopstore._currentshoplist.mode;
            if (mode == shopstore._mode_edit) {
                int sortOrderEdit = shopstore._currentshoplist.sortOrderEdit;
                if (sortOrderEdit == shopstore._sort_group_alpha) {
                    return true;
                }
                int sortOrderEdit1 = shopstore._currentshoplist.sortOrderEdit;
                if (sortOrderEdit1 == shopstore._sort_group_manual) {
                    return true;
                }
            }
            int mode1 = shopstore._currentshoplist.mode;
            if (mode1 == shopstore._mode_use) {
                int sortOrderUse = shopstore._currentshoplist.sortOrderUse;
                if (sortOrderUse != shopstore._sort_group_alpha) {
                    int sortOrderUse1 = shopstore._currentshoplist.sortOrderUse;
                    if (sortOrderUse1 != shopstore._sort_group_manual) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static String _namebutton_click() throws Exception {
        ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(main.mostCurrent.activityBA));
        int itemId = (int) BA.ObjectToNumber(button.getTag());
        shopstore._shopitem item = shopstore._getitembyid(main.mostCurrent.activityBA, itemId,
                shopstore._currentshoplist);
        // The editing ID and group are set before the editor opens, so it starts on this item with
        // no group.
        shopstore._editingitemid = item.ID;
        edit_item._groupid = shopstore._no_group_id;
        _openedititem();
        return "";
    }

    public static String _namebutton_longclick() throws Exception {
        ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(main.mostCurrent.activityBA));
        int itemId = (int) BA.ObjectToNumber(button.getTag());
        _showitemmenu(shopstore._getitembyid(main.mostCurrent.activityBA, itemId,
                shopstore._currentshoplist));
        return "";
    }

    public static String _navdrawer_drawerclosed(int position) throws Exception {
        // The drawer list jumps back to the top without animation, so it starts there next time.
        mostCurrent._drawerlist.JumpTo(0, false);
        return "";
    }

    public static String _navdrawer_draweropened(int position) throws Exception {
        // Opening the drawer closes the batch bar and the search before the drawer content is
        // rebuilt.
        _showbatch(false);
        _searchclosebutton_click();
        _refreshdrawer();
        return "";
    }

    public static String _navdrawer_drawerslide(float offset, int position) throws Exception {
        // The slide offset drives the menu icon's animation.
        mostCurrent._menuicon.setOffset(offset);
        return "";
    }

    public static String _neededmenu_closed() throws Exception {
        mostCurrent._batchneededtoggle.setChecked(false);
        return "";
    }

    public static String _neededmenu_itemclicked(MenuItemWrapper menuItem) throws Exception {
        // The batch toggle is unchecked before the choice is handled, so it is also cleared on the
        // no-op path.
        main.mostCurrent._batchneededtoggle.setChecked(false);
        Integer menuId = menuItem.getId();
        Integer allNeeded = shopstore._menu_all_needed;
        // switchObjectToInt gives 0 for all needed, 1 for all unneeded and -1 for any other ID.
        // That last case changes nothing and reports "0 items marked as ".
        int choice = BA.switchObjectToInt(menuId, allNeeded, shopstore._menu_all_unneeded);
        String state;
        int count;
        if (choice != 0) {
            if (choice != 1) {
                state = "";
                count = 0;
            } else {
                BA.IterableList items = shopstore._currentshoplist.items;
                int size = items.getSize();
                count = 0;
                for (int index = 0; index < size; index++) {
                    shopstore._shopitem item = (shopstore._shopitem) items.Get(index);
                    // Only selected items change. With 3 selected the toast reads "3 items marked
                    // as unneeded".
                    if (item.selected) {
                        shopstore._setneeded(main.mostCurrent.activityBA, item, false);
                        count++;
                    }
                }
                state = "unneeded";
            }
        } else {
            BA.IterableList items = shopstore._currentshoplist.items;
            int size = items.getSize();
            count = 0;
            for (int index = 0; index < size; index++) {
                shopstore._shopitem item = (shopstore._shopitem) items.Get(index);
                if (item.selected) {
                    shopstore._setneeded(main.mostCurrent.activityBA, item, true);
                    count++;
                }
            }
            state = "needed";
        }
        _refreshlist();
        Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(count) + " items marked as " + state), false);
        shopstore._listchanged = true;
        return "";
    }

    public static void _neededtoggle_click() throws Exception {
        new ResumableSub_neededToggle_Click(null).resume(processBA, null);
    }

    public static String _neededtoggle_longclick() throws Exception {
        Integer mode = shopstore._currentshoplist.mode;
        Integer modeEdit = shopstore._mode_edit;
        // Edit mode opens the item menu. Use mode shows the item as "name (quantity)" and keeps
        // the pressed toggle in _selectedtoggle. Any other mode does nothing.
        int choice = BA.switchObjectToInt(mode, modeEdit, shopstore._mode_use);
        if (choice != 0) {
            if (choice == 1) {
                main.mostCurrent._selectedtoggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
                        (ToggleButton) Common.Sender(main.mostCurrent.activityBA));
                int itemId = (int) BA.ObjectToNumber(main.mostCurrent._selectedtoggle.getTag());
                shopstore._shopitem item = shopstore._getitembyid(main.mostCurrent.activityBA, itemId,
                        shopstore._currentshoplist);
                Common.ToastMessageShow(BA.ObjectToCharSequence(item.name + " ("
                        + BA.NumberToString(item.quantity) + ")"), false);
            }
        } else {
            CompoundButtonWrapper.ToggleButtonWrapper toggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
                    (ToggleButton) Common.Sender(main.mostCurrent.activityBA));
            int itemId = (int) BA.ObjectToNumber(toggle.getTag());
            _showitemmenu(shopstore._getitembyid(main.mostCurrent.activityBA,
                    itemId, shopstore._currentshoplist));
        }
        return "";
    }
}
