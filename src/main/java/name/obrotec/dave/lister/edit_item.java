/*
 * An Android activity that shows a form to create, edit, duplicate or delete one item of the
 * current shopping list held in ShopListStore. onCreate builds a BALayout and WaitForLayout polls
 * until it has a width, then afterFirstLayout creates the activity BA, runs process globals and
 * globals, and raises activity_create followed by activity_resume. Static fields carry the edit
 * mode and a snapshot of the form across pauses: _activity_pause writes the snapshot when leaving
 * is not approved, and setFieldValues reads it back on resume. The save and delete paths set
 * _exitapproved, mark ShopListStore.listChanged and main._mainneedsrefresh, then finish. Dialog
 * waits and short delays run as resumable state machines that re-enter their resume method.
 */
package name.obrotec.dave.lister;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * Activity driven by a BA event dispatcher: lifecycle callbacks raise named events such as
 * activity_create, activity_resume and activity_pause, which reach the static underscore methods
 * below.
 */
public class edit_item extends Activity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it; onPause clears it unless dontPause is set.
	 * Every static handler reaches views through it, so handlers assume it is non-null.
	 */
	public static edit_item mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate. onCreate resets it to false
	 * before polling starts.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher. It is created only on the first onCreate of the process, and later
	 * instances reuse it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference stored by onPause when the activity is not finishing, so the next onCreate
     * can finish a stale instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Three states: null until the first key down, then whether an activity_keypress handler
     * exists. This avoids a lookup on every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Set by the delete confirmation so that _activity_pause does not ask the main screen to refresh
 * for a deleted item.
 */
public static boolean _itemdeleted;
/**
 * Group that a freshly reset form starts in. It is updated by a group menu pick, by a return from
 * the group editor and by save-and-add.
 */
public static int _currentgroupid;
/**
 * Read by _activity_resume to choose where focus goes, and cleared on every path out of that
 * method.
 */
public static boolean _returningfromgroups;
/**
 * Passed to buildHighlightedText whenever the name and note fields are filled from stored or
 * pending values.
 */
public static String _highlighttext = "";
/**
 * The pending fields hold a snapshot of the form, taken when the activity pauses without an
 * approved exit, so the values survive until the next resume.
 */
public static String _pendingnote = "";
public static int _availableheight;
public static String _pendingname = "";
public static boolean _pendingneeded;
/**
 * Does two jobs: part of the snapshot, and the last valid quantity the spinner showed. The
 * custom-quantity prompt falls back to it on cancel or on bad input.
 */
public static int _pendingquantity;
public static int _pendinggroupid;
/**
 * Set when the group editor is opened from the group menu. setFieldValues then applies
 * groups._selectedgroupid on the way back and clears the flag.
 */
public static boolean _groupreturnpending;
/**
 * True while a snapshot is waiting. In setFieldValues it takes precedence over every edit mode,
 * and _restorependingvalues clears it after use.
 */
public static boolean _pendingcaptured;
/**
 * The mode constants get the values 1 to 4 in _globals. _editmode stays 0 until _activity_create
 * picks new or edit.
 */
public static int _mode_new;
public static int _mode_edit;
public static int _mode_another;
public static int _mode_duplicate;
public static int _editmode;
/**
 * When true, a pause is treated as a final exit: pending values are discarded. When false, the
 * pause captures the form instead. Each normal resume resets it to false.
 */
public static boolean _exitapproved;
/**
 * Kept false while resume fills the fields so that an empty name does not show an error before the
 * user types. It is switched on at the end of resume.
 */
public static boolean _validationenabled;
/**
 * The item the form compares against and saves into. It is reloaded from the store after an add,
 * and it is null while in duplicate mode.
 */
public ShopListStore._shopitem _currentitem;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton;
public anywheresoftware.b4a.objects.ButtonWrapper _savebutton;
public anywheresoftware.b4a.objects.ButtonWrapper _saveaddbutton;
public anywheresoftware.b4a.objects.ButtonWrapper _deletebutton;
public anywheresoftware.b4a.objects.ButtonWrapper _duplicatebutton;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel;
public flm.b4a.maskededittext.MaskedEditTextWrapper _namemet;
public flm.b4a.maskededittext.MaskedEditTextWrapper _notemet;
public anywheresoftware.b4a.objects.SpinnerWrapper _quantityspinner;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel;
public anywheresoftware.b4a.objects.PanelWrapper _grouppanel;
public anywheresoftware.b4a.objects.LabelWrapper _groupnamelabel;
public anywheresoftware.b4a.objects.LabelWrapper _groupexpandlabel;
public anywheresoftware.b4a.objects.LabelWrapper _groupfolderlabel;
public anywheresoftware.b4a.objects.ButtonWrapper _inflatenotebutton;
public anywheresoftware.b4a.objects.ButtonWrapper _deflatenotebutton;
public anywheresoftware.b4a.objects.IME ime;
public anywheresoftware.b4a.objects.LabelWrapper _neededlabel;
public anywheresoftware.b4a.objects.LabelWrapper _grouplabel;
public anywheresoftware.b4a.objects.LabelWrapper _quantitylabel;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _neededtoggle;
/**
 * Other activity and code modules. Only their static-looking members are used here, such as
 * main._mainneedsrefresh and groups._selectedgroupid.
 */
