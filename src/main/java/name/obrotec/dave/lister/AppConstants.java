package name.obrotec.dave.lister;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

// Shared settings and list state, with routines that read and check saved
// lists and settings, play sounds, scroll the list, and open links.
public class AppConstants {

	public static int _app_first_use = 0;
	public static int _app_new_version = 0;
	public static int _app_normal = 0;
	public static int _sort_alpha = 0;
	public static int _sort_group_alpha = 0;

public static String _text_no_group = "";
public static int _mode_edit = 0;
public static String _file_root = "";
public static String _bad_list_folder = "";
public static int _no_value = 0;
public static int _no_group_id = 0;

	public static int _backup_state_invite = 0;
	public static int _backup_state_off = 0;
public static int _awake_never = 0;
	public static int _list_order_alpha = 0;

	public static int _add_append = 0;
	public static int _tick_tap_swipe = 0;
	public static int _layout_size_normal = 0;
	public static int _theme_light = 0;
	public static int _theme_dark = 0;
public static int _saved_item_digits = 0;
public static int _saved_group_digits = 0;
public static String _global_file_name = "";
/**
 * Holds _shoplist entries; loadExistingData reads index 0 as a fallback.
 */
public static List shoplists = null;
public static int currentShopListID = 0;
public static int highestShopListID = 0;
public static int dialogResultCode = 0;
public static int colorCount = 0;
public static MediaPlayerWrapper soundPlayer = null;
/**
 * Read by playSound on every call; set by loadSettings.
 */
public static boolean soundEnabledCache = false;
	//Settings read from the global settings file by loadSettings.
	public static int appTheme = 0;
	public static int addMode = 0;
	public static int layoutSize = 0;
	public static int tickMethod = 0;
	public static int awakeState = 0;
	public static int listOrder = 0;
	public static String csvDirectory = "";
	public static String csvFileName = "";
	public static int scrollPosition = 0;
	public static int backupState = 0;
	public static long lastBackupDate = 0L;
	public static int currentLayoutHeightItem = 0;
	public static int useColorIndex = 0;
/**
 * Calls setAutoLinkMask by reflection, so the view must be a TextView or a subclass. The mask
 * takes Linkify flags.
 */
public static String applyAutoLinkMask(BA ba, ConcreteViewWrapper _controlview,int _linkmask) throws Exception{
new JavaObject();
	((JavaObject) (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _controlview.getObject())).RunMethod("setAutoLinkMask", new Object[]{_linkmask});
	return "";
}
/**
 * Checks the CSV named by csvDirectory and csvFileName. An empty result means no problems were
 * found. LoadCSV2 puts the header fields in _parts and returns only data rows.
 */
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
			_all = _su.LoadCSV2(csvDirectory,csvFileName,BA.ObjectToChar(","),_parts);
		} catch (Exception e3) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e3);_problems.Add((Object)("No header row or data rows found, or 9 columns of data not found."));
			// A load failure returns at once, so no other check runs.
			return _problems;
		}
		//Column count comes from the header row.
				if (_parts.getSize() != 9) {
			// A wrong column count is recorded but the row checks still run.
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
			// For an empty file the limit is -1 and the loop does not run. The row at _i = 2 is
			// reported as row 4.
			for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
				String[] record = (String[])(_all.Get(_i));
				_rownumber = (int) (_rownumber + 1);
				if (record[0].equals("")) {
					_problems.Add((Object)("Row " + BA.NumberToString(_rownumber) + ": Missing name."));
				};
			}
		}
;
		return _problems;
}
/**
 * Names compare case-insensitively. A list with _existingid is skipped, so a list keeps its own
 * name, even with new case. Returns true when shoplists is empty.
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
 * Stores buildMasterList's result in scrollPosition. When no list has currentShopListID it falls
 * back to the first list, so shoplists must not be empty then.
 */
