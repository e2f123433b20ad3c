/*
 * Start-up runs _process_globals to fill the constants, loadSettings to read the global settings
 * file, and buildMasterList, which reads each list file through loadShopList into shoplists and
 * quarantines any that fail; setCurrentShoplist then picks the list that edits, counts and lookups
 * act on and rebuilds the item and group ID counters from it. Changes go through addGroup,
 * _additem and the delete helpers, which keep positions as numbers on each entry, and _sortmanual,
 * _sortmanualgrouped and _sortgroups renumber those positions densely before a save or export.
 * saveCurrentShoplist and saveGlobalSettings flatten the state into key/value maps that
 * loadShopList and loadSettings read back, while importFromCsv and exportShopListCsv move a list
 * through nine-column CSV files. The glyph and label helpers read sizes and colours that
 * _updatelayoutsizes and _updatethemecolors copy into the active fields, plus deviceScale and
 * accessibilityScale, so all of these must be set before any drawing.
 */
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
import android.graphics.Bitmap;
import android.graphics.Paint;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;
import java.util.Arrays;

/**
 * Holds the shared state for all shopping lists, the current list and the global settings, and
 * saves them to files under _file_root.
 * Holds the shopping lists and the shared helpers that read and change them. Most helpers work on
 * the static currentShoplist rather than on a list passed in, so currentShoplist must be set
 * before they are called.
 */
// Shared settings and list state, with routines that read and check saved
// lists and settings, play sounds, scroll the list, and open links.
public class ShopListStore extends Object{
    /**
     * Created when the class loads; saveIfNeeded reads its backupServiceModule field.
     */
    private static ShopListStore mostCurrent = new ShopListStore();

    public Common __c = null;
    /**
     * Every constant from here on starts at 0 or "" and gets its real value only in
     * _process_globals, so reading one before that call gives the placeholder. Landscape becomes 0
     * and portrait 1, the two values getOrientation returns.
     */
    public static int _orientation_landscape = 0;
    public static int _orientation_portrait = 0;
    /**
     * File status codes: 1 for success, 2 for a corrupt file and 3 for a missing one, once
     * _process_globals has run.
     */
    public static int _file_success = 0;
    public static int _file_corrupt = 0;
    public static int _file_missing = 0;
    /**
     * Characters that _keeponlycharacters keeps when exportShopListCsv turns the list name into a
     * file name; any other character of the name is dropped.
     */
    public static String _allowed_filename_characters = "";
    /**
     * Characters that _removebannedcharacters strips from imported CSV fields before they are
     * parsed. _process_globals sets it to the double quote alone, and when it is empty the fields
     * pass through unchanged.
     */
    public static String _banned_characters = "";
    public static String defaultListName = "";
    /**
     * Item padding of 8 dip, turned into pixels by DipToCurrent when _process_globals runs.
     */
    public static int _ulv_item_padding = 0;
    /**
     * IDs for entries that are not lists, -2 down to -13 once set; lists created through
     * nextShopListId get IDs from 1 upward, so these negative values differ from them.
     */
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
    /**
     * The measures below come in three sets that _updatelayoutsizes chooses from layoutSize:
     * suffix 1 for small, 2 for normal and 3 for large. Text sizes are plain numbers, the first
     * divider height is 1 pixel, and the other sizes are dip converted to pixels.
     */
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
    /**
     * Return values of loadSettings: 1 when no global settings file exists, 2 when the stored
     * version code differs from the running app's, and 3 when they match.
     */
    public static int _app_first_use = 0;
    public static int _app_new_version = 0;
    public static int _app_normal = 0;

//status codes returned by buildMasterList
public static int _master_normal = 0;      	//all list files loaded
/**
 * Status codes are 1, 2 and 3 once set; buildMasterList returns one and loadExistingData keeps it
 * in masterLoadStatus.
 */
public static int _master_some_bad = 0;	//at least one list file could not be loaded
public static int _master_all_bad = 0;   //no list file could be loaded
    /**
     * Item sort orders, 1 to 6 once set, taken by _sortshoplistitems and stored in sortOrderEdit
     * and sortOrderUse. _sort_auto is not an order of its own: _sortshoplistitems swaps it for the
     * list's order in its current mode.
     */
    public static int _sort_alpha = 0;
    public static int _sort_group_alpha = 0;
    public static int _sort_manual = 0;
    public static int _sort_group_manual = 0;
    public static int _sort_auto = 0;
    public static int _sort_group_index = 0;
    /**
     * Name given to the built-in no-group entry; addGroup forces it on any group with
     * _no_group_id, and isRealGroupName treats it as not a real name.
     */
    public static String _text_no_group = "";
    public static String _text_other = "";
    /**
     * List modes stored in _shoplist.mode. getSortOrder and setSortOrder use sortOrderEdit in edit
     * mode and sortOrderUse otherwise, and setItemNeeded crosses items out only in use mode.
     */
    public static int _mode_edit = 0;
    public static int _mode_use = 0;
    /**
     * Each themed colour has a light value, a dark value and a Tint field that _updatethemecolors
     * fills from one of the two. Drawing code reads the Tint fields, which stay 0, fully
     * transparent, until that call.
     */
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
    /**
     * These two pairs hold alpha levels from 0 to 255, not colours: 60 and 80 for headers, 20 and
     * 60 for items, light then dark.
     */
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
    /**
     * Translucent background that buildHighlightedText puts behind each match; its alpha is 100 of
     * 255.
     */
    public static int _color_highlight = 0;
    public static int _color_selected = 0;
    public static int _color_hint = 0;
    /**
     * Colour getGroupColor returns for _no_group_id, so the no-group entry needs no valid
     * colorIndex.
     */
    public static int _color_no_group = 0;
    /**
     * Group colours, indexed by _shopgroup.colorIndex. colorCount is set from its length, so a
     * valid colour index runs from 0 to colorCount - 1, and loadShopList replaces any stored index
     * outside that range.
     */
    public static int[] _color_group = null;
    /**
     * Typefaces loaded from the app's assets in _process_globals. The glyph helpers draw with the
     * material one unless a _fonticon names another font.
     */
    public static TypefaceWrapper _font_material = null;
    public static TypefaceWrapper _font_fa_solid = null;
    public static TypefaceWrapper _font_narrow = null;
    /**
     * Code points of glyphs, turned into characters with Chr and drawn in the material font by the
     * glyph helpers.
     */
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
    /**
     * Menu item IDs, 10001 to 10029 once set, with no item at 10019.
     */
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
    /**
     * Values for editListMode, 1 to 4 once set.
     */
    public static int _edit_list_new = 0;
    public static int _edit_list_existing = 0;
    public static int _edit_list_duplicate = 0;
    public static int _edit_list_import = 0;
    public static String _share_needed = "";
    public static String _share_unneeded = "";
    public static String _share_crossed_out = "";
    /**
     * Durations of 75, 150 and 250 once _process_globals runs; placeSectionNearTop's smooth scroll
     * uses its own fixed 100 instead.
     */
    public static int _duration_very_short = 0;
    public static int _duration_short = 0;
    public static int _duration_medium = 0;
    /**
     * The app's internal folder. List files, the global settings file, the import copy and the
     * quarantine folder all live under it.
     */
    public static String _file_root = "";
    /**
     * Subfolder of _file_root that quarantineBadList moves unreadable list files into, keeping
     * their names.
     */
    public static String _bad_list_folder = "";
    /**
     * Subfolder, inside the folder from permissions.GetSafeDirDefaultExternal, where saves are
     * mirrored on devices that isSpecialDevice matches.
     */
    public static String _dev_folder = "";
    public static String _path_master = "";
    public static String _path_shoplist = "";
    public static String _gd_folder = "";
    public static String _restore_folder = "";
    public static int _current_data_version = 0;
    public static int _sentence_case = 0;
    public static int _auto_size_width = 0;
    public static int _max_name_length = 0;
    /**
     * -1 once set. addGroup and _additem take it as a request for a new ID, addGroup also as a
     * request for a new colour, and lookups such as findGroupIndex, getShoplistIndexFromID and
     * getGroupIdForName return it when nothing matches.
     */
    public static int _no_value = 0;
    /**
     * -2 once set: the ID of the no-group entry. loadShopList adds one to every list that lacks
     * it, addGroup refuses a second, and _sortshoplistitems gathers its items after all other
     * groups.
     */
    public static int _no_group_id = 0;
    /**
     * Field separator that exportShopListCsv writes with; importFromCsv and validateImportData
     * always read with a comma.
     */
    public static char _separator_char = '\0';
    public static int _int_max_value = 0;
    /**
     * Backup kinds, then the backup states kept in backupState; loadSettings forces
     * _backup_state_off below API 21.
     */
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
    /**
     * Position codes, all negative so they differ from any real position of 0 or more. In addGroup
     * and _additem, -3 means prepend, -4 append and -5 defer to addMode; any other value is stored
     * as the position itself.
     */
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
    /**
     * Values of appTheme; getResultingTheme turns auto into light or dark.
     */
    public static int _theme_light = 0;
    public static int _theme_dark = 0;
    public static int _theme_auto = 0;
    /**
     * 24 dip; the side of the squares drawn by createMenuIconFromList and createDefaultMenuIcon.
     */
    public static int _menu_icon_size = 0;
    public static String _dev_email = "";
    /**
     * Start of every list file name. buildMasterList finds list files by this text and reads the
     * list ID from the characters after it.
     */
    public static String _shoplist_file_prefix = "";
    /**
     * Zero-padding widths: list IDs in file names use 3 digits, item keys 4 and group keys 3.
     * _countitems and _countgroups rely on these widths when they skip a key's first 8 characters.
     */
    public static int _shoplist_digits = 0;
    public static int _saved_item_digits = 0;
    public static int _saved_group_digits = 0;
    public static String _global_file_name = "";
    public static String _import_file_name = "";
/**
 * Every loaded list. It is re-sorted by name or by menuIndex after most changes, so positions in
 * it are short-lived; keep list IDs and look lists up with getShoplistFromID.
 */
public static List shoplists = null;
    /**
     * Starts as an uninitialised _shoplist whose groups and items are null; set it only through
     * setCurrentShoplist, which also refreshes highestItemId and highestGroupId from it.
     */
    public static ShopListStore._shoplist currentShoplist = null;
    /**
     * ID of the current list, saved in the global settings; buildMasterList replaces it with
     * highestShopListID when no held list has it.
     */
    public static int currentShopListID = 0;
    public static int editItemId = 0;
    /**
     * Counters behind nextShopListId, nextItemId and nextGroupId, each pre-incremented.
     * buildMasterList sets the list counter from the IDs of lists that loaded, and
     * setCurrentShoplist sets the other two from the current list.
     */
    public static int highestShopListID = 0;
    public static int highestItemId = 0;
    public static int highestGroupId = 0;
    /**
     * Multiplier on glyph sizes in createIconPaint. It is 0 after _process_globals, which makes
     * every glyph size 0, so it must be set before drawing.
     */
    public static float deviceScale = 0f;
    public static int versionStatus = 0;
    public static int savedVersionCode = 0;
    /**
     * Number of group colours, taken from _color_group's length; nextColorIndex tries indexes
     * below it.
     */
    public static int colorCount = 0;
    /**
     * One player shared by every playSound call, which loads a new file into it each time.
     */
    public static MediaPlayerWrapper soundPlayer = null;
    public static int editListMode = 0;
public static boolean soundEnabled = false;
	//Settings read from the global settings file by loadSettings.
	public static int appTheme = 0;
    /**
     * Where new items and groups go when a caller passes _add_by_setting: _add_append by default,
     * or _add_prepend. assignManualGroupIndex also reads it directly.
     */
    public static int addMode = 0;
    public static int layoutSize = 0;
    public static int tickMethod = 0;
    public static int awakeState = 0;
    public static int listOrder = 0;
    /**
     * Gives the external folder for the mirror copies that saveCurrentShoplist and
     * saveGlobalSettings write on matched devices.
     */
    public static RuntimePermissions permissions = null;
    /**
     * Folder and name of the CSV being imported. _importfile repoints both at its copy in
     * _file_root, and _removeemptyrows, validateImportData and importFromCsv then read from them.
     */
    public static String csvDirectory = "";
    public static String csvFileName = "";
    public static boolean listHasNotes = false;
    /**
     * Filled by initIcons. createMenuIconFromList reads it by position, so the order of entries in
     * initIcons fixes what each index draws.
     */
    public static List icon_list = null;
    public static List pendingShareList = null;
    /**
     * Result of the last buildMasterList call, stored by loadExistingData and reloadState.
     */
    public static int masterLoadStatus = 0;
    // ID of the item main scrolls back to (the first visible one when the list screen is left),
    // and its distance from the top of the list.
    public static int scrollItemId = 0;
    public static int scrollOffset = 0;
    // Initials that get their own section in an alphabetical list; any other goes under "#".
    public static String sectionLetters = "";
    // ID of the item last unticked by undo.
    public static int _selecteditemid = 0;
    // Colour of the overlay panel that main puts over each list row.
    public static int _overlaycolor = 0;
    // Left and right inset of the group name in a groups row, clear of the colour swatch on the
    // left and of the drag button on the right; set by _updatelayoutsizes.
    public static int _currentlabelinset = 0;
    /**
     * Supplies the export folder for exportShopListCsv and the content URI for shareFile.
     */
    public static fileprovider fileProvider = null;
    /**
     * Set when the current list has changes not yet written. saveIfNeeded writes the list only
     * while it is true and clears it afterwards; buildMasterList sets it when it has to create the
     * sample list.
     */
    public static boolean listChanged = false;
    public static int backupState = 0;
    public static long lastBackupDate = 0L;
    public static Accessibility accessibility = null;
    /**
     * Divisor on glyph sizes in createIconPaint and createMenuIconFromList; it is 0 after
     * _process_globals and must be set before drawing.
     */
    public static float accessibilityScale = 0f;
    /**
     * Active sizes, all 0 until _updatelayoutsizes copies one of the _1, _2 or _3 sets into them.
     */
    public static int textSizeItem = 0;
    public static int textSizeIcon = 0;
    public static int currentIconSize = 0;
    public static int currentIconSizeNarrow = 0;
    public static int currentSwatchSize = 0;
    public static int currentQuantityWidth = 0;
    public static int currentTitleBarHeight = 0;
    public static int currentUlvDividerHeight = 0;
    public static int currentLayoutHeightItem = 0;
    /**
     * Points at groupColorPairs for the light theme or at itemColorPairs for the dark one, as set
     * by _updatethemecolors; getCurrentColorPair indexes it with useColorIndex.
     */
    public static List color_pairs = null;
    public static List groupColorPairs = null;
    public static List itemColorPairs = null;
    public static int useColorIndex = 0;
    /**
     * One path reused by drawGlyph, which overwrites it with each glyph's outline before drawing
     * it.
     */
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
icon_sb.Typeface(_font_material.getObject());
// The glyph is scaled by _relativesize and shifted vertically by _verticaloffset dip relative to
// the text that follows.
icon_sb.RelativeSize(_relativesize).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent(_verticaloffset));
icon_sb.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_icon))).PopAll();
// The button's current text follows after a space, in the default typeface. Calling this again on
// the same button keeps the first icon inside that text, so a second icon is added in front.
icon_sb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(" "+_b.getText())).PopAll();
// The outer builder colours the whole label with _icon_color and shifts it by -(offset - 2) dip,
// against the icon's own shift; with an offset of 3 the icon is shifted 3 dip and the whole label
// -1 dip.
combined_sb.Initialize().Color(_icon_color).VerticalAlign(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2)));
combined_sb.Append(BA.ObjectToCharSequence(icon_sb.getObject())).PopAll();
_b.setText(BA.ObjectToCharSequence(combined_sb.getObject()));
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
text_sb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(" "+_label)).PopAll();
// The same layering as prependIconToButton but with no colour span, so the view's own text colour
// applies; the builder is returned for the caller to place.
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
text_sb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(_label)).PopAll();
// Builds a run of _spacesbefore spaces; with 0 or a negative count the loop does not run and
// nothing separates glyph and text.
_space = "";
{
final int step = 1;
final int limit = _spacesbefore;
_i = (int) (1) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_space = _space+" ";
 }
};
// With _before the glyph leads and the whole label is shifted by -(offset - 2) dip; otherwise the
// text leads and that shift applies only to the trailing glyph.
if (_before) { 
sb.Initialize().VerticalAlign(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2))).Append(BA.ObjectToCharSequence(icon_sb.getObject())).Append(BA.ObjectToCharSequence(_space)).Append(BA.ObjectToCharSequence(text_sb.getObject())).PopAll();
 }else {
sb.Initialize().Append(BA.ObjectToCharSequence(text_sb.getObject())).Append(BA.ObjectToCharSequence(_space)).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(_verticaloffset-2))).Append(BA.ObjectToCharSequence(icon_sb.getObject())).PopAll();
 };
return sb;
}
// Adds a group to the list and returns its ID; the no-group entry is moved back to the end.
public static int  addGroup(BA ba, ShopListStore._shoplist _sl,int _id,String _name,int _icon_index,boolean _expand_edit,boolean _expand_use,int _location) throws Exception{
ShopListStore._shopgroup _g = null;
// A second no-group entry is refused: the call returns _no_value and the list is left as it was,
// which lets callers add one without checking first.
if (_id==_no_group_id && hasNoGroup(ba,_sl)) { 
return _no_value;
 };
_g = new ShopListStore._shopgroup();
_g.Initialize();
// Passing _no_value asks nextGroupId for a fresh ID. Any other value is used as given, and only
// the no-group ID is checked against the list.
if (_id==_no_value) { 
_g.ID = nextGroupId(ba);
 }else {
_g.ID = _id;
 };
// _no_value asks for a colour too: nextColorIndex gives the lowest colour index that no group of
// _sl uses yet.
if (_icon_index==_no_value) { 
_g.colorIndex = nextColorIndex(ba,_sl);
 }else {
_g.colorIndex = _icon_index;
 };
// The no-group entry always takes _text_no_group as its name, whatever _name holds.
if (_id==_no_group_id) { 
_g.name = _text_no_group;
 }else {
_g.name = _name;
 };
_g.expandEdit = _expand_edit;
_g.expandUse = _expand_use;
// _add_by_setting is replaced by addMode, so the switch below sees prepend, append or a real
// position.
if (_location==_add_by_setting) { 
_location = addMode;
 };
// Prepend shifts every groupIndex up by one and inserts at position 0. Append uses the count
// before the add, so with 3 groups the new one gets groupIndex 3. Any other value becomes the
// groupIndex and the group goes to the end of the list for _sortgroups to place later.
switch (BA.switchObjectToInt(_location,_add_prepend,_add_append)) {
case 0: {
incrementGroupIndexes(ba,_sl);
_g.groupIndex = (int) (0);
_sl.groups.InsertAt((int) (0),(Object)(_g));
 break; }
case 1: {
_g.groupIndex = _sl.groups.getSize();
_sl.groups.Add((Object)(_g));
 break; }
default: {
_g.groupIndex = _location;
_sl.groups.Add((Object)(_g));
 break; }
}
;
// Unless the no-group entry is already last, it is moved to the end and given a groupIndex one
// above the highest of the rest, so sorting by groupIndex keeps it last. With groups at 0, 1 and
// no-group at 2, prepending makes them 1, 2, 3 plus the new 0, and no-group is still last and
// stays.
final int _no_group_index = findGroupIndex(ba,_sl,_no_group_id);
if (_no_group_index!=_no_value && _no_group_index!=_sl.groups.getSize()-1) { 
final ShopListStore._shopgroup _no_group = (ShopListStore._shopgroup)(_sl.groups.Get(_no_group_index));
_sl.groups.RemoveAt(_no_group_index);
_no_group.groupIndex = nextGroupIndex(ba,_sl);
_sl.groups.Add((Object)(_no_group));
 };
// Returns the ID actually stored, so a caller passing _no_value learns the new one.
return _g.ID;
}
/**
 * One list in memory. mode chooses between sortOrderEdit and sortOrderUse, and menuIndex is its
 * place in the menu order kept by updateMenuIndexes. updatedTime comes from the file;
 * saveCurrentShoplist writes the save time only to the file. highestItemID and highestGroupID are
 * zeroed here and by _newshoplist, while new IDs come from the static counters.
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
 * Fills neutral values only; _newshoplist sets the defaults that a new list starts with.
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
 * A group of items in one list. Items refer to it through groupID; groupIndex is its display
 * position, renumbered from 0 by _sortgroups; colorIndex indexes _color_group.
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
     * One item. manualIndex is its place in the whole list and manualGroupIndex its place within
     * its group; both are renumbered densely by _sortmanual and _sortmanualgrouped. crossedOut
     * marks an item unticked in use mode while removeCompleted is off, which keeps it visible in
     * isItemVisible.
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

/**
 * A glyph code point in a given font; resize is added to textSizeIcon when createFontIconBitmap or
 * createMenuIconFromList draws it.
 */
