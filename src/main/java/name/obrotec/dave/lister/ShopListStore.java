package name.obrotec.dave.lister;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;

import com.AB.ABExtDrawing.ABExtDrawing;

public class ShopListStore extends Object{
    private static ShopListStore mostCurrent = new ShopListStore();

    public Common __c = null;
    public static int _orientation_landscape = 0;
    public static int _orientation_portrait = 0;
    public static int _file_success = 0;
    public static int _file_corrupt = 0;
    public static int _file_missing = 0;
    public static String _allowed_filename_characters = "";
    public static String _banned_characters = "";
    public static String defaultListName = "";
    public static int _ulv_item_padding = 0;
    public static int _list_id_divider = 0;
    public static int _list_id_new = 0;
    public static int _list_id_about = 0;
    public static int _list_id_tips = 0;
    public static int _list_id_sound = 0;
    public static int _list_id_import = 0;
    public static int _list_id_theme = 0;
    public static int _list_id_backup = 0;
    public static int _list_id_settings = 0;
    public static int _list_id_spacer = 0;
    public static int _list_id_header = 0;
    public static int _list_id_test = 0;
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
    public static int _app_first_use = 0;
    public static int _app_new_version = 0;
    public static int _app_normal = 0;
    public static int _master_normal = 0;
    public static int _master_some_bad = 0;
    public static int _master_all_bad = 0;
    public static int _sort_alpha = 0;
    public static int _sort_group_alpha = 0;
    public static int _sort_manual = 0;
    public static int _sort_group_manual = 0;
    public static int _sort_auto = 0;
    public static int _sort_group_index = 0;
    public static String _text_no_group = "";
    public static String _text_other = "";
    public static int _mode_edit = 0;
    public static int _mode_use = 0;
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
    public static int _color_text_dim_dark = 0;
    public static int colorTextDimTint = 0;
    public static int _color_foreground_light = 0;
    public static int _color_foreground_dark = 0;
    public static int colorForegroundTint = 0;
    public static int _color_unneeded_light = 0;
    public static int _color_unneeded_dark = 0;
    public static int colorUnneededTint = 0;
    public static int _color_note_add_light = 0;
    public static int _color_note_add_dark = 0;
    public static int colorNoteAddTint = 0;
    public static int _color_note_edit_light = 0;
    public static int _color_note_edit_dark = 0;
    public static int colorNoteEditTint = 0;
    public static int _color_alpha_sidebar_light = 0;
    public static int _color_alpha_sidebar_dark = 0;
    public static int colorAlphaSidebarTint = 0;
    public static int _color_selected_light = 0;
    public static int _color_selected_dark = 0;
    public static int colorSelectedTint = 0;
    public static int _color_header_alpha_light = 0;
    public static int _color_header_alpha_dark = 0;
    public static int colorHeaderAlphaTint = 0;
    public static int _color_item_alpha_light = 0;
    public static int _color_item_alpha_dark = 0;
    public static int colorItemAlphaTint = 0;
    public static int _color_button_border_light = 0;
    public static int _color_button_border_dark = 0;
    public static int colorButtonBorderTint = 0;
    public static int _color_primary_light = 0;
    public static int _color_primary_dark = 0;
    public static int colorPrimaryTint = 0;
    public static int _color_shadow_light = 0;
    public static int _color_shadow_dark = 0;
    public static int colorShadowTint = 0;
    public static int _color_highlight = 0;
    public static int _color_selected = 0;
    public static int _color_hint = 0;
    public static int _color_no_group = 0;
    public static int[] _color_group = null;
    public static TypefaceWrapper _font_material = null;
    public static TypefaceWrapper _font_fa_solid = null;
    public static TypefaceWrapper _font_narrow = null;
    public static int _icon_warning = 0;
    public static int _icon_check = 0;
    public static int _icon_checkbox_off = 0;
    public static int _icon_checkbox_on = 0;
    public static int _icon_checkbox_mixed = 0;
    public static int _icon_check_circle_off = 0;
    public static int _icon_check_circle_on = 0;
    public static int _icon_add = 0;
    public static int _icon_import = 0;
    public static int _icon_export = 0;
    public static int _icon_add_folder = 0;
    public static int _icon_info = 0;
    public static int _icon_group = 0;
    public static int _icon_group_checked = 0;
    public static int _icon_group_move = 0;
    public static int _icon_edit = 0;
    public static int _icon_share = 0;
    public static int _icon_send = 0;
    public static int _icon_delete = 0;
    public static int _icon_tips = 0;
    public static int _icon_close = 0;
    public static int _icon_menu = 0;
    public static int _icon_undo = 0;
    public static int _icon_drag = 0;
    public static int _icon_dropdown = 0;
    public static int _icon_copy = 0;
    public static int _icon_sound_on = 0;
    public static int _icon_sound_off = 0;
    public static int _icon_settings = 0;
    public static int _icon_settings2 = 0;
    public static int _icon_light_theme = 0;
    public static int _icon_dark_theme = 0;
    public static int _icon_note_add = 0;
    public static int _icon_note_edit = 0;
    public static int _icon_finished = 0;
    public static int _icon_expand = 0;
    public static int _icon_collapse = 0;
    public static int _icon_backup = 0;
    public static int _icon_badge = 0;
    public static int _icon_up = 0;
    public static int _icon_clean = 0;
    public static int _icon_paste = 0;
    public static int _icon_awake = 0;
    public static int _icon_batch = 0;
    public static int _icon_quantity = 0;
    public static int _icon_needed = 0;
    public static int _icon_swipe = 0;
    public static int _icon_test = 0;
    public static int _menu_share = 0;
    public static int _menu_close = 0;
    public static int _menu_tips = 0;
    public static int _menu_delete = 0;
    public static int _menu_edit_list = 0;
    public static int _menu_copy = 0;
    public static int _menu_edit = 0;
    public static int _menu_groups = 0;
    public static int _menu_duplicate = 0;
    public static int _menu_1 = 0;
    public static int _menu_2 = 0;
    public static int _menu_3 = 0;
    public static int _menu_4 = 0;
    public static int _menu_5 = 0;
    public static int _menu_6 = 0;
    public static int _menu_10 = 0;
    public static int _menu_12 = 0;
    public static int _menu_other = 0;
    public static int _menu_sort_alpha = 0;
    public static int _menu_sort_group = 0;
    public static int _menu_all_needed = 0;
    public static int _menu_all_unneeded = 0;
    public static int _menu_export = 0;
    public static int _menu_expand = 0;
    public static int _menu_collapse = 0;
    public static int _menu_paste = 0;
    public static int _menu_add = 0;
    public static int _menu_batch = 0;
    public static int _edit_list_new = 0;
    public static int _edit_list_existing = 0;
    public static int _edit_list_duplicate = 0;
    public static int _edit_list_import = 0;
    public static String _share_needed = "";
    public static String _share_unneeded = "";
    public static String _share_crossed_out = "";
    public static int _duration_very_short = 0;
    public static int _duration_short = 0;
    public static int _duration_medium = 0;
    public static String _file_root = "";
    public static String _bad_list_folder = "";
    public static String _dev_folder = "";
    public static String _path_master = "";
    public static String _path_shoplist = "";
    public static String _gd_folder = "";
    public static String _restore_folder = "";
    public static int _current_data_version = 0;
    public static int _sentence_case = 0;
    public static int _auto_size_width = 0;
    public static int _max_name_length = 0;
    public static int _no_value = 0;
    public static int _no_group_id = 0;
    public static char _separator_char = '\0';
    public static int _int_max_value = 0;
    public static int _backup_one = 0;
    public static int _backup_all = 0;
    public static int _backup_restore = 0;
    public static int _backup_state_invite = 0;
    public static int _backup_state_off = 0;
    public static int _backup_state_on = 0;
    public static int _awake_never = 0;
    public static int _awake_use = 0;
    public static int _awake_edit_use = 0;
    public static int _list_order_alpha = 0;
    public static int _list_order_manual = 0;
    public static int _add_prepend = 0;
    public static int _add_append = 0;
    public static int _add_by_setting = 0;
    public static int _tick_tap_swipe = 0;
    public static int _tick_tap_only = 0;
    public static int _tick_swipe_only = 0;
    public static int _group_selected_none = 0;
    public static int _group_selected_mixed = 0;
    public static int _group_selected_all = 0;
    public static int _layout_height_item1 = 0;
    public static int _layout_height_item2 = 0;
    public static int _layout_height_item3 = 0;
    public static int _layout_size_small = 0;
    public static int _layout_size_normal = 0;
    public static int _layout_size_large = 0;
    public static int _theme_light = 0;
    public static int _theme_dark = 0;
    public static int _theme_auto = 0;
    public static int _menu_icon_size = 0;
    public static String _dev_email = "";
    public static String _shoplist_file_prefix = "";
    public static int _shoplist_digits = 0;
    public static int _saved_item_digits = 0;
    public static int _saved_group_digits = 0;
    public static String _global_file_name = "";
    public static String _import_file_name = "";
    public static List shoplists = null;
    public static ShopListStore._shoplist currentShoplist = null;
    public static int currentShopListID = 0;
    public static int lastLoadedCount = 0;
    public static int highestShopListID = 0;
    public static int maxItemId = 0;
    public static int exportedItemCount = 0;
    public static float animationScale = 0f;
    public static int dialogPendingId = 0;
    public static int dialogResultCode = 0;
    public static int colorCount = 0;
    public static MediaPlayerWrapper soundPlayer = null;
    public static int soundPlayCount = 0;
    public static boolean soundEnabledCache = false;
    public static int appTheme = 0;
    public static int addMode = 0;
    public static int layoutSize = 0;
    public static int tickMethod = 0;
    public static int awakeState = 0;
    public static int listOrder = 0;
    public static RuntimePermissions permissions = null;
    public static String csvDirectory = "";
    public static String csvFileName = "";
    public static boolean isFileImportPending = false;
    public static List icon_list = null;
    public static List pendingShareList = null;
    public static int scrollPosition = 0;
    public static fileprovider fileProvider = null;
    public static boolean isFileProviderReady = false;
    public static int backupState = 0;
    public static long lastBackupDate = 0L;
    public static Accessibility accessibility = null;
    public static float accessibilityScale = 0f;
    public static int accessibilityCount = 0;
    public static int accessibilityLevel = 0;
    public static int currentIconSize = 0;
    public static int currentIconSizeNarrow = 0;
    public static int currentSwatchSize = 0;
    public static int currentQuantityWidth = 0;
    public static int currentTitleBarHeight = 0;
    public static int currentUlvDividerHeight = 0;
    public static int currentLayoutHeightItem = 0;
    public static List color_pairs = null;
    public static List groupColorPairs = null;
    public static List itemColorPairs = null;
    public static int useColorIndex = 0;
    public static ABExtDrawing.ABPath drawingPath = null;
    public main mainModule = null;
    public edit_item _edit_item = null;
    public edit_list _edit_list = null;
    public groups groupsModule = null;
    public globalsettings globalSettingsModule = null;
    public importsimpleadvanced importSimpleModule = null;
    public importfile importFileModule = null;
    public backup backupModule = null;
    public restore restoreModule = null;
    public backupservice backupServiceModule = null;
    public share shareModule = null;
    public starter starterModule = null;
    public httputils2service httpUtilsServiceModule = null;
    // Puts a material icon in front of the button's current text, both in the icon colour.
    public static String prependIconToButton(BA ba, ButtonWrapper _b,int _icon,int _icon_color,float _relativesize,int _verticaloffset) throws Exception{
CSBuilder icon_sb = null;
CSBuilder combined_sb = null;
icon_sb = new CSBuilder();
combined_sb = new CSBuilder();
icon_sb.Initialize();
// _font_material starts null, so it must be set before any of these label builders runs.
icon_sb.Typeface(_font_material.getObject());
icon_sb.RelativeSize(_relativesize).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent(_verticaloffset));
icon_sb.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_icon))).PopAll();
// This reads the button's current text, so a second call on the same button puts another icon in
// front of the first.
icon_sb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(" "+_b.getText())).PopAll();
// The colour covers both icon and text. This outer shift is the opposite of (offset - 2) dip, and
// the icon also carries its own shift of offset dip. With offset 5, the whole label is shifted by
// -3 dip and the icon by a further 5 dip.
combined_sb.Initialize().Color(_icon_color).VerticalAlign(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2)));
combined_sb.Append(BA.ObjectToCharSequence(icon_sb.getObject())).PopAll();
_b.setText(BA.ObjectToCharSequence(combined_sb.getObject()));
// Always returns an empty string; the result is the button's new text.
return "";
}
// Builds a label of a material icon followed by a space and the given text.
public static CSBuilder  buildIconLabel(BA ba, String _label,int _icon,float _relativesize,int _verticaloffset) throws Exception{
CSBuilder sb = null;
CSBuilder icon_sb = null;
CSBuilder text_sb = null;
icon_sb = new CSBuilder();
text_sb = new CSBuilder();
sb = new CSBuilder();
icon_sb.Initialize();
icon_sb.Typeface(_font_material.getObject());
icon_sb.RelativeSize(_relativesize).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent(_verticaloffset));
icon_sb.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_icon))).PopAll();
text_sb.Initialize();
// The leading space keeps the icon apart from the text. An empty label still yields the icon
// followed by one space.
text_sb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(" "+_label)).PopAll();
// The shifts match prependIconToButton: with offset 5, the label is shifted by -3 dip and the icon
// by a further 5 dip. No colour is set here, unlike in prependIconToButton.
sb.Initialize().VerticalAlign(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2))).Append(BA.ObjectToCharSequence(icon_sb.getObject())).Append(BA.ObjectToCharSequence(text_sb.getObject())).PopAll();
return sb;
}
// Builds a label of a material icon and text, the icon before or after the text, separated by the given number of spaces.
public static CSBuilder  buildIconLabelWithSpacing(BA ba, String _label,int _icon,float _relativesize,int _verticaloffset,boolean _before,int _spacesbefore) throws Exception{
CSBuilder sb = null;
CSBuilder icon_sb = null;
CSBuilder text_sb = null;
String _space = "";
int _i = 0;
icon_sb = new CSBuilder();
text_sb = new CSBuilder();
sb = new CSBuilder();
icon_sb.Initialize();
icon_sb.Typeface(_font_material.getObject());
icon_sb.RelativeSize(_relativesize).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent(_verticaloffset));
icon_sb.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_icon))).PopAll();
text_sb.Initialize();
// Unlike buildIconLabel, no space is added to the label itself. The gap comes only from
// _spacesbefore.
text_sb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(_label)).PopAll();
_space = "";
{
final int step = 1;
final int limit = _spacesbefore;
_i = (int) (1) ;
// Runs _spacesbefore times, so 3 gives three spaces. A count of 0 or less gives none, and the icon
// then touches the text.
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_space = _space+" ";
 }
};
// _spacesbefore sets the gap in both orders.
if (_before) { 
sb.Initialize().VerticalAlign(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2))).Append(BA.ObjectToCharSequence(icon_sb.getObject())).Append(BA.ObjectToCharSequence(_space)).Append(BA.ObjectToCharSequence(text_sb.getObject())).PopAll();
 }else {
// With the icon after the text, the shift starts only after the text and spaces, so it moves the
// icon alone. It is +(offset - 2) dip here, not the negative shift used when the icon comes first.
sb.Initialize().Append(BA.ObjectToCharSequence(text_sb.getObject())).Append(BA.ObjectToCharSequence(_space)).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2))).Append(BA.ObjectToCharSequence(icon_sb.getObject())).PopAll();
 };
