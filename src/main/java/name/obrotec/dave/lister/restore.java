/*
 * Runs the screen that restores a backed-up shopping list in three steps: pick a device, then one
 * of its lists, then a dated version of that list. The lifecycle code at the top creates the
 * shared process BA, waits for the first layout pass, and then raises the named events that reach
 * the static underscore handlers below. Those handlers keep the views through mostCurrent. They
 * hand remote work to the backup service with CallSubDelayed. Results come back through the static
 * lists _devicelist, _listlist and _versionlist, which the list-view fillers read by item id. A
 * confirmed version is downloaded and copied in as a new list, and _restoreresult records whether
 * the list's name had to change.
 */
package name.obrotec.dave.lister;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class restore extends Activity implements B4AActivity{
	/**
	 * The instance now on screen. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler reaches its views through it, so those handlers
	 * assume it is not null while they run.
	 */
	public static restore mostCurrent;
	/**
	 * Lets WaitForLayout stop polling after it has handled the first layout. onCreate resets it
	 * for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. That value is passed on
	 * as the FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, created by the first onCreate and reused by later instances. It raises
	 * the named events, runs the hooks and tracks the paused state.
	 */
	public static BA processBA;
	/**
	 * Per-instance context, null until afterFirstLayout builds it. onResume relies on that null to
	 * tell a fresh create apart from a plain resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem. The entries become real menu items only in
     * onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Points to an instance that paused without finishing. The next onCreate finishes that
     * instance if it still exists and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * unchanged.
     */
    public static boolean dontPause;
    public Common __c = null;
    /**
     * _process_globals gives the three result codes the values 0, 1 and 2. After a restore,
     * _restoreresult holds one of them.
     */
    public static int _restored_not = 0;
public static int _restored_same_name = 0;
public static int _restored_renamed = 0;
/**
 * The three result lists are static, so they outlive each instance. _driveconnected resets the
 * device list and _fetchlistsfordevice resets the list list before each fetch. Each list is then
 * sorted or indexed so that an item's position equals its item id in the list view.
 */
public static anywheresoftware.b4a.objects.collections.List _devicelist = null;
public static anywheresoftware.b4a.objects.collections.List _listlist = null;
public static anywheresoftware.b4a.objects.collections.List _versionlist = null;
/**
 * The version chosen in the confirm dialog. The download callback reads its fileName and name, and
 * Cancel sets it to Null.
 */
public static ShopListStore._filedetail _selectedfile = null;
public static int _restoreresult = 0;
/**
 * Per-instance choices, set by the device and list item clicks. They are passed to the backup
 * service as fetch arguments.
 */
public ShopListStore._filedetail _selecteddevice = null;
public ShopListStore._filedetail _selectedlist = null;
/**
 * True after activity_create and after a device label click. _activity_resume reads it to decide
 * whether to exit, then clears it.
 */
public static boolean _callfromresume = false;
/**
 * _globals sets the row layout names and the row height in pixels.
 */
public static String _layout_name_restore_devices = "";
public static String _layout_name_restore_lists = "";
public static String _layout_name_restore_versions = "";
public static int _layout_height_restore = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _devicelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _listlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _versionlabel = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _deviceulv = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _listulv = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _versionulv = null;
public name.obrotec.dave.lister.main _main = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.groups _groups = null;
public name.obrotec.dave.lister.globalsettings _globalsettings = null;
public name.obrotec.dave.lister.importsimpleadvanced _importsimpleadvanced = null;
public name.obrotec.dave.lister.importfile _importfile = null;
public name.obrotec.dave.lister.backup _backup = null;
public name.obrotec.dave.lister.backupservice _backupservice = null;
public name.obrotec.dave.lister.share _share = null;
/**
 * The handlers reach the shared list store and the backup service through these module references.
 */
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public name.obrotec.dave.lister.starter _starter = null;
public name.obrotec.dave.lister.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied first, before any view of this activity exists.
        _onCreate();
        // The superclass call comes after _onCreate so the theme set there applies to the window.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA. It loads the handler subs of
        // this class by reflection and scales layouts by the display density. Later instances keep
        // that context.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.restore");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            // A paused instance that never finished is finished here, so only the new one stays
            // alive.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (restore).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises the first resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android accepts window features only before content is set, so this comes before
        // setContentView.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Cleared until afterFirstLayout stores a weak reference to the new activity context.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that WaitForLayout polls again for this instance's layout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms polling starts here only when the starter helper returns true. When it returns
        // false, this method does not post the poller itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls every 5 ms until the root layout has a nonzero width. It then writes the measured size
 * into the layout parameters and calls afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        // Stops quietly when no instance is current, for example after a pause cleared mostCurrent
        // during polling.
        if (mostCurrent == null)
            return;
        
		if (mostCurrent.layout.getWidth()==0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height =mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width =mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
    }
}
/**
 * Builds the activity context once the layout has a size. It initializes globals, raises
 * activity_create and then raises the first activity_resume directly, because onResume skipped it
 * while activityBA was null.
 */