public name.obrotec.dave.lister.main _main;
public name.obrotec.dave.lister.edit_list _edit_list;
public name.obrotec.dave.lister.groups _groups;
public name.obrotec.dave.lister.globalsettings _globalsettings;
public name.obrotec.dave.lister.importsimpleadvanced _importsimpleadvanced;
public name.obrotec.dave.lister.importfile _importfile;
public name.obrotec.dave.lister.backup _backup;
public name.obrotec.dave.lister.restore _restore;
public name.obrotec.dave.lister.backupservice _backupservice;
public name.obrotec.dave.lister.share _share;
public ShopListStore _shopliststore;
public starter _starter;
public httputils2service _httputils2service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved theme is applied first, before any view of this activity exists.
		_onCreate();
		super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and the later handlers target this
        // instance.
        mostCurrent = this;
		// First creation in this process: the dispatcher is built, its handler methods are loaded
		// from this class, and the display density is stored for dip-to-pixel conversion.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.edit_item");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (edit_item).");
				p.finish();
			}
		}
        // Keeps events treated as paused until afterFirstLayout has run the create and resume
        // events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
       	// Android requires window features to be requested before content is set, so this must
       	// precede setContentView.
       	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		
        // Drops the activity BA of any earlier instance. Nothing uses it until afterFirstLayout
        // installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The poller is handed to the starter helper. When the helper returns true, it is also
		// posted here to start after 5 ms.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. It then pins the layout
	 * params to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null if the activity paused before the first layout pass finished;
			// polling stops then.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creation work that needs real view sizes. The order is: activity BA, shell events, process
	 * globals, globals, activity_create, then the resume event.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.edit_item");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before the layout file creates this activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.edit_item", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Must precede activity_create. _globals creates the view wrappers that LoadLayout and the
        // IME setup in _activity_create work with.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (edit_item) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one, so the resume event is
		// raised only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (edit_item) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
       }
    }
	/**
	 * Menu items are collected here in order. onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button, through reflection, only when a home-click
            // handler exists. Failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu replaces the default build. Without collected items it
        // returns false, so no menu is shown.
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
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
            		e.printStackTrace();
			    }
            }
			// The event name is lower-cased so that a click raises "<name>_click", matching the
			// lower-case handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This one item id is routed to activity_actionbarhomeclick; any other item goes to the
    // default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown after the hook has had a chance to adjust it.
 */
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
    /**
     * The focus event is raised only when a handler for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the click event of one collected menu item, passing the item title as the sender.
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
    /**
     * Returns the activity class itself rather than an instance.
     */
    public static Class<?> getObject() {
		return edit_item.class;
	}
    /**
     * A hook may consume the key first. With a keypress handler, Back on API 18 and later is
     * posted to run later and consumed at once. Other keys run synchronously and are consumed
     * unless the handler returns false.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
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
		return false;
	}
    /**
     * Runs activity_keypress for one key, either posted (run) or inline (runDirectly).
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public Boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A false result for Back means the form agreed to leave. The Back press may already
			// have been consumed by onKeyDownHandler, so the activity is finished here. For
			// example, with no unsaved changes _activity_keypress returns False and finish() runs.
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
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeyDownHandler(keyCode, event)) 
            return true;
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern as key down, for the keyup handler: the result is cached once, and a true or
     * null result consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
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
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early before afterFirstLayout has run (_activity is null) and for an instance
        // that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (edit_item) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (edit_item) Pause event (activity is not paused). **");
        // The pause event receives isFinishing as its user-closed flag. _activity_pause uses
        // _exitapproved rather than this flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the activity stays current and unpaused even though the pause event
        // ran.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when not finishing, so a later onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Becomes current again. The resume event is posted unless create is still waiting for layout,
     * because afterFirstLayout raises resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null until afterFirstLayout has run.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume. It is skipped if another instance became current, or if the activity paused
     * again before the post ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (edit_item) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result is forwarded to the dispatcher. The hook receives only the request and result
	 * codes, not the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which lands in _globals and recreates all view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with a flag that is true when
     * that grant result equals 0.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[],
        int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Runs main's process-globals initializer through reflection by package name. Any failure is
     * rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Loads the layout, records the full height as the starting space for notes, hooks keyboard height
 * changes, and picks the mode: new when no item id is being edited, edit otherwise.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("edit_item",mostCurrent.activityBA);
_availableheight = mostCurrent._activity.getHeight();
// The "kb" prefix routes keyboard height changes to _kb_heightchanged.
mostCurrent.ime.Initialize("kb");
mostCurrent.ime.AddHeightChangedEvent(mostCurrent.activityBA);
if (mostCurrent._shopliststore.editItemId==mostCurrent._shopliststore._no_value) { 
_editmode = _mode_new;
 }else {
_editmode = _mode_edit;
 };
return "";
}
/**
 * Back first collapses expanded notes. It then asks before discarding changes; otherwise it
 * approves the exit and returns False so the caller finishes the activity. Other keys return False
 * as well.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Expanded notes take the whole screen, so Back only returns to the normal form in that case.
if (mostCurrent._deflatenotebutton.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_deflatenotebutton_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Returning True keeps the form open while the async prompt decides.
if (_hasunsavedchanges()) { 
_prompttocancel();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
// let the system handle the back key
_exitapproved = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * A pause after an approved exit discards the snapshot and asks main to refresh an edited item.
 * Any other pause, such as the group editor opening on top, captures the form instead.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_exitapproved) { 
_clearpending();
// A new item and a deleted item skip the refresh flag. The save paths set that flag themselves.
if (_editmode!=_mode_new && _itemdeleted==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._mainneedsrefresh = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// keep the unsaved form values so they can be restored on resume
_captureformvalues();
 };
return "";
}
/**
 * Rebuilds the whole form for the current mode. It is also called directly after duplicate and
 * save-and-add to switch the form in place.
 */
public static String  _activity_resume() throws Exception{
_validationenabled = anywheresoftware.b4a.keywords.Common.False;
// Returns the index of the matching value: new gives 0, another 1, duplicate 2. Edit mode and 0
// fall to default.
switch (BA.switchObjectToInt(_editmode,_mode_new,_mode_another,_mode_duplicate)) {
case 0: 
case 1: 
case 2: {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("New item"));
 break; }
default: {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("Edit item"));
 break; }
}
;
// Styles go first: they set button visibility by mode, and the quantity list must exist before
// setFieldValues selects a quantity.
_applystyles();
_applyfieldstyles();
_populatequantityspinner();
_setfieldvalues();
_updatesavebuttons();
// Notes always start collapsed. This layout uses the activity height, while keyboard-driven
// layouts use _availableheight.
mostCurrent._inflatenotebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deflatenotebutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
_layoutnotes(mostCurrent._activity.getHeight());
// After the group editor returns, an item being edited from main gets focus in the notes field,
// and the flags are reset here because of the early return.
if (_returningfromgroups) { 
if (_editmode==_mode_edit && mostCurrent._main._editingitem) { 
_focuson(mostCurrent._notemet);
mostCurrent._main._editingitem = anywheresoftware.b4a.keywords.Common.False;
_returningfromgroups = anywheresoftware.b4a.keywords.Common.False;
_validationenabled = anywheresoftware.b4a.keywords.Common.True;
_exitapproved = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 }else 
{ if (_editmode==_mode_new) { 
_focuson(mostCurrent._namemet);
 };};
 }else 
{ switch (BA.switchObjectToInt(_editmode,_mode_another,_mode_duplicate)) {
// Not returning from the group editor: only the another and duplicate modes focus the name field.
case 0: {
_focuson(mostCurrent._namemet);
 break; }
case 1: {
_focuson(mostCurrent._namemet);
 break; }
}
;};
// Validation turns on only after the fields are filled, so setting an empty name during reset
// raises no error.
_returningfromgroups = anywheresoftware.b4a.keywords.Common.False;
_validationenabled = anywheresoftware.b4a.keywords.Common.True;
_exitapproved = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Attaches a tooltip to each toolbar button through ShopListStore, wrapping each button as a
 * generic view.
 */
public static String  _settooltips() throws Exception{
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._savebutton.getObject()))),"Save & done");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._saveaddbutton.getObject()))),"Save & add another");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._duplicatebutton.getObject()))),"Duplicate this item");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._cancelbutton.getObject()))),"Cancel");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._deletebutton.getObject()))),"Delete this item");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._inflatenotebutton.getObject()))),"Expand notes");
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._deflatenotebutton.getObject()))),"Back");
return "";
}
/**
 * Rebuilds the spinner as 1 to 6, 8, 10, 12 and then the "other" entry, so the numbers sit at
 * indexes 0 to 8 and "other" at 9. _selectquantityindex relies on this order.
 */