public static class _fonticon {
    public boolean IsInitialized;
    public TypefaceWrapper font;
    public int ID;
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
/**
 * Adds one item to the given list and returns its ID, either the one passed in or a new one from
 * nextItemId. The item always goes to the end of items, so its display position is held only in
 * manualIndex and manualGroupIndex.
 */
public static int  _additem(BA ba,ShopListStore._shoplist _shoplist,int _itemid,String _name,boolean _needed,int _quantity,int _groupid,String _note,int _manualindex,int _manualgroupindex,boolean _crossedout) throws Exception{
ShopListStore._shopitem _tempitem = null;
_tempitem = new ShopListStore._shopitem();
_tempitem.Initialize();
if ((_itemid==_no_value)) { 
_tempitem.ID = nextItemId(ba);}
else {
_tempitem.ID = _itemid;};
_tempitem.name = _name;
// setItemNeeded reads currentShoplist's mode and removeCompleted, not those of _shoplist, but the
// crossedOut it may set is overwritten by _crossedout further down.
setItemNeeded(ba,_tempitem,_needed);
_tempitem.quantity = _quantity;
_tempitem.groupID = _groupid;
_tempitem.note = _note;
// _add_by_setting defers to the current addMode, so the switch below sees prepend, append or an
// explicit index.
if (_manualindex==_add_by_setting) { 
_manualindex = addMode;
 };
// 0: prepend, 1: append, otherwise the given index is used as is
switch (BA.switchObjectToInt(_manualindex,_add_prepend,_add_append)) {
case 0: {
// Prepend shifts every item's manualIndex up by one first; with items at 0, 1, 2 the new item
// takes 0 and the others become 1, 2, 3.
incrementManualIndexes(ba,_shoplist);
_tempitem.manualIndex = (int) (0);
 break; }
case 1: {
// Append uses the item count before the add, so with 5 items the new one gets manualIndex 5.
_tempitem.manualIndex = _shoplist.items.getSize();
 break; }
default: {
_tempitem.manualIndex = _manualindex;
 break; }
}
;
if (_manualgroupindex==_add_by_setting) { 
_manualgroupindex = addMode;
 };
// The in-group position follows the same rules but counts only items of this group: prepend shifts
// that group's items and takes 0, append takes the group's current item count, which does not yet
// include this item.
switch (BA.switchObjectToInt(_manualgroupindex,_add_prepend,_add_append)) {
case 0: {
incrementManualGroupIndexes(ba,_shoplist,_tempitem.groupID);
_tempitem.manualGroupIndex = (int) (0);
 break; }
case 1: {
_tempitem.manualGroupIndex = _countitemsingroup(ba,_shoplist,_groupid);
 break; }
default: {
_tempitem.manualGroupIndex = _manualgroupindex;
 break; }
}
;
_tempitem.crossedOut = _crossedout;
_tempitem.selected = anywheresoftware.b4a.keywords.Common.False;
_shoplist.items.Add((Object)(_tempitem));
return _tempitem.ID;
}
/**
 * Lightens or darkens a colour by adding _shadeoffset to red, green and blue while keeping alpha.
 * With RGB(100, 50, 10) and an offset of -20 the result is RGB(80, 30, 0), the blue channel
 * stopping at 0.
 */
public static int  _getshadedcolor(BA ba,int _color,int _shadeoffset) throws Exception{
int[] _argbint = null;
_argbint = splitArgbComponents(ba,_color);
// keeps alpha, shifts red, green and blue by the offset, not below 0
return anywheresoftware.b4a.keywords.Common.Colors.ARGB(_argbint[(int) (0)],(int) (anywheresoftware.b4a.keywords.Common.Max(_argbint[(int) (1)]+_shadeoffset,0)),(int) (anywheresoftware.b4a.keywords.Common.Max(_argbint[(int) (2)]+_shadeoffset,0)),(int) (anywheresoftware.b4a.keywords.Common.Max(_argbint[(int) (3)]+_shadeoffset,0)));
}
/**
 * Puts _separator between the parts. No parts give "" and one part is returned as is; parts a, b
 * and c with ", " give "a, b, c".
 */
public static String  _joinstrings(BA ba,String[] _parts,String _separator) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
if (_parts.length==0) { 
return "";};
if (_parts.length==1) { 
return _parts[(int) (0)];};
_sb.Initialize();
_sb.Append(_parts[(int) (0)]);
{
final int step4 = 1;
final int limit4 = (int) (_parts.length-1);
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_sb.Append(_separator+_parts[_i]);
 }
};
return _sb.ToString();
}
/**
 * Turns one item into the nine CSV fields in the order of exportShopListCsv's header. Positions
 * are written 1-based, so manualIndex 0 becomes "1", and the two flags become their text form,
 * which _stringtoboolean reads back.
 */
public static String[]  _getitemfields(BA ba,ShopListStore._shopitem _item) throws Exception{
String[] _result = null;
_result = new String[(int) (9)];
;
Arrays.fill(_result,"");
_result[0] = _item.name;
_result[1] = BA.NumberToString(_item.quantity);
_result[2] = BA.ObjectToString(_item.needed);
_result[3] = BA.NumberToString(_item.manualIndex+1);
_result[4] = _item.note;
// getGroupNameFromId searches currentShoplist as well. For a group ID it cannot find it gives the
// last group's name, and the position in the next field becomes "0" because findGroupIndex returns
// -1.
_result[5] = getGroupNameFromId(ba,_item.groupID);
// The group position is looked up in currentShoplist, not in a list passed in.
_result[6] = BA.NumberToString((findGroupIndex(ba,ShopListStore.currentShoplist,_item.groupID)+1));
_result[7] = BA.NumberToString(_item.manualGroupIndex+1);
_result[8] = BA.ObjectToString(_item.crossedOut);
return _result;
}
/**
 * Packs a glyph, its font and its size adjustment into the _fonticon form that icon_list holds.
 */
public static ShopListStore._fonticon  createFontIcon(BA ba,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font,int _id,int _resize) throws Exception{
ShopListStore._fonticon _f = null;
_f = new ShopListStore._fonticon();
_f.Initialize();
_f.font = _font;
_f.ID = _id;
_f.resize = _resize;
return _f;
}
/**
 * Counts over currentShoplist's items, whichever list the group belongs to; a group named Meat
 * with two needed items shows as "Meat (2)".
 */
public static String  _getgrouplabel(BA ba,ShopListStore._shopgroup _group) throws Exception{
int _missingitemcount = 0;
_missingitemcount = countNeededItemsInGroup(ba,_group);
// appends the count of needed items, if any
if (_missingitemcount>0) { 
return _group.name+" ("+BA.NumberToString(_missingitemcount)+")";}
else {
return _group.name;}
}

/**
 * Each entry's position is its index for createMenuIconFromList, so new icons belong at the end:
 * inserting or removing one shifts every later index. Initialize empties icon_list first, so a
 * repeat call rebuilds it instead of appending.
 */
public static String initIcons(BA ba) throws Exception{
	//map icon list to font glyphs
	//note: last argument is a per-icon size adjustment
	icon_list.Initialize();
	
	icon_list.Add(createFontIcon(ba, _font_material, 59596, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59641, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59485, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57568, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59497, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59686, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57895, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 59516, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59517, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59525, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 59530, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 59538, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59540, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57584, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 59543, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59568, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59572, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 59610, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57520, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58163, 0));

	icon_list.Add(createFontIcon(ba, _font_material, 58122, +0));
	icon_list.Add(createFontIcon(ba, _font_material, 58373, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58335, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58339, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57749, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58671, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58674, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58673, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58678, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58710, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 58688, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58692, 0));
	
	icon_list.Add(createFontIcon(ba, _font_material, 59389, +3));
	// Some entries use the solid font instead of the material one; createFontIconBitmap picks a
	// different baseline for each of the two.
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62569, -2));
	icon_list.Add(createFontIcon(ba, _font_material, 57931, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 59566, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 60220, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 57683, +2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62922, -4));
	icon_list.Add(createFontIcon(ba, _font_material, 59494, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58295, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59514, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 60227, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57923, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 60229, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58141, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 58706, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59369, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58386, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59944, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58708, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57894, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59496, +3));
	icon_list.Add(createFontIcon(ba, _font_material, 60224, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 60226, 0));
	
	icon_list.Add(createFontIcon(ba, _font_material, 58343, +1));
	
	icon_list.Add(createFontIcon(ba, _font_material, 59662, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58682, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58704, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59677, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57406, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59404, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57697, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 59595, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 58416, 0));
	icon_list.Add(createFontIcon(ba, _font_material, 57707, 0));
	
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62897, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62597, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62596, -1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62606, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62610, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62992, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63187, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63166, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62650, -1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62840, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63216, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63103, -3));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62612, -5));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 61923, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62916, -1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63433, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63212, +1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 61843, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63743, -3));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63266, -3));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 61749, +0));
										
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63367, +1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62929, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63366, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63460, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62373, -3));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 61585, -2));
	
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 61547, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63398, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63024, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62803, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62795, -1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62746, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62670, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63100, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63149, +0));
	icon_list.Add(createFontIcon(ba, _font_material, 59964, +1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63495, +0));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 63163, -4));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62913, +0));
	icon_list.Add(createFontIcon(ba, _font_material, 61985, +3));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62880, -3));
	icon_list.Add(createFontIcon(ba, _font_material, 61852, +3));
	
	icon_list.Add(createFontIcon(ba, _font_material, 59576, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 58641, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58635, +1));
	icon_list.Add(createFontIcon(ba, _font_material, 58162, +2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 61742, -2));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62680, -2));
	
	icon_list.Add(createFontIcon(ba, _font_material, 61703, +4));
	icon_list.Add(createFontIcon(ba, _font_material, 61944, +4));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 62794, -1));
	icon_list.Add(createFontIcon(ba, _font_fa_solid, 58799, -5));
	
	icon_list.Add(createFontIcon(ba, _font_material, 57678, +0));
	icon_list.Add(createFontIcon(ba, _font_material, 58712, +0));
	
	icon_list.Add(createFontIcon(ba, _font_material, 59990, +3));
	icon_list.Add(createFontIcon(ba, _font_material, 58737, +2));
	icon_list.Add(createFontIcon(ba, _font_material, 58636, +3));

	return "";
}

///builds the master list of shop lists from the list files found
///returns: status code (_master_normal, _master_some_bad or _master_all_bad)
///  note also assigns highest list ID found to highestShopListID
public static int buildMasterList(BA ba) throws Exception{
	int result = _master_normal;
	int i = 0;
	
	// shoplists is emptied before reading, so any list held only in memory is lost; unsaved
	// changes must be written before this runs.
	shoplists.Initialize();
	
	
	List fileNames = new List();
	// Any file in _file_root whose name contains the prefix, sorted ascending without regard to
	// case.
	fileNames = getFilesListContaining(ba, _file_root, _shoplist_file_prefix, true, true);
	
	// Only lists that load raise this counter, so the ID of a quarantined file can be given out
	// again by nextShopListId.
	highestShopListID = 0;
	for (i = 0; i <= fileNames.getSize() - 1; i++) {
	
		String fileName = BA.ObjectToString(fileNames.Get(i));
		
		//list ID is the number following the file prefix
		String nm = fileName;
		
		// The ID is the run of characters between the prefix and the extension. A name of
		// prefix + "042.txt" gives "042" and ID 42, and prefix + "1234.txt" gives ID 1234. A name
		// with no extension, or non-digits in that run, throws and ends the whole build, not just that file.
		String idStr = nm.substring(_shoplist_file_prefix.length(), nm.lastIndexOf("."));
		int listID = (int)(Double.parseDouble(idStr));
		
		// loadShopList gives null both for a missing file and for one that throws while parsing;
		// either way the file is moved aside and the status becomes _master_some_bad.
		_shoplist aList = loadShopList(ba, listID);
		if (aList == null) {
			//list could not be loaded, move its file away
	        quarantineBadList(ba, fileName);
			Common.LogImpl("421037069", "buildMasterList: moved bad list file: " + fileName, Common.Colors.Red);
			result = _master_some_bad;
			
		}
		else {
			shoplists.Add(aList);
			if (listID > highestShopListID) {
				highestShopListID = listID;
			
			}
			
		}
		
	    sortShoplistsByName(ba);
	
	}
	
	
	//no list loaded: start with a sample list
	if (shoplists.getSize() == 0) {
		// The sample takes its ID from nextShopListId, which is 1 here since no list loaded, and
		// becomes current; listChanged makes the next saveIfNeeded write it. The status is
		// _master_all_bad even on a first start with no files at all.
		_shoplist newList = _createsamplegrocerylist(ba);
		shoplists.Add(newList);
		sortShoplistsByName(ba);
		setCurrentShoplist(ba, newList);
		result = _master_all_bad;
		listChanged = true;
	}
	else {
		sortShoplistsByName(ba);
		//ensure current ID is valid, else fall back to the highest ID
		int id = getShoplistIndexFromID(ba, currentShopListID);
		if (id == _no_value) {
			// This fallback always names a held list, as highestShopListID was raised only by
			// lists that loaded.
			currentShopListID = highestShopListID;
			Common.LogImpl("421037095", "currentShopListID not found, setting to highestShoplistID = " + BA.NumberToString(highestShopListID), Common.Colors.Yellow);
			
			
		}
	
	}
	// updateMenuIndexes sorts by the stored menuIndex and renumbers from 0; lists saved without
	// one carry -1 and so come first, and the sample list carries 0.
	updateMenuIndexes(ba);
	// Callers receive shoplists sorted by name, while menuIndex keeps the menu order.
	sortShoplistsByName(ba);
	return result;
	
}

public static String getShoplistFileName(BA ba, int listID) throws Exception{
	// The ID is zero-padded to at least _shoplist_digits digits with no grouping, so with a width
	// of 3, ID 7 becomes "007". IDs needing more digits than the width give longer names, which
	// buildMasterList reads whole.
	return _shoplist_file_prefix + Common.NumberFormat2(listID, _shoplist_digits, 0, 0, false) + ".txt";
}
///gets shopping list display name from ID passed
///  appends the count of needed items when there are any
public static String getShoplistDisplayName(BA ba, int shopListID) throws Exception{
	// The ID must belong to a held list: for an unknown one getShoplistFromID gives null and the
	// count below cannot run.
	_shoplist shopList = getShoplistFromID(ba, shopListID);
	int itemsNeeded = ShopListStore.countNeededItems(ba, shopList);
	if (itemsNeeded > 0) {
		return shopList.name + " (" + BA.NumberToString(itemsNeeded) + ")";
	
	}
	else
		return shopList.name;
}

/**
 * Builds a paint that draws icon glyphs from the given font in the given colour, with a size
 * scaled by accessibilityScale and deviceScale.
 */
public static ABExtDrawing.ABPaint createIconPaint(BA ba, TypefaceWrapper font, int color, int textSize) throws Exception{
	ABExtDrawing.ABPaint _return = new ABExtDrawing.ABPaint();
	_return.Initialize();
	_return.SetStyle(0);
	_return.SetTextAlign(0);
	_return.SetColor(color);
	_return.setTypeface(font.getObject());
	
	// The size is divided by accessibilityScale and multiplied by deviceScale. With size 24,
	// accessibilityScale 1.5 and deviceScale 1, the paint gets 16. Both scales start at 0 and
	// must be set before this is called.
	_return.SetTextSize(((float)((double)textSize/accessibilityScale*(1d*deviceScale))));
	
	return _return;
}
	/**
	 * Two related colours. _updatethemecolors makes color_pairs the group pairs in the light theme
	 * and the item pairs in the dark one, and getCurrentColorPair picks one by useColorIndex.
	 */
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
	/**
	 * Fills six pairs in each list, in the order of _color_group. Group pairs hold a strong colour
	 * and a pale tint of it; item pairs hold one darker colour twice. Initialize empties each list
	 * first, so a repeat call does not add duplicates.
	 */
	public static String _initcolorpairs(BA ba)  throws Exception{
		groupColorPairs.Initialize();
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (204),(int) (0),(int) (101)),Colors.RGB((int) (255),(int) (175),(int) (215)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (200),(int) (0),(int) (0)),Colors.RGB((int) (255),(int) (191),(int) (191)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (110),(int) (0),(int) (0)),Colors.RGB((int) (191),(int) (170),(int) (170)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (90),(int) (0)),Colors.RGB((int) (130),(int) (229),(int) (130)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (0),(int) (200)),Colors.RGB((int) (191),(int) (191),(int) (255)))));
		groupColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (100),(int) (100),(int) (100)),Colors.RGB((int) (210),(int) (210),(int) (210)))));
		itemColorPairs.Initialize();
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (76),(int) (0),(int) (36)),Colors.RGB((int) (76),(int) (0),(int) (36)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (90),(int) (0),(int) (0)),Colors.RGB((int) (90),(int) (0),(int) (0)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (60),(int) (0),(int) (0)),Colors.RGB((int) (60),(int) (0),(int) (0)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (51),(int) (0)),Colors.RGB((int) (0),(int) (51),(int) (0)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (0),(int) (0),(int) (80)),Colors.RGB((int) (0),(int) (0),(int) (80)))));
		itemColorPairs.Add((Object)(_newcolorpair(ba,Colors.RGB((int) (63),(int) (63),(int) (63)),Colors.RGB((int) (63),(int) (63),(int) (63)))));
		return "";
	}
	public static String _objecttostring(BA ba,Object _ob)  throws Exception{
		return BA.ObjectToString(_ob);
	}
	/**
	 * Reads isHighTextContrastEnabled from the accessibility service through reflection; any
	 * exception is logged and the result stays false.
	 */
	public static boolean _ishighcontrastenabled(BA ba)  throws Exception{
		JavaObject _jo = null;
		Reflection _ref = null;
		boolean _contrastenabled = false;
		_jo = new JavaObject();
		_ref = new Reflection();
		_contrastenabled = false;
		
		try {
		_ref.Target = (Object)(_jo.InitializeContext(ba.processBA == null ? ba : ba.processBA).RunMethod("getSystemService",new Object[]{(Object)("accessibility")}));
		_contrastenabled = BA.ObjectToBoolean(_ref.RunMethod("isHighTextContrastEnabled"));
		} 
		catch (Exception e15) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e15); 
		Common.LogImpl("429949960","highContrastFontsEnabled" + BA.ObjectToString(Common.LastException(ba)),0);};
		return _contrastenabled;
	}
	/**
	 * Looks only at items of currentShoplist that isItemVisible shows, so a note on a hidden item
	 * does not count; it stops at the first visible item with a non-empty note.
	 */
	public static boolean _hasitemnotes(BA ba)  throws Exception{
		boolean _anynotes = false;
		_shopitem _item = null;
		BA.IterableList group19 = currentShoplist.items;
		int groupLen19 = group19.getSize();
		int index19 = 0;
		;
		while (index19 < groupLen19) {
			_item = (_shopitem)(group19.Get(index19));
			if (isItemVisible(ba,_item)) {
				if ((_item.note).equals("") == false) {
					_anynotes = true;
					break;
				};
			}
;
index19++;
		}
;
		return _anynotes;
	}
	/**
	 * Rewrites the CSV file in place from its lines, dropping blank lines and lines that start
	 * with seven commas, meaning the first eight fields are empty; a row such as ",,,,,,,,false"
	 * is dropped.
	 */
	public static String _removeemptyrows(BA ba)  throws Exception{
		List _oldlist = null;
		List _newlist = null;
		String _row = "";
		_oldlist = new List();
		_oldlist = Common.File.ReadList(csvDirectory,csvFileName);
		_newlist = new List();
		_newlist.Initialize();
		int step31 = 1;
		int limit31 = _oldlist.getSize() - 1;
		int index31 = 0;
		index31 = 0;
		for (;(step31 > 0 && index31 <= limit31) || (step31 < 0 && index31 >= limit31) ;index31 = ((int)(0 + index31 + step31))  ) {
			_row = (String)(BA.ObjectToString(_oldlist.Get(index31)));
			if ((_row).equals("") || (_row).startsWith(",,,,,,,")) {
				Common.LogImpl("426607623","removed row",Colors.Yellow);
			}else {
				_newlist.Add((Object)(_row));
			};
		}
;
		Common.File.WriteList(csvDirectory,csvFileName,_newlist);
		return "";
	}
	/**
	 * Keeps red, green and blue and replaces alpha: RGB(0, 90, 0) with _newalpha 60 gives ARGB(60,
	 * 0, 90, 0).
	 */
	public static int _getgroupcolorargb(BA ba,int _groupcolor,int _newalpha)  throws Exception{
		int[] _components = null;
		int _result = 0;
		_components = (int[])(splitArgbComponents(ba,_groupcolor));
		_result = Colors.ARGB(_newalpha,_components[(int) (1)],_components[(int) (2)],_components[(int) (3)]);
		return _result;
	}
	/**
	 * Copies a folder tree, recursing into each subfolder with paths built by File.Combine on both
	 * sides; the destination folder is made first when absent, an empty file name meaning the
	 * folder path itself.
	 */
	public static String _copyfolder(BA ba,String _sourcefolder,String _destfolder)  throws Exception{
		List _list = null;
		String _file = "";
		if (Common.File.Exists(_destfolder,"")==false) {
			Common.File.MakeDir(_destfolder,"");
		};
		_list = Common.File.ListFiles(_sourcefolder);
		int groupLen46 = _list.getSize();
		int index46 = 0;
		;
		while (index46 < groupLen46) {
			_file = (String)(BA.ObjectToString(_list.Get(index46)));
			if (Common.File.IsDirectory(_sourcefolder,_file)) {
				_copyfolder(ba,Common.File.Combine(_sourcefolder,_file),Common.File.Combine(_destfolder,_file));
			}else {
				Common.File.Copy(_sourcefolder,_file,_destfolder,_file);
			};
index46++;
		}
;
		return "";
	}
	// deep copy by writing the object to a cache file and reading it back
	public static Object _copyobjectviafile(BA ba,Object _ob)  throws Exception{
		RandomAccessFile _raf = null;
		Object _ob2 = null;
		_raf = new RandomAccessFile();
		// Always uses the same file name in the internal cache; it is overwritten on each call and
		// left there afterwards. WriteObject compresses, and ReadObject reads back from position
		// 0.
		_raf.Initialize(Common.File.getDirInternalCache(),"1.dat",false);
		_raf.WriteObject(_ob,true,0);
		_ob2 = (Object)(_raf.ReadObject(0));
		_raf.Close();
		return _ob2;
	}
	// deep copy through an in-memory buffer, growing it tenfold until the object fits
	public static Object _copyobjectviabuffer(BA ba,Object _ob)  throws Exception{
		RandomAccessFile _raf = null;
		boolean _tryagain = false;
		byte[] _data = null;
		Object _result = null;
		int _size = 0;
		_raf = new RandomAccessFile();
		_result = null;
		_tryagain = true;
		_size = 256;
		// Buffer sizes run 256, 2,560, 25,600, then 256,000 bytes. Any exception from the write
		// triggers the next larger attempt, not only a full buffer; a write that still fails at
		// 256,000 bytes ends the loop and the result stays null.
		while (_tryagain && _size <= 256000) {
			_tryagain = false;
			_data = new byte[_size];
			
			try {
			// Initialize3 wraps the fixed-size array, so a write that does not fit throws and
			// sends the loop to the next size.
			_raf.Initialize3(_data,false);
			_raf.WriteObject(_ob,true,0);
			} 
			catch (Exception e15) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e15); 
			_tryagain = true;
			_size = (int)(_size*10);};
			if (_tryagain == false) {
				_result = (Object)(_raf.ReadObject(0));
			}
			// Closed on each pass, whether or not the write succeeded.
			_raf.Close();
		}
