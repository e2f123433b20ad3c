/*
 * Runs the backup screen of a list app as an Android activity whose lifecycle methods forward to
 * processBA, which raises named events such as activity_create, activity_resume and button clicks
 * that land on the static underscore methods below. The screen loads a layout, moves its
 * explanation text and two buttons into a scroll view, and shows progress rows in an
 * UltimateListView whose four row layouts are built and filled by creator and filler pairs.
 * Turning the switch on saves and reloads all lists, then asks the backup service to connect to
 * Google Drive, and the drive and upload handlers append outcome rows and re-enable the switch.
 * State is static and shared by every instance through mostCurrent, and the _drivebusy flag gates
 * switch events so that changes made from code are not treated as user actions. Creation waits for
 * the first layout pass before any event is raised, and the zip button builds a recovery archive
 * and hands it to a share call.
 */
package name.obrotec.dave.lister;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so BA can add menu items to this instance. Nearly all state is static and
 * shared across instances. mostCurrent names the one instance that may build its BA and raise
 * events.
 */
public class backup extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The handlers
	 * below read it without a null check, so they must run only while an instance is current.
	 */
	public static backup mostCurrent;
	/**
	 * False until WaitForLayout sees a non-zero layout width. It is reset on every onCreate, so
	 * each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout of the process completes. It is passed to
	 * activity_create as the first-time flag and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and reused by every later instance. activityBA
	 * belongs to one instance and exists only after its first layout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * items are added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it still exists and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked unpaused and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Gate for autoSwitch_CheckedChange: the handler acts only while this is true. Code that calls
     * setChecked sets it to false first, then back to true after a Sleep.
     */
    public static boolean _drivebusy = false;

	public static Class<?> getObject() {
		return backup.class;
	}
	/**
	 * Cached answers from subExists, looked up on the first key event. Null means the check has
	 * not run yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved theme is applied first, before any view of this activity exists.
		_onCreate();
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads the handler lookup for
		// this class and records the display density for layout scaling. Later instances skip that
		// and instead finish a lingering previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.backup");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (backup).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout or ResumeMessage calls
        // setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a final false, so the title bar is always removed. Android requires
		// requestFeature to come before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Cleared here and set again in afterFirstLayout, once this instance's own BA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is handed to startFromActivity and is posted here with a 5 ms delay only when that
        // call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout. Only
        // mostCurrent may build its BA and raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.backup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process. CREATE is raised with this instance's
        // BA, wrapper and density, and the wrapper is then reinitialized for shell use.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.backup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Main's process globals are set up through reflection before this screen's globals. The
        // screen's globals rebuild the view wrappers and the constants that activity_create relies
        // on.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (backup) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create gets isFirst before it is cleared. The current-instance check is then
        // repeated, because _activity_create runs between the two checks.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (backup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	    // On API 11 and up, the options menu is invalidated through reflection so
	    // onCreateOptionsMenu can run again. A failure is only printed.
	    if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Called while the screen is being built. Items are kept in insertion order and turned into
	 * real menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. The lookup goes through reflection, and any failure is printed and
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has handled the menu itself, so no items from menuItems are
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each item gets its title and an optional icon. On API 11 and up, items marked addToBar
		// are placed in the bar through reflection.
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item whose event name is "Save"
			// raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // An item with this fixed id raises activity_actionbarhomeclick and is consumed. Every other
    // item falls through to the platform default.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true after the hook runs, so the menu stays displayable whatever the hook
    // did.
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the lower-cased event name of one menu item and raises its _click event, passing the
	 * item title as the sender.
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
		// A hook returning true consumes the key before any handler lookup.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, the back key is consumed at once and activity_keypress is raised
			// later from the handler queue. Any finish happens inside that posted run.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Every other key, and back on older APIs, is decided inline. It is consumed only
				// when runDirectly returns true.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. False for the back key
		 * finishes the activity and still consumes it. False for any other key returns false, so
		 * onKeyDown passes the key to the platform.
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
		// Same pattern as onKeyDown for activity_keyup, except that a false result simply falls
		// through to the platform.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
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
		// setIntent makes getIntent return the new intent for code that reads it later, before the
		// onnewintent hook runs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during that wait raises
        // nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (backup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (backup) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing(), which is true when the activity is closing rather
        // than only being hidden.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the activity is marked paused and mostCurrent is cleared.
        // Static handlers must not touch the views until onResume sets mostCurrent again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// The weak link is dropped so a destroyed instance is never finished again by a later
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns. ResumeMessage drops it if another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result goes to processBA first, then the hook is called with the codes but without
        // the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}

		public void run() {
            // The weak reference must still point at mostCurrent. A message queued for an instance
            // that has since been paused or replaced does nothing.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (backup) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult event per permission with a granted flag. Two
		// permissions with one granted give two events, (first, true) and (second, false). The
		// arrays are read in parallel by index.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], (grantResults[i] == PackageManager.PERMISSION_GRANTED)};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
	/**
	 * Raising "globals" runs _globals, which resets the view wrappers and constants for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Looks up the main class by package name and calls its initializeProcessGlobals. Any
	 * reflection failure is rethrown unchecked and stops creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * These are assigned in _globals. Codes 10001 to 10007 are item ids used only by info rows, while
 * ok and fail rows use list indexes as their ids.
 */