public static String  _populatequantityspinner() throws Exception{
String _trackedqty = "";
// The dropdown background is drawn at the spinner's current width.
mostCurrent._quantityspinner.setBackground((android.graphics.drawable.Drawable)(mostCurrent._shopliststore.createDropdownIcon(mostCurrent.activityBA,mostCurrent._quantityspinner.getWidth(),mostCurrent._shopliststore.colorBackground2Tint).getObject()));
mostCurrent._quantityspinner.Clear();
for (int _i = 1; _i <= 6; _i++) {
mostCurrent._quantityspinner.Add(BA.NumberToString(_i));
 }
;
mostCurrent._quantityspinner.Add(BA.NumberToString(8));
mostCurrent._quantityspinner.Add(BA.NumberToString(10));
mostCurrent._quantityspinner.Add(BA.NumberToString(12));
mostCurrent._quantityspinner.Add(mostCurrent._shopliststore._text_other);
// a custom quantity that is not in the list yet gets its own entry
if (_pendingquantity!=mostCurrent._shopliststore._no_value) { 
// The index is compared as text with the text of _no_value. A pending 7 that is not in the list is
// appended after "other", giving 1..6, 8, 10, 12, other, 7.
_trackedqty = BA.NumberToString(mostCurrent._quantityspinner.IndexOf(BA.NumberToString(_pendingquantity)));
if (_trackedqty.equals(BA.NumberToString(mostCurrent._shopliststore._no_value))) { 
mostCurrent._quantityspinner.Add(BA.NumberToString(_pendingquantity));
 };
 };
return "";
}
/**
 * Closes at once when nothing changed; otherwise asks first.
 */
public static String  _cancelbutton_click() throws Exception{
if (_hasunsavedchanges()) { 
_prompttocancel();
 }else {
_closeform();
 };
return "";
}
/**
 * Resets every pending value to the store's no-value and no-group sentinels. This stops the
 * spinner from appending a custom entry and stops setFieldValues from restoring.
 */
public static String  _clearpending() throws Exception{
_pendingname = "";
_pendingneeded = anywheresoftware.b4a.keywords.Common.False;
_pendingquantity = mostCurrent._shopliststore._no_value;
_pendinggroupid = mostCurrent._shopliststore._no_group_id;
_pendingnote = "";
_pendingcaptured = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Copies the form into _currentitem. Only a changed group triggers a new manual index and a
 * re-sort of the list. The needed state is set through the store.
 */
public static String  _saveitem(String _newname) throws Exception{
mostCurrent._currentitem.name = _newname;
mostCurrent._currentitem.quantity = (int) (_getselectedquantity());
// The group label's tag holds the selected group ID; its text is only for display.
if (mostCurrent._currentitem.groupID!=BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag())) {
mostCurrent._currentitem.groupID = (int)(BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag()));
mostCurrent._shopliststore.assignManualGroupIndex(mostCurrent.activityBA,mostCurrent._currentitem);
mostCurrent._shopliststore._sortmanualgrouped(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist);
 };
// Notes are trimmed when saved, but the snapshot keeps them untrimmed.
mostCurrent._currentitem.note = mostCurrent._notemet.getText().trim();
mostCurrent._shopliststore.setItemNeeded(mostCurrent.activityBA,mostCurrent._currentitem,mostCurrent._neededtoggle.getChecked());
return "";
}
/**
 * Adds the form as a new item with _no_value as its id, stores the returned id as the edited id,
 * and reloads _currentitem from the store.
 */
public static String  _savenewitem() throws Exception{
String _newname = "";
_newname = mostCurrent._namemet.getText().trim();
mostCurrent._shopliststore.editItemId = mostCurrent._shopliststore._additem(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist,(int) (mostCurrent._shopliststore._no_value),_newname,mostCurrent._neededtoggle.getChecked(),(int) (_getselectedquantity()),(int)(BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag())),mostCurrent._notemet.getText().trim(),mostCurrent._shopliststore._add_by_setting,mostCurrent._shopliststore._add_by_setting,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._currentitem = mostCurrent._shopliststore.getItemFromID(mostCurrent.activityBA,mostCurrent._shopliststore.editItemId,mostCurrent._shopliststore.currentShoplist);
return "";
}
/**
 * Collapses notes using _availableheight, which tracks the space left above the keyboard.
 */
public static String  _deflatenotebutton_click() throws Exception{
mostCurrent._inflatenotebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deflatenotebutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
_layoutnotes(_availableheight);
return "";
}
/**
 * parent is null here. The parent.x accesses in the sub only touch static members, which Java
 * reaches without dereferencing.
 */
public static void  _deletebutton_click() throws Exception{
ResumableSub_deleteButton_Click rsub = new ResumableSub_deleteButton_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 shows the confirmation and waits. State 5 stores the answer, 1 branches on it, 3 deletes
 * and finishes, and 4 ends.
 */
public static class ResumableSub_deleteButton_Click extends BA.ResumableSub {
public ResumableSub_deleteButton_Click(name.obrotec.dave.lister.edit_item parent) {
this.parent = parent;
}
name.obrotec.dave.lister.edit_item parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// ask for confirmation and wait for the answer
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Really DELETE this item?"),BA.ObjectToCharSequence(parent.mostCurrent._currentitem.name),"Delete Item","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
// The sub returns after recording state 5. When msgbox_result fires, resume is called again with
// the answer in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.mostCurrent._shopliststore.deleteItemFromShopList(parent.mostCurrent.activityBA,parent.mostCurrent._currentitem);
parent._itemdeleted = anywheresoftware.b4a.keywords.Common.True;
parent._exitapproved = anywheresoftware.b4a.keywords.Common.True;
// Main's refresh flag is cleared and listChanged is set. _activity_pause then leaves the flag off
// because _itemdeleted is true.
parent.mostCurrent._main._mainneedsrefresh = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._activity.Finish();
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Saves the form first (update in edit mode, add otherwise) and persists it, then switches to
 * duplicate mode and rebuilds the form. For example, "Milk" is saved and the form then shows "Milk
 * copy" as an unsaved new item.
 */
public static String  _duplicatebutton_click() throws Exception{
if (_editmode==_mode_edit) { 
_saveitem(mostCurrent._namemet.getText().trim());
 }else {
_savenewitem();
 };
// Persisted immediately, because the form stays open on the copy instead of finishing.
mostCurrent._shopliststore.saveOnTheFly(mostCurrent.activityBA);
_exitapproved = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
_editmode = _mode_duplicate;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Now editing new item"),anywheresoftware.b4a.keywords.Common.False);
_activity_resume();
return "";
}
/**
 * Approves the exit so the coming pause discards the snapshot, flags main for refresh unless the
 * item is new, and finishes.
 */
public static String  _closeform() throws Exception{
_exitapproved = anywheresoftware.b4a.keywords.Common.True;
if (_editmode!=_mode_new) { 
mostCurrent._main._mainneedsrefresh = anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Shows the keyboard for the given field after a 50 ms wait.
 */
public static void  _focuson(flm.b4a.maskededittext.MaskedEditTextWrapper _metarg) throws Exception{
ResumableSub_focusOn rsub = new ResumableSub_focusOn(null,_metarg);
rsub.resume(processBA, null);
}
/**
 * State 0 sleeps 50 ms and resumes at state 1, which shows the keyboard. parent is null and only
 * static members are used.
 */
public static class ResumableSub_focusOn extends BA.ResumableSub {
public ResumableSub_focusOn(name.obrotec.dave.lister.edit_item parent,flm.b4a.maskededittext.MaskedEditTextWrapper _metarg) {
this.parent = parent;
this._metarg = _metarg;
}
name.obrotec.dave.lister.edit_item parent;
flm.b4a.maskededittext.MaskedEditTextWrapper _metarg;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// short delay before the keyboard is shown
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (50));
this.state = 1;
return;
case 1:
this.state = -1;
_showkeyboard(_metarg);
break;

            }
        }
    }
}
public static boolean  _hasunsavedchanges() throws Exception{
// No item id means new or duplicate mode. This branch never reads _currentitem, which is null in
// duplicate mode.
if (mostCurrent._shopliststore.editItemId==mostCurrent._shopliststore._no_value) { 
// a new item only counts as unchanged while every field still has its default value
if (mostCurrent._neededtoggle.getChecked() && mostCurrent._quantityspinner.getSelectedItem().equals(BA.NumberToString(1))) {
if (mostCurrent._shopliststore._no_group_id==BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag()) && mostCurrent._namemet.getText().trim().equals("") && mostCurrent._notemet.getText().trim().equals("")) {
if (true) return false;
 };
 };
if (true) return true;
 }else {
// For an existing item, any one difference counts. For example, quantity "2" against a stored 3
// returns true even when all other fields match.
if (true) return ((mostCurrent._neededtoggle.getChecked() != mostCurrent._currentitem.needed) || (mostCurrent._quantityspinner.getSelectedItem().equals(BA.NumberToString(mostCurrent._currentitem.quantity)) == false) || (mostCurrent._currentitem.groupID != BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag())) || (mostCurrent._namemet.getText().trim().equals(mostCurrent._currentitem.name) == false) || (mostCurrent._notemet.getText().trim().equals(mostCurrent._currentitem.note) == false));
 };