public static String loadExistingData(BA ba) throws Exception{
_shoplist _list = null;
		scrollPosition = (int) (buildMasterList(ba));
		_list = getShoplistFromId(ba, currentShopListID);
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
 * Loads the global settings file into the static fields. Returns _app_first_use when the file is
 * absent, _app_new_version when the stored versionCode differs from the running version in either
 * direction, and _app_normal otherwise.
 */
public static int loadSettings(BA ba) throws Exception{
Map _globalprops = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_file_root,_global_file_name)) {
			_globalprops = new Map();
			_globalprops = anywheresoftware.b4a.keywords.Common.File.ReadMap(_file_root,_global_file_name);
			dialogResultCode = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("versionCode"),(Object)(0))));
			currentShopListID = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("currentShopListID"),(Object)(0))));
			useColorIndex = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("useColorIndex"),(Object)(0))));
			//An old true darkFlag means the dark theme; otherwise read the theme.
						if (true == BA.ObjectToBoolean(_globalprops.GetDefault((Object)("darkFlag"),(Object)(false)))) {
				appTheme = (int) (_theme_dark);
			}
			else {
				appTheme = (int) (BA.ObjectToNumber(_globalprops.GetDefault((Object)("appTheme"),(Object)(_theme_light))));
			};
			soundEnabledCache = (boolean) (BA.ObjectToBoolean(_globalprops.GetDefault((Object)("soundFlag"),(Object)(true))));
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
			if (dialogResultCode==anywheresoftware.b4a.keywords.Common.Application.getVersionCode()) {
				return _app_normal;
			}
			else {
								return _app_new_version;
			}
		}
		else {
			//assume first app launch
			dialogResultCode = (int) (0);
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
			soundEnabledCache = (boolean) (true);
			layoutSize = (int) (_layout_size_normal);
			tickMethod = (int) (_tick_tap_swipe);
			awakeState = (int) (_awake_never);
			listOrder = (int) (_list_order_alpha);
						addMode = (int) (_add_append);
			return _app_first_use;
		}
}
/**
 * Reads one saved list and rebuilds its groups and items. Returns Null when the file is missing or
 * any step throws, so callers must check the result. Read errors are only logged here; nothing is
 * moved or deleted.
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
				_list = (_shoplist) newShopList(ba);
				_list.ID = (int) (_id);
				_list.name = BA.ObjectToString(_props.GetDefault((Object)("listName"),(Object)("untitled")));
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
				_list.menuIndex = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("menuIndex"),(Object)(_no_value))));
				_foundnogroup = (boolean) (false);
				{
					final double step21 = 1;
					final double limit21 = _grouptotal;
					_i = (int) (1) ;
					for (;(step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21) ;_i += step21 ) {
						// Keys are zero-padded to _saved_group_digits, so with 3 digits group 7 is
						// read from "group007color", "group007ID" and so on.
						_key = (String) ("group"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_i,_saved_group_digits,0,0,anywheresoftware.b4a.keywords.Common.False));
						//Replace a missing or out-of-range group color index
										//with the next color index
										_colorindex = (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"color"),(Object)(_no_value))));
						// With colorCount 8, valid indexes are 0 to 7, so a stored 8 is replaced.
						if (_colorindex>colorCount-1 || _colorindex==_no_value) {
							_colorindex = (int) (nextColorIndex(ba, _list));
						};
						_id1 = (int) (BA.ObjectToNumber(_props.Get((Object)(_key+"ID"))));
						// A group with no stored groupIndex takes its file position minus one, so
						// the first group gets 0.
						addGroup(ba, _list, _id1,BA.ObjectToString(_props.GetDefault((Object)(_key+"name"),(Object)("untitled"))).trim(),_colorindex,BA.ObjectToBoolean(_props.GetDefault((Object)(_key+"expandEdit"),(Object)(true))),BA.ObjectToBoolean(_props.GetDefault((Object)(_key+"expandUse"),(Object)(true))),(int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"groupIndex"),(Object)(_i-1)))));
						//See if this group has an ID indicating the "No Group" group
						if (_id1==_no_group_id) {
							_foundnogroup = (boolean) (true);
						};
					}
				};
				//If we didn't find the No Group group, then add it
								if (_foundnogroup==anywheresoftware.b4a.keywords.Common.False) {
					// Every loaded list ends up with a No Group group, so items mapped to
					// _no_group_id below always have a group.
					addGroup(ba, _list, _no_group_id,_text_no_group,_no_group_id,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_add_append);
				};
				//Once the groups have been added, sort them and update their indexes
								sortGroups(ba, _list);
				{
					final double step32 = 1;
					final double limit32 = _itemtotal;
					_i = (int) (1) ;
					for (;(step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32) ;_i += step32 ) {
						// Items are read after the groups are in place and sorted. The same
						// zero-padding applies with _saved_item_digits.
						_key = (String) ("item"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_i,_saved_item_digits,0,0,anywheresoftware.b4a.keywords.Common.False));
						_id1 = (int) (BA.ObjectToNumber(_props.Get((Object)(_key+"ID"))));
						_name = BA.ObjectToString(_props.GetDefault((Object)(_key+"name"),(Object)("untitled")));
						// needed and crossedOut are stored as numbers and turned into booleans by
						// isNonZero; a missing value reads as 0.
						_needed = isNonZero(ba, (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"needed"),(Object)(0)))));
						// A missing quantity defaults to 1.
						_quantity = (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"quantity"),(Object)(1))));
						_groupid = (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"groupID"),(Object)(_no_group_id))));
						//Replace an old groupID value of _no_value with the No Group ID
						if (_groupid==_no_value) {
							_groupid = (int) (_no_group_id);
							anywheresoftware.b4a.keywords.Common.LogImpl("421364801","fixed an old groupID",Colors.Yellow);
						};
						addItem(ba, _list, _id1,_name,_needed,_quantity,_groupid,BA.ObjectToString(_props.GetDefault((Object)(_key+"note"),(Object)(""))).trim(),(int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"manualIndex"),(Object)(_no_value)))),(int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"manualGroupIndex"),(Object)(_no_value)))),isNonZero(ba, (int) (BA.ObjectToNumber(_props.GetDefault((Object)(_key+"crossedOut"),(Object)(0))))));
					}
				};
				// Both manual orders are rebuilt only after every item has been added.
				sortManual(ba, _list);
				sortManualGrouped(ba, _list);
				return _list;
			} 
			catch (Exception e53) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e53);anywheresoftware.b4a.keywords.Common.LogImpl("421364815","loadShoplist: LastException = " + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),Colors.Red);
				anywheresoftware.b4a.keywords.Common.LogImpl("421364816","loadShoplist: corrupted list = "+_filename,Colors.Red);
			}
		}
		else {
			anywheresoftware.b4a.keywords.Common.LogImpl("421364820","loadShoplist: file not found = "+_filename,Colors.Red);
		};
		
		return (_shoplist) (anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * The 10-dip bitmap only gives the canvas something to draw on; its size does not change the
 * measured width. The result matches only text drawn in the default typeface.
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
 * Only items whose groupID matches _groupid move; items in other groups keep their order.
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
 * Copies first and deletes only after the copy succeeds, so a failed copy leaves the file in
 * place. Does nothing when the file does not exist.
 */