public static int _layout_height_restore = 0;
public static String _layout_name_backup_fail = "";
public static String _layout_name_backup_info = "";
public static String _layout_name_backup_ok = "";
public static String _layout_name_backup_status = "";
public static int _list_backup_all = 0;
public static int _list_backup_done = 0;
public static int _list_connect = 0;
public static int _list_fail_connected_ok = 0;
public static int _list_fail_no_response = 0;
public static int _list_fail_resume = 0;
public static int _list_fail_test_connect = 0;
public static String _recovery_filename = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The view wrappers are recreated empty by _globals before activity_create loads the layout.
 */
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _explainlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _autolabel = null;
public anywheresoftware.b4a.objects.SwitchWrapper _autoswitch = null;
public anywheresoftware.b4a.objects.ButtonWrapper _restorebutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _backuppanel = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _backupulv = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _explainsv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _morebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _zipbutton = null;
public name.obrotec.dave.lister.main _main = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.groups _groups = null;
public name.obrotec.dave.lister.globalsettings _globalsettings = null;
public name.obrotec.dave.lister.importsimpleadvanced _importsimpleadvanced = null;
public name.obrotec.dave.lister.importfile _importfile = null;
public name.obrotec.dave.lister.restore _restore = null;
public name.obrotec.dave.lister.backupservice _backupservice = null;
public name.obrotec.dave.lister.share _share = null;
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public name.obrotec.dave.lister.starter _starter = null;
public name.obrotec.dave.lister.httputils2service _httputils2service = null;
/**
 * The layout must be loaded before _layoutviews, which removes children of the activity by index.
 * The lists are then sorted by name.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
mostCurrent._activity.LoadLayout("backup",mostCurrent.activityBA);
_applytextsizes();
_layoutviews();
mostCurrent._shopliststore.sortShoplistsByName(mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs the resumable routine at once. It returns to the caller at its Sleep and continues later
 * from the saved state.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each case sets the next state and breaks back into the loop. Sleep records the
 * state to resume at and returns, and BA later calls resume again, which continues from that
 * state.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(name.obrotec.dave.lister.backup parent) {
this.parent = parent;
}
name.obrotec.dave.lister.backup parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// a restore has just been done: close this screen
if (mostCurrent._restore._restoreresult!=mostCurrent._restore._restored_not) { 
this.state = 3;
}if (true) break;

// Finish is requested, but the routine carries on with state 4 in the same call.
case 3:
this.state = 4;
mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = 15;
// If the Drive helper was never initialized, only a log line is written and the permission check
// is skipped.
if (mostCurrent._backupservice._gd.IsInitialized()) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// If the starting intent is not a permission return, a "couldn't connect when resuming" row is
// shown and the switch is enabled. If it is a permission return, the switch is disabled.
// driveConnected and the failure handlers enable it again.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._backupservice._gd._ispermissionreturn(mostCurrent._activity.GetStartingIntent()))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
mostCurrent._backupulv.ClearContent(mostCurrent.activityBA);
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_fail_resume);
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 15;
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("412255245","backup.resume: GD not initialised",-256);
 if (true) break;

case 15:
this.state = 16;
// switch events are ignored while the switch is set from code
_drivebusy = anywheresoftware.b4a.keywords.Common.False;
// Colors are reapplied on every resume, so a theme changed elsewhere shows up here.
_applycolors();
if (true) break;

case 16:
this.state = 19;
// When backup is on, the switch is set checked and enabled and the list is replaced by the
// last-backup status row. _drivebusy is false at this point, so the resulting change event is
// ignored.
if (mostCurrent._shopliststore.backupState==mostCurrent._shopliststore._backup_state_on) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent._autoswitch.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_refreshstatusrow();
 if (true) break;

case 19:
this.state = -1;
// Sleep(0) yields, so a change event queued by setChecked runs while _drivebusy is still false.
// State 20 then sets it true again, so later taps are handled.
_updaterestorebutton();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 20;
return;
case 20:
this.state = -1;
_drivebusy = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

            }
        }
    }
}
/**
 * Closing the screen does not touch the backup state.
 */