return false;
}
/**
 * An empty trimmed name is invalid. The error text is shown only once validation is enabled, and a
 * valid name clears the error by passing an empty string.
 */
public static boolean  _validatename() throws Exception{
boolean _valid = false;
_valid = false;
if (mostCurrent._namemet.getText().trim().equals("")) { 
if (_validationenabled) { 
mostCurrent._namemet.ShowError("Can't be empty");
 };
_valid = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._namemet.ShowError("");
_valid = anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return _valid;
return false;
}
/**
 * Converts the spinner text to a number. "12" goes through double parsing to 12. The "other" entry
 * yields _no_value after a message.
 */
public static int  _getselectedquantity() throws Exception{
switch (BA.switchObjectToInt(mostCurrent._quantityspinner.getSelectedItem(),mostCurrent._shopliststore._text_other)) {
case 0: {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("got Other from spinner"),BA.ObjectToCharSequence("Oops"),processBA);
if (true) return mostCurrent._shopliststore._no_value;
 break; }
default: {
if (true) return (int) (Double.parseDouble(mostCurrent._quantityspinner.getSelectedItem()));
 break; }
}
;
return 0;
}
/**
 * Runs on every create through initializeGlobals. It sets the mode constants, clears per-instance
 * state and gives every view field a fresh wrapper.
 */
public static String  _globals() throws Exception{
_mode_new = 1;
_mode_edit = 2;
_mode_another = 3;
_mode_duplicate = 4;
_exitapproved = false;
_validationenabled = false;
mostCurrent._currentitem = new ShopListStore._shopitem();
// 0 matches no mode, so _activity_create must set the real mode before any resume.
_editmode = (int) (0);
_availableheight = (int) (0);
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._savebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._saveaddbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._deletebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._duplicatebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._namemet = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._notemet = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._quantityspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._grouppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._groupnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._groupexpandlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._groupfolderlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._inflatenotebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._deflatenotebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent.ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._neededlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._grouplabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._quantitylabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._neededtoggle = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
return "";
}
public static String  _groupmenu_itemclicked(de.amberhome.actionbarhelper.MenuItemWrapper _selecteditem) throws Exception{
// The edit entry opens the group editor. Every other menu id is a group ID.
switch (BA.switchObjectToInt(_selecteditem.getId(),mostCurrent._shopliststore._menu_edit)) {
case 0: {
// open the group editor and remember to pick up its selection on return
_groupreturnpending = anywheresoftware.b4a.keywords.Common.True;
// The editor starts with the current group selected; setFieldValues later reads its choice back
// from the same field.
mostCurrent._groups._selectedgroupid = (int)(BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag()));
// Opening the editor pauses this form with _exitapproved false, so the form is captured and
// restored on return.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._groups.getObject()));
 break;}
default: {
// The needed icon is recoloured because its colour comes from the selected group.
_setgroup(_selecteditem.getId());
_updateneededicon();
_currentgroupid = _selecteditem.getId();
 break;}
}
;
return "";
}
/**
 * Tapping the group name opens the group picker menu.
 */
public static String  _groupnamelabel_click() throws Exception{
_showgroupmenu();
return "";
}
public static String  _hidekeyboard() throws Exception{
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Expands notes to fill the space above the keyboard and hides the other fields.
 */
public static String  _inflatenotebutton_click() throws Exception{
mostCurrent._inflatenotebutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._deflatenotebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
_layoutnotes(_availableheight);
return "";
}
/**
 * Keeps notes above the keyboard. When the height drops from 1800 to 1000 pixels, the note buttons
 * move so their bottoms sit at 1000.
 */
public static String  _kb_heightchanged(int _newheight,int _oldheight) throws Exception{
_availableheight = _newheight;
_layoutnotes(_newheight);
return "";
}
/**
 * Empty handlers. The dialog answers are read by the WaitFor calls in the resumable subs.
 */
public static void  _dialog_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Each edit rechecks whether the name fits its font and whether saving is allowed.
 */
public static String  _namemet_textchanged(String _old,String _new) throws Exception{
_fixnamefont();
_updatesavebuttons();
return "";
}
/**
 * Tapping the label flips the toggle, whose change handler then updates the icon.
 */
public static String  _neededlabel_click() throws Exception{
mostCurrent._neededtoggle.setChecked(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._neededtoggle.getChecked()));
return "";
}
public static String  _neededtoggle_checkedchange(boolean _checked) throws Exception{
_updateneededicon();
return "";
}
public static String  _notemet_textchanged(String _old,String _new) throws Exception{
_updatesavebuttons();
return "";
}
/**
 * Calls _updateneededicon directly, so the icon is refreshed even when the checked state does not
 * change.
 */
public static String  _setneeded(boolean _toggled) throws Exception{
mostCurrent._neededtoggle.setChecked(_toggled);
_updateneededicon();
return "";
}
/**
 * Builds a popup anchored to the group name, with one entry per group of the current list (ID as
 * menu id) and a final edit entry.
 */
