package name.obrotec.dave.lister;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Holds the shared state for all shopping lists, the current list and the global settings, and
 * saves them to files under _file_root.
 */
public class ShopListStore {
    private static ShopListStore mostCurrent = new ShopListStore();
    public static int _mode_edit = 0;
    public static int _mode_use = 0;

    public static String _file_root = "";
    public static String _dev_folder = "";
    public static int _no_value = 0;
    public static int _saved_item_digits = 0;
    public static int _saved_group_digits = 0;
    public static String _global_file_name = "";
    public static List shoplists = null;
    public static _shoplist currentShoplist = null;
    public static int currentShopListID = 0;
    public static int maxItemId = 0;
    public static int exportedItemCount = 0;
    public static int dialogResultCode = 0;
    public static boolean soundEnabledCache = false;
    public static int appTheme = 0;
    public static int addMode = 0;
    public static int layoutSize = 0;
    public static int tickMethod = 0;
    public static int awakeState = 0;
    public static int listOrder = 0;
    public static anywheresoftware.b4a.objects.RuntimePermissions permissions = null;
    public static name.obrotec.dave.lister.fileprovider fileProvider = null;
    public static boolean isFileProviderReady = false;
    public static int backupState = 0;
    public static long lastBackupDate = 0L;
    public static int useColorIndex = 0;