;
		return _result;
	}
	/**
	 * Deep copy made by turning the object into B4XSerializator bytes and back, with no buffer
	 * sizing and no file.
	 */
	public static Object _copyobjectviaserializer(BA ba,Object _ob)  throws Exception{
		anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
		_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
		return _ser.ConvertBytesToObject(_ser.ConvertObjectToBytes(_ob));
	}
	/**
	 * Counts group ID keys in a saved list map. substring(8) skips "group" and three digits,
	 * matching _saved_group_digits, so "group007ID" counts and "group007name" does not.
	 * getGroupTotal uses it when the map has no groupTotal key.
	 */
	public static int _countgroups(BA ba,anywheresoftware.b4a.objects.collections.Map _shoplistitem)  throws Exception{
		int _result = 0;
		String _key = "";
		_result = 0;
		BA.IterableList group2 = _shoplistitem.Keys();
		int groupLen2 = group2.getSize();
		int index2 = 0;
		;
		while (index2 < groupLen2) {
			_key = BA.ObjectToString(group2.Get(index2));
			if (_key.startsWith("group") && (_key.substring((int) (8))).startsWith("ID")) {
				_result++;
			};
index2++;
		}
;
		return _result;
	}
	/**
	 * Counts items of _slist with the given groupID; _additem and assignManualGroupIndex use the
	 * count as the append position inside a group.
	 */
	public static int _countitemsingroup(BA ba,_shoplist _slist,int _groupid)  throws Exception{
		int _result = 0;
		_shopitem _item = null;
		_result = 0;
		BA.IterableList group3 = _slist.items;
		int groupLen3 = group3.getSize();
		int index3 = 0;
		;
		while (index3 < groupLen3) {
			_item = (_shopitem)(group3.Get(index3));
			if (_item.groupID==_groupid) {
				_result++;
			};
index3++;
		}
;
		return _result;
	}
	/**
	 * The same count for item keys: "item" plus four digits is again 8 characters, so "item0012ID"
	 * counts once per item.
	 */
	public static int _countitems(BA ba,anywheresoftware.b4a.objects.collections.Map _shoplistitem)  throws Exception{
		int _result = 0;
		String _key = "";
		_result = 0;
		BA.IterableList group2 = _shoplistitem.Keys();
		int groupLen2 = group2.getSize();
		int index2 = 0;
		;
		while (index2 < groupLen2) {
			_key = BA.ObjectToString(group2.Get(index2));
			if (_key.startsWith("item") && (_key.substring((int) (8))).startsWith("ID")) {
				_result++;
			};
index2++;
		}
;
		return _result;
	}
	/**
	 * _icongroupcolor goes to getGroupColor, so it is a group ID of currentShoplist, not a colour.
	 * The group glyph, or its checked form, is drawn 4 above textSizeIcon in a swatch-sized
	 * square, with a shadow when _ischecked2 is true.
	 */
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable _getgroupicon(BA ba,int _icongroupcolor,boolean _ischecked,boolean _ischecked2)  throws Exception{
		CanvasWrapper.BitmapWrapper _bmpgroupcheckbox = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _groupicon = null;
		_bmpgroupcheckbox = new CanvasWrapper.BitmapWrapper();
		_groupicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_bmpgroupcheckbox = createShadowedGlyphBitmap(ba,(int) ((_ischecked?_icon_group_checked:_icon_group)),getGroupColor(ba,_icongroupcolor),(int) (textSizeIcon+4),currentSwatchSize,_ischecked2);
		_groupicon.Initialize((Bitmap)(_bmpgroupcheckbox.getObject()));
		return _groupicon;
	}
	public static _colorpair _newcolorpair(BA ba,int _primary,int _secondary)  throws Exception{
		_colorpair _colpair = null;
		_colpair = new _colorpair();
		_colpair.Initialize();
		_colpair.primary = _primary;
		_colpair.secondary = _secondary;
		return _colpair;
	}
	/**
	 * Defaults for a new list: edit mode, alphabetical order in edit mode and grouped alphabetical
	 * in use mode, quantities and notes shown, completed items removed and groups collapsed. ID
	 * and name are left to the caller.
	 */
	public static _shoplist _newshoplist(BA ba)  throws Exception{
		_shoplist _slist = null;
		_slist = new _shoplist();
		_slist.Initialize();
		_slist.groups.Initialize();
		_slist.items.Initialize();
		_slist.highestGroupID = 0;
		_slist.highestItemID = 0;
		_slist.iconIndex = 0;
		_slist.showQuantity = true;
		_slist.showNote = true;
		_slist.groupExpand = false;
		_slist.removeCompleted = true;
		_slist.mode = _mode_edit;
		_slist.sortOrderEdit = _sort_alpha;
		_slist.sortOrderUse = _sort_group_alpha;
		return _slist;
	}
	/**
	 * Unlike _getgroupicon, _onecolor indexes _color_group directly, the square's size comes from
	 * the caller, the glyph is 4 larger and there is never a shadow.
	 */
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable _getcoloredgroupicon(BA ba,int _onecolor,boolean _ischecked,int _swatchsize)  throws Exception{
		CanvasWrapper.BitmapWrapper _bmpcheckbox = null;
		Bitmap _bmpgroupcheckbox = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _groupicon = null;
		_bmpcheckbox = new CanvasWrapper.BitmapWrapper();
		_groupicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_bmpgroupcheckbox = (Bitmap)(createShadowedGlyphBitmap(ba,(int) ((_ischecked?_icon_group_checked:_icon_group)),_color_group[_onecolor],(int) (textSizeIcon+8),_swatchsize,false).getObject());
		_groupicon.Initialize((Bitmap)(_bmpgroupcheckbox));
		return _groupicon;
	}
	/**
	 * The move glyph in the colour of the group whose ID is passed, sized 6 above textSizeIcon in
	 * a swatch-sized square.
	 */
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable _getmoveicon(BA ba,int _icongroupcolor)  throws Exception{
		CanvasWrapper.BitmapWrapper _bmpgroupmove = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _groupmoveicon = null;
		_bmpgroupmove = new CanvasWrapper.BitmapWrapper();
		_groupmoveicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_bmpgroupmove = createShadowedGlyphBitmap(ba,_icon_group_move,getGroupColor(ba,_icongroupcolor),(int) (textSizeIcon+6),currentSwatchSize,false);
		_groupmoveicon.Initialize((Bitmap)(_bmpgroupmove.getObject()));
		return _groupmoveicon;
	}
	/**
	 * Copies the chosen CSV into _file_root under _import_file_name and points csvDirectory and
	 * csvFileName at that copy for the later import steps. When reading fails it shows a toast,
	 * leaves both names as they were and returns false.
	 */
	public static boolean _importfile(BA ba)  throws Exception{
		boolean _okay = false;
		String _content = "";
		_okay = false;
		
		try {
		_content = Common.File.ReadString(csvDirectory,csvFileName);
		_okay = true;
		} 
		catch (Exception e6) {
		(ba.processBA != null ? ba.processBA : ba).setLastException(e6); 
		Common.ToastMessageShow(BA.ObjectToCharSequence("Could not download this file - please check the folder, make sure the file is encoded as UTF-8, and try again"),true);
		};
		if (_okay) {
			csvDirectory = _file_root;
			csvFileName = _import_file_name;
			Common.File.WriteString(_file_root,_import_file_name,_content);
		};
		return _okay;
	}
	/**
	 * A sample list with the no-group entry, three groups and seven items. IDs come from the
	 * shared counters, which still reflect whichever list was current, and setCurrentShoplist
	 * later rebuilds them from this list.
	 */
	public static _shoplist _createsamplegrocerylist(BA ba)  throws Exception{
		_shoplist _myshoplist = null;
		int _1 = 0;
		int _2 = 0;
		int _3 = 0;
		_myshoplist = new _shoplist();
		_myshoplist.Initialize();
		_myshoplist = _newshoplist(ba);
		_myshoplist.ID = nextShopListId(ba);
		_myshoplist.name = "Groceries: sample";
		_myshoplist.iconIndex = (int) (0);
		_myshoplist.groupExpand = anywheresoftware.b4a.keywords.Common.True;
		// The colour argument here is _no_group_id (-2); addGroup stores it as given, since only
		// _no_value asks for a colour, and getGroupColor never reads it for this entry.
		addGroup(ba,_myshoplist,_no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		// 3, 0 and 2 are colour indexes into _color_group, and nextGroupId fixes each ID before
		// addGroup runs.
		_1 = addGroup(ba,_myshoplist,nextGroupId(ba),"Produce",(int) (3),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_2 = addGroup(ba,_myshoplist,nextGroupId(ba),"Meat",(int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_3 = addGroup(ba,_myshoplist,nextGroupId(ba),"Breakfast",(int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		// Positions use _add_by_setting, so the order depends on addMode: with append, Apples gets
		// manualIndex 0 and Crackers 6; with prepend the order is reversed.
		_additem(ba,_myshoplist,_no_value,"Apples",anywheresoftware.b4a.keywords.Common.True,(int) (4),_1,"Tart if possible, no Macs",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Bananas",anywheresoftware.b4a.keywords.Common.False,(int) (99),_1,"Fair trade preferred",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Chicken: boneless",anywheresoftware.b4a.keywords.Common.True,(int) (2),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Sausage",anywheresoftware.b4a.keywords.Common.False,(int) (1),_2,"Chicken, pork, or venison",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Jam: strawberry",anywheresoftware.b4a.keywords.Common.False,(int) (1),_3,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Granola",anywheresoftware.b4a.keywords.Common.True,(int) (1),_3,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Crackers",anywheresoftware.b4a.keywords.Common.True,(int) (2),_no_group_id,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		return _myshoplist;
	}
	/**
	 * Built like the grocery sample, but with notes hidden, completed items kept and both modes
	 * sorted by group and then manual order, so items show in the order they are added.
	 */
	public static _shoplist _createsamplebiketourlist(BA ba)  throws Exception{
		_shoplist _myshoplist = null;
		int _1 = 0;
		int _2 = 0;
		int _3 = 0;
		_myshoplist = new _shoplist();
		_myshoplist.Initialize();
		_myshoplist = _newshoplist(ba);
		_myshoplist.ID = nextShopListId(ba);
		_myshoplist.name = "Bike tour: sample";
		_myshoplist.iconIndex = (int) (25);
		_myshoplist.showNote = anywheresoftware.b4a.keywords.Common.False;
		_myshoplist.removeCompleted = anywheresoftware.b4a.keywords.Common.False;
		_myshoplist.sortOrderEdit = _sort_group_manual;
		_myshoplist.sortOrderUse = _sort_group_manual;
		addGroup(ba,_myshoplist,_no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_1 = addGroup(ba,_myshoplist,nextGroupId(ba),"Clothes",(int) (3),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_2 = addGroup(ba,_myshoplist,nextGroupId(ba),"Tools & parts",(int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_3 = addGroup(ba,_myshoplist,nextGroupId(ba),"Miscellaneous",(int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
		_additem(ba,_myshoplist,_no_value,"Fleece jacket",anywheresoftware.b4a.keywords.Common.True,(int) (1),_1,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Shirt: merino",anywheresoftware.b4a.keywords.Common.True,(int) (3),_1,"mix of short- and long-sleeved",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Shorts: lycra",anywheresoftware.b4a.keywords.Common.True,(int) (2),_1,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Hex set",anywheresoftware.b4a.keywords.Common.False,(int) (1),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Patch kit",anywheresoftware.b4a.keywords.Common.True,(int) (1),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Tire levers",anywheresoftware.b4a.keywords.Common.False,(int) (3),_2,"",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Toiletries",anywheresoftware.b4a.keywords.Common.True,(int) (1),_3,"body wash, deodorant, toothbrush, toothpaste",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		_additem(ba,_myshoplist,_no_value,"Sunscreen",anywheresoftware.b4a.keywords.Common.False,(int) (1),_3,"SPF 30+",_add_by_setting,_add_by_setting,anywheresoftware.b4a.keywords.Common.False);
		return _myshoplist;
	}

public static BitmapDrawable createDropdownIcon(BA ba, int width, int backgroundColor) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    int height = currentIconSize;
    // currentIconSize is 0 until _updatelayoutsizes runs, below every preset, so the normal icon
    // height is used then.
    if (height < _icon_size1) {
        height = _icon_size2;
    }
    // The bitmap is at least 96 dip wide but the arrow is placed from width, so a width under 96
    // dip leaves blank space to the arrow's right.
    bitmapWrapper.InitializeMutable((int) Common.Max(width, Common.DipToCurrent(96)), height);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    canvasWrapper.DrawColor(backgroundColor);
    String arrow = BA.ObjectToString(Common.Chr(_icon_dropdown));
    // The arrow is centred in a square as wide as the bitmap is tall, placed against the right
    // edge of the given width, with its baseline at height/1.3. For example, width 300 and height
    // 60 put x at 270 and the baseline near 46.
    canvasWrapper.DrawText(ba, arrow, (float) (width - (height / 2.0d)), (float) (height / 1.3d), _font_material.getObject(), textSizeItem, colorTextTint, BA.getEnumFromString(Paint.Align.class, "CENTER"));
    BitmapDrawable bitmapDrawable = new BitmapDrawable();
    bitmapDrawable.Initialize(bitmapWrapper.getObject());
    return bitmapDrawable;
}

public static StateListDrawable createColorStateDrawable(BA ba, int uncheckedColor, int checkedColor) throws Exception {
    ColorDrawable colorDrawable = new ColorDrawable();
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.Initialize();
    colorDrawable.Initialize(checkedColor, 0);
    // A StateListDrawable uses the first state that matches, so pressed and checked take
    // checkedColor and unchecked takes uncheckedColor. The unchecked entry must stay last.
    stateListDrawable.AddState(android.R.attr.state_pressed, colorDrawable.getObject());
    stateListDrawable.AddState(android.R.attr.state_checked, colorDrawable.getObject());
    colorDrawable.Initialize(uncheckedColor, 0);
    stateListDrawable.AddState(-android.R.attr.state_checked, colorDrawable.getObject());
    return stateListDrawable;
}

/**
 * Loads imageName + "-pressed.png" for the pressed state and imageName + ".png" for the others
 * from assets; both files must be present. The unchecked entry is added last, so the earlier
 * states win when they match.
 */
public static StateListDrawable createImageStateDrawable(BA ba, String imageName, int gravity, boolean checkedAsPressed) throws Exception {
    BitmapDrawable bitmapDrawable = new BitmapDrawable();
    BitmapDrawable bitmapDrawable2 = new BitmapDrawable();
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.Initialize();
    bitmapDrawable.Initialize(Common.LoadBitmap(Common.File.getDirAssets(), imageName + "-pressed.png").getObject());
    bitmapDrawable.setGravity(gravity);
    bitmapDrawable2.Initialize(Common.LoadBitmap(Common.File.getDirAssets(), imageName + ".png").getObject());
    bitmapDrawable2.setGravity(gravity);
    stateListDrawable.AddState(android.R.attr.state_pressed, bitmapDrawable.getObject());
    // When checkedAsPressed is true, the checked state shows the same "-pressed.png" image as a
    // press; otherwise it shows the plain image.
    if (checkedAsPressed) {
        stateListDrawable.AddState(android.R.attr.state_checked, bitmapDrawable.getObject());
    } else {
        stateListDrawable.AddState(android.R.attr.state_checked, bitmapDrawable2.getObject());
    }
    stateListDrawable.AddState(-android.R.attr.state_checked, bitmapDrawable2.getObject());
    return stateListDrawable;
}

/**
 * Passes every name ListFiles returns to File.Delete, subfolders included, without recursing into
 * them.
 */
public static String deleteFilesInFolder(BA ba, String folder) throws Exception {
    BA.IterableList listFiles = Common.File.ListFiles(folder);
    int size = listFiles.getSize();
    for (int i = 0; i < size; i++) {
        File.Delete(folder, BA.ObjectToString(listFiles.Get(i)));
    }
    return "";
}

/**
 * groupId must be a group of currentShoplist: findGroupIndex gives -1 for any other and RemoveAt
 * then fails. Each moved item is placed in the no-group entry at its start or end according to
 * addMode.
 */
public static String deleteGroup(BA ba, int groupId) throws Exception {
    currentShoplist.groups.RemoveAt(findGroupIndex(ba, currentShoplist, groupId));
    BA.IterableList iterableList = currentShoplist.items;
    int size = iterableList.getSize();
    for (int i = 0; i < size; i++) {
        _shopitem _shopitemVar = (_shopitem) iterableList.Get(i);
        // Items of the removed group move to "no group"
        if (_shopitemVar.groupID == groupId) {
            _shopitemVar.groupID = _no_group_id;
            assignManualGroupIndex(ba, _shopitemVar);
        }
    }
    // Renumbers in-group positions, then closes the gap that the removal left in groupIndex.
    _sortmanualgrouped(ba, currentShoplist);
    _sortgroups(ba, currentShoplist);
    return "";
}

/**
 * Removes the item object itself from currentShoplist. The remaining manualIndex values keep a gap
 * until the next _sortmanual renumbers them.
 */
public static String deleteItemFromShopList(BA ba, _shopitem _shopitemVar) throws Exception {
    int index = currentShoplist.items.IndexOf(_shopitemVar);
    if (index > -1) {
        currentShoplist.items.RemoveAt(index);
        return "";
    }
    Common.LogImpl("422806533", "deleteItemFromShopList: item not found", Colors.Red);
    return "";
}

/**
 * Removes currentShoplist from shoplists, renumbers menu positions and deletes its file.
 * currentShoplist still refers to the removed list afterwards, so the caller has to pick a new
 * one.
 */
public static String deleteShopList(BA ba) throws Exception {
    int shoplistIndexFromId = getShoplistIndexFromID(ba, currentShoplist.ID);
    shoplists.RemoveAt(shoplistIndexFromId);
    updateMenuIndexes(ba);
    sortShoplistsByName(ba);
    File.Delete(_file_root, getShoplistFileName(ba, currentShoplist.ID));
    return "";
}

/**
 * Turns one glyph into an outline path with its baseline at y and its x anchored by the paint's
 * text alignment, then draws that path with the same paint.
 */
public static String drawGlyph(BA ba, CanvasWrapper canvasWrapper, ABExtDrawing.ABPaint paint, int glyph, float x, float y) throws Exception {
    paint.GetTextPath(BA.ObjectToString(Common.Chr(glyph)), 0, 1, x, y, drawingPath);
    new ABExtDrawing().drawPath(canvasWrapper, drawingPath, paint);
    return "";
}

// Shortens the text until it is narrower than the given width, ending it with an ellipsis
public static String truncateText(BA ba, String text, TypefaceWrapper typefaceWrapper, int textSize, int maxWidth) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    // The 10 dip bitmap only gives MeasureStringWidth a canvas; nothing is drawn on it.
    bitmapWrapper.InitializeMutable(Common.DipToCurrent(10), Common.DipToCurrent(10));
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    // Tries ever shorter prefixes, from the whole text down to one character, until one measures
    // narrower than maxWidth. Empty text ends the loop at once and comes back as "".
    int length = text.length() - 1;
    String truncated = "";
    while (true) {
        if (length < 0) {
            break;
        }
        truncated = text.substring(0, length + 1);
        if ((int) canvasWrapper.MeasureStringWidth(truncated, typefaceWrapper.getObject(), textSize) < maxWidth) {
            break;
        }
        length--;
    }
    // The whole text fitted and is returned unchanged. Otherwise the last fitting character is
    // dropped as well to make way for the ellipsis: if "Bananas" fits only up to "Banan", the
    // result is "Bana…".
    if (length >= text.length() - 1) {
        return truncated;
    }
    // When even the first character is too wide, the loop ends at -1 and only the ellipsis is left.
    return truncated.substring(0, Math.max(length, 0)) + "…";
}

/**
 * Writes currentShoplist as CSV in the export folder and returns the file name, or "" with nothing
 * written when the list has no items. The three sorts renumber group, list and in-group positions
 * from 0 and leave items in the list's own order, which becomes the row order.
 */
public static String exportShopListCsv(BA ba) throws Exception {
    if (currentShoplist.items.getSize() <= 0) {
        return "";
    }
    _sortgroups(ba, currentShoplist);
    _sortmanual(ba, currentShoplist);
    _sortmanualgrouped(ba, currentShoplist);
    List header = new List();
    // This header names the nine columns that each _getitemfields row is expected to fill, in this
    // order.
    header.Initialize2(Common.ArrayToList(new String[]{"Name", "Quantity", "Needed", "Order in list", "Note", "Group", "Group position", "Order in group", "Crossed out"}));
    List rows = new List();
    rows.Initialize();
    BA.IterableList iterableList = currentShoplist.items;
    int size = iterableList.getSize();
    for (int i = 0; i < size; i++) {
        rows.Add(_getitemfields(ba, (_shopitem) iterableList.Get(i)));
    }
    // Only allowed characters of the list name are kept, so two lists whose names reduce to the
    // same text write the same file, and a name with none of them gives ".csv".
    String fileName = _keeponlycharacters(ba, currentShoplist.name, _allowed_filename_characters) + ".csv";
    StringUtils.SaveCSV2(fileProvider.exportDirectory, fileName, _separator_char, rows, header);
    return fileName;
}

public static CanvasWrapper.BitmapWrapper createFontIconBitmap(BA ba, _fonticon _fonticonVar, int color, int size) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(size, size);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    // The text size is the icon text size plus the icon's own resize offset.
    float textSize = textSizeIcon + _fonticonVar.resize;
    // Baseline as a fraction of the square's side: 0.78 for the material font and 0.65 for any
    // other, so in a 48 px square the glyph sits on 37.44 or 31.2.
    float baseline = _fonticonVar.font.equals(_font_material) ? 0.78f : 0.65f;
    ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _fonticonVar.font, color, (int) textSize);
    drawGlyph(ba, canvasWrapper, createIconPaint, _fonticonVar.ID, (float) (size / 2.0d), size * baseline);
    return bitmapWrapper;
}

/**
 * Draws a material glyph centred in a size-by-size square with its baseline on the bottom edge.
 * With withShadow, a copy in colorShadowTint goes 2 dip right and 2 dip down first, so the main
 * glyph is painted over it.
 */
public static CanvasWrapper.BitmapWrapper createShadowedGlyphBitmap(BA ba, int glyph, int color, int textSize, int size, boolean withShadow) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(size, size);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    if (withShadow) {
        ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _font_material, colorShadowTint, textSize);
        drawGlyph(ba, canvasWrapper, createIconPaint, glyph, (float) ((size / 2.0d) + Common.DipToCurrent(2)), size + Common.DipToCurrent(2));
    }
    ABExtDrawing.ABPaint createIconPaint2 = createIconPaint(ba, _font_material, color, textSize);
    drawGlyph(ba, canvasWrapper, createIconPaint2, glyph, (float) (size / 2.0d), size + Common.DipToCurrent(0));
    return bitmapWrapper;
}

public static CanvasWrapper.BitmapWrapper createMenuIconFromList(BA ba, int iconIndex) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(_menu_icon_size, _menu_icon_size);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    // iconIndex must be a valid index into icon_list.
    _fonticon _fonticonVar = (_fonticon) icon_list.Get(iconIndex);
    // The text size is (textSizeIcon + resize) / accessibilityScale, truncated to an int.
    double textSize = textSizeIcon + _fonticonVar.resize;
    String glyph = BA.ObjectToString(Common.Chr(_fonticonVar.ID));
    // Drawn in grey with its baseline on the bottom edge, whatever the theme; unlike in
    // createIconPaint, this size is not multiplied by deviceScale.
    canvasWrapper.DrawText(ba, glyph, (float) (_menu_icon_size / 2.0d), _menu_icon_size, _fonticonVar.font.getObject(), (int) (textSize / accessibilityScale), Colors.Gray, BA.getEnumFromString(Paint.Align.class, "CENTER"));
    return bitmapWrapper;
}

/**
 * One above the highest groupIndex in the list. The search starts from 0, so an empty list and one
 * whose only group is at 0 both give 1.
 */
public static int nextGroupIndex(BA ba, _shoplist _shoplistVar) throws Exception {
    BA.IterableList iterableList = _shoplistVar.groups;
    int size = iterableList.getSize();
    int highest = 0;
    for (int i = 0; i < size; i++) {
        _shopgroup _shopgroupVar = (_shopgroup) iterableList.Get(i);
        if (_shopgroupVar.groupIndex > highest) {
            highest = _shopgroupVar.groupIndex;
        }
    }
    return highest + 1;
}

/**
 * Like createShadowedGlyphBitmap without a shadow, but with the baseline at 80% of the side, 32 px
 * in a 40 px square.
 */
public static CanvasWrapper.BitmapWrapper createGlyphBitmap(BA ba, int glyph, int color, int textSize, int size) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(size, size);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _font_material, color, textSize);
    drawGlyph(ba, canvasWrapper, createIconPaint, glyph, (float) (size / 2.0d), (float) (size * 0.8d));
    return bitmapWrapper;
}

/**
 * A grey glyph at the small icon text size, without shadow, on a menu-icon square.
 */
public static CanvasWrapper.BitmapWrapper createDefaultMenuIcon(BA ba, int glyph) throws Exception {
    return createShadowedGlyphBitmap(ba, glyph, Colors.Gray, _text_size_icon1, _menu_icon_size, false);
}

/**
 * Unlike the square helpers, width and height are set separately and the background is filled.
 */
public static CanvasWrapper.BitmapWrapper createColoredGlyphBitmap(BA ba, int glyph, int color, int backgroundColor, int textSize, int width, int height) throws Exception {
    CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
    bitmapWrapper.InitializeMutable(width, height);
    CanvasWrapper canvasWrapper = new CanvasWrapper();
    canvasWrapper.Initialize2(bitmapWrapper.getObject());
    canvasWrapper.DrawColor(backgroundColor);
    ABExtDrawing.ABPaint createIconPaint = createIconPaint(ba, _font_material, color, textSize);
    // The background is filled first, then the glyph is centred horizontally with its baseline at
    // 85% of the height.
    drawGlyph(ba, canvasWrapper, createIconPaint, glyph, (float) (width / 2.0d), (float) (height * 0.85d));
    return bitmapWrapper;
}

/**
 * Pre-increments the shared counter. After setCurrentShoplist on a list whose highest group ID is
 * 5 the next is 6; a list with no groups leaves the counter at -1, so the next is 0.
 */
public static int nextGroupId(BA ba) throws Exception {
    highestGroupId++;
    return highestGroupId;
}

/**
 * This uses highestItemId, not the list's own highestItemID.
 */
public static int nextItemId(BA ba) throws Exception {
    // Same scheme as nextGroupId, so the first item of a list with none gets ID 0.
    highestItemId++;
    return highestItemId;
}

/**
 * Counter that buildMasterList sets to the highest loaded list ID; setCurrentShoplist does not
 * touch it.
 */
public static int nextShopListId(BA ba) throws Exception {
    highestShopListID++;
    return highestShopListID;
}

public static int getAndroidSdkVersion(BA ba) throws Exception {
    return Phone.getSdkVersion();
}

// Returns the alpha, red, green and blue parts of a color
public static int[] splitArgbComponents(BA ba, int color) throws Exception {
    // Each byte is masked and shifted down without sign, so alpha comes out 0 to 255 even though
    // opaque colours are negative ints; 0xFF336699 gives 255, 51, 102, 153.
    return new int[]{Bit.UnsignedShiftRight(Bit.And(color, -16777216), 24), Bit.UnsignedShiftRight(Bit.And(color, 16711680), 16), Bit.UnsignedShiftRight(Bit.And(color, 65280), 8), Bit.And(color, 255)};
}

/**
 * useColorIndex must be below the size of color_pairs, six pairs once _initcolorpairs and
 * _updatethemecolors have run.
 */
public static _colorpair getCurrentColorPair(BA ba) throws Exception {
    return (_colorpair) color_pairs.Get(useColorIndex);
}

public static List getFilesListContaining(BA ba, String folder, String patterns, boolean sort, boolean ascending) throws Exception {
    // folder is a full path, so the directory part is passed as "".
    if (!File.IsDirectory("", folder)) {
        Common.LogImpl("423724050", "getFilesListContaining: must pass a valid directory", Colors.Red);
        // An invalid folder gives a List wrapper around null, not an initialised empty list.
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
    }
    List listFiles = Common.File.ListFiles(folder);
    // patterns is a comma-separated set of substrings, each trimmed before matching. A file name
    // matching several of them is added once per match.
    String[] parts = Common.Regex.Split(",", patterns);
    List list = new List();
    list.Initialize();
    int size = listFiles.getSize() - 1;
    for (int i = 0; i <= size; i++) {
        int length = parts.length - 1;
        for (int i2 = 0; i2 <= length; i2++) {
            String fileName = BA.ObjectToString(listFiles.Get(i));
            if (fileName.contains(parts[i2].trim())) {
                // The stored name is trimmed, though the match was made on the untrimmed one.
                list.Add(fileName.trim());
            }
        }
    }
    // Sorting is case-insensitive and only done when sort is true, in ascending order when
    // ascending is true.
    if (sort) {
        list.SortCaseInsensitive(ascending);
    }
    return list;
}

/**
 * Other IDs are looked up in currentShoplist through getGroupFromID, which falls back to the last
 * group, and that group's colorIndex picks from _color_group.
 */
public static int getGroupColor(BA ba, int groupId) throws Exception {
    if (groupId == _no_group_id) {
        return _color_no_group;
    }
    return _color_group[getGroupFromID(ba, groupId).colorIndex];
}

// Falls back to the last group when no group has the given ID
public static _shopgroup getGroupFromID(BA ba, int groupId) throws Exception {
    BA.IterableList iterableList = currentShoplist.groups;
    int size = iterableList.getSize();
    for (int i = 0; i < size; i++) {
        _shopgroup _shopgroupVar = (_shopgroup) iterableList.Get(i);
        if (_shopgroupVar.ID == groupId) {
            return _shopgroupVar;
        }
    }
    Common.LogImpl("423199750", "getGroupFromID: couldn't find group for ID = " + BA.NumberToString(groupId), -256);
    // Never returns null, so a miss cannot be told from the result; callers get the last group,
    // where addGroup keeps the no-group entry.
    return (_shopgroup) currentShoplist.groups.Get(currentShoplist.groups.getSize() - 1);
}

    /**
     * Case-insensitive search of currentShoplist's groups. "" maps to _no_group_id and a miss to
     * _no_value, which importItems stores unchanged as the item's group ID.
     */
    public static int getGroupIdForName(anywheresoftware.b4a.BA ba, String groupName) throws Exception{
        if (groupName.equals("")) return _no_group_id;
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        anywheresoftware.b4a.BA.IterableList group1 = null;
        group1 = currentShoplist.groups;
{
final int step2 = 1;
final int limit2 = (int) (group1.getSize()-1);
for (int x = (int) (0); (step2 > 0 && x <= limit2) || (step2 < 0 && x >= limit2); x = ((int)(0 + x + step2))  ) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(x));
if ((_g.name.toLowerCase()).equals(groupName.toLowerCase())) { 
return _g.ID;
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("427066376","getGroupIDForName: Oops, didn't find "+groupName,anywheresoftware.b4a.keywords.Common.Colors.Red);
return _no_value;
}
    /**
     * For an unknown ID, getGroupFromID returns the last group, and that group's name is returned.
     */
    public static String getGroupNameFromId(anywheresoftware.b4a.BA ba, int groupID) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
_g = name.obrotec.dave.lister.ShopListStore.getGroupFromID(ba,groupID);
if (_g== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("423265283","getGroupFromID: couldn't find group for ID = "+anywheresoftware.b4a.BA.NumberToString(groupID),anywheresoftware.b4a.keywords.Common.Colors.Red);
return "";
};
return _g.name;
}
    /**
     * Counts needed items of the group within currentShoplist, whichever list the group came from.
     */
    public static int countNeededItemsInGroup(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shopgroup _g) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        int _total = 0;
        anywheresoftware.b4a.BA.IterableList item1 = null;
_total = (int) (0);
item1 = currentShoplist.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_i.groupID==_g.ID && _i.needed) { 
_total = (int) (_total+1);
 };
 }
};
return _total;
}
    /**
     * Group count of a saved list map: the stored groupTotal when present, otherwise counted from
     * group ID keys, for files written without it.
     */
    public static int getGroupTotal(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
        int _total = 0;
_total = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("groupTotal"),(Object)(_no_value))));
if (_total==_no_value) { 
_total = name.obrotec.dave.lister.ShopListStore._countgroups(ba,_m);};
return _total;
}
    /**
     * Linear search of _curlist by item ID; unlike getGroupFromID, a miss is logged and gives
     * null.
     */
    public static name.obrotec.dave.lister.ShopListStore._shopitem getItemFromID(anywheresoftware.b4a.BA ba, int _id, name.obrotec.dave.lister.ShopListStore._shoplist _curlist) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        anywheresoftware.b4a.BA.IterableList item1 = null;
