package name.obrotec.dave.lister;

import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.AB.ABExtDrawing.ABExtDrawing;

public class ShopListStore {
public static String _allowed_filename_characters = "";
public static int _text_size_icon1 = 0;
public static int _icon_size1 = 0;
public static int _icon_size2 = 0;
public static int colorTextTint = 0;
public static int colorShadowTint = 0;
public static int _color_no_group = 0;
public static int[] _color_group = null;
public static TypefaceWrapper _font_material = null;
public static int _icon_dropdown = 0;
public static String _file_root = "";
public static int _no_group_id = 0;
public static char _separator_char = '\0';
public static int _menu_icon_size = 0;
public static List shoplists = null;
public static _shoplist currentShoplist = null;
public static int highestShopListID = 0;
public static int maxItemId = 0;
public static int exportedItemCount = 0;
public static List icon_list = null;
public static fileprovider fileProvider = null;
public static float accessibilityScale = 0.0F;
public static int accessibilityCount = 0;
public static int accessibilityLevel = 0;
public static int currentIconSize = 0;
public static List color_pairs = null;
public static int useColorIndex = 0;
public static ABExtDrawing.ABPath drawingPath = null;

public static class _shoplist {
    public boolean IsInitialized;
    public int ID;
    public String name;
    public List groups;
    public List items;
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
    /**
     * This is an index into _color_group.
     */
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

public static class _shopitem {
    public boolean IsInitialized;
    public int ID;
    public String name;
    public int quantity;
    /**
     * This holds a _shopgroup ID, or _no_group_id when the item has no group.
     */
    public int groupID;
    public String note;
    public int manualIndex;
    public boolean crossedOut;
    public boolean selected;
    public int manualGroupIndex;
    public boolean needed;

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

public static class _fonticon {
    public boolean IsInitialized;
    public TypefaceWrapper font;
    public int ID;
    /**
     * This is added to the text size when the icon is drawn.
     */
    public int resize;