private void afterFirstLayout() {
    // A newer instance may have replaced this one while the layout was being polled.
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.restore");
	
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Restarts the counter for generated view ids before this activity's views are created.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // This branch runs only in shell mode, where SHELL and CREATE are raised and the activity
    // wrapper is reinitialized for the shell.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.restore", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals are set up before instance globals, and both before activity_create. The
    // create handler needs the empty wrappers and the layout names from _globals.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (restore) Create " + (isFirst ? "(first time)" : "") + " **");
    // Reaches _activity_create with the first-time flag.
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may already have finished this activity or let another instance take
		// over. In that case no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (restore) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later. Failures are
        // only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    
}
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are only collected here. The menu is built from them when Android asks for it.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
    	try {
            // The action bar home button is enabled only if a handler for the home click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		// A hook that returns true takes over building the menu.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;

		// Returning false with no items means Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. It is applied only to
				        // items marked addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the library's culture, so it matches the lowercase
			// handler name plus "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}@Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home item raises an event here. Other items fall back to the platform,
    // since their clicks go through B4AMenuItemsClickListener.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Always returns true, so the menu is shown after the hook has run.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Raises "<event>_click" with the item title as the sender and reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return restore.class;
	}
    /**
     * Whether the key handlers exist is looked up on the first key event and cached in these
     * fields.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before the keypress handler is consulted.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, Back is handled by posting the keypress event, so it runs after
			// onKeyDown returns. The key is reported as consumed at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once, and only a true result consumes them.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Treats a null or true result from activity_keypress as consumed. A false result on Back
		 * finishes the activity. A false result on any other key returns false, so default
		 * handling follows.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// A null or true result from activity_keyup consumes the key. Without a handler, the
		// default handling applies.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later reads of the starting intent see it instead of the
		// first one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // No context exists before afterFirstLayout, so nothing is paused or raised.
        if (_activity == null)
            return;
		// A stale instance that is no longer current does nothing.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (restore) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (restore) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the context paused and clears mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is kept in previousOne, so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, this instance no longer needs finishing by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Drops the resume if another instance has become current, or none is, by the time the
			// message runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (restore) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The library gets the result first, then the hook sees the codes. The intent is not
		// passed to the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which reaches _globals.
	 */
	private
    static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is reported separately. A grant code of 0 is
        // PackageManager.PERMISSION_GRANTED, so the event gets the permission name and true or
        // false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Delegates by reflection to the main module's method of the same name, found through the package
 * name. Any failure there is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
		 try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

/**
 * Loads the "restore" layout into the view wrappers. It then gives each of the three list views
 * one row layout, with creator and filler handler names and the 48 dip row height from _globals.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("restore",mostCurrent.activityBA);
_applytextsizes();
mostCurrent._deviceulv.setDividerHeight(mostCurrent._shopliststore._ulv_divider_height2);
mostCurrent._deviceulv.AddLayout(_layout_name_restore_devices,"deviceULV_LayoutCreator","deviceULV_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listulv.setDividerHeight(mostCurrent._shopliststore._ulv_divider_height2);
mostCurrent._listulv.AddLayout(_layout_name_restore_lists,"listULV_LayoutCreator","listULV_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._versionulv.setDividerHeight(mostCurrent._shopliststore._ulv_divider_height2);
mostCurrent._versionulv.AddLayout(_layout_name_restore_versions,"versionULV_LayoutCreator","versionULV_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
// Set so that the resume which follows create connects instead of exiting.
_callfromresume = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Nothing is saved on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Every resume returns the screen to the device step. It clears all three list views and hides the
 * list and version headers before reconnecting.
 */