public static String  _showgroupmenu() throws Exception{
de.amberhome.actionbarhelper.PopupMenuWrapper _groupmenu = null;
ShopListStore._shopgroup _tempgroup = null;
boolean _isselected = false;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _newitemicon = null;
_groupmenu = new de.amberhome.actionbarhelper.PopupMenuWrapper();
_groupmenu.Initialize(mostCurrent.activityBA,"groupMenu",(android.view.View)(mostCurrent._groupnamelabel.getObject()));
{
final anywheresoftware.b4a.BA.IterableList group15 = mostCurrent._shopliststore.currentShoplist.groups;
final int groupLen15 = group15.getSize()
;int index15 = 0;
;
for (; index15 < groupLen15;index15++){
_tempgroup = (ShopListStore._shopgroup)(group15.Get(index15));
// The entry that matches the tag is drawn with the selected form of its group icon.
_isselected = _tempgroup.ID==BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag());
_groupmenu.AddMenuItem(_tempgroup.ID,BA.ObjectToCharSequence(_tempgroup.name),mostCurrent._shopliststore._getgroupicon(mostCurrent.activityBA,_tempgroup.ID,_isselected,anywheresoftware.b4a.keywords.Common.False).getObject());
 }
};
_newitemicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_newitemicon.Initialize((android.graphics.Bitmap)(mostCurrent._shopliststore.createShadowedGlyphBitmap(mostCurrent.activityBA,mostCurrent._shopliststore._icon_edit,anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (mostCurrent._shopliststore._text_size_icon2+2),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.False).getObject()));
// Uses _menu_edit as its id, which _groupmenu_itemclicked tells apart from group IDs.
_groupmenu.AddMenuItem(mostCurrent._shopliststore._menu_edit,BA.ObjectToCharSequence("Edit groups\u2026"),_newitemicon.getObject());
_groupmenu.Show();
return "";
}
public static String  _showkeyboard(flm.b4a.maskededittext.MaskedEditTextWrapper _metarg) throws Exception{
mostCurrent.ime.ShowKeyboard((android.view.View)(_metarg.getObject()));
return "";
}
/**
 * Draws the list's own icon at 36 dip. It uses the group colour when the item is needed and the
 * unneeded tint otherwise.
 */
public static String  _updateneededicon() throws Exception{
ShopListStore._fonticon _neededicon = null;
int _displaycolor = 0;
_neededicon = (ShopListStore._fonticon)(mostCurrent._shopliststore.icon_list.Get((int)(mostCurrent._shopliststore.currentShoplist.iconIndex)));
_displaycolor = mostCurrent._shopliststore.getGroupColor(mostCurrent.activityBA,(int)(BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag())));
if (mostCurrent._neededtoggle.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
_displaycolor = mostCurrent._shopliststore.colorUnneededTint;};
mostCurrent._neededtoggle.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._shopliststore.createFontIconBitmap(mostCurrent.activityBA,_neededicon,_displaycolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36))).getObject()));
return "";
}
/**
 * The save, save-and-add and duplicate buttons follow name validity together; cancel and delete
 * are unaffected.
 */
public static String  _updatesavebuttons() throws Exception{
if (_validatename()) { 
mostCurrent._savebutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._savebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._duplicatebutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._duplicatebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._saveaddbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._saveaddbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
 }else {
mostCurrent._savebutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._savebutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
mostCurrent._duplicatebutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._duplicatebutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
mostCurrent._saveaddbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._saveaddbutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
 };
return "";
}
/**
 * Chains the buttons from right to left. If save-and-add starts at 600 and duplicate is 100 wide,
 * duplicate starts at 500, and a 100-wide delete button starts at 400.
 */
public static String  _setbuttonlocations() throws Exception{
// line the buttons up to the left of the rightmost visible save button
if (mostCurrent._saveaddbutton.getVisible()) { 
mostCurrent._duplicatebutton.setLeft((int) (mostCurrent._saveaddbutton.getLeft()-mostCurrent._duplicatebutton.getWidth()));
 }else {
mostCurrent._duplicatebutton.setLeft((int) (mostCurrent._savebutton.getLeft()-mostCurrent._duplicatebutton.getWidth()));
 };
mostCurrent._deletebutton.setLeft((int) (mostCurrent._duplicatebutton.getLeft()-mostCurrent._deletebutton.getWidth()));
return "";
}
/**
 * Places both note buttons at the bottom of the given height and sizes the notes field for the
 * collapsed or expanded view.
 */