    /**
     * One shopping list with its groups and items. Initialize gives empty lists and zero or false
     * for every other field.
     */
    public static class _shoplist {
        public boolean IsInitialized;
        public int ID;
        public String name;
        public anywheresoftware.b4a.objects.collections.List groups;
        public anywheresoftware.b4a.objects.collections.List items;
        public int mode;
        public int sortOrderEdit;
        public int sortOrderUse;
        public int highestItemID;
        public int highestGroupID;
        public int iconIndex;
        public boolean showQuantity;
        public boolean showNote;
        public boolean removeCompleted;
        public boolean groupExpand;
        public long updatedTime;
        public int menuIndex;

        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            name = "";
            groups = new List();
            items = new List();
            mode = 0;
            sortOrderEdit = 0;
            sortOrderUse = 0;
            highestItemID = 0;
            highestGroupID = 0;
            iconIndex = 0;
            showQuantity = false;
            showNote = false;
            removeCompleted = false;
            groupExpand = false;
            updatedTime = 0L;
            menuIndex = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _shopgroup {
        public boolean IsInitialized;
        public int ID;
        public String name;
        public int colorIndex;
        public boolean expandEdit;
        public boolean expandUse;
        public int itemTotal;
        public int selectState;
        public int groupIndex;

        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            name = "";
            colorIndex = 0;
            expandEdit = false;
            expandUse = false;
            itemTotal = 0;
            selectState = 0;
            groupIndex = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One entry in a list; manualIndex is its position in the whole list and manualGroupIndex its
     * position within its run of same-group items.
     */
    public static class _shopitem {
        public boolean IsInitialized;
        public int ID;
        public boolean needed;
        public String name;
        public int quantity;
        public int groupID;
        public String note;
        public int manualIndex;
        public int manualGroupIndex;
        public boolean crossedOut;
        public boolean selected;

        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            needed = false;
            name = "";
            quantity = 0;
            groupID = 0;
            note = "";
            manualIndex = 0;
            manualGroupIndex = 0;
            crossedOut = false;
            selected = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Reads a text file and drops a leading byte order mark, if any.
    public static String readStringWithoutBom(BA ba, String dir, String fileName) throws Exception {
        String content = File.ReadString(dir, fileName);
        if (content.startsWith(BA.ObjectToString(Character.valueOf(Common.Chr(0xFEFF))))) {
            content = content.substring(1);
        }
        return content;
    }

    public static String deleteFileIfExists(BA ba, String fileName) throws Exception {
        if (File.Exists(_file_root, fileName)) {
            File.Delete(_file_root, fileName);
        }
        return "";
    }

    public static String updateGroupIndexes(BA ba, _shoplist shoplist) throws Exception {
        // groupIndex becomes the group's position in the list; an empty list gives n = -1 and no
        // passes.
        int n = shoplist.groups.getSize() - 1;
        for (int i = 0; i <= n; i++) {
            _shopgroup group = (_shopgroup) shoplist.groups.Get((int) i);
            group.groupIndex = (int) i;
        }
        return "";
    }

    // Numbers consecutive items of the same group, starting again at 0 when the group changes.
    public static String updateManualGroupIndexes(BA ba, _shoplist shoplist) throws Exception {
        // The starting value -3 makes the first item always begin a new run. Runs are by
        // adjacency, not by group, so group IDs 5,5,7,5 get indexes 0,1,0,0; the items must
        // already be ordered by group for each group to be numbered once.
        int lastGroupID = -3;
        int index = 0;
        BA.IterableList items = shoplist.items;
        int n = items.getSize();
        for (int i = 0; i < n; i++) {
            _shopitem item = (_shopitem) items.Get(i);
            if (item.groupID == lastGroupID) {
                index++;
                item.manualGroupIndex = index;
            } else {
                item.manualGroupIndex = 0;
                index = 0;
                lastGroupID = item.groupID;
            }
        }
        return "";
    }

    public static String updateManualIndexes(BA ba, _shoplist shoplist) throws Exception {
        // manualIndex becomes the item's position in the list, starting at 0.
        int n = shoplist.items.getSize() - 1;
        for (int i = 0; i <= n; i++) {
            _shopitem item = (_shopitem) shoplist.items.Get((int) i);
            item.manualIndex = (int) i;
        }
        return "";
    }

    public static String updateMenuIndexes(BA ba) throws Exception {
        // Sorting first means the renumbering keeps the existing menu order and closes any gaps,
        // so indexes 0,2,5 become 0,1,2.
        sortShoplistsByMenuIndex(ba);
        int n = shoplists.getSize() - 1;
        for (int i = 0; i <= n; i++) {
            _shoplist shoplist = (_shoplist) shoplists.Get((int) i);
            shoplist.menuIndex = (int) i;
        }
        return "";
    }

    public static String clearCrossedOut(BA ba) throws Exception {
        // Only the current list is cleared.
        BA.IterableList items = currentShoplist.items;
        int n = items.getSize();
        for (int i = 0; i < n; i++) {
            _shopitem item = (_shopitem) items.Get(i);
            item.crossedOut = false;
        }
        return "";
    }

    // Saves every list by making each one current in turn, then restores the previous current list.
    public static String saveAllShoplists(BA ba) throws Exception {
        // saveCurrentShoplist only works on the current list, so each list is made current before
        // it is saved. The current list must not be null, because restoring it reads its ID.
        _shoplist savedCurrentShoplist = currentShoplist;
        BA.IterableList shoplistsCopy = shoplists;
        int n = shoplistsCopy.getSize();
        for (int i = 0; i < n; i++) {
            _shoplist shoplist = (_shoplist) shoplistsCopy.Get(i);
            setCurrentShoplist(ba, shoplist);
            saveCurrentShoplist(ba);
        }
        // Restoring also recomputes maxItemId and exportedItemCount for the restored list.
        setCurrentShoplist(ba, savedCurrentShoplist);
        return "";
    }

    public static String saveCurrentShoplist(BA ba) throws Exception {
        Common.LogImpl("423396353", "saveCurrentShoplist", 0);
        Map listMap = new Map();
        listMap.Initialize();
        listMap.Put((Object) "listID", (Object) currentShoplist.ID);
        listMap.Put((Object) "listName", (Object) currentShoplist.name);
        listMap.Put((Object) "itemTotal", (Object) currentShoplist.items.getSize());
        listMap.Put((Object) "groupTotal", (Object) currentShoplist.groups.getSize());
        listMap.Put((Object) "mode", (Object) currentShoplist.mode);
        listMap.Put((Object) "sortOrderEdit", (Object) currentShoplist.sortOrderEdit);
        listMap.Put((Object) "sortOrderUse", (Object) currentShoplist.sortOrderUse);
        listMap.Put((Object) "iconIndex", (Object) currentShoplist.iconIndex);
        listMap.Put((Object) "showQuantity", (Object) currentShoplist.showQuantity);
        listMap.Put((Object) "showNote", (Object) currentShoplist.showNote);
        listMap.Put((Object) "groupExpand", (Object) currentShoplist.groupExpand);
        listMap.Put((Object) "removeCompleted", (Object) currentShoplist.removeCompleted);
        // The file records the save time, not currentShoplist.updatedTime.
        listMap.Put((Object) "updatedTime", (Object) DateTime.getNow());
        listMap.Put((Object) "menuIndex", (Object) currentShoplist.menuIndex);
        prepareItemsForSave(ba, currentShoplist);
        arrangeItemsForSave(ba, currentShoplist);
        BA.IterableList items = currentShoplist.items;
        int n = items.getSize();
        int index = 0;
        for (int i = 0; i < n; i++) {
            _shopitem item = (_shopitem) items.Get(i);
            index++;
            // Item keys are numbered from 1 and zero-padded to _saved_item_digits, so with 3
            // digits the seventh item's ID is stored as "item007ID". Numbering follows the order
            // left by arrangeItemsForSave, not the manualIndex values.
            String prefix = "item" + Common.NumberFormat2(index, _saved_item_digits, 0, 0, false);
            listMap.Put((Object) (prefix + "ID"), (Object) item.ID);
            // Names and notes are trimmed only in the saved copy; the in-memory item keeps any
            // surrounding spaces.
            listMap.Put((Object) (prefix + "name"), (Object) item.name.trim());
            // needed and crossedOut are written as integers through boolToInt, while the group
            // expand flags below are written as booleans; a reader of the file must handle both
            // forms.
            listMap.Put((Object) (prefix + "needed"), (Object) boolToInt(ba, item.needed));
            listMap.Put((Object) (prefix + "quantity"), (Object) item.quantity);
            listMap.Put((Object) (prefix + "groupID"), (Object) item.groupID);
            listMap.Put((Object) (prefix + "note"), (Object) item.note.trim());
            listMap.Put((Object) (prefix + "manualIndex"), (Object) item.manualIndex);
            listMap.Put((Object) (prefix + "manualGroupIndex"), (Object) item.manualGroupIndex);
            listMap.Put((Object) (prefix + "crossedOut"), (Object) boolToInt(ba, item.crossedOut));
        }
        arrangeGroupsForSave(ba, currentShoplist);
        BA.IterableList groups = currentShoplist.groups;
        int n2 = groups.getSize();
        int index2 = 0;
        for (int i2 = 0; i2 < n2; i2++) {
            _shopgroup group = (_shopgroup) groups.Get(i2);
            index2++;
            // Group keys follow the same scheme as item keys, padded to _saved_group_digits.
            String prefix2 = "group" + Common.NumberFormat2(index2, _saved_group_digits, 0, 0, false);
            listMap.Put((Object) (prefix2 + "ID"), (Object) group.ID);
            listMap.Put((Object) (prefix2 + "name"), (Object) group.name.trim());
            listMap.Put((Object) (prefix2 + "color"), (Object) group.colorIndex);
            listMap.Put((Object) (prefix2 + "expandEdit"), (Object) group.expandEdit);
            listMap.Put((Object) (prefix2 + "expandUse"), (Object) group.expandUse);
            listMap.Put((Object) (prefix2 + "groupIndex"), (Object) group.groupIndex);
        }
        // The list file is named from the list ID, so saving a list overwrites its previous file.
        File.WriteMap(_file_root, getListFileName(ba, currentShoplist.ID), listMap);
        // The same map is copied to a subfolder of the external app folder, which is created first
        // if it does not exist.
        if (isDevCopyEnabled(ba)) {
            String devFolder = permissions.GetSafeDirDefaultExternal("");
            if (!File.Exists(devFolder, _dev_folder)) {
                File.MakeDir(devFolder, _dev_folder);
            }
            File.WriteMap(devFolder + "/" + _dev_folder, getListFileName(ba, currentShoplist.ID), listMap);
        }
        return "";
    }

    public static String saveGlobalSettings(BA ba) throws Exception {
        Common.LogImpl("420905985", "saveGlobalSettings", 0);
        Map globalMap = new Map();
        globalMap.Initialize();
        // The version code is also left in dialogResultCode as a side effect.
        dialogResultCode = B4AApplication.getVersionCode();
        globalMap.Put((Object) "versionCode", (Object) dialogResultCode);
        globalMap.Put((Object) "currentShopListID", (Object) currentShopListID);
        globalMap.Put((Object) "useColorIndex", (Object) useColorIndex);
        globalMap.Remove("darkFlag");
        globalMap.Put((Object) "appTheme", (Object) appTheme);
        globalMap.Put((Object) "soundFlag", (Object) soundEnabledCache);
        globalMap.Put((Object) "layoutSize", (Object) layoutSize);
        globalMap.Put((Object) "tickMethod", (Object) tickMethod);
        globalMap.Put((Object) "awakeState", (Object) awakeState);
        globalMap.Put((Object) "listOrder", (Object) listOrder);
        globalMap.Put((Object) "backupState", (Object) backupState);
        globalMap.Put((Object) "lastBackupDate", (Object) lastBackupDate);
        globalMap.Put((Object) "addMode", (Object) addMode);
        File.WriteMap(_file_root, _global_file_name, globalMap);
        if (isDevCopyEnabled(ba)) {
            String devFolder = permissions.GetSafeDirDefaultExternal("");
            if (!File.Exists(devFolder, _dev_folder)) {
                File.MakeDir(devFolder, _dev_folder);
            }
            File.WriteMap(devFolder + "/" + _dev_folder, _global_file_name, globalMap);
        }
        return "";
    }

    public static String saveIfNeeded(BA ba) throws Exception {
        saveGlobalSettings(ba);
        // Global settings are always written, but the current list is written only while
        // isFileProviderReady is set. The flag is cleared after that single save.
        if (isFileProviderReady) {
            saveCurrentShoplist(ba);
            isFileProviderReady = false;
            BA debugBA = ba.processBA != null ? ba.processBA : ba;
            backupservice backupServiceRef = mostCurrent.backupServiceModule;
            // The backup runs later, once the service can take the call, and receives the list
            // that is current when this line runs.
            Common.CallSubDelayed2(debugBA, backupservice.getObject(), "backupCurrentListIfEnabled_", currentShoplist);
        } else {
            Common.LogImpl("423461896", "saveIfNeeded: not saved", Colors.Yellow);
        }
        return "";
    }

    public static String saveOnTheFly(BA ba) throws Exception {
        // Unlike saveIfNeeded, this always writes the current list and starts no backup.
        Common.LogImpl("423527425", "saveOnTheFly", Colors.Yellow);
        saveGlobalSettings(ba);
        saveCurrentShoplist(ba);
        return "";
    }

    public static String sendEmail(BA ba, String chooserTitle, String recipient, String subject, String body) throws Exception {
        anywheresoftware.b4a.objects.IntentWrapper emailIntent = new anywheresoftware.b4a.objects.IntentWrapper();
        // SENDTO with a mailto URI restricts the chooser to email apps; the recipient is appended
        // to the URI as given.
        emailIntent.Initialize("android.intent.action.SENDTO", "mailto:" + recipient);
        emailIntent.PutExtra("android.intent.extra.SUBJECT", subject);
        emailIntent.PutExtra("android.intent.extra.TEXT", body);
        emailIntent.WrapAsIntentChooser(chooserTitle);
        BA debugBA = ba.processBA != null ? ba.processBA : ba;
        Common.StartActivity(debugBA, emailIntent.getObject());
        return "";
    }

    // Makes the list current and recomputes the highest item and group IDs in it.
    public static String setCurrentShoplist(BA ba, _shoplist shoplist) throws Exception {
        currentShoplist = shoplist;
        currentShopListID = shoplist.ID;
        // Both maxima start from _no_value, so an empty list leaves them at _no_value. The list
        // passed in must not be null.
        maxItemId = _no_value;
        BA.IterableList items = currentShoplist.items;
        int n = items.getSize();
        for (int i = 0; i < n; i++) {
            _shopitem item = (_shopitem) items.Get(i);
            maxItemId = (int) Common.Max(maxItemId, item.ID);
        }
        exportedItemCount = _no_value;
        BA.IterableList groups = currentShoplist.groups;
        int n2 = groups.getSize();
        for (int j = 0; j < n2; j++) {
            _shopgroup group = (_shopgroup) groups.Get(j);
            // exportedItemCount ends holding the highest group ID, not an item count.
            exportedItemCount = (int) Common.Max(exportedItemCount, group.ID);
        }
        return "";
    }

    public static String setItemNeeded(BA ba, _shopitem item, boolean needed) throws Exception {
        // Marking an item needed always clears its crossed-out state.
        if (needed) {
            item.needed = true;
            item.crossedOut = false;
        } else {
            item.needed = false;
            if (currentShoplist.mode == _mode_use && !currentShoplist.removeCompleted) {
                item.crossedOut = true;
            }
        }
        return "";
    }

    public static String setSortOrder(BA ba, _shoplist shoplist, int value) throws Exception {
        // Any mode other than _mode_edit stores into the use sort order.
        if (shoplist.mode == _mode_edit) {
            shoplist.sortOrderEdit = value;
        } else {
            shoplist.sortOrderUse = value;
        }
        return "";
    }

    // Tooltips need API level 26 or later.
    public static String setTooltip(BA ba, anywheresoftware.b4a.objects.ConcreteViewWrapper view, String tooltipText) throws Exception {
        if (getSdkVersion(ba) >= 26) {
            anywheresoftware.b4j.object.JavaObject javaView = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), view.getObject());
            javaView.RunMethod("setOnLongClickListener", new Object[]{Common.Null});
            javaView.RunMethod("setTooltip", new Object[]{tooltipText});
        }
        return "";
    }