public static String quarantineBadList(BA ba, String _filename) throws Exception{
if (File.Exists(_file_root,_filename)) {
			File.Copy(_file_root,_filename,_file_root+"/"+_bad_list_folder,_filename);
			File.Delete(_file_root,_filename);
		};
		return "";
}
/**
 * Stops at the first group with _no_group_id.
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
 * Opens the URL with ACTION_VIEW, using processBA when one is set.
 */
public static String openUrl(BA ba, String _url) throws Exception{
IntentWrapper _intent = null;
_intent = new IntentWrapper();
		_intent.Initialize("android.intent.action.VIEW", _url);
		anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba, _intent.getObject());
		return "";
}
/**
 * With item height 60, the section's first item is placed 120 pixels below the top.
 */
public static String placeSectionNearTop(BA ba, UltimateListViewWrapper _list,String _sectionname,boolean _smoothscroll) throws Exception{
int _position = 0;
int _offset = 0;
//Put the first item of a group at about 2 items from the top of the ListView
		//`_sectionname` is the unique identifying name given to that section
		_offset = (int) (2*currentLayoutHeightItem);
		_position = (int) (_list.GetFirstItemPositionOfSection(_sectionname));
		if (_position==-1) {
			anywheresoftware.b4a.keywords.Common.LogImpl("427918340","placeSectionNearTop: section/items not found: "+_sectionname,Colors.Yellow);
			// A section with no items falls back to the section's own position; if that is also
			// -1, it scrolls to the top.
			_position = (int) (getSectionIndex(ba, _list,_sectionname));
		};
		if (_position==-1) {
			anywheresoftware.b4a.keywords.Common.LogImpl("427918344","placeSectionNearTop: section not found: "+_sectionname,Colors.Red);
			_position = (int) (0);
		};
		if (_smoothscroll) {
			// Smooth scrolling always takes 100 ms.
			smoothScrollFromTop(ba, _list,_position,_offset,100);
		}
		else {
			_list.PlaceItemFromTop(_position,_offset);
		};
		return "";
}
/**
 * The wrapped object must expose smoothScrollToPositionFromTop(int, int, int), as Android's
 * AbsListView does; the duration is in milliseconds.
 */
