package name.obrotec.dave.lister;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.AB.ABExtDrawing.ABExtDrawing;

public class ShopListStore {
    
    /**
     * One shopping list with its groups, items and display settings. Initialize sets every field
     * to its zero or empty default and gives it new empty group and item lists.
     */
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
        updatedTime = 0;
        menuIndex = 0;
    }
    @Override
	public String toString() {return BA.TypeToString(this, false);}
    }

//status codes returned by buildMasterList
public static int _master_normal = 0;      	//all list files loaded
public static int _master_some_bad = 0;	//at least one list file could not be loaded
public static int _master_all_bad = 0;   //no list file could be loaded

public static TypefaceWrapper _font_material = null;
public static TypefaceWrapper _font_fa_solid = null;
public static String _file_root = "";
public static int _no_value = 0;

public static String _shoplist_file_prefix = "";
public static int _shoplist_digits = 0;

public static List shoplists = null;
public static int currentShopListID = 0;
public static int highestShopListID = 0;

public static float animationScale = 0f;



public static List icon_list = null;
public static boolean isFileProviderReady = false;

public static float accessibilityScale = 0f;

/**
 * Builds icon_list, where the position of each entry is its icon index. New icons go at the end so
 * that existing indices keep pointing at the same glyph. Initialize clears the list first, so a
 * second call rebuilds it rather than appending. icon_list and both fonts must already be set
 * before this runs. Always returns "".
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
	
	// Clears any previous contents, so a rebuild never duplicates lists already held.
	shoplists.Initialize();
	
	
	List fileNames = new List();
	fileNames = getFilesListContaining(ba, _file_root, _shoplist_file_prefix, true, true);
	
	highestShopListID = 0;
	for (i = 0; i <= fileNames.getSize() - 1; i++) {
	
		String fileName = BA.ObjectToString(fileNames.Get(i));
		
		//list ID is the number following the file prefix
		String nm = fileName;
		
		// The ID is the fixed-width run of _shoplist_digits characters right after the prefix.
		// With a width of 3, a name of prefix + "042.txt" gives "042" and ID 42. A shorter name,
		// or non-digits in that run, throws and ends the whole build, not just that file.
		String idStr = nm.substring(_shoplist_file_prefix.length(), _shoplist_file_prefix.length() + _shoplist_digits);
		// Parsing as a double and casting truncates, so a run like "1.5" would still give ID 1.
		int listID = (int)(Double.parseDouble(idStr));
		
		_shoplist aList = loadShopList(ba, listID);
		if (aList == null) {
			//list could not be loaded, move its file away
	        quarantineBadList(ba, fileName);
			Common.LogImpl("421037069", "buildMasterList: moved bad list file: " + fileName, Common.Colors.Red);
			// Once set, this status is kept even if later files load fine.
			result = _master_some_bad;
			
		}
		else {
			shoplists.Add(aList);
			if (listID > highestShopListID) {
				highestShopListID = listID;
			
			}
			
		}
		
	    sortListsByName(ba);
	
	}
	
	
	//no list loaded: start with a sample list
	if (shoplists.getSize() == 0) {
		_shoplist newList = createSampleGroceryList(ba);
		shoplists.Add(newList);
		sortListsByName(ba);
		// The sample list is added before it becomes current, so the current ID always names a
		// list that is held.
		setCurrentShoplist(ba, newList);
		result = _master_all_bad;
		isFileProviderReady = true;
	}
	else {
		sortListsByName(ba);
		//ensure current ID is valid, else fall back to the highest ID
		int id = getShoplistIndexFromId(ba, currentShopListID);
		// Every held list came from a loaded file, so for positive IDs highestShopListID is the ID
		// of one of them.
		if (id == _no_value) {
			currentShopListID = highestShopListID;
			Common.LogImpl("421037095", "currentShopListID not found, setting to highestShoplistID = " + BA.NumberToString(highestShopListID), Common.Colors.Yellow);
			
			
		}
	
	}
	renumberShoplistMenu(ba);
	sortListsByName(ba);
	return result;
	
}

public static String getShoplistFileName(BA ba, int listID) throws Exception{
	// The ID is zero-padded to at least _shoplist_digits digits with no grouping, so with a width
	// of 3, ID 7 becomes "007". IDs needing more digits than the width give longer names, which
	// buildMasterList cuts back to the first _shoplist_digits digits.
	return _shoplist_file_prefix + Common.NumberFormat2(listID, _shoplist_digits, 0, 0, false) + ".txt";
}
///gets shopping list display name from ID passed
///  appends the count of needed items when there are any
public static String getShoplistDisplayName(BA ba, int shopListID) throws Exception{
	// The ID must name a held list; the result is used without a null check.
	_shoplist shopList = getShoplistFromId(ba, shopListID);
	int itemsNeeded = ShopListStore.countNeededItems(ba, shopList);
	if (itemsNeeded > 0) {
		// For example, "Groceries" with 3 needed items shows as "Groceries (3)". With none needed,
		// only the name is shown.
		return shopList.name + " (" + BA.NumberToString(itemsNeeded) + ")";
	
	}
	else
		return shopList.name;
}

/**
 * Builds a paint that draws icon glyphs from the given font in the given colour, with a size
 * scaled by accessibilityScale and animationScale.
 */
public static ABExtDrawing.ABPaint createIconPaint(BA ba, TypefaceWrapper font, int color, int textSize) throws Exception{
	ABExtDrawing.ABPaint _return = new ABExtDrawing.ABPaint();
	_return.Initialize();
	_return.SetStyle(0);
	_return.SetTextAlign(0);
	_return.SetColor(color);
	_return.setTypeface(font.getObject());
	
	// The size is divided by accessibilityScale and multiplied by animationScale. With size 24,
	// accessibilityScale 1.5 and animationScale 1, the paint gets 16. Both scales start at 0 and
	// must be set before this is called.
	_return.SetTextSize(((float)((double)textSize/accessibilityScale*(1d*animationScale))));
	
	return _return;
}

}
