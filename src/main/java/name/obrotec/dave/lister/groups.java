/*
 * Runs the Android screen for managing the groups of the list currently held by the store module:
 * it shows each group as a row, keeps the "no group" entry as the last row, and lets the user add,
 * rename, delete, recolour and drag groups into a new order. Android lifecycle and input callbacks
 * are passed on to the event subs through processBA, which looks subs up by lower-case names such
 * as "activity_create" and "activity_resume". Creation waits until the root layout has a measured
 * size. Only then does afterFirstLayout build activityBA and raise globals, activity_create and
 * activity_resume, in that order. Shared state sits in static fields (selected group id, dragged
 * item id, pending name click, click timer), and views are reached through mostCurrent. The
 * dialogs and the colour menu run as resumable state machines: each returns at a wait and
 * re-enters resume with the result.
 */
package name.obrotec.dave.lister;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The event subs are static and reach views only through mostCurrent, so any new sub must do the
 * same and must not run while mostCurrent is null.
 */
public class groups extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is true.
	 * WaitForLayout, afterFirstLayout and ResumeMessage all return early when the instance they
	 * belong to is no longer this one.
	 */
	public static groups mostCurrent;
	/**
	 * onCreate resets this to false, and WaitForLayout sets it to true once the layout has a
	 * width. That makes afterFirstLayout run at most once per creation, even if several polls are
	 * queued.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared, so only the first creation
	 * in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    anywheresoftware.b4a.objects.ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Recorded in onPause when the activity is not finishing. A later onCreate in the same process
     * finishes that older instance, so two copies of the screen do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * in place.
     */
    public static boolean dontPause;
    /**
     * Looked up lazily on the first key press and then cached. Null means the lookup has not
     * happened yet, and the Boolean is unboxed only after it has been filled.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Stays empty until _globals sets "GROUP". _initlistview registers the row layout under this
     * name and _refreshgrouplist adds rows under it, so _globals must run before both.
     */
    public static String _layout_name_group = "";
/**
 * The id of the selected group. When it equals the store's no-group id, the edit and delete
 * buttons are disabled and the delete sub does nothing.
 */
public static int _selectedgroupid = 0;
/**
 * Detects a second click on a name label. It is created once per process in _process_globals and
 * given its 350 ms interval in _initnameclicktimer.
 */
public static anywheresoftware.b4a.objects.Timer _nameclicktimer = null;
/**
 * The id of the row being dragged, or _no_value when no drag is under way. The content filler
 * compares each row id against it to cover the dragged row with its placeholder.
 */
public static long _draggeditemid = 0L;
/**
 * The row index of a first name click that is still waiting for a second click.
 * _secondnameclicktimer_tick resets it to _no_value.
 */
