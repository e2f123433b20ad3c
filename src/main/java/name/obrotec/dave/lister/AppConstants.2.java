package name.obrotec.dave.lister;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

public class AppConstants {
	private static AppConstants mostCurrent = new AppConstants();

	public static String _banned_characters = "";
public static int _ulv_divider_height1 = 0;
public static int _ulv_divider_height2 = 0;
public static int _ulv_divider_height3 = 0;
public static int _text_size_item1 = 0;
public static int _text_size_item2 = 0;
public static int _text_size_item3 = 0;
public static int _text_size_icon1 = 0;
public static int _text_size_icon2 = 0;
public static int _text_size_icon3 = 0;
public static int _icon_size1 = 0;
public static int _icon_size2 = 0;
public static int _icon_size3 = 0;
public static int _icon_size_narrow1 = 0;
public static int _icon_size_narrow2 = 0;
public static int _icon_size_narrow3 = 0;
public static int _quantity_width1 = 0;
public static int _quantity_width2 = 0;
public static int _quantity_width3 = 0;
public static int _swatch_size1 = 0;
public static int _swatch_size2 = 0;
public static int _swatch_size3 = 0;
public static int _title_bar_height1 = 0;
public static int _title_bar_height2 = 0;
public static int _title_bar_height3 = 0;
public static int _sort_alpha = 0;
public static int _sort_group_alpha = 0;
public static int _sort_manual = 0;
public static int _sort_group_manual = 0;
public static int _sort_auto = 0;
public static int _color_background_light = 0;
public static int _color_background_dark = 0;
public static int colorBackgroundTint = 0;
public static int _color_background2_light = 0;
public static int _color_background2_dark = 0;
public static int colorBackground2Tint = 0;
public static int _color_drawer_light = 0;
public static int _color_drawer_dark = 0;
public static int colorDrawerTint = 0;
public static int _color_text_light = 0;
public static int _color_text_dark = 0;
public static int colorTextTint = 0;
public static int _color_text_dim_light = 0;
public static int _no_group_id = 0;
public static int _layout_height_item1 = 0;
public static int _layout_height_item2 = 0;
public static int _layout_height_item3 = 0;
public static int _layout_size_small = 0;
public static int _layout_size_normal = 0;
public static int _layout_size_large = 0;
public static int _theme_light = 0;
public static int layoutSize = 0;
public static int textSizeItem = 0;
public static int textSizeIcon = 0;
public static int iconSize = 0;
public static int iconSizeNarrow = 0;
public static int swatchSize = 0;
public static int quantityWidth = 0;
public static int titleBarHeight = 0;
public static int ulvDividerHeight = 0;
public static int layoutHeightItem = 0;

public static String _sortshoplistitems(BA _ba,_shoplist _slist,int _sortorder) throws Exception{
int _ngroup = 0;
int _nitem = 0;
_shopgroup _sgroup = null;
_shopitem _sitem = null;
List _lstshopitems = null;
int _groupscount = 0;
int _itemscount = 0;
// sort_auto stands for the list's own sort order
int _switchvar = (_sortorder==_sort_auto) ? _getsortorder(_ba,_slist) : _sortorder;
// The case numbers are positions in the argument list that follows, not the sort-order values
// themselves, so reordering the arguments means renumbering the cases.
switch (BA.switchObjectToInt(_switchvar,_sort_alpha,_sort_group_alpha,_sort_manual,_sort_group_manual)) {
case 0:
_slist.items.SortTypeCaseInsensitive("name",true);
break;
case 1:
// The alphabetical sort runs first so that each group's items, collected in turn below, keep
// alphabetical order within the group.
_slist.items.SortTypeCaseInsensitive("name",true);
_lstshopitems = new List();
_lstshopitems.Initialize();
_groupscount = _slist.groups.getSize();
// Groups are visited in the order of slist.groups, so the group order of the result follows that
// list. The work is groups times items.
for (_ngroup = 0; _ngroup < _groupscount; _ngroup++) {
_sgroup = (_shopgroup)(_slist.groups.Get(_ngroup));
// items without a group are appended last
if (_sgroup.ID!=_no_group_id) {
_itemscount = _slist.items.getSize();
for (_nitem = 0; _nitem < _itemscount; _nitem++) {
_sitem = (_shopitem)(_slist.items.Get(_nitem));
if (_sitem.groupID==_sgroup.ID) {
_lstshopitems.Add(_sitem);}
}
}
}
_itemscount = _slist.items.getSize();
for (_nitem = 0; _nitem < _itemscount; _nitem++) {
_sitem = (_shopitem)(_slist.items.Get(_nitem));
if (_sitem.groupID==_no_group_id) {
_lstshopitems.Add(_sitem);}
}
// The same List object is cleared and refilled, so anything holding slist.items sees the new
// order.
_slist.items.Clear();
_slist.items.AddAll(_lstshopitems);
break;
case 2:
_slist.items.SortType("manualIndex",true);
break;
case 3:
// Items are put in manualGroupIndex order before being regrouped, so each group keeps its own
// manual order.
_slist.items.SortType("manualGroupIndex",true);
_lstshopitems = new List();
_lstshopitems.Initialize();
_groupscount = _slist.groups.getSize();
for (_ngroup = 0; _ngroup < _groupscount; _ngroup++) {
_sgroup = (_shopgroup)(_slist.groups.Get(_ngroup));
// items without a group are appended last
if (_sgroup.ID!=_no_group_id) {
_itemscount = _slist.items.getSize();
for (_nitem = 0; _nitem < _itemscount; _nitem++) {
_sitem = (_shopitem)(_slist.items.Get(_nitem));
if (_sitem.groupID==_sgroup.ID) {
_lstshopitems.Add(_sitem);}
}
}
}
_itemscount = _slist.items.getSize();
for (_nitem = 0; _nitem < _itemscount; _nitem++) {
_sitem = (_shopitem)(_slist.items.Get(_nitem));
if (_sitem.groupID==_no_group_id) {
_lstshopitems.Add(_sitem);}
}
_slist.items.Clear();
_slist.items.AddAll(_lstshopitems);
break;
default:
Common.LogImpl("425034803","sortShoplistItems: unknown sort order = "+BA.NumberToString(_getsortorder(_ba,_slist)),Colors.Red);
break;
}
return "";
}

// "true", "on", "1" and anything starting with 'y' count as true
public static boolean _stringtoboolean(BA _ba,String _cstring) throws Exception{
// A null _cstring throws here.
String _clower = _cstring.toLowerCase();
// This check has to come before charAt(0), which would throw on an empty string.
if (_clower.equals("")) {
return false;}
return _clower.equals("true") || _clower.charAt(0)==BA.ObjectToChar("y") || _clower.equals("on") || _clower.equals("1");
}

public static String  _removebannedcharacters(BA _ba,String _cstring) throws Exception{
String _creturn = "";
int _clength = 0;
int _i = 0;
if (_cstring.equals("")) {
return "";}
// With nothing banned, the input is returned unchanged. For example, with banned ",;" the input
// "a,b;c" gives "abc".
if (_banned_characters.equals("")) {
return _cstring;}
_clength = _cstring.length()-1;
for (_i = 0; _i <= _clength; _i++) {
char _ch = _cstring.charAt(_i);
if (!_banned_characters.contains(BA.ObjectToString(_ch))) {
_creturn = _creturn+BA.ObjectToString(_ch);
}
}
return _creturn;
}

/**
 * Only characters found in _allowedcharacters are kept, in their original order. For example,
 * "12ab3" with "0123456789" gives "123". An empty allowed set always gives "".
 */
public static String  _keeponlycharacters(BA _ba,String _cstring,String _allowedcharacters) throws Exception{
String _creturn = "";
int _clength = 0;
int _i = 0;
if (_cstring.equals("")) {
return "";}
_clength = _cstring.length()-1;
for (_i = 0; _i <= _clength; _i++) {
char _ch = _cstring.charAt(_i);
if (_allowedcharacters.contains(BA.ObjectToString(_ch))) {
_creturn = _creturn+BA.ObjectToString(_ch);
}
}
return _creturn;
}

public static boolean  _isnightmode(BA _ba) throws Exception{
JavaObject _jo = new JavaObject();
// The context is taken from processBA when this BA has one, and from the BA itself otherwise.
_jo.InitializeContext(_ba.processBA!=null ? _ba.processBA : _ba);
int _config = (int) BA.ObjectToNumber(_jo.RunMethodJO("getResources",(Object[]) Common.Null).RunMethodJO("getConfiguration",(Object[]) Common.Null).GetField("uiMode"));
// UI_MODE_NIGHT_MASK = 48, UI_MODE_NIGHT_YES = 32
return Bit.And(_config,48)==32;
}

public static boolean  _textfitswidth(BA _ba,String _text,TypefaceWrapper _font,int _size,int _width) throws Exception{
CanvasWrapper.BitmapWrapper _bitmap = new CanvasWrapper.BitmapWrapper();
// The bitmap only gives the canvas something to draw on. Its 10 dip size does not limit the
// measured width.
_bitmap.InitializeMutable(Common.DipToCurrent(10),Common.DipToCurrent(10));
CanvasWrapper _cwrapper = new CanvasWrapper();
_cwrapper.Initialize2(_bitmap.getObject());
float _textwidth = _cwrapper.MeasureStringWidth(_text,_font.getObject(),_size);
// The comparison is strict, so text exactly as wide as _width counts as not fitting.
return _textwidth<_width;
}

public static String  _sortgroups(BA _ba,_shoplist _slist) throws Exception{
// The groups must be sorted before _renumbergroups runs over the list.
_slist.groups.SortType("groupIndex",true);
_renumbergroups(_ba,_slist);
return "";
}

public static String  _sortmanualgrouped(BA _ba,_shoplist _slist) throws Exception{
// The order of these three steps matters. Items are first put into grouped manual order, then
// manual group indices are computed from that order, and finally the list is put back into its own
// sort order.
_sortshoplistitems(_ba,_slist,_sort_group_manual);
_computemanualgroupindex(_ba,_slist);
_sortshoplistitems(_ba,_slist,_sort_auto);
return "";
}

public static String  _sortmanual(BA _ba,_shoplist _slist) throws Exception{
// Items are put into manual order before renumbering, so the new numbers follow that order. The
// last call then restores the list's own sort order.
_sortshoplistitems(_ba,_slist,_sort_manual);
_renumberitems(_ba,_slist);
_sortshoplistitems(_ba,_slist,_sort_auto);
return "";
}

// copies the sizes for the current layout size into the active values
public static String  _updatelayoutsizes(BA _ba) throws Exception{
// Suffix 1 holds the small sizes, 2 the normal sizes and 3 the large sizes, matching the argument
// order here.
switch (BA.switchObjectToInt(layoutSize,_layout_size_small,_layout_size_normal,_layout_size_large)) {
case 0:
layoutHeightItem = _layout_height_item1;
main.layoutHeightOptions = main._layout_height_options1;
main.layoutHeightHeader = main._layout_height_header1;
main.layoutHeightFooter = main._layout_height_footer1;
main.layoutHeightDivider = main._layout_height_divider1;
main.layoutHeightDrawerHeader = main._layout_height_drawer_header1;
textSizeItem = _text_size_item1;
textSizeIcon = _text_size_icon1;
iconSize = _icon_size1;
iconSizeNarrow = _icon_size_narrow1;
swatchSize = _swatch_size1;
quantityWidth = _quantity_width1;
titleBarHeight = _title_bar_height1;
ulvDividerHeight = _ulv_divider_height1;
break;
case 1:
layoutHeightItem = _layout_height_item2;
main.layoutHeightOptions = main._layout_height_options2;
main.layoutHeightHeader = main._layout_height_header2;
main.layoutHeightFooter = main._layout_height_footer2;
main.layoutHeightDivider = main._layout_height_divider2;
main.layoutHeightDrawerHeader = main._layout_height_drawer_header2;
textSizeItem = _text_size_item2;
textSizeIcon = _text_size_icon2;
iconSize = _icon_size2;
iconSizeNarrow = _icon_size_narrow2;
swatchSize = _swatch_size2;
quantityWidth = _quantity_width2;
titleBarHeight = _title_bar_height2;
ulvDividerHeight = _ulv_divider_height2;
break;
case 2:
layoutHeightItem = _layout_height_item3;
main.layoutHeightOptions = main._layout_height_options3;
main.layoutHeightHeader = main._layout_height_header3;
main.layoutHeightFooter = main._layout_height_footer3;
main.layoutHeightDivider = main._layout_height_divider3;
main.layoutHeightDrawerHeader = main._layout_height_drawer_header3;
textSizeItem = _text_size_item3;
textSizeIcon = _text_size_icon3;
iconSize = _icon_size3;
iconSizeNarrow = _icon_size_narrow3;
swatchSize = _swatch_size3;
quantityWidth = _quantity_width3;
titleBarHeight = _title_bar_height3;
ulvDividerHeight = _ulv_divider_height3;
break;
default:
// For an unknown layoutSize, the active sizes keep their previous values and only a message is
// shown.
Common.MsgboxAsync(BA.ObjectToCharSequence("Unknown layoutSize: "+BA.NumberToString(layoutSize)),BA.ObjectToCharSequence("updateLayoutSizes"),_ba.processBA!=null ? _ba.processBA : _ba);
break;
}
return "";
}

// copies the colors of the resulting theme into the active values
public static String  _updatethemecolors(BA _ba) throws Exception{
// Case 0 is dark and case 1 is light. Any other theme value leaves every active color and
// themeColors unchanged.
switch (BA.switchObjectToInt(_getresultingtheme(_ba),_theme_dark,_theme_light)) {
case 0:
colorBackgroundTint = _color_background_dark;
colorBackground2Tint = _color_background2_dark;
colorTextTint = _color_text_dark;
colorTextDimTint = _color_text_dim_dark;
colorForegroundTint = _color_foreground_dark;
colorUnneededTint = _color_unneeded_dark;
colorNoteAddTint = _color_note_add_dark;
colorNoteEditTint = _color_note_edit_dark;
colorAlphaSidebarTint = _color_alpha_sidebar_dark;
colorSelectedTint = _color_selected_dark;
colorItemAlphaTint = _color_item_alpha_dark;
colorHeaderAlphaTint = _color_header_alpha_dark;
colorButtonBorderTint = _color_button_border_dark;
colorPrimaryTint = _color_primary_dark;
colorDrawerTint = _color_drawer_dark;
colorShadowTint = _color_shadow_dark;
themeColors = themeColorsDark;
break;
case 1:
colorBackgroundTint = _color_background_light;
colorBackground2Tint = _color_background2_light;
colorTextTint = _color_text_light;
colorTextDimTint = _color_text_dim_light;
colorForegroundTint = _color_foreground_light;
colorUnneededTint = _color_unneeded_light;
colorNoteAddTint = _color_note_add_light;
colorNoteEditTint = _color_note_edit_light;
colorAlphaSidebarTint = _color_alpha_sidebar_light;
colorSelectedTint = _color_selected_light;
colorItemAlphaTint = _color_item_alpha_light;
colorHeaderAlphaTint = _color_header_alpha_light;
colorButtonBorderTint = _color_button_border_light;
colorPrimaryTint = _color_primary_light;
colorDrawerTint = _color_drawer_light;
colorShadowTint = _color_shadow_light;
themeColors = themeColorsLight;
break;
default:
break;
}
return "";
}

public static int _booleantoint(BA _ba,boolean _fboolean) throws Exception{
if (_fboolean) {
return 1;
}
return 0;
}

/**
 * Any non-zero value counts as true, so converting 5 to a boolean and back gives 1.
 */
public static boolean _inttoboolean(BA _ba,int _nvalue) throws Exception{
return _nvalue!=0;
}

/**
 * This is the list record. Its items are ordered by _sortshoplistitems according to sortOrderEdit
 * or sortOrderUse, and grouped sorts compare each item's groupID against the IDs in groups.
 */
public static class _shoplist {
public int ID;
public boolean IsInitialized;
public boolean groupExpand;
public List groups;
public int highestGroupID;
public int highestItemID;
public int iconIndex;
public List items;
public int menuIndex;
public int mode;
public String name;
public boolean removeCompleted;
public boolean showNote;
public boolean showQuantity;
public int sortOrderEdit;
public int sortOrderUse;
public long updatedTime;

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
public int ID;
public boolean IsInitialized;
public int colorIndex;
public boolean expandEdit;
public boolean expandUse;
public int groupIndex;
public int itemTotal;
public String name;
public int selectState;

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
 * This is the item record. groupID links the item to a _shopgroup ID, or equals _no_group_id for
 * items without a group, which the grouped sorts place last.
 */
public static class _shopitem {
public int ID;
public boolean IsInitialized;
public boolean crossedOut;
public int groupID;
public int manualGroupIndex;
public int manualIndex;
public String name;
public boolean needed;
public String note;
public int quantity;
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

public static class _fonticon {
public int ID;
public boolean IsInitialized;
public TypefaceWrapper font;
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

public static class _filedetail {
public boolean IsInitialized;
public String fileName;
public String gdID;
public int iconIndex;
public int listID;
public String name;
public long updatedTime;

public void Initialize() {
IsInitialized = true;
fileName = "";
gdID = "";
listID = 0;
name = "";
iconIndex = 0;
updatedTime = 0L;
}

@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
