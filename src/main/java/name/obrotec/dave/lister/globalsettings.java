/*
 * Runs a settings form for app-wide options: color, theme, sound, layout size, tick method,
 * keep-awake, list order and where new items are added. Each resume fills the widgets from the
 * shared ShopListStore, or from values captured at the last pause if edits were left unsaved. Save
 * copies the widgets back into the store, persists them and closes the form. Back and Cancel ask
 * for confirmation through an async dialog when any widget differs from the store. The static
 * `_allowexit` flag decides at pause whether edits are thrown away or captured into the static
 * index fields for the next resume. The lower half forwards Android lifecycle, menu and key
 * callbacks to BA events, and `mostCurrent` tracks the live instance that the static handlers work
 * on.
 */
package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * All event handlers are static and reach the views through `mostCurrent`, so they only work while
 * an instance is current.
 */
public class globalsettings extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless `dontPause` is set; the static
	 * handlers dereference it without a null check.
	 */
	public static globalsettings mostCurrent;
	/**
	 * Reset to false on each onCreate and set once WaitForLayout sees a non-zero width; while it
	 * is true, queued WaitForLayout runs return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create and cleared right after, so only the first creation
	 * in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance.
	 */
	public static BA processBA;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Filled in onPause when the activity is not finishing; a later onCreate finishes that
     * instance if it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps `mostCurrent`.
     */
    public static boolean dontPause;

/**
 * Read in activity_pause: true discards the edits and resets the statics, false captures the
 * widget values. Save, a confirmed discard, and Cancel or Back with no changes set it to true;
 * each resume sets it back to false.
 */
public static boolean _allowexit = false;
/**
 * Stays false while resume writes values into the widgets, so the sound checkbox handler ignores
 * changes made by code.
 */
public static boolean _loaded = false;
public static boolean _soundenabled = false;
/**
 * From here to `_colorindex`, these statics hold the widget values taken by capturesettings at
 * pause and are written back by restoreuifromsaved; being static, they outlive the activity
 * instance.
 */
public static int _addmode = 0;
public static int _tickindex = 0;
public static int _awakeindex = 0;
public static int _layoutindex = 0;
public static int _orderindex = 0;
public static int _themeindex = 0;
/**
 * True only between a capturing pause and the next resume; applyresumestate uses it to pick the
 * restore path over a reload from the store.
 */
public static boolean _finishing = false;
public static int _colorindex = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savebutton = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _formsv = null;
public anywheresoftware.b4a.objects.LabelWrapper _awakelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _layoutlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _ticklabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _usecolorlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _addlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _themelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _orderlabel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _soundcheckbox = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _layoutspinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _tickspinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _awakespinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _addspinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _themespinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _orderspinner = null;
public anywheresoftware.b4a.objects.PanelWrapper _modalpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _colormenupanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _usecolorbutton = null;
public name.obrotec.dave.lister.main _main = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.groups _groups = null;
public name.obrotec.dave.lister.importsimpleadvanced _importsimpleadvanced = null;
public name.obrotec.dave.lister.importfile _importfile = null;
public name.obrotec.dave.lister.backup _backup = null;
public name.obrotec.dave.lister.restore _restore = null;
public name.obrotec.dave.lister.backupservice _backupservice = null;
public name.obrotec.dave.lister.share _share = null;
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public name.obrotec.dave.lister.starter _starter = null;
public name.obrotec.dave.lister.httputils2service _httputils2service = null;

/**
 * Coroutine for the discard prompt: each resume call runs the switch from the current `state`
 * until it either returns while waiting or reaches -1.
 */
public static class ResumableSub_promptToCancel extends BA.ResumableSub {
public ResumableSub_promptToCancel(name.obrotec.dave.lister.globalsettings parent) {
this.parent = parent;
}
name.obrotec.dave.lister.globalsettings parent;
/**
 * Button code of the dialog answer, compared with DialogResponse.POSITIVE in state 1.
 */
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Shows a cancelable two-button dialog; the positive button means discard and leave.
case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Exit without saving?"),BA.ObjectToCharSequence("Heads up!"),"Discard changes & exit","Stay here","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true);
// wait for the dialog answer, which resumes this sub in state 7
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;