return sb;
}
// Adds a group to the list and returns its ID; the no-group entry is moved back to the end.
public static int  addGroup(BA ba, ShopListStore._shoplist _sl,int _id,String _name,int _icon_index,boolean _expand_edit,boolean _expand_use,int _location) throws Exception{
ShopListStore._shopgroup _g = null;
// A list holds only one no-group entry. Asking for a second returns _no_value and changes nothing,
// so callers must check the result before using it as an ID.
if (_id==_no_group_id && _hasnogroup(ba,_sl)) { 
return _no_value;
 };
_g = new ShopListStore._shopgroup();
_g.Initialize();
// Passing _no_value asks _nextgroupid for a fresh ID. Any other value is used as given, and only
// the no-group ID is checked against the list.
if (_id==_no_value) { 
_g.ID = _nextgroupid(ba);
 }else {
_g.ID = _id;
 };
// The value passed here is stored as the colour index. _no_value picks the next one for this list.
if (_icon_index==_no_value) { 
_g.colorIndex = _nextcolorindex(ba,_sl);
 }else {
_g.colorIndex = _icon_index;
 };
// The no-group entry always takes _text_no_group, whatever name is passed.
if (_id==_no_group_id) { 
_g.name = _text_no_group;
 }else {
_g.name = _name;
 };
_g.expandEdit = _expand_edit;
_g.expandUse = _expand_use;
// The caller can defer to the user's addMode. After this line the location is prepend, append or
// an index value.
if (_location==_add_by_setting) { 
_location = addMode;
 };
switch (BA.switchObjectToInt(_location,_add_prepend,_add_append)) {
case 0: {
// This runs before the insert, so it touches only the groups already in the list and not the new
// one.
_incrementgroupindexes(ba,_sl);
_g.groupIndex = (int) (0);
_sl.groups.InsertAt((int) (0),(Object)(_g));
 break; }
case 1: {
// The size is read before the add, so in a list of 3 groups the new one gets index 3, which is its
// own position.
_g.groupIndex = _sl.groups.getSize();
_sl.groups.Add((Object)(_g));
 break; }
// Any other location value is stored as the group index, but the group still goes to the end of
// the list. Its list position and groupIndex can therefore differ, and moving the no-group entry
// below can shift it up one place.
default: {
_g.groupIndex = _location;
_sl.groups.Add((Object)(_g));
 break; }
}
;
final int _no_group_index = _findgroupindex(ba,_sl,_no_group_id);
// Keeps the no-group entry last. For example, with groups A then no-group, appending B gives it
// groupIndex 2 and makes the list A, no-group, B. The no-group entry sits at position 1, not the
// last position 2, so it is taken out and added again, giving A, B, no-group. B keeps groupIndex 2
// even though it now sits at position 1.
if (_no_group_index!=_no_value && _no_group_index!=_sl.groups.getSize()-1) { 
final ShopListStore._shopgroup _no_group = (ShopListStore._shopgroup)(_sl.groups.Get(_no_group_index));
_sl.groups.RemoveAt(_no_group_index);
// The new index is taken after the removal and before the entry is added back.
_no_group.groupIndex = _nextgroupindex(ba,_sl);
_sl.groups.Add((Object)(_no_group));
 };
// Returns the ID actually used, which is the fresh one when _no_value was passed.
return _g.ID;
}
/**
 * Record for one shopping list. Initialize must run first, since groups and items are null until
 * then and it sets IsInitialized. addGroup keeps the no-group entry last in groups.
 */
public static class _shoplist{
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
/**
 * Resets every field to an empty state. Calling it on a list already in use replaces groups and
 * items with new empty lists.
 */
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
 return BA.TypeToString(this, false);}
}
/**
 * One group of a list. ID identifies the group, while groupIndex is its order value, which is kept
 * apart from its position in the groups list and may differ from it.
 */
public static class _shopgroup{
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
 return BA.TypeToString(this, false);}
}
/**
 * Always throws; this class offers no object of its own.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
}