public static String  _cancelbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * All lists are saved and reloaded before the connect, the list shows a single "connecting" row,
 * and the connect mode is set to back up everything. CallSubDelayed runs connectToGD in the backup
 * service after the current event ends.
 */
public static String  _startdriveconnect() throws Exception{
mostCurrent._shopliststore.saveAllShoplists(mostCurrent.activityBA);
mostCurrent._shopliststore.loadExistingData(mostCurrent.activityBA);
mostCurrent._backupulv.ClearContent(mostCurrent.activityBA);
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_connect);
mostCurrent._backupservice._connectmode = mostCurrent._shopliststore._backup_all;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._backupservice.getObject()),"connectToGD");
return "";
}
/**
 * Starts the resumable routine for a switch change. It acts only while _drivebusy is true.
 */
public static void  _autoswitch_checkedchange(boolean _checked) throws Exception{
ResumableSub_autoSwitch_CheckedChange rsub = new ResumableSub_autoSwitch_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_autoSwitch_CheckedChange extends BA.ResumableSub {
public ResumableSub_autoSwitch_CheckedChange(name.obrotec.dave.lister.backup parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
name.obrotec.dave.lister.backup parent;
boolean _checked;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// only react to changes made by the user
if (_drivebusy) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 if (true) break;

case 4:
this.state = 9;
// Turning the switch on shows it unchecked and disabled until driveConnected sets it checked.
// After 50 ms the connect starts.
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
mostCurrent._autoswitch.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 11;
return;
case 11:
this.state = 9;
_startdriveconnect();
 if (true) break;

// Turning the switch off stores the off state, clears the list and disables the restore button.
// Nothing on Drive is changed here.
case 8:
this.state = 9;
mostCurrent._shopliststore.backupState = mostCurrent._shopliststore._backup_state_off;
mostCurrent._backupulv.ClearContent(mostCurrent.activityBA);
_updaterestorebutton();
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Appends a fail row. listId is an index into shoplists and is read back by the fail filler.
 */
public static String  _backupalluploadfailed(int _listid) throws Exception{
mostCurrent._backupulv.AddItem(_layout_name_backup_fail,_listid);
return "";
}
public static String  _backupalluploadok(int _listid) throws Exception{
mostCurrent._backupulv.AddItem(_layout_name_backup_ok,_listid);
return "";
}
/**
 * The item id is used as an index into shoplists. The label is child 0 of the panel, placed there
 * by the matching layout creator.
 */
public static String  _backupulv_fail_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel,int _position) throws Exception{
name.obrotec.dave.lister.ShopListStore._shoplist _mylist = null;
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylist = (name.obrotec.dave.lister.ShopListStore._shoplist)(mostCurrent._shopliststore.shoplists.Get((int) (_itemid)));
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_thepanel.GetView((int) (0)).getObject()));
_mylabel.setText(BA.ObjectToCharSequence("Backup failed:  "+_mylist.name));
return "";
}
/**
 * Builds the single full-panel label that the fail filler fills in. The ok and status creators
 * match it line for line, and the info creator differs only in allowing multiple lines.
 */
public static String  _backupulv_fail_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel.Initialize(mostCurrent.activityBA,"");
// The text size is two below the item size, divided by the accessibility scale. With a size of 18
// and a scale of 1.25 this gives (18-2)/1.25 = 12.8.
_mylabel.setTextSize((float) ((mostCurrent._shopliststore._text_size_item2-2)/(double)mostCurrent._shopliststore.accessibilityScale));
_mylabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
_mylabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_mylabel.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (0),(int) (0)});
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mylabel.getObject())),anywheresoftware.b4a.keywords.Common.False);
_thepanel.AddView((android.view.View)(_mylabel.getObject()),(int) (0),(int) (0),_thepanel.getWidth(),_thepanel.getHeight());
return "";
}
/**
 * Turns an info row code into its message on the label built by the info creator.
 */