public static String  _activity_resume() throws Exception{
_applycolors();
mostCurrent._devicelabel.setText(BA.ObjectToCharSequence("Restore from which device?"));
mostCurrent._deviceulv.ClearContent(mostCurrent.activityBA);
mostCurrent._listulv.ClearContent(mostCurrent.activityBA);
mostCurrent._versionulv.ClearContent(mostCurrent.activityBA);
mostCurrent._listlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._versionlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// When the drive helper is not initialized, no exit check applies and the code goes straight on to
// connect.
if (mostCurrent._backupservice._gd.IsInitialized()) { 
if (mostCurrent._backupservice._gd._ispermissionreturn(mostCurrent._activity.GetStartingIntent())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("414352394","restore.CallFromResume = False",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// Exits only when the starting intent is not a resume intent and this resume did not follow create
// or a device label click. A plain return from elsewhere therefore closes the screen without
// connecting again, while a fresh start goes on to connect.
if (_callfromresume==anywheresoftware.b4a.keywords.Common.False) { 
_informfailandexit();
return "";};
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("414352400","backup.resume: GD not initialised",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
// Cleared before connecting, so a later resume that did not come from create or the device label
// sees False.
_callfromresume = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Fetching your devices with backups…"));
// The connect mode is set on the service before connectToGD is queued there, so the connection
// knows it serves a restore.
mostCurrent._backupservice._connectmode = mostCurrent._shopliststore._backup_restore;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._backupservice.getObject()),"connectToGD");
return "";
}
/**
 * Gives the cancel button the "Cancel restore" tooltip through the store's helper.
 */
public static String  _setcanceltooltip() throws Exception{
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._cancelbutton.getObject())),"Cancel restore");
return "";
}
/**
 * Hides the progress dialog first. An empty device list only shows a toast and leaves the screen
 * as it is.
 */
public static String  _alldeviceslistpopulated() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_devicelist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry - no devices found"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_populatedevices();
 };
return "";
}
/**
 * With an empty result the dialog is hidden and a toast is shown. Otherwise the dialog stays up
 * while getIconsOfLists is queued, and _listdetailsreceived_ hides it later.
 */
public static String  _alllistsfordevicepopulated() throws Exception{
if (_listlist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry - no lists backed up for this device"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._backupservice.getObject()),"getIconsOfLists");
 };
return "";
}
/**
 * The dialog shown by the list click stays up while getDetailsOfVersions is queued.
 * _versiondetailsreceived_ hides it.
 */
public static String  _allversionsforlistpopulated() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._backupservice.getObject()),"getDetailsOfVersions");
return "";
}
/**
 * Finishes without restoring, so _restoreresult keeps whatever value it already had.
 */
public static String  _cancelbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * After a device is chosen, the device label is the step header. Clicking it sets the flag so the
 * rebuilding resume does not exit.
 */
public static String  _devicelabel_click() throws Exception{
_callfromresume = anywheresoftware.b4a.keywords.Common.True;
// rebuild everything from scratch
_activity_resume();
return "";
}
/**
 * The item id is the index into _devicelist given by AddItem in _populatedevices. View 0 is the
 * single label added by the layout creator.
 */
public static String  _deviceulv_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _theview,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
ShopListStore._filedetail _device = null;
_device = (ShopListStore._filedetail)(_devicelist.Get((int) _itemid));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_theview.GetView((int) (0)).getObject()));
// Every fill starts from the default font. Only a name that does not fit gets the narrow font
// below.
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_l.setText(BA.ObjectToCharSequence(_device.name));
// fall back to the narrow font, then truncate, if the name is too wide
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,_l.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _l.getTypeface()),(int) (_l.getTextSize()),_l.getWidth()))) { 
_l.setTypeface((android.graphics.Typeface)(mostCurrent._shopliststore._font_narrow.getObject()));
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,_l.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _l.getTypeface()),(int) (_l.getTextSize()),_l.getWidth()))) { 
_l.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore.truncateText(mostCurrent.activityBA,_l.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _l.getTypeface()),(int) (_l.getTextSize()),_l.getWidth())));
 };
// Selected rows get the selected tint. All other rows get the background tint.
if (mostCurrent._deviceulv.IsSelected(_position)) { 
_theview.setColor(mostCurrent._shopliststore.colorSelectedTint);
 }else {
_theview.setColor(mostCurrent._shopliststore.colorBackgroundTint);
 };
return "";
}
public static String  _deviceulv_itemclick(long _itemid,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) throws Exception{
// The chosen device is kept per instance and passed to the list fetch.
mostCurrent._selecteddevice = (ShopListStore._filedetail)(_devicelist.Get((int) _itemid));
_fetchlistsfordevice();
return "";
}
/**
 * Builds one device row: a single-line label inset 8 dip from the left. Its text size is divided
 * by the store's accessibility scale, so 18 over a scale of 1.2 gives 15.
 */
public static String  _deviceulv_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lv = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setTextSize((float) ((double) mostCurrent._shopliststore.textSizeItem/(double) mostCurrent._shopliststore.accessibilityScale));
_l.setTextColor(mostCurrent._shopliststore.colorTextTint);
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_lv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lv.setObject((android.view.View)(_l.getObject()));
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,_lv,anywheresoftware.b4a.keywords.Common.False);
_panel.AddView((android.view.View)(_lv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (0),(int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),_panel.getHeight());
return "";
}
public static String  _driveconnected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("414680065","restore.driveConnected",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// On success the device list is emptied before the service is asked to fill it. On failure a toast
// is shown and the screen closes.
if (_success) { 
_devicelist.Initialize();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._backupservice.getObject()),"getAllDevicesForRestore");
 }else {
_informfailandexit();
 };
