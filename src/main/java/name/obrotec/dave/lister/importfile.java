/*
 * Shows the CSV files in the app's external folder and starts an import of the one the user taps.
 * The Android lifecycle is routed to subs through a process-wide BA built once and a per-instance
 * activityBA built after the first layout pass. The static mostCurrent points at the instance in
 * front, and the static subs reach their views through it. Each resume rebuilds the file buttons
 * and reapplies colours. A tap stores the file name, the pending list name and the import mode in
 * shared modules and opens edit_list, and _finishonresume lets this screen close itself when the
 * user returns.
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

public class importfile extends Activity implements B4AActivity{
	/**
	 * The instance in front, set in onCreate and onResume and cleared by a real pause. The static
	 * subs read every view through it, and posted tasks compare against it to detect that they are
	 * out of date.
	 */
	public static importfile mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a size, and reset by each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate and kept for the process; all events and hooks go through it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout; onResume uses that to tell whether create has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu; null while nothing was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A paused instance that was not finishing, kept so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but leaves this activity current and unpaused.
     */
    public static boolean dontPause;

	/**
	 * Returns the class itself, so callers can name this activity without an instance.
	 */
	public static Class<?> getObject() {
		return importfile.class;
	}
	private Boolean onKeySubExist = null;
	/**
	 * null until the first key release, then caches whether activity_keyup exists.
	 */
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved theme is applied first, before any view of this activity exists.
		_onCreate();
		super.onCreate(savedInstanceState);
        // Set early, so pending WaitForLayout or ResumeMessage tasks of an older instance see they
        // are no longer current.
        mostCurrent = this;
		// processBA lives for the whole process and is built only once. Every later instance
		// reuses it and finishes the instance it replaces.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.importfile");
			// The sub table is loaded by reflection from this class once; later instances reuse
			// processBA and its table.
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        // The device density is handed to BALayout for its scaling.
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The older instance is finished only when it still exists and is not this same
			// object.
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (importfile).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage marks it resumed.
        processBA.setActivityPaused(true);
        // The hook's result is ignored here. Only onCreateOptionsMenu, onKeyDown and onKeyUp let a
        // hook take over.
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// The window feature has to be requested before setContentView below, or Android
        	// throws.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The shared weak reference is cleared until afterFirstLayout sets it, so nothing reaches
        // the previous instance's BA in the meantime.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for this instance, so the posted WaitForLayout waits for this layout's first pass.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns false, the layout wait is not posted from here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Builds the per-instance BA and raises the create and first resume events once the root
	 * layout has a size.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending. Only the
        // current one may build the activity BA and raise create.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.importfile");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The wrapper's event prefix "activity" is why the activity's subs are named activity_*.
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.importfile", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before this activity's globals; _globals then creates the view
        // wrappers that LoadLayout in _activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (importfile) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is true only for the first create in this process. Later instances pass false to
		// activity_create.
		isFirst = false;
		// activity_create may have finished this activity or started another one. Resume is raised
		// only if this one is still current.
		if (this != mostCurrent)
			return;
        // Resume is raised here, not in onResume, because activityBA is still null the first time
        // onResume runs.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (importfile) Resume **");
        // On this first resume, _activity_resume builds the file list for the first time.
        processBA.raiseEvent(null, "activity_resume");
	    if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// invalidateOptionsMenu is called by reflection. A failure only prints the stack
				// trace.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are only collected here; they become real menu entries when Android asks for the menu.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // The home button is enabled only when a home-click sub exists. The reflective
                // call failing only logs the error.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the normal menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false means Android shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items with addToBar set are shown in the bar, and only from SDK 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Click events are named by the item's event name, lowercased with BA.cul, plus
			// "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		// True makes Android show the menu built above.
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id is routed to activity_actionbarhomeclick. Every other item goes to the
    // default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always true, so the menu is shown; the hook may change it first.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only notify hooks; no event is raised.
  */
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
       // The focus event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event with the item's title as sender.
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
		// A hook that returns true consumes the key before any sub is asked.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Whether the keypress sub exists is looked up once per instance and cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Without activity_keypress, every key gets Android's default handling.
		if (onKeySubExist) {
			// From SDK 18, Back is handled by a posted task and reported as handled right away.
			// The event's result then decides whether to finish.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				// The sub runs after onKeyDown has already reported Back as consumed, and
				// runDirectly then finishes the activity if the sub returned false.
				BA.handler.post(hk);
				return true;
			}
			else {
				// For other keys, and for Back before SDK 18, the sub runs inline and its result
				// decides at once.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either posted with kc or inline through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the key was consumed. A false result for Back finishes
			// the activity. Any other key with false passes through to the default handling.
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
		// Without activity_keyup, every key release goes to Android's default handling.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with keypress, null or true consumes the key-up.
			if (res == null || res == true)
				return true;
		}
        return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later GetStartingIntent calls see the new intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run. A pause before that raises no event.
        if (_activity == null)
            return;
        // A replaced instance pausing late must not raise pause for the current one.
        if (this != mostCurrent)
			return;
		// Open dialogs are dismissed before activity_pause runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but the activity stays current and
        // unpaused.
        if (!dontPause)
            BA.LogInfo("** Activity (importfile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (importfile) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout tasks stop
            // without acting.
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
		// Clearing this stops a later onCreate from finishing an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // This instance becomes current again, which lets its own ResumeMessage pass the check in
        // run.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume is posted, not raised inline, and ResumeMessage checks that this instance is
        // still current when it runs.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// mostCurrent was just set to this instance, so the message is tied to it.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // processBA handles the result first. The hook then receives only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises activity_resume for one instance, posted from onResume.
     */
    private static class ResumeMessage implements Runnable {
    	/**
    	 * The weak reference lets a queued message run without keeping a destroyed activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}

		public void run() {
            // The resume is dropped if the activity paused or was replaced between posting and
            // running.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            // The activity is unpaused before the event, so the sub sees it as running.
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (importfile) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One activity_permissionresult event is raised per permission, paired with whether that
		// entry was granted. This relies on grantResults having the same length as permissions.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], (grantResults[i] == PackageManager.PERMISSION_GRANTED)};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
	/**
	 * Runs _globals, which creates fresh view wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// The package's main class is called by name. Any failure, including a missing class
			// or method, is rethrown unchecked.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Process-wide flag. When _activity_resume finds it true, it clears it and closes this screen.
 */
public static boolean _finishonresume = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _explainlabel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _filesv = null;
/**
 * Module references; _shopliststore supplies colours, text sizes and the shared import settings.
 */
public name.obrotec.dave.lister.main _main = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.groups _groups = null;
public name.obrotec.dave.lister.globalsettings _globalsettings = null;
public name.obrotec.dave.lister.importsimpleadvanced _importsimpleadvanced = null;
public name.obrotec.dave.lister.backup _backup = null;
public name.obrotec.dave.lister.restore _restore = null;
public name.obrotec.dave.lister.backupservice _backupservice = null;
public name.obrotec.dave.lister.share _share = null;
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public name.obrotec.dave.lister.starter _starter = null;
public name.obrotec.dave.lister.httputils2service _httputils2service = null;
/**
 * Loads the importfile layout into this instance and sets its text sizes. Colours and the file
 * list are left to _activity_resume, which afterFirstLayout raises right after create.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
mostCurrent._activity.LoadLayout("importfile",mostCurrent.activityBA);
_applytextsizes();
return "";
}
/**
 * Does nothing; colours and the file list are rebuilt on each resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// edit_list has imported the chosen file as a new list: go back to it
if (_finishonresume) { 
// Cleared before finishing, so the next time this screen opens it does not close at once.
_finishonresume = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
 };
// Reapplied on every resume, so new values in _shopliststore show when the user comes back.
_applycolors();
// listed again on every resume, so a file copied in meanwhile shows up
_listcsvfiles();
return "";
}
/**
 * Each view takes its colour from _shopliststore; the file buttons get theirs in _listcsvfiles.
 */
public static String  _applycolors() throws Exception{
mostCurrent._activity.setColor(mostCurrent._shopliststore.colorBackgroundTint);
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
mostCurrent._cancelbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._titlelabel.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._explainlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
mostCurrent._filesv.getPanel().setColor(mostCurrent._shopliststore.colorBackgroundTint);
return "";
}
public static String  _applytextsizes() throws Exception{
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._explainlabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
// The cancel button is wrapped as a plain view so setTooltip can take it.
mostCurrent._shopliststore.setTooltip(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._cancelbutton.getObject())),"Cancel");
return "";
}
public static String  _cancelbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _filebutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _filename = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// Sender is the file button that was tapped; all the file buttons share the fileButton event.
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Each file button carries its file name in its tag; csvDirectory already names the folder.
_filename = BA.ObjectToString(_b.getTag());
mostCurrent._shopliststore.csvFileName = _filename;
// edit_list's import mode names the new list after the file, without ".csv"
mostCurrent._edit_list._pendingname = _filename.substring((int) (0),(int) (_filename.length()-4));
// Tells edit_list to import from csvFileName rather than edit an existing list.
mostCurrent._shopliststore.editListMode = mostCurrent._shopliststore._edit_list_import;
// This screen stays below edit_list: a cancelled import comes back here, a saved one sets
// _finishonresume.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._edit_list.getObject()));
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each instance; LoadLayout in _activity_create connects them to the layout's
// views.
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._explainlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._filesv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
return "";
}
/**
 * Rebuilds the file buttons from scratch. It points csvDirectory at the folder, lists and sorts
 * its entries, adds one button per CSV name, then fits the explanation and the scroll view.
 */