    public static String setMultiLine(BA ba, anywheresoftware.b4a.objects.ConcreteViewWrapper view, boolean wrap) throws Exception {
        ((anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), view.getObject())).RunMethod("setSingleLine", new Object[]{Common.Not(wrap)});
        return "";
    }

    public static boolean shareFile(BA ba, String filePath, String mimeType) throws Exception {
        anywheresoftware.b4a.objects.IntentWrapper shareIntent = new anywheresoftware.b4a.objects.IntentWrapper();
        shareIntent.Initialize("android.intent.action.SEND", "");
        shareIntent.SetType(mimeType);
        shareIntent.PutExtra("android.intent.extra.STREAM", fileProvider.getShareUri(filePath));
        // Flag 1 is the Android read-URI grant, which lets the receiving app open the file behind
        // the content URI.
        shareIntent.setFlags(1);
        try {
            BA debugBA = ba.processBA != null ? ba.processBA : ba;
            Common.StartActivity(debugBA, shareIntent.getObject());
        } catch (Exception e) {
            BA debugBA2 = ba.processBA != null ? ba.processBA : ba;
            debugBA2.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, no app available to send to (Google Drive, Dropbox, OneDrive, etc.)"), true);
            return false;
        }
        return true;
    }

    public static String shareText(BA ba, String chooserTitle, String text) throws Exception {
        anywheresoftware.b4a.objects.IntentWrapper shareIntent = new anywheresoftware.b4a.objects.IntentWrapper();
        shareIntent.Initialize("android.intent.action.SEND", "");
        shareIntent.PutExtra("android.intent.extra.TEXT", text);
        shareIntent.SetType("text/plain");
        shareIntent.WrapAsIntentChooser(chooserTitle);
        BA debugBA = ba.processBA != null ? ba.processBA : ba;
        Common.StartActivity(debugBA, shareIntent.getObject());
        return "";
    }