return "";
}
/**
 * Runs the dialog-and-finish sequence as a resumable sub, starting from state 0.
 */
public static void  _driveconnectfailed() throws Exception{
ResumableSub_driveConnectFailed rsub = new ResumableSub_driveConnectFailed(null);
rsub.resume(processBA, null);
}
/**
 * Works as a small state machine. State 0 shows the error box and returns to wait. State 2 runs
 * when msgbox_result comes back and finishes the activity. State 1 ends the sub.
 */
public static class ResumableSub_driveConnectFailed extends BA.ResumableSub {
public ResumableSub_driveConnectFailed(name.obrotec.dave.lister.restore parent) {
this.parent = parent;
}
name.obrotec.dave.lister.restore parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            // Each case sets the next state and then breaks out of the switch. The while loop then
            // runs that next case, and a return pauses the sub until WaitFor resumes it.
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("414811137","restore.driveConnectFailed",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Sorry, couldn't connect to your Google Drive"),BA.ObjectToCharSequence("Connection error"),processBA);
// WaitFor registers this sub for the msgbox_result event. The state is set to 2 so the reply
// resumes after the dialog.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 2;
return;
case 2:
// the dialog was closed
this.state = 1;
// The result array holds the dialog's response code. It is read but not used to choose anything,
// since the activity closes either way.
_result = (Integer) result[0];
;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Same flow as _driveconnectfailed: hide the progress dialog, show the connection error and finish
 * once it is closed. It does not write the log line.
 */
public static void  _driveconnectnoresponse() throws Exception{
ResumableSub_driveConnectNoResponse rsub = new ResumableSub_driveConnectNoResponse(null);
rsub.resume(processBA, null);
}
/**
 * State 0 shows the box and waits, state 2 finishes after the reply, and state 1 ends the sub.
 */
public static class ResumableSub_driveConnectNoResponse extends BA.ResumableSub {
public ResumableSub_driveConnectNoResponse(name.obrotec.dave.lister.restore parent) {
this.parent = parent;
}
name.obrotec.dave.lister.restore parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Sorry, couldn't connect to your Google Drive"),BA.ObjectToCharSequence("Connection error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 2;
return;
case 2:
// the dialog was closed
this.state = 1;
_result = (Integer) result[0];
;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Runs after the chosen version has been downloaded into the restore folder. It copies that file
 * in as a new list, reloads the store, resolves a name clash and closes the screen.
 */
public static String  _filetorestoredownloaded_() throws Exception{
int _newlistid = 0;
// The restored file gets a fresh list id, so no existing list file is overwritten.
_newlistid = mostCurrent._shopliststore.nextShopListId(mostCurrent.activityBA);
// Copies from <root>/<restore folder>/<fileName> to the root folder, under the list file name the
// store derives from the new id.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._shopliststore._file_root+"/"+mostCurrent._shopliststore._restore_folder,_selectedfile.fileName,mostCurrent._shopliststore._file_root,mostCurrent._shopliststore.getShoplistFileName(mostCurrent.activityBA,_newlistid));
// The restored list is made current before the reload below, so the reload selects it.
mostCurrent._shopliststore.currentShopListID = _newlistid;
// The store reloads its data and the current list, so the copied file becomes the live current
// list.
mostCurrent._shopliststore.loadExistingData(mostCurrent.activityBA);
mostCurrent._shopliststore._loadcurrentshoplist(mostCurrent.activityBA);
// record whether the restored list had to be renamed
if (mostCurrent._shopliststore.isListNameUnique(mostCurrent.activityBA,_selectedfile.name,mostCurrent._shopliststore.currentShopListID)) { 
_restoreresult = _restored_same_name;
 }else {
mostCurrent._shopliststore.currentShoplist.name = _generateuniquerestorename(_selectedfile.name);
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
_restoreresult = _restored_renamed;
 };
// The screen closes with _restoreresult set to 1 or 2.
mostCurrent._activity.Finish();
return "";
}
/**
 * Never returns the base name itself. It tries " restore 1", " restore 2" and so on until the
 * store reports a name free of every list except the current one. With "Groceries restore 1" and
 * "Groceries restore 2" taken, it returns "Groceries restore 3".
 */
public static String  _generateuniquerestorename(String _baselistname) throws Exception{
int _attemptnumber = 0;
String _proposedlistname = "";
// count up until the name is not taken yet
do {
_attemptnumber = (int) (_attemptnumber+1);
_proposedlistname = _baselistname+" restore "+BA.NumberToString(_attemptnumber);
} while (!mostCurrent._shopliststore.isListNameUnique(mostCurrent.activityBA,_proposedlistname,mostCurrent._shopliststore.currentShopListID));
anywheresoftware.b4a.keywords.Common.LogImpl("416646151","generateUniqueRestoreName: "+_proposedlistname,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
return _proposedlistname;
}
/**
 * Shows the progress dialog and empties _listlist. It then queues getAllListsForDevice with the
 * selected device as the argument.
 */
public static String  _fetchlistsfordevice() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Fetching lists for this device…"));
_listlist.Initialize();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._backupservice.getObject()),"getAllListsForDevice",(Object)(mostCurrent._selecteddevice));
return "";
}
/**
 * Asks the service for all versions of the selected list. The progress dialog was already shown by
 * the list click.
 */
public static String  _fetchversionsforlist() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._backupservice.getObject()),"getAllVersionsForList",(Object)(mostCurrent._selectedlist),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Per-instance defaults, raised through initializeGlobals before activity_create. The view
 * wrappers start empty and get their views when the layout is loaded in _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._selecteddevice = new ShopListStore._filedetail();