public static String  _backupulv_info_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_thepanel.GetView((int) (0)).getObject()));
// switchObjectToInt returns the position of the first matching value in the list. Item id 10004
// equals _list_fail_resume, the fourth value, so case 3 is chosen.
switch (BA.switchObjectToInt(_itemid,(long) (_list_connect),(long) (_list_backup_all),(long) (_list_backup_done),(long) (_list_fail_resume),(long) (_list_fail_connected_ok),(long) (_list_fail_test_connect),(long) (_list_fail_no_response))) {
case 0: {
_mylabel.setText(BA.ObjectToCharSequence("Connecting to your Google Drive…"));
 break; }
case 1: {
_mylabel.setText(BA.ObjectToCharSequence("Backing up all lists…"));
 break; }
case 2: {
_mylabel.setText(BA.ObjectToCharSequence("Backup done - automatic from now on"));
 break; }
case 3: {
_mylabel.setText(BA.ObjectToCharSequence("Couldn't connect when resuming. Permission reset: please try again"));
 break; }
case 4: {
_mylabel.setText(BA.ObjectToCharSequence("Couldn't connect (no token). Permission reset: please try again"));
 break; }
case 5: {
_mylabel.setText(BA.ObjectToCharSequence("Couldn't connect (test). Permission reset: please try again"));
 break; }
case 6: {
_mylabel.setText(BA.ObjectToCharSequence("Couldn't connect (no response). Permission reset: please try again"));
 break; }
default: {
// Any other id shows an error box naming the id and leaves the label text unchanged.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Unknown item ID: "+BA.NumberToString(_itemid)),BA.ObjectToCharSequence("Oops"),processBA);
 break; }
}
;
return "";
}
/**
 * Same as the other creators, but setMultiLine gets True, so longer info messages can wrap within
 * the row height.
 */
public static String  _backupulv_info_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel.Initialize(mostCurrent.activityBA,"");
_mylabel.setTextSize((float) ((mostCurrent._shopliststore._text_size_item2-2)/(double)mostCurrent._shopliststore.accessibilityScale));
_mylabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
_mylabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_mylabel.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (0),(int) (0)});
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mylabel.getObject())),anywheresoftware.b4a.keywords.Common.True);
_thepanel.AddView((android.view.View)(_mylabel.getObject()),(int) (0),(int) (0),_thepanel.getWidth(),_thepanel.getHeight());
return "";
}
/**
 * The item id indexes shoplists, as in the fail filler, and the label names the list that was
 * backed up.
 */
public static String  _backupulv_ok_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel,int _position) throws Exception{
name.obrotec.dave.lister.ShopListStore._shoplist _mylist = null;
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylist = (name.obrotec.dave.lister.ShopListStore._shoplist)(mostCurrent._shopliststore.shoplists.Get((int) (_itemid)));
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_thepanel.GetView((int) (0)).getObject()));
_mylabel.setText(BA.ObjectToCharSequence("Backed up list:  "+_mylist.name));
return "";
}
public static String  _backupulv_ok_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel.Initialize(mostCurrent.activityBA,"");
_mylabel.setTextSize((float) ((mostCurrent._shopliststore._text_size_item2-2)/(double)mostCurrent._shopliststore.accessibilityScale));
_mylabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
_mylabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_mylabel.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (0),(int) (0)});
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mylabel.getObject())),anywheresoftware.b4a.keywords.Common.False);
_thepanel.AddView((android.view.View)(_mylabel.getObject()),(int) (0),(int) (0),_thepanel.getWidth(),_thepanel.getHeight());
return "";
}
/**
 * For this layout the item id carries lastBackupDate, a tick value, rather than a list index or
 * code.
 */