// Reached when the dialog answer arrives; result[0] holds the button code.
case 7:
this.state = 1;
_result = (Integer) result[0];
break;

// Only the positive button leads to state 3; any other answer, including a dismissed dialog, goes
// to state 5.
case 1:
this.state = 6;
if (_result == DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}
break;

// The flag is set before Finish so that the pause which follows resets the statics instead of
// capturing the edits.
case 3:
this.state = 6;
_allowexit = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
break;

// The user stays: the form keeps its edited values and the activity stays open.
case 5:
this.state = 6;
_allowexit = anywheresoftware.b4a.keywords.Common.False;
break;

// Ends the coroutine; state -1 makes any later resume call return at once.
case 6:
this.state = -1;
break;
}
}
}
}
 /**
  * Loads the outer layout, then loads the field layout into the scroll view's inner panel. The
  * panel height is then set so scrolling stops just below the order spinner, the last field. The
  * spinners are filled here because the spinner wrappers are bound only after the field layout has
  * loaded.
  */
 public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("global_settings",mostCurrent.activityBA);
mostCurrent._formsv.getPanel().LoadLayout("global_fields",mostCurrent.activityBA);
// Example: spinner top 900 px, height 48 px, and 16 dip at density 2 is 32 px, so the panel is 980
// px tall.
mostCurrent._formsv.getPanel().setHeight((int) (mostCurrent._orderspinner.getTop()+mostCurrent._orderspinner.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
_populatespinners();
return "";
}
 /**
  * Back key: if the color menu is open it closes and the key is consumed. If there are unsaved
  * changes, the prompt opens and the key is consumed. Otherwise `_allowexit` is set and false is
  * returned, which lets HandleKeyDelayed.runDirectly finish the activity. Other keys also return
  * false.
  */
 public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._colormenupanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_hidecolormenu();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(_hasunsavedchanges()) { 
_prompttocancel();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
_allowexit = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
 /**
  * Runs on every pause, not just on exit. On an approved exit the statics go back to defaults;
  * otherwise the current widget values are saved so the next resume can show them again.
  */
 public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_allowexit) { 
_resettodefaults();
 }else {
_capturesettings();
 };
return "";
}
 /**
  * Styles go before the values because applyformstyles sizes labels and spinners that
  * applyresumestate then fills. `_loaded` is false while values are set, which keeps the sound
  * handler quiet.
  */
 public static String  _activity_resume() throws Exception{
_loaded = anywheresoftware.b4a.keywords.Common.False;
_applytitlestyles();
_applyformstyles();
_applyresumestate();
_allowexit = anywheresoftware.b4a.keywords.Common.False;
_loaded = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Attaches the hint texts to the Save and Cancel title buttons by way of ShopListStore.setTooltip.
 */
public static String  _setbuttontooltips() throws Exception{
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._savebutton.getObject()))),"Save & done");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._cancelbutton.getObject()))),"Cancel");
return "";
}
 /**
  * Finishes at once only when nothing differs from the store; otherwise the async prompt decides,
  * and this handler returns before the user answers.
  */
 public static String  _cancelbutton_click() throws Exception{
if (_hasunsavedchanges()) { 
_prompttocancel();
 }else {
_allowexit = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
return "";
}
 /**
  * Clears the captured statics and leaves `_finishing` false, so the next resume reloads the
  * widgets from the store. It also moves the color check mark back to the stored color.
  */
 public static String  _resettodefaults() throws Exception{
_selectcoloritem(mostCurrent._shopliststore.useColorIndex);
_themeindex = mostCurrent._shopliststore._theme_light;
_soundenabled = anywheresoftware.b4a.keywords.Common.True;
_layoutindex = mostCurrent._shopliststore._layout_size_normal;
_tickindex = mostCurrent._shopliststore._tick_tap_swipe;
_awakeindex = mostCurrent._shopliststore._awake_never;
_orderindex = mostCurrent._shopliststore._list_order_alpha;
_addmode = mostCurrent._shopliststore.addMode;
_finishing = anywheresoftware.b4a.keywords.Common.False;
return "";
}
 /**
  * Hides the menu with an animation and hides the full-screen modal panel behind it at the same
  * time.
  */
 public static String  _hidecolormenu() throws Exception{
mostCurrent._colormenupanel.SetVisibleAnimated(mostCurrent._shopliststore._duration_medium,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._modalpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
 public static String  _colormenupanel_click() throws Exception{
return "";
}
 /**
  * Walks the color menu's views in order and returns the position of the first label whose text is
  * not empty; selectcoloritem puts text on only one label. Every view in the panel must be a
  * TextView for the cast to succeed. If no label has text, a message is shown and 0 is returned.
  * Example: a check on the third label returns 2.
  */
 public static int  _getusecolorindexfrompanel() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
int _ci = 0;
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
_ci = (int) (0);
{
final anywheresoftware.b4a.BA.IterableList group3 = mostCurrent._colormenupanel.GetAllViewsRecursive();
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_l1 = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(group3.Get(index3))));
// the selected color is the only label showing the check icon
if ((_l1.getText()).equals("")) { 
 }else {
if (true) return _ci;
 };
_ci = (int) (_ci+1);
 }
};
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("getUseColorIndexFromPanel: didn't find selected color"),BA.ObjectToCharSequence("Oops"),processBA);
if (true) return (int) (0);
return 0;
}
 /**
  * Index 0 maps to prepend. Any other index, including -1 when nothing is selected, maps to
  * append.
  */
 public static int  _getaddfromspinner() throws Exception{
if (mostCurrent._addspinner.getSelectedIndex()==0) { 
if (true) return mostCurrent._shopliststore._add_prepend;
 }else {
if (true) return mostCurrent._shopliststore._add_append;
 };
return 0;
}
 /**
  * Creates unbound wrappers for each view field; the views are bound to them when activity_create
  * loads the layouts.
  */
 public static String  _globals() throws Exception{
_allowexit = false;
_loaded = false;
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._savebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._formsv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._awakelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._layoutlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ticklabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._usecolorlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._addlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._themelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._orderlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._soundcheckbox = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._layoutspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._tickspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._awakespinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._addspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._themespinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._orderspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._modalpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._colormenupanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._usecolorbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
 /**
  * True as soon as any widget differs from its store value. Spinner indexes are compared directly
  * with the stored numbers, so each spinner's item order must match the store's numbering.
  * Example: theme spinner at 1 while appTheme is 0 makes the conjunction false and the result
  * true.
  */
 public static boolean  _hasunsavedchanges() throws Exception{
if (true) return ( anywheresoftware.b4a.keywords.Common.Not(mostCurrent._themespinner.getSelectedIndex()==mostCurrent._shopliststore.appTheme && _getusecolorindexfrompanel()==mostCurrent._shopliststore.useColorIndex && mostCurrent._soundcheckbox.getChecked()==mostCurrent._shopliststore.soundEnabled && mostCurrent._layoutspinner.getSelectedIndex()==mostCurrent._shopliststore.layoutSize && mostCurrent._tickspinner.getSelectedIndex()==mostCurrent._shopliststore.tickMethod && mostCurrent._awakespinner.getSelectedIndex()==mostCurrent._shopliststore.awakeState && mostCurrent._orderspinner.getSelectedIndex()==mostCurrent._shopliststore.listOrder && _getaddfromspinner()==mostCurrent._shopliststore.addMode));
return false;
}
 /**
  * Shared click handler for the color labels: each label's tag carries its color index, which
  * moves the check mark and recolors the button before the menu closes.
  */
 public static String  _labeln_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
// select one of the color menu items from the clicked label's tag
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_selectcoloritem((int)(BA.ObjectToNumber(_l.getTag())));
_hidecolormenu();
return "";
}
 /**
  * Shows the store's saved settings in the widgets. The add mode goes through setaddmode because
  * the spinner index and the stored add value use different numbering.
  */
 public static String  _loadsettingsintoui() throws Exception{
_selectcoloritem(mostCurrent._shopliststore.useColorIndex);
mostCurrent._soundcheckbox.setChecked(mostCurrent._shopliststore.soundEnabled);
mostCurrent._themespinner.setSelectedIndex(mostCurrent._shopliststore.appTheme);
mostCurrent._layoutspinner.setSelectedIndex(mostCurrent._shopliststore.layoutSize);
mostCurrent._tickspinner.setSelectedIndex(mostCurrent._shopliststore.tickMethod);
mostCurrent._awakespinner.setSelectedIndex(mostCurrent._shopliststore.awakeState);
mostCurrent._orderspinner.setSelectedIndex(mostCurrent._shopliststore.listOrder);
_setaddmode(mostCurrent._shopliststore.addMode);
return "";
}
 /**
  * The modal panel covers the screen behind the color menu, so a tap outside the menu closes it.
  */
 public static String  _modalpanel_click() throws Exception{
_hidecolormenu();
return "";
}
 /**
  * Called only from activity_create, so each created instance fills its spinners once. Each item's
  * position is the value stored for that setting.
  */
 public static String  _populatespinners() throws Exception{
mostCurrent._themespinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Light","Dark"}));
// On API level 29 and higher a third theme item is added, so appTheme 2 has a matching spinner
// entry only there.
if (mostCurrent._shopliststore.getAndroidSdkVersion(mostCurrent.activityBA)>=29) { 
mostCurrent._themespinner.Add("Use system theme");
 };
mostCurrent._layoutspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Small","Normal","Large"}));
mostCurrent._tickspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Tapping or swiping","Tapping only","Swiping only"}));
mostCurrent._awakespinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Never","Only in USE list","In EDIT and USE lists"}));
mostCurrent._addspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"At top","At bottom"}));
mostCurrent._orderspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"A - Z","Drag & drop"}));
return "";
}
 /**
  * Resets the captured statics to zero or false when BA initializes this module's process globals.
  */
 public static String  _process_globals() throws Exception{
_addmode = 0;
_themeindex = 0;
_soundenabled = false;
_layoutindex = 0;
_tickindex = 0;
_awakeindex = 0;
_orderindex = 0;
_colorindex = 0;
_finishing = false;
return "";
}
 /**
  * Returns as soon as the coroutine reaches its wait for the dialog; the exit or stay step runs
  * later, when the answer arrives.
  */
 public static void  _prompttocancel() throws Exception{
ResumableSub_promptToCancel rsub = new ResumableSub_promptToCancel(null);
rsub.resume(processBA, null);
}
 /**
  * Puts the values captured at the last pause back into the widgets and clears `_finishing`, so a
  * later resume without a new capture reads the store again.
  */
 public static String  _restoreuifromsaved() throws Exception{
_selectcoloritem(_colorindex);
mostCurrent._soundcheckbox.setChecked(_soundenabled);
mostCurrent._themespinner.setSelectedIndex(_themeindex);
mostCurrent._layoutspinner.setSelectedIndex(_layoutindex);
mostCurrent._tickspinner.setSelectedIndex(_tickindex);
mostCurrent._awakespinner.setSelectedIndex(_awakeindex);
mostCurrent._orderspinner.setSelectedIndex(_orderindex);
_setaddmode(_addmode);
_finishing = anywheresoftware.b4a.keywords.Common.False;
return "";
}
 /**
  * Writes every widget into the store and persists it. Setting `_allowexit` before Finish means
  * the following pause resets the statics rather than capturing them.
  */
 public static String  _savebutton_click() throws Exception{
mostCurrent._shopliststore.useColorIndex = _getusecolorindexfrompanel();
mostCurrent._shopliststore.appTheme = mostCurrent._themespinner.getSelectedIndex();
mostCurrent._shopliststore.soundEnabled = mostCurrent._soundcheckbox.getChecked();
mostCurrent._shopliststore.layoutSize = mostCurrent._layoutspinner.getSelectedIndex();
mostCurrent._shopliststore.tickMethod = mostCurrent._tickspinner.getSelectedIndex();
mostCurrent._shopliststore.awakeState = mostCurrent._awakespinner.getSelectedIndex();
mostCurrent._shopliststore.listOrder = mostCurrent._orderspinner.getSelectedIndex();
mostCurrent._shopliststore.addMode = _getaddfromspinner();
mostCurrent._shopliststore.saveGlobalSettings(mostCurrent.activityBA);
_allowexit = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return "";
}
 /**
  * Records the current widget values and marks them pending with `_finishing`, so applyresumestate
  * restores them instead of reloading the store.
  */
 public static String  _capturesettings() throws Exception{
_colorindex = _getusecolorindexfrompanel();
_themeindex = mostCurrent._themespinner.getSelectedIndex();
_soundenabled = mostCurrent._soundcheckbox.getChecked();
_layoutindex = mostCurrent._layoutspinner.getSelectedIndex();
_tickindex = mostCurrent._tickspinner.getSelectedIndex();
_awakeindex = mostCurrent._awakespinner.getSelectedIndex();
_orderindex = mostCurrent._orderspinner.getSelectedIndex();
_addmode = _getaddfromspinner();
_finishing = anywheresoftware.b4a.keywords.Common.True;
return "";
}
 /**
  * switchObjectToInt gives the position of `_aval` in the argument list: 0 for prepend, 1 for
  * append, -1 otherwise. Example: `_aval` equal to `_add_append` selects index 1, "At bottom".
  */
 public static String  _setaddmode(int _aval) throws Exception{
switch (BA.switchObjectToInt(_aval,mostCurrent._shopliststore._add_prepend,mostCurrent._shopliststore._add_append)) {
case 0: {
mostCurrent._addspinner.setSelectedIndex((int) (0));
 break; }
case 1: {
mostCurrent._addspinner.setSelectedIndex((int) (1));
 break; }
// A value matching neither constant is reported in a message and shown as append.
default: {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("illegal Add value = "+BA.NumberToString(_aval)),BA.ObjectToCharSequence("Oops"),processBA);
mostCurrent._addspinner.setSelectedIndex((int) (1));
 break; }
}
;
return "";
}
 /**
  * Chooses the source for the widgets: values captured at pause if `_finishing` is set, otherwise
  * the store.
  */
 public static String  _applyresumestate() throws Exception{
if (_finishing) { 
_restoreuifromsaved();
 }else {
_loadsettingsintoui();
 };
return "";
}
 /**
  * Puts the check icon on the label at position `_iteml` and clears the text of all the others.
  * That single non-empty label is what getusecolorindexfrompanel searches for, so the two methods
  * must use the same view order.
  */
 public static String  _selectcoloritem(int _iteml) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