public static int _nameclickposition = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _editbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _deletebutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _groupslist = null;
public de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper _addfab = null;
public anywheresoftware.b4a.objects.PanelWrapper _colormenupanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _modalpanel = null;
public name.obrotec.dave.lister.main _main = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.globalsettings _globalsettings = null;
public name.obrotec.dave.lister.importsimpleadvanced _importsimpleadvanced = null;
public name.obrotec.dave.lister.importfile _importfile = null;
public name.obrotec.dave.lister.backup _backup = null;
public name.obrotec.dave.lister.restore _restore = null;
public name.obrotec.dave.lister.backupservice _backupservice = null;
public name.obrotec.dave.lister.share _share = null;
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public name.obrotec.dave.lister.starter _starter = null;
public name.obrotec.dave.lister.httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return groups.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied first, before any view of this activity exists.
        _onCreate();
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        
		// On the first creation in the process, the process-wide BA is built, this class's subs
		// are loaded and the display density is recorded. On any later creation, the older
		// instance kept in previousOne is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.groups");
			processBA.loadHtSubs(this.getClass());
	        // Density is the pixels-per-dip factor; for example 2.0 means one dip is drawn as two
	        // pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (groups).");
				p.finish();
			}
		}
        // Events are held as paused from here until afterFirstLayout or ResumeMessage calls
        // setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, so this step
		// must stay above the layout setup.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
                
		// Clears the reference to any earlier activity BA. afterFirstLayout installs the new one,
		// so nothing can reach a stale activity context in between.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset on every creation so that WaitForLayout does its work again for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper returns true. The
        // helper is handed the same runnable.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then fixes the layout params
	 * to the measured size and calls afterFirstLayout on the current instance. It stops early if
	 * the work is already done or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means Android has not measured the layout yet, so the poll is queued
			// again instead of building views against a zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so the root keeps exactly the
			// size that later percent-based placement is computed from.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the process and per-instance globals, and raises
	 * activity_create and then activity_resume. Globals must come first because _activity_create
	 * uses the view wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        // An instance that was replaced while its layout poll was pending does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.groups");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout is loaded into this new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first creation, CREATE on every creation, and
        // the wrapper is then re-initialised for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.groups", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (groups) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish or replace this instance, so it is checked again before
		// resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (groups) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and above, so the menu is
        // rebuilt from menuItems once the create sub has added them.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
	        try {
	        	android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * The list is created on first use. Items keep the order in which they are added, and
	 * duplicates are kept.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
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
                    // On API 11 and above, items flagged addToBar are placed on the action bar
                    // through reflection. Any failure is only printed, and the item stays in the
                    // overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with the library culture so it matches the lower-case
			// sub lookup; for example an event "Save" fires "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only this item id is turned into activity_actionbarhomeclick. Every other item goes to
        // the default handling.
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // Always returns true, so the menu is shown whatever the hook does.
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
       // Raised only when the handler sub exists, which avoids a failed lookup on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" from the UI thread with the item's title as the sender, and
	 * always consumes the click.
	 */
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
                Boolean res =  new HandleKeyDelayed().runDirectly(keyCode);
                if (res == null || res == true)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * runDirectly raises activity_keypress. A null or true result consumes the key. A false result
     * for Back finishes the activity. Any other false result is passed back so onKeyDown can fall
     * through to Android.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // _activity_keypress always returns false. So Back always ends in finish(), and every
            // other key reaches super.onKeyDown.
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same order as onKeyDown: hook first, then a cached check that the sub exists, then a
        // null or true result consumes the key. No key is deferred here.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
			}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later calls to getIntent return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
	@Override 
	public void onPause() {
		super.onPause();
        // Returns when the first layout has not finished (no wrapper yet) or when this instance
        // has already been replaced, so activity_pause is raised only for the live, created
        // instance.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is the activity's isFinishing value; it is true when the screen is closing
        // rather than going to the background.
        if (!dontPause)
		    BA.LogInfo("** Activity (groups) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (groups) Pause event (activity is not paused). **");
		if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, events are paused and mostCurrent is cleared, which makes
        // posted runnables such as ResumeMessage do nothing until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Cleared on every destroy, so a later onCreate does not try to finish a destroyed
		// instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In that case afterFirstLayout raises activity_resume itself, so resume is raised exactly
        // once in either path.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and, when it runs, raises activity_resume only if that activity is
     * still mostCurrent. A resume posted just before the activity was paused or replaced is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            groups mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (groups) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
          // The result goes to processBA first. The hook then receives only the request and result
          // codes, not the intent.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event for each permission. A grant result of 0 is
     * reported as true and anything else as false; for example two permissions give two separate
     * events.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
 * including a missing class or method, is rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * The layout must be loaded first: _initlistview places the list below _titlepanel and reads that
 * panel's height. The timer is initialised last.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("groups",mostCurrent.activityBA);
mostCurrent._ime.Initialize("kb");
_initlistview();
_initnameclicktimer();
return "";
}
/**
 * Always returns false, so Back always finishes this screen through HandleKeyDelayed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.keywords.constants.KeyCodes _kc = anywheresoftware.b4a.keywords.Common.KeyCodes;
return false;
}
/**
 * Stops the pending double-click timer and cancels an active drag, so neither survives a pause.
 * The initialisation check covers a pause that comes before the list exists.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_nameclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._groupslist != null && mostCurrent._groupslist.IsInitialized()) { 
if (mostCurrent._groupslist.IsDragStarted()) { 
mostCurrent._groupslist.CancelDrag();
 };
 };
return "";
}
/**
 * Order matters: _styletitlebar sets the title panel height, and _refreshgrouplist then uses it to
 * size the list. Button states follow the selection that the refresh restores.
 */
public static String  _activity_resume() throws Exception{
_styletitlebar();
_refreshgrouplist();
_updatebuttonstates();
_styleaddbutton();
return "";
}
public static String  _addfab_click() throws Exception{
_hidecolormenu();
// An empty name argument makes the prompt create a new group instead of renaming one.
_promptforgroupname("");
return "";
}
/**
 * Hides both the dimming panel and the colour menu, using the store's medium animation duration.
 */