public static String  _backupulv_status_contentfiller(long _lastbackup,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_thepanel.GetView((int) (0)).getObject()));
// 0 means the date of the last backup is not known
if (_lastbackup==0L) { 
_mylabel.setText(BA.ObjectToCharSequence("Most recent backup:  unknown"));
 }else {
// The date and time are formatted separately with DateTime and joined by two spaces.
_mylabel.setText(BA.ObjectToCharSequence("Most recent backup:  "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_lastbackup)+"  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_lastbackup)));
 };
return "";
}
public static String  _backupulv_status_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _thepanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mylabel = null;
_mylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_mylabel.Initialize(mostCurrent.activityBA,"");
_mylabel.setTextSize((float) ((mostCurrent._shopliststore._text_size_item2-2)/(double)mostCurrent._shopliststore.accessibilityScale));
_mylabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
_mylabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_mylabel.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (0),(int) (0)});
mostCurrent._shopliststore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mylabel.getObject())),anywheresoftware.b4a.keywords.Common.False);
_thepanel.AddView((android.view.View)(_mylabel.getObject()),(int) (0),(int) (0),_thepanel.getWidth(),_thepanel.getHeight());
return "";
}
/**
 * Builds the recovery archive in the export directory from the app's file root. It returns the
 * ZipFolder result, which _zipbutton_click treats as a failure when it is zero or below.
 */
public static int  _createrecoveryzip() throws Exception{
flm.b4a.archiver.ArchiverForB4A _amazingzip = null;
// Any old archive of the same name is deleted first, so each run starts from a fresh file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._shopliststore.fileProvider.exportDirectory,_recovery_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._shopliststore.fileProvider.exportDirectory,_recovery_filename);
 };
_amazingzip = new flm.b4a.archiver.ArchiverForB4A();
return _amazingzip.ZipFolder(processBA,mostCurrent._shopliststore._file_root,mostCurrent._shopliststore.fileProvider.exportDirectory,_recovery_filename,"");
}
/**
 * Starts the resumable routine that reports the outcome of a Drive connect.
 */
public static void  _driveconnected(boolean _connectedok) throws Exception{
ResumableSub_driveConnected rsub = new ResumableSub_driveConnected(null,_connectedok);
rsub.resume(processBA, null);
}
public static class ResumableSub_driveConnected extends BA.ResumableSub {
public ResumableSub_driveConnected(name.obrotec.dave.lister.backup parent,boolean _connectedok) {
this.parent = parent;
this._connectedok = _connectedok;
}
name.obrotec.dave.lister.backup parent;
boolean _connectedok;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("412910593","backup.driveConnected",-256);
if (true) break;

case 1:
this.state = 6;
// On success, a "backing up" row is added, the backup state is set on, and the switch is shown
// checked.
if (_connectedok) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_backup_all);
mostCurrent._shopliststore.backupState = mostCurrent._shopliststore._backup_state_on;
// The flag is false while setChecked runs, so the change event it raises does not start another
// connect. After 50 ms it is set back to true.
_drivebusy = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._autoswitch.setChecked(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 7;
return;
case 7:
this.state = 6;
_drivebusy = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
this.state = 6;
// On failure, a "no token" row is added and the switch is enabled again. The backup state is left
// unchanged.
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_fail_connected_ok);
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Shows a toast with the current connect mode, hides any progress dialog, adds the no-response
 * row, resets the Drive permission and re-enables the switch.
 */
public static String  _driveconnectnoresponse() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("backup.driveConnectNoResponse: "+BA.NumberToString(mostCurrent._backupservice._connectmode)),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_fail_no_response);
mostCurrent._backupservice._gd._resetpermission();
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Same steps as the no-response case, but without the toast and without resetting the permission.
 */
public static String  _drivetestconnectfailed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("412976129","backup.driveTestConnectFailed",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_fail_test_connect);
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Resets every view wrapper and constant each time an instance is created, so the values here are
 * what the other handlers read.
 */
public static String  _globals() throws Exception{
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._explainlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._autolabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._autoswitch = new anywheresoftware.b4a.objects.SwitchWrapper();
mostCurrent._restorebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._backuppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._backupulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
_drivebusy = false;
mostCurrent._explainsv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._morebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._zipbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_layout_name_backup_info = "BACKUP_INFO";
_layout_name_backup_ok = "BACKUP_OK";
_layout_name_backup_fail = "BACKUP_FAIL";
_layout_name_backup_status = "BACKUP_STATUS";
// Every row layout is 48 dip tall. That height is passed to each AddLayout call in _layoutviews.
_layout_height_restore = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
_recovery_filename = "recovery.zip";
// Info row codes. Each one must match a case in _backupulv_info_contentfiller, otherwise the
// default error box is shown.
_list_connect = (int) (10001);
_list_backup_all = (int) (10002);
_list_backup_done = (int) (10003);
_list_fail_resume = (int) (10004);
_list_fail_connected_ok = (int) (10005);
_list_fail_test_connect = (int) (10006);
_list_fail_no_response = (int) (10007);
return "";
}
/**
 * Shows a fixed explanation of the backup feature in an asynchronous message box. Nothing waits
 * for its result.
 */