public static String smoothScrollFromTop(BA ba, UltimateListViewWrapper _list,int _position,int _offset,int _duration) throws Exception{
//Calls the native ListView smoothScrollToPositionFromTop
		new JavaObject();
		((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _list.getObject())).RunMethod("smoothScrollToPositionFromTop", new Object[]{_position, _offset, _duration});
		return "";
}
/**
 * soundPlayer must be initialized before the first call. Each play reloads the file from the
 * assets folder.
 */
public static String playSound(BA ba, String _filename,float _leftvolume,float _rightvolume,boolean _forcesound) throws Exception{
//Play a sound at the given volume(s)
		//sound effect file `_filename`
		//`_forcesound` plays it even when sound is turned off
		if (_forcesound || soundEnabledCache) {
			soundPlayer.Load(File.getDirAssets(),_filename);
			soundPlayer.SetVolume(_leftvolume,_rightvolume);
			soundPlayer.Play();
		};
		return "";
}
/**
 * Builds, saves and rebuilds the state for the two sample lists in turn. The grocery list is left
 * as the current list.
 */
public static String reloadState(BA ba) throws Exception{
_shoplist _thislist = null;
		_thislist = (_shoplist) (createSampleBikeTourList(ba));
		setCurrentShoplist(ba, _thislist);
		saveCurrentShoplist(ba);
		scrollPosition = (int) (buildMasterList(ba));
		refreshListState(ba);
		_thislist = (_shoplist) (createSampleGroceryList(ba));
		setCurrentShoplist(ba, _thislist);
		saveCurrentShoplist(ba);
		scrollPosition = (int) (buildMasterList(ba));
		refreshListState(ba);
		return "";
}
        /**
         * A saved list: groups holds _shopgroup entries, items holds _shopitem entries.
         * Initialize's defaults differ from loadShopList's fallbacks; for example, showQuantity is
         * false here but true when missing from a file.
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
		}}
/**
 * A group whose ID equals _no_group_id is the No Group group. groupIndex is its display position.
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
			return BA.TypeToString(this, false);
		}}
/**
 * groupID refers to a _shopgroup ID in the same list. manualIndex orders the item across the whole
 * list; manualGroupIndex orders it within its group.
 */
public static class _shopitem{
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
		}}
}