mostCurrent._selectedlist = new ShopListStore._filedetail();
_layout_name_restore_devices = "RESTORE_DEVICES";
_layout_name_restore_lists = "RESTORE_LISTS";
_layout_name_restore_versions = "RESTORE_VERSIONS";
// 48 dip converted to pixels. On a density of 2.0 this gives 96.
_layout_height_restore = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._devicelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._listlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._versionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._versionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._deviceulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._listulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._versionulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
return "";
}
/**
 * Moves from the device step to the list step. The device label becomes a header with an up icon
 * and is enabled so it can be clicked to go back. The list header sits 1 dip below it.
 */
public static String  _showliststep() throws Exception{
int _h = 0;
mostCurrent._devicelabel.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore.buildIconLabelWithSpacing(mostCurrent.activityBA,mostCurrent._selecteddevice.name,mostCurrent._shopliststore._icon_up,(float) (1.1),(int) (3),anywheresoftware.b4a.keywords.Common.False,(int) (2)).getObject()));
mostCurrent._devicelabel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deviceulv.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._versionlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._versionulv.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listlabel.setText(BA.ObjectToCharSequence("Restore which list?"));
mostCurrent._listlabel.setTop((int) (mostCurrent._devicelabel.getTop()+mostCurrent._devicelabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._listlabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The list view fills what is left of the screen height. Example: a height of 1000 with the list
// header at top 101 and height 100 puts the view at 201 with height 799.
_h = (int) (mostCurrent._activity.getHeight()-(mostCurrent._listlabel.getTop()+mostCurrent._listlabel.getHeight()));
mostCurrent._listulv.SetLayout((int) (0),(int) (mostCurrent._listlabel.getTop()+mostCurrent._listlabel.getHeight()),(int) (mostCurrent._activity.getWidth()),(int) (_h));
_populatelists();
mostCurrent._listulv.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Clears old versions, so a later version step never shows rows from a previous list.
mostCurrent._versionulv.ClearContent(mostCurrent.activityBA);
return "";
}
/**
 * Moves to the version step. The list label becomes an up-icon header right below the device
 * header, and the version header and list view take the remaining height.
 */
public static String  _showversionstep() throws Exception{
int _h = 0;
mostCurrent._listlabel.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore.buildIconLabelWithSpacing(mostCurrent.activityBA,mostCurrent._selectedlist.name,mostCurrent._shopliststore._icon_up,(float) (1.1),(int) (3),anywheresoftware.b4a.keywords.Common.False,(int) (2)).getObject()));
mostCurrent._listlabel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listlabel.setTop((int) (mostCurrent._devicelabel.getTop()+mostCurrent._devicelabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._listulv.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._versionlabel.setTop((int) (mostCurrent._listlabel.getTop()+mostCurrent._listlabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._versionlabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._versionlabel.setText(BA.ObjectToCharSequence("Restore which version of this list?"));
// The remaining height is the activity height minus the bottom edge of the version header. The
// view is laid out from that edge across the full width.
_h = (int) (mostCurrent._activity.getHeight()-(mostCurrent._versionlabel.getTop()+mostCurrent._versionlabel.getHeight()));
mostCurrent._versionulv.SetLayout((int) (0),(int) (mostCurrent._versionlabel.getTop()+mostCurrent._versionlabel.getHeight()),(int) (mostCurrent._activity.getWidth()),(int) (_h));
_populateversions();
mostCurrent._versionulv.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Hides any progress dialog, shows a long toast and closes the screen.
 */
public static String  _informfailandexit() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("414745601","informFailAndExit",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, couldn't connect to your Google Drive"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
return "";
}
/**
 * Ends the list fetch by hiding the dialog and showing the sorted lists.
 */
public static String  _listdetailsreceived_() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_showliststep();
return "";
}
/**
 * Clicking the list header fetches the device's lists again. Once they arrive, the screen returns
 * to the list step.
 */
public static String  _listlabel_click() throws Exception{
_fetchlistsfordevice();
return "";
}
/**
 * The item id indexes _listlist, as set in _populatelists. View 0 shows the list's icon glyph and
 * view 1 shows its name.
 */
public static String  _listulv_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _theview,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.LabelWrapper _t = null;
ShopListStore._filedetail _todo = null;
ShopListStore._fonticon _fi = null;
_todo = (ShopListStore._filedetail)(_listlist.Get((int) _itemid));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_theview.GetView((int) (0)).getObject()));
// iconIndex selects a font icon from the store. The glyph is Chr of its ID, and the text size is
// (textSizeIcon + resize) divided by the accessibility scale. For example, (24 + 2) / 1.3 gives
// 20.
_fi = (ShopListStore._fonticon)(mostCurrent._shopliststore.icon_list.Get(_todo.iconIndex));
_l.setTypeface((android.graphics.Typeface)(_fi.font.getObject()));
_l.setTextSize((float) ((double) (mostCurrent._shopliststore.textSizeIcon+_fi.resize)/(double) mostCurrent._shopliststore.accessibilityScale));
_l.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_fi.ID)));
_t = new anywheresoftware.b4a.objects.LabelWrapper();
_t.setObject((android.widget.TextView)(_theview.GetView((int) (1)).getObject()));
// The name starts in the default font on every fill before the width checks below.
_t.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_t.setText(BA.ObjectToCharSequence(_todo.name));
// fall back to the narrow font, then truncate, if the name is too wide
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,_t.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _t.getTypeface()),(int) (_t.getTextSize()),_t.getWidth()))) { 
_t.setTypeface((android.graphics.Typeface)(mostCurrent._shopliststore._font_narrow.getObject()));
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,_t.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _t.getTypeface()),(int) (_t.getTextSize()),_t.getWidth()))) { 
_t.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore.truncateText(mostCurrent.activityBA,_t.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _t.getTypeface()),(int) (_t.getTextSize()),_t.getWidth())));
 };