public static String  _morebutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Google provides a \"backup data\" option in your account that should protect all your apps. But it's very basic and sometimes doesn't work, so I've added a way to backup your Check Off lists automatically to your own Google Drive."+"\n"+"\n"+"If you turn this feature on, it will ask your permission to create a \"Check Off backup\" folder in your Google Drive. This is the ONLY folder that this app will be able to see or change in your Google Drive."+"\n"+"\n"+"It normally only asks permission the first time. (If the permissions step doesn't work, please try again. Sometimes it takes a few tries.)"+"\n"+"\n"+"Once set up, it runs invisibly, backing up your lists as you make changes to them. (If you don't have a network connection at the time, changing a list will save it normally on your device, but that version won't get backed up.)"+"\n"+"\n"+"To avoid bloat, it only keeps the 20 most recent versions of each list. That should provide you enough history for most situations."+"\n"+"\n"+"If you ever need to restore a list (because you deleted it, changed it by mistake, or otherwise lost it), you can use the \"Restore\" feature to retrieve an older version. Note that this is created as a NEW list; it does not replace any existing list. You can then:"+"\n"+"- Inspect the restored list to confirm it's the one you want."+"\n"+"- Delete the older version of the list (if any) if you no longer need it."+"\n"+"- Rename the restored list (e.g. \"Groceries restored 1\") to the original name (\"Groceries\"), if needed."+"\n"+"\n"+"If you use Check Off on more than one device, each device will get its own folder of backups. You can even backup from one device and restore to another (as a way of copying lists between devices)."+"\n"+"\n"+"The app handles everything - you don't need to go into your Google Drive to manage your backup files. The files themselves are not intended to be edited manually."+"\n"+"\n"+"I chose Google Drive as the backup platform because every Android user gets it by default, and this way your data is securely stored in YOUR account. I don't see your data, and that's best for both of us. :)"),BA.ObjectToCharSequence("More about backup/restore"),processBA);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Opens the restore activity. This screen's resume routine finishes itself once the restore result
 * is no longer "not restored".
 */
public static String  _restorebutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._restore.getObject()));
return "";
}
/**
 * Rearranges the loaded layout to fit the screen and registers the four row layouts of the list.
 * It relies on the layout's first three children being, in order, the explanation label and the
 * more and zip buttons.
 */
