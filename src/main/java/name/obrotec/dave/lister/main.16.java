package name.obrotec.dave.lister;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class main extends Activity implements B4AActivity {
    // Set when the edit_list activity is opened for the current list.
    public static boolean _editlistopened;
    // Set when an item has been unticked through the undo button.
    public static boolean _itemunticked;
    // Ticked items, most recent last, used by the undo button.
    public static List _tickeditems;
    public static main mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public XmlLayoutBuilder _xmlbuilder = null;
    public edit_list _edit_list = null;
    public globals _globals = null;
    public starter _starter = null;

    public static String _sortspinner_itemclick(int position, Object value) throws Exception {
        // Spinner positions are zero based, the sort constants are matched against position + 1.
        if (globals._currentlist.mode == globals._mode_edit) {
            // BA.switchObjectToInt returns the index of the first matching sort constant, so cases
            // 0 to 3 follow the argument order; a value matching none falls to default and -1.
            switch (BA.switchObjectToInt(position + 1, globals._sort_alpha, globals._sort_group_alpha,
                    globals._sort_manual, globals._sort_group_manual)) {
                case 0:
                    // Refresh and mark the list changed only when the order actually differs, so
                    // picking the current order again leaves _listchanged alone.
                    if (globals._currentlist.sortOrderEdit != globals._sort_alpha) {
                        globals._currentlist.sortOrderEdit = globals._sort_alpha;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                case 1:
                    if (globals._currentlist.sortOrderEdit != globals._sort_group_alpha) {
                        globals._currentlist.sortOrderEdit = globals._sort_group_alpha;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                case 2:
                    if (globals._currentlist.sortOrderEdit != globals._sort_manual) {
                        globals._currentlist.sortOrderEdit = globals._sort_manual;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                case 3:
                    if (globals._currentlist.sortOrderEdit != globals._sort_group_manual) {
                        globals._currentlist.sortOrderEdit = globals._sort_group_manual;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                default:
                    Common.MsgboxAsync(BA.ObjectToCharSequence("unknown edit position = " + BA.NumberToString(position)),
                            BA.ObjectToCharSequence("sortSpinner_ItemClick"), processBA);
                    break;
            }
        } else {
            // Outside edit mode the same choices set sortOrderUse, so edit and use orders are kept
            // separately per list.
            switch (BA.switchObjectToInt(position + 1, globals._sort_alpha, globals._sort_group_alpha,
                    globals._sort_manual, globals._sort_group_manual)) {
                case 0:
                    if (globals._currentlist.sortOrderUse != globals._sort_alpha) {
                        globals._currentlist.sortOrderUse = globals._sort_alpha;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                case 1:
                    if (globals._currentlist.sortOrderUse != globals._sort_group_alpha) {
                        globals._currentlist.sortOrderUse = globals._sort_group_alpha;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                case 2:
                    if (globals._currentlist.sortOrderUse != globals._sort_manual) {
                        globals._currentlist.sortOrderUse = globals._sort_manual;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                case 3:
                    if (globals._currentlist.sortOrderUse != globals._sort_group_manual) {
                        globals._currentlist.sortOrderUse = globals._sort_group_manual;
                        _refreshlist();
                        globals._listchanged = true;
                    }
                    break;
                default:
                    Common.MsgboxAsync(BA.ObjectToCharSequence("unknown use position = " + BA.NumberToString(position)),
                            BA.ObjectToCharSequence("sortSpinner_ItemClick"), processBA);
                    break;
            }
        }
        return "";
    }

    public static String _switchtheme() throws Exception {
        int theme = globals._gettheme(mostCurrent.activityBA);
        int themeId;
        if (theme == globals._theme_dark) {
            themeId = mostCurrent._xmlbuilder.GetResourceId("style", "MyDarkTheme");
        } else {
            themeId = mostCurrent._xmlbuilder.GetResourceId("style", "MyLightTheme");
        }
        // A resource id of 0 means the named style was not found, so the current theme is kept.
        if (themeId == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("switchTheme: theme not available"), false);
            return "";
        }
        // Returning when the theme is already applied avoids rewriting the file and restarting the
        // activity.
        if (themeId == starter._theme_value) {
            return "";
        }
        // Remember the chosen theme and restart the activity so that it takes effect.
        Common.File.WriteString(globals._file_root, "theme.txt", BA.NumberToString(themeId));
        // starter._theme_value is updated before the restart so the new activity and the next call
        // see the applied theme.
        starter._theme_value = themeId;
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, getObject());
        return "";
    }

    public static String _titlelabel_click() throws Exception {
        // The mode is set before starting edit_list so it opens on the existing list rather than a
        // new one.
        globals._editlistmode = globals._edit_list_existing;
        _editlistopened = true;
        Common.StartActivity(processBA, edit_list.getObject());
        return "";
    }

    public static String _undofab_click() throws Exception {
        if (_tickeditems.getSize() == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No more items to untick"), false);
        } else {
            _untick_last();
        }
        return "";
    }

    /**
     * Precondition: _tickeditems must be non-empty, since index size - 1 is read without a check;
     * _undofab_click guards this.
     */
    public static String _untick_last() throws Exception {
        globals._shopitem item = (globals._shopitem) _tickeditems.Get(_tickeditems.getSize() - 1);
        globals._setitemstate(mostCurrent.activityBA, item, true);
        // The item is read before removal so its name and ID stay usable for the toast and
        // selection below.
        _tickeditems.RemoveAt(_tickeditems.getSize() - 1);
        Common.ToastMessageShow(BA.ObjectToCharSequence("Unticked " + item.name), false);
        globals._selecteditemid = item.ID;
        // The flag and selected ID are set before _refreshlist so the refresh can see them.
        _itemunticked = true;
        _refreshlist();
        return "";
    }

    public static String _showallgroups() throws Exception {
        BA.IterableList groups = globals._currentlist.groups;
        // The size is read once, so groups added by _showgroup during the loop are not visited.
        int size = groups.getSize();
        for (int i = 0; i < size; i++) {
            _showgroup((globals._shopgroup) groups.Get(i));
        }
        return "";
    }
}