public static String  _layoutnotes(int _height) throws Exception{
int _yadj = 0;
mostCurrent._inflatenotebutton.setTop((int) (_height-mostCurrent._inflatenotebutton.getHeight()));
mostCurrent._deflatenotebutton.setTop(mostCurrent._inflatenotebutton.getTop());
// The visible button marks the current view: inflate is visible while the notes are collapsed.
if (mostCurrent._inflatenotebutton.getVisible()) { 
// normal view: notes fill the space below the group panel
_yadj = (int) (mostCurrent._grouppanel.getTop()+mostCurrent._grouppanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
mostCurrent._notemet.setHint("Notes");
// Example at density 2: a group panel at top 300 with height 100 gives a top of 300 + 100 + 64 =
// 464, and a 1000-pixel height leaves 1000 - 464 - 32 = 504 for the notes.
mostCurrent._notemet.SetLayout(mostCurrent._namemet.getLeft(),_yadj,mostCurrent._namemet.getWidth(),(int) (_height-_yadj-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
mostCurrent._namemet.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._neededlabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._neededtoggle.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._quantitylabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._quantityspinner.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._titlepanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._grouplabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._grouppanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// expanded view: notes take the whole screen and the other fields are hidden
_yadj = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
mostCurrent._notemet.setHint("Expanded notes");
// Expanded notes run from 16 dip down to the full height, with no bottom margin.
mostCurrent._notemet.SetLayout(mostCurrent._namemet.getLeft(),_yadj,mostCurrent._namemet.getWidth(),(int) (_height-_yadj));
mostCurrent._namemet.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._neededlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._neededtoggle.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._quantitylabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._quantityspinner.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._titlepanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._grouplabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._grouppanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs once per process and sets the starting values of the static state, including the pending
 * snapshot.
 */
public static String  _process_globals() throws Exception{
_itemdeleted = anywheresoftware.b4a.keywords.Common.False;
_currentgroupid = (int) (0);
_returningfromgroups = false;
_highlighttext = "";
_pendingname = "";
_pendingnote = "";
_pendingneeded = false;
_pendingquantity = (int) (-1);
_pendinggroupid = (int) (-2);
_pendingcaptured = false;
_groupreturnpending = false;
return "";
}
/**
 * Starts the custom-quantity dialog as a resumable sub with a null parent.
 */
public static void  _promptforquantity() throws Exception{
ResumableSub_promptForQuantity rsub = new ResumableSub_promptForQuantity(null);
rsub.resume(processBA, null);
}
/**
 * Asks for a number and keeps only its digits. Values 1 to 9999 are accepted; anything else falls
 * back to the previous pending quantity. The result is selected, or appended when missing. Cancel
 * restores the previous selection.
 */
public static class ResumableSub_promptForQuantity extends BA.ResumableSub {
public ResumableSub_promptForQuantity(name.obrotec.dave.lister.edit_item parent) {
this.parent = parent;
}
name.obrotec.dave.lister.edit_item parent;
int _newquantity = 0;
anywheresoftware.b4a.agraham.dialogs2.InputDialog _quantitydialog = null;
Object _ro = null;
int _result = 0;
String _strippedtext = "";
int _tempindex = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_newquantity = (int) (0);
_quantitydialog = new anywheresoftware.b4a.agraham.dialogs2.InputDialog();
_quantitydialog.setHint("Enter a number");
_quantitydialog.setHintColor(parent.mostCurrent._shopliststore._color_hint);
_quantitydialog.setInputType(2);
// The object returned by ShowAsync is passed to WaitFor, so only this dialog's result resumes the
// sub.
_ro = _quantitydialog.ShowAsync("","How many? (1 - 9999)","OK","Cancel","",parent.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _ro);
this.state = 19;
return;
case 19:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 18;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 17;
}
break;

case 3:
this.state = 4;
// Non-digits are removed: "12a" becomes "12" and "abc" becomes "".
_strippedtext = parent.mostCurrent._shopliststore._keeponlycharacters(parent.mostCurrent.activityBA,_quantitydialog.getInput().trim(),"0123456789");
break;

// The length check runs first, so an empty string is never parsed. "0" and "10000" are rejected.
case 4:
this.state = 9;
// empty input counts as out of range
if (_strippedtext.length() > 0 && Double.parseDouble(_strippedtext) >= 1.0 && Double.parseDouble(_strippedtext) <= 9999.0) {
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_newquantity = (int) (Double.parseDouble(_strippedtext));
break;

case 8:
this.state = 9;
// On bad input the old pending quantity goes through the same lookup below.
_newquantity = _pendingquantity;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, must be 1 - 9999"),anywheresoftware.b4a.keywords.Common.False);
break;

case 9:
this.state = 10;
// A found entry gives an index of 0 or more; otherwise the value is appended.
_tempindex = parent.mostCurrent._quantityspinner.IndexOf(BA.NumberToString(_newquantity));
break;

case 10:
this.state = 15;
if (_tempindex >= 0) {
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
parent.mostCurrent._quantityspinner.setSelectedIndex(_tempindex);
break;

case 14:
this.state = 15;
// A new value goes after the "other" entry. Entering 7 adds "7" at the end of the list and selects
// it.
parent.mostCurrent._quantityspinner.Add(BA.NumberToString(_newquantity));
parent.mostCurrent._quantityspinner.setSelectedIndex((int) (parent.mostCurrent._quantityspinner.getSize()-1));
break;

case 15:
this.state = 18;
// The pending value is read back from the spinner, so it matches what is shown.
parent._pendingquantity = (int) (Double.parseDouble(parent.mostCurrent._quantityspinner.getSelectedItem()));
break;

case 17:
this.state = 18;
// On cancel the spinner still shows "other", so the previous pending quantity is selected again.
parent.mostCurrent._quantityspinner.setSelectedIndex(parent.mostCurrent._quantityspinner.IndexOf(BA.NumberToString(parent._pendingquantity)));
break;

case 18:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Confirms leaving without saving. The positive answer closes the form; any other answer keeps it
 * open.
 */
public static void  _prompttocancel() throws Exception{
ResumableSub_promptToCancel rsub = new ResumableSub_promptToCancel(null);
rsub.resume(processBA, null);
}
/**
 * State 0 shows the message and waits, 7 stores the answer, 1 branches, 3 closes, 5 stays, and 6
 * ends.
 */
public static class ResumableSub_promptToCancel extends BA.ResumableSub {
public ResumableSub_promptToCancel(name.obrotec.dave.lister.edit_item parent) {
this.parent = parent;
}
name.obrotec.dave.lister.edit_item parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Exit without saving?"),BA.ObjectToCharSequence("Heads up!"),"Discard changes & exit","Stay here","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 6;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// _closeform approves the exit, so the pause that follows discards the snapshot.
_closeform();
break;

case 5:
this.state = 6;
// stay on the form
_exitapproved = anywheresoftware.b4a.keywords.Common.False;
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Choosing "other" opens the number prompt. Any other choice becomes the pending quantity at once.
 */
public static String  _quantityspinner_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)(mostCurrent._shopliststore._text_other))) { 
_promptforquantity();
 }else {
_pendingquantity = (int) (Double.parseDouble(mostCurrent._quantityspinner.getSelectedItem()));
 };
return "";
}
/**
 * The default font is reset before measuring, so the narrow font stays only while the default font
 * overflows the field.
 */
public static String  _fixnamefont() throws Exception{
// switch to the narrow font when the name does not fit the field
mostCurrent._namemet.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
if ((anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,mostCurrent._namemet.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), mostCurrent._namemet.getTypeface())),(int) (mostCurrent._namemet.getTextSize()),mostCurrent._namemet.getWidth())))) { 
mostCurrent._namemet.setTypeface((android.graphics.Typeface)(mostCurrent._shopliststore._font_narrow.getObject()));
 };
return "";
}
/**
 * Refills the form from the snapshot, with highlighting, and clears the captured flag so the
 * snapshot is used only once.
 */