public static String  _listcsvfiles() throws Exception{
int _margin = 0;
int _buttonheight = 0;
int _toppos = 0;
anywheresoftware.b4a.objects.collections.List _files = null;
String _filename = "";
anywheresoftware.b4a.objects.ButtonWrapper _filebutton = null;
anywheresoftware.b4a.objects.StringUtils _s = null;
_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
// The files are picked from the app's own external folder, which a file manager or a USB
// connection can reach. csvDirectory names it until _importfile repoints it to its copy.
mostCurrent._shopliststore.csvDirectory = mostCurrent._shopliststore.permissions.GetSafeDirDefaultExternal("");
_files = new anywheresoftware.b4a.objects.collections.List();
// ListFiles gives names only, folders included, which is why each name is tested below.
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._shopliststore.csvDirectory);
// True sorts ascending and ignores case, so A.csv, b.csv, C.csv keep that order.
_files.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
// Old buttons are removed, so repeated resumes do not stack them.
mostCurrent._filesv.getPanel().RemoveAllViews();
_toppos = _margin;
{
final BA.IterableList group1 = _files;
final int groupLen1 = group1.getSize();
int index1 = 0;
for (; index1 < groupLen1;index1++ ){
_filename = BA.ObjectToString(group1.Get(index1));
// one button per CSV file, in name order
if (_filename.toLowerCase().endsWith(".csv")) { 
_filebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_filebutton.Initialize(mostCurrent.activityBA,"fileButton");
_filebutton.setText(BA.ObjectToCharSequence(_filename));
// The tag carries the name to _filebutton_click.
_filebutton.setTag((Object)(_filename));
// Same size as the explanation text, which _applytextsizes set.
_filebutton.setTextSize(mostCurrent._explainlabel.getTextSize());
_filebutton.setColor(mostCurrent._shopliststore.colorPrimaryTint);
_filebutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._filesv.getPanel().AddView((android.view.View)(_filebutton.getObject()),_margin,_toppos,(int) (mostCurrent._activity.getWidth()-2*_margin),_buttonheight);
// Example with margin 16 and height 48: buttons at 16, 80 and 144, and _toppos ends at 208.
_toppos = (int) (_toppos+_buttonheight+_margin);
 };
 }
};
// The panel's height sets how far the scroll view can scroll; it ends one margin below the last
// button.
mostCurrent._filesv.getPanel().setHeight(_toppos);
// Only CSV buttons are added, so the view count is the number of CSV files.
if (mostCurrent._filesv.getPanel().getNumberOfViews()>0) { 
mostCurrent._explainlabel.setText(BA.ObjectToCharSequence("Choose the CSV file to import. The files are in this folder:"+"\n"+mostCurrent._shopliststore.csvDirectory));
 }else {
mostCurrent._explainlabel.setText(BA.ObjectToCharSequence("No CSV file found. Copy your CSV file into this folder, then come back to this screen:"+"\n"+mostCurrent._shopliststore.csvDirectory));
 };