item1 = _curlist.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_i.ID==_id) { 
return _i;
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("423134214","getItemFromID: couldn't find item for ID = "+anywheresoftware.b4a.BA.NumberToString(_id),anywheresoftware.b4a.keywords.Common.Colors.Red);
return (_shopitem) (anywheresoftware.b4a.keywords.Common.Null);
}
    /**
     * Item count of a saved list map: the stored itemTotal first, else counted from item ID keys.
     */
    public static int getItemTotal(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
        int _total = 0;
_total = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("itemTotal"),(Object)(_no_value))));
if (_total==_no_value) { 
_total = name.obrotec.dave.lister.ShopListStore._countitems(ba,_m);};
return _total;
}
    public static int nextColorIndex(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist _curlist) throws Exception{
        int _index = 0;
        boolean _samecol = false;
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        name.obrotec.dave.lister.ShopListStore._shopgroup _lastgroup = null;
        anywheresoftware.b4a.BA.IterableList group1 = null;
_index = (int) (0);
// with no colors to try, fall through to a random pick
_samecol = anywheresoftware.b4a.keywords.Common.True;
{
final int step3 = 1;
// Tries colors in ascending order and returns the lowest index that no group in _curlist
// uses. For example, with colors 0 and 1 taken and colorCount 4, the result is 2.
final int limit3 = (int) (name.obrotec.dave.lister.ShopListStore.colorCount-1);
for (int x = (int) (0); (step3 > 0 && x <= limit3) || (step3 < 0 && x >= limit3); x = ((int)(0 + x + step3))  ) {
_index = x;
_samecol = anywheresoftware.b4a.keywords.Common.False;
group1 = _curlist.groups;
{
final int step7 = 1;
final int limit7 = (int) (group1.getSize()-1);
for (int y = (int) (0); (step7 > 0 && y <= limit7) || (step7 < 0 && y >= limit7); y = ((int)(0 + y + step7))  ) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(y));
if (_g.colorIndex==_index) { 
_samecol = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (_samecol==anywheresoftware.b4a.keywords.Common.False) { 
break;};
 }
};
// Reached only when every colour is in use. The list must then hold a group, and colorCount must
// be above 1, or the draw below cannot find an index different from the last group's. Rnd's upper
// bound is exclusive, so draws run 0 to colorCount - 1.
if (_samecol) { 
_lastgroup = (name.obrotec.dave.lister.ShopListStore._shopgroup)(_curlist.groups.Get((int) (_curlist.groups.getSize()-1)));
// every color is in use: pick a random one that differs from the last group's
while (true) {
_index = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),name.obrotec.dave.lister.ShopListStore.colorCount);
if (anywheresoftware.b4a.keywords.Common.False == (_index==_lastgroup.colorIndex)) { 
break;};
 }
};
return _index;
}
    /**
     * Equal width and height count as landscape.
     */
    public static int getOrientation(anywheresoftware.b4a.BA ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Width<anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Height) { 
return _orientation_portrait;
 }else {
return _orientation_landscape;
 }
}
    public static String getPhoneModel(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
anywheresoftware.b4a.keywords.Common.LogImpl("429687810","getPhoneModel = "+_p.getModel(),0);
return _p.getModel();
}
    /**
     * Looks up a section by exact name in the list view's sections map and returns the index
     * stored for it, or -1. The loop runs over every key, but keys are unique, so at most one
     * matches.
     */
    public static int getSectionIndex(anywheresoftware.b4a.BA ba, flm.b4a.ultimatelistview.UltimateListViewWrapper _lv, String _sectionname) throws Exception{
        int _sectionindex = 0;
        anywheresoftware.b4a.objects.collections.Map _i = null;
        String _k = "";
        anywheresoftware.b4a.BA.IterableList group2 = null;
        int index4;
        int groupLen4;
_sectionindex = (int) (-1);
_i = new anywheresoftware.b4a.objects.collections.Map();
_i = _lv.GetSectionsMap();
group2 = _i.Keys();
index4 = 0;
groupLen4 = group2.getSize();
while (index4 < groupLen4) {
_k = BA.ObjectToString(group2.Get(index4));
index4++;
if (_k.equals(_sectionname)) { 
_sectionindex = (int) (BA.ObjectToNumber(_i.Get((Object)(_k))));
 };
 }
;
return _sectionindex;
}
    /**
     * Position of the group with this ID in the list's current order, or _no_value. IndexOf finds
     * the same object again, giving the loop position x.
     */
    public static int findGroupIndex(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist _theshoplist, int _groupid) throws Exception{
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        anywheresoftware.b4a.BA.IterableList group1 = null;
group1 = _theshoplist.groups;
{
final int step3 = 1;
final int limit3 = (int) (group1.getSize()-1);
for (int x = (int) (0); (step3 > 0 && x <= limit3) || (step3 < 0 && x >= limit3); x = ((int)(0 + x + step3))  ) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(x));
if (_g.ID==_groupid) { 
return _theshoplist.groups.IndexOf((Object)(_g));
 };
 }
};
return _no_value;
}
    /**
     * Sums getLeft up the parent chain until it reaches the view root, giving the x position
     * within the window. A level that cannot be treated as a View adds nothing and the walk goes
     * on to its parent.
     */
    public static int getAbsoluteLeft(anywheresoftware.b4a.BA ba, JavaObject _view) throws Exception{
        anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
        JavaObject _parent = null;
        int _left = 0;
if (anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRoot") || anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRootImpl")) { 
return (int) (0);
 }else {
try {
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cvw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cvw,(android.view.View)(_view.getObject()));
_left = _cvw.getLeft();
_parent = new JavaObject();
_parent.setObject((java.lang.Object)(_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
return (int) (_left+name.obrotec.dave.lister.ShopListStore.getAbsoluteLeft(ba,_parent));
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10); }
;
return name.obrotec.dave.lister.ShopListStore.getAbsoluteLeft(ba,(JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
 }
}
    /**
     * The same walk as getAbsoluteLeft, summing getTop for the y position within the window.
     */
    public static int getAbsoluteTop(anywheresoftware.b4a.BA ba, JavaObject _view) throws Exception{
        anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
        JavaObject _parent = null;
        int _top = 0;
if (anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRoot") || anywheresoftware.b4a.keywords.Common.GetType(_view.getObject()).equals("android.view.ViewRootImpl")) { 
return (int) (0);
 }else {
try {
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cvw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cvw,(android.view.View)(_view.getObject()));
_top = _cvw.getTop();
_parent = new JavaObject();
_parent.setObject((java.lang.Object)(_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
return (int) (_top+name.obrotec.dave.lister.ShopListStore.getAbsoluteTop(ba,_parent));
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10); }
;
return name.obrotec.dave.lister.ShopListStore.getAbsoluteTop(ba,(JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_view.RunMethod("getParent",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
 }
}
    /**
     * Light and dark pass through unchanged, auto becomes light or dark, and any other value is
     * logged and treated as light, so the result is always _theme_light or _theme_dark.
     */
    public static int getResultingTheme(anywheresoftware.b4a.BA ba) throws Exception{
        int _t = 0;
switch (anywheresoftware.b4a.BA.switchObjectToInt(name.obrotec.dave.lister.ShopListStore.appTheme,name.obrotec.dave.lister.ShopListStore._theme_light,name.obrotec.dave.lister.ShopListStore._theme_dark,name.obrotec.dave.lister.ShopListStore._theme_auto)) {
case 0: 
case 1: {
_t = name.obrotec.dave.lister.ShopListStore.appTheme;
 break; }
case 2: {
// system dark mode is only followed from API 29 on
if (name.obrotec.dave.lister.ShopListStore.getAndroidSdkVersion(ba)>=29) { 
if (name.obrotec.dave.lister.ShopListStore._isnightmode(ba)) { 
_t = name.obrotec.dave.lister.ShopListStore._theme_dark;
 }else {
_t = name.obrotec.dave.lister.ShopListStore._theme_light;
 };
 }else {
_t = name.obrotec.dave.lister.ShopListStore._theme_light;
 };
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("427525135","getResultingTheme: unknown value = "+anywheresoftware.b4a.BA.NumberToString(name.obrotec.dave.lister.ShopListStore.appTheme),anywheresoftware.b4a.keywords.Common.Colors.Red);
_t = name.obrotec.dave.lister.ShopListStore._theme_light;
 break; }
}
;
return _t;
}
    /**
     * The held list with this ID, or null after logging; lookup is by ID because positions in
     * shoplists change with every sort.
     */
    public static name.obrotec.dave.lister.ShopListStore._shoplist getShoplistFromID(anywheresoftware.b4a.BA ba, int _id) throws Exception{
{
final int step2 = 1;
final int limit2 = (int) (name.obrotec.dave.lister.ShopListStore.shoplists.getSize()-1);
for (int _i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
if ((((name.obrotec.dave.lister.ShopListStore._shoplist)(name.obrotec.dave.lister.ShopListStore.shoplists.Get(_i))).ID)==_id) { 
return (_shoplist)(name.obrotec.dave.lister.ShopListStore.shoplists.Get(_i));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("423068679","getShoplistFromID: couldn't find list for ID "+anywheresoftware.b4a.BA.NumberToString(_id),anywheresoftware.b4a.keywords.Common.Colors.Red);
return (_shoplist) (anywheresoftware.b4a.keywords.Common.Null);
}
    /**
     * Position in shoplists as currently sorted, or _no_value; it is stale after the next sort.
     */
    public static int getShoplistIndexFromID(anywheresoftware.b4a.BA ba, int id) throws Exception{
        int x;
        int x_step;
        int x_limit;
x_step = 1;
x_limit = (int) (name.obrotec.dave.lister.ShopListStore.shoplists.getSize()-1);
for (x = (int) (0); (x_step > 0 && x <= x_limit) || (x_step < 0 && x >= x_limit); x = (int) (x + x_step)) {
if ((((name.obrotec.dave.lister.ShopListStore._shoplist)(name.obrotec.dave.lister.ShopListStore.shoplists.Get(x))).ID)==id) { 
return x;
 };
 }
;
return _no_value;
}
    /**
     * Needed items in the given list; crossed-out items are not counted.
     */
    public static int countNeededItems(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist list) throws Exception{
        anywheresoftware.b4a.BA.IterableList item1 = null;
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        int _total = 0;
_total = (int) (0);
item1 = list.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if (_i.needed) { 
_total = (int) (_total+1);};
 }
};
return _total;
}
    /**
     * Counts items that are needed or crossed out, which are the items isItemVisible shows while
     * removeCompleted is off.
     */
    public static int countNeededOrCrossedItems(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist list) throws Exception{
        anywheresoftware.b4a.BA.IterableList item1 = null;
        name.obrotec.dave.lister.ShopListStore._shopitem _i = null;
        int _total = 0;
_total = (int) (0);
item1 = list.items;
{
final int step4 = 1;
final int limit4 = (int) (item1.getSize()-1);
for (int x = (int) (0); (step4 > 0 && x <= limit4) || (step4 < 0 && x >= limit4); x = ((int)(0 + x + step4))  ) {
_i = (name.obrotec.dave.lister.ShopListStore._shopitem)(item1.Get(x));
if ((_i.needed || _i.crossedOut)) { 
_total = (int) (_total+1);
 };
 }
};
return _total;
}
    /**
     * Any mode other than edit reads sortOrderUse.
     */
    public static int getSortOrder(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shoplist theShoplist) throws Exception{
if (theShoplist.mode==name.obrotec.dave.lister.ShopListStore._mode_edit) { 
return theShoplist.sortOrderEdit;
 }else {
return theShoplist.sortOrderUse;
 }
}
    /**
     * Case-insensitive match against currentShoplist's group names, the no-group name included, so
     * a CSV group with that name adds nothing on import.
     */
    public static boolean groupNameExists(anywheresoftware.b4a.BA ba, String groupName) throws Exception{
        anywheresoftware.b4a.BA.IterableList group1 = null;
        name.obrotec.dave.lister.ShopListStore._shopgroup _g = null;
        int index5;
        int groupLen5;
group1 = name.obrotec.dave.lister.ShopListStore.currentShoplist.groups;
index5 = 0;
groupLen5 = group1.getSize();
while (index5 < groupLen5) {
_g = (name.obrotec.dave.lister.ShopListStore._shopgroup)(group1.Get(index5));
index5++;
if ((_g.name.toLowerCase()).equals(groupName.toLowerCase())) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
return anywheresoftware.b4a.keywords.Common.False;
}
    /**
     * Exact-case comparison, unlike groupNameExists.
     */
    public static boolean isRealGroupName(anywheresoftware.b4a.BA ba, String groupName) throws Exception{
if (groupName.equals(_text_no_group)) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (groupName.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.True;
}
    /**
     * Each pass appends the text before the first match plain and the match on the highlight
     * colour, then drops both and searches the rest. "Tart apples" with filter "AP" gives "Tart "
     * plain, "ap" highlighted and "ples" plain.
     */
    public static anywheresoftware.b4a.objects.CSBuilder buildHighlightedText(anywheresoftware.b4a.BA ba, String text, String filterText, boolean strikethrough) throws Exception{
        anywheresoftware.b4a.objects.CSBuilder _csb = null;
        int _findlocation = 0;
        int _endmatch = 0;
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_csb.Initialize();
if (filterText.equals("")) { 
return (anywheresoftware.b4a.objects.CSBuilder)(_csb.Append(BA.ObjectToCharSequence(text)).PopAll());};
// highlight each occurrence of filterText, case-insensitively
while (true) {
// Strikethrough is pushed again at the start of every pass because PopAll at the end of the
// previous pass ended it.
if (strikethrough) { 
_csb.Strikethrough();};
_findlocation = (int) (text.toLowerCase().indexOf(filterText.toLowerCase()));
if (_findlocation>-1) { 
_csb.BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_csb.Append(BA.ObjectToCharSequence(text.substring((int) (0),_findlocation)));
_endmatch = (int) (_findlocation+filterText.length());
_csb.BackgroundColor(_color_highlight);
_csb.Append(BA.ObjectToCharSequence(text.substring(_findlocation,_endmatch)));
_csb.PopAll();
text = text.substring(_endmatch);
 }else {
break;
 }
 }
;
if (strikethrough) { 
_csb.Strikethrough();};
_csb.BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// append the rest of the text after the last match
_csb.Append(BA.ObjectToCharSequence(text));
_csb.PopAll();
return _csb;
}
    /**
     * Imports csvDirectory/csvFileName into currentShoplist and returns the count of fields that
     * could not be read. Groups go first so that items can resolve their group by name. LoadCSV2
     * puts the header row into _fixedbool, so it is not imported.
     */
    public static int importFromCsv(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.objects.collections.List _fixedbool = null;
        anywheresoftware.b4a.objects.StringUtils _su2 = null;
        anywheresoftware.b4a.objects.collections.List _parsedst2 = null;
        int _errorcount = 0;
_fixedbool = new anywheresoftware.b4a.objects.collections.List();
_fixedbool.Initialize();
_su2 = new anywheresoftware.b4a.objects.StringUtils();
_parsedst2 = new anywheresoftware.b4a.objects.collections.List();
_parsedst2 = _su2.LoadCSV2(name.obrotec.dave.lister.ShopListStore.csvDirectory,name.obrotec.dave.lister.ShopListStore.csvFileName,BA.ObjectToChar(","),_fixedbool);
_errorcount = (int) (0);
_errorcount = (int) (_errorcount+name.obrotec.dave.lister.ShopListStore.importGroups(ba,_parsedst2));
_errorcount = (int) (_errorcount+name.obrotec.dave.lister.ShopListStore.importItems(ba,_parsedst2));
return _errorcount;
}
    public static int importGroups(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _parsed) throws Exception{
        int _errorcount = 0;
        String[] _carray = null;
        String _group = "";
        String _c = "";
        int _color = 0;
_errorcount = (int) (0);
_color = 0;
{
final int step5 = 1;
final int limit5 = (int) (_parsed.getSize()-1);
// Rows repeat group names, so only a group's first appearance adds it, with the position from that
// row; later rows are skipped by groupNameExists.
for (int _i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_carray = (String[])(_parsed.Get(_i));
// Column 5 is the group name and column 6 its 1-based "Group position", as the export writes it.
_group = _carray[(int) (5)].trim();
_c = name.obrotec.dave.lister.ShopListStore._removebannedcharacters(ba,_carray[(int) (6)].trim());
if (anywheresoftware.b4a.keywords.Common.IsNumber(_c)) { 
// Converts to a 0-based position, clamped to at least 0. For example, "3" gives 2 and "0" or "-5"
// give 0. addGroup takes it as the group's groupIndex, so _sortgroups keeps the file's group order.
_color = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_c)-1),0),_int_max_value));
 }else {
// A non-numeric position counts as an error and the group is appended instead.
_color = _no_value;
_errorcount = (int) (_errorcount+1);
 };
if (name.obrotec.dave.lister.ShopListStore.groupNameExists(ba,_group)==anywheresoftware.b4a.keywords.Common.False) { 
if (name.obrotec.dave.lister.ShopListStore.isRealGroupName(ba,_group)) { 
if (_color==_no_value) { 
name.obrotec.dave.lister.ShopListStore.addGroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_value,_group,_no_value,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
 }else {
name.obrotec.dave.lister.ShopListStore.addGroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_value,_group,_no_value,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_color);
 };
 };
 };
 }
};
// Adds the no-group entry last; addGroup refuses it when the list already has one, so repeat
// imports leave a single entry.
name.obrotec.dave.lister.ShopListStore.addGroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
// Sorting by groupIndex puts the groups in file order and renumbers them from 0.
name.obrotec.dave.lister.ShopListStore._sortgroups(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist);
anywheresoftware.b4a.keywords.Common.LogImpl("426804256","group errorCount = "+anywheresoftware.b4a.BA.NumberToString(_errorcount),0);
return _errorcount;
}
    /**
     * Adds one item per row to currentShoplist, each with a fresh ID from nextItemId, and
     * renumbers both manual orders at the end.
     */
    public static int importItems(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _parsed) throws Exception{
        int _errorcount = 0;
        String[] _carray = null;
        String _name = "";
        String _q = "";
        int _quantity = 0;
        int _groupid = 0;
        String _groupname = "";
        String _b = "";
        boolean _bool = false;
        String _note = "";
        String _mn = "";
        int _mnindex = 0;
        String _mi = "";
        int _miindex = 0;
        boolean _mirror = false;
_errorcount = (int) (0);
_quantity = 0;
_groupid = 0;
_mnindex = 0;
_miindex = 0;
{
final int step9 = 1;
final int limit9 = (int) (_parsed.getSize()-1);
for (int _i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))  ) {
_carray = (String[])(_parsed.Get(_i));
_name = _carray[(int) (0)].trim();
_q = _carray[(int) (1)].trim();
_q = name.obrotec.dave.lister.ShopListStore._removebannedcharacters(ba,_q);
_note = _carray[(int) (4)].trim();
_groupname = _carray[(int) (5)].trim();
// An unknown group name gives _no_value, which is stored as the item's group ID.
_groupid = name.obrotec.dave.lister.ShopListStore.getGroupIdForName(ba,_groupname);
_mi = _carray[(int) (3)].trim();
_mi = name.obrotec.dave.lister.ShopListStore._removebannedcharacters(ba,_mi);
// An empty quantity becomes "0"; the clamp then raises any number below 1 to 1, so "0" and "-3"
// give 1 and "12" gives 12. A non-number also gives 1 but is not counted as an error.
if (_q.equals("")) { 
_q = "0";};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_q)) { 
_quantity = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_q)),1),_int_max_value));
 }else {
_quantity = (int) (1);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mi)) { 
// Order in list is 1-based in the file, so "5" gives manualIndex 4; a non-number gives 1 and
// counts as an error.
_miindex = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_mi)-1),0),_int_max_value));
 }else {
_miindex = (int) (1);
_errorcount = (int) (_errorcount+1);
 };