if (mostCurrent._listulv.IsSelected(_position)) { 
_theview.setColor(mostCurrent._shopliststore.colorSelectedTint);
 }else {
_theview.setColor(mostCurrent._shopliststore.colorBackgroundTint);
 };
return "";
}
public static String  _listulv_itemclick(long _itemid,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Fetching backups of this list…"));
// Shows the dialog before the selection, so it is already up while the versions are fetched.
mostCurrent._selectedlist = (ShopListStore._filedetail)(_listlist.Get((int) _itemid));
_fetchversionsforlist();
return "";
}
/**
 * Builds one list row: a centred icon label 32 dip wide at 8 dip from the left, and a single-line
 * name label starting at 48 dip.
 */
public static String  _listulv_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.LabelWrapper _t = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lv = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
// icon label
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setTextColor(mostCurrent._shopliststore.colorTextTint);
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_l.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_lv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lv.setObject((android.view.View)(_l.getObject()));
_panel.AddView((android.view.View)(_lv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_panel.getHeight());
// name label
_t = new anywheresoftware.b4a.objects.LabelWrapper();
_t.Initialize(mostCurrent.activityBA,"");
_t.setTextSize((float) ((double) mostCurrent._shopliststore.textSizeItem/(double) mostCurrent._shopliststore.accessibilityScale));
_t.setTextColor(mostCurrent._shopliststore.colorTextTint);
_t.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_t.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cv.setObject((android.view.View)(_t.getObject()));
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,_cv,anywheresoftware.b4a.keywords.Common.False);
_panel.AddView((android.view.View)(_cv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),(int) (0),(int) (_panel.getWidth()-_l.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*3),_panel.getHeight());
return "";
}
/**
 * Sorts the lists by name, case-insensitive and ascending, and then rebuilds the view. Each
 * entry's listID is overwritten with its sorted index, and that index is also the item id the
 * filler reads back. Example: "apples", "Bread", "cheese" get ids 0, 1 and 2.
 */