public static String  _hidecolormenu() throws Exception{
mostCurrent._modalpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._colormenupanel.SetVisibleAnimated(mostCurrent._shopliststore._duration_medium,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._modalpanel.SetVisibleAnimated(mostCurrent._shopliststore._duration_medium,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _colormenupanel_click() throws Exception{
return "";
}
/**
 * The clicked swatch's tag is its row's group id, set by the content filler. That row is selected
 * and its id stored. The colour menu then opens for every group except the fixed no-group entry,
 * which only gets a toast.
 */
public static String  _colorpanel_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _clicked = null;
int _itemlocation = 0;
_clicked = new anywheresoftware.b4a.objects.PanelWrapper();
_clicked = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// findGroupIndex turns the group id into the list position that SetSelected expects.
_itemlocation = mostCurrent._shopliststore.findGroupIndex(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist,(int) (anywheresoftware.b4a.BA.ObjectToNumber(_clicked.getTag())));
mostCurrent._groupslist.SetSelected(_itemlocation,anywheresoftware.b4a.keywords.Common.True);
_selectedgroupid = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_clicked.getTag()));
if (_selectedgroupid!=mostCurrent._shopliststore._no_group_id) { 
_showcolormenu(_selectedgroupid);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Can't change this color"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Creates the list, picks style 1 for the dark theme and style 2 otherwise, and sets single
 * selection with at least one row always selected. It places the list under the title bar and
 * registers the row layout with its creator and filler subs. The "groupsULV" prefix routes list
 * events to the groupsulv_ subs.
 */
public static String  _initlistview() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
mostCurrent._groupslist.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","groupsULV");
if (mostCurrent._shopliststore.getResultingTheme(mostCurrent.activityBA)==mostCurrent._shopliststore._theme_dark) { 
mostCurrent._groupslist.SetStyle(mostCurrent.activityBA,(byte) (1));
 }else {
mostCurrent._groupslist.SetStyle(mostCurrent.activityBA,(byte) (2));
 };
mostCurrent._groupslist.setDividerHeight(mostCurrent._shopliststore.currentUlvDividerHeight);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent._shopliststore.colorBackground2Tint,(int) (0));
mostCurrent._groupslist.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._groupslist.setSelectionMode((int) (1));
mostCurrent._groupslist.setAtLeastOneSelection(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._groupslist.SetPadding((int) (0),(int) (0),(int) (0),(int) (0));
// The list fills the width and the height left under the title; for example a 1920 px screen with
// a 168 px title gives a list 1752 px tall, starting at y 168.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._groupslist.getObject()),(int) (0),mostCurrent._titlepanel.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._titlepanel.getHeight()));
mostCurrent._groupslist.AddLayout(_layout_name_group,"groupsULV_LayoutCreator","groupsULV_ContentFiller",mostCurrent._shopliststore.currentLayoutHeightItem,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _deletebutton_click() throws Exception{
// The resumable sub is given a null parent. Every access through parent is to a static member,
// which Java resolves from the type, so any instance field read through parent would throw.
ResumableSub_deleteButton_Click rsub = new ResumableSub_deleteButton_Click(null);
rsub.resume(processBA, null);
}
/**
 * Asks for confirmation and deletes the selected group. Nothing happens when the no-group entry is
 * selected (state 1 jumps to 14). Otherwise the message is built with an item count, an async
 * message box is shown, and the sub returns. When msgbox_result fires, resume continues at state
 * 15 with the answer, and the group is removed and saved only on a positive answer.
 */
public static class ResumableSub_deleteButton_Click extends BA.ResumableSub {
public ResumableSub_deleteButton_Click(name.obrotec.dave.lister.groups parent) {
this.parent = parent;
}
name.obrotec.dave.lister.groups parent;
name.obrotec.dave.lister.ShopListStore._shopgroup _tempgroup = null;
String _dialogtext = "";
int _itemtotal = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. The sub leaves only at state -1
    // or just after registering a wait.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
if (true) break;

case 1:
//if
state = 14;
if (parent._selectedgroupid!=parent.mostCurrent._shopliststore._no_group_id) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_tempgroup = parent.mostCurrent._shopliststore.getGroupFromID(parent.mostCurrent.activityBA,parent._selectedgroupid);
// For example, a group with 0 items adds "(No items are assigned to this group.)", and one with 3
// items adds "(The 3 item(s) assigned to this group will revert to \"no group\".)".
_dialogtext = "Really DELETE this group?"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
_itemtotal = parent.mostCurrent._shopliststore._countitemsingroup(parent.mostCurrent.activityBA,parent.mostCurrent._shopliststore.currentShoplist,parent._selectedgroupid);
if (true) break;

case 4:
//if
this.state = 9;
if (_itemtotal==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
_dialogtext = _dialogtext+"(No items are assigned to this group.)";
 if (true) break;

case 8:
//C
this.state = 9;
_dialogtext = _dialogtext+"(The "+BA.NumberToString(_itemtotal)+" item(s) assigned to this group will revert to \"no group\".)";
 if (true) break;

case 9:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_dialogtext),BA.ObjectToCharSequence(_tempgroup.name),"Delete Group","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.True);
// The wait registers this sub to be resumed by msgbox_result. State 15 is set before returning, so
// the next resume reads the answer from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 15;
return;
case 15:
//C
this.state = 10;
_result = (Integer) result[0];
;
if (true) break;

case 10:
//if
this.state = 13;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
// The removal refreshes the list. The store is then saved, and listChanged is raised so other
// screens can tell the data has changed.
_removegroup(parent._selectedgroupid);
parent.mostCurrent._shopliststore.saveOnTheFly(parent.mostCurrent.activityBA);
parent.mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 13:
//C
this.state = 14;
;
 if (true) break;

case 14:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Afterwards the selection falls back to the no-group entry. That entry is always added as the
 * last row, so the refresh can still select a row.
 */
public static String  _removegroup(int _gid) throws Exception{
mostCurrent._shopliststore.deleteGroup(mostCurrent.activityBA,_gid);
_selectedgroupid = mostCurrent._shopliststore._no_group_id;
_refreshgrouplist();
return "";
}
/**
 * The drag button's tag is its row's group id, set by the content filler. The button's parent, the
 * row panel, is highlighted, the row is selected, and a drag is started at its position. The id
 * stays in _draggeditemid until the drop or cancel handler resets it.
 */
public static String  _dragbutton_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _clicked = null;
anywheresoftware.b4a.objects.PanelWrapper _groupcolorpanel = null;
int _position = 0;
_clicked = new anywheresoftware.b4a.objects.ButtonWrapper();
_clicked = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_draggeditemid = (long) (BA.ObjectToLongNumber(_clicked.getTag()));
_groupcolorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_groupcolorpanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_clicked.getParent()));
_groupcolorpanel.setColor(mostCurrent._shopliststore._color_highlight);
_position = mostCurrent._groupslist.GetPositionForID(_draggeditemid,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._groupslist.SetSelected(_position,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._groupslist.StartDrag(_position,anywheresoftware.b4a.keywords.Common.True,(anywheresoftware.b4a.objects.ConcreteViewWrapper[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
public static String  _editbutton_click() throws Exception{
_editgroupname();
return "";
}
/**
 * Passes the current name. Because the prompt treats a non-empty argument as a rename, this
 * depends on saved names being non-empty, which the prompt enforces.
 */
public static String  _editgroupname() throws Exception{
_promptforgroupname(mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,_selectedgroupid).name);
return "";
}
/**
 * Runs for each new activity instance before activity_create. It creates fresh view wrappers and
 * clears any pending drag or name click. _selectedgroupid is a process global and is not reset
 * here, so the selection survives a re-creation.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
_layout_name_group = "GROUP";
_draggeditemid = mostCurrent._shopliststore._no_value;
_nameclickposition = mostCurrent._shopliststore._no_value;
mostCurrent._okbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._editbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._deletebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._groupslist = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._addfab = new de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper();
mostCurrent._colormenupanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._modalpanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Matching ignores case, and the group whose id equals _exceptgroupid is skipped. For example,
 * renaming group 4 from "dairy" to "Dairy" counts as unique, but adding "Dairy" with _no_value as
 * the exception does not.
 */
public static boolean  _isgroupnameunique(String _groupname,int _exceptgroupid) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopgroup _sg = null;
{
final anywheresoftware.b4a.BA.IterableList groupList = mostCurrent._shopliststore.currentShoplist.groups;
final int groupCount = groupList.getSize();
for (int index = 0;index < groupCount;index++){
_sg = (name.obrotec.dave.lister.ShopListStore._shopgroup)groupList.Get(index);
if (_sg.name.equalsIgnoreCase(_groupname)) {
if (_sg.ID!=_exceptgroupid) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Fills a recycled row. The child views are read by the index order in which the layout creator
 * added them: 0 the colour swatch, 1 the drag button, 2 the name label, 3 the placeholder. Their
 * tags carry the group id or the row index for the click handlers.
 */
public static String  _groupsulv_contentfiller(long _itemid,String _layout,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _index) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopgroup _tempgroup = null;
anywheresoftware.b4a.objects.PanelWrapper _rowpanel = null;
anywheresoftware.b4a.objects.ButtonWrapper _deletebutton = null;
anywheresoftware.b4a.objects.LabelWrapper _groupnamelabel = null;
anywheresoftware.b4a.objects.PanelWrapper _colorpanel = null;
_tempgroup = mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,(int) (_itemid));
_rowpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_rowpanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pnl.GetView((int) (0)).getObject()));
// The swatch shows the group's icon. The last flag is false only for the no-group row.
_rowpanel.setBackground(mostCurrent._shopliststore._getgroupicon(mostCurrent.activityBA,_tempgroup.ID,anywheresoftware.b4a.keywords.Common.False,(_tempgroup.ID!=mostCurrent._shopliststore._no_group_id)).getObject());
_rowpanel.setTag(_itemid);
_deletebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_deletebutton = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_pnl.GetView((int) (1)).getObject()));
_deletebutton.setTag(_itemid);
_groupnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_groupnamelabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (2)).getObject()));
_colorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_colorpanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pnl.GetView((int) (3)).getObject()));
// the row being dragged is covered by its placeholder panel
if (_itemid==_draggeditemid && _itemid!=mostCurrent._shopliststore._no_group_id) { 
_colorpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The early return skips the tint and text updates, because the dragged row is hidden under its
// placeholder anyway.
return "";
 }else {
_colorpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._groupslist.IsSelected(_index)) { 
_pnl.setColor(mostCurrent._shopliststore.colorSelectedTint);
 }else {
_pnl.setColor(mostCurrent._shopliststore.colorBackgroundTint);
 };