_mn = _carray[(int) (7)].trim();
_mn = name.obrotec.dave.lister.ShopListStore._removebannedcharacters(ba,_mn);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mn)) { 
// Column 7, order in group, is read the same way: "3" gives manualGroupIndex 2.
_mnindex = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((double) (Double.parseDouble(_mn)-1),0),_int_max_value));
 }else {
_mnindex = (int) (1);
_errorcount = (int) (_errorcount+1);
 };
_b = _carray[(int) (2)].trim();
_b = name.obrotec.dave.lister.ShopListStore._removebannedcharacters(ba,_b);
_bool = name.obrotec.dave.lister.ShopListStore._stringtoboolean(ba,_b);
// the crossed-out column is optional
if (_carray.length!=9) { 
// Rows with eight columns, or more than nine, are taken as not crossed out.
_mirror = anywheresoftware.b4a.keywords.Common.False;
 }else {
_mirror = name.obrotec.dave.lister.ShopListStore._stringtoboolean(ba,name.obrotec.dave.lister.ShopListStore._removebannedcharacters(ba,_carray[(int) (8)].trim()));
 };
// The file's positions are stored as given; duplicates and gaps are left for the sorts after the
// loop.
name.obrotec.dave.lister.ShopListStore._additem(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,_no_value,_name,_bool,_quantity,_groupid,_note,_miindex,_mnindex,_mirror);
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("427000879","item errorCount = "+anywheresoftware.b4a.BA.NumberToString(_errorcount),0);
// _sortmanual then _sortmanualgrouped renumber the file's positions into dense 0-based orders.
name.obrotec.dave.lister.ShopListStore._sortmanual(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist);
name.obrotec.dave.lister.ShopListStore._sortmanualgrouped(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist);
return _errorcount;
}
    /**
     * Places the item within its current group of currentShoplist: at 0 after shifting the others
     * when addMode is prepend, else at the group's item count. The count includes the item itself
     * if it is already in the list, so with two others it gets 3, leaving a gap that the next sort
     * closes.
     */
    public static String assignManualGroupIndex(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shopitem item) throws Exception{
if (name.obrotec.dave.lister.ShopListStore.addMode==name.obrotec.dave.lister.ShopListStore._add_prepend) { 
name.obrotec.dave.lister.ShopListStore.incrementManualGroupIndexes(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,item.groupID);
item.manualGroupIndex = (int) (0);
 }else {
item.manualGroupIndex = name.obrotec.dave.lister.ShopListStore._countitemsingroup(ba,name.obrotec.dave.lister.ShopListStore.currentShoplist,item.groupID);
 };
return "";
}
    /**
     * Exact, case-sensitive comparison of the reported manufacturer with one fixed name.
     */
    public static boolean isAmazonDevice(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getManufacturer().equals("Amazon")) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
    /**
     * True only when the android_id setting equals one of five fixed values; on such devices the
     * two save routines also write copies to an external folder.
     */
    public static boolean isSpecialDevice(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.phone.Phone _p = null;
        String _androidid = "";
_p = new anywheresoftware.b4a.phone.Phone();
_androidid = _p.GetSettings("android_id");
if ((_androidid.equals("c600c73b6b021802") || _androidid.equals("d60f92553913eb37") || _androidid.equals("87e5787a7516dd28") || _androidid.equals("b7daeb5ab9664837") || _androidid.equals("f47f3981c4c85ec7"))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
    /**
     * An item that is neither needed nor crossed out never shows, and crossed-out items show only
     * while removeCompleted is off. The flag is read from currentShoplist, not from the item's own
     * list.
     */
    public static boolean isItemVisible(anywheresoftware.b4a.BA ba, name.obrotec.dave.lister.ShopListStore._shopitem item) throws Exception{
if (name.obrotec.dave.lister.ShopListStore.currentShoplist.removeCompleted) { 
if (item.needed) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
 }else {
if (item.needed || item.crossedOut) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
 }
}

	// Initialises the process-wide constants and state
	public static String _process_globals() throws Exception
	{
// Order matters for derived values: _no_value is set before editItemId, scrollItemId and
// _selecteditemid copy it, and _color_group before colorCount takes its length.
_orientation_landscape = (int) (0);
_orientation_portrait = (int) (1);
_file_success = (int) (1);
_file_corrupt = (int) (2);
_file_missing = (int) (3);
_allowed_filename_characters = main.decryptString(new byte[] {  }, 765163);
_banned_characters = "\"";
defaultListName = main.decryptString(new byte[] {  }, 850060);
_ulv_item_padding = Common.DipToCurrent((int) (8));
_list_id_divider = (int) (-2);
_list_id_new = (int) (-3);
_list_id_about = (int) (-4);
_list_id_tips = (int) (-5);
_list_id_sound = (int) (-6);
_list_id_import = (int) (-7);
_list_id_theme = (int) (-8);
_list_id_backup = (int) (-9);
_list_id_settings = (int) (-10);
_list_id_spacer = (int) (-11);
_list_id_header = (int) (-12);
_list_id_test = (int) (-13);
_ulv_divider_height1 = (int) (1);
_ulv_divider_height2 = Common.DipToCurrent((int) (1));
_ulv_divider_height3 = Common.DipToCurrent((int) (1));
_text_size_item1 = (int) (17);
_text_size_item2 = (int) (20);
_text_size_item3 = (int) (25);
_text_size_icon1 = (int) (24);
_text_size_icon2 = (int) (28);
_text_size_icon3 = (int) (33);
_icon_size1 = Common.DipToCurrent((int) (40));
_icon_size2 = Common.DipToCurrent((int) (48));
_icon_size3 = Common.DipToCurrent((int) (60));
_icon_size_narrow1 = Common.DipToCurrent((int) (25));
_icon_size_narrow2 = Common.DipToCurrent((int) (32));
_icon_size_narrow3 = Common.DipToCurrent((int) (40));
_quantity_width1 = Common.DipToCurrent((int) (40));
_quantity_width2 = Common.DipToCurrent((int) (50));
_quantity_width3 = Common.DipToCurrent((int) (62));
_swatch_size1 = Common.DipToCurrent((int) (25));
_swatch_size2 = Common.DipToCurrent((int) (32));
_swatch_size3 = Common.DipToCurrent((int) (40));
_title_bar_height1 = Common.DipToCurrent((int) (40));
_title_bar_height2 = Common.DipToCurrent((int) (48));
_title_bar_height3 = Common.DipToCurrent((int) (48));
_app_first_use = (int) (1);
_app_new_version = (int) (2);
_app_normal = (int) (3);
_master_normal = (int) (1);
_master_some_bad = (int) (2);
_master_all_bad = (int) (3);
_sort_alpha = (int) (1);
_sort_group_alpha = (int) (2);
_sort_manual = (int) (3);
_sort_group_manual = (int) (4);
_sort_auto = (int) (5);
_sort_group_index = (int) (6);
_text_no_group = main.decryptString(new byte[] {  }, 908709);
_text_other = main.decryptString(new byte[] {  }, 945933);
_mode_edit = (int) (1);
_mode_use = (int) (2);
_color_background_light = Common.Colors.White;
_color_background_dark = Common.Colors.Black;
colorBackgroundTint = (int) (0);
_color_background2_light = Common.Colors.RGB((int) (220),(int) (220),(int) (220));
_color_background2_dark = Common.Colors.RGB((int) (30),(int) (30),(int) (30));
colorBackground2Tint = (int) (0);
_color_drawer_light = Common.Colors.White;
_color_drawer_dark = Common.Colors.RGB((int) (10),(int) (10),(int) (10));
colorDrawerTint = (int) (0);
_color_text_light = Common.Colors.Black;
_color_text_dark = Common.Colors.RGB((int) (200),(int) (200),(int) (200));
colorTextTint = (int) (0);
_color_text_dim_light = Common.Colors.RGB((int) (150),(int) (150),(int) (150));
_color_text_dim_dark = Common.Colors.RGB((int) (100),(int) (100),(int) (100));
colorTextDimTint = (int) (0);
_color_foreground_light = Common.Colors.White;
_color_foreground_dark = Common.Colors.RGB((int) (180),(int) (180),(int) (180));
colorForegroundTint = (int) (0);
_color_unneeded_light = Common.Colors.RGB((int) (220),(int) (220),(int) (220));
_color_unneeded_dark = Common.Colors.RGB((int) (50),(int) (50),(int) (50));
colorUnneededTint = (int) (0);
_color_note_add_light = Common.Colors.RGB((int) (180),(int) (180),(int) (180));
_color_note_add_dark = Common.Colors.RGB((int) (90),(int) (90),(int) (90));
colorNoteAddTint = (int) (0);
_color_note_edit_light = Common.Colors.RGB((int) (150),(int) (150),(int) (150));
_color_note_edit_dark = Common.Colors.RGB((int) (120),(int) (120),(int) (120));
colorNoteEditTint = (int) (0);
_color_alpha_sidebar_light = Common.Colors.RGB((int) (238),(int) (238),(int) (238));
_color_alpha_sidebar_dark = Common.Colors.RGB((int) (30),(int) (30),(int) (30));
colorAlphaSidebarTint = (int) (0);
_color_selected_light = Common.Colors.RGB((int) (210),(int) (210),(int) (210));
_color_selected_dark = Common.Colors.RGB((int) (60),(int) (60),(int) (60));
colorSelectedTint = (int) (0);
_color_header_alpha_light = (int) (60);
_color_header_alpha_dark = (int) (80);
colorHeaderAlphaTint = (int) (0);
_color_item_alpha_light = (int) (20);
_color_item_alpha_dark = (int) (60);
colorItemAlphaTint = (int) (0);
_color_button_border_light = Common.Colors.RGB((int) (70),(int) (70),(int) (70));
_color_button_border_dark = Common.Colors.RGB((int) (180),(int) (180),(int) (180));
colorButtonBorderTint = (int) (0);
_color_primary_light = Common.Colors.RGB((int) (43),(int) (178),(int) (43));
_color_primary_dark = Common.Colors.RGB((int) (14),(int) (76),(int) (14));
colorPrimaryTint = (int) (0);
_color_shadow_light = Common.Colors.ARGB((int) (75),(int) (0),(int) (0),(int) (0));
_color_shadow_dark = Common.Colors.ARGB((int) (75),(int) (255),(int) (255),(int) (255));
colorShadowTint = (int) (0);
_color_highlight = Common.Colors.ARGB((int) (100),(int) (50),(int) (205),(int) (50));
_color_selected = Common.Colors.RGB((int) (210),(int) (210),(int) (210));
_color_hint = Common.Colors.Gray;
_color_no_group = Common.Colors.RGB((int) (120),(int) (120),(int) (120));
// one colour per group colour index: the primaries of the group colour pairs in _initcolorpairs
_color_group = new int []{Common.Colors.RGB((int) (204),(int) (0),(int) (101)),Common.Colors.RGB((int) (200),(int) (0),(int) (0)),Common.Colors.RGB((int) (110),(int) (0),(int) (0)),Common.Colors.RGB((int) (0),(int) (90),(int) (0)),Common.Colors.RGB((int) (0),(int) (0),(int) (200)),Common.Colors.RGB((int) (100),(int) (100),(int) (100))};
_font_material = new TypefaceWrapper();
_font_material = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(main.decryptString(new byte[] {  }, 430646)));
_font_fa_solid = new TypefaceWrapper();
_font_fa_solid = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(main.decryptString(new byte[] {  }, 108367)));
_font_narrow = new TypefaceWrapper();
_font_narrow = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(main.decryptString(new byte[] {  }, 795245)));
_icon_warning = (int) (0xe002);
_icon_check = (int) (0xe5ca);
_icon_checkbox_off = (int) (0xe835);
_icon_checkbox_on = (int) (0xe834);
_icon_checkbox_mixed = (int) (0xe15c);
_icon_check_circle_off = (int) (0xe836);
_icon_check_circle_on = (int) (0xe86c);
_icon_add = (int) (0xe145);
_icon_import = (int) (0xe5c8);
_icon_export = (int) (0xe5c4);
_icon_add_folder = (int) (0xe2cc);
_icon_info = (int) (0xe88f);
_icon_group = (int) (0xe2c7);
_icon_group_checked = (int) (0xe617);
_icon_group_move = (int) (0xe675);
_icon_edit = (int) (0xe3c9);
_icon_share = (int) (0xe80d);
_icon_send = (int) (0xe163);
_icon_delete = (int) (0xe872);
_icon_tips = (int) (0xe8fd);
_icon_close = (int) (0xe5cd);
_icon_menu = (int) (0xe5d2);
_icon_undo = (int) (0xe166);
_icon_drag = (int) (0xe945);
_icon_dropdown = (int) (0xe5c5);
_icon_copy = (int) (0xe14d);
_icon_sound_on = (int) (0xe050);
_icon_sound_off = (int) (0xe04f);
_icon_settings = (int) (0xe8b8);
_icon_settings2 = (int) (0xe429);
_icon_light_theme = (int) (0xe3ac);
_icon_dark_theme = (int) (0xe3a8);
_icon_note_add = (int) (0xe0cb);
_icon_note_edit = (int) (0xe0b7);
_icon_finished = (int) (0xe815);
_icon_expand = (int) (0xe313);
_icon_collapse = (int) (0xe316);
_icon_backup = (int) (0xe864);
_icon_badge = (int) (0xe061);
_icon_up = (int) (0xe5d8);
_icon_clean = (int) (0xe9d3);
_icon_paste = (int) (0xe14f);
_icon_awake = (int) (0xe417);
_icon_batch = (int) (0xe241);
_icon_quantity = (int) (0xe9ef);
_icon_needed = (int) (0xf1c2);
_icon_swipe = (int) (0xea18);
_icon_test = (int) (0xea4b);
_menu_share = (int) (10000+1);
_menu_close = (int) (10000+2);
_menu_tips = (int) (10000+3);
_menu_delete = (int) (10000+4);
_menu_edit_list = (int) (10000+5);
_menu_copy = (int) (10000+6);
_menu_edit = (int) (10000+7);
_menu_groups = (int) (10000+8);
_menu_duplicate = (int) (10000+9);
_menu_1 = (int) (10000+10);
_menu_2 = (int) (10000+11);
_menu_3 = (int) (10000+12);
_menu_4 = (int) (10000+13);
_menu_5 = (int) (10000+14);
_menu_6 = (int) (10000+15);
_menu_10 = (int) (10000+16);
_menu_12 = (int) (10000+17);
_menu_other = (int) (10000+18);
_menu_sort_alpha = (int) (10000+20);
_menu_sort_group = (int) (10000+21);
_menu_all_needed = (int) (10000+22);
_menu_all_unneeded = (int) (10000+23);
_menu_export = (int) (10000+24);
_menu_expand = (int) (10000+25);
_menu_collapse = (int) (10000+26);
_menu_paste = (int) (10000+27);
_menu_add = (int) (10000+28);
_menu_batch = (int) (10000+29);
_edit_list_new = (int) (1);
_edit_list_existing = (int) (2);
_edit_list_duplicate = (int) (3);
_edit_list_import = (int) (4);
_share_needed = main.decryptString(new byte[] {  }, 52909);
_share_unneeded = main.decryptString(new byte[] {  }, 37654);
_share_crossed_out = main.decryptString(new byte[] {  }, 545525);
_duration_very_short = (int) (75);
_duration_short = (int) (150);
_duration_medium = (int) (250);
_file_root = Common.File.getDirInternal();
_bad_list_folder = main.decryptString(new byte[] {  }, 666169);
_dev_folder = main.decryptString(new byte[] {  }, 171852);
_path_master = main.decryptString(new byte[] {  }, 241639);
_path_shoplist = main.decryptString(new byte[] {  }, 466287);
_gd_folder = main.decryptString(new byte[] {  }, 109839);
_restore_folder = main.decryptString(new byte[] {  }, 12807);
_current_data_version = (int) (1);
_sentence_case = (int) (0x00004000);
_auto_size_width = (int) (-2);
_max_name_length = (int) (100);
_no_value = (int) (-1);
_no_group_id = (int) (-2);
_separator_char = BA.ObjectToChar(main.decryptString(new byte[] {  }, 818455));
_int_max_value = (int) (2147483647);
_backup_one = (int) (1);
_backup_all = (int) (2);
_backup_restore = (int) (3);
_backup_state_invite = (int) (0);
_backup_state_off = (int) (1);
_backup_state_on = (int) (2);
_awake_never = (int) (0);
_awake_use = (int) (1);
_awake_edit_use = (int) (2);
_list_order_alpha = (int) (0);
_list_order_manual = (int) (1);
_add_prepend = (int) (-3);
_add_append = (int) (-4);
_add_by_setting = (int) (-5);
_tick_tap_swipe = (int) (0);
_tick_tap_only = (int) (1);
_tick_swipe_only = (int) (2);
_group_selected_none = (int) (0);
_group_selected_mixed = (int) (1);
_group_selected_all = (int) (2);
_layout_height_item1 = Common.DipToCurrent((int) (36));
_layout_height_item2 = Common.DipToCurrent((int) (48));
_layout_height_item3 = Common.DipToCurrent((int) (60));
_layout_size_small = (int) (0);
_layout_size_normal = (int) (1);
_layout_size_large = (int) (2);
_theme_light = (int) (0);
_theme_dark = (int) (1);
_theme_auto = (int) (2);
_menu_icon_size = Common.DipToCurrent((int) (24));
_dev_email = main.decryptString(new byte[] {  }, 560030);
_shoplist_file_prefix = main.decryptString(new byte[] {  }, 347692);
_shoplist_digits = (int) (3);
_saved_item_digits = (int) (4);
_saved_group_digits = (int) (3);
_global_file_name = main.decryptString(new byte[] {  }, 430501);
_import_file_name = main.decryptString(new byte[] {  }, 370689);
// currentShoplist is a new _shoplist without Initialize, so its groups and items are null until
// setCurrentShoplist replaces it.
shoplists = new List();
currentShoplist = new _shoplist();
currentShopListID = (int) (0);
editItemId = _no_value;
highestShopListID = (int) (0);
highestItemId = (int) (0);
highestGroupId = (int) (0);
deviceScale = (float) (0);
versionStatus = (int) (0);
savedVersionCode = (int) (0);
colorCount = _color_group.length;
soundPlayer = new MediaPlayerWrapper();
editListMode = (int) (0);
// Defaults until loadSettings replaces them from the file or with first-use values.
soundEnabled = true;
appTheme = _theme_light;
addMode = _add_append;
layoutSize = _theme_light;
tickMethod = _theme_light;
awakeState = _theme_light;
listOrder = _theme_light;
permissions = new RuntimePermissions();
csvDirectory = "";
csvFileName = "";
listHasNotes = false;
icon_list = new List();
pendingShareList = new List();
masterLoadStatus = (int) (0);
scrollItemId = _no_value;
scrollOffset = (int) (0);
sectionLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
_selecteditemid = _no_value;
_overlaycolor = (int) (0);
_currentlabelinset = (int) (0);
fileProvider = new fileprovider();
listChanged = false;
backupState = (int) (0);
lastBackupDate = (long) (0);
accessibility = new Accessibility();
// accessibilityScale and deviceScale are left at 0 here; glyph drawing needs both set first.
accessibilityScale = (float) (0);
textSizeItem = (int) (0);
textSizeIcon = (int) (0);
currentIconSize = (int) (0);
currentIconSizeNarrow = (int) (0);
currentSwatchSize = (int) (0);
currentQuantityWidth = (int) (0);
currentTitleBarHeight = (int) (0);
currentUlvDividerHeight = (int) (0);
currentLayoutHeightItem = (int) (0);
color_pairs = new List();
groupColorPairs = new List();
itemColorPairs = new List();
useColorIndex = (int) (0);
drawingPath = new ABExtDrawing.ABPath();
return "";
}

    // Reads a text file and drops a leading byte order mark, if any.
    public static String readStringWithoutBom(BA ba, String dir, String fileName) throws Exception {
        String content = File.ReadString(dir, fileName);
        if (content.startsWith(BA.ObjectToString(Character.valueOf(Common.Chr(0xFEFF))))) {
            content = content.substring(1);
        }
        return content;
    }

    /**
     * Only looks in _file_root; a missing file is not an error.
     */
    public static String deleteFileIfExists(BA ba, String fileName) throws Exception {
        if (File.Exists(_file_root, fileName)) {
            File.Delete(_file_root, fileName);
        }
        return "";
    }

    /**
     * Sets each groupIndex to the group's current position; _sortgroups sorts by the old values
     * first, so the order is kept and gaps close.
     */
    public static String updateGroupIndexes(BA ba, _shoplist shoplist) throws Exception {
        int n = shoplist.groups.getSize() - 1;
        for (int i = 0; i <= n; i++) {
            _shopgroup group = (_shopgroup) shoplist.groups.Get((int) i);
            group.groupIndex = (int) i;
        }
        return "";
    }

    // Numbers consecutive items of the same group, starting again at 0 when the group changes.
    public static String updateManualGroupIndexes(BA ba, _shoplist shoplist) throws Exception {
        // The first item starts a new run unless its groupID is -3. Items must already be grouped
        // together, as _sortmanualgrouped leaves them: groups A, A, B, A give 0, 1, 0, 0.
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

    /**
     * Makes the current order the manual order: each item's manualIndex becomes its position.
     */
    public static String updateManualIndexes(BA ba, _shoplist shoplist) throws Exception {
        int n = shoplist.items.getSize() - 1;
        for (int i = 0; i <= n; i++) {
            _shopitem item = (_shopitem) shoplist.items.Get((int) i);
            item.manualIndex = (int) i;
        }
        return "";
    }

    /**
     * Sorts by the stored menuIndex, then renumbers from 0, so gaps left by deleted lists close
     * while the relative order stays. Leaves shoplists in menu order.
     */
    public static String updateMenuIndexes(BA ba) throws Exception {
        sortShoplistsByMenuIndex(ba);
        int n = shoplists.getSize() - 1;
        for (int i = 0; i <= n; i++) {
            _shoplist shoplist = (_shoplist) shoplists.Get((int) i);
            shoplist.menuIndex = (int) i;
        }
        return "";
    }

    /**
     * Only crossedOut is cleared on every item of currentShoplist; needed flags are left as they
     * are.
     */
    public static String clearCrossedOut(BA ba) throws Exception {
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
        _shoplist savedCurrentShoplist = currentShoplist;
        // saveCurrentShoplist reorders items and groups inside each list but not shoplists itself,
        // so the loop's positions stay valid.
        BA.IterableList shoplistsCopy = shoplists;
        int n = shoplistsCopy.getSize();
        for (int i = 0; i < n; i++) {
            _shoplist shoplist = (_shoplist) shoplistsCopy.Get(i);
            setCurrentShoplist(ba, shoplist);
            saveCurrentShoplist(ba);
        }
        // Restoring also recomputes highestItemId and highestGroupId for the restored list.
        setCurrentShoplist(ba, savedCurrentShoplist);
        return "";
    }

    /**
     * Flattens currentShoplist into one map, list fields first and then numbered keys per item and
     * per group, and writes it to the list's file. The save time goes into the file's updatedTime
     * but not into the list in memory.
     */
    public static String saveCurrentShoplist(BA ba) throws Exception {
        Common.LogImpl("423396353", "saveCurrentShoplist", 0);
        Map listMap = new Map();
        listMap.Initialize();
        listMap.Put((Object) "listID", (Object) currentShoplist.ID);
        listMap.Put((Object) "listName", (Object) currentShoplist.name);
        // The totals tell loadShopList how many numbered keys to read.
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
        listMap.Put((Object) "updatedTime", (Object) DateTime.getNow());
        listMap.Put((Object) "menuIndex", (Object) currentShoplist.menuIndex);
        // As in exportShopListCsv and after loadShopList reads a file, both manual orders are
        // renumbered from 0 in their existing order, and the items are left in the list's own
        // sort order.
        _sortmanual(ba, currentShoplist);
        _sortmanualgrouped(ba, currentShoplist);
        BA.IterableList items = currentShoplist.items;
        int n = items.getSize();
        int index = 0;
        for (int i = 0; i < n; i++) {
            _shopitem item = (_shopitem) items.Get(i);
            index++;
            // Item keys are numbered from 1 and zero-padded to _saved_item_digits, so with 3
            // digits the seventh item's ID is stored as "item007ID". Numbering follows the order
            // left by _sortmanualgrouped, not the manualIndex values.
            String prefix = "item" + Common.NumberFormat2(index, _saved_item_digits, 0, 0, false);
            listMap.Put((Object) (prefix + "ID"), (Object) item.ID);
            listMap.Put((Object) (prefix + "name"), (Object) item.name.trim());
            // needed and crossedOut are written as integers through _booleantoint, while the group
            // expand flags below are written as booleans; a reader of the file must handle both
            // forms.
            listMap.Put((Object) (prefix + "needed"), (Object) _booleantoint(ba, item.needed));
            listMap.Put((Object) (prefix + "quantity"), (Object) item.quantity);
            listMap.Put((Object) (prefix + "groupID"), (Object) item.groupID);
            listMap.Put((Object) (prefix + "note"), (Object) item.note.trim());
            listMap.Put((Object) (prefix + "manualIndex"), (Object) item.manualIndex);
            listMap.Put((Object) (prefix + "manualGroupIndex"), (Object) item.manualGroupIndex);
            listMap.Put((Object) (prefix + "crossedOut"), (Object) _booleantoint(ba, item.crossedOut));
        }
        // Groups are sorted by groupIndex and renumbered first, so group keys follow display
        // order.
        _sortgroups(ba, currentShoplist);
        BA.IterableList groups = currentShoplist.groups;
        int n2 = groups.getSize();
        int index2 = 0;
        for (int i2 = 0; i2 < n2; i2++) {
            _shopgroup group = (_shopgroup) groups.Get(i2);
            index2++;
            String prefix2 = "group" + Common.NumberFormat2(index2, _saved_group_digits, 0, 0, false);
            listMap.Put((Object) (prefix2 + "ID"), (Object) group.ID);
            listMap.Put((Object) (prefix2 + "name"), (Object) group.name.trim());
            listMap.Put((Object) (prefix2 + "color"), (Object) group.colorIndex);
            listMap.Put((Object) (prefix2 + "expandEdit"), (Object) group.expandEdit);
            listMap.Put((Object) (prefix2 + "expandUse"), (Object) group.expandUse);
            listMap.Put((Object) (prefix2 + "groupIndex"), (Object) group.groupIndex);
        }
        File.WriteMap(_file_root, getShoplistFileName(ba, currentShoplist.ID), listMap);
        // Matched devices also get a copy in a _dev_folder subfolder of the app's external folder,
        // which is made when missing.
        if (isSpecialDevice(ba)) {
            String devFolder = permissions.GetSafeDirDefaultExternal("");
            if (!File.Exists(devFolder, _dev_folder)) {
                File.MakeDir(devFolder, _dev_folder);
            }
            File.WriteMap(devFolder + "/" + _dev_folder, getShoplistFileName(ba, currentShoplist.ID), listMap);
        }
        return "";
    }

    /**
     * Writes the global settings map; every key here is one that loadSettings reads back under the
     * same name.
     */
    public static String saveGlobalSettings(BA ba) throws Exception {
        Common.LogImpl("420905985", "saveGlobalSettings", 0);
        Map globalMap = new Map();
        globalMap.Initialize();
        // The version code is also left in savedVersionCode as a side effect.
        savedVersionCode = B4AApplication.getVersionCode();
        globalMap.Put((Object) "versionCode", (Object) savedVersionCode);
        globalMap.Put((Object) "currentShopListID", (Object) currentShopListID);
        globalMap.Put((Object) "useColorIndex", (Object) useColorIndex);
        // Only the keys put here reach the file, so a darkFlag left by an older save is gone after
        // this, and loadSettings then reads appTheme.
        globalMap.Remove("darkFlag");
        globalMap.Put((Object) "appTheme", (Object) appTheme);
        globalMap.Put((Object) "soundFlag", (Object) soundEnabled);
        globalMap.Put((Object) "layoutSize", (Object) layoutSize);
        globalMap.Put((Object) "tickMethod", (Object) tickMethod);
        globalMap.Put((Object) "awakeState", (Object) awakeState);
        globalMap.Put((Object) "listOrder", (Object) listOrder);
        globalMap.Put((Object) "backupState", (Object) backupState);
        globalMap.Put((Object) "lastBackupDate", (Object) lastBackupDate);
        globalMap.Put((Object) "addMode", (Object) addMode);
        File.WriteMap(_file_root, _global_file_name, globalMap);
        if (isSpecialDevice(ba)) {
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
        // listChanged is set. The flag is cleared after that single save.
        if (listChanged) {
            saveCurrentShoplist(ba);
            listChanged = false;
            BA debugBA = ba.processBA != null ? ba.processBA : ba;
            backupservice backupServiceRef = mostCurrent.backupServiceModule;
            // CallSubDelayed2 runs the backup sub later rather than during this call, passing the
            // list object that was just saved.
            Common.CallSubDelayed2(debugBA, backupservice.getObject(), "backupCurrentListIfEnabled_", currentShoplist);
        } else {
            Common.LogImpl("423461896", "saveIfNeeded: not saved", Colors.Yellow);
        }
        return "";
    }

    /**
     * Writes both files regardless of listChanged and leaves that flag as it was.
     */
    public static String saveOnTheFly(BA ba) throws Exception {
        Common.LogImpl("423527425", "saveOnTheFly", Colors.Yellow);
        saveGlobalSettings(ba);
        saveCurrentShoplist(ba);
        return "";
    }

    // Places an item whose group has changed in its new group: it takes the next manual group
    // index there, or 0 when items are prepended. The list file is written by saveCurrentShoplist.
    public static String saveItem(BA ba, _shopitem item) throws Exception {
        assignManualGroupIndex(ba, item);
        return "";
    }

    // Number of lists held, compared by main with the count it recorded.
    public static int _getlistcount(BA ba) throws Exception {
        return shoplists.getSize();
    }

    /**
     * Opens a chooser for a mailto: intent with subject and body; the recipient goes into the URI
     * as given.
     */
    public static String sendEmail(BA ba, String chooserTitle, String recipient, String subject, String body) throws Exception {
        anywheresoftware.b4a.objects.IntentWrapper emailIntent = new anywheresoftware.b4a.objects.IntentWrapper();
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
        // Both counters restart at -1, so an empty list makes the next new ID 0. Only this list's
        // IDs count, so the same item or group ID can appear in two lists.
        highestItemId = _no_value;
        BA.IterableList items = currentShoplist.items;
        int n = items.getSize();
        for (int i = 0; i < n; i++) {
            _shopitem item = (_shopitem) items.Get(i);
            highestItemId = (int) Common.Max(highestItemId, item.ID);
        }
        highestGroupId = _no_value;
        BA.IterableList groups = currentShoplist.groups;
        int n2 = groups.getSize();
        for (int j = 0; j < n2; j++) {
            _shopgroup group = (_shopgroup) groups.Get(j);
            highestGroupId = (int) Common.Max(highestGroupId, group.ID);
        }
        return "";
    }

    /**
     * Marking needed always clears crossedOut. Unmarking crosses the item out only in use mode
     * with removeCompleted off, and otherwise leaves crossedOut as it was. Mode and flag come from
     * currentShoplist, not from the item's own list.
     */
    public static String setItemNeeded(BA ba, _shopitem item, boolean needed) throws Exception {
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

    /**
     * Writes the order for the list's current mode, the counterpart of getSortOrder.
     */
    public static String setSortOrder(BA ba, _shoplist shoplist, int value) throws Exception {
        if (shoplist.mode == _mode_edit) {
            shoplist.sortOrderEdit = value;
        } else {
            shoplist.sortOrderUse = value;
        }
        return "";
    }

    // Tooltips need API level 26 or later.
    public static String setTooltip(BA ba, anywheresoftware.b4a.objects.ConcreteViewWrapper view, String tooltipText) throws Exception {
        if (getAndroidSdkVersion(ba) >= 26) {
            anywheresoftware.b4j.object.JavaObject javaView = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), view.getObject());
            javaView.RunMethod("setOnLongClickListener", new Object[]{Common.Null});
            javaView.RunMethod("setTooltipText", new Object[]{tooltipText});
        }
        return "";
    }

    /**
     * setSingleLine receives the negation of wrap, so true allows several lines.
     */
    public static String setMultiLine(BA ba, anywheresoftware.b4a.objects.ConcreteViewWrapper view, boolean wrap) throws Exception {
        ((anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), view.getObject())).RunMethod("setSingleLine", new Object[]{Common.Not(wrap)});
        return "";
    }

    /**
     * Sends the file as a stream through a content URI from fileProvider, with no chooser. When no
     * app accepts the intent, StartActivity throws and the method shows a toast and returns false.
     */
    public static boolean shareFile(BA ba, String filePath, String mimeType) throws Exception {
        anywheresoftware.b4a.objects.IntentWrapper shareIntent = new anywheresoftware.b4a.objects.IntentWrapper();
        shareIntent.Initialize("android.intent.action.SEND", "");
        shareIntent.SetType(mimeType);
        shareIntent.PutExtra("android.intent.extra.STREAM", fileProvider.getShareUri(filePath));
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

    /**
     * Shares plain text through a chooser titled chooserTitle; unlike shareFile, a failure to
     * start is not caught.
     */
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
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
        bitmap.InitializeMutable(Common.DipToCurrent(10), Common.DipToCurrent(10));
        anywheresoftware.b4a.objects.drawable.CanvasWrapper canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
        canvas.Initialize2(bitmap.getObject());
        // Usable width: the label's width minus its left and right padding, indexes 0 and 2 of
        // getPadding.
        float labelWidth = (float) (label.getWidth() - label.getPadding()[0] - label.getPadding()[2]);
        String currentText = "";
        // Unlike truncateText, no ellipsis is added, and when even the first character is too wide
        // the label keeps that one character.
        int i = label.getText().length() - 1;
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
        shoplists.SortType("menuIndex", true);
        return "";
    }

    /**
     * Ascending by name, ignoring case.
     */
    public static String sortShoplistsByName(BA ba) throws Exception {
        shoplists.SortTypeCaseInsensitive("name", true);
        return "";
    }
