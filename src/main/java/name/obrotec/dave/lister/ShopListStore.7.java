package name.obrotec.dave.lister;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;

import com.AB.ABExtDrawing.ABExtDrawing;

public class ShopListStore
{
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
	public static int _color_no_group =  0;
	public static int [] _color_group = null;


	public static TypefaceWrapper _font_material = null;
	public static TypefaceWrapper _font_fa_solid = null;
	public static TypefaceWrapper _font_narrow = null;

	public static int _icon_warning = 0;

	// Initialises the process-wide constants and state
	public static String _process_globals() throws Exception
	{
_orientation_landscape = (int) (0);
_orientation_portrait = (int) (1);
_file_success = (int) (1);
_file_corrupt = (int) (2);
_file_missing = (int) (3);
_allowed_filename_characters = main.decodeString(new byte[] {  }, 765163);
_banned_characters = "\"";
defaultListName = main.decodeString(new byte[] {  }, 850060);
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
_text_no_group = main.decodeString(new byte[] {  }, 908709);
_text_other = main.decodeString(new byte[] {  }, 945933);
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
_color_group = new int []{};
_font_material = new TypefaceWrapper();
_font_material = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[] {  }, 430646)));
_font_fa_solid = new TypefaceWrapper();
_font_fa_solid = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[] {  }, 108367)));
_font_narrow = new TypefaceWrapper();
_font_narrow = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[] {  }, 795245)));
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
_share_needed = main.decodeString(new byte[] {  }, 52909);
_share_unneeded = main.decodeString(new byte[] {  }, 37654);
_share_crossed_out = main.decodeString(new byte[] {  }, 545525);
_duration_very_short = (int) (75);
_duration_short = (int) (150);
_duration_medium = (int) (250);
_file_root = Common.File.getDirInternal();
_bad_list_folder = main.decodeString(new byte[] {  }, 666169);
_dev_folder = main.decodeString(new byte[] {  }, 171852);
_path_master = main.decodeString(new byte[] {  }, 241639);
_path_shoplist = main.decodeString(new byte[] {  }, 466287);
_gd_folder = main.decodeString(new byte[] {  }, 109839);
_restore_folder = main.decodeString(new byte[] {  }, 12807);
_current_data_version = (int) (1);
_sentence_case = (int) (0x00004000);
_auto_size_width = (int) (-2);
_max_name_length = (int) (100);
_no_value = (int) (-1);
_no_group_id = (int) (-2);
_separator_char = BA.ObjectToChar(main.decodeString(new byte[] {  }, 818455));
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
_dev_email = main.decodeString(new byte[] {  }, 560030);
_shoplist_file_prefix = main.decodeString(new byte[] {  }, 347692);
_shoplist_digits = (int) (3);
_saved_item_digits = (int) (4);
_saved_group_digits = (int) (3);
_global_file_name = main.decodeString(new byte[] {  }, 430501);
_import_file_name = main.decodeString(new byte[] {  }, 370689);
shoplists = new List();
currentShopListObj = new _shoplist();
currentShopListID = (int) (0);
lastLoadedCount = _no_value;
highestShopListID = (int) (0);
maxItemId = (int) (0);
exportedItemCount = (int) (0);
animationScale = (float) (0);
dialogPendingId = (int) (0);
dialogResultCode = (int) (0);
colorCount = _color_group.length;
soundPlayer = new MediaPlayerWrapper();
soundPlayCount = (int) (0);
soundEnabledCache = true;
appTheme = _theme_light;
addMode = _add_append;
layoutSize = _theme_light;
tickMethod = _theme_light;
awakeState = _theme_light;
listOrder = _theme_light;
permissions = new RuntimePermissions();
csvDirectory = "";
csvFileName = "";
isFileImportPending = false;
icon_list = new List();
pendingShareList = new List();
scrollPosition = (int) (0);
fileProvider = new fileprovider();
isFileProviderReady = false;
backupState = (int) (0);
lastBackupDate = (long) (0);
accessibility = new Accessibility();
accessibilityScale = (float) (0);
accessibilityCount = (int) (0);
accessibilityLevel = (int) (0);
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
}