    public void Initialize() {
        IsInitialized = true;
        font = new TypefaceWrapper();
        ID = 0;
        resize = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

public static class _colorpair {
    public boolean IsInitialized;
    public int primary;
    public int secondary;

    public void Initialize() {
        IsInitialized = true;
        primary = 0;
        secondary = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

public static BitmapDrawable createDropdownIcon(BA ba, int i, int i2) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    int i3 = currentIconSize;
    if (i3 < _icon_size1) {
        i3 = _icon_size2;
    }
    // The width is at least 96dp, and the height falls back to _icon_size2 when the current icon
    // size is below _icon_size1.
    bitmapWrapper.InitializeMutable((int) Common.Max(i, Common.DipToCurrent(96)), i3);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    canvasWrapper.DrawColor(i2);
    String ObjectToString = BA.ObjectToString(Common.Chr(_icon_dropdown));
    double d = i;
    double d2 = i3;
    Double.isNaN(d2);
    Double.isNaN(d);
    Double.isNaN(d2);
    // The arrow is centred in a square as wide as the bitmap is tall, placed against the right
    // edge of width i, with its baseline at height/1.3. For example, i=300 and height 60 put x at
    // 270 and the baseline near 46.
    canvasWrapper.DrawText(ba, ObjectToString, (float) (d - (d2 / 2.0d)), (float) (d2 / 1.3d), _font_material.getObject(), accessibilityCount, colorTextTint, BA.getEnumFromString(Paint.Align.class, "CENTER"));
    BitmapDrawable bitmapDrawable = new BitmapDrawable();
    bitmapDrawable.Initialize(bitmapWrapper.getObject());
    return bitmapDrawable;
}

public static StateListDrawable createColorStateDrawable(BA ba, int i, int i2) throws Exception {
    ColorDrawable colorDrawable = new ColorDrawable();
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.Initialize();
    colorDrawable.Initialize(i2, 0);
    // A StateListDrawable uses the first state that matches, so pressed and checked take i2 and
    // unchecked takes i. The unchecked entry must stay last.
    stateListDrawable.AddState(android.R.attr.state_pressed, colorDrawable.getObject());
    stateListDrawable.AddState(android.R.attr.state_checked, colorDrawable.getObject());
    colorDrawable.Initialize(i, 0);
    stateListDrawable.AddState(-android.R.attr.state_checked, colorDrawable.getObject());
    return stateListDrawable;
}

public static StateListDrawable createImageStateDrawable(BA ba, String str, int i, boolean z) throws Exception {
    BitmapDrawable bitmapDrawable = new BitmapDrawable();
    BitmapDrawable bitmapDrawable2 = new BitmapDrawable();
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.Initialize();
    bitmapDrawable.Initialize(Common.LoadBitmap(Common.File.getDirAssets(), str + "-pressed.png").getObject());
    bitmapDrawable.setGravity(i);
    bitmapDrawable2.Initialize(Common.LoadBitmap(Common.File.getDirAssets(), str + ".png").getObject());
    bitmapDrawable2.setGravity(i);
    stateListDrawable.AddState(android.R.attr.state_pressed, bitmapDrawable.getObject());
    // When z is true, the checked state shows the same "-pressed.png" image as a press; otherwise
    // it shows the plain image.
    if (z) {
        stateListDrawable.AddState(android.R.attr.state_checked, bitmapDrawable.getObject());
    } else {
        stateListDrawable.AddState(android.R.attr.state_checked, bitmapDrawable2.getObject());
    }
    stateListDrawable.AddState(-android.R.attr.state_checked, bitmapDrawable2.getObject());
    return stateListDrawable;
}

public static String deleteFilesInFolder(BA ba, String str) throws Exception {
    new List();
    BA.IterableList listFiles = Common.File.ListFiles(str);
    int size = listFiles.getSize();
    for (int i = 0; i < size; i++) {
        // Every entry listed in the folder is passed to File.Delete; the folder itself is kept.
        String ObjectToString = BA.ObjectToString(listFiles.Get(i));
        File file = Common.File;
        File.Delete(str, ObjectToString);
    }
    return "";
}

public static String deleteGroup(BA ba, int i) throws Exception {
    currentShoplist.groups.RemoveAt(findGroupIndex(ba, currentShoplist, i));
    BA.IterableList iterableList = currentShoplist.items;
    int size = iterableList.getSize();
    for (int i2 = 0; i2 < size; i2++) {
        // Items that keep their group are left untouched. Only the reassigned items get a new
        // manual group index before the re-sort.
        _shopitem _shopitemVar = (_shopitem) iterableList.Get(i2);
        // Items of the removed group move to "no group"
        if (_shopitemVar.groupID == i) {
            _shopitemVar.groupID = _no_group_id;
            assignManualGroupIndex(ba, _shopitemVar);
        }
    }
    sortManualGrouped(ba, currentShoplist);
    sortGroups(ba, currentShoplist);
    return "";
}

public static String deleteItemFromShopList(BA ba, _shopitem _shopitemVar) throws Exception {
    int IndexOf = currentShoplist.items.IndexOf(_shopitemVar);
    // An item not in the list is logged and the list is left unchanged.
    if (IndexOf > -1) {
        currentShoplist.items.RemoveAt(IndexOf);
        return "";
    }
    Common.LogImpl("422806533", "deleteItemFromShopList: item not found", Colors.Red);
    return "";
}

public static String deleteShopList(BA ba) throws Exception {
    // The index is looked up before removal. The file name still comes from currentShoplist, which
    // keeps pointing at the removed list afterwards.
    int shoplistIndexFromId = getShoplistIndexFromId(ba, currentShoplist.ID);
    shoplists.RemoveAt(shoplistIndexFromId);
    // The menu is renumbered and the lists re-sorted only after the removal, so they reflect the
    // remaining lists.
    renumberShoplistMenu(ba);
    sortListsByName(ba);
    File file = Common.File;
    File.Delete(_file_root, getShoplistFileName(ba, currentShoplist.ID));
    return "";
}

public static String drawGlyph(BA ba, CanvasWrapper canvasWrapper, ABExtDrawing.ABPaint aBPaint, int i, float f, float f2) throws Exception {
    // drawingPath is a single shared path that each call overwrites, so it must be initialized
    // before the first call.
    aBPaint.GetTextPath(BA.ObjectToString(Common.Chr(i)), 0, 1, f, f2, drawingPath);
    new ABExtDrawing().drawPath(canvasWrapper, drawingPath, aBPaint);
    return "";
}

// Shortens the text until it is narrower than the given width, ending it with an ellipsis
public static String truncateText(BA ba, String str, TypefaceWrapper typefaceWrapper, int i, int i2) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    // This small bitmap only provides a canvas for MeasureStringWidth; nothing is drawn on it.
    bitmapWrapper.InitializeMutable(Common.DipToCurrent(10), Common.DipToCurrent(10));
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    int length = str.length() - 1;
    String str2 = "";
    while (true) {
        if (length < 0) {
            break;
        }
        String substring = str.substring(0, length + 1);
        int MeasureStringWidth = (int) canvasWrapper.MeasureStringWidth(substring, typefaceWrapper.getObject(), i);
        str2 = substring;
        if (MeasureStringWidth < i2) {
            break;
        }
        length--;
    }
    if (length >= str.length() - 1) {
        return str2;
    }
    return str2.substring(0, length) + "…";
}

public static String exportShopListCsv(BA ba) throws Exception {
    // An empty list writes no file and returns "". A non-empty export returns the file name.
    if (currentShoplist.items.getSize() <= 0) {
        return "";
    }
    // Groups are sorted first, then manual order, then manual order within groups, and the rows
    // are written in the items' resulting order.
    sortGroups(ba, currentShoplist);
    sortManual(ba, currentShoplist);
    sortManualGrouped(ba, currentShoplist);
    List list = new List();
    // This header names the nine columns that each getItemFields row is expected to fill, in this
    // order.
    list.Initialize2(Common.ArrayToList(new String[]{"Name", "Quantity", "Needed", "Order in list", "Note", "Group", "Group position", "Order in group", "Crossed out"}));
    List list2 = new List();
    list2.Initialize();
    BA.IterableList iterableList = currentShoplist.items;
    int size = iterableList.getSize();
    for (int i = 0; i < size; i++) {
        list2.Add(getItemFields(ba, (_shopitem) iterableList.Get(i)));
    }
    // Characters not in _allowed_filename_characters are dropped from the list name before ".csv"
    // is added.
    String str = keepOnlyCharacters(ba, currentShoplist.name, _allowed_filename_characters) + ".csv";
    new StringUtils();
    StringUtils.SaveCSV2(fileProvider.exportDirectory, str, _separator_char, list2, list);
    return str;
}

public static CanvasWrapper.BitmapWrapper createFontIconBitmap(BA ba, _fonticon _fonticonVar, int i, int i2) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(i2, i2);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    // The text size is the accessibility level plus the icon's own resize offset.
    float f = accessibilityLevel + _fonticonVar.resize;
    // The baseline sits at 78% of the height for the material font and 65% for other fonts. For a
    // 48px icon, that is about 37.4 versus 31.2.
    float f2 = _fonticonVar.font.equals(_font_material) ? 0.78f : 0.65f;
    ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _fonticonVar.font, i, (int) f);
    double d = i2;
    Double.isNaN(d);
    drawGlyph(ba, canvasWrapper, createIconPaint, _fonticonVar.ID, (float) (d / 2.0d), i2 * f2);
    return bitmapWrapper;
}

public static CanvasWrapper.BitmapWrapper createShadowedGlyphBitmap(BA ba, int i, int i2, int i3, int i4, boolean z) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(i4, i4);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    // The shadow is drawn first, offset 2dp right and down, so the main glyph painted afterwards
    // covers it.
    if (z) {
        ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _font_material, colorShadowTint, i3);
        double d = i4;
        Double.isNaN(d);
        double DipToCurrent = Common.DipToCurrent(2);
        Double.isNaN(DipToCurrent);
        drawGlyph(ba, canvasWrapper, createIconPaint, i, (float) ((d / 2.0d) + DipToCurrent), i4 + Common.DipToCurrent(2));
    }
    ABExtDrawing.ABPaint createIconPaint2 = createIconPaint(ba, _font_material, i2, i3);
    double d2 = i4;
    Double.isNaN(d2);
    // The baseline is at the bitmap's bottom edge.
    drawGlyph(ba, canvasWrapper, createIconPaint2, i, (float) (d2 / 2.0d), i4 + Common.DipToCurrent(0));
    return bitmapWrapper;
}

public static CanvasWrapper.BitmapWrapper createMenuIconFromList(BA ba, int i) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    int i2 = _menu_icon_size;
    bitmapWrapper.InitializeMutable(i2, i2);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    // i must be a valid index into icon_list.
    _fonticon _fonticonVar = (_fonticon) icon_list.Get(i);
    // The text size is (accessibilityLevel + resize) / accessibilityScale, truncated to an int.
    double d = accessibilityLevel + _fonticonVar.resize;
    double d2 = accessibilityScale;
    Double.isNaN(d);
    Double.isNaN(d2);
    String ObjectToString = BA.ObjectToString(Common.Chr(_fonticonVar.ID));
    double d3 = _menu_icon_size;
    Double.isNaN(d3);
    canvasWrapper.DrawText(ba, ObjectToString, (float) (d3 / 2.0d), i2, _fonticonVar.font.getObject(), (int) (d / d2), Colors.Gray, BA.getEnumFromString(Paint.Align.class, "CENTER"));
    return bitmapWrapper;
}