public static String  _layoutviews() throws Exception{
int _margin = 0;
anywheresoftware.b4a.objects.StringUtils _s = null;
int _morebottomh = 0;
int _ulvheight = 0;
_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_s = new anywheresoftware.b4a.objects.StringUtils();
// move the explanation label from the activity into the scroll view's panel
mostCurrent._activity.RemoveViewAt((int) (0));
// The label is placed at the margin inside the scroll panel and keeps its designed width and
// height until it is measured.
mostCurrent._explainsv.getPanel().AddView((android.view.View)(mostCurrent._explainlabel.getObject()),_margin,_margin,mostCurrent._explainlabel.getWidth(),mostCurrent._explainlabel.getHeight());
mostCurrent._explainlabel.setText(BA.ObjectToCharSequence("Safeguard your lists by backing them up to your online Google Drive.\n\nIf you turn it on below, this feature will ask permission to create a single Drive folder to store your backups. (It can't see or change your other files.)\n\nFrom then on, this app will auto-backup your lists whenever you change them."));
// Max keeps the size at no less than two below the item size. With 18 and a scale of 1.3 the two
// values are 16 and 12.3, so 16 is used. With a scale of 0.8 the quotient of 20 wins.
mostCurrent._explainlabel.setTextSize((float) (anywheresoftware.b4a.keywords.Common.Max(mostCurrent._shopliststore._text_size_item2-2,(mostCurrent._shopliststore._text_size_item2-2)/(double)mostCurrent._shopliststore.accessibilityScale)));
// The label height is measured from its wrapped text at the new size.
mostCurrent._explainlabel.setHeight(_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._explainlabel.getObject()),BA.ObjectToCharSequence(mostCurrent._explainlabel.getText())));
// Panel height is margin, label, margin, button and margin added together. With a 48 px margin, a
// 600 px label and a 144 px button, that is 48+600+48+144+48 = 888 px.
mostCurrent._explainsv.getPanel().setHeight((int) (_margin+mostCurrent._explainlabel.getHeight()+_margin+mostCurrent._morebutton.getHeight()+_margin));
// the "more" and "zip" buttons move into the scroll view's panel too
mostCurrent._activity.RemoveViewAt((int) (0));
mostCurrent._activity.RemoveViewAt((int) (0));
// The label's top is the margin set at the AddView above, so the buttons sit one margin below its
// bottom.
_morebottomh = (int) (mostCurrent._explainlabel.getTop()+mostCurrent._explainlabel.getHeight()+_margin);
mostCurrent._explainsv.getPanel().AddView((android.view.View)(mostCurrent._morebutton.getObject()),_margin,_morebottomh,(int) (mostCurrent._activity.getWidth()/(double)2),mostCurrent._morebutton.getHeight());
// Both buttons get half the activity width. The zip button's left edge is the activity width minus
// the zip button's width before this call.
mostCurrent._explainsv.getPanel().AddView((android.view.View)(mostCurrent._zipbutton.getObject()),(int) (mostCurrent._activity.getWidth()-mostCurrent._zipbutton.getWidth()),_morebottomh,(int) (mostCurrent._activity.getWidth()/(double)2),mostCurrent._morebutton.getHeight());
// The scroll view is capped at half of the height left after the title and restore button. With
// 1600, 150 and 150 the cap is 650, so an 888 px panel scrolls.
mostCurrent._explainsv.setHeight((int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._explainsv.getPanel().getHeight(),(mostCurrent._activity.getHeight()-mostCurrent._titlepanel.getHeight()-mostCurrent._restorebutton.getHeight())*0.5)));
mostCurrent._morebutton.setTextSize(mostCurrent._explainlabel.getTextSize());
// The backup panel starts at the scroll view's bottom, so it moves up or down with the capped
// height.
mostCurrent._backuppanel.setTop((int) (mostCurrent._explainsv.getTop()+mostCurrent._explainsv.getHeight()));
mostCurrent._autolabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
// the list fills the space between the backup panel and the restore button
_ulvheight = (int) (mostCurrent._activity.getHeight()-(mostCurrent._backuppanel.getTop()+mostCurrent._backuppanel.getHeight()+mostCurrent._restorebutton.getHeight()));
// With an activity height of 1600, a backup panel at 800 that is 200 tall and a 150 px restore
// button, the list is 1600-(800+200+150) = 450 px tall.
mostCurrent._backupulv.SetLayout((int) (0),(int) (mostCurrent._backuppanel.getTop()+mostCurrent._backuppanel.getHeight()),mostCurrent._activity.getWidth(),_ulvheight);
mostCurrent._backupulv.setDividerHeight(mostCurrent._shopliststore._ulv_divider_height2);
// Creator and filler are given as strings, so renaming those static methods means changing these
// strings to match.
mostCurrent._backupulv.AddLayout(_layout_name_backup_info,"backupULV_info_LayoutCreator","backupULV_info_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backupulv.AddLayout(_layout_name_backup_ok,"backupULV_ok_LayoutCreator","backupULV_ok_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backupulv.AddLayout(_layout_name_backup_fail,"backupULV_fail_LayoutCreator","backupULV_fail_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backupulv.AddLayout(_layout_name_backup_status,"backupULV_status_LayoutCreator","backupULV_status_ContentFiller",_layout_height_restore,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._restorebutton.setTextSize(mostCurrent._autolabel.getTextSize());
// An invite state is turned into off once this screen has been laid out.
if (mostCurrent._shopliststore.backupState==mostCurrent._shopliststore._backup_state_invite) { 
mostCurrent._shopliststore.backupState = mostCurrent._shopliststore._backup_state_off;
 };
return "";
}
/**
 * Replaces every row with the single status row. lastBackupDate goes in as the item id, and 0
 * shows "unknown".
 */
public static String  _refreshstatusrow() throws Exception{
mostCurrent._backupulv.ClearContent(mostCurrent.activityBA);
mostCurrent._backupulv.AddItem(_layout_name_backup_status,mostCurrent._shopliststore.lastBackupDate);
return "";
}
/**
 * The restore button is enabled and colored as active only while backup is on. In every other
 * state it is disabled and dimmed.
 */
public static String  _updaterestorebutton() throws Exception{
if (mostCurrent._shopliststore.backupState==mostCurrent._shopliststore._backup_state_on) { 
mostCurrent._restorebutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._restorebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
 }else {
mostCurrent._restorebutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._restorebutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
 };
return "";
}
/**
 * Colors come from the list store's current tints. The list style depends on whether the resulting
 * theme is dark.
 */
public static String  _applycolors() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._cancelbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._titlelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._explainlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._morebutton.setTextColor(mostCurrent._shopliststore._color_primary_light);
mostCurrent._backuppanel.setColor(mostCurrent._shopliststore.colorBackground2Tint);
mostCurrent._autolabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
// A dark resulting theme uses list style 1, and any other theme uses style 2.
if (mostCurrent._shopliststore.getResultingTheme(mostCurrent.activityBA)==mostCurrent._shopliststore._theme_dark) { 
mostCurrent._backupulv.SetStyle(mostCurrent.activityBA,(byte) (1));
 }else {
mostCurrent._backupulv.SetStyle(mostCurrent.activityBA,(byte) (2));
 };
mostCurrent._restorebutton.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._restorebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
return "";
}
public static String  _applytextsizes() throws Exception{
// Title and cancel sizes are divided by the accessibility scale, the same way the row labels are.
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
_setcanceltooltip();
return "";
}
/**
 * The cancel button gets its tooltip through the list store helper.
 */