int _li = 0;
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
_li = (int) (0);
{
final anywheresoftware.b4a.BA.IterableList group3 = mostCurrent._colormenupanel.GetAllViewsRecursive();
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_l1 = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(group3.Get(index3))));
if (_li==_iteml) { 
_l1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(mostCurrent._shopliststore._icon_check)));
 }else {
_l1.setText(BA.ObjectToCharSequence(""));
 };
_li = (int) (_li+1);
 }
};
// The button shows the primary color of the selected pair, so `_iteml` must be a valid index into
// color_pairs.
mostCurrent._usecolorbutton.setColor(((name.obrotec.dave.lister.ShopListStore._colorpair)(mostCurrent._shopliststore.color_pairs.Get(_iteml))).primary);
return "";
}
 /**
  * Plays the sound only when the user turns sound on after the form has loaded, not when resume
  * sets the checkbox.
  */
 public static String  _soundcheckbox_checkedchange(boolean _checked) throws Exception{
if (_checked && _loaded) { 
mostCurrent._shopliststore.playSound(mostCurrent.activityBA,"sound-on.ogg",(float) (1),(float) (1),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
 /**
  * applyusecolorstyles must run first: it sets the text size of the color label, which every label
  * and spinner below copies.
  */
 public static String  _applyformstyles() throws Exception{
mostCurrent._formsv.getPanel().setColor(mostCurrent._shopliststore.colorBackgroundTint);
_applyusecolorstyles();
mostCurrent._soundcheckbox.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._soundcheckbox.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._themelabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._themelabel.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._themespinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._themespinner.setTextSize(mostCurrent._usecolorlabel.getTextSize());
// The dropdown background is built for the spinner's current width, so it matches only the size
// the spinner has at resume.
mostCurrent._themespinner.setBackground(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._themespinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject());
mostCurrent._layoutlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._layoutlabel.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._layoutspinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._layoutspinner.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._layoutspinner.setBackground(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._layoutspinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject());
mostCurrent._ticklabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._ticklabel.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._tickspinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._tickspinner.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._tickspinner.setBackground(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._tickspinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject());
mostCurrent._awakelabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._awakelabel.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._awakespinner.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._awakespinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._awakespinner.setBackground(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._awakespinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject());
mostCurrent._addlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._addlabel.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._addspinner.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._addspinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._addspinner.setBackground(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._addspinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject());
mostCurrent._orderlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._orderlabel.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._orderspinner.setTextSize(mostCurrent._usecolorlabel.getTextSize());
mostCurrent._orderspinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._orderspinner.setBackground(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._orderspinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject());
return "";
}
 /**
  * Colors the page and title bar, then sizes the title texts. The Save button copies the Cancel
  * button's size, so both icons match.
  */
 public static String  _applytitlestyles() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._cancelbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._titlelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._savebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
// Sizes are divided by accessibilityScale; for example 20 with a scale of 2 gives 10.
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._savebutton.setTextSize(mostCurrent._cancelbutton.getTextSize());
_setbuttontooltips();
return "";
}
 /**
  * Styles the color row and the menu. Menu labels are colored by position, so the panel's view
  * order must match color_pairs, and there must be at least as many pairs as labels.
  */
 public static String  _applyusecolorstyles() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
int _li = 0;
mostCurrent._usecolorlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._usecolorlabel.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
// Width is the measured text width plus padding on each side; for example text 120 px and padding
// 8 px give 136 px, and the button then starts right after that.
mostCurrent._usecolorlabel.setWidth((int) (mostCurrent._shopliststore.measureTextWidth(mostCurrent.activityBA,mostCurrent._usecolorlabel.getText(),(int) (mostCurrent._usecolorlabel.getTextSize()))+mostCurrent._shopliststore._ulv_item_padding*2));
mostCurrent._usecolorbutton.setLeft((int) (mostCurrent._usecolorlabel.getLeft()+mostCurrent._usecolorlabel.getWidth()));
mostCurrent._usecolorbutton.setColor(((name.obrotec.dave.lister.ShopListStore._colorpair)(mostCurrent._shopliststore.color_pairs.Get(mostCurrent._shopliststore.useColorIndex))).primary);
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
_li = (int) (0);
{
final anywheresoftware.b4a.BA.IterableList group13 = mostCurrent._colormenupanel.GetAllViewsRecursive();
final int groupLen13 = group13.getSize()
;int index13 = 0;
;
for (; index13 < groupLen13;index13++){
_l1 = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(group13.Get(index13))));
_l1.setColor(((name.obrotec.dave.lister.ShopListStore._colorpair)(mostCurrent._shopliststore.color_pairs.Get(_li))).primary);
_l1.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
_li = (int) (_li+1);
 }
};
return "";
}
 /**
  * Shows the modal panel first, so taps outside the menu land on it, then slides the menu in with
  * its right edge lined up with the button's right edge.
  */
 public static String  _usecolorbutton_click() throws Exception{
mostCurrent._modalpanel.BringToFront();
mostCurrent._modalpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Example: button left 200 and width 60 with a menu width of 180 gives a menu left of 80.
mostCurrent._colormenupanel.setLeft((int) (mostCurrent._usecolorbutton.getLeft()+mostCurrent._usecolorbutton.getWidth()-mostCurrent._colormenupanel.getWidth()));
mostCurrent._colormenupanel.BringToFront();
mostCurrent._colormenupanel.SetVisibleAnimated(mostCurrent._shopliststore._duration_medium,anywheresoftware.b4a.keywords.Common.True);
return "";
}
 /**
  * Reads a saved theme resource id from theme.txt in the app's files folder into the shared
  * starter value. A read or parse failure is rethrown as a RuntimeException, which stops creation.
  */
 public void  _onCreate() {
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(getFilesDir().toString(),"theme.txt")) { 
name.obrotec.dave.lister.starter._theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
}catch (Exception e) {
        throw new RuntimeException(e);}