public static int nextGroupIndex(BA ba, _shoplist _shoplistVar) throws Exception {
    BA.IterableList iterableList = _shoplistVar.groups;
    int size = iterableList.getSize();
    int i = 0;
    for (int i2 = 0; i2 < size; i2++) {
        _shopgroup _shopgroupVar = (_shopgroup) iterableList.Get(i2);
        // This returns the highest groupIndex plus one, which is 1 when the list has no groups.
        if (_shopgroupVar.groupIndex > i) {
            i = _shopgroupVar.groupIndex;
        }
    }
    return i + 1;
}

public static CanvasWrapper.BitmapWrapper createGlyphBitmap(BA ba, int i, int i2, int i3, int i4) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(i4, i4);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _font_material, i2, i3);
    double d = i4;
    Double.isNaN(d);
    Double.isNaN(d);
    // The glyph is centred horizontally with its baseline at 80% of the square's side.
    drawGlyph(ba, canvasWrapper, createIconPaint, i, (float) (d / 2.0d), (float) (d * 0.8d));
    return bitmapWrapper;
}

public static CanvasWrapper.BitmapWrapper createDefaultMenuIcon(BA ba, int i) throws Exception {
    return createShadowedGlyphBitmap(ba, i, Colors.Gray, _text_size_icon1, _menu_icon_size, false);
}