/**
 * Passes the mask straight to the view's setAutoLinkMask, so it takes the platform's link flags.
 */
public static String applyAutoLinkMask(BA ba, ConcreteViewWrapper _controlview,int _linkmask) throws Exception{
	((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _controlview.getObject())).RunMethod("setAutoLinkMask", new Object[]{_linkmask});
	return "";
}
public static List validateImportData(BA ba) throws Exception{
List _problems = null;
StringUtils _su = null;
List _all = null;
List _parts = null;
int _rownumber = 0;
int _i = 0;
_problems = new List();
		_problems.Initialize();
		_parts = new List();
		_parts.Initialize();
		//Load the CSV; a failure to load is reported as a format problem.
				_su = new StringUtils();
		_all = new List();
		try {
			// _parts receives the header row, whose size the column check below reads.
			_all = _su.LoadCSV2(csvDirectory,csvFileName,BA.ObjectToChar(","),_parts);
		} catch (Exception e3) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e3);_problems.Add((Object)("No header row or data rows found, or 9 columns of data not found."));
			return _problems;
		}
		//Column count comes from the header row.
				if (_parts.getSize() != 9) {
			// Problems are collected, not thrown, so one file can report several; an empty result
			// means every check passed.
			_problems.Add((Object)("File must contain exactly 9 columns."));
		};
		//Empty-file / no-data case.
				if (_all.getSize() == 0) {
			_problems.Add((Object)("No data rows found under header row."));
		};
		//Per-row field checks: name required. Row numbers count file lines,
				//so the first data row under the header is row 2.
				_rownumber = (int) (1);
		{
			final int step9 = 1;
			final int limit9 = (int) (_all.getSize()-1);
			_i = (int) (0) ;
			for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
				String[] record = (String[])(_all.Get(_i));
				_rownumber = (int) (_rownumber + 1);
				// Only the name column is checked per row; non-numeric positions and quantities
				// are counted or defaulted later by importItems.
				if (record[0].equals("")) {
					_problems.Add((Object)("Row " + BA.NumberToString(_rownumber) + ": Missing name."));
				};
			}
		}