public static String  _populatelists() throws Exception{
int _i = 0;
_listlist.SortTypeCaseInsensitive("name",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listulv.ClearContent(mostCurrent.activityBA);
{
final int step3 = 1;
final int limit3 = (int) (_listlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
ShopListStore._filedetail _tmpl = (ShopListStore._filedetail)(_listlist.Get(_i));
_tmpl.listID = _i;
mostCurrent._listulv.AddItem(_layout_name_restore_lists,_i);
 }
};
return "";
}
/**
 * Adds one row per version in the order left by _versiondetailsreceived_. Item id and position are
 * the same, so the click handler can index by position.
 */
public static String  _populateversions() throws Exception{
int _i = 0;
int _n = 0;
mostCurrent._versionulv.ClearContent(mostCurrent.activityBA);
{
final int step2 = 1;
final int limit2 = (int) (_versionlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_n = _i;
mostCurrent._versionulv.AddItem(_layout_name_restore_versions,_n);
 }
};
mostCurrent._versionulv.RefreshContent();
return "";
}
/**
 * Sets the result codes to 0, 1 and 2, creates empty shared lists and a blank selected file, and
 * clears the result and the resume flag.
 */
public static String  _process_globals() throws Exception{
_restored_not = (int) (0);
_restored_same_name = (int) (1);
_restored_renamed = (int) (2);
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_listlist = new anywheresoftware.b4a.objects.collections.List();
_versionlist = new anywheresoftware.b4a.objects.collections.List();
_selectedfile = new ShopListStore._filedetail();
_restoreresult = (int) (0);
_callfromresume = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Shows the device step. It hides the later steps, sorts devices by name case-insensitively,
 * numbers each with its sorted index and lays the view out below the device label.
 */
public static String  _populatedevices() throws Exception{
int _i = 0;
int _h = 0;
mostCurrent._listlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listulv.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._versionlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._versionulv.setVisible(anywheresoftware.b4a.keywords.Common.False);
_devicelist.SortTypeCaseInsensitive("name",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deviceulv.ClearContent(mostCurrent.activityBA);
{
final int step2 = 1;
final int limit2 = (int) (_devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
ShopListStore._filedetail _tmpdev = (ShopListStore._filedetail)(_devicelist.Get(_i));
_tmpdev.listID = _i;
mostCurrent._deviceulv.AddItem(_layout_name_restore_devices,_i);
 }
};
// The device view takes the full height minus the label. Example: 1000 minus a 100-pixel label
// gives a 900-pixel view starting at 100.
_h = (int) (mostCurrent._activity.getHeight()-mostCurrent._devicelabel.getHeight());
mostCurrent._deviceulv.SetLayout((int) (0),mostCurrent._devicelabel.getHeight(),mostCurrent._activity.getWidth(),_h);
mostCurrent._deviceulv.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Each call replaces the progress dialog's text with a count built from both arguments.
 */
public static String  _showlistprogress(int _max,int _progress) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Fetching lists: "+BA.NumberToString(_max)+" of "+BA.NumberToString(_progress)));
return "";
}
public static String  _showversionprogress(int _max,int _progress) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Fetching versions: "+BA.NumberToString(_max)+" of "+BA.NumberToString(_progress)));
return "";
}
/**
 * Applies the store's theme colours to the screen. The three list views use style 1 when the
 * resulting theme is dark and style 2 otherwise.
 */
public static String  _applycolors() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._cancelbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._devicelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._listlabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._listlabel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._versionlabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._versionlabel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
// list view style 1 for the dark theme, 2 otherwise
if (mostCurrent._shopliststore.getResultingTheme(mostCurrent.activityBA)==mostCurrent._shopliststore._theme_dark) { 
mostCurrent._deviceulv.SetStyle(mostCurrent.activityBA,(byte) 1);
mostCurrent._listulv.SetStyle(mostCurrent.activityBA,(byte) 1);
mostCurrent._versionulv.SetStyle(mostCurrent.activityBA,(byte) 1);
 }else {
mostCurrent._deviceulv.SetStyle(mostCurrent.activityBA,(byte) 2);
mostCurrent._listulv.SetStyle(mostCurrent.activityBA,(byte) 2);
mostCurrent._versionulv.SetStyle(mostCurrent.activityBA,(byte) 2);
 };
return "";
}
/**
 * The device label and the cancel button are sized from the store's values divided by the
 * accessibility scale. The other two labels copy the device label's size, and the tooltip is set
 * last.
 */
public static String  _applytextsizes() throws Exception{
mostCurrent._devicelabel.setTextSize((float) ((double) mostCurrent._shopliststore.textSizeItem/(double) mostCurrent._shopliststore.accessibilityScale));
mostCurrent._cancelbutton.setTextSize((float) ((double) mostCurrent._shopliststore._text_size_icon2/(double) mostCurrent._shopliststore.accessibilityScale));
mostCurrent._listlabel.setTextSize(mostCurrent._devicelabel.getTextSize());
mostCurrent._versionlabel.setTextSize(mostCurrent._devicelabel.getTextSize());
_setcanceltooltip();
return "";
}
/**
 * Hides the dialog. With versions present, it sorts them by updatedTime in descending order, so
 * the newest backup comes first, and then moves to the version step.
 */
public static String  _versiondetailsreceived_() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_versionlist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry - no versions of this list were found"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_versionlist.SortType("updatedTime",anywheresoftware.b4a.keywords.Common.False);
_showversionstep();
 };