public static CanvasWrapper.BitmapWrapper createColoredGlyphBitmap(BA ba, int i, int i2, int i3, int i4, int i5, int i6) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(i5, i6);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    canvasWrapper.DrawColor(i3);
    ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _font_material, i2, i4);
    double d = i5;
    Double.isNaN(d);
    double d2 = i6;
    Double.isNaN(d2);
    // The background is filled with i3 first, then the glyph is centred horizontally with its
    // baseline at 85% of the height.
    drawGlyph(ba, canvasWrapper, createIconPaint, i, (float) (d / 2.0d), (float) (d2 * 0.85d));
    return bitmapWrapper;
}

/**
 * These ID counters are static and shared by all shop lists, and each call raises them by one.
 * Starting from 0, the first ID handed out is 1.
 */
public static int nextGroupId(BA ba) throws Exception {
    int i = exportedItemCount + 1;
    exportedItemCount = i;
    return i;
}

/**
 * This uses maxItemId, not the list's own highestItemID.
 */
public static int nextItemId(BA ba) throws Exception {
    int i = maxItemId + 1;
    maxItemId = i;
    return i;
}

public static int nextShopListId(BA ba) throws Exception {
    int i = highestShopListID + 1;
    highestShopListID = i;
    return i;
}

public static int getAndroidSdkVersion(BA ba) throws Exception {
    new Phone();
    return Phone.getSdkVersion();
}