;
		return _problems;
}
/**
 * Case-insensitive; the list with _existingid is skipped so a list can keep its own name, and a
 * new list can pass an ID no list has. Renaming list 4 to "groceries" fails only if another list
 * is named "Groceries".
 */
public static boolean isListNameUnique(BA ba, String _name,int _existingid) throws Exception{
_shoplist _shoplist = null;
boolean _clean = false;
		{
			final BA.IterableList group1 = shoplists;
			final int groupLen1 = group1.getSize()
					;int index1 = 0;
			
			for (; index1 < groupLen1;index1++){
				_shoplist = (_shoplist)(group1.Get(index1));
				if (_shoplist.name.equalsIgnoreCase(_name) && _shoplist.ID != _existingid) {
					return _clean;
				};
			}
		}
;
		_clean = true;
		return _clean;
}
/**
 * Stores buildMasterList's result in masterLoadStatus. When no list has currentShopListID it falls
 * back to the first list, so shoplists must not be empty then.
 */
public static String loadExistingData(BA ba) throws Exception{
_shoplist _list = null;
		masterLoadStatus = (int) (buildMasterList(ba));
		_list = getShoplistFromID(ba, currentShopListID);
		if (_list != null) {
			setCurrentShoplist(ba, _list);
		}
		else {
			anywheresoftware.b4a.keywords.Common.LogImpl("427131910","loadExistingData: couldn't find list for current ID " + BA.NumberToString(currentShopListID),Colors.Red);
			setCurrentShoplist(ba, (_shoplist)(shoplists.Get((int) (0))));
		}
		return "";
}
/**
 * buildMasterList fills shoplists with lists read afresh from their files, so the current list is
 * set again to the held list with currentShopListID, which buildMasterList has made valid.
 */
public static String _loadcurrentshoplist(BA ba) throws Exception{
		setCurrentShoplist(ba, getShoplistFromID(ba, currentShopListID));
		return "";
}
/**
 * Fills the static settings from the global settings file and returns _app_first_use,
 * _app_new_version or _app_normal. Missing keys fall back to the same defaults a first launch
 * sets.
 */
public static int loadSettings(BA ba) throws Exception{
Map _globalprops = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_file_root,_global_file_name)) {
			_globalprops = new Map();
			_globalprops = anywheresoftware.b4a.keywords.Common.File.ReadMap(_file_root,_global_file_name);
			savedVersionCode = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("versionCode"),(Object)(0))));
			// buildMasterList checks this ID later and replaces it when no loaded list has it.
			currentShopListID = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("currentShopListID"),(Object)(0))));
			useColorIndex = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("useColorIndex"),(Object)(0))));
			//An old true darkFlag means the dark theme; otherwise read the theme.
						if (true == BA.ObjectToBoolean(_globalprops.GetDefault((Object)("darkFlag"),(Object)(false)))) {
				appTheme = (int) (_theme_dark);
			}
			else {
				appTheme = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("appTheme"),(Object)(_theme_light))));
			};
			soundEnabled = (boolean) (BA.ObjectToBoolean(_globalprops.GetDefault((Object)("soundFlag"),(Object)(true))));
			layoutSize = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("layoutSize"),(Object)(_layout_size_normal))));
			tickMethod = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("tickMethod"),(Object)(_tick_tap_swipe))));
			awakeState = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("awakeState"),(Object)(_awake_never))));
			listOrder = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("listOrder"),(Object)(_list_order_alpha))));
			backupState = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("backupState"),(Object)(_backup_state_invite))));
			//Backup is forced off below API 21.
						if (getAndroidSdkVersion(ba) < 21) {
				backupState = (int) (_backup_state_off);
			};
			//Time of the last backup; 0 when none is stored.
			lastBackupDate = (long) (BA.ObjectToLongNumber(_globalprops.GetDefault((Object)("lastBackupDate"),(Object)(0))));
			addMode = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("addMode"),(Object)(_add_append))));
			// A file without versionCode reads as 0 here and is compared with the running app's
			// code like any stored value.
			if (savedVersionCode==anywheresoftware.b4a.keywords.Common.Application.getVersionCode()) {
				return _app_normal;
			}
			else {
								return _app_new_version;
			}
		}
		else {
			//assume first app launch
			savedVersionCode = (int) (0);
			// Reset so that the first list created through nextShopListId gets ID 1.
			highestShopListID = (int) (0);
			currentShopListID = (int) (0);
						if (getAndroidSdkVersion(ba) < 21) {
				backupState = (int) (_backup_state_off);
			}
			else {
				backupState = (int) (_backup_state_invite);
			};
			useColorIndex = (int) (0);
			//Fresh install defaults.
						appTheme = (int) (_theme_light);
			soundEnabled = (boolean) (true);
			layoutSize = (int) (_layout_size_normal);
			tickMethod = (int) (_tick_tap_swipe);
			awakeState = (int) (_awake_never);
			listOrder = (int) (_list_order_alpha);
						addMode = (int) (_add_append);
			return _app_first_use;
		}
}
/**
 * Returns null when the file is missing or any step throws, leaving buildMasterList to quarantine
 * the file. Groups are read first and the no-group entry added if absent, then items, and finally
 * both manual orders are renumbered.
 */