// the file list fills the space under the explanation
_s = new anywheresoftware.b4a.objects.StringUtils();
// Measured at the label's current width, so the whole folder path fits however it wraps.
mostCurrent._explainlabel.setHeight(_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._explainlabel.getObject()),BA.ObjectToCharSequence(mostCurrent._explainlabel.getText())));
// The scroll view starts right below the explanation and takes the rest of the activity's height.
mostCurrent._filesv.SetLayout((int) (0),(int) (mostCurrent._explainlabel.getTop()+mostCurrent._explainlabel.getHeight()),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-(mostCurrent._explainlabel.getTop()+mostCurrent._explainlabel.getHeight())));
return "";
}
/**
 * _finishonresume starts false for the process.
 */
public static String  _process_globals() throws Exception{
_finishonresume = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Reads the theme id saved in theme.txt into starter._theme_value and applies it; onCreate calls
 * it before super.onCreate.
 */
public void  _onCreate() {
try {
// Without the file, starter._theme_value keeps the value it already had.
if (anywheresoftware.b4a.keywords.Common.File.Exists(getFilesDir().toString(),"theme.txt")) { 
// theme.txt must hold a plain integer. A parse or read failure is rethrown unchecked.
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
/**
 * Does nothing.
 */
public static void  _msgbox_result(int _retval) throws Exception{
}
static class WaitForLayout implements Runnable {
public void run() {
if (afterFirstLayout)
    return;
// A pending poll may run after the activity has paused or been replaced. In that case it stops and
// does nothing.
if (mostCurrent == null)
    return;
    
// Width is 0 until the first layout pass. Polling every 5 ms until it is set means activity_create
// always sees real view sizes.
if (mostCurrent.layout.getWidth() == 0) {
    BA.handler.postDelayed(this, 5);
    return;
}
// Pinning the layout params to the measured size keeps later layout changes from resizing the root
// view.
mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
// Set before calling afterFirstLayout, so any other pending poll returns at once.
afterFirstLayout = true;
mostCurrent.afterFirstLayout();
}
}
}