public static String  _restorependingvalues() throws Exception{
mostCurrent._namemet.setText((Object)(mostCurrent._shopliststore.buildHighlightedText(mostCurrent.activityBA,_pendingname,_highlighttext,anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._quantityspinner.setSelectedIndex(mostCurrent._quantityspinner.IndexOf(BA.NumberToString(_pendingquantity)));
_setgroup(_pendinggroupid);
_setneeded(_pendingneeded);
mostCurrent._notemet.setText((Object)(mostCurrent._shopliststore.buildHighlightedText(mostCurrent.activityBA,_pendingnote,_highlighttext,anywheresoftware.b4a.keywords.Common.False).getObject()));
_pendingcaptured = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Adds the item and persists it, then clears the edited id and switches to another mode. The
 * rebuilt form starts empty in the same group.
 */
public static String  _saveaddbutton_click() throws Exception{
_savenewitem();
mostCurrent._shopliststore.saveOnTheFly(mostCurrent.activityBA);
// The toast reads the name before the rebuild clears the field.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\""+mostCurrent._namemet.getText().trim()+"\" added to list"),anywheresoftware.b4a.keywords.Common.False);
_editmode = _mode_another;
// The group carries over to the next item through _resetfields.
_currentgroupid = (int)(BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag()));
mostCurrent._shopliststore.editItemId = mostCurrent._shopliststore._no_value;
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
_activity_resume();
return "";
}
public static String  _savebutton_click() throws Exception{
String _newname = "";
_newname = mostCurrent._namemet.getText().trim();
// Every mode except edit adds a new item. Edit marks the list changed only when a field differs,
// but always writes the item.
if (_editmode!=_mode_edit) { 
_savenewitem();
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
 }else {
if (_hasunsavedchanges()) { 
mostCurrent._shopliststore.listChanged = anywheresoftware.b4a.keywords.Common.True;
 };
_saveitem(_newname);
 };
// Approving the exit makes the coming pause discard the snapshot instead of capturing the form.
_exitapproved = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._mainneedsrefresh = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return "";
}
/**
 * Snapshots the form into the pending fields. It is called from _activity_pause when the exit is
 * not approved.
 */
public static String  _captureformvalues() throws Exception{
_pendingname = mostCurrent._namemet.getText().trim();
_pendingneeded = mostCurrent._neededtoggle.getChecked();
// "other" is not a number, so in that case the previous pending quantity is kept.
if (mostCurrent._quantityspinner.getSelectedItem().equals(mostCurrent._shopliststore._text_other)==anywheresoftware.b4a.keywords.Common.False) { 
_pendingquantity = (int) (Double.parseDouble(mostCurrent._quantityspinner.getSelectedItem()));
 };
_pendinggroupid = (int)(BA.ObjectToNumber(mostCurrent._groupnamelabel.getTag()));
// Unlike the name, the note is captured untrimmed.
_pendingnote = mostCurrent._notemet.getText();
_pendingcaptured = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Blank form: empty name and note, first spinner entry (1), needed on, and the group taken from
 * _currentgroupid.
 */
public static String  _resetfields() throws Exception{
mostCurrent._namemet.setText((Object)(""));
mostCurrent._quantityspinner.setSelectedIndex((int) (0));
_pendingquantity = (int) (Double.parseDouble(mostCurrent._quantityspinner.getSelectedItem()));
_setgroup(_currentgroupid);
_setneeded(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._notemet.setText((Object)(""));
return "";
}
/**
 * Starts the field-filling sub. Its work runs synchronously up to the final 50 ms sleep.
 */
public static void  _setfieldvalues() throws Exception{
ResumableSub_setFieldValues rsub = new ResumableSub_setFieldValues(null);
rsub.resume(processBA, null);
}
/**
 * Fills the fields by precedence: the snapshot first, then a reset for new or another, a copy for
 * duplicate, and the stored item for edit. It then fixes the font, applies any group-editor
 * choice, and after 50 ms puts the note cursor at the start.
 */
public static class ResumableSub_setFieldValues extends BA.ResumableSub {
public ResumableSub_setFieldValues(name.obrotec.dave.lister.edit_item parent) {
this.parent = parent;
}
name.obrotec.dave.lister.edit_item parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The note field's link mask is set before any text goes into it.
parent.mostCurrent._shopliststore.applyAutoLinkMask(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._notemet.getObject()))),(int) (15));
break;

case 1:
this.state = 14;
// A captured snapshot wins over every mode, so values typed before a pause are not overwritten.
if (parent._pendingcaptured) { 
this.state = 3;
}else if (parent._editmode==parent._mode_new || parent._editmode==parent._mode_another) {
this.state = 9;
}else if (parent._editmode==parent._mode_duplicate) {
this.state = 11;
}else {
this.state = 13;
}
break;

case 3:
this.state = 4;
parent._restorependingvalues();
break;

case 4:
this.state = 7;
if (parent._editmode==parent._mode_edit) {
this.state = 6;
}
break;

case 6:
this.state = 7;
// In edit mode _currentitem is reloaded after a restore, so change detection compares against the
// stored item, not the form.
parent.mostCurrent._currentitem = parent.mostCurrent._shopliststore.getItemFromID(parent.mostCurrent.activityBA,parent.mostCurrent._shopliststore.editItemId,parent.mostCurrent._shopliststore.currentShoplist);
break;

case 7:
this.state = 14;
break;

case 9:
this.state = 14;
parent._resetfields();
break;

case 11:
this.state = 14;
// The copy suffix goes on the name already in the field, which matches the item just saved.
parent.mostCurrent._namemet.setText((Object)(parent.mostCurrent._namemet.getText()+" copy"));
parent._selectquantityindex();
parent._setgroup(parent.mostCurrent._currentitem.groupID);
parent._setneeded(parent.mostCurrent._currentitem.needed);
parent.mostCurrent._notemet.setText((Object)(parent.mostCurrent._currentitem.note));
// the copy is a new item from now on
parent.mostCurrent._shopliststore.editItemId = parent.mostCurrent._shopliststore._no_value;
// From here on the form behaves as a new item, and _hasunsavedchanges takes its new-item branch.
parent.mostCurrent._currentitem = (ShopListStore._shopitem) (anywheresoftware.b4a.keywords.Common.Null);
break;

case 13:
this.state = 14;
parent.mostCurrent._currentitem = parent.mostCurrent._shopliststore.getItemFromID(parent.mostCurrent.activityBA,parent.mostCurrent._shopliststore.editItemId,parent.mostCurrent._shopliststore.currentShoplist);
parent._restoreitemfields();
break;

case 14:
this.state = 15;
// The font check runs after any text change so the final name decides the typeface.
parent._fixnamefont();
break;

case 15:
this.state = 18;
// The group editor's choice is applied after the restore, so it overrides the group in the
// snapshot.
if (parent._groupreturnpending) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
parent._setgroup(parent.mostCurrent._groups._selectedgroupid);
parent._currentgroupid = parent.mostCurrent._groups._selectedgroupid;
parent._updateneededicon();
parent._groupreturnpending = anywheresoftware.b4a.keywords.Common.False;
break;

case 18:
this.state = -1;
// After 50 ms the note cursor moves to the start of the text.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (50));
this.state = 19;
return;
case 19:
this.state = -1;
parent.mostCurrent._notemet.setSelectionStart((int) (0));
break;

            }
        }
    }
}
/**
 * Shows the group named by the ID, storing the ID in the label's tag, which save and change
 * detection read.
 */
public static String  _setgroup(int _newgroupid) throws Exception{
ShopListStore._shopgroup _group = null;
int _padtop = 0;
int _padleft = 0;
_group = mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,_newgroupid);
// Padding depends on the layout size. For example, small uses 44 dip on the left and raises the
// folder icon 10 dip above the label top; an unknown size uses 0 for both.
switch (BA.switchObjectToInt(mostCurrent._shopliststore.layoutSize,mostCurrent._shopliststore._layout_size_small,mostCurrent._shopliststore._layout_size_normal,mostCurrent._shopliststore._layout_size_large)) {
case 0: {
_padtop = (int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_padleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44));
 break; }
case 1: {
_padtop = (int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_padleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
 break; }
case 2: {
_padtop = (int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_padleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52));
 break; }
default: {
_padtop = (int) (0);
_padleft = (int) (0);
 break; }
}
;
// leave room on the left of the group name for the folder icon
mostCurrent._groupnamelabel.setPadding(new int[]{_padleft,(int) (0),(int) (0),(int) (0)});
mostCurrent._groupfolderlabel.setTop((int) (mostCurrent._groupnamelabel.getTop()+_padtop));
// The folder icon takes the group's colour and the label's height.
mostCurrent._groupfolderlabel.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._shopliststore.createShadowedGlyphBitmap(mostCurrent.activityBA,mostCurrent._shopliststore._icon_group,mostCurrent._shopliststore.getGroupColor(mostCurrent.activityBA,_group.ID),(int) (mostCurrent._shopliststore.textSizeIcon+2),mostCurrent._groupnamelabel.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._groupnamelabel.setText(BA.ObjectToCharSequence(_group.name));
mostCurrent._groupnamelabel.setTag((Object)(_group.ID));
return "";
}
/**
 * Selects the index that matches the item's quantity, relying on the list order built by
 * _populatequantityspinner. For example, 8 selects index 6.
 */