public static _shoplist loadShopList(BA ba, int _id) throws Exception{
Map _props = null;
String _filename = "";
_shoplist _list = null;
int _itemtotal = 0;
int _grouptotal = 0;
int _i = 0;
int _colorindex = 0;
int _id1 = 0;
String _key = "";
boolean _foundnogroup = false;
String _name = "";
boolean _needed = false;
int _quantity = 0;
int _groupid = 0;
_props = new Map();
		_filename = (String) (getShoplistFileName(ba, _id));
		_list = new _shoplist();
		if (anywheresoftware.b4a.keywords.Common.File.Exists(_file_root,_filename)) {
			try {
				_props = anywheresoftware.b4a.keywords.Common.File.ReadMap(_file_root,_filename);
				_list = (_shoplist) _newshoplist(ba);
				_list.ID = (int) (_id);
				_list.name = BA.ObjectToString(_props.GetDefault((Object)("listName"),(Object)("untitled")));
				// The totals come from itemTotal and groupTotal when stored, else from counting ID
				// keys.
				_itemtotal = (int) (getItemTotal(ba, _props));
				_grouptotal = (int) (getGroupTotal(ba, _props));
				_list.mode = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("mode"),(Object)(_mode_edit))));
				_list.sortOrderEdit = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("sortOrderEdit"),(Object)(_sort_alpha))));
				_list.sortOrderUse = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("sortOrderUse"),(Object)(_sort_group_alpha))));
				_list.iconIndex = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("iconIndex"),(Object)(0))));
				_list.showQuantity = (boolean) (BA.ObjectToBoolean(_props.GetDefault((Object)("showQuantity"),(Object)(true))));
				_list.showNote = (boolean) (BA.ObjectToBoolean(_props.GetDefault((Object)("showNote"),(Object)(true))));
				_list.groupExpand = (boolean) (BA.ObjectToBoolean(_props.GetDefault((Object)("groupExpand"),(Object)(false))));
				_list.removeCompleted = (boolean) (BA.ObjectToBoolean(_props.GetDefault((Object)("removeCompleted"),(Object)(true))));
				//A list saved without an update time counts as updated now.
				_list.updatedTime = (long) (BA.ObjectToLongNumber(_props.GetDefault((Object)("updatedTime"),(Object)(DateTime.getNow()))));
				// A missing menuIndex is -1, so updateMenuIndexes puts such lists first.
				_list.menuIndex = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("menuIndex"),(Object)(_no_value))));
				_foundnogroup = (boolean) (false);
				{
					final double step21 = 1;
					final double limit21 = _grouptotal;
					_i = (int) (1) ;
					// Keys run from group001 up to the group total. The ID key has no default,
					// unlike the other group keys.
					for (;(step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21) ;_i += step21 ) {
						_key = (String) ("group"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_i,_saved_group_digits,0,0,anywheresoftware.b4a.keywords.Common.False));
						//Replace a missing or out-of-range group color index
										//with the next color index
										_colorindex = (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"color"),(Object)(_no_value))));
						if (_colorindex>colorCount-1 || _colorindex==_no_value) {
							// nextColorIndex sees only the groups added so far, so a repaired
							// group takes the lowest colour not used by earlier ones.
							_colorindex = (int) (nextColorIndex(ba, _list));
						};
						_id1 = (int) (BA.ObjectToNumber(_props.Get((Object)(_key+"ID"))));
						// The stored groupIndex goes in as addGroup's location; a missing one
						// becomes the key's number minus one, 0 for group001. A second no-group
						// entry in the file is refused by addGroup.
						addGroup(ba, _list, _id1,BA.ObjectToString(_props.GetDefault((Object)(_key+"name"),(Object)("untitled"))).trim(),_colorindex,BA.ObjectToBoolean(_props.GetDefault((Object)(_key+"expandEdit"),(Object)(true))),BA.ObjectToBoolean(_props.GetDefault((Object)(_key+"expandUse"),(Object)(true))),(int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"groupIndex"),(Object)(_i-1)))));
						//See if this group has an ID indicating the "No Group" group
						if (_id1==_no_group_id) {
							_foundnogroup = (boolean) (true);
						};
					}
				};
				//If we didn't find the No Group group, then add it
								if (_foundnogroup==anywheresoftware.b4a.keywords.Common.False) {
					addGroup(ba, _list, _no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
				};
				//Once the groups have been added, sort them and update their indexes
								_sortgroups(ba, _list);
				{
					final double step32 = 1;
					final double limit32 = _itemtotal;
					_i = (int) (1) ;
					for (;(step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32) ;_i += step32 ) {
						_key = (String) ("item"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_i,_saved_item_digits,0,0,anywheresoftware.b4a.keywords.Common.False));
						// Items keep their stored IDs, from which setCurrentShoplist later
						// rebuilds highestItemId.
						_id1 = (int) (BA.ObjectToNumber(_props.Get((Object)(_key+"ID"))));
						_name = BA.ObjectToString(_props.GetDefault((Object)(_key+"name"),(Object)("untitled")));
						// needed and crossedOut are stored as numbers and turned into booleans by
						// _inttoboolean; a missing value reads as 0.
						_needed = _inttoboolean(ba, (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"needed"),(Object)(0)))));
						_quantity = (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"quantity"),(Object)(1))));
						_groupid = (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"groupID"),(Object)(_no_group_id))));
						//Replace an old groupID value of _no_value with the No Group ID
						if (_groupid==_no_value) {
							_groupid = (int) (_no_group_id);
							anywheresoftware.b4a.keywords.Common.LogImpl("421364801","fixed an old groupID",Colors.Yellow);
						};
						// Stored positions go in as given. A missing one is -1, which _additem
						// stores as an explicit position, so such items sort first before the
						// renumbering below.
						_additem(ba, _list, _id1,_name,_needed,_quantity,_groupid,BA.ObjectToString(_props.GetDefault((Object)(_key+"note"),(Object)(""))).trim(),(int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"manualIndex"),(Object)(_no_value)))),(int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"manualGroupIndex"),(Object)(_no_value)))),_inttoboolean(ba, (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"crossedOut"),(Object)(0))))));
					}
				};
				// Renumbers both orders densely from 0 and leaves items in the list's own sort
				// order.
				_sortmanual(ba, _list);
				_sortmanualgrouped(ba, _list);
				return _list;
			} 
			catch (Exception e53) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e53);anywheresoftware.b4a.keywords.Common.LogImpl("421364815","loadShoplist: LastException = " + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),Colors.Red);
				// Any exception from reading or parsing ends here, after which the method falls
				// through to return null.
				anywheresoftware.b4a.keywords.Common.LogImpl("421364816","loadShoplist: corrupted list = "+_filename,Colors.Red);
			}
		}
		else {
			anywheresoftware.b4a.keywords.Common.LogImpl("421364820","loadShoplist: file not found = "+_filename,Colors.Red);
		};
		
		return (_shoplist) (anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Width of _text in the default typeface at _fontsize, measured on a scratch canvas; nothing is
 * drawn.
 */
public static float measureTextWidth(BA ba, String _text,int _fontsize) throws Exception{
CanvasWrapper.BitmapWrapper _dummybitmap = null;
CanvasWrapper _cv = null;
_dummybitmap = new CanvasWrapper.BitmapWrapper();
		_dummybitmap.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
		_cv = new CanvasWrapper();
		_cv.Initialize2(_dummybitmap.getObject());
		return (float) (_cv.MeasureStringWidth(_text,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_fontsize));
}
/**
 * Run before a group is inserted at position 0: groupIndex 0, 1, 2 become 1, 2, 3.
 */
public static String incrementGroupIndexes(BA ba, _shoplist _list) throws Exception{
//Shift every group's display index down by one
		final BA.IterableList groups1 = _list.groups;
		final int groupLen1 = groups1.getSize();
		for (int index1 = 0; index1 < groupLen1; index1++) {
			_shopgroup _thisgroup = (_shopgroup)(groups1.Get(index1));
			_thisgroup.groupIndex++;
		}
;
		return "";
}
/**
 * Shifts the in-group position of each item in one group up by one, 0 and 1 becoming 1 and 2, so 0
 * is free for a prepended item; items of other groups keep theirs.
 */
public static String incrementManualGroupIndexes(BA ba, _shoplist _list,int _groupid) throws Exception{
final BA.IterableList items1 = _list.items;
		final int itemLen1 = items1.getSize();
		for (int index1 = 0; index1 < itemLen1; index1++) {
			_shopitem _theitem = (_shopitem)(items1.Get(index1));
			if (_theitem.groupID==_groupid) {
				_theitem.manualGroupIndex++;
			};
		}
;
		return "";
}
/**
 * Frees manualIndex 0 for a prepended item: 0, 1, 2 become 1, 2, 3.
 */
public static String incrementManualIndexes(BA ba, _shoplist _list) throws Exception{
//Shift every item's manual position down by one
		final BA.IterableList items1 = _list.items;
		final int itemLen1 = items1.getSize();
		for (int index1 = 0; index1 < itemLen1; index1++) {
			_shopitem _theitem = (_shopitem)(items1.Get(index1));
			_theitem.manualIndex++;
		}
;
		return "";
}
/**
 * Copies first into _bad_list_folder (made when missing) and deletes only after the copy
 * succeeds, so a failed copy leaves the file in place. Does nothing when the file does not exist.
 */
public static String quarantineBadList(BA ba, String _filename) throws Exception{
if (File.Exists(_file_root,_filename)) {
			File.MakeDir(_file_root,_bad_list_folder);
			File.Copy(_file_root,_filename,_file_root+"/"+_bad_list_folder,_filename);
			File.Delete(_file_root,_filename);
		};
		return "";
}
/**
 * True when any group carries _no_group_id; addGroup relies on it to refuse a second such entry.
 */
public static boolean hasNoGroup(BA ba, _shoplist _shoplist) throws Exception{
boolean _foundnogroup = false;
_foundnogroup = (boolean) (false);
		final BA.IterableList groups1 = _shoplist.groups;
		final int groupLen1 = groups1.getSize();
		for (int index1 = 0; index1 < groupLen1; index1++) {
			_shopgroup _thisgroup = (_shopgroup)(groups1.Get(index1));
						if (_thisgroup.ID==_no_group_id) {
				_foundnogroup = (boolean) (true);
				break;
			};
		}
;
		return _foundnogroup;
}
/**
 * Starts a VIEW intent for the URL; a failure to start an activity is not caught here.
 */
public static String openUrl(BA ba, String _url) throws Exception{
IntentWrapper _intent = null;
_intent = new IntentWrapper();
		_intent.Initialize("android.intent.action.VIEW", _url);
		anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba, _intent.getObject());
		return "";
}
public static String placeSectionNearTop(BA ba, UltimateListViewWrapper _list,String _sectionname,boolean _smoothscroll) throws Exception{
int _position = 0;
int _offset = 0;
//Put the first item of a group at about 2 items from the top of the ListView
		//`_sectionname` is the unique identifying name given to that section
		_offset = (int) (2*currentLayoutHeightItem);
		// -1 means the section has no first item; the sections map is tried next, and position 0
		// is the last fallback.
		_position = (int) (_list.GetFirstItemPositionOfSection(_sectionname));
		if (_position==-1) {
			anywheresoftware.b4a.keywords.Common.LogImpl("427918340","placeSectionNearTop: section/items not found: "+_sectionname,Colors.Yellow);
			_position = (int) (getSectionIndex(ba, _list,_sectionname));
		};
		if (_position==-1) {
			anywheresoftware.b4a.keywords.Common.LogImpl("427918344","placeSectionNearTop: section not found: "+_sectionname,Colors.Red);
			_position = (int) (0);
		};
		if (_smoothscroll) {
			// The smooth scroll lasts 100 ms and ends with the same two-row offset.
			smoothScrollFromTop(ba, _list,_position,_offset,100);
		}
		else {
			_list.PlaceItemFromTop(_position,_offset);
		};
		return "";
}
public static String smoothScrollFromTop(BA ba, UltimateListViewWrapper _list,int _position,int _offset,int _duration) throws Exception{
//Calls the native ListView smoothScrollToPositionFromTop
		((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _list.getObject())).RunMethod("smoothScrollToPositionFromTop", new Object[]{_position, _offset, _duration});
		return "";
}
public static String playSound(BA ba, String _filename,float _leftvolume,float _rightvolume,boolean _forcesound) throws Exception{
//Play a sound at the given volume(s)
		//sound effect file `_filename`
		//`_forcesound` plays it even when sound is turned off
		if (_forcesound || soundEnabled) {
			// Each call loads the file from assets into the shared player before setting volume
			// and playing.
			soundPlayer.Load(File.getDirAssets(),_filename);
			soundPlayer.SetVolume(_leftvolume,_rightvolume);
			soundPlayer.Play();
		};
		return "";
}
/**
 * Saves both sample lists and reloads every list from disk after each save, leaving the grocery
 * sample current. Each sample takes its ID from nextShopListId, which buildMasterList resets from
 * the files in between, so the two get consecutive IDs above the highest existing one.
 */
public static String reloadState(BA ba) throws Exception{
_shoplist _thislist = null;
		_thislist = (_shoplist) (_createsamplebiketourlist(ba));
		setCurrentShoplist(ba, _thislist);
		saveCurrentShoplist(ba);
		masterLoadStatus = (int) (buildMasterList(ba));
		_loadcurrentshoplist(ba);
		_thislist = (_shoplist) (_createsamplegrocerylist(ba));
		setCurrentShoplist(ba, _thislist);
		saveCurrentShoplist(ba);
		masterLoadStatus = (int) (buildMasterList(ba));
		_loadcurrentshoplist(ba);
		return "";
}

/**
 * Reorders _slist.items in place. The grouped orders sort every item first, then gather them group
 * by group in the current order of _slist.groups, no-group items last, so the groups should
 * already be sorted by groupIndex.
 */
public static String _sortshoplistitems(BA _ba,_shoplist _slist,int _sortorder) throws Exception{
int _ngroup = 0;
int _nitem = 0;
_shopgroup _sgroup = null;
_shopitem _sitem = null;
List _lstshopitems = null;
int _groupscount = 0;
int _itemscount = 0;
// sort_auto stands for the list's own sort order
int _switchvar = (_sortorder==_sort_auto) ? getSortOrder(_ba,_slist) : _sortorder;
switch (BA.switchObjectToInt(_switchvar,_sort_alpha,_sort_group_alpha,_sort_manual,_sort_group_manual)) {
case 0:
// Alphabetical by name, ignoring case, without regard to groups.
_slist.items.SortTypeCaseInsensitive("name",true);
break;
case 1:
_slist.items.SortTypeCaseInsensitive("name",true);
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
// Only the gathered items are put back: those whose groupID is a group of the list or
// _no_group_id.
_slist.items.Clear();
_slist.items.AddAll(_lstshopitems);
break;
case 2:
_slist.items.SortType("manualIndex",true);
break;
case 3:
// Sorting by in-group position first means each group gathered below keeps its items in
// manualGroupIndex order.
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
// _sort_group_index or any unknown order is logged and leaves items as they were.
default:
Common.LogImpl("425034803","sortShoplistItems: unknown sort order = "+BA.NumberToString(_switchvar),Colors.Red);
break;
}
return "";
}

// "true", "on", "1" and anything starting with 'y' count as true
public static boolean _stringtoboolean(BA _ba,String _cstring) throws Exception{
String _clower = _cstring.toLowerCase();
if (_clower.equals("")) {
return false;}
// Compared after lower-casing: "Yes", "y", "ON" and "1" give true, while "no", "0" and "false"
// give false.
return _clower.equals("true") || _clower.charAt(0)==BA.ObjectToChar("y") || _clower.equals("on") || _clower.equals("1");
}

/**
 * Keeps each character not in _banned_characters, in order; with the double quote banned, 12"
 * becomes 12.
 */
public static String  _removebannedcharacters(BA _ba,String _cstring) throws Exception{
String _creturn = "";
int _clength = 0;
int _i = 0;
if (_cstring.equals("")) {
return "";}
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
 * Keeps only characters found in _allowedcharacters, in order; an empty allowed set gives "".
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
_jo.InitializeContext(_ba.processBA!=null ? _ba.processBA : _ba);
int _config = (int) BA.ObjectToNumber(_jo.RunMethodJO("getResources",(Object[]) Common.Null).RunMethodJO("getConfiguration",(Object[]) Common.Null).GetField("uiMode"));
// UI_MODE_NIGHT_MASK = 48, UI_MODE_NIGHT_YES = 32
return Bit.And(_config,48)==32;
}

/**
 * True when the measured width is strictly below _width, the same test that truncateText and
 * truncateLabelText use.
 */
public static boolean  _textfitswidth(BA _ba,String _text,TypefaceWrapper _font,int _size,int _width) throws Exception{
CanvasWrapper.BitmapWrapper _bitmap = new CanvasWrapper.BitmapWrapper();
_bitmap.InitializeMutable(Common.DipToCurrent(10),Common.DipToCurrent(10));
CanvasWrapper _cwrapper = new CanvasWrapper();
_cwrapper.Initialize2(_bitmap.getObject());
float _textwidth = _cwrapper.MeasureStringWidth(_text,_font.getObject(),_size);
return _textwidth<_width;
}

public static String  _sortgroups(BA _ba,_shoplist _slist) throws Exception{
// The groups must be sorted before updateGroupIndexes runs over the list.
_slist.groups.SortType("groupIndex",true);
updateGroupIndexes(_ba,_slist);
return "";
}

/**
 * Sorts by group and in-group position, renumbers in-group positions from 0 to close gaps, then
 * restores the list's own order. A group holding positions 0, 3, 7 ends with 0, 1, 2.
 */
public static String  _sortmanualgrouped(BA _ba,_shoplist _slist) throws Exception{
_sortshoplistitems(_ba,_slist,_sort_group_manual);
updateManualGroupIndexes(_ba,_slist);
_sortshoplistitems(_ba,_slist,_sort_auto);
return "";
}

/**
 * The same for manualIndex over the whole list: 2, 5, 9 become 0, 1, 2, after which the list's own
 * order is restored.
 */
public static String  _sortmanual(BA _ba,_shoplist _slist) throws Exception{
_sortshoplistitems(_ba,_slist,_sort_manual);
updateManualIndexes(_ba,_slist);
_sortshoplistitems(_ba,_slist,_sort_auto);
return "";
}

// copies the sizes for the current layout size into the active values
public static String  _updatelayoutsizes(BA _ba) throws Exception{
switch (BA.switchObjectToInt(layoutSize,_layout_size_small,_layout_size_normal,_layout_size_large)) {
case 0:
currentLayoutHeightItem = _layout_height_item1;
// main's layout heights are switched to the same size set.
main.layoutHeightOptions = main._layout_height_options1;
main.layoutHeightHeader = main._layout_height_header1;
main.layoutHeightFooter = main._layout_height_footer1;
main.layoutHeightDivider = main._layout_height_divider1;
main.layoutHeightDrawerHeader = main._layout_height_drawer_header1;
textSizeItem = _text_size_item1;
textSizeIcon = _text_size_icon1;
currentIconSize = _icon_size1;
currentIconSizeNarrow = _icon_size_narrow1;
currentSwatchSize = _swatch_size1;
currentQuantityWidth = _quantity_width1;
currentTitleBarHeight = _title_bar_height1;
currentUlvDividerHeight = _ulv_divider_height1;
break;
case 1:
currentLayoutHeightItem = _layout_height_item2;
main.layoutHeightOptions = main._layout_height_options2;
main.layoutHeightHeader = main._layout_height_header2;
main.layoutHeightFooter = main._layout_height_footer2;
main.layoutHeightDivider = main._layout_height_divider2;
main.layoutHeightDrawerHeader = main._layout_height_drawer_header2;
textSizeItem = _text_size_item2;
textSizeIcon = _text_size_icon2;
currentIconSize = _icon_size2;
currentIconSizeNarrow = _icon_size_narrow2;
currentSwatchSize = _swatch_size2;
currentQuantityWidth = _quantity_width2;
currentTitleBarHeight = _title_bar_height2;
currentUlvDividerHeight = _ulv_divider_height2;
break;
case 2:
currentLayoutHeightItem = _layout_height_item3;
main.layoutHeightOptions = main._layout_height_options3;
main.layoutHeightHeader = main._layout_height_header3;
main.layoutHeightFooter = main._layout_height_footer3;
main.layoutHeightDivider = main._layout_height_divider3;
main.layoutHeightDrawerHeader = main._layout_height_drawer_header3;
textSizeItem = _text_size_item3;
textSizeIcon = _text_size_icon3;
currentIconSize = _icon_size3;
currentIconSizeNarrow = _icon_size_narrow3;
currentSwatchSize = _swatch_size3;
currentQuantityWidth = _quantity_width3;
currentTitleBarHeight = _title_bar_height3;
currentUlvDividerHeight = _ulv_divider_height3;
break;
default:
// An unknown layoutSize shows a message box and leaves the active sizes as they were, while
// _currentlabelinset below is still set from currentIconSize.
Common.MsgboxAsync(BA.ObjectToCharSequence("Unknown layoutSize: "+BA.NumberToString(layoutSize)),BA.ObjectToCharSequence("updateLayoutSizes"),_ba.processBA!=null ? _ba.processBA : _ba);
break;
}
// The drag button of a groups row is currentIconSize wide, and the swatch ends within that width.
_currentlabelinset = currentIconSize;
return "";
}

// copies the colors of the resulting theme into the active values
public static String  _updatethemecolors(BA _ba) throws Exception{
// Case 0 is dark and case 1 is light. Any other theme value leaves every active color and
// color_pairs unchanged. The light theme takes the use colours of groupColorPairs, the dark theme
// the darker ones of itemColorPairs.
switch (BA.switchObjectToInt(getResultingTheme(_ba),_theme_dark,_theme_light)) {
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
color_pairs = itemColorPairs;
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
color_pairs = groupColorPairs;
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
 * Any non-zero value counts as true, so a stored 2 or -1 reads as needed or crossed out.
 */
public static boolean _inttoboolean(BA _ba,int _nvalue) throws Exception{
return _nvalue!=0;
}

/**
 * Describes one saved list file: its file name and gdID as strings, the list ID, name, icon index
 * and update time.
 */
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
/**
 * Always throws; there is no object form of this class to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
}