_groupnamelabel.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore._getgrouplabel(mostCurrent.activityBA,_tempgroup)));
// The no-group row hides view 1, its drag button, so it can never be dragged. Other rows try the
// default typeface, then the narrow font, and finally truncate the name to the label width minus 2
// dip.
if (_itemid==mostCurrent._shopliststore._no_group_id) { 
_deletebutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_groupnamelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,_tempgroup.name,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(_groupnamelabel.getTypeface()))),(int) (_groupnamelabel.getTextSize()),_groupnamelabel.getWidth()))) { 
_groupnamelabel.setTypeface((android.graphics.Typeface)(mostCurrent._shopliststore._font_narrow.getObject()));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,_tempgroup.name,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(_groupnamelabel.getTypeface()))),(int) (_groupnamelabel.getTextSize()),_groupnamelabel.getWidth()))) { 
_groupnamelabel.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore.truncateText(mostCurrent.activityBA,_tempgroup.name,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(_groupnamelabel.getTypeface()))),(int) (_groupnamelabel.getTextSize()),_groupnamelabel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)))));
 };
 };
_deletebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// The row index in this tag lets _namelabel_click tell whether two clicks hit the same row.
_groupnamelabel.setTag(_index);
return "";
}
public static String  _groupsulv_dragcancelled(int _position,int _newposition) throws Exception{
// Clearing the id makes the refresh hide the placeholder on the row that was being dragged.
_draggeditemid = mostCurrent._shopliststore._no_value;
mostCurrent._groupslist.RefreshContent();
return "";
}
/**
 * Moves the dropped group within the store's group list, using the list positions as indexes. For
 * example, in rows [A, B, C, none], dragging row 0 to 2 removes A and inserts it at 2, giving [B,
 * C, A]. A drop onto the last position leaves the order unchanged. The group indexes are then
 * renumbered, the order is saved, and the scroll position is restored.
 */