return "";
}
/**
 * Builds the row text. An updatedTime of 0 shows "Backup from unknown"; any other value appends
 * the formatted date, two spaces and the time.
 */
public static String  _versionulv_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _theview,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
ShopListStore._filedetail _todo = null;
_todo = (ShopListStore._filedetail)(_versionlist.Get((int) _itemid));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_theview.GetView((int) (0)).getObject()));
_l.setText(BA.ObjectToCharSequence("Backup from "));
if (_todo.updatedTime==0) { 
_l.setText(BA.ObjectToCharSequence(_l.getText()+"unknown"));
 }else {
_l.setText(BA.ObjectToCharSequence(_l.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Date(_todo.updatedTime)+"  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_todo.updatedTime)));
 };
return "";
}
/**
 * Runs the confirm-then-restore sequence as a resumable sub.
 */
public static void  _versionulv_itemclick(long _itemid,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) throws Exception{
ResumableSub_versionULV_ItemClick rsub = new ResumableSub_versionULV_ItemClick(null,_itemid,_position,_clickedpanel);
rsub.resume(processBA, null);
}
/**
 * Works as a state machine. State 0 builds and shows the confirm box and waits. State 7 reads the
 * reply. State 1 branches on OK, with state 3 starting the download and state 5 cancelling. State
 * 6 ends the sub.
 */
public static class ResumableSub_versionULV_ItemClick extends BA.ResumableSub {
public ResumableSub_versionULV_ItemClick(name.obrotec.dave.lister.restore parent,long _itemid,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) {
this.parent = parent;
this._itemid = _itemid;
this._position = _position;
this._clickedpanel = _clickedpanel;
}
name.obrotec.dave.lister.restore parent;
long _itemid;
int _position;
anywheresoftware.b4a.objects.PanelWrapper _clickedpanel;
String _msg = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
// ask for confirmation, continued in case 7 once the dialog is closed
this.state = 1;
_msg = "";
// Indexing by position matches the item id, because _populateversions adds each row with its own
// index.
_selectedfile = (ShopListStore._filedetail)(_versionlist.Get(_position));
_msg = "Really restore \""+_selectedfile.name+"\" from "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_selectedfile.updatedTime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_selectedfile.updatedTime)+"?";
_msg = _msg+"\n\n(This will create a new list; it will NOT replace an existing list.)";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Restore from backup"),BA.ObjectToString("OK"),BA.ObjectToString("Cancel"),BA.ObjectToString(""),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
// The sub waits for msgbox_result and resumes in state 7 once the dialog is closed.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 6;
// Only the positive button restores. Cancel or any other reply goes to state 5.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Restoring list…"));
// The callback name is passed as text, so the service can call _filetorestoredownloaded_ once the
// file is local.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._backupservice.getObject()),"downloadFileToRestore",(Object)("fileToRestoreDownloaded_"));
 if (true) break;

case 5:
this.state = 6;
// A cancelled choice clears the selected file.
_selectedfile = (ShopListStore._filedetail) anywheresoftware.b4a.keywords.Common.Null;
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Builds one version row: a single-line label inset 16 dip from the left.
 */
public static String  _versionulv_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lv = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setTextSize((float) ((double) mostCurrent._shopliststore.textSizeItem/(double) mostCurrent._shopliststore.accessibilityScale));
_l.setTextColor(mostCurrent._shopliststore.colorTextTint);
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_l.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_lv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lv.setObject((android.view.View)(_l.getObject()));
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,_lv,anywheresoftware.b4a.keywords.Common.False);
_panel.AddView((android.view.View)(_lv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),_panel.getHeight());
return "";
}

/**
 * Reads a theme id from theme.txt in the app's files folder into the starter module. A file that
 * cannot be read or parsed as a number stops the create with a RuntimeException. An id of 0 keeps
 * the manifest theme.
 */
public void _onCreate(){
try {
if (File.Exists(getFilesDir().toString(), "theme.txt")) {
starter._theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
}
} catch (Exception e) {
 throw new RuntimeException(e);}
if (starter._theme_value != 0) 
this.setTheme(starter._theme_value);
}
/**
 * Left empty. The waiting resumable subs receive msgbox_result through WaitFor instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