    // Shortens the label's text until it fits inside the label's padded width.
    public static String truncateLabelText(BA ba, anywheresoftware.b4a.objects.LabelWrapper label) throws Exception {
        // The small bitmap only gives the canvas something to draw on; it is used for text
        // measurement only.
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
        bitmap.InitializeMutable(Common.DipToCurrent(10), Common.DipToCurrent(10));
        anywheresoftware.b4a.objects.drawable.CanvasWrapper canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
        canvas.Initialize2(bitmap.getObject());
        // The left and right padding are removed from the label width, and a text fits only when
        // its measured width is strictly below that width.
        float labelWidth = (float) (label.getWidth() - label.getPadding()[0] - label.getPadding()[2]);
        String currentText = "";
        int i = label.getText().length() - 1;
        // If no prefix fits, the loop ends with just the first character; an empty label text
        // leaves the text empty.
        while (i >= 0) {
            currentText = label.getText().substring(0, i + 1);
            if (((float) canvas.MeasureStringWidth(currentText, label.getTypeface(), label.getTextSize())) < labelWidth) {
                break;
            } else {
                i--;
            }
        }
        label.setText(BA.ObjectToCharSequence(currentText));
        return "";
    }

    public static String sortShoplistsByMenuIndex(BA ba) throws Exception {
        // Sorts the lists ascending by their menuIndex field.
        shoplists.SortType("menuIndex", true);
        return "";
    }

    public static String sortShoplistsByName(BA ba) throws Exception {
        // Sorts the lists ascending by name, ignoring case.
        shoplists.SortTypeCaseInsensitive("name", true);
        return "";
    }

}