// Returns the alpha, red, green and blue parts of a color
public static int[] splitArgbComponents(BA ba, int i) throws Exception {
    Bit bit = Common.Bit;
    // The alpha is shifted unsigned, so it stays in 0..255 even when the color int is negative.
    // For example, 0x80FF4020 gives {128, 255, 64, 32}.
    return new int[]{Bit.UnsignedShiftRight(Bit.And(i, -16777216), 24), Bit.UnsignedShiftRight(Bit.And(i, 16711680), 16), Bit.UnsignedShiftRight(Bit.And(i, 65280), 8), Bit.And(i, 255)};
}

public static _colorpair getCurrentColorPair(BA ba) throws Exception {
    // useColorIndex must be a valid index into color_pairs.
    return (_colorpair) color_pairs.Get(useColorIndex);
}

public static List getFilesListContaining(BA ba, String str, String str2, boolean z, boolean z2) throws Exception {
    // str is a full path, so the directory part is passed as "".
    if (!File.IsDirectory("", str)) {
        Common.LogImpl("423724050", "getFilesListContaining: must pass a valid directory", Colors.Red);
        // An invalid directory returns a wrapper around Null, not an initialized empty List.
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
    }
    new List();
    List listFiles = Common.File.ListFiles(str);
    // str2 is a comma-separated set of substrings, each trimmed before matching. A file name
    // matching several of them is added once per match.
    String[] Split = Common.Regex.Split(",", str2);
    List list = new List();
    list.Initialize();
    int size = listFiles.getSize() - 1;
    for (int i = 0; i <= size; i++) {
        int length = Split.length - 1;
        for (int i2 = 0; i2 <= length; i2++) {
            String ObjectToString = BA.ObjectToString(listFiles.Get(i));
            if (ObjectToString.contains(Split[i2].trim())) {
                list.Add(ObjectToString.trim());
            }
        }
    }
    // Sorting is case-insensitive and only done when z is true, and z2 chooses ascending order.
    if (z) {
        list.SortCaseInsensitive(z2);
    }
    return list;
}

public static int getGroupColor(BA ba, int i) throws Exception {
    // _no_group_id has its own color. Any other ID uses its group's colorIndex into _color_group.
    if (i == _no_group_id) {
        return _color_no_group;
    }
    return _color_group[getGroupFromID(ba, i).colorIndex];
}

// Falls back to the last group when no group has the given ID
public static _shopgroup getGroupFromID(BA ba, int i) throws Exception {
    BA.IterableList iterableList = currentShoplist.groups;
    int size = iterableList.getSize();
    for (int i2 = 0; i2 < size; i2++) {
        _shopgroup _shopgroupVar = (_shopgroup) iterableList.Get(i2);
        if (_shopgroupVar.ID == i) {
            return _shopgroupVar;
        }
    }
    Common.LogImpl("423199750", "getGroupFromID: couldn't find group for ID = " + BA.NumberToString(i), -256);
    return (_shopgroup) currentShoplist.groups.Get(currentShoplist.groups.getSize() - 1);
}

}