public static String  _selectquantityindex() throws Exception{
switch (BA.switchObjectToInt(mostCurrent._currentitem.quantity,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (8),(int) (10),(int) (12))) {
case 0: {
mostCurrent._quantityspinner.setSelectedIndex((int) (0));
 break; }
case 1: {
mostCurrent._quantityspinner.setSelectedIndex((int) (1));
 break; }
case 2: {
mostCurrent._quantityspinner.setSelectedIndex((int) (2));
 break; }
case 3: {
mostCurrent._quantityspinner.setSelectedIndex((int) (3));
 break; }
case 4: {
mostCurrent._quantityspinner.setSelectedIndex((int) (4));
 break; }
case 5: {
mostCurrent._quantityspinner.setSelectedIndex((int) (5));
 break; }
case 6: {
mostCurrent._quantityspinner.setSelectedIndex((int) (6));
 break; }
case 7: {
mostCurrent._quantityspinner.setSelectedIndex((int) (7));
 break; }
case 8: {
mostCurrent._quantityspinner.setSelectedIndex((int) (8));
 break; }
// Any other quantity, for example 7, is appended and selected.
default: {
// quantity not in the standard list: append it and select it
mostCurrent._quantityspinner.Add(BA.NumberToString(mostCurrent._currentitem.quantity));
mostCurrent._quantityspinner.setSelectedIndex((int) (mostCurrent._quantityspinner.getSize()-1));
 break; }
}
;
// The pending quantity follows the selection, so a later cancel in the prompt restores it.
_pendingquantity = (int) (Double.parseDouble(mostCurrent._quantityspinner.getSelectedItem()));
return "";
}
/**
 * Sizes the field text from the store's sizes divided by accessibilityScale, and sets colours and
 * input types.
 */
public static String  _applyfieldstyles() throws Exception{
mostCurrent._namemet.setTextSize((float) ((mostCurrent._shopliststore.textSizeItem+2)/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._namemet.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._namemet.setHintColor(mostCurrent._shopliststore._color_hint);
mostCurrent._namemet.setWithSuggestions(anywheresoftware.b4a.keywords.Common.True);
// The name field's input type combines two flag values with a bitwise OR.
mostCurrent._namemet.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or((int) (1),(int) (16384)));
mostCurrent._neededlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._neededlabel.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._neededlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._neededtoggle.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._neededtoggle.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._neededtoggle.setTextOff(BA.ObjectToCharSequence(""));
mostCurrent._neededtoggle.setTextOn(BA.ObjectToCharSequence(""));
mostCurrent._quantitylabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._quantitylabel.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._quantitylabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._quantityspinner.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._quantityspinner.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._notemet.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._notemet.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._notemet.setHintColor(mostCurrent._shopliststore._color_hint);
mostCurrent._notemet.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or((int) (1),mostCurrent._shopliststore._sentence_case));
mostCurrent._grouplabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._grouplabel.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._grouplabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._groupnamelabel.setColor(mostCurrent._shopliststore.colorBackground2Tint);
mostCurrent._groupnamelabel.setTextSize((float) (mostCurrent._shopliststore.textSizeItem/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._groupnamelabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._groupexpandlabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item3/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._groupexpandlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._inflatenotebutton.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._inflatenotebutton.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._inflatenotebutton.setTextSize(mostCurrent._cancelbutton.getTextSize());
// The note buttons start at the bottom of the activity. _layoutnotes later moves them for the
// keyboard.
mostCurrent._inflatenotebutton.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._inflatenotebutton.getHeight()));
mostCurrent._deflatenotebutton.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._deflatenotebutton.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._deflatenotebutton.setTextSize(mostCurrent._cancelbutton.getTextSize());
mostCurrent._deflatenotebutton.setTop(mostCurrent._inflatenotebutton.getTop());
return "";
}
/**
 * Fills every field from _currentitem, with the search text highlighted in the name and note.
 */
public static String  _restoreitemfields() throws Exception{
mostCurrent._namemet.setText((Object)(mostCurrent._shopliststore.buildHighlightedText(mostCurrent.activityBA,mostCurrent._currentitem.name,_highlighttext,anywheresoftware.b4a.keywords.Common.False).getObject()));
_selectquantityindex();
_setgroup(mostCurrent._currentitem.groupID);
_setneeded(mostCurrent._currentitem.needed);
mostCurrent._notemet.setText((Object)(mostCurrent._shopliststore.buildHighlightedText(mostCurrent.activityBA,mostCurrent._currentitem.note,_highlighttext,anywheresoftware.b4a.keywords.Common.False).getObject()));
return "";
}
/**
 * Colours and sizes the title bar and its buttons from the store, then shows or hides buttons by
 * mode.
 */
public static String  _applystyles() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._titlepanel.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._titlelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._titlelabel.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._cancelbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._cancelbutton.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._savebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._savebutton.setTextSize(mostCurrent._cancelbutton.getTextSize());
mostCurrent._savebutton.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._saveaddbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._saveaddbutton.setTextSize(mostCurrent._cancelbutton.getTextSize());
mostCurrent._saveaddbutton.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._duplicatebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
// The duplicate label is drawn 4 units smaller than the other toolbar buttons.
mostCurrent._duplicatebutton.setTextSize((float) (mostCurrent._cancelbutton.getTextSize()-4.0F));
mostCurrent._duplicatebutton.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
mostCurrent._deletebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._deletebutton.setTextSize(mostCurrent._cancelbutton.getTextSize());
mostCurrent._deletebutton.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
// new items can be saved and followed by another; existing items can be deleted
switch (BA.switchObjectToInt(_editmode,_mode_new,_mode_another,_mode_duplicate)) {
case 0: 
case 1: 
case 2: {
mostCurrent._saveaddbutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._duplicatebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deletebutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
mostCurrent._saveaddbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._duplicatebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._deletebutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
// Must follow the visibility changes, because positions depend on whether save-and-add is visible.
_setbuttonlocations();
_settooltips();
return "";
}
/**
 * Reads a theme id from theme.txt in the app files directory into starter._theme_value. It runs
 * before super.onCreate so that setTheme takes effect before any view exists.
 */
public void _onCreate() {
    try {
			// A file that does not hold an integer makes parseInt throw, and the exception is
			// rethrown unchecked.
			if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
				starter._theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
			} 
		} catch(Exception ex) {
    	throw new RuntimeException(ex);
    }
    
   	// 0 leaves the manifest theme in place.
   	if (starter._theme_value != 0) {
   		setTheme(starter._theme_value);
   	}
    
	}
}