public static String  _setcanceltooltip() throws Exception{
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._cancelbutton.getObject())),"Cancel");
return "";
}
/**
 * Appends the "done" row, re-enables the switch and refreshes the restore button. backupState was
 * already set on by driveConnected.
 */
public static String  _uploadsalldone(int _listid) throws Exception{
mostCurrent._backupulv.AddItem(_layout_name_backup_info,_list_backup_done);
mostCurrent._autoswitch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_updaterestorebutton();
return "";
}
/**
 * Starts the resumable routine that confirms, zips and shares the data files.
 */
public static void  _zipbutton_click() throws Exception{
ResumableSub_zipButton_Click rsub = new ResumableSub_zipButton_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_zipButton_Click extends BA.ResumableSub {
public ResumableSub_zipButton_Click(name.obrotec.dave.lister.backup parent) {
this.parent = parent;
}
name.obrotec.dave.lister.backup parent;
int _result = 0;
String _bodytext = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_bodytext = "This will zip up all your Check Off data files so you can send them to the developer for possible recovery."+"\n"+"\n"+"(Do not send to Check Off.)";
// An OK and Cancel box is shown, and WaitFor suspends the routine until msgbox_result arrives.
// State 12 then reads the chosen button from result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_bodytext),BA.ObjectToCharSequence("Send lists for recovery"),"OK","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 1;
_result = (Integer) result[0];
 if (true) break;

case 1:
this.state = 11;
// Only a positive answer goes on. Cancel or dismissal ends the routine.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// A zero or negative result from the zip shows an error box and returns, so no share is tried.
if (_createrecoveryzip()<=0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Sorry, could not zip up the files."),BA.ObjectToCharSequence("Recovery error"),processBA);
return;

case 7:
this.state = 10;
// A failed share is only logged, and no message is shown to the user.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore.shareFile(mostCurrent.activityBA,_recovery_filename,"application/zip"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("414024717","shareFile for zip failed",anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Reads a theme id from theme.txt in the files directory, if that file exists, and applies it.
 * This runs before super.onCreate.
 */
public void  _onCreate() {
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(getFilesDir().toString(),"theme.txt")) { 
// Non-numeric file content makes parseInt throw. The exception is rethrown unchecked and stops the
// activity from being created.
starter._theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
} catch (Exception e) {
throw new RuntimeException(e);
}
// 0 means no theme has been chosen
if (starter._theme_value!=0) { 
setTheme(starter._theme_value);
 };
}
public static void  _msgbox_result(int _retval) throws Exception{
}
/**
 * Polls until the root layout has a real size, then runs afterFirstLayout once for the current
 * instance.
 */
static class WaitForLayout implements Runnable {
public void run() {
if (afterFirstLayout)
    return;
if (mostCurrent == null)
    return;
    
// A width of zero means no layout pass has happened yet, so the check is posted again after 5 ms.
if (mostCurrent.layout.getWidth() == 0) {
    BA.handler.postDelayed(this, 5);
    return;
}
// The layout parameters are pinned to the measured size before the views are built, so later size
// reads match what was measured.
mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
// The flag is set before the call, so any run still queued returns immediately.
afterFirstLayout = true;
mostCurrent.afterFirstLayout();
}
}
}
