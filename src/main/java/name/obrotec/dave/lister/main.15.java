package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;

	ActivityWrapper _activity;
	BA activityBA;

	public dotips _defaulttips = null;
	public dotips _mtips = null;
	public PanelWrapper _searchpanel = null;
	public ButtonWrapper _menubutton = null;
	public UltimateListViewWrapper _listulv = null;
	public FloatingActionButtonWrapper _undofab = null;
	public MaskedEditTextWrapper _searchmet = null;
	public ShopListStore _ms = null;
	public static boolean _searchvisible;
	public static int _edittogglerequest;

	/**
	 * Slides the search panel in or out and keeps _searchvisible in step with it; the flag is set
	 * only after the animation and keyboard calls have been issued. Always returns an empty
	 * string.
	 */
	public static String  _setsearchvisible(boolean _show) throws Exception{
		if (_show) {
			mostCurrent._searchmet.setEnabled(true);
			mostCurrent._searchpanel.SetLayoutAnimated(mostCurrent._ms._duration_short /*int*/ ,(int) (0),(int) (0),(int) (mostCurrent._searchpanel.getWidth()),(int) (mostCurrent._searchpanel.getHeight()));
			_showkeyboard(mostCurrent._searchmet);
			_searchvisible = true;
		}
		else {
			// The keyboard is hidden and the text cleared before the field is disabled, so the
			// hidden panel never keeps a stale query.
			_hidekeyboard();
			mostCurrent._searchmet.setText((Object)(""));
			mostCurrent._searchmet.setEnabled(false);
			// slide the panel up above the top edge, out of view
			mostCurrent._searchpanel.SetLayoutAnimated(mostCurrent._ms._duration_short /*int*/ ,(int) (0),(int) (-mostCurrent._ms._title_bar_height2),(int) (mostCurrent._searchpanel.getWidth()),(int) (mostCurrent._searchpanel.getHeight()));
			_resettips();
			_searchvisible = false;
		}
		return "";
	}
	public static String  _showusetips() throws Exception{
// Rebuilds the "Use screen" walkthrough from scratch each time it is called.
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rr = null;
		// Clearing first stops repeated calls from stacking duplicate tips.
		mostCurrent._mtips.clearTips();
		if (mostCurrent._ms._getresultingtheme(mostCurrent.activityBA)==mostCurrent._ms._theme_dark /*int*/ ) {
			// Dark theme gets a fixed near-black backdrop, RGB(30,30,30), plus the dark text
			// color. The light theme keeps the helper's default background.
			mostCurrent._mtips.setDarkBackground(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (30),(int) (30)));
			mostCurrent._mtips.setTextColor(mostCurrent._ms._color_text_dark /*int*/ );
			mostCurrent._mtips.setPrimaryColor(mostCurrent._ms._getcurrentcolorpair(mostCurrent.activityBA).primary /*int*/ );
		}
		else {
			mostCurrent._mtips.setBackgroundColor(mostCurrent._defaulttips._default_background_color /*int*/ );
			mostCurrent._mtips.setPrimaryColor(mostCurrent._ms._getcurrentcolorpair(mostCurrent.activityBA).primary /*int*/ );
		};
		_rr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
		// Top half of the activity: on a 1600-pixel-tall screen, the last argument is 800.
		_rr.Initialize(mostCurrent._activity.getLeft(),mostCurrent._activity.getTop(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()/(double)2));
		mostCurrent._mtips._addrecttip(_rr, (anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))), "Using a list", "On the Use screen, tapping an item marks it as 'done' and hides it (or crosses it out). You can tick off items until your list is empty.");
		mostCurrent._mtips.addViewTip((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._undofab.getObject()))), "Unticking an item", "If you tick off an item by mistake, no worries - you can tap Undo to get it back.");
		mostCurrent._mtips._addstringtip("Re-using your list", "Once you create a list, you can re-use it over and over.\n\nFor example, you might go to the grocery store and tick everything off your list, but later you can go back to the EDIT screen to mark items as needed again.");
		_rr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
		// The last argument is 25%y converted to pixels, e.g. 400 on a 1600-pixel-tall activity.
		_rr.Initialize(mostCurrent._activity.getLeft(),mostCurrent._listulv.getTop(),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
		mostCurrent._mtips._addrecttip(_rr, (anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))), "Pro tip!", "The 'Edit' and 'Use' screens each have their own sort order, which can be handy. \n\nSuppose you have a grocery list.\n\n- You might sort the EDIT screen A-Z (so you can flag things like 'milk' quickly).\n\n- You might sort the USE screen by group, so your grocery list follows the same order as your supermarket's aisles.");
		mostCurrent._mtips.addViewTip((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._menubutton.getObject()))), "Switching lists", "Last tip: You can use the menu icon to switch between your lists and create new ones.");
		// A negative request means no tip is preselected. Any other value is passed through
		// unchanged as the active tip.
		if (_edittogglerequest>=0) {
			mostCurrent._mtips.setActiveTip(_edittogglerequest);
		}
		else {
			mostCurrent._mtips.clearActiveTip();
		};
		return "";
	}
}