// Zero means no theme was saved, and the activity keeps its default theme.
if (name.obrotec.dave.lister.starter._theme_value !=0) { 
setTheme(name.obrotec.dave.lister.starter._theme_value);};
}
 public static void  _msgbox_result(int _result) throws Exception{
}

    /**
     * Binds this instance as current, creates the process BA on the first run, then waits for the
     * first layout before any B4A create or resume event is raised.
     */
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        // The saved theme is applied first, before any view of this activity exists.
        _onCreate();
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA and sets the device scale; later
		// instances instead finish a leftover earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.globalsettings");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (globalsettings).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // If the starter helper returns true, layout polling starts after 5 ms; otherwise the
        // helper is passed `wl` to run later.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size, so views loaded later are placed
			// against a known size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs both global initializers, and then raises
	 * activity_create followed by activity_resume. It is skipped for an instance that is no longer
	 * current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.globalsettings");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter, so views created for this instance get ids from a fresh
        // count.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.globalsettings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are initialized before activity globals, and both before
        // activity_create, which relies on the view wrappers that globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (globalsettings) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can let another instance become current; in that case this one stops
		// before resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (globalsettings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection, so menu items added during create are
        // built into the menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are kept until onCreateOptionsMenu turns them into Android menu items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over menu building completely. Each item's click listener raises
	 * "<event name>_click" in lower case.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", 
                    boolean.class).invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are requested for the action bar through reflection.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick; all other items fall through
    // to the platform handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    
    return true;
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static Class<?> getObject() {
		return globalsettings.class;
	}
    /**
     * Each caches whether a handler sub exists, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key. Otherwise, when an activity_keypress sub exists,
	 * Back on API 18 and higher is handled later through the message queue, and other keys are
	 * handled at once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress. A null or true result consumes the key; a false result for Back
     * finishes the activity; any other false result passes the key on.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
    }
	/**
	 * A null or true result from activity_keyup consumes the key; otherwise it goes to the
	 * platform.
	 */
	@Override 
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Dismisses any open message box and raises activity_pause with isFinishing as UserClosed,
     * which is where `_allowexit` takes effect. If the pause is real, the instance stops being
     * current.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (globalsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (globalsettings) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered weakly, so a new onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Posted from onResume; it raises activity_resume only if the same instance is still current
     * when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            globalsettings mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (globalsettings) Resume **");
            // The current instance is checked again, in case it changed between the first check
            // and this point.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Before the first layout `activityBA` is null and afterFirstLayout raises the resume itself,
     * so the message is posted only on later resumes.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
	/**
	 * Raises one activity_permissionresult per permission; a grant result of 0 is
	 * PackageManager.PERMISSION_GRANTED.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}
    /**
     * Uses reflection to run the main module's process initializer; any failure is rethrown as a
     * RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