public static String  _groupsulv_dropped(anywheresoftware.b4a.objects.ConcreteViewWrapper _parentview,int _originalposition,int _newposition) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopgroup _temp = null;
int _currentscrollposition = 0;
_draggeditemid = mostCurrent._shopliststore._no_value;
// the last row is the fixed "no group" entry
if (_newposition!=mostCurrent._groupslist.NumberOfItems()-1) { 
_temp = (name.obrotec.dave.lister.ShopListStore._shopgroup)(mostCurrent._shopliststore.currentShoplist.groups.Get(_originalposition));
mostCurrent._shopliststore.currentShoplist.groups.RemoveAt(_originalposition);
mostCurrent._shopliststore.currentShoplist.groups.InsertAt(_newposition,(Object)(_temp));
 };
mostCurrent._shopliststore.updateGroupIndexes(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist);
// Scrolling is stopped before the first visible row is recorded, so the rebuilt list can jump back
// to the same place without animation.
mostCurrent._groupslist.StopScrolling();
_currentscrollposition = mostCurrent._groupslist.GetFirstVisiblePosition();
_refreshgrouplist();
mostCurrent._groupslist.JumpTo(_currentscrollposition,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._shopliststore.saveOnTheFly(mostCurrent.activityBA);
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _groupsulv_itemclick(long _itemid,int _value,anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
return "";
}
/**
 * Only a newly selected row updates the stored id and the buttons. Deselection events are ignored,
 * because single selection always reports the new row as well.
 */
public static String  _groupsulv_itemselectedstatechanged(long _itemid,int _index,boolean _isselected) throws Exception{
if (_isselected) { 
_selectedgroupid = (int) (_itemid);
_updatebuttonstates();
 };
return "";
}
/**
 * Builds one row with four children in a fixed order that the content filler reads by index, so
 * inserting or reordering views here breaks the filler. The swatch is vertically centred: for
 * example, a 120 px row with a 60 px swatch puts its top at 30. The drag button is flush right,
 * and the label is inset on both sides.
 */
public static String  _groupsulv_layoutcreator(String _typ,anywheresoftware.b4a.objects.PanelWrapper _hostingpanel) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _colorpanel = null;
anywheresoftware.b4a.objects.ButtonWrapper _dragbutton = null;
anywheresoftware.b4a.objects.LabelWrapper _groupnamelabel = null;
anywheresoftware.b4a.objects.PanelWrapper _s = null;
_colorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_colorpanel.Initialize(mostCurrent.activityBA,"colorPanel");
_hostingpanel.AddView((android.view.View)(_colorpanel.getObject()),mostCurrent._shopliststore._ulv_item_padding,(int) (_hostingpanel.getHeight()/(double)2-mostCurrent._shopliststore.currentSwatchSize/(double)2),mostCurrent._shopliststore.currentSwatchSize,mostCurrent._shopliststore.currentSwatchSize);
_dragbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_dragbutton.Initialize(mostCurrent.activityBA,"dragButton");
_dragbutton.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_dragbutton.setBackground((android.graphics.drawable.Drawable)(mostCurrent._shopliststore.createImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.True).getObject()));
_dragbutton.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_dragbutton.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._shopliststore.createColoredGlyphBitmap(mostCurrent.activityBA,mostCurrent._shopliststore._icon_drag,mostCurrent._shopliststore.colorNoteEditTint,anywheresoftware.b4a.keywords.Common.Colors.Transparent,mostCurrent._shopliststore._text_size_icon2,mostCurrent._shopliststore.currentIconSize,_hostingpanel.getHeight()).getObject()));
_hostingpanel.AddView((android.view.View)(_dragbutton.getObject()),_hostingpanel.getWidth()-mostCurrent._shopliststore.currentIconSize,(int) (0),mostCurrent._shopliststore.currentIconSize,_hostingpanel.getHeight());
_groupnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_groupnamelabel.Initialize(mostCurrent.activityBA,"nameLabel");
_groupnamelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_groupnamelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_groupnamelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
_groupnamelabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_groupnamelabel.getObject()))),anywheresoftware.b4a.keywords.Common.False);
_hostingpanel.AddView((android.view.View)(_groupnamelabel.getObject()),mostCurrent._shopliststore._currentlabelinset,(int) (0),_hostingpanel.getWidth()-mostCurrent._shopliststore._currentlabelinset*2,_hostingpanel.getHeight());
// hidden placeholder shown over a row while it is dragged
_s = new anywheresoftware.b4a.objects.PanelWrapper();
_s.Initialize(mostCurrent.activityBA,"");
_s.setColor(mostCurrent._shopliststore.colorBackgroundTint);
_s.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Two dip above the swatch's elevation, so the placeholder draws over the swatch and the other row
// views while a row is dragged.
_s.setElevation((float) (_colorpanel.getElevation()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_hostingpanel.AddView((android.view.View)(_s.getObject()),(int) (0),(int) (0),_hostingpanel.getWidth(),_hostingpanel.getHeight());
return "";
}
public static String  _hidekeyboard() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * A tap on the dimming panel outside the colour menu closes the menu.
 */
public static String  _modalpanel_click() throws Exception{
_hidecolormenu();
return "";
}
/**
 * A first click on a name selects the row, stores its index and starts the 350 ms timer. A second
 * click on the same row before the timer fires clears the pending click and opens the rename
 * prompt, except on the last row, the no-group entry, which only shows a toast.
 */
public static String  _namelabel_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _clicked = null;
_clicked = new anywheresoftware.b4a.objects.LabelWrapper();
_clicked = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// a second click on the same row within the timer period edits the name
if (_nameclickposition==(double)(BA.ObjectToNumber(_clicked.getTag()))) { 
_secondnameclicktimer_tick();
if (mostCurrent._groupslist.NumberOfItems()-1==(double)(BA.ObjectToNumber(_clicked.getTag()))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, you can't edit this text"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_editgroupname();
 };
 }else {
mostCurrent._groupslist.SetSelected((int) (BA.ObjectToNumber(_clicked.getTag())),anywheresoftware.b4a.keywords.Common.True);
_nameclickposition = (int) (BA.ObjectToNumber(_clicked.getTag()));
_nameclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _okbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The clicked swatch's tag is the colour index set by showColorMenu. That index becomes the
 * selected group's colour, and the rows are redrawn and the change saved.
 */
public static String  _paneln_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _clicked = null;
_hidecolormenu();
_clicked = new anywheresoftware.b4a.objects.PanelWrapper();
_clicked = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,_selectedgroupid).colorIndex = (int) (BA.ObjectToNumber(_clicked.getTag()));
mostCurrent._groupslist.RefreshContent();
mostCurrent._shopliststore.saveOnTheFly(mostCurrent.activityBA);
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _process_globals() throws Exception{
// -2 is the starting selection until a row is selected or the list refresh sets one.
_selectedgroupid = (int) (-2);
_nameclicktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static void  _promptforgroupname(String _namearg) throws Exception{
// The resumable sub is given a null parent; only static members are read through it.
ResumableSub_promptForGroupName rsub = new ResumableSub_promptForGroupName(null,_namearg);
rsub.resume(processBA, null);
}
/**
 * Shows an input dialog titled for a new group when the argument is empty and for a rename
 * otherwise, and waits for dialog_result. On OK the input is trimmed and cut to the store's
 * maximum length; an empty result only shows a toast. A new name must be unique among all groups
 * and is added, selected, saved and given a colour. A rename must be unique apart from the group
 * itself.
 */
public static class ResumableSub_promptForGroupName extends BA.ResumableSub {
public ResumableSub_promptForGroupName(name.obrotec.dave.lister.groups parent,String _namearg) {
this.parent = parent;
this._namearg = _namearg;
}
name.obrotec.dave.lister.groups parent;
String _namearg;
anywheresoftware.b4a.agraham.dialogs2.InputDialog _renamedialog = null;
String _titletext = "";
Object _ro = null;
int _result = 0;
String _strippedtext = "";
name.obrotec.dave.lister.ShopListStore._shopgroup _tempgroup = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
_renamedialog = new anywheresoftware.b4a.agraham.dialogs2.InputDialog();
// text input with sentence capitalisation
_renamedialog.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or((int) (1),(int) (16384)));
_renamedialog.setHint("Name");
_renamedialog.setHintColor(parent.mostCurrent._shopliststore._color_hint);
_renamedialog.setInput(_namearg);
_titletext = "";
if (true) break;

case 1:
//if
this.state = 6;
if ((_namearg).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
_titletext = "Name the new group";
 if (true) break;

case 5:
//C
this.state = 6;
_titletext = "Rename this group";
 if (true) break;

case 6:
//C
this.state = 7;
_ro = _renamedialog.ShowAsync("",_titletext,"OK","Cancel","",parent.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", parent.processBA, this, _ro);
this.state = 45;
return;
case 45:
//C
this.state = 7;
_result = (Integer) result[0];
;
if (true) break;

case 7:
//if
this.state = 44;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_strippedtext = _renamedialog.getInput().trim();
// For example, with a maximum of 20, a 25-character name keeps its first 20 characters; shorter
// names are unchanged.
_strippedtext = _strippedtext.substring((int) (0),(int) (anywheresoftware.b4a.keywords.Common.Min(_strippedtext.length(),parent.mostCurrent._shopliststore._max_name_length)));
if (true) break;

case 10:
//if
this.state = 43;
if (_strippedtext.length()>0) { 
this.state = 12;
}else {
this.state = 42;
}if (true) break;

case 12:
//C
this.state = 13;
if (true) break;

case 13:
//if
this.state = 40;
if ((_namearg).equals("")) { 
this.state = 15;
}else {
this.state = 29;
}if (true) break;

case 15:
//C
this.state = 16;
if (true) break;

case 16:
//if
this.state = 27;
if (_isgroupnameunique(_strippedtext,parent.mostCurrent._shopliststore._no_value)) { 
this.state = 18;
}else {
this.state = 26;
}if (true) break;

case 18:
//C
this.state = 19;
// The id returned for the new group becomes the selection, so the refresh selects it and the
// colour menu opens for it.
parent._selectedgroupid = parent.mostCurrent._shopliststore.addGroup(parent.mostCurrent.activityBA,parent.mostCurrent._shopliststore.currentShoplist,parent.mostCurrent._shopliststore._no_value,_strippedtext,parent.mostCurrent._shopliststore._no_value,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,parent.mostCurrent._shopliststore._add_by_setting);
_refreshgrouplist();
// showColorMenu runs only until its 50 ms sleep and then returns, so the toast and save below run
// before the menu is positioned.
_showcolormenu(parent._selectedgroupid);
if (true) break;

case 19:
//if
this.state = 24;
// The two values differ only when the length limit shortened the name.
if ((_strippedtext).equals(_renamedialog.getInput().trim()) == false) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
//C
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Removed some illegal characters from name"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 23:
//C
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pick a color for the new group"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
//C
this.state = 27;
;
parent.mostCurrent._shopliststore.saveOnTheFly(parent.mostCurrent.activityBA);
parent.mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 26:
//C
this.state = 27;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, a group with that name already exists"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 27:
//C
this.state = 40;
;
 if (true) break;

case 29:
//C
this.state = 30;
_tempgroup = parent.mostCurrent._shopliststore.getGroupFromID(parent.mostCurrent.activityBA,parent._selectedgroupid);
 if (true) break;

case 30:
//if
this.state = 39;
// The group's own id is excluded, so changing only the case of its current name is accepted.
if (_isgroupnameunique(_strippedtext,_tempgroup.ID)) { 
this.state = 32;
}else {
this.state = 38;
}if (true) break;

case 32:
//C
this.state = 33;
_tempgroup.name = _strippedtext;
_refreshgrouplist();
// The refresh rebuilt every row, so the list jumps back to the renamed group.
parent.mostCurrent._groupslist.JumpTo(parent.mostCurrent._groupslist.GetPositionForID(_tempgroup.ID,anywheresoftware.b4a.keywords.Common.False),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 33:
//if
this.state = 36;
if ((_strippedtext).equals(_renamedialog.getInput().trim()) == false) { 
this.state = 35;
}if (true) break;

case 35:
//C
this.state = 36;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Removed some illegal characters from name"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 36:
//C
this.state = 39;
;
parent.mostCurrent._shopliststore.saveOnTheFly(parent.mostCurrent.activityBA);
parent.mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 38:
//C
this.state = 39;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, a group with that name already exists"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 39:
//C
this.state = 40;
;
 if (true) break;

case 40:
//C
this.state = 43;
;
 if (true) break;

case 42:
//C
this.state = 43;
// Reached when the trimmed input is empty, for example an entry of only spaces. Nothing is saved.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, the group must have a name"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 43:
//C
this.state = 44;
;
 if (true) break;

case 44:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Clears the pending click and stops the timer, so a single first click waits at most one
 * interval. _namelabel_click also calls this directly when a second click arrives.
 */
public static String  _secondnameclicktimer_tick() throws Exception{
_nameclickposition = mostCurrent._shopliststore._no_value;
_nameclicktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _initnameclicktimer() throws Exception{
// The event prefix routes the timer's ticks to _secondnameclicktimer_tick.
_nameclicktimer.Initialize(processBA,"secondNameClickTimer",(long) (350));
return "";
}
public static void  _showcolormenu(int _groupidarg) throws Exception{
// The resumable sub is given a null parent; only static members are read through it.
ResumableSub_showColorMenu rsub = new ResumableSub_showColorMenu(null,_groupidarg);
rsub.resume(processBA, null);
}
/**
 * Paints the menu background, then gives each colour cell its icon and its colour index as the
 * tag. It shows the dimming panel, scrolls the group's row into view, sleeps 50 ms, and opens the
 * menu just above that row. When the row is not in the list, it shows a diagnostic message
 * instead.
 */
public static class ResumableSub_showColorMenu extends BA.ResumableSub {
public ResumableSub_showColorMenu(name.obrotec.dave.lister.groups parent,int _groupidarg) {
this.parent = parent;
this._groupidarg = _groupidarg;
}
name.obrotec.dave.lister.groups parent;
int _groupidarg;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
name.obrotec.dave.lister.ShopListStore._shopgroup _tempgroup = null;
int _i = 0;
int loopStep;
int loopLimit;
anywheresoftware.b4a.objects.PanelWrapper _temppanel = null;
int _tempposition = 0;
int _visibleoffset = 0;
int _paneltop = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(parent.mostCurrent._shopliststore.colorBackground2Tint,(int) (0),(int) (1),parent.mostCurrent._shopliststore.colorButtonBorderTint);
parent.mostCurrent._colormenupanel.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_tempgroup = parent.mostCurrent._shopliststore.getGroupFromID(parent.mostCurrent.activityBA,_groupidarg);
if (true) break;

case 1:
//for
this.state = 4;
loopStep = 1;
// The bound is inclusive; for example 8 colours give indexes 0 to 7. The colour menu panel must
// have at least that many child views, because each one is read by index.
loopLimit = (int) (parent.mostCurrent._shopliststore.colorCount-1);
_i = (int) (0) ;
this.state = 11;
if (true) break;

case 3:
//C
this.state = 12;
_temppanel = new anywheresoftware.b4a.objects.PanelWrapper();
_temppanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._colormenupanel.GetView(_i).getObject()));
// The cell whose index equals the group's current colour is drawn as the selected one.
_temppanel.setBackground(parent.mostCurrent._shopliststore._getcoloredgroupicon(parent.mostCurrent.activityBA,_i,(_tempgroup.colorIndex==_i),_temppanel.getHeight()).getObject());
_temppanel.setTag((Object)(_i));
if (true) break;

case 4:
//C
this.state = 5;
;
parent.mostCurrent._groupslist.StopScrolling();
parent.mostCurrent._modalpanel.BringToFront();
parent.mostCurrent._modalpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tempposition = parent.mostCurrent._groupslist.GetPositionForID(_groupidarg,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 5:
//if
this.state = 10;
if (_tempposition!=-1) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
//C
this.state = 10;
parent.mostCurrent._groupslist.EnsureVisibility(_tempposition);
// The short sleep lets the list finish scrolling before row positions are read. The sub resumes at
// state 13.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (50));
this.state = 13;
return;
case 13:
//C
this.state = 10;
;
// For example, if the row is at position 7 and the first visible row is 4, the offset is 3. The
// row's top inside the list plus the title height gives its screen top.
_visibleoffset = (int) (_tempposition-parent.mostCurrent._groupslist.GetFirstVisiblePosition());
_paneltop = (int) (parent.mostCurrent._titlepanel.getHeight()+parent.mostCurrent._groupslist.GetVisibleTop(_visibleoffset));
// place the menu above the row, but not over the title bar
parent.mostCurrent._colormenupanel.setTop((int) (anywheresoftware.b4a.keywords.Common.Max(_paneltop-parent.mostCurrent._colormenupanel.getHeight(),parent.mostCurrent._titlepanel.getHeight())));
parent.mostCurrent._colormenupanel.BringToFront();
parent.mostCurrent._colormenupanel.SetVisibleAnimated(parent.mostCurrent._shopliststore._duration_short,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 9:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("item position not found for groupID: "+BA.NumberToString(_groupidarg)),BA.ObjectToCharSequence("showColorMenu"),parent.processBA);
 if (true) break;

case 10:
//C
this.state = -1;
;
if (true) break;

case 11:
//for
this.state = 4;
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) { 
this.state = 3;
}if (true) break;

case 12:
//C
this.state = 11;
_i += loopStep;
if (true) break;

            }
        }
    }
}
public static String  _updatebuttonstates() throws Exception{
// The no-group entry cannot be renamed or deleted, so both buttons are disabled and dimmed while
// it is selected.
if (_selectedgroupid==mostCurrent._shopliststore._no_group_id) { 
mostCurrent._editbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._editbutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
mostCurrent._deletebutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._deletebutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
 }else {
mostCurrent._editbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._editbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._deletebutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deletebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
 };
return "";
}
public static String  _styleaddbutton() throws Exception{
mostCurrent._addfab.setType((int) (1));
mostCurrent._addfab.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._addfab.setColorPressed(mostCurrent._shopliststore.colorPrimaryTint);
// The add button icon is built from the store's glyph and colours. It is brought to the front so
// rows and panels added later do not cover it.
mostCurrent._addfab.setIconBitmap((android.graphics.Bitmap)(mostCurrent._shopliststore.createShadowedGlyphBitmap(mostCurrent.activityBA,mostCurrent._shopliststore._icon_add_folder,mostCurrent._shopliststore.colorForegroundTint,(int) (25),mostCurrent._shopliststore._icon_size_narrow1,anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._addfab.BringToFront();
return "";
}
/**
 * Resizes the list to the area under the title and then clears and refills it. Every group except
 * no-group is added in store order, and the no-group entry is added last. For example, groups A
 * and B give rows A, B, none. The stored selection is then selected again by its index.
 */
public static String  _refreshgrouplist() throws Exception{
name.obrotec.dave.lister.ShopListStore._shopgroup _tempgroup = null;
mostCurrent._groupslist.SetLayout(mostCurrent._activity.getLeft(),mostCurrent._titlepanel.getHeight(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-mostCurrent._titlepanel.getHeight()));
mostCurrent._groupslist.ClearContent(mostCurrent.activityBA);
{
final anywheresoftware.b4a.BA.IterableList groupList = mostCurrent._shopliststore.currentShoplist.groups;
final int groupCount = groupList.getSize();
for (int index = 0;index < groupCount;index++){
_tempgroup = (name.obrotec.dave.lister.ShopListStore._shopgroup)groupList.Get(index);
if (_tempgroup.ID!=mostCurrent._shopliststore._no_group_id) { 
mostCurrent._groupslist.AddItem(_layout_name_group,_tempgroup.ID);
 };
 }
};
// the "no group" entry always comes last
mostCurrent._groupslist.AddItem(_layout_name_group,mostCurrent._shopliststore._no_group_id);
mostCurrent._groupslist.SetSelected(mostCurrent._shopliststore.findGroupIndex(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist,_selectedgroupid),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Text sizes are divided by the store's accessibility scale; for example a base of 24 with a scale
 * of 1.2 gives 20. The delete and OK buttons copy the edit button's resulting size, so all three
 * match. Every bar control takes the title panel's height.
 */
public static String  _styletitlebar() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._titlepanel.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._titlelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._titlelabel.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._editbutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._editbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._editbutton.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._deletebutton.setTextSize(mostCurrent._editbutton.getTextSize());
mostCurrent._deletebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._deletebutton.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._okbutton.setTextSize(mostCurrent._editbutton.getTextSize());
mostCurrent._okbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._okbutton.setHeight(mostCurrent._titlepanel.getHeight());
_settooltips();
return "";
}
public static String  _settooltips() throws Exception{
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._okbutton.getObject()))),"Done");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._editbutton.getObject()))),"Edit name");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._deletebutton.getObject()))),"Delete group");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._addfab.getObject()))),"Add new group");
return "";
}

// Applies the theme saved in theme.txt before the activity is laid out.
public void _onCreate() {
    try {
        // Any failure to read the file, or contents that are not an integer, is rethrown unchecked
        // and stops onCreate.
        if (File.Exists(getFilesDir().toString(), "theme.txt")) {
            starter._theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
        }
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    // A value of 0 skips setTheme, so the activity keeps the theme it was declared with.
    if (starter._theme_value != 0) {
        setTheme(starter._theme_value);
    }
}
/**
 * An empty sub whose name matches the msgbox_result event that the delete confirmation waits for.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * An empty sub whose name matches the dialog_result event that the name prompt waits for.
 */
public static void  _dialog_result(int _result) throws Exception{
}
}
