/*
 * Runs the main checklist screen of the app: an Android activity that shows the current list in
 * EDIT or USE mode, with a drawer of lists, search, a notes panel, batch selection and guided
 * tips. The lifecycle overrides keep mostCurrent and processBA up to date and raise named events
 * (globals, activity_create, activity_resume, activity_pause) whose static handlers do the work
 * through mostCurrent's views. Startup runs in order: onCreate, WaitForLayout polling,
 * afterFirstLayout, then create and resume. List data lives in ShopListStore; _updateshoplistview
 * rebuilds the list view, whose row creators and fillers are called back by name, and dialogs run
 * as ResumableSub state machines.
 */
package name.obrotec.dave.lister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.actionbarhelper.PopupMenuWrapper;
import de.amberhome.navdrawer.NavigationDrawer;
import de.amberhome.navdrawer.SlideDrawableWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;

/**
 * Activity whose UI state sits in static fields and in the instance held by mostCurrent, so the
 * static handlers below reach views only through mostCurrent.
 *
 * Shopping-list screen. The static handlers reach the current screen's views and fields through
 * mostCurrent.
 *
 * The static methods reach views only through mostCurrent, so they need a current activity whose
 * views are already initialised.
 *
 * Activity for the item list. The ResumableSub classes below run as state machines: each resume
 * call steps through cases until one returns to wait for a dialog or a sleep, and state -1 ends
 * the routine.
 */
public class main extends Activity implements B4AActivity {
    /**
     * When set, the next pause saves every list with saveAllShoplists and closes the search. It
     * then skips remembering the scroll position and the search text.
     */
    public static boolean _listschanged;
    public static boolean _restorepending;
    public static List _datalist;
    /**
     * Counts creations after the first one in this process; _activity_create adds one whenever
     * firsttime is false.
     */
    public static int _createcount;
    public static boolean _batchvisible;
    /**
     * Holds the active filter, or ShopListStore._no_value for none. Back clears a filter before it
     * lets the screen close.
     */
    public static int _activefilter;
    /**
     * Search text kept by a pause that found no list changes; the resume puts it back when the
     * search was left open.
     */
    public static String _savedsearchtext = "";
    /**
     * Number of lists when the last resume ended. A pause that finds a different count, because a
     * list was added or deleted in between, saves every list instead of calling saveIfNeeded.
     */
    public static int _savedlistcount;
    /**
     * Index of the edit tip to show again after a pause, or -1 for none. After a pause at most one
     * of this and _usetipsindex is 0 or more, because the pause sets the other one to -1.
     */
    public static int _edittipsindex;
    /**
     * Same as _edittipsindex, for the USE tips; _usetips_onhide resets it to -1.
     */
    public static int _usetipsindex;
    /**
     * While true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * The instance whose views the static handlers use. onCreate and onResume set it and onPause
     * clears it unless dontPause is set, so between a pause and the next resume it is null.
     */
    public static main mostCurrent;
    /**
     * A paused instance that was not finishing. When onCreate runs for a new instance while
     * processBA already exists, the activity held here is finished; onDestroy drops the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Built by the first onCreate in the process and reused by later instances, so the handler
     * lookups and hooks survive activity restarts.
     */
    public static BA processBA;
    /**
     * Created in afterFirstLayout; onPause returns at once while it is still null.
     */
    ActivityWrapper _activity;
    /**
     * Per-instance object passed to views and store calls. It is null until afterFirstLayout,
     * which is why onResume posts a ResumeMessage only once it exists.
     */
    BA activityBA;
    /**
     * Tip sequences for EDIT and USE; _globals creates them and activity_create initialises them
     * with the prefixes "editTips" and "useTips".
     */
    public dotips _edittips = null;
    public dotips _usetips = null;
    /**
     * The item list. _updateshoplistview clears and refills it, and the row creators and fillers
     * below work on its row panels.
     */
    public UltimateListViewWrapper _listulv = null;
    /**
     * Search box; its text is what searchMatch compares each item name and note against.
     */
    public MaskedEditTextWrapper _searchmet = null;
    /**
     * Keyboard helper, initialised with the event prefix "kb" in activity_create.
     */
    public IME _keyboard = null;

    /**
     * Runnable that onResume posts to raise activity_resume. It holds its activity weakly and does
     * nothing when, by the time it runs, that activity is no longer mostCurrent, for example after
     * a pause or a newer instance came between posting and running.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            // Marks the activity as active again before the resume handler runs.
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before afterFirstLayout has built _activity there is nothing to pause or report.
        if (_activity == null) {
            return;
        }
        // An older instance must not raise events for, or clear the state of, the newer instance
        // that replaced it.
        if (this != mostCurrent) {
            return;
        }
        // Any open message box is closed before the pause handler runs.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // isFinishing becomes the userclosed argument of _activity_pause, so the handler can
            // tell a close from a move to the background.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause set, mostCurrent stays so the handlers keep reaching their views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered; a later onCreate finishes it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance must not be finished again by the next onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before posting, so the posted ResumeMessage finds this instance current.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null; afterFirstLayout raises activity_resume
        // itself in that case.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
              Intent data) {
              // The result reaches processBA before the hooks see it.
              processBA.onActivityResult(requestCode, resultCode, data);
              processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
              }

    /**
     * True until the first activity_create of the process has been raised. It becomes that event's
     * firsttime argument and, being static, stays false for later instances.
     */
    static boolean isFirst = true;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Cached answers to whether handlers for activity_keypress and activity_keyup exist; null
     * until the first key event asks.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * The class object that calls such as StartActivity and CallSubDelayed take as the target for
     * this activity.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied first, before any view of this activity exists.
        _onCreate();
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA, loads its handler table from this
        // class and records the display density for layouts.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout has built the views and raised create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // The window feature has to be requested before setContentView below.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The shared reference to the old activityBA is cleared until afterFirstLayout stores the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        // Root layout; WaitForLayout waits until it has a measured size.
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that the WaitForLayout posted for this instance runs the first-layout step
        // again.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns false, the starter service runs the layout wait once it
        // has been created.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    private void afterFirstLayout() {
        // Only the current instance may build the activity BA and raise create.
        if (this != mostCurrent)
            return;
        // Built only now, once the root layout has a size, so that views created in
        // activity_create are laid out against it.
        activityBA = new BA(this, layout, processBA, "name.obrotec.dave.lister", "name.obrotec.dave.lister.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode gets extra events; SHELL is raised only for the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process (initializeProcessGlobals keeps a flag), while the
        // instance globals run for every instance, before activity_create uses the wrappers they
        // create.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared right after this, so only the first raise in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have finished this activity or started another one.
        if (this != mostCurrent)
            return;
        // The onResume that ran at startup found activityBA null and posted nothing, so the resume
        // is raised here instead.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On SDK 11 and above invalidateOptionsMenu is called by reflection, so the menu is
        // rebuilt with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Items collected here become real menu entries in onCreateOptionsMenu; the list is created on
     * first use.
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
            // The action bar home button is enabled, by reflection, only when a handler for
            // activity_actionbarhomeclick exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items added, Android shows no options menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises its lower-cased event name with "_click" appended, through
            // B4AMenuItemsClickListener.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item goes to activity_actionbarhomeclick.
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
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        // Always returns true, so the menu is shown after the hook has had its chance to change
        // it.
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
        // The event is raised only when a handler exists, with the focus flag as its argument.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before the handlers see it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // Looked up once per instance and then cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From SDK 18, Back is handled by a posted task and reported as handled right away.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled at once; when the handler reports the key handled, the
                // system default is skipped.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        // Keys that no handler took get the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null handler result counts as handled, like true.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the activity's intent so later getIntent calls see the new one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    private static void initializeGlobals() {
        // Raises the event whose handler is _globals, which creates the per-instance wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

	    @Override
	    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
	        final int[] grantResults) {
	    	// One activity_permissionresult event is raised per permission, with its name and
	    	// whether its grant result is 0, the value of PackageManager.PERMISSION_GRANTED.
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
	 * True when any of the app's activities listed here has a current instance, that is one that
	 * has resumed and not yet paused.
	 */
	public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (edit_item.mostCurrent != null);
vis = vis | (edit_list.mostCurrent != null);
vis = vis | (groups.mostCurrent != null);
vis = vis | (globalsettings.mostCurrent != null);
vis = vis | (importsimpleadvanced.mostCurrent != null);
vis = vis | (importfile.mostCurrent != null);
vis = vis | (backup.mostCurrent != null);
vis = vis | (restore.mostCurrent != null);
vis = vis | (share.mostCurrent != null);
		return vis;}

    /**
     * Handler for activity_create. The first creation of the process starts the undo list of
     * ticked items; later creations only count themselves.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        if (_firsttime) {
            _tickeditems.Initialize();
        } else {
            _createcount++;
        }
        // Keyboard height changes are reported through this instance's activityBA.
        mostCurrent._keyboard.Initialize("kb");
        mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
        // The lists are loaded again; the start's load status, found before a bad file was set
        // aside, is kept for the resume's dialog.
        int status = ShopListStore.masterLoadStatus;
        ShopListStore.loadExistingData(mostCurrent.activityBA);
        ShopListStore.masterLoadStatus = (int) Common.Max(status, ShopListStore.masterLoadStatus);
        // The drawer loads the layout "main" into its content panel, so it comes before the views.
        _setupnavigationdrawer();
        // _setupviews loads the theme colours, which the menu and list styling read next.
        _setupviews();
        _addlistlayouts();
        _setupmenu();
        _clearfilter();
        // A version update shows its notice here, before the tips are set up.
        if (ShopListStore.versionStatus == ShopListStore._app_new_version) {
            _shownewversioninfo();
        }
        // Tips are initialised last, against the views loaded above; the prefix "useTips" pairs
        // with _usetips_onhide.
        mostCurrent._edittips._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity, "editTips");
        mostCurrent._usetips._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity, "useTips");
        return "";
    }

    /**
     * Handler for key presses. For Back it closes one thing per press in a fixed order: edit tips,
     * use tips, drawer, search panel, batch mode, filter. Returning true consumes the key;
     * returning false for Back lets HandleKeyDelayed finish the activity.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (mostCurrent._edittips._getvisible()) {
                mostCurrent._edittips._hide(true);
                return true;
            }
            if (mostCurrent._usetips._getvisible()) {
                mostCurrent._usetips._hide(true);
                return true;
            }
            if (mostCurrent.drawer.IsDrawerOpen()) {
                mostCurrent.drawer.CloseDrawer();
                return true;
            }
            // The search panel is shown when its top is 0 or more; _setsearchvisible hides it at
            // -_title_bar_height2, above the screen.
            if (mostCurrent._searchpanel.getTop() >= 0) {
                _setsearchvisible(false);
                return true;
            }
            if (_batchmode) {
                _showbatch(false);
                return true;
            }
            if (_activefilter != ShopListStore._no_value) {
                _clearfilter();
                return true;
            }
            return false;
        }
        if (_keycode == KeyEvent.KEYCODE_MENU) {
            // The Menu key acts like a tap on the overflow toggle: the toggle is checked, then its
            // click handler opens the menu.
            mostCurrent._overflowtoggle.setChecked(true);
            _overflowtoggle_click();
            return true;
        }
        return false;
    }

    /**
     * Handler for activity_pause. It first stops any drag, scroll and keep-awake lock, so nothing
     * acts on the views while they are away, then saves, then remembers which tip is showing.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        Phone.PhoneWakeState.ReleaseKeepAlive();
        if (mostCurrent._listulv.IsDragStarted()) {
            mostCurrent._listulv.CancelDrag();
        }
        if (mostCurrent.drawerList.IsDragStarted()) {
            mostCurrent.drawerList.CancelDrag();
        }
        mostCurrent._listulv.StopScrolling();
        mostCurrent.drawerList.StopScrolling();
        _hidekeyboard();
        // After changes made elsewhere every list is saved and the search is closed; nothing else
        // is remembered for the resume.
        if (_listschanged) {
            ShopListStore.saveAllShoplists(mostCurrent.activityBA);
            _setsearchvisible(false);
        } else {
            UltimateListViewWrapper wrapper = mostCurrent._listulv;
            // Remembers the first visible row's item ID; the next rebuild scrolls back to it
            // through scrollToItemPending in updateListVisibility.
            ShopListStore.scrollItemId = (int) wrapper.GetItemID(wrapper.GetFirstVisiblePosition());
            scrollToItemPending = true;
            _savedsearchtext = mostCurrent._searchmet.getText();
            // A different list count since the resume means lists were added or deleted, so
            // everything is saved; otherwise the store saves only what it finds changed.
            if (_savedlistcount != ShopListStore._getlistcount(mostCurrent.activityBA)) {
                ShopListStore.saveAllShoplists(mostCurrent.activityBA);
            } else {
                ShopListStore.saveIfNeeded(mostCurrent.activityBA);
            }
        }
        // remember which tip is showing so it can be shown again
        if (mostCurrent._edittips._getvisible()) {
            // The new index adds the shown tip's index to the saved one, counting -1 as 0. For
            // example a saved -1 and a shown index of 2 give 2; a saved 3 and a shown index of 1
            // give 4. The other sequence's index is set to -1 so the resume reopens just one.
            double d = Common.Max(0, _edittipsindex);
            double d1 = mostCurrent._edittips._getindex();
            _edittipsindex = (int) (d + d1);
            _usetipsindex = -1;
        } else if (mostCurrent._usetips._getvisible()) {
            double d = Common.Max(0, _usetipsindex);
            double d1 = mostCurrent._usetips._getindex();
            _usetipsindex = (int) (d + d1);
            _edittipsindex = -1;
        } else {
            _usetipsindex = -1;
            _edittipsindex = -1;
        }
        return "";
    }

    public static void _activity_resume() throws Exception {
        // Each call starts a new state machine at state 0; _loaddifferentlist and
        // _edittoggle_click call this too, to redraw the screen for a new list or mode.
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    // The theme's colours, which the styling in activity_resume reads.
    public static String _setupviews() throws Exception {
        ShopListStore._updatethemecolors(mostCurrent.activityBA);
        return "";
    }

    // The menu button shows the drawer's sliding menu icon; the badge beside it is a glyph.
    public static String _setupmenu() throws Exception {
        // The text is cleared because the drawer toggle drawable is the button's whole look.
        mostCurrent._menubutton.setText(BA.ObjectToCharSequence(""));
        mostCurrent._menubutton.setBackground(mostCurrent.drawerToggle.getObject());
        mostCurrent._menubadgebutton.setTypeface(ShopListStore._font_material.getObject());
        // The badge glyph beside the menu button; _applystyling shows it only while a backup is
        // invited.
        mostCurrent._menubadgebutton.setText(BA.ObjectToCharSequence(Common.Chr(ShopListStore._icon_badge)));
        mostCurrent._menubadgebutton.setTextColor(Colors.Red);
        return "";
    }

    // No filter is active afterwards.
    public static String _clearfilter() throws Exception {
        _activefilter = ShopListStore._no_value;
        return "";
    }

    // Says once, after an update, that a new version is installed.
    public static String _shownewversioninfo() throws Exception {
        Common.MsgboxAsync(BA.ObjectToCharSequence(B4AApplication.getLabelName() + " has been updated."),
                BA.ObjectToCharSequence("New version"), processBA);
        ShopListStore.versionStatus = ShopListStore._app_normal;
        return "";
    }

    // Styles the panels that share the screen with the list: search, notes, finished panel and
    // the floating buttons. Runs after the layout sizes are known.
    public static String styleListPanel() throws Exception {
        mostCurrent._listulv.setColor(ShopListStore.colorBackgroundTint);
        mostCurrent._nolistlabel.setTextColor(ShopListStore.colorTextDimTint);
        _stylesearchpanel();
        _stylenotespanel();
        layoutFinishedViews();
        _stylefabs();
        return "";
    }

    // The title shows the list's name with its needed count, e.g. "Groceries (3)".
    public static String _updateheader() throws Exception {
        mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(ShopListStore.getShoplistDisplayName(mostCurrent.activityBA, ShopListStore.currentShoplist.ID)));
        return "";
    }

    // Fills the drawer with the lists and the item list with the current list.
    public static String loadShopLists() throws Exception {
        buildDrawerList();
        _updateshoplistview();
        return "";
    }

    // The title takes the room up to the EDIT toggle; each awake label sits in the lower half
    // under its toggle.
    public static String _applytogglelayout() throws Exception {
        // For example, with the EDIT toggle at x 600 and the title at x 120 the title gets 480 px;
        // a title panel 160 px high puts each awake label at y 80, 80 px high.
        mostCurrent._titlelabel.setWidth(mostCurrent._edittoggle.getLeft() - mostCurrent._titlelabel.getLeft());
        mostCurrent._editawakelabel.SetLayout(mostCurrent._edittoggle.getLeft(), (int) (mostCurrent._titlepanel.getHeight() / (double) 2),
                mostCurrent._edittoggle.getWidth(), (int) (mostCurrent._titlepanel.getHeight() / (double) 2));
        mostCurrent._useawakelabel.SetLayout(mostCurrent._usetoggle.getLeft(), (int) (mostCurrent._titlepanel.getHeight() / (double) 2),
                mostCurrent._usetoggle.getWidth(), (int) (mostCurrent._titlepanel.getHeight() / (double) 2));
        return "";
    }

/**
 * Layout and section names used by AddLayout, AddSection and the section lookups; _process_globals
 * sets them once per process.
 */
public static String _layout_name_options = "";
public static String _layout_name_item = "";
public static String _layout_name_header = "";
public static String _layout_name_footer = "";
/**
 * Item ID of the single options row; _process_globals sets it to 30000, apart from the header
 * (10000) and footer (20000) offsets.
 */
public static int _offset_options = 0;
/**
 * Set just before another screen is started for the current list (settings, duplicate, share,
 * export). While it is set, search text changes do not rebuild the list; the end of the resume
 * clears it.
 */
public static boolean editListPending = false;
	//The layout view component
public flm.b4a.ultimatelistview.UltimateListViewWrapper drawerList = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper currentBatchToggle = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _batchquantitytoggle = null;
/**
 * Navigation drawer wrapping the activity's content; created in _globals and set up in
 * _setupnavigationdrawer.
 */
public de.amberhome.navdrawer.NavigationDrawer drawer = null;
/**
 * Menu icon that moves with the drawer; _navdrawer_drawerslide passes it the slide offset.
 */
public de.amberhome.navdrawer.SlideDrawableWrapper drawerToggle = null;
public edit_list _edit_list = null;
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public static int headerHeight = 0;
public static int optionsHeight = 0;
public static int pendingCount = 0;
/**
 * Registers the row layouts with their creators and fillers, named by string and matched to the
 * lower-cased handlers of the same names below. _updateshoplistview calls ClearAllLayouts before
 * calling this.
 */
public static String  _addlistlayouts() throws Exception{
// only the item layout is created with the copy flag set
mostCurrent._listulv.AddLayout(_layout_name_options,"listULV_Options_LayoutCreator","",layoutHeightOptions,false);
mostCurrent._listulv.AddLayout(_layout_name_header,"listULV_Header_LayoutCreator","listULV_Header_ContentFiller",layoutHeightHeader,false);
mostCurrent._listulv.AddLayout(_layout_name_item,"listULV_Item_LayoutCreator","listULV_Item_ContentFiller",mostCurrent._shopliststore.currentLayoutHeightItem,true);
mostCurrent._listulv.AddLayout(_layout_name_footer,"listULV_Footer_LayoutCreator","",layoutHeightFooter,false);
return "";
}
public static String  _addlistsection() throws Exception{
// One section of the options layout holding one row, added first in each rebuild so the sort row
// heads the list.
mostCurrent._listulv.AddSection(_layout_name_options,"",_layout_name_options,"");
mostCurrent._listulv.AddItemToSection(_offset_options,_layout_name_options);
return "";
}
public static String  _updateawakestate() throws Exception{
// keep the screen awake while editing and/or using the list, depending on the setting
switch (BA.switchObjectToInt(mostCurrent._shopliststore.awakeState,mostCurrent._shopliststore._awake_edit_use,mostCurrent._shopliststore._awake_use)) {
case 0: {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,false);
mostCurrent._editawakelabel.setVisible(Common.True);
mostCurrent._useawakelabel.setVisible(Common.True);
 break; }
case 1: {
// In the USE-only setting, EDIT releases the wake lock and USE takes it.
if (mostCurrent._shopliststore.currentShoplist.mode==mostCurrent._shopliststore._mode_edit) { 
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
 }else {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,false);
 };
mostCurrent._editawakelabel.setVisible(Common.False);
mostCurrent._useawakelabel.setVisible(Common.True);
 break; }
default: {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
mostCurrent._editawakelabel.setVisible(Common.False);
mostCurrent._useawakelabel.setVisible(Common.False);
 break; }
}
;
return "";
}
/**
 * Sets one quantity on each selected item of the current list, rebuilds the list and reports the
 * count, for example "3 quantities set to 6"; unselected items keep theirs.
 */
public static String  _setselectedquantity(int _quantity) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _si = null;
int _counted = 0;
int _i = 0;
_counted = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._shopliststore.currentShoplist.items.getSize()-1);
// Runs from 0 to size - 1; with an empty list the limit is -1, the body does not run and the toast
// reads "0 quantities set to ...".
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_si = (name.obrotec.dave.lister.ShopListStore._shopitem)(mostCurrent._shopliststore.currentShoplist.items.Get(_i));
if (_si.selected) { 
_counted = (int) (_counted+1);
_si.quantity = _quantity;
 };
 }
};
refreshList();
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_counted)+" quantities set to "+BA.NumberToString(_quantity)),Common.False);
mostCurrent._shopliststore.listChanged = Common.True;
return "";
}
public static String  _batchclosebutton_click() throws Exception{
// Closing the panel also clears the selection (see _showbatch).
_showbatch(Common.False);
return "";
}
public static void  _batchdeletebutton_click() throws Exception{
// The state machine waits for the confirmation box, so this returns before anything is deleted.
ResumableSub_batchDeleteButton_Click rsub = new ResumableSub_batchDeleteButton_Click(null);
rsub.resume(processBA, null);
}
public static String  _batchgrouptoggle_click() throws Exception{
showGroupMenu();
return "";
}
public static String  _batchneededtoggle_click() throws Exception{
showNeededMenu();
return "";
}
public static String  _batchquantitytoggle_click() throws Exception{
// Points the shared toggle field at the batch toggle; _applyquantity compares against it to apply
// the chosen quantity to the selection.
mostCurrent._currentbatchtoggle = mostCurrent._batchquantitytoggle;
showQuantityMenu();
return "";
}
public static String  _batchselectallbutton_click() throws Exception{
// refreshList rebuilds the rows so their select icons show the change, and the batch panel is
// refreshed once more afterwards.
_setallselected(Common.True);
refreshList();
_refreshbatchpanel();
return "";
}
public static String  _batchselectmixedbutton_click() throws Exception{
// The mixed-state button selects everything, like "select all".
_batchselectallbutton_click();
return "";
}
public static String  _batchselectnonebutton_click() throws Exception{
// The same steps as "select all", with false.
_setallselected(Common.False);
refreshList();
_refreshbatchpanel();
return "";
}
public static void  _checkforlastcrossoff() throws Exception{
ResumableSub_checkForLastCrossOff rsub = new ResumableSub_checkForLastCrossOff(null);
rsub.resume(processBA, null);
}
public static void  _cleanfab_click() throws Exception{
ResumableSub_cleanFAB_Click rsub = new ResumableSub_cleanFAB_Click(null);
rsub.resume(processBA, null);
}
public static String  _removegroupitems(name.obrotec.dave.lister.ShopListStore._shopgroup _group) throws Exception{
int _p = 0;
int _n = 0;
int _i = 0;
// The section named after the group gives its first row position and how many rows it holds.
_p = mostCurrent._listulv.GetFirstItemPositionOfSection(_group.name);
_n = mostCurrent._listulv.NumberOfItemsInSection(_group.name);
// removing at the same position shifts the following items up
{
final int step3 = 1;
final int limit3 = _n;
for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// For example, with _p 5 and _n 3 the row at 5 is removed three times, taking the rows first at 5,
// 6 and 7. A group section with no rows gives _n 0 and removes nothing.
mostCurrent._listulv.RemoveItemAt(_p);
 }
};
return "";
}
public static int  _getlistitemcount() throws Exception{
// EDIT counts the rows in the list view itself; USE asks the store, counting only needed items
// when completed ones are removed and needed or crossed-out ones otherwise. updateListStatus reads
// this in USE to spot an emptied list.
if (mostCurrent._shopliststore.currentShoplist.mode==mostCurrent._shopliststore._mode_edit) { 
if (true) return mostCurrent._listulv.NumberOfItems();
 }else if(mostCurrent._shopliststore.currentShoplist.removeCompleted) { 
if (true) return mostCurrent._shopliststore.countNeededItems(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist);
 }else {
if (true) return mostCurrent._shopliststore.countNeededOrCrossedItems(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist);
 };
return 0;
}
/**
 * Counts the non-blank lines of a text; the paste dialog shows the count on its confirm button.
 * Each pass cuts after the next Common.CRLF and trims the rest, so blank lines and outer spaces do
 * not count. For example "milk\n\n eggs " is trimmed, cut after "milk" to "eggs", then ends: 2.
 */
public static int  _countlines(String _long_string) throws Exception{
String _astring = "";
int _count = 0;
int _p = 0;
_astring = _long_string.trim();
_count = (int) (0);
while (Common.Not(_astring.trim().equals(""))) {
_p = _astring.trim().indexOf(Common.CRLF);
if (_p==-1) { 
_astring = "";
 }else {
_astring = _astring.trim().substring((int) (_p+1));
 };
_count = (int) (_count+1);
 }
;
if (true) return _count;
return 0;
}
/**
 * Builds the label that lies under a row's content panel. It starts hidden; _listulv_swiped shows
 * it, with the right-hand icons as background, when a row is swiped to the left. _align is
 * combined with CENTER_VERTICAL.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _createitemlabel(int _align) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"");
_lab.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,_align));
_lab.setTypeface(mostCurrent._shopliststore._font_material.getObject());
_lab.setTextSize((float) (mostCurrent._shopliststore.textSizeIcon/mostCurrent._shopliststore.accessibilityScale));
_lab.setPadding(new int[]{Common.DipToCurrent((int) (10)),(int) (0),Common.DipToCurrent((int) (10)),(int) (0)});
_lab.setVisible(Common.False);
// Its colour follows the sort order: the selected tint for A - Z and manual orders, the background
// tint for grouped orders.
if (mostCurrent._shopliststore.getSortOrder(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist)==mostCurrent._shopliststore._sort_alpha || mostCurrent._shopliststore.getSortOrder(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist)==mostCurrent._shopliststore._sort_manual) { 
_lab.setColor(mostCurrent._shopliststore.colorSelectedTint);
 }else {
_lab.setColor(mostCurrent._shopliststore.colorBackgroundTint);
 };
if (true) return _lab;
return null;
}
public static String  _setupnavigationdrawer() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _nbd = null;
// The drawer wraps the activity's own view. Its width is the activity width less one icon, capped
// at 450 dip; for example 1080 - 168 gives 912 px, below 450 dip (1350 px at density 3).
mostCurrent.drawer.Initialize(mostCurrent.activityBA,"navDrawer",(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),(int) (Common.Min(mostCurrent._activity.getWidth()-mostCurrent._shopliststore._icon_size1,Common.DipToCurrent((int) (450)))));
mostCurrent.drawer.setFitsSystemWindows(Common.True);
_nbd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The menu icon is a gray glyph drawn into a 48 dip bitmap; drawerToggle animates it with the
// drawer.
_nbd.Initialize(mostCurrent._shopliststore.createShadowedGlyphBitmap(mostCurrent.activityBA,mostCurrent._shopliststore._icon_menu,Colors.Gray,(int) (24),Common.DipToCurrent((int) (48)),Common.False).getObject());
mostCurrent.drawerToggle.Initialize(_nbd.getObject());
mostCurrent.drawerList.Initialize(mostCurrent.activityBA,(byte) 0,0,"","drawerULV");
mostCurrent.drawerList.setDividerHeight(0);
mostCurrent.drawerList.setSelectionMode(1);
// A row stays selected, and a tap selects it.
mostCurrent.drawerList.setAtLeastOneSelection(Common.True);
mostCurrent.drawerList.setSelectWithClick(Common.True);
// The list fills the drawer's navigation panel.
mostCurrent.drawer.getNavigationPanel().AddView(mostCurrent.drawerList.getObject(),(int) (0),(int) (0),mostCurrent.drawer.getNavigationPanel().getWidth(),mostCurrent.drawer.getNavigationPanel().getHeight());
// The screen's own layout goes into the drawer's content panel, so the title and list views exist
// only after this line.
mostCurrent.drawer.getContentPanel().LoadLayout("main",mostCurrent.activityBA);
return "";
}
public static String  _createnewlist() throws Exception{
// edit_list opens in new-list mode; editListPending keeps search changes from rebuilding the list
// until the resume.
mostCurrent._shopliststore.editListMode = mostCurrent._shopliststore._edit_list_new;
editListPending = Common.True;
Common.StartActivity(processBA,mostCurrent._edit_list.getObject());
return "";
}

	public flm.b4a.ultimatelistview.UltimateListViewWrapper _drawerulv = null; 
	public de.amberhome.navdrawer.NavigationDrawer _drawer = null; 
	/**
	 * Drawer row ID of the list picked last; the drawer filler shows the selection bar on that
	 * row. A drag resets it to _no_value.
	 */
	public static long _selectedid = 0L;
	
	public static String _drawerulv_dropped(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _from,int _to) throws Exception{
		int _n = 0;
name.obrotec.dave.lister.ShopListStore._shoplist _theshoplist = null;
// The drawer is unlocked again once the drag is dropped.
mostCurrent.drawer.SetLockMode(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,mostCurrent.drawer.LOCK_MODE_UNLOCKED);
 // drawer positions are shifted by two against the shoplist indexes
_theshoplist = (name.obrotec.dave.lister.ShopListStore._shoplist)(ShopListStore.shoplists.Get((int) (_from-2)));
// For example a drop from row 3 to row 5 moves shoplists entry 1 to index 3, and the lists between
// move up by one.
ShopListStore.shoplists.RemoveAt((int) (_from-2));
ShopListStore.shoplists.InsertAt((int) (_to-2),(Object)(_theshoplist));
 // renumber the menu order after the move
{
final int step2 = 1;
final int limit2 = (int) (ShopListStore.shoplists.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit2 ;_n = _n + step2 ) {
((name.obrotec.dave.lister.ShopListStore._shoplist)ShopListStore.shoplists.Get(_n)).menuIndex = _n;
 }
};
// The new order is saved for every list at once, then the drawer redraws from the renumbered
// menuIndex values.
ShopListStore.saveAllShoplists(mostCurrent.activityBA);
_selectedid = ShopListStore._no_value;
mostCurrent.drawerList.RefreshContent();
return "";
}
/**
 * Builds the drawer's header row: a highlight-coloured panel with the app icon on the left and the
 * app name beside it.
 */
public static String  _drawerulv_header_layoutcreator(String _header,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _headerpanel = null;
anywheresoftware.b4a.objects.ImageViewWrapper _lblappicon = null;
anywheresoftware.b4a.objects.LabelWrapper _lblappname = null;
_headerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_headerpanel.Initialize(mostCurrent.activityBA,"");
_headerpanel.setColor(ShopListStore._color_highlight);
_panel.AddView((android.view.View)(_headerpanel.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
// For example a 192 px header and a 96 px icon place the icon at y 48, 16 dip from the left edge.
_lblappicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblappicon.Initialize(mostCurrent.activityBA,"");
_lblappicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png").getObject()));
_lblappicon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 // icon is vertically centred in the header
_headerpanel.AddView((android.view.View)(_lblappicon.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (_panel.getHeight()/(double)2-ShopListStore.currentIconSizeNarrow/(double)2),ShopListStore.currentIconSizeNarrow,ShopListStore.currentIconSizeNarrow);
_lblappname = new anywheresoftware.b4a.objects.LabelWrapper();
_lblappname.Initialize(mostCurrent.activityBA,"");
_lblappname.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
_lblappname.setTextSize((float) (ShopListStore.textSizeItem/(double)ShopListStore.accessibilityScale));
_lblappname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lblappname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblappname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblappname.setPadding(new int[]{0, 0, 0, 0});
ShopListStore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblappname.getObject()))),anywheresoftware.b4a.keywords.Common.False);
// The name starts at 64 dip, is 32 dip high centred on the row's middle, and is as wide as the row
// less the icon and three 16 dip margins.
_headerpanel.AddView((android.view.View)(_lblappname.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),(int) (_panel.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),(int) (_panel.getWidth()-_lblappicon.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
return "";
}
/**
 * Fills a drawer row by ID, reading the row's views by index in the order the item creator adds
 * them. The fixed rows get their icon and title; any other ID is a list ID and gets the list's
 * icon, its name fitted to the width, the drag badge in manual list order and the selection bar.
 */
public static String  _drawerulv_item_contentfiller(long _id,String _item,anywheresoftware.b4a.objects.PanelWrapper _panel,int _index) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblicon = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnbadge = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlselectedmenu = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
int _listselect = 0;
name.obrotec.dave.lister.ShopListStore._shoplist _thislist = null;
name.obrotec.dave.lister.ShopListStore._fonticon _tfi = null;
_lblicon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblicon = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
_lblicon.setTypeface(ShopListStore._font_material.getObject());
_lblicon.setTextSize((float) (ShopListStore.textSizeIcon/(double)ShopListStore.accessibilityScale));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_panel.GetView((int) (1)).getObject()));
_btnbadge = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnbadge = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_panel.GetView((int) (2)).getObject()));
_pnlselectedmenu = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlselectedmenu = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panel.GetView((int) (3)).getObject()));
// The badge stays hidden except on list rows in manual order.
_btnbadge.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel.setColor(ShopListStore.colorDrawerTint);
 // fixed menu entries first, any other id is a shoplist
switch (BA.switchObjectToInt(_id,(long)(ShopListStore._list_id_new),(long)(ShopListStore._list_id_import),(long)(ShopListStore._list_id_backup),(long)(ShopListStore._list_id_settings),(long)(ShopListStore._list_id_tips),(long)(ShopListStore._list_id_about),(long)(ShopListStore._list_id_test))) {
case 0: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_add)));
_lbltitle.setText(BA.ObjectToCharSequence("Create new list\u2026"));
 break; }
case 1: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_import)));
_lbltitle.setText(BA.ObjectToCharSequence("Import list\u2026"));
 break; }
case 2: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_backup)));
 // a red badge invites the user to back up
if (ShopListStore.backupState==ShopListStore._backup_state_invite && ShopListStore.getAndroidSdkVersion(mostCurrent.activityBA)>=21) { 
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
_cs.Color(ShopListStore.colorTextTint).Append(BA.ObjectToCharSequence("Backup/restore\u2026 ")).Typeface(ShopListStore._font_material.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_badge))).PopAll();
_lbltitle.setText(BA.ObjectToCharSequence(_cs.getObject()));
 }else {
_lbltitle.setText(BA.ObjectToCharSequence("Backup/restore\u2026"));
 };
 break; }
case 3: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_settings2)));
_lbltitle.setText(BA.ObjectToCharSequence("Settings for all lists\u2026"));
 break; }
case 4: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_tips)));
_lbltitle.setText(BA.ObjectToCharSequence("Tips"));
 break; }
case 5: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_info)));
_lbltitle.setText(BA.ObjectToCharSequence("About this app"));
 break; }
case 6: {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(ShopListStore._icon_test)));
_lbltitle.setText(BA.ObjectToCharSequence("Test shared lists!"));
 break; }
default: {
_listselect = (int) (_id);
_thislist = ShopListStore.getShoplistFromID(mostCurrent.activityBA,_listselect);
// The list's icon comes from icon_list at the list's iconIndex, and its resize value is added to
// the icon text size.
_tfi = (name.obrotec.dave.lister.ShopListStore._fonticon)(ShopListStore.icon_list.Get(_thislist.iconIndex));
_lblicon.setTypeface(_tfi.font.getObject());
_lblicon.setTextSize((float) ((ShopListStore.textSizeIcon+_tfi.resize)/(double)ShopListStore.accessibilityScale));
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(_tfi.ID)));
// The current list's icon and name use the light primary colour, and its name is bold.
if (_thislist.equals((Object)(ShopListStore.currentShoplist))) { 
_lblicon.setTextColor(ShopListStore._color_primary_light);
 }else {
_lblicon.setTextColor(ShopListStore.colorTextTint);
 };
 // leave room for the drag handle in manual order
if (ShopListStore.listOrder==ShopListStore._list_order_manual) { 
// In manual order the title also leaves room for the drag badge, which is icon width plus item
// padding wide.
_lbltitle.setWidth((int) (_panel.getWidth()-_lblicon.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*3-(ShopListStore.currentIconSizeNarrow+ShopListStore._ulv_item_padding)));
 };
_lbltitle.setText(BA.ObjectToCharSequence(ShopListStore.getShoplistDisplayName(mostCurrent.activityBA,_listselect)));
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 // switch to the narrow font when the name is too wide
if (anywheresoftware.b4a.keywords.Common.Not(ShopListStore._textfitswidth(mostCurrent.activityBA,_lbltitle.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())),(int) (_lbltitle.getTextSize()),_lbltitle.getWidth()))) {
_lbltitle.setTypeface(ShopListStore._font_narrow.getObject());
 };
if (_thislist.equals((Object)(ShopListStore.currentShoplist))) { 
_lbltitle.setTextColor(ShopListStore._color_primary_light);
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(_lbltitle.getTypeface(),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD));
 }else {
_lbltitle.setTextColor(ShopListStore.colorTextTint);
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(_lbltitle.getTypeface(),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL));
 };
 // still too wide: truncate the name
if (anywheresoftware.b4a.keywords.Common.Not(ShopListStore._textfitswidth(mostCurrent.activityBA,_lbltitle.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())),(int) (_lbltitle.getTextSize()),_lbltitle.getWidth()))) {
_lbltitle.setText(BA.ObjectToCharSequence(ShopListStore.truncateText(mostCurrent.activityBA,_lbltitle.getText(),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())),(int) (_lbltitle.getTextSize()),_lbltitle.getWidth())));
 };
// The badge carries the list ID, which _drawerdragbutton_down turns back into a row position to
// start the drag.
_btnbadge.setTag((Object)(_id));
_btnbadge.setVisible(ShopListStore.listOrder==ShopListStore._list_order_manual);
// The bar marks the row of the list picked last in the drawer.
if (_id==_selectedid) { 
_pnlselectedmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);}
else {
_pnlselectedmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
;
 }
return "";
}

	/**
	 * Search result codes, set in _process_globals: -1 empty search, 0 not found, 1 name, 2 note,
	 * 3 both. isVisibleItem hides only 0.
	 */
	public static int _search_found_both;
	public static int _search_found_name;
	public static int _search_found_note;
	public static int _search_none;
	public static int _search_not_found;
	/**
	 * Set by a pause; the next rebuild places the remembered item (ShopListStore.scrollItemId) at
	 * ShopListStore.scrollOffset once and clears it.
	 */
	public static boolean scrollToItemPending;
	/**
	 * Set when a group label opens the group editor; after the next rebuild the list scrolls to
	 * the section of groups._selectedgroupid.
	 */
	public static boolean scrollToSectionPending;
	public static boolean batchMode;
	/**
	 * Item whose notes panel is open, or ShopListStore._no_value when it is closed.
	 */
	public static int notesItemId;
	public static boolean searchVisible;
	public static boolean layoutsLoaded;
	public static long lastClickTime;
	//Swipe distance past which the tick state flips
	public static int pendingAction;
	/**
	 * Rows the last rebuild added, copied from visibleCount by _addlistitems; 0 while the search
	 * is open shows "No matches".
	 */
	public static int matchCount;
	
	public PanelWrapper _titlepanel = null;
	public PanelWrapper _notespanel = null;
	public IME keyboard = null;
	public LabelWrapper _nolistlabel = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchgrouptoggle = null;
	public groups groupsModule = null;

	/**
	 * Per-instance globals, raised from afterFirstLayout before activity_create. Each view field
	 * gets a fresh wrapper, and the tip objects and swipe icons are created here so the later
	 * handlers can initialise them.
	 */
	public static String _globals() throws Exception {
		mostCurrent._xmlbuilder = new XmlLayoutBuilder();
		_swipethreshold = 0;
		pendingAction = 0;
		mostCurrent._edittips = new dotips();
		mostCurrent._usetips = new dotips();
		// lastClickTime starts at ShopListStore._no_value, meaning no click has been recorded yet.
		lastClickTime = ShopListStore._no_value;
		notesItemId = 0;
		matchCount = 0;
		layoutsLoaded = false;
		mostCurrent.checkedIconLeft = new BitmapDrawable();
		mostCurrent.checkedIconRight = new BitmapDrawable();
		mostCurrent.uncheckedIconLeft = new BitmapDrawable();
		mostCurrent.uncheckedIconRight = new BitmapDrawable();
		mostCurrent.swipeIcon = new BitmapDrawable();
		mostCurrent._titlepanel = new PanelWrapper();
		mostCurrent._searchpanel = new PanelWrapper();
		mostCurrent._batchpanel = new PanelWrapper();
		mostCurrent._menubutton = new ButtonWrapper();
		mostCurrent._menubadgebutton = new ButtonWrapper();
		mostCurrent._searchbutton = new ButtonWrapper();
		mostCurrent._titlelabel = new LabelWrapper();
		mostCurrent._edittoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._usetoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._overflowtoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._currentbatchtoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent.currentBatchToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._listulv = new UltimateListViewWrapper();
		mostCurrent.drawerList = new UltimateListViewWrapper();
		mostCurrent._addfab = new FloatingActionButtonWrapper();
		mostCurrent._undofab = new FloatingActionButtonWrapper();
		mostCurrent._cleanfab = new FloatingActionButtonWrapper();
		mostCurrent._sidebarpanel = new PanelWrapper();
		mostCurrent.drawer = new NavigationDrawer();
		mostCurrent.drawerToggle = new SlideDrawableWrapper();
		mostCurrent._waitpanel = new PanelWrapper();
		mostCurrent._finishedpanel = new PanelWrapper();
		mostCurrent._finishedtext = new LabelWrapper();
		mostCurrent._finishedicon = new LabelWrapper();
		mostCurrent.finishedLabel = new LabelWrapper();
		mostCurrent._notessv = new ScrollViewWrapper();
		mostCurrent._notespanel = new PanelWrapper();
		mostCurrent._notesclosebutton = new ButtonWrapper();
		mostCurrent._searchmet = new MaskedEditTextWrapper();
		mostCurrent._searchclosebutton = new ButtonWrapper();
		mostCurrent._searchresultlabel = new LabelWrapper();
		mostCurrent._keyboard = new IME();
		mostCurrent._nolistlabel = new LabelWrapper();
		mostCurrent._editawakelabel = new LabelWrapper();
		mostCurrent._useawakelabel = new LabelWrapper();
		mostCurrent._batchclosebutton = new ButtonWrapper();
		mostCurrent._batchdeletebutton = new ButtonWrapper();
		mostCurrent._batchgrouptoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._batchneededtoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._batchquantitytoggle = new CompoundButtonWrapper.ToggleButtonWrapper();
		mostCurrent._batchselectallbutton = new ButtonWrapper();
		mostCurrent._batchselectnonebutton = new ButtonWrapper();
		mostCurrent._batchselectmixedbutton = new ButtonWrapper();
		mostCurrent._batchselectedlabel = new LabelWrapper();
		mostCurrent._batchgrouplabel = new LabelWrapper();
		mostCurrent._batchneededlabel = new LabelWrapper();
		mostCurrent._batchquantitylabel = new LabelWrapper();
		mostCurrent._resetbutton = new ButtonWrapper();
		mostCurrent._resetlabel = new LabelWrapper();
		return "";
	}

	/**
	 * A sidebar button's tag is its section name; a tap places that section near the top of the
	 * list.
	 */
	public static String _groupbutton_click() throws Exception {
		ButtonWrapper button = new ButtonWrapper();
		button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
				(Button) Common.Sender(mostCurrent.activityBA));
		Map sections = new Map();
		sections = mostCurrent._listulv.GetSectionsMap();
		// Sections keep the order they were added in, so index 1 is the first section after the
		// options row. Its button scrolls to the options section instead, which keeps the sort row
		// in view above the first section.
		if (button.getTag().equals(sections.GetKeyAt(1))) {
			ShopListStore.placeSectionNearTop(mostCurrent.activityBA, mostCurrent._listulv, _layout_name_options, false);
		} else {
			ShopListStore.placeSectionNearTop(mostCurrent.activityBA, mostCurrent._listulv,
					BA.ObjectToString(button.getTag()), false);
		}
		return "";
	}

	public static String _grouplabel_click() throws Exception {
		int mode = ShopListStore.currentShoplist.mode;
		// group labels only open the group editor in edit mode, outside batch mode
		if (mode == ShopListStore._mode_edit && !_batchmode) {
			LabelWrapper label = new LabelWrapper();
			label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
					(TextView) Common.Sender(mostCurrent.activityBA));
			// Set before the group editor opens, so the rebuild at the next resume scrolls to the
			// edited group.
			scrollToSectionPending = true;
			editGroup((int) BA.ObjectToNumber(label.getTag()));
		}
		return "";
	}

	public static String _groupmenu_closed() throws Exception {
		// The toggle is released whichever group was picked.
		mostCurrent._batchgrouptoggle.setChecked(false);
		return "";
	}

	/**
	 * The menu item's ID is a group ID, since showGroupMenu adds one entry per group under that
	 * group's ID.
	 */
	public static String _groupmenu_itemclicked(MenuItemWrapper item) throws Exception {
		mostCurrent._batchgrouptoggle.setChecked(false);
		BA.IterableList items = ShopListStore.currentShoplist.items;
		int size = items.getSize();
		int movedCount = 0;
		// move every selected item that is not already in the chosen group
		for (int index = 0; index < size; index++) {
			ShopListStore._shopitem shopItem = (ShopListStore._shopitem) items.Get(index);
			// Only items that change group are saved and counted; for example 5 selected items, 2
			// of them already in the group, give "3 items moved to ...".
			if (shopItem.selected && shopItem.groupID != item.getId()) {
				shopItem.groupID = item.getId();
				ShopListStore.saveItem(mostCurrent.activityBA, shopItem);
				movedCount++;
			}
		}
		// Each moved item is saved on its own, and the list once after the loop.
		ShopListStore.saveCurrentShoplist(mostCurrent.activityBA);
		refreshList();
		_refreshbatchpanel();
		String movedText = BA.NumberToString(movedCount);
		Common.ToastMessageShow(BA.ObjectToCharSequence(movedText + " items moved to "
				+ ShopListStore.getGroupFromID(mostCurrent.activityBA, item.getId()).name), false);
		ShopListStore.listChanged = true;
		return "";
	}

	public static String _hidekeyboard() throws Exception {
		mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
		return "";
	}

	/**
	 * Shows a hint label when the list is empty or a search has no matches,
	 * otherwise shows the list and performs any pending scroll.
	 */
	public static String updateListVisibility() throws Exception {
		// The empty-list case comes first, so an empty list shows "Add your first item!" even
		// while a search is open.
		if (ShopListStore.currentShoplist.items.getSize() == 0) {
			mostCurrent._listulv.setVisible(false);
			mostCurrent._nolistlabel.setText(BA.ObjectToCharSequence("Add your first item!"));
			mostCurrent._nolistlabel.setVisible(true);
			mostCurrent._nolistlabel.BringToFront();
		} else if (matchCount == 0 && _searchvisible) {
			mostCurrent._listulv.setVisible(false);
			mostCurrent._nolistlabel.setText(BA.ObjectToCharSequence("No matches"));
			mostCurrent._nolistlabel.setVisible(true);
			mostCurrent._nolistlabel.BringToFront();
		} else {
			mostCurrent._nolistlabel.setVisible(false);
			// A remembered item wins over a pending section scroll, and both wait while the search
			// is open.
			if (scrollToItemPending && !_searchvisible) {
				UltimateListViewWrapper list = mostCurrent._listulv;
				// The row position is looked up by item ID, since rows may have moved in the
				// rebuild.
				int position = list.GetPositionForID(ShopListStore.scrollItemId, false);
				list.PlaceItemFromTop(position, ShopListStore.scrollOffset);
				scrollToItemPending = false;
				// Cleared so a later rebuild does not scroll again.
				ShopListStore.scrollItemId = ShopListStore._no_value;
			} else if (scrollToSectionPending && !_searchvisible) {
				String sectionName = ShopListStore.getGroupNameFromId(mostCurrent.activityBA, groups._selectedgroupid);
				UltimateListViewWrapper list = mostCurrent._listulv;
				int position = list.GetFirstItemPositionOfSection(sectionName);
				int offset = ShopListStore.scrollOffset;
				// Scrolls smoothly to the edited group's first row.
				ShopListStore.smoothScrollFromTop(mostCurrent.activityBA, list, position, offset, ShopListStore._duration_very_short);
				scrollToSectionPending = false;
			} else if (_searchvisible) {
				// While searching, the list starts at the top of the matches.
				mostCurrent._listulv.JumpTo(0, false);
			}
		}
		return "";
	}

	/** Moves the notes panel below the list and clears the item whose notes were shown. */
	public static String hideNotesPanel() throws Exception {
		// The panel's top is set to the list's bottom edge, title height plus list height, for
		// example 160 + 1600 = 1760, so it sits just below the visible list.
		mostCurrent._notespanel.SetLayout(0,
				mostCurrent._titlepanel.getHeight() + mostCurrent._listulv.getHeight(),
				Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._notespanel.getHeight());
		// ShopListStore._no_value means no item's notes are shown.
		notesItemId = ShopListStore._no_value;
		return "";
	}

	/** Tells whether the search text is found in the item's name, its note, both or neither. */
	public static int searchMatch(ShopListStore._shopitem shopItem) throws Exception {
		// Compared in lower case, so "MIL" matches "Milk". An empty search gives _search_none,
		// which counts as visible. For example "mil" with the name "Milk" and the note "2 litres
		// milk" gives _search_found_both.
		String searchText = mostCurrent._searchmet.getText().toLowerCase();
		if (searchText.equals("")) {
			return _search_none;
		}
		if (shopItem.name.toLowerCase().contains(searchText)) {
			if (shopItem.note.toLowerCase().contains(searchText)) {
				return _search_found_both;
			}
			return _search_found_name;
		}
		if (shopItem.note.toLowerCase().contains(searchText)) {
			return _search_found_note;
		}
		return _search_not_found;
	}

    /**
     * Header rows use group ID + this offset as their item ID (10000, set in _process_globals), so
     * they stay apart from item rows.
     */
    public static int _offset_header_id;
    public static boolean _selectmode;

    /**
     * Fills a group header row. Its views are read by index: 0 select button, 1 expand button, 2
     * group label, 3 add button, the order _listulv_header_layoutcreator adds them in. The tags on
     * buttons and label carry the group ID for their click handlers.
     */
    public static String _listulv_header_contentfiller(long _itemid, String _layoutname, PanelWrapper _cellpanel, int _position) throws Exception {
        // Header item ids are offset so that they don't collide with item ids
        int _groupid = (int) (_itemid != ShopListStore._no_value ? _itemid - _offset_header_id : _itemid);
        // ShopListStore._no_value is passed through as is; only real ids have the offset subtracted.
        ShopListStore._shopgroup _group = ShopListStore.getGroupFromID(mostCurrent.activityBA, _groupid);
        int _groupcolor = ShopListStore.getGroupColor(mostCurrent.activityBA, _group.ID);

        ButtonWrapper _selectbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) _cellpanel.GetView(0).getObject());
        // The group's select button shows only in batch mode.
        _selectbutton.setVisible(_batchmode);
        BitmapDrawable _drawable;
        // The icon follows the group's select state: none, mixed or all. Any other value only logs
        // an error and leaves the button's previous icon.
        switch (BA.switchObjectToInt(_group.selectState, ShopListStore._group_selected_none, ShopListStore._group_selected_mixed,
                ShopListStore._group_selected_all)) {
            case 0:
                _drawable = _selectbutton.SetBackgroundImageNew(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,
                        ShopListStore._icon_check_circle_off, _groupcolor, ShopListStore.textSizeIcon, ShopListStore.currentIconSize).getObject());
                // CENTER_VERTICAL | LEFT
                _drawable.setGravity(Bit.Or(16, 3));
                break;
            case 1:
                _drawable = _selectbutton.SetBackgroundImageNew(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,
                        ShopListStore._icon_checkbox_mixed, _groupcolor, ShopListStore.textSizeIcon, ShopListStore.currentIconSize).getObject());
                _drawable.setGravity(Bit.Or(16, 3));
                break;
            case 2:
                _drawable = _selectbutton.SetBackgroundImageNew(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,
                        ShopListStore._icon_check_circle_on, _groupcolor, ShopListStore.textSizeIcon, ShopListStore.currentIconSize).getObject());
                _drawable.setGravity(Bit.Or(16, 3));
                break;
            default:
                Common.LogImpl("443450399", "listULV_Header_ContentFiller: unknown group.selectState", -65536);
                break;
        }
        _selectbutton.setTag(_groupid);

        ButtonWrapper _expandbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) _cellpanel.GetView(1).getObject());
        // With expandable groups, EDIT and USE keep separate expanded flags; the button shows
        // collapse for an expanded group and expand for a collapsed one.
        if (ShopListStore.currentShoplist.groupExpand) {
            if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
                // In edit mode an empty group has nothing to expand
                if (_group.itemTotal > 0) {
                    if (_group.expandEdit) {
                        _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(ShopListStore._icon_collapse))));
                    } else {
                        _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(ShopListStore._icon_expand))));
                    }
                    _expandbutton.setVisible(true);
                } else {
                    _expandbutton.setVisible(false);
                }
            } else {
                if (_group.expandUse) {
                    _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(ShopListStore._icon_collapse))));
                } else {
                    _expandbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(ShopListStore._icon_expand))));
                }
                _expandbutton.setVisible(true);
            }
        } else {
            _expandbutton.setVisible(false);
        }
        _expandbutton.setTag(_groupid);
        if (_batchmode) {
            // In batch mode the expand button moves right of the select button.
            _expandbutton.setLeft(_selectbutton.getWidth());
        }

        LabelWrapper _grouplabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _cellpanel.GetView(2).getObject());
        // Batch mode shows the plain group name; otherwise _getgrouplabel supplies the label text.
        if (_batchmode) {
            _grouplabel.setText(BA.ObjectToCharSequence(_group.name));
        } else {
            _grouplabel.setText(BA.ObjectToCharSequence(ShopListStore._getgrouplabel(mostCurrent.activityBA, _group)));
        }
        BA activityBA = mostCurrent.activityBA;
        int _headercolor = ShopListStore.getGroupColor(activityBA, _groupid);
        // The header takes the group colour with the header alpha.
        _cellpanel.setColor(ShopListStore._getgroupcolorargb(activityBA, _headercolor, ShopListStore.colorHeaderAlphaTint));

        // Space left of the add button on the right
        int _available = _cellpanel.getWidth() - ShopListStore.currentIconSize;
        // For example a 1080 px row with 144 px icons leaves 936 px. With expandable groups the
        // label starts at 144 and is 792 wide, or at 288 and 648 wide in batch mode; without them
        // it starts at 8 dip, or at 144 with 10 dip less width in batch mode.
        if (ShopListStore.currentShoplist.groupExpand) {
            if (_batchmode) {
                _grouplabel.SetLayout(ShopListStore.currentIconSize * 2, 0, _available - ShopListStore.currentIconSize * 2,
                        _cellpanel.getHeight());
            } else {
                _grouplabel.SetLayout(ShopListStore.currentIconSize, 0, _available - ShopListStore.currentIconSize,
                        _cellpanel.getHeight());
            }
        } else if (_batchmode) {
            _grouplabel.SetLayout(ShopListStore.currentIconSize, 0,
                    _available - ShopListStore.currentIconSize - Common.DipToCurrent(10), _cellpanel.getHeight());
        } else {
            _grouplabel.SetLayout(Common.DipToCurrent(8), 0, _available - Common.DipToCurrent(8),
                    _cellpanel.getHeight());
        }
        _grouplabel.setTag(_groupid);

        ButtonWrapper _newbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) _cellpanel.GetView(3).getObject());
        // The add button, which starts a new item in this group, shows only in EDIT outside batch
        // mode.
        if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit && !_batchmode) {
            _newbutton.setTag(_groupid);
            _newbutton.setVisible(true);
        } else {
            _newbutton.setVisible(false);
        }
        return "";
    }

    /**
     * Creates a header row's views in the order the filler reads them: select button, expand
     * button, group label, add button. Changing this order breaks the index lookups in
     * _listulv_header_contentfiller.
     */
    public static String _listulv_header_layoutcreator(String _layoutname, PanelWrapper _cellpanel) throws Exception {
        ButtonWrapper _selectbutton = new ButtonWrapper();
        // The second argument is the event prefix, so taps go to _selectedheaderbutton_click; the
        // same holds for sectionExpandButton, groupLabel and sectionNewButton below.
        _selectbutton.Initialize(mostCurrent.activityBA, "selectedHeaderButton");
        // CENTER_VERTICAL | LEFT
        _selectbutton.setGravity(Bit.Or(16, 3));
        _selectbutton.setPadding(new int[]{Common.DipToCurrent(8), 0, 0, 0});
        // Sizes are divided by ShopListStore.accessibilityScale; for example, 24 at a scale of 1.2 gives 20.
        _selectbutton.setTextSize((float) ((double) ShopListStore.textSizeIcon / (double) ShopListStore.accessibilityScale));
        _selectbutton.setTypeface(ShopListStore._font_material.getObject());
        // 119 = Gravity.FILL
        _selectbutton.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        _cellpanel.AddView(_selectbutton.getObject(), 0, 0, ShopListStore.currentIconSize, _cellpanel.getHeight());

        ButtonWrapper _expandbutton = new ButtonWrapper();
        _expandbutton.Initialize(mostCurrent.activityBA, "sectionExpandButton");
        _expandbutton.setGravity(Bit.Or(16, 3));
        _expandbutton.setTypeface(ShopListStore._font_material.getObject());
        _expandbutton.setTextColor(-7829368);
        _expandbutton.setTextSize((float) ((double) ShopListStore._text_size_icon1 / (double) ShopListStore.accessibilityScale));
        _expandbutton.setPadding(new int[]{Common.DipToCurrent(10), 0, 0, 0});
        _expandbutton.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        _cellpanel.AddView(_expandbutton.getObject(), 0, 0, ShopListStore.currentIconSize, _cellpanel.getHeight());

        LabelWrapper _grouplabel = new LabelWrapper();
        _grouplabel.Initialize(mostCurrent.activityBA, "groupLabel");
        _grouplabel.setGravity(Bit.Or(16, 3));
        _grouplabel.setTextSize((float) ((double) (ShopListStore.textSizeItem - 3) / (double) ShopListStore.accessibilityScale));
        _grouplabel.setTextColor(ShopListStore.colorTextTint);
        ShopListStore.setMultiLine(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _grouplabel.getObject()), false);
        _grouplabel.setPadding(new int[]{0, 0, 0, 0});
        // The label spans the whole row here; the filler moves and narrows it with SetLayout.
        _cellpanel.AddView(_grouplabel.getObject(), 0, 0, _cellpanel.getWidth(), _cellpanel.getHeight());

        ButtonWrapper _newbutton = new ButtonWrapper();
        _newbutton.Initialize(mostCurrent.activityBA, "sectionNewButton");
        _newbutton.setTypeface(ShopListStore._font_material.getObject());
        _newbutton.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(ShopListStore._icon_add))));
        _newbutton.setTextColor(-7829368);
        _newbutton.setTextSize(_expandbutton.getTextSize());
        _newbutton.setPadding(new int[]{0, 0, 0, 0});
        _newbutton.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        // Hidden until the filler shows it in EDIT.
        _newbutton.setVisible(false);
        // Placed at the right edge of the header
        _cellpanel.AddView(_newbutton.getObject(), _cellpanel.getWidth() - ShopListStore.currentIconSize, 0,
                ShopListStore.currentIconSize, _cellpanel.getHeight());
        return "";
    }

	public static boolean _compact_layout;
	public static long _markeditemid;
	public static int _itemcontentindex;

	// Fills one row of the item list with the data of the shop item it shows
	public static String _listulv_item_contentfiller(long itemID, String layoutName, PanelWrapper layoutPanel, int position) throws Exception {
		ShopListStore._shopitem item = ShopListStore.getItemFromID(mostCurrent.activityBA, (int) itemID, ShopListStore.currentShoplist);
		// The group colour tints the name, the icons and, in grouped orders, the row.
		int groupColour = ShopListStore.getGroupColor(mostCurrent.activityBA, item.groupID);

		LabelWrapper lblName = new LabelWrapper();
		lblName = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) layoutPanel.GetView(0).getObject());
		lblName.setTextColor(groupColour);

		PanelWrapper pnlItem = new PanelWrapper();
		// The item panel's children are addressed by position: 0 name button, 1 quantity toggle, 2
		// note button, 3 drag button, 4 select button, last tick box. The row layout must keep
		// this order.
		pnlItem = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) layoutPanel.GetView(_contentpanelindex).getObject());
		// A - Z and manual orders use the plain background. Grouped orders tint the row with the
		// group colour, except crossed-out items in USE lists that keep completed items, which get
		// the unneeded tint.
		if (ShopListStore.getSortOrder(mostCurrent.activityBA, ShopListStore.currentShoplist) == ShopListStore._sort_alpha
				|| ShopListStore.getSortOrder(mostCurrent.activityBA, ShopListStore.currentShoplist) == ShopListStore._sort_manual) {
			pnlItem.setColor(ShopListStore.colorBackgroundTint);
		} else {
			int cStack = ShopListStore._getgroupcolorargb(mostCurrent.activityBA, groupColour, ShopListStore.colorItemAlphaTint);
			if (ShopListStore.currentShoplist.mode == ShopListStore._mode_use && !ShopListStore.currentShoplist.removeCompleted && item.crossedOut) {
				pnlItem.setColor(ShopListStore.colorUnneededTint);
			} else {
				pnlItem.setColor(cStack);
			}
		}
		// The content panel's tag is the item ID; _listulv_swipeend reads it to find the swiped
		// item.
		pnlItem.setTag(item.ID);

		// The tick box is the last view of the item panel
		CompoundButtonWrapper.ToggleButtonWrapper chkBox = new CompoundButtonWrapper.ToggleButtonWrapper();
		chkBox = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
				(ToggleButton) pnlItem.GetView(pnlItem.getNumberOfViews() - 1).getObject());
		if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
			// In batch mode the tick box is hidden in edit mode, and the select button is
			// shown instead.
			if (_batchmode) {
				chkBox.setVisible(false);
			} else {
				// In EDIT the toggle's checked state is whether the item is needed, and its icon
				// is the list's own icon in the group colour, or the unneeded tint when not
				// needed.
				chkBox.setChecked(item.needed);
				List icons = ShopListStore.icon_list;
				ShopListStore._fonticon icon = (ShopListStore._fonticon) icons.Get(ShopListStore.currentShoplist.iconIndex);
				int iconColour;
				if (item.needed) {
					iconColour = groupColour;
				} else {
					iconColour = ShopListStore.colorUnneededTint;
				}
				chkBox.SetBackgroundImageNew(ShopListStore.createFontIconBitmap(mostCurrent.activityBA, icon, iconColour, layoutPanel.getHeight()).getObject());
				chkBox.setTextOff(BA.ObjectToCharSequence(""));
				chkBox.setTextOn(BA.ObjectToCharSequence(""));
				chkBox.setVisible(true);
			}
		} else {
			chkBox.setTextOff(BA.ObjectToCharSequence(""));
			chkBox.setTextOn(BA.ObjectToCharSequence(""));

			int iconNo;
			// In USE the icon is the swipe glyph when ticking is swipe-only, an empty box for a
			// needed item and a ticked box otherwise.
			if (ShopListStore.tickMethod == ShopListStore._tick_swipe_only) {
				iconNo = ShopListStore._icon_swipe;
			} else if (item.needed) {
				iconNo = ShopListStore._icon_checkbox_off;
			} else {
				iconNo = ShopListStore._icon_checkbox_on;
			}

			// In lists that remove completed items the toggle is checked once the item is no
			// longer needed; in lists that keep them, checked means crossed out. The last argument
			// of createImageStateDrawable differs between the two.
			if (ShopListStore.currentShoplist.removeCompleted) {
				chkBox.setChecked(Common.Not(item.needed));
				chkBox.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
			} else if (item.needed) {
				chkBox.setChecked(false);
				chkBox.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, false).getObject());
			} else {
				chkBox.setChecked(true);
				chkBox.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, false).getObject());
			}
			BitmapDrawable bmp = new BitmapDrawable();
			bmp = chkBox.SetBackgroundImageNew(ShopListStore.createGlyphBitmap(mostCurrent.activityBA, iconNo, groupColour, ShopListStore.textSizeIcon, layoutPanel.getHeight()).getObject());
			// Keeps the icon at the toggle's left edge, since in USE the toggle is widened over
			// the name.
			bmp.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
			chkBox.setVisible(true);
		}
		chkBox.setTag(item.ID);

		ButtonWrapper pnlBtn = new ButtonWrapper();
		pnlBtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(0).getObject());
		pnlBtn.setTag(item.ID);
		pnlBtn.setText(BA.ObjectToCharSequence(item.name));
		pnlBtn.setTypeface(TypefaceWrapper.DEFAULT);
		// Falls back to the narrow font, then to shortened text, when the name does not fit
		if (Common.Not(ShopListStore._textfitswidth(mostCurrent.activityBA, item.name,
				(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), pnlBtn.getTypeface()),
				(int) pnlBtn.getTextSize(), pnlBtn.getWidth()))) {
			pnlBtn.setTypeface(ShopListStore._font_narrow.getObject());
			if (Common.Not(ShopListStore._textfitswidth(mostCurrent.activityBA, item.name,
					(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), pnlBtn.getTypeface()),
					(int) pnlBtn.getTextSize(), pnlBtn.getWidth()))) {
				pnlBtn.setText(BA.ObjectToCharSequence(ShopListStore.truncateText(mostCurrent.activityBA, item.name,
						(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), pnlBtn.getTypeface()),
						(int) pnlBtn.getTextSize(), pnlBtn.getWidth())));
			}
		}

		boolean crossed = false;
		if (ShopListStore.currentShoplist.mode == ShopListStore._mode_use && !ShopListStore.currentShoplist.removeCompleted && item.crossedOut) {
			crossed = true;
			CSBuilder cs = new CSBuilder();
			// Crossed-out items in USE lists that keep completed items are struck through.
			cs.Initialize().Strikethrough().Append(BA.ObjectToCharSequence(pnlBtn.getText())).PopAll();
			pnlBtn.setText(BA.ObjectToCharSequence(cs.getObject()));
		}
		int searchMatch = searchMatch(item);
		// The search highlight is laid over the possibly struck text; the crossed flag is passed
		// so the highlight keeps the strike.
		if (searchMatch == _search_found_name || searchMatch == _search_found_both) {
			pnlBtn.setText(BA.ObjectToCharSequence(ShopListStore.buildHighlightedText(mostCurrent.activityBA,
					pnlBtn.getText(), mostCurrent._searchmet.getText(), crossed).getObject()));
		}

		CompoundButtonWrapper.ToggleButtonWrapper qtyBtn = new CompoundButtonWrapper.ToggleButtonWrapper();
		qtyBtn = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
				(ToggleButton) pnlItem.GetView(1).getObject());
		// Both texts are set so the quantity shows whichever state the toggle is in.
		qtyBtn.setTextOn(BA.ObjectToCharSequence(item.quantity));
		qtyBtn.setTextOff(BA.ObjectToCharSequence(item.quantity));
		qtyBtn.setTag(item.ID);

		ButtonWrapper noteBtn = new ButtonWrapper();
		noteBtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(2).getObject());
		// With no note the button offers "add note" in EDIT and is blank and disabled in USE. With
		// a note it shows the edit glyph, on the highlight colour when the search matched the
		// note.
		if (item.note.equals("")) {
			if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
				noteBtn.SetBackgroundImageNew(ShopListStore.createColoredGlyphBitmap(mostCurrent.activityBA, ShopListStore._icon_note_add, ShopListStore.colorNoteAddTint,
						Colors.Transparent, ShopListStore.textSizeIcon, ShopListStore.currentIconSize, layoutPanel.getHeight()).getObject());
				noteBtn.setEnabled(true);
			} else {
				noteBtn.setBackground((Drawable) Common.Null);
				noteBtn.setEnabled(false);
			}
		} else {
			int bgNoteBtn = Colors.Transparent;
			if (searchMatch == _search_found_note || searchMatch == _search_found_both) {
				bgNoteBtn = ShopListStore._color_highlight;
			}
			noteBtn.SetBackgroundImageNew(ShopListStore.createColoredGlyphBitmap(mostCurrent.activityBA, ShopListStore._icon_note_edit, ShopListStore.colorNoteEditTint,
					bgNoteBtn, ShopListStore.textSizeIcon, ShopListStore.currentIconSize, layoutPanel.getHeight()).getObject());
			noteBtn.setEnabled(true);
		}
		noteBtn.setTag(item.ID);

		ButtonWrapper delBtn = new ButtonWrapper();
		delBtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(3).getObject());
		delBtn.setTag(item.ID);
		// Index 3 is the drag handle, shown only where dragging orders the list.
		delBtn.setVisible(_showdragbutton());

		// The last view of the row marks the marked item
		PanelWrapper pnlMarker = new PanelWrapper();
		pnlMarker = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
				(ViewGroup) layoutPanel.GetView(layoutPanel.getNumberOfViews() - 1).getObject());
		// The marker, the row's last view (its overlay panel), shows on the item whose notes are
		// open.
		if (itemID == notesItemId) {
			pnlMarker.setVisible(true);
		} else {
			pnlMarker.setVisible(false);
		}

		ButtonWrapper selectButton = new ButtonWrapper();
		selectButton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(4).getObject());
		// In batch mode the select button shows a filled or empty circle for the item's selection.
		if (_batchmode) {
			selectButton.setTag(item.ID);
			int iconNo;
			if (item.selected) {
				iconNo = ShopListStore._icon_check_circle_on;
			} else {
				iconNo = ShopListStore._icon_check_circle_off;
			}
			BitmapDrawable bmp = new BitmapDrawable();
			bmp = selectButton.SetBackgroundImageNew(ShopListStore.createGlyphBitmap(mostCurrent.activityBA, iconNo, groupColour, ShopListStore.textSizeIcon,
					ShopListStore.currentIconSizeNarrow).getObject());
			bmp.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
			selectButton.setVisible(true);
		} else {
			selectButton.setVisible(false);
		}
		return "";
	}

    /**
     * Index of the content panel among a row's children, recorded by the item creator; the swipe
     * handlers move this panel.
     */
    public static int _contentpanelindex;

    // Builds the views of one list row: background label, content panel with the row's
    // toggles and buttons, and a hidden overlay panel.
    public static String _listulv_item_layoutcreator(String layoutName, PanelWrapper panel) throws Exception {
        // Child 0 of the row is the swipe label, which shows under the content when a row is
        // swiped left.
        panel.AddView(_createitemlabel(5).getObject(), 0, 0, panel.getWidth(), panel.getHeight());

        PanelWrapper contentPanel = new PanelWrapper();
        contentPanel.Initialize(main.mostCurrent.activityBA, "");
        panel.AddView(contentPanel.getObject(), 0, 0, panel.getWidth(), panel.getHeight());
        // With the label at 0, the content panel lands at 1.
        _contentpanelindex = panel.getNumberOfViews() - 1;

        PanelWrapper overlayPanel = new PanelWrapper();
        overlayPanel.Initialize(main.mostCurrent.activityBA, "");
        overlayPanel.setColor(ShopListStore._overlaycolor);
        overlayPanel.setVisible(false);
        // The overlay panel is the row's last child, which the content filler uses as the notes
        // marker.
        panel.AddView(overlayPanel.getObject(), 0, 0, panel.getWidth(), panel.getHeight());

        CompoundButtonWrapper.ToggleButtonWrapper neededToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
        neededToggle.Initialize(main.mostCurrent.activityBA, "neededToggle");
        neededToggle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        neededToggle.setPadding(new int[]{Common.DipToCurrent(10), 0, 0, 0});
        neededToggle.setColor(Colors.Transparent);
        contentPanel.AddView(neededToggle.getObject(), 0, 0, ShopListStore.currentIconSize, panel.getHeight());

        ButtonWrapper nameButton = new ButtonWrapper();
        nameButton.Initialize(main.mostCurrent.activityBA, "nameButton");
        nameButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        double nameTextSize = ShopListStore.textSizeItem;
        double fontScale = ShopListStore.accessibilityScale;
        nameButton.setTextSize((float) (nameTextSize / fontScale));
        nameButton.setTypeface(TypefaceWrapper.DEFAULT);
        nameButton.setTextColor(ShopListStore.colorTextTint);
        nameButton.setBackground(ShopListStore.createImageStateDrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        nameButton.setPadding(new int[]{0, 0, 0, 0});
        ShopListStore.setMultiLine(main.mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) nameButton.getObject()), false);

        // Width taken by the other controls of the row
        int usedWidth = ShopListStore.currentIconSize;
        if (ShopListStore.currentShoplist.showQuantity) {
            usedWidth += ShopListStore.currentQuantityWidth;
        }
        // In EDIT outside batch mode the note column is always there, for adding notes; otherwise
        // only when some item of the list has a note.
        if (ShopListStore.currentShoplist.showNote) {
            int mode = ShopListStore.currentShoplist.mode;
            if (mode != ShopListStore._mode_edit || _batchmode) {
                if (ShopListStore.listHasNotes) {
                    usedWidth += ShopListStore.currentIconSize;
                }
            } else {
                usedWidth += ShopListStore.currentIconSize;
            }
        }
        if (_showdragbutton()) {
            usedWidth += ShopListStore.currentIconSize;
        }
        // For example 144 px icons, a 120 px quantity, a note column and a drag handle use 144 +
        // 120 + 144 + 144 = 552 px, leaving 528 px of a 1080 px list for the name.
        int nameWidth = main.mostCurrent._listulv.getWidth() - usedWidth;
        contentPanel.AddView(nameButton.getObject(), ShopListStore.currentIconSize, 0, nameWidth, panel.getHeight());

        CompoundButtonWrapper.ToggleButtonWrapper quantityToggle = new CompoundButtonWrapper.ToggleButtonWrapper();
        quantityToggle.Initialize(main.mostCurrent.activityBA, "quantityToggle");
        quantityToggle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        quantityToggle.setTypeface(TypefaceWrapper.DEFAULT);
        double quantityTextSize = ShopListStore.textSizeItem - 2;
        double quantityFontScale = ShopListStore.accessibilityScale;
        quantityToggle.setTextSize((float) (quantityTextSize / quantityFontScale));
        quantityToggle.setTextColor(ShopListStore.colorTextTint);
        quantityToggle.setBackground(ShopListStore.createImageStateDrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        quantityToggle.setPadding(new int[]{0, 0, 0, 0});
        ShopListStore.setMultiLine(main.mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) quantityToggle.getObject()), false);
        int quantityWidth;
        if (ShopListStore.currentShoplist.showQuantity) {
            quantityWidth = ShopListStore.currentQuantityWidth;
        } else {
            quantityWidth = 0;
        }
        // The quantity, note and drag columns follow the name from left to right; a hidden column
        // gets width 0.
        contentPanel.AddView(quantityToggle.getObject(), nameButton.getWidth() + nameButton.getLeft(), 0, quantityWidth, panel.getHeight());

        ButtonWrapper noteButton = new ButtonWrapper();
        noteButton.Initialize(main.mostCurrent.activityBA, "noteButton");
        noteButton.setPadding(new int[]{0, 0, 0, 0});
        noteButton.setBackground(ShopListStore.createImageStateDrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        noteButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        int noteWidth;
        if (ShopListStore.currentShoplist.showNote) {
            int mode = ShopListStore.currentShoplist.mode;
            if (mode != ShopListStore._mode_edit || _batchmode) {
                if (!ShopListStore.listHasNotes) {
                    noteWidth = 0;
                } else {
                    noteWidth = ShopListStore.currentIconSize;
                }
            } else {
                noteWidth = ShopListStore.currentIconSize;
            }
        } else {
            noteWidth = 0;
        }
        contentPanel.AddView(noteButton.getObject(), quantityToggle.getWidth() + quantityToggle.getLeft(), 0, noteWidth, panel.getHeight());

        ButtonWrapper dragButton = new ButtonWrapper();
        dragButton.Initialize(main.mostCurrent.activityBA, "dragButton");
        dragButton.setPadding(new int[]{0, 0, 0, 0});
        dragButton.setBackground(ShopListStore.createImageStateDrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        dragButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        dragButton.SetBackgroundImageNew(ShopListStore.createColoredGlyphBitmap(main.mostCurrent.activityBA, ShopListStore._icon_drag, ShopListStore.colorForegroundTint,
                Colors.Transparent, ShopListStore.textSizeIcon, ShopListStore.currentIconSize, panel.getHeight()).getObject());
        // The drag handle sits at the row's right edge.
        int dragLeft = panel.getWidth() - ShopListStore.currentIconSize;
        contentPanel.AddView(dragButton.getObject(), dragLeft, 0, ShopListStore.currentIconSize, panel.getHeight());

        ButtonWrapper selectedItemButton = new ButtonWrapper();
        selectedItemButton.Initialize(main.mostCurrent.activityBA, "selectedItemButton");
        selectedItemButton.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        selectedItemButton.setPadding(new int[]{Common.DipToCurrent(8), 0, 0, 0});
        double iconTextSize = ShopListStore.textSizeIcon;
        double iconFontScale = ShopListStore.accessibilityScale;
        selectedItemButton.setTextSize((float) (iconTextSize / iconFontScale));
        selectedItemButton.setTypeface(ShopListStore._font_material.getObject());
        selectedItemButton.setBackground(ShopListStore.createImageStateDrawable(main.mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
        contentPanel.AddView(selectedItemButton.getObject(), 0, 0, ShopListStore.currentIconSize, panel.getHeight());
        // In batch mode the select button also covers the name, so a tap there selects the item.
        if (_batchmode) {
            selectedItemButton.setWidth(selectedItemButton.getWidth() + nameWidth);
        }

        // BringToFront makes the tick toggle the content panel's last child, giving the order the
        // filler and the swipe handlers read: name 0, quantity 1, note 2, drag 3, select 4, toggle
        // last. Without it those indexes point at the wrong views.
        neededToggle.BringToFront();
        int mode = ShopListStore.currentShoplist.mode;
        if (mode == ShopListStore._mode_use) {
            // In USE the toggle also covers the name, so tapping the name ticks the item; with
            // swipe-only ticking the name button is disabled as well.
            neededToggle.setWidth(neededToggle.getWidth() + nameWidth);
            if (ShopListStore.tickMethod == ShopListStore._tick_swipe_only) {
                nameButton.setEnabled(false);
            }
        }
        return "";
    }

    public static String _listulv_itemclick(long itemId, int position, PanelWrapper panel) throws Exception {
        return "";
    }
	
	//Index of the content panel inside a list item
	public static int contentIndex;
	
	//Swipe icons, drawn when a swipe begins
	public BitmapDrawable checkedIconLeft = null;
	public BitmapDrawable checkedIconRight = null;
	public BitmapDrawable uncheckedIconLeft = null;
	public BitmapDrawable uncheckedIconRight = null;
	public BitmapDrawable swipeIcon = null;
    
	/**
	 * When a swipe starts, draws the five swipe icons in the row's group colour at the row's
	 * height, so _listulv_swiped and _listulv_swipeend only swap backgrounds.
	 */
	public static boolean _listulv_swipebegin(int _position, anywheresoftware.b4a.objects.PanelWrapper _itemview, int _x, int _y) throws Exception{
long _id = 0L;
ShopListStore._shopitem _si = null;
int _tint = 0;

_id = mostCurrent._listulv.GetItemID(_position);
_si = ShopListStore.getItemFromID(mostCurrent.activityBA,(int) (_id),ShopListStore.currentShoplist);
_tint = ShopListStore.getGroupColor(mostCurrent.activityBA,_si.groupID);
mostCurrent.checkedIconLeft.Initialize(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,ShopListStore._icon_checkbox_on,_tint,ShopListStore.textSizeIcon,_itemview.getHeight()).getObject());
mostCurrent.checkedIconLeft.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent.checkedIconRight.Initialize(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,ShopListStore._icon_checkbox_on,_tint,ShopListStore.textSizeIcon,_itemview.getHeight()).getObject());
mostCurrent.checkedIconRight.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
mostCurrent.uncheckedIconLeft.Initialize(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,ShopListStore._icon_checkbox_off,_tint,ShopListStore.textSizeIcon,_itemview.getHeight()).getObject());
mostCurrent.uncheckedIconLeft.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent.uncheckedIconRight.Initialize(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,ShopListStore._icon_checkbox_off,_tint,ShopListStore.textSizeIcon,_itemview.getHeight()).getObject());
mostCurrent.uncheckedIconRight.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
mostCurrent.swipeIcon.Initialize(ShopListStore.createGlyphBitmap(mostCurrent.activityBA,ShopListStore._icon_swipe,_tint,ShopListStore.textSizeIcon,_itemview.getHeight()).getObject());
mostCurrent.swipeIcon.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
return true;
}
public static String  _listulv_swipecancelled(int _position, anywheresoftware.b4a.objects.PanelWrapper _itemview, int _x, int _y) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
// Hides the swipe label and puts the content panel back at 0.
_l.setObject((android.widget.TextView)(_itemview.GetView((int) (0)).getObject()));
_l.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_itemview.GetView(_contentpanelindex).getObject()));
_p.setLeft((int) (0));
return "";
}
/**
 * Follows a swipe: the content panel moves by the offset, and the icon shows the state the item
 * would get if released now.
 */
public static String  _listulv_swiped(int _position, anywheresoftware.b4a.objects.PanelWrapper _itemview, int _x, int _y, int _offset) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _tb = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_itemview.GetView((int) (0)).getObject()));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_itemview.GetView(_contentpanelindex).getObject()));
_tb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
//The toggle button is the last view of the content panel
_tb.setObject((android.widget.ToggleButton)(_p.GetView((int) (_p.getNumberOfViews()-1)).getObject()));
if (ShopListStore.tickMethod==ShopListStore._tick_tap_only) { 
// With tap-only ticking the row does not move, and the 0 offset also hides the label.
_offset = (int) (0);
 };
_p.setLeft(_offset);
if (_offset>0) { 
_l.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The icon shows the state the item would take if released now. With _swipethreshold 100, an
// offset of 60 shows the current state, while 150 shows the opposite state; an offset of exactly
// 100 already shows the flipped state.
if (_offset<_swipethreshold) { 
if (_tb.getChecked()) { 
_tb.setBackground(mostCurrent.checkedIconLeft.getObject());
 }else {
_tb.setBackground(mostCurrent.uncheckedIconLeft.getObject());
 };
 }else {
if (_tb.getChecked()) { 
_tb.setBackground(mostCurrent.uncheckedIconLeft.getObject());
 }else {
_tb.setBackground(mostCurrent.checkedIconLeft.getObject());
 };
 };
 }else if(_offset<0) { 
_l.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Abs(_offset)<_swipethreshold) { 
if (_tb.getChecked()) { 
_l.setBackground(mostCurrent.checkedIconRight.getObject());
 }else {
_l.setBackground(mostCurrent.uncheckedIconRight.getObject());
 };
 }else {
if (_tb.getChecked()) { 
_l.setBackground(mostCurrent.uncheckedIconRight.getObject());
 }else {
_l.setBackground(mostCurrent.checkedIconRight.getObject());
 };
 };
 }else {
_l.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Builds the options row: a label naming the mode ("Editing: sort by:" or "Using: sort by:") and a
 * spinner of the four sort orders.
 */
public static String  _listulv_options_layoutcreator(String _templatename, anywheresoftware.b4a.objects.PanelWrapper _template) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
int _x = 0;
int _w = 0;
_template.setColor(ShopListStore.colorBackgroundTint);
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
ShopListStore.setMultiLine(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_l.getObject())),anywheresoftware.b4a.keywords.Common.False);
_l.setTextSize((float) ((double) (ShopListStore._text_size_item2-4)/ShopListStore.accessibilityScale));
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_l.setTextColor(ShopListStore.colorTextTint);
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_edit) { 
_l.setText(BA.ObjectToCharSequence("Editing: sort by:"));
 }else {
_l.setText(BA.ObjectToCharSequence("Using: sort by:"));
 };
_x = ShopListStore._ulv_item_padding;
_template.AddView((android.view.View)(_l.getObject()),_x,(int) (0),(int) (_template.getWidth()-ShopListStore._ulv_item_padding),_template.getHeight());
_spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spinner1.Initialize(mostCurrent.activityBA,"sortSpinner");
_spinner1.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_spinner1.setTextSize((float) (ShopListStore._text_size_item1/(double)ShopListStore.accessibilityScale));
_spinner1.setTextColor(ShopListStore.colorTextTint);
// The entries are in the order of the sort constants, because _sortspinner_itemclick matches
// position + 1 against them.
_spinner1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"A - Z","Grouped, A - Z","Drag & drop","Grouped, drag&drop"}));
//The spinner starts right after the label's text
_x = (int) (_l.getLeft()+ShopListStore.measureTextWidth(mostCurrent.activityBA,_l.getText(),(int) (_l.getTextSize()))+ShopListStore._ulv_item_padding*2);
// For example a label at 16 px with 300 px of text and 16 px padding puts the spinner at 16 + 300
// + 32 = 348; in a 1080 px row it is 1080 - 348 - 16 = 716 wide, and never under 100 dip.
_w = (int) (anywheresoftware.b4a.keywords.Common.Max(_template.getWidth()-_x-ShopListStore._ulv_item_padding,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
_template.AddView((android.view.View)(_spinner1.getObject()),_x,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_w,(int) (_template.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))*2));
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_edit) { 
// EDIT and USE keep separate sort orders; the spinner shows the one for the current mode, with a
// dropdown icon in the highlight or the secondary colour.
_spinner1.setBackground(ShopListStore.createDropdownIcon(mostCurrent.activityBA,_spinner1.getWidth(),ShopListStore._color_highlight).getObject());
_spinner1.setSelectedIndex((int) (ShopListStore.currentShoplist.sortOrderEdit-1));
 }else {
_spinner1.setBackground(ShopListStore.createDropdownIcon(mostCurrent.activityBA,_spinner1.getWidth(),ShopListStore.getCurrentColorPair(mostCurrent.activityBA).secondary).getObject());
_spinner1.setSelectedIndex((int) (ShopListStore.currentShoplist.sortOrderUse-1));
 };
return "";
}
public static String  _listulv_scrollstatechanged(int _newstate) throws Exception{
//States 1 and 2 hide the action buttons, any other state shows the cancel button
switch (BA.switchObjectToInt(_newstate,1,2)) {
case 0: 
case 1:
mostCurrent._addfab.Hide(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._undofab.Hide(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cleanfab.Hide(anywheresoftware.b4a.keywords.Common.True);
// _cancelfabhide does nothing, so the buttons stay hidden until _cancelfabshow calls
// _positionfabs, which shows the one for the mode again.
_cancelfabhide();
 break;
default: 
_cancelfabshow();
 break;
}
;
return "";
}

    public static List _removeditems;
    public static int _swipepanelindex;
    /**
     * Swipe distance in pixels that the content panel must pass for a release to flip the item;
     * _globals sets it to 0.
     */
    public static int _swipethreshold;
    public BitmapDrawable _tickedbackground = null;
    public BitmapDrawable _untickedbackground = null;
    public BitmapDrawable _swipeonlybackground = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _selectedtoggle = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _batchneededtoggle = null;
    public edit_item _edit_item = null;

    /**
     * When a swipe ends, a panel moved far enough flips the item's needed state; otherwise the row
     * springs back with its icon restored.
     */
    public static String _listulv_swipeend(int rowId, PanelWrapper rowPanel, int deltaX, int direction, float speed)
            throws Exception {
        _resetswipestate();
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) rowPanel.GetView(0).getObject()))
                .setVisible(false);
        PanelWrapper slidingPanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) rowPanel.GetView(_contentpanelindex).getObject());
        // Swiped far enough: toggle the item's needed state
        if (Common.Abs(slidingPanel.getLeft()) > _swipethreshold) {
            slidingPanel.setLeft(0);
            // The content panel's tag is the item ID set by the item content filler.
            int itemId = (int) BA.ObjectToNumber(slidingPanel.getTag());
            ShopListStore._shopitem item = ShopListStore.getItemFromID(main.mostCurrent.activityBA, itemId,
                    ShopListStore.currentShoplist);
            ShopListStore.setItemNeeded(main.mostCurrent.activityBA, item, Common.Not(item.needed));
            if (item.needed) {
                // An item that became needed is redrawn in place.
                main.mostCurrent._listulv.RefreshContent();
            } else {
                // An item just marked not needed leaves the visible list only when the list
                // removes completed items; it is also kept in _tickeditems.
                if (ShopListStore.currentShoplist.removeCompleted) {
                    _removeitemfromlist(item);
                    _tickeditems.Add(item);
                } else {
                    main.mostCurrent._listulv.RefreshContent();
                    updateListVisibility();
                }
            }
            // Both outcomes of a completed swipe flag the list as changed and refresh the header
            // (and show the finished panel when nothing is left).
            ShopListStore.listChanged = true;
            updateListStatus();
        } else {
            // Not far enough: snap back and restore the toggle's background
            slidingPanel.setLeft(0);
            CompoundButtonWrapper.ToggleButtonWrapper toggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
                    (ToggleButton) slidingPanel.GetView(slidingPanel.getNumberOfViews() - 1).getObject());
            // The restored icon follows the tick method and the toggle's checked state, as the
            // content filler drew it.
            int tickMode = ShopListStore.tickMethod;
            if (tickMode == ShopListStore._tick_swipe_only) {
                toggle.setBackground(main.mostCurrent.swipeIcon.getObject());
            } else if (toggle.getChecked()) {
                toggle.setBackground(main.mostCurrent.checkedIconLeft.getObject());
            } else {
                toggle.setBackground(main.mostCurrent.uncheckedIconLeft.getObject());
            }
        }
        return "";
    }

    /**
     * Makes the list with ID os[0] current and reruns the whole resume to draw it; the callers
     * save the list being left.
     */
    public static String _loaddifferentlist(Object[] os) throws Exception {
        ShopListStore._shoplist shoplist = ShopListStore.getShoplistFromID(main.mostCurrent.activityBA,
                (int) BA.ObjectToNumber(os[0]));
        ShopListStore.setCurrentShoplist(main.mostCurrent.activityBA, shoplist);
        _activity_resume();
        return "";
    }

    public static void _markallasneeded(boolean needed) throws Exception {
        new ResumableSub_markAllAsNeeded(null, needed).resume(processBA, null);
    }

    public static String _menubadgebutton_click() throws Exception {
        _menubutton_click();
        return "";
    }

    public static String _menubutton_click() throws Exception {
        mostCurrent.drawer.OpenDrawer();
        return "";
    }

    // True when the current list is shown grouped for the active mode and sort order
    public static boolean _isgrouped() throws Exception {
        // With groupExpand off the list is not shown grouped. In EDIT the two grouped edit orders
        // count, in USE the two grouped use orders.
        if (ShopListStore.currentShoplist.groupExpand) {
            int mode = ShopListStore.currentShoplist.mode;
            if (mode == ShopListStore._mode_edit) {
                int sortOrderEdit = ShopListStore.currentShoplist.sortOrderEdit;
                if (sortOrderEdit == ShopListStore._sort_group_alpha) {
                    return true;
                }
                int sortOrderEdit1 = ShopListStore.currentShoplist.sortOrderEdit;
                if (sortOrderEdit1 == ShopListStore._sort_group_manual) {
                    return true;
                }
            }
            int mode1 = ShopListStore.currentShoplist.mode;
            if (mode1 == ShopListStore._mode_use) {
                int sortOrderUse = ShopListStore.currentShoplist.sortOrderUse;
                if (sortOrderUse != ShopListStore._sort_group_alpha) {
                    int sortOrderUse1 = ShopListStore.currentShoplist.sortOrderUse;
                    if (sortOrderUse1 != ShopListStore._sort_group_manual) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the item editor on the tapped item; the tag holds its ID, and _no_group_id means no
     * group is preset.
     */
    public static String _namebutton_click() throws Exception {
        ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(main.mostCurrent.activityBA));
        int itemId = (int) BA.ObjectToNumber(button.getTag());
        ShopListStore._shopitem item = ShopListStore.getItemFromID(main.mostCurrent.activityBA, itemId,
                ShopListStore.currentShoplist);
        ShopListStore.editItemId = item.ID;
        edit_item._pendinggroupid = ShopListStore._no_group_id;
        _openitemeditor();
        return "";
    }

    public static String _namebutton_longclick() throws Exception {
        ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(main.mostCurrent.activityBA));
        int itemId = (int) BA.ObjectToNumber(button.getTag());
        // The long press opens the item's edit and delete menu, anchored to the pressed button.
        _showitemmenu(ShopListStore.getItemFromID(main.mostCurrent.activityBA, itemId,
                ShopListStore.currentShoplist));
        return "";
    }

    public static String _navdrawer_drawerclosed(int position) throws Exception {
        // The drawer starts at its top the next time it opens.
        mostCurrent.drawerList.JumpTo(0, false);
        return "";
    }

    public static String _navdrawer_draweropened(int position) throws Exception {
        // Opening the drawer ends batch mode, closes the search (which rebuilds the list) and
        // rebuilds the drawer rows so they show the current lists.
        _showbatch(false);
        _searchclosebutton_click();
        buildDrawerList();
        return "";
    }

    public static String _navdrawer_drawerslide(float offset, int position) throws Exception {
        mostCurrent.drawerToggle.setOffset(offset);
        return "";
    }

    public static String _neededmenu_closed() throws Exception {
        mostCurrent._batchneededtoggle.setChecked(false);
        return "";
    }

    /**
     * Applies to selected items only: _menu_all_needed marks them needed and _menu_all_unneeded
     * unneeded; for example 4 selected give "4 items marked as needed". Another ID changes nothing
     * and reports "0 items marked as ".
     */
    public static String _neededmenu_itemclicked(MenuItemWrapper menuItem) throws Exception {
        main.mostCurrent._batchneededtoggle.setChecked(false);
        Integer menuId = menuItem.getId();
        Integer allNeeded = ShopListStore._menu_all_needed;
        int choice = BA.switchObjectToInt(menuId, allNeeded, ShopListStore._menu_all_unneeded);
        String state;
        int count;
        if (choice != 0) {
            if (choice != 1) {
                state = "";
                count = 0;
            } else {
                BA.IterableList items = ShopListStore.currentShoplist.items;
                int size = items.getSize();
                count = 0;
                for (int index = 0; index < size; index++) {
                    ShopListStore._shopitem item = (ShopListStore._shopitem) items.Get(index);
                    if (item.selected) {
                        ShopListStore.setItemNeeded(main.mostCurrent.activityBA, item, false);
                        count++;
                    }
                }
                state = "unneeded";
            }
        } else {
            BA.IterableList items = ShopListStore.currentShoplist.items;
            int size = items.getSize();
            count = 0;
            for (int index = 0; index < size; index++) {
                ShopListStore._shopitem item = (ShopListStore._shopitem) items.Get(index);
                if (item.selected) {
                    ShopListStore.setItemNeeded(main.mostCurrent.activityBA, item, true);
                    count++;
                }
            }
            state = "needed";
        }
        refreshList();
        Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(count) + " items marked as " + state), false);
        ShopListStore.listChanged = true;
        return "";
    }

    public static void _neededtoggle_click() throws Exception {
        new ResumableSub_neededToggle_Click(null).resume(processBA, null);
    }

    public static String _neededtoggle_longclick() throws Exception {
        // A long press in EDIT opens the item menu; in USE it shows the item's name and quantity,
        // such as "Milk (2)".
        Integer mode = ShopListStore.currentShoplist.mode;
        Integer modeEdit = ShopListStore._mode_edit;
        int choice = BA.switchObjectToInt(mode, modeEdit, ShopListStore._mode_use);
        if (choice != 0) {
            if (choice == 1) {
                main.mostCurrent._selectedtoggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
                        (ToggleButton) Common.Sender(main.mostCurrent.activityBA));
                int itemId = (int) BA.ObjectToNumber(main.mostCurrent._selectedtoggle.getTag());
                ShopListStore._shopitem item = ShopListStore.getItemFromID(main.mostCurrent.activityBA, itemId,
                        ShopListStore.currentShoplist);
                Common.ToastMessageShow(BA.ObjectToCharSequence(item.name + " ("
                        + BA.NumberToString(item.quantity) + ")"), false);
            }
        } else {
            CompoundButtonWrapper.ToggleButtonWrapper toggle = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
                    (ToggleButton) Common.Sender(main.mostCurrent.activityBA));
            int itemId = (int) BA.ObjectToNumber(toggle.getTag());
            _showitemmenu(ShopListStore.getItemFromID(main.mostCurrent.activityBA,
                    itemId, ShopListStore.currentShoplist));
        }
        return "";
    }

	public static boolean editingItem;
	public static boolean compactLayout;
	public static int selectedItemId;
	public static int visibleCount;
	public CompoundButtonWrapper.ToggleButtonWrapper _overflowtoggle = null;
	public share _share = null;

	/**
	 * In EDIT the note button opens the item editor. In USE it toggles the notes panel: the same
	 * item closes it, another item shows its notes and becomes notesItemId.
	 */
	public static String _notebutton_click() throws Exception {
		ButtonWrapper noteButton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
				(Button) Common.Sender(main.mostCurrent.activityBA));

		ShopListStore._shopitem currentItem = mostCurrent._shopliststore
				.getItemFromID(mostCurrent.activityBA,
						(int) BA.ObjectToNumber(noteButton.getTag()),
						mostCurrent._shopliststore.currentShoplist);

		ShopListStore.editItemId = currentItem.ID;
		if (mostCurrent._shopliststore.currentShoplist.mode == mostCurrent._shopliststore._mode_edit) {
			_editingitem = true;
			mostCurrent._edit_item._pendinggroupid = ShopListStore._no_group_id;
			_openitemeditor();
		} else {
			if (notesItemId == BA.ObjectToNumber(noteButton.getTag()))
				hideNotesPanel();
			else {
				_updatenotes(currentItem);
				notesItemId = (int) BA.ObjectToNumber(noteButton.getTag());
			}
		}

		return "";
	}

	public static String _notesclosebutton_click() throws Exception {
		hideNotesPanel();
		return "";
	}

	public static String _optionsmenu_closed() throws Exception {
		return "";
	}

	public static String _overflowmenu_closed() throws Exception {
		// The toggle is released however the menu closed.
		mostCurrent._overflowtoggle.setChecked(false);
		return "";
	}

	public static String _overflowmenu_itemclicked(MenuItemWrapper mi) throws Exception {
		mostCurrent._overflowtoggle.setChecked(false);
            // The case numbers follow the order of the IDs below; an unknown ID shows a message
            // box.
            switch (BA.switchObjectToInt(mi.getId(),
            		mostCurrent._shopliststore._menu_all_needed,
            		mostCurrent._shopliststore._menu_all_unneeded,
            		mostCurrent._shopliststore._menu_paste,
            		mostCurrent._shopliststore._menu_batch,
            		mostCurrent._shopliststore._menu_groups,
            		mostCurrent._shopliststore._menu_expand,
            		mostCurrent._shopliststore._menu_collapse,
            		mostCurrent._shopliststore._menu_edit_list,
            		mostCurrent._shopliststore._menu_share,
            		mostCurrent._shopliststore._menu_export,
            		mostCurrent._shopliststore._menu_copy,
            		mostCurrent._shopliststore._menu_delete)) {
                case 0:
                        _markallasneeded(true);
                        break;
                case 1:
                        _markallasneeded(false);
                        break;
                case 2:
                        _pastetextasnewitems();
                        break;
                case 3:
                        // hideOverlays runs now and closes search, notes and any batch mode; the
                        // delayed showBatch then opens batch mode after this handler returns.
                        Common.CallSubDelayed2(processBA,getObject(),"showBatch",true);
                        hideOverlays();
                        break;
                case 4:
                        editGroup(mostCurrent._shopliststore._no_group_id);
                        break;
                case 5:
                        setGroupsExpanded(true);
                        break;
                case 6:
                        setGroupsExpanded(false);
                        break;
                case 7:
                		mostCurrent._shopliststore.editListMode = mostCurrent._shopliststore._edit_list_existing;
                        editListPending = true;
                        Common.StartActivity(processBA,mostCurrent._edit_list.getObject());
                        break;
                case 8:
                        editListPending = true;
                        Common.StartActivity(processBA,mostCurrent._share.getObject());
                        break;
                case 9:
                        // Set so that search changes do not rebuild the list while the share app
                        // is in front.
                        editListPending = true;
                        exportList();
                        break;
                case 10:
                        copyList();
                        break;
                case 11:
                        // The last remaining list cannot be deleted.
                        if (mostCurrent._shopliststore.shoplists.getSize()>1)
                                _prompttodeletelist();
                        else
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, must have at least 1 list"), false);
                        break;
                default:
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Unknown menu item: "+BA.ObjectToString(mi)), BA.ObjectToCharSequence("Oops"), processBA);
                        break;
            }
		
		return "";
	}

	public static String _overflowtoggle_click() throws Exception {
		showOverflowMenu();
		return "";
	}

	public static void _pastetextasnewitems() throws Exception{
		new ResumableSub_pasteTextAsNewItems(null).resume(processBA, null);
	}

	public static String playCongratsSound() throws Exception {
		mostCurrent._shopliststore.playSound(mostCurrent.activityBA, "congrats.ogg", 1.0F, 1.0F, false);
		return "";
	}

	/**
	 * Builds A - Z sections: one per upper-cased first letter, with first letters outside
	 * sectionLetters under "#". Items are taken in list order and a new section starts whenever
	 * the letter changes; for example "apple", "Avocado", "banana", "7up" give "A" with two rows,
	 * "B" and "#".
	 */
	public static String populateSections() throws Exception {
		mostCurrent._listulv.setColor(mostCurrent._shopliststore.colorBackground2Tint);

		BA.IterableList items = mostCurrent._shopliststore.currentShoplist.items;
		int itemCount = items.getSize();
		String lastInitial;
		lastInitial = "";
		String lastSection;
		lastSection = "";
		String letter;
		ShopListStore._shopitem thisItem;

		for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {

			thisItem = (ShopListStore._shopitem) (items.Get(itemIndex));

			if (isVisibleItem(thisItem)) {

				letter = BA.ObjectToString(thisItem.name.charAt(0)).toUpperCase();
				// anything that is not a known section letter goes under "#"
				if (!mostCurrent._shopliststore.sectionLetters.contains(letter))
					letter = "#";

				if (!(letter.equals(lastInitial))) {
					mostCurrent._listulv.AddSection(letter, "",
							_layout_name_item, "");
					lastInitial = letter;
					lastSection = lastInitial;
				}

				mostCurrent._listulv.AddItemToSection(thisItem.ID, lastSection);
				visibleCount++;

				// In USE each added row can be swiped both ways to tick it.
				if (mostCurrent._shopliststore.currentShoplist.mode == mostCurrent._shopliststore._mode_use) {
					int itemPosition;
					itemPosition = mostCurrent._listulv.
							GetPositionForID(thisItem.ID, false);
					mostCurrent._listulv.SetSwipeDirection(itemPosition, (byte) 3);
				}

			}

		}

		return "";
	}

	// Builds the list view again from the current list (sorted, filtered and grouped as it is now).
	public static String refreshList() throws Exception {
		_updateshoplistview();
		return "";
	}

	// Fills the emptied list view (from _updateshoplistview).
	public static String _filllist() throws Exception {
		mostCurrent._listulv.setColor(mostCurrent._shopliststore.colorBackgroundTint);

		// Edit mode, and a grouped order in use mode, show the grouped list; A - Z in use mode a
		// section per first letter; any other order the ungrouped list.
		if (mostCurrent._shopliststore.currentShoplist.mode == mostCurrent._shopliststore._mode_edit || _isgrouped())
			populateGroupedList();
		else if (ShopListStore.getSortOrder(mostCurrent.activityBA, ShopListStore.currentShoplist) == ShopListStore._sort_alpha)
			populateSections();
		else
			_populatemanuallist();

		return "";
	}

	/**
	 * Fills grouped orders. While searching, a section starts each time the group changes between
	 * consecutive shown items, so only groups with matches appear and itemTotal counts shown
	 * items. Otherwise each group gets its header and section first, itemTotal counts all its
	 * items, and only shown items are added.
	 */
	public static String populateGroupedList() throws Exception {
        if (_searchvisible) {
                int lastGroupID = mostCurrent._shopliststore._no_value;

                ShopListStore._shopitem thisItem = null; 
                
                ShopListStore._shopgroup thisGroup = null;
                BA.IterableList items = mostCurrent._shopliststore.currentShoplist.items;
                int itemCount = items.getSize();
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) { 
                        thisItem = (ShopListStore._shopitem)(items.Get(itemIndex)); 
                        if (isVisibleItem(thisItem)) {
                        	thisGroup = mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,thisItem.groupID);
                        	if (thisItem.groupID != lastGroupID) {
                        		thisGroup.itemTotal = 0;
                        		//group (section) changed, need to add section to ultimatelistview
                        		addGroupSection(thisGroup);
                        		lastGroupID = thisItem.groupID;
                        	}
                        	thisGroup.itemTotal++;
                    mostCurrent._listulv.AddItemToSection(thisItem.ID, thisGroup.name);
                    _enableswipe(thisItem.ID);
                    visibleCount++;
                }
        }
        } else { 
        		// The compact layout afterwards removes the sections of groups with no items at
        		// all; the other layout keeps them.
        		if (_compactlayout) {
		        		//add the group headers
		        		BA.IterableList groups = mostCurrent._shopliststore.currentShoplist.groups;
		        		int groupCount = groups.getSize();
		        		for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) { 
		        				ShopListStore._shopgroup thisGroup = (ShopListStore._shopgroup)(groups.Get(groupIndex));
		        				thisGroup.itemTotal = 0;
		        				addGroupSection(thisGroup);
		        		}
		        		//now attach the items
		        		BA.IterableList items = mostCurrent._shopliststore.currentShoplist.items;
		        		int itemCount = items.getSize();
		                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) { 
		                        ShopListStore._shopitem thisItem = (ShopListStore._shopitem)(items.Get(itemIndex)); 
	                        	ShopListStore._shopgroup thisGroup = mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,thisItem.groupID);
	                        	thisGroup.itemTotal++;
		                        if (isVisibleItem(thisItem)) {
		                    mostCurrent._listulv.AddItemToSection(thisItem.ID, thisGroup.name);
		                    _enableswipe(thisItem.ID);
		                    visibleCount++;
	                    }
	            }
		        		//clean up any empty sections
		        		BA.IterableList emptyCheckGroups = mostCurrent._shopliststore.currentShoplist.groups;
		        		int emptyCheckCount = emptyCheckGroups.getSize();
		            for (int groupIndex = 0; groupIndex < emptyCheckCount; groupIndex++) { 
	                        ShopListStore._shopgroup thisGroup = (ShopListStore._shopgroup)(emptyCheckGroups.Get(groupIndex));
	                        if (thisGroup.itemTotal==0) 
	                        		mostCurrent._listulv.RemoveSection(thisGroup.name);
	            }
		    
        		} else {

			        //populate groups
			        BA.IterableList groups = mostCurrent._shopliststore.currentShoplist.groups;
			        int groupCount = groups.getSize();
			        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) { 
			        		ShopListStore._shopgroup thisGroup = (ShopListStore._shopgroup)(groups.Get(groupIndex));
			        		thisGroup.itemTotal = 0;
			        		addGroupSection(thisGroup);
			        }
			        //now scan items
			        BA.IterableList items = mostCurrent._shopliststore.currentShoplist.items;
			        int itemCount = items.getSize();
			        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) { 
			                ShopListStore._shopitem thisItem = (ShopListStore._shopitem)(items.Get(itemIndex)); 
			            ShopListStore._shopgroup thisGroup = mostCurrent._shopliststore.getGroupFromID(mostCurrent.activityBA,thisItem.groupID);
			            thisGroup.itemTotal++;
			        		if (isVisibleItem(thisItem))
			        		{
			            mostCurrent._listulv.AddItemToSection(thisItem.ID, thisGroup.name);
			            _enableswipe(thisItem.ID);
			            visibleCount++;

			        }
			    }

			}
		}
		return "";
	}

	public static int _launch_existing;
	public static int _launch_new;
	public static int _launch_none;
	public static int _layout_height_divider1;
	public static int _layout_height_divider2;
	public static int _layout_height_divider3;
	public static int _layout_height_drawer_header1;
	public static int _layout_height_drawer_header2;
	public static int _layout_height_drawer_header3;
	public static int _layout_height_footer1;
	public static int _layout_height_footer2;
	public static int _layout_height_footer3;
	public static int _layout_height_header1;
	public static int _layout_height_header2;
	public static int _layout_height_header3;
	public static int _layout_height_options1;
	public static int _layout_height_options2;
	public static int _layout_height_options3;
	public static String _layout_name_drawer_divider = "";
	public static String _layout_name_drawer_header = "";
	public static String _layout_name_drawer_item = "";
	public static String _layout_name_drawer_list = "";
	public static String _layout_name_manual = "";
	public static int _offset_footer_id;
	public static int layoutHeightHeader;
	public static int _deletechoice;
	public static boolean _editingitem;
	public static boolean _editlistpending;
	public static boolean _hasnextitem;
	public static boolean _scrolltosectionpending;
	public static boolean _draweropen;
	public static int layoutHeightOptions;
	public static int layoutHeightFooter;
	public static int layoutHeightDivider;
	public static int layoutHeightDrawerHeader;
	public static List _sectionlist;
	public static int _itemcount;
	public static boolean _compactlayout;
	public static Phone.PhoneWakeState _wakestate;
	public static String _lastquery = "";
	public static int _savedfiltermode;
	public static int _tipindex;
	public static int _edittogglerequest;
	public static boolean _searchvisible;
	public static int _visibleitemcount;
	private static byte[][] keyParts;
	/**
	 * Lets initializeProcessGlobals run its calls once per process.
	 */
	private static boolean processGlobalsRun = false;

	// Puts all shown items into one section; swiping is only enabled in use mode.
	public static String _populatemanuallist() throws Exception{
main.mostCurrent._listulv.setColor(ShopListStore.colorBackgroundTint);
// One section holds all the rows.
main.mostCurrent._listulv.AddSection(_layout_name_manual, "", _layout_name_item, "");
BA.IterableList items = ShopListStore.currentShoplist.items;
int size = items.getSize();
for (int index = 0; index < size; index++) {
ShopListStore._shopitem item = (ShopListStore._shopitem) items.Get(index);
if (isVisibleItem(item)) {
main.mostCurrent._listulv.AddItemToSection(item.ID, _layout_name_manual);
visibleCount++;
int mode = ShopListStore.currentShoplist.mode;
if (mode == ShopListStore._mode_use) {
int position = main.mostCurrent._listulv.GetPositionForID(item.ID, false);
main.mostCurrent._listulv.SetSwipeDirection(position, (byte) 3);
}
}
}
return "";
}

	/**
	 * Runs the process globals of this and the app's other modules once per process. The flag is
	 * set before the calls, so a failure is not retried; a checked exception is rethrown as a
	 * RuntimeException.
	 */
	public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
processGlobalsRun = true;
try {
_process_globals();
edit_item._process_globals();
edit_list._process_globals();
groups._process_globals();
globalsettings._process_globals();
importsimpleadvanced._process_globals();
importfile._process_globals();
backup._process_globals();
restore._process_globals();
backupservice._process_globals();
share._process_globals();
ShopListStore._process_globals();
starter._process_globals();
httputils2service._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

	// XORs the bytes with the package name, version name, version code and a seed derived from the key.
	public static String decryptString(byte[] _b, int i) throws Exception{
new Runnable() {
{
int seed = i / 3 + 649199;
if (main.keyParts == null) {
main.keyParts = new byte[4][];
main.keyParts[0] = BA.packageName.getBytes("UTF8");
main.keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
.getBytes("UTF8");
if (main.keyParts[1].length == 0) {
main.keyParts[1] = "".getBytes("UTF8");
}
main.keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
.getPackageInfo(BA.packageName, 0).versionCode};
}
main.keyParts[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
for (int part = 0; part < 4; part++) {
int index = 0;
try {
while (true) {
byte[] bytes = _b;
if (index >= bytes.length) {
break;
}
bytes[index] ^= main.keyParts[part][index % main.keyParts[part].length];
index++;
}
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

@Override
public void run() {}
};
return new String(_b, "UTF8");
}

	/**
	 * Values shared by the whole process. Each layout height comes in three sizes, converted from
	 * dip to pixels for the screen; for example 56 dip at density 3 is 168 px. The row ID offsets
	 * 10000, 20000 and 30000 keep header, footer and options rows apart.
	 */
	public static String _process_globals() throws Exception{
_launch_none = (int) (0);
_launch_new = (int) (1);
_launch_existing = (int) (2);
_layout_height_options1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56));
_layout_height_options2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_layout_height_options3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_layout_height_header1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26));
_layout_height_header2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_layout_height_header3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_layout_height_footer1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9));
_layout_height_footer2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
_layout_height_footer3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_layout_height_drawer_header1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (51));
_layout_height_drawer_header2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
_layout_height_drawer_header3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
_layout_height_divider1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
_layout_height_divider2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_layout_height_divider3 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_offset_header_id = (int) (10000);
_offset_footer_id = (int) (20000);
_offset_options = (int) (30000);
// The undo list of ticked items starts empty.
_tickeditems = new anywheresoftware.b4a.objects.collections.List();
_layout_name_options = decryptString(new byte[]{}, (int) (175486));
_layout_name_manual = decryptString(new byte[]{}, (int) (380715));
_layout_name_header = decryptString(new byte[]{}, (int) (715552));
_layout_name_footer = decryptString(new byte[]{}, (int) (615046));
_layout_name_drawer_header = decryptString(new byte[]{}, (int) (215814));
_layout_name_drawer_item = decryptString(new byte[]{}, (int) (908590));
_layout_name_drawer_divider = decryptString(new byte[]{}, (int) (47886));
_layout_name_item = decryptString(new byte[]{}, (int) (382938));
_layout_name_drawer_list = decryptString(new byte[]{}, (int) (940787));
_search_none = (int) (-1);
_search_not_found = (int) (0);
_search_found_name = (int) (1);
_search_found_note = (int) (2);
_search_found_both = (int) (3);
_deletechoice = (int) (0);
_editingitem = anywheresoftware.b4a.keywords.Common.False;
editListPending = anywheresoftware.b4a.keywords.Common.False;
_hasnextitem = anywheresoftware.b4a.keywords.Common.False;
scrollToSectionPending = anywheresoftware.b4a.keywords.Common.False;
_draweropen = anywheresoftware.b4a.keywords.Common.False;
layoutHeightOptions = (int) (0);
layoutHeightHeader = (int) (0);
layoutHeightFooter = (int) (0);
layoutHeightDivider = (int) (0);
layoutHeightDrawerHeader = (int) (0);
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_itemcount = (int) (0);
// -1 means there is no tip to reopen.
_edittipsindex = (int) (-1);
_usetipsindex = (int) (-1);
_savedfiltermode = (int) (0);
_savedsearchtext = "";
_searchvisible = anywheresoftware.b4a.keywords.Common.False;
_compactlayout = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static void _promptforquantity() throws Exception{
// The quantity dialog runs as a state machine, so this returns before the user answers.
new ResumableSub_promptForQuantity(null).resume(processBA, null);
}
public static void _prompttodeletelist() throws Exception{
new ResumableSub_promptToDeleteList(null).resume(processBA, null);
}
public static String  _quantitymenu_closed() throws Exception{
// The toggle the quantity menu opened from is released.
mostCurrent._currentbatchtoggle.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
}

	public static List _rowslist;
	/**
	 * The toggle the open quantity menu belongs to: the batch toggle, or a row's quantity toggle
	 * set by _quantitytoggle_click.
	 */
	public CompoundButtonWrapper.ToggleButtonWrapper _currentbatchtoggle = null;

public static String  _quantitymenu_itemclicked(de.amberhome.actionbarhelper.MenuItemWrapper _item) throws Exception{
int _q = 0;
mostCurrent._currentbatchtoggle.setChecked(anywheresoftware.b4a.keywords.Common.False);
_q = (int) (0);
// Menu IDs map to fixed quantities. "Other" opens the input dialog, which applies its own answer,
// so _q stays 0 here; an unknown ID also leaves 0, and nothing is applied.
switch (BA.switchObjectToInt(_item.getId(),ShopListStore._menu_1,ShopListStore._menu_2,ShopListStore._menu_3,ShopListStore._menu_4,ShopListStore._menu_5,ShopListStore._menu_6,ShopListStore._menu_10,ShopListStore._menu_12,ShopListStore._menu_other)) {
case 0: {
_q = (int) (1);
 break; }
case 1: {
_q = (int) (2);
 break; }
case 2: {
_q = (int) (3);
 break; }
case 3: {
_q = (int) (4);
 break; }
case 4: {
_q = (int) (5);
 break; }
case 5: {
_q = (int) (6);
 break; }
case 6: {
_q = (int) (10);
 break; }
case 7: {
_q = (int) (12);
 break; }
case 8: {
_promptforquantity();
 break; }
}
;
if (_q>0) { 
_applyquantity(_q);
 };
return "";
}
// Sets a chosen quantity, from the menu or from "Other", on the selection or on the toggle's item.
public static String  _applyquantity(int _q) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
// The batch toggle sets the quantity for the selection, any other toggle for its own item
if ((mostCurrent._currentbatchtoggle).equals((Object)(mostCurrent._batchquantitytoggle))) { 
_setselectedquantity(_q);
 }else {
// A row's toggle carries its item ID as tag; that item gets the quantity, is marked needed, and
// the header count updates.
_m = ShopListStore.getItemFromID(mostCurrent.activityBA,(int)(BA.ObjectToNumber(mostCurrent._currentbatchtoggle.getTag())),ShopListStore.currentShoplist);
_m.quantity = _q;
ShopListStore.setItemNeeded(mostCurrent.activityBA,_m,anywheresoftware.b4a.keywords.Common.True);
updateListStatus();
 };
ShopListStore.listChanged = anywheresoftware.b4a.keywords.Common.True;
// Rows are redrawn in place; the selection path has already rebuilt the list.
mostCurrent._listulv.RefreshContent();
return "";
}
public static String  _quantitytoggle_click() throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
// The tapped toggle becomes _currentbatchtoggle, so _applyquantity takes the single-item path and
// the menu anchors to this toggle.
mostCurrent._currentbatchtoggle = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_m = ShopListStore.getItemFromID(mostCurrent.activityBA,(int)(BA.ObjectToNumber(mostCurrent._currentbatchtoggle.getTag())),ShopListStore.currentShoplist);
// The tapped item's ID is stored before the menu opens.
ShopListStore.editItemId = _m.ID;
showQuantityMenu();
return "";
}
/**
 * Returns a section map's names in order, leaving out the options section.
 */
public static anywheresoftware.b4a.objects.collections.List  _getkeysexceptlayout(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _k = "";
int _i = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
{
final int step3 = 1;
final int limit3 = (int) ((_m.Keys().getSize()-1));
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_k = BA.ObjectToString(_m.Keys().Get(_i));
if (_k.equals(_layout_name_options)==anywheresoftware.b4a.keywords.Common.False) { 
_l.Add((Object)(_k));
 };
 }
};
return _l;
}
/**
 * Like _getkeysexceptlayout, but also leaves out keys whose value is -1; for example options → 0,
 * "A" → 3, "B" → -1 gives ["A"]. The sidebar buttons are built from this list.
 */
public static anywheresoftware.b4a.objects.collections.List  _getkeyswithvalues(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _k = "";
int _i = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
{
final int step3 = 1;
final int limit3 = (int) ((_m.Keys().getSize()-1));
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_k = BA.ObjectToString(_m.Keys().Get(_i));
if (_k.equals(_layout_name_options)==anywheresoftware.b4a.keywords.Common.False) { 
// A value of -1 marks a key without a value
if (-1!=BA.ObjectToNumber(_m.Get((Object)(_k)))) { 
_l.Add((Object)(_k));
 };
 };
 }
};
return _l;
}
/**
 * Removes every section the list view reports. The keys are read once before removal, and each
 * removal has its own try, so a failure only logs and the remaining sections still go.
 */
public static String  _removeallsections() throws Exception{
anywheresoftware.b4a.objects.collections.Map _sectionmap = null;
anywheresoftware.b4a.BA.IterableList _keys = null;
int _i = 0;
String _key = "";
_sectionmap = new anywheresoftware.b4a.objects.collections.Map();
_sectionmap = mostCurrent._listulv.GetSectionsMap();
_keys = _sectionmap.Keys();
{
final int step4 = 1;
final int limit4 = (int) ((_keys.getSize()-1));
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_key = BA.ObjectToString(_keys.Get(_i));
try {
mostCurrent._listulv.RemoveSection(_key);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("442663945","listULV.RemoveSection crashed: "+_key,anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("442663946","LastException: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 }
};
_sectionmap = mostCurrent._listulv.GetSectionsMap();
// Report sections that could not be removed
if (_sectionmap.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("442663951","removeAllSections: sectionMap.Size after = "+BA.NumberToString(_sectionmap.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
public static String  _resetbutton_click() throws Exception{
// The reset button on the finished panel marks every item needed again.
_reloaditems(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Sets each item of the current list needed or not and empties the undo list; unneeded also clears
 * crossedOut. EDIT redraws the rows in place and restyles, USE rebuilds the list, which may show
 * the finished panel.
 */
public static String  _reloaditems(boolean _needed) throws Exception{
int _i = 0;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
_tickeditems.Clear();
{
final int step2 = 1;
final int limit2 = (int) ((ShopListStore.currentShoplist.items.getSize()-1));
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_m = (name.obrotec.dave.lister.ShopListStore._shopitem)(ShopListStore.currentShoplist.items.Get(_i));
ShopListStore.setItemNeeded(mostCurrent.activityBA,_m,_needed);
if (_needed==anywheresoftware.b4a.keywords.Common.False) { 
_m.crossedOut = anywheresoftware.b4a.keywords.Common.False;};
 }
};
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_edit) { 
mostCurrent._listulv.RefreshContent();
_applystyling();
_refreshbatchpanel();
 }else {
refreshList();
 };
ShopListStore.listChanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
// Returns the trimmed lines of the text in reverse order, each followed by a line break
public static String  _reverselines(String _lines) throws Exception{
// For example "a\n\nb\nc" gives "c\nb\na\n": each pass trims, so the blank line is dropped. The
// paste dialog uses this in prepend mode.
String _reversedlines = "";
String _aline = "";
int _ix = 0;
_reversedlines = "";
while (_lines.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) {
_aline = "";
_ix = _lines.trim().indexOf(anywheresoftware.b4a.keywords.Common.CRLF);
if (_ix==-1) { 
_aline = _lines.trim();
_lines = "";
 }else {
_aline = _lines.trim().substring((int) (0),_ix);
_lines = _lines.trim().substring((int) (_ix+1));
 };
_reversedlines = _aline+anywheresoftware.b4a.keywords.Common.CRLF+_reversedlines;
 }
;
return _reversedlines;
}
public static String  _searchbutton_click() throws Exception{
_setsearchvisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _searchclosebutton_click() throws Exception{
// Hiding the search also clears its text; the list is then rebuilt without the filter.
_setsearchvisible(anywheresoftware.b4a.keywords.Common.False);
_hasnextitem = anywheresoftware.b4a.keywords.Common.False;
refreshList();
return "";
}
public static String  _searchmet_textchanged(String _oldtext,String _newtext) throws Exception{
// Each change of the search text rebuilds the list with the new filter and restyles the notes
// panel, except while editListPending is set.
if (anywheresoftware.b4a.keywords.Common.Not(editListPending)) { 
refreshList();
_stylenotespanel();
 };
return "";
}
public static String  _sectionexpandbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
name.obrotec.dave.lister.ShopListStore._shopgroup _groupm = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The button's tag is the group ID set by the header filler.
_groupm = ShopListStore.getGroupFromID(mostCurrent.activityBA,(int)(BA.ObjectToNumber(_b.getTag())));
// Edit mode and use mode keep their own expanded state per group
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_edit) { 
_groupm.expandEdit = anywheresoftware.b4a.keywords.Common.Not(_groupm.expandEdit);
if (_groupm.expandEdit) { 
_expandgroup(_groupm);
 }else {
_collapsegroup(_groupm);
 };
 }else {
_groupm.expandUse = anywheresoftware.b4a.keywords.Common.Not(_groupm.expandUse);
if (_groupm.expandUse) { 
_expandgroup(_groupm);
 }else {
_collapsegroup(_groupm);
 };
 };
return "";
}
public static String  _sectionnewbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The header's add button starts a new item preset to that group.
mostCurrent._edit_item._pendinggroupid = (int) (BA.ObjectToNumber(_b.getTag()));
ShopListStore.editItemId = ShopListStore._no_value;
_openitemeditor();
return "";
}
public static String  _setallselected(boolean _selected) throws Exception{
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
{
final anywheresoftware.b4a.BA.IterableList group1 = ShopListStore.currentShoplist.items;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_m = (name.obrotec.dave.lister.ShopListStore._shopitem)(group1.Get(index1));
_m.selected = _selected;
 }
};
// The batch panel is refreshed once, after every item has been changed.
_refreshbatchpanel();
return "";
}
public static String  _selectedheaderbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
name.obrotec.dave.lister.ShopListStore._shopgroup _groupm = null;
boolean _isselected = false;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_groupm = ShopListStore.getGroupFromID(mostCurrent.activityBA,(int)(BA.ObjectToNumber(_b.getTag())));
_isselected = anywheresoftware.b4a.keywords.Common.True;
// A group with no or some items selected becomes fully selected, a fully selected one is cleared
switch (BA.switchObjectToInt(_groupm.selectState,ShopListStore._group_selected_none,ShopListStore._group_selected_mixed)) {
case 0: 
case 1: {
_groupm.selectState = ShopListStore._group_selected_all;
 break; }
default: {
_groupm.selectState = ShopListStore._group_selected_none;
_isselected = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
{
final anywheresoftware.b4a.BA.IterableList group9 = ShopListStore.currentShoplist.items;
final int groupLen9 = group9.getSize()
;int index9 = 0;
;
for (; index9 < groupLen9;index9++){
_m = (name.obrotec.dave.lister.ShopListStore._shopitem)(group9.Get(index9));
// Each item of the group takes the group's new selection, then the batch panel and the rows
// redraw.
if (_m.groupID==(int)(BA.ObjectToNumber(_b.getTag()))) { 
_m.selected = _isselected;
 };
 }
};
_refreshbatchpanel();
mostCurrent._listulv.RefreshContent();
return "";
}
public static String  _selecteditembutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
name.obrotec.dave.lister.ShopListStore._shopitem _m = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_m = ShopListStore.getItemFromID(mostCurrent.activityBA,(int)(BA.ObjectToNumber(_b.getTag())),ShopListStore.currentShoplist);
// Flips one item's selection and recounts its group's select state, so the header icon follows.
_m.selected = anywheresoftware.b4a.keywords.Common.Not(_m.selected);
updateGroupSelectState(ShopListStore.getGroupFromID(mostCurrent.activityBA,_m.groupID));
_refreshbatchpanel();
mostCurrent._listulv.RefreshContent();
return "";
}

    /**
     * True while the batch panel is shown. Fillers and row creators read it, so the rows are
     * rebuilt whenever it changes.
     */
    public static boolean _batchmode;
    public dotips _tips = null;
    public PanelWrapper _batchpanel = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _usetoggle = null;
    public FloatingActionButtonWrapper _addfab = null;
    public FloatingActionButtonWrapper _undofab = null;
    public FloatingActionButtonWrapper _cleanfab = null;
    public PanelWrapper _sidebarpanel = null;

    // Sets type, colours and icons of the add, undo and clean buttons.
    public static String _stylefabs() throws Exception {
        main.mostCurrent._addfab.setType(1);
        main.mostCurrent._addfab.setColor(ShopListStore.colorPrimaryTint);
        main.mostCurrent._addfab.setColorPressed(ShopListStore.colorPrimaryTint);
        main.mostCurrent._addfab.setIconBitmap(ShopListStore.createShadowedGlyphBitmap(main.mostCurrent.activityBA, ShopListStore._icon_add,
                ShopListStore.colorForegroundTint, 25, ShopListStore._icon_size_narrow1, false).getObject());

        main.mostCurrent._undofab.setType(1);
        main.mostCurrent._undofab.setColor(ShopListStore.getCurrentColorPair(main.mostCurrent.activityBA).primary);
        FloatingActionButtonWrapper undoFab = main.mostCurrent._undofab;
        // The pressed colour is the button colour shaded by -50.
        undoFab.setColorPressed(ShopListStore._getshadedcolor(main.mostCurrent.activityBA, undoFab.getColor(), -50));
        main.mostCurrent._undofab.setIconBitmap(ShopListStore.createShadowedGlyphBitmap(main.mostCurrent.activityBA, ShopListStore._icon_undo,
                ShopListStore.colorForegroundTint, 25, ShopListStore._icon_size_narrow1, false).getObject());

        main.mostCurrent._cleanfab.setType(1);
        main.mostCurrent._cleanfab.setColor(ShopListStore.getCurrentColorPair(main.mostCurrent.activityBA).primary);
        FloatingActionButtonWrapper cleanFab = main.mostCurrent._cleanfab;
        cleanFab.setColorPressed(ShopListStore._getshadedcolor(main.mostCurrent.activityBA, cleanFab.getColor(), -50));
        main.mostCurrent._cleanfab.setIconBitmap(ShopListStore.createShadowedGlyphBitmap(main.mostCurrent.activityBA, ShopListStore._icon_clean,
                ShopListStore.colorForegroundTint, 25, ShopListStore._icon_size_narrow1, false).getObject());
        return "";
    }

    public static void _showaboutdialog() throws Exception {
        new ResumableSub_showAboutDialog(null).resume(processBA, null);
    }

    // Slides the batch panel in or out and switches batch selection mode.
    public static String _showbatch(boolean _visible) throws Exception {
        // Shown, the panel slides to y 0; hidden, to -_title_bar_height2, above the screen.
        // _batchmode is set before refreshList so the rows are built with select buttons.
        if (_visible) {
            main.mostCurrent._batchpanel.SetLayoutAnimated(ShopListStore._duration_short, 0, 0,
                    main.mostCurrent._batchpanel.getWidth(), main.mostCurrent._batchpanel.getHeight());
            _batchmode = true;
            refreshList();
            _refreshbatchpanel();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Select several items, then choose an action"), true);
        } else {
            main.mostCurrent._batchpanel.SetLayoutAnimated(ShopListStore._duration_short, 0, -ShopListStore._title_bar_height2,
                    main.mostCurrent._batchpanel.getWidth(), main.mostCurrent._batchpanel.getHeight());
            // _endbatchselection clears the selection and rebuilds while _batchmode is still true;
            // the last rebuild, after _batchmode is cleared, drops the select buttons.
            _endbatchselection();
            _setallselected(false);
            _batchmode = false;
            refreshList();
        }
        return "";
    }

    // Places the buttons at the right edge and shows the one that fits the current mode.
    public static String _positionfabs() throws Exception {
        int width = main.mostCurrent._activity.getWidth();
        // For example a 1080 px screen, 16 px padding and a 168 px button put it at 1080 - 48 -
        // 168 = 864; a 96 px sidebar moves it to 768. Undo and clean share that x.
        main.mostCurrent._addfab.setLeft(width - ShopListStore._ulv_item_padding * 3 - main.mostCurrent._addfab.getWidth());
        if (_issidebarvisible()) {
            FloatingActionButtonWrapper addFab = main.mostCurrent._addfab;
            addFab.setLeft(addFab.getLeft() - main.mostCurrent._sidebarpanel.getWidth());
        }
        main.mostCurrent._undofab.setLeft(main.mostCurrent._addfab.getLeft());
        main.mostCurrent._cleanfab.setLeft(main.mostCurrent._addfab.getLeft());
        int mode = ShopListStore.currentShoplist.mode;
        // EDIT shows the add button outside batch mode; USE shows undo for lists that remove
        // completed items and clean for lists that keep them crossed out.
        if (mode == ShopListStore._mode_edit) {
            if (_batchmode) {
                main.mostCurrent._addfab.Hide(false);
            } else {
                main.mostCurrent._addfab.Show(true);
                main.mostCurrent._addfab.BringToFront();
            }
            main.mostCurrent._undofab.Hide(false);
            main.mostCurrent._cleanfab.Hide(false);
        } else {
            if (ShopListStore.currentShoplist.removeCompleted) {
                main.mostCurrent._undofab.Show(true);
                main.mostCurrent._undofab.BringToFront();
                main.mostCurrent._cleanfab.Hide(false);
            } else {
                main.mostCurrent._cleanfab.Show(true);
                main.mostCurrent._cleanfab.BringToFront();
                main.mostCurrent._undofab.Hide(false);
            }
            main.mostCurrent._addfab.Hide(false);
        }
        return "";
    }

    /**
     * Rebuilds the EDIT tip sequence in the theme's colours and shows it from the saved index, or
     * from the start when that is -1.
     */
    public static String _showedittips() throws Exception {
        main.mostCurrent._edittips._cleartips();
        main.mostCurrent._edittips._resetstyle();
        int theme = ShopListStore.getResultingTheme(main.mostCurrent.activityBA);
        if (theme == ShopListStore._theme_dark) {
            main.mostCurrent._edittips._settipbackgroundcolor(Colors.RGB(30, 30, 30));
            main.mostCurrent._edittips._settextcolor(ShopListStore._color_text_dark);
            main.mostCurrent._edittips._setaccentcolor(ShopListStore._color_primary_light);
        } else {
            dotips tips = main.mostCurrent._edittips;
            tips._setbackgroundcolor(tips._default_background_color);
            main.mostCurrent._edittips._setaccentcolor(ShopListStore._color_primary_light);
        }
        main.mostCurrent._edittips._addtip("Welcome to " + B4AApplication.getLabelName(),
                "Build checklists that you can use over and over.\n\nThis app is a bit different from other checklists, so here's a quick tour to get you started\u2026");
        main.mostCurrent._edittips._addtip("Edit vs. Use",
                "There are 2 main screens:\n\n- EDIT is for building your list\n\n- USE is for ticking items off your list");

        // Upper half of the screen
        CanvasWrapper.RectWrapper upperRect = new CanvasWrapper.RectWrapper();
        // Rect values are left, top, right and bottom; these tips point at screen areas rather
        // than at views.
        upperRect.Initialize(main.mostCurrent._activity.getLeft(), main.mostCurrent._activity.getTop(),
                main.mostCurrent._activity.getWidth(), (int) (main.mostCurrent._activity.getHeight() / 2.0));
        main.mostCurrent._edittips._addrecttip(upperRect,
                (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView) Common.Null),
                "Editing a list",
                "When you tap Edit at the top, you're building your list. You can add, change, and delete items.");
        main.mostCurrent._edittips._addviewtip((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._addfab.getObject()), "Adding an item",
                "To add a new item, you can tap Add and enter its details.");

        // Left third of the list
        CanvasWrapper.RectWrapper iconRect = new CanvasWrapper.RectWrapper();
        iconRect.Initialize(main.mostCurrent._activity.getLeft(), main.mostCurrent._listulv.getTop(),
                (int) (main.mostCurrent._activity.getWidth() / 3.0), (int) (main.mostCurrent._activity.getHeight() / 2.0));
        main.mostCurrent._edittips._addrecttip(iconRect,
                (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView) Common.Null),
                "Marking needed items", "To mark an item as needed, you can tap its icon at the left.");

        // Right half of the list
        CanvasWrapper.RectWrapper detailsRect = new CanvasWrapper.RectWrapper();
        detailsRect.Initialize((int) (main.mostCurrent._activity.getWidth() / 2.0), main.mostCurrent._listulv.getTop(),
                main.mostCurrent._activity.getWidth(), (int) (main.mostCurrent._activity.getHeight() / 2.0));
        main.mostCurrent._edittips._addrecttip(detailsRect,
                (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView) Common.Null),
                "Quantity and notes", "You can also set its quantity and add optional notes.");
        main.mostCurrent._edittips._addtip("Grouping items",
                "If you want to break your list into sections, you can assign items to 'groups' that you name.\n\nFor example, in your grocery list, you might create a group called Produce and assign Apples and Bananas to it.");
        main.mostCurrent._edittips._setbuttontext("Show USE");
        main.mostCurrent._edittips._addviewtip((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._usetoggle.getObject()), "Using a list",
                "After you've used the EDIT screen to build up a list (for example, groceries that you need), you'll eventually want to tick things off. This is when you switch to the USE screen. It only shows the items you marked as needed.");
        int index = _edittipsindex;
        if (index >= 0) {
            main.mostCurrent._edittips._showat(index);
        } else {
            main.mostCurrent._edittips._show();
        }
        return "";
    }

	public CompoundButtonWrapper.ToggleButtonWrapper _quantitytoggle = null;
	public LabelWrapper _notelabel = null;
	public ScrollViewWrapper _notessv = null;

/**
 * Shown by the resume after an export was shared (exportHelpPending), with hints on editing the
 * CSV file.
 */
public static String showExportHelp() throws Exception{
		anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(("\n"+"Once you export a list to a CSV file, you can edit it in a spreadsheet app like Excel or Google Sheets, or with a text editor.\n\nIf Excel doesn't load it as tidy columns, try creating a new spreadsheet and use Data > From Text/CSV.\n\nFor tips on editing this file, see Import in the left menu of this app.\n\nIf you need more help, please contact me at "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(ShopListStore._dev_email))+"\n\nThanks!").trim()),BA.ObjectToCharSequence("After exporting…"),processBA);
		return "";
	}
public static String showGroupMenu() throws Exception{
int _i = 0;
ShopListStore._shopgroup _group = null;
PopupMenuWrapper _popup = null;
_popup = new PopupMenuWrapper();
_popup.Initialize(mostCurrent.activityBA,"groupMenu",(android.view.View)(mostCurrent._batchgrouptoggle.getObject()));
// One menu item per group of the current list, each with its move icon
{
final int step3 = 1;
final int limit3 = (int) (ShopListStore.currentShoplist.groups.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_group = (ShopListStore._shopgroup)(ShopListStore.currentShoplist.groups.Get(_i));
// Each entry's ID is its group's ID, with the icon from _getmoveicon; _groupmenu_itemclicked moves
// the selection there.
_popup.AddMenuItem(_group.ID,BA.ObjectToCharSequence(_group.name),ShopListStore._getmoveicon(mostCurrent.activityBA,_group.ID).getObject());
 }
};
_popup.Show();
return "";
}
public static String  _showkeyboard(flm.b4a.maskededittext.MaskedEditTextWrapper _edt) throws Exception{
mostCurrent._keyboard.ShowKeyboard((android.view.View)(_edt.getObject()));
return "";
}
/**
 * Menu of the batch needed toggle. Its IDs are the overflow menu's mark-all IDs, but
 * _neededmenu_itemclicked applies them to selected items only.
 */
public static String  showNeededMenu() throws Exception{
PopupMenuWrapper _popup = null;
BitmapDrawable _icon = null;
_popup = new PopupMenuWrapper();
_popup.Initialize(mostCurrent.activityBA,"neededMenu",(android.view.View)(mostCurrent._batchneededtoggle.getObject()));
_icon = new BitmapDrawable();
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_checkbox_off).getObject());
_popup.AddMenuItem(ShopListStore._menu_all_needed,BA.ObjectToCharSequence("Mark as needed"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_checkbox_on).getObject());
_popup.AddMenuItem(ShopListStore._menu_all_unneeded,BA.ObjectToCharSequence("Mark as unneeded"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_popup.Show();
return "";
}
/**
 * Shows an item's note in the notes panel with links and the search text highlighted, and sizes
 * the panel to the text.
 */
public static String  _updatenotes(ShopListStore._shopitem _curitem) throws Exception{
ConcreteViewWrapper _lblcw = null;
StringUtils _su = null;
double _neededtop = 0;
int _notesheight = 0;
int _notestop = 0;
_su = new StringUtils();
_lblcw = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._notelabel.getObject());
ShopListStore.applyAutoLinkMask(mostCurrent.activityBA,_lblcw,15);
mostCurrent._notelabel.setText(BA.ObjectToCharSequence(ShopListStore.buildHighlightedText(mostCurrent.activityBA,_curitem.note,mostCurrent._searchmet.getText(),false).getObject()));
mostCurrent._notelabel.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._notelabel.getObject()),BA.ObjectToCharSequence(mostCurrent._notelabel.getText())));
mostCurrent._notessv.getPanel().setHeight(mostCurrent._notelabel.getHeight());
// The notes panel takes at most half the list's height
_neededtop = mostCurrent._notessv.getTop()+mostCurrent._notelabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
// For example a scroll view at 16 px, a 300 px note and 12 dip (36 px) need 352 px; with a 1600 px
// list the cap is 800, so 352. The top 160 + 1600 - 352 = 1408 puts the panel's bottom on the
// list's bottom.
_notesheight = (int) (anywheresoftware.b4a.keywords.Common.Min(_neededtop,mostCurrent._listulv.getHeight()/(double)2));
_notestop = (int) (mostCurrent._titlepanel.getHeight()+mostCurrent._listulv.getHeight()-_notesheight);
mostCurrent._notespanel.BringToFront();
mostCurrent._notespanel.SetLayoutAnimated(ShopListStore._duration_very_short,(int) (0),_notestop,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100.0f,mostCurrent.activityBA),_notesheight);
// The scroll view leaves 8 dip above and below inside the panel.
mostCurrent._notessv.setHeight((int) (_notesheight-anywheresoftware.b4a.keywords.Common.DipToCurrent(8)-anywheresoftware.b4a.keywords.Common.DipToCurrent(8)));
return "";
}
/**
 * Builds the overflow menu for the current mode and list; _overflowmenu_itemclicked handles its
 * IDs.
 */
public static String  showOverflowMenu() throws Exception{
PopupMenuWrapper _popup = null;
BitmapDrawable _icon = null;
_popup = new PopupMenuWrapper();
_popup.Initialize(mostCurrent.activityBA,"overflowMenu",(android.view.View)(mostCurrent._overflowtoggle.getObject()));
_icon = new BitmapDrawable();
// Edit mode offers paste and batch changes; other modes offer marking all items
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_edit) { 
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_paste).getObject());
_popup.AddMenuItem(ShopListStore._menu_paste,BA.ObjectToCharSequence("Paste text as new items…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_batch).getObject());
_popup.AddMenuItem(ShopListStore._menu_batch,BA.ObjectToCharSequence("Change many items…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
}else {
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_checkbox_off).getObject());
_popup.AddMenuItem(ShopListStore._menu_all_needed,BA.ObjectToCharSequence("Mark all as needed"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_checkbox_on).getObject());
_popup.AddMenuItem(ShopListStore._menu_all_unneeded,BA.ObjectToCharSequence("Mark all as unneeded"),(android.graphics.drawable.Drawable)(_icon.getObject()));
};
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_group).getObject());
_popup.AddMenuItem(ShopListStore._menu_groups,BA.ObjectToCharSequence("Edit groups"),(android.graphics.drawable.Drawable)(_icon.getObject()));
// Expand and collapse entries appear only when _isgrouped returns true.
if (_isgrouped()) { 
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_expand).getObject());
_popup.AddMenuItem(ShopListStore._menu_expand,BA.ObjectToCharSequence("Expand all groups"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_collapse).getObject());
_popup.AddMenuItem(ShopListStore._menu_collapse,BA.ObjectToCharSequence("Collapse all groups"),(android.graphics.drawable.Drawable)(_icon.getObject()));
};
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_settings).getObject());
_popup.AddMenuItem(ShopListStore._menu_edit_list,BA.ObjectToCharSequence("Settings for this list…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_share).getObject());
_popup.AddMenuItem(ShopListStore._menu_share,BA.ObjectToCharSequence("Send this list as text…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_export).getObject());
_popup.AddMenuItem(ShopListStore._menu_export,BA.ObjectToCharSequence("Export CSV file…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_copy).getObject());
_popup.AddMenuItem(ShopListStore._menu_copy,BA.ObjectToCharSequence("Duplicate this list…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA,ShopListStore._icon_delete).getObject());
_popup.AddMenuItem(ShopListStore._menu_delete,BA.ObjectToCharSequence("Delete this list…"),(android.graphics.drawable.Drawable)(_icon.getObject()));
_popup.Show();
return "";
}
public static String  showQuantityMenu() throws Exception{
PopupMenuWrapper _popup = null;
_popup = new PopupMenuWrapper();
// Anchored to _currentbatchtoggle, which each caller sets first.
_popup.Initialize(mostCurrent.activityBA,"quantityMenu",(android.view.View)(mostCurrent._currentbatchtoggle.getObject()));
_popup.AddMenuItem(ShopListStore._menu_1,BA.ObjectToCharSequence("1"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_2,BA.ObjectToCharSequence("2"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_3,BA.ObjectToCharSequence("3"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_4,BA.ObjectToCharSequence("4"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_5,BA.ObjectToCharSequence("5"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_6,BA.ObjectToCharSequence("6"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_10,BA.ObjectToCharSequence("10"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_12,BA.ObjectToCharSequence("12"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.AddMenuItem(ShopListStore._menu_other,BA.ObjectToCharSequence(ShopListStore._text_other),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
_popup.Show();
return "";
}

	public dotips _defaulttips = null;
	public dotips _mtips = null;
	public PanelWrapper _searchpanel = null;
	public ButtonWrapper _menubutton = null;

	/**
	 * Shows the search panel with the keyboard, or hides it: hiding clears the text, disables the
	 * box and slides the panel above the screen.
	 */
	public static String  _setsearchvisible(boolean _show) throws Exception{
		if (_show) {
			mostCurrent._searchmet.setEnabled(true);
			mostCurrent._searchpanel.SetLayoutAnimated(ShopListStore._duration_short /*int*/ ,(int) (0),(int) (0),(int) (mostCurrent._searchpanel.getWidth()),(int) (mostCurrent._searchpanel.getHeight()));
			_showkeyboard(mostCurrent._searchmet);
			_searchvisible = true;
		}
		else {
			_hidekeyboard();
			mostCurrent._searchmet.setText((Object)(""));
			mostCurrent._searchmet.setEnabled(false);
			// slide the panel up above the top edge, out of view
			mostCurrent._searchpanel.SetLayoutAnimated(ShopListStore._duration_short /*int*/ ,(int) (0),(int) (-ShopListStore._title_bar_height2),(int) (mostCurrent._searchpanel.getWidth()),(int) (mostCurrent._searchpanel.getHeight()));
			_resettips();
			_searchvisible = false;
		}
		return "";
	}
	/**
	 * Rebuilds the USE tip sequence in the theme's colours and shows it from the saved index, or
	 * from the start when that is -1.
	 */
	public static String  _showusetips() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rr = null;
		mostCurrent._usetips._cleartips();
		if (ShopListStore.getResultingTheme(mostCurrent.activityBA)==ShopListStore._theme_dark /*int*/ ) {
			mostCurrent._usetips._settipbackgroundcolor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (30),(int) (30)));
			mostCurrent._usetips._settextcolor(ShopListStore._color_text_dark /*int*/ );
			mostCurrent._usetips._setaccentcolor(ShopListStore.getCurrentColorPair(mostCurrent.activityBA).primary /*int*/ );
		}
		else {
			mostCurrent._usetips._setbackgroundcolor(mostCurrent._defaulttips._default_background_color /*int*/ );
			mostCurrent._usetips._setaccentcolor(ShopListStore.getCurrentColorPair(mostCurrent.activityBA).primary /*int*/ );
		};
		_rr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
		_rr.Initialize(mostCurrent._activity.getLeft(),mostCurrent._activity.getTop(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()/(double)2));
		mostCurrent._usetips._addrecttip(_rr, (anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))), "Using a list", "On the Use screen, tapping an item marks it as 'done' and hides it (or crosses it out). You can tick off items until your list is empty.");
		mostCurrent._usetips._addviewtip((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._undofab.getObject()))), "Unticking an item", "If you tick off an item by mistake, no worries - you can tap Undo to get it back.");
		mostCurrent._usetips._addtip("Re-using your list", "Once you create a list, you can re-use it over and over.\n\nFor example, you might go to the grocery store and tick everything off your list, but later you can go back to the EDIT screen to mark items as needed again.");
		_rr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
		// The last area tip spans from the list's top over a quarter of the screen height.
		_rr.Initialize(mostCurrent._activity.getLeft(),mostCurrent._listulv.getTop(),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
		mostCurrent._usetips._addrecttip(_rr, (anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))), "Pro tip!", "The 'Edit' and 'Use' screens each have their own sort order, which can be handy. \n\nSuppose you have a grocery list.\n\n- You might sort the EDIT screen A-Z (so you can flag things like 'milk' quickly).\n\n- You might sort the USE screen by group, so your grocery list follows the same order as your supermarket's aisles.");
		mostCurrent._usetips._addviewtip((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._menubutton.getObject()))), "Switching lists", "Last tip: You can use the menu icon to switch between your lists and create new ones.");
		if (_usetipsindex>=0) {
			mostCurrent._usetips._showat(_usetipsindex);
		}
		else {
			mostCurrent._usetips._show();
		};
		return "";
	}

    // Set when the edit_list activity is opened for the current list.
    public static boolean _editlistopened;
    // Set when an item has been unticked through the undo button.
    public static boolean _itemunticked;
    // Ticked items, most recent last, used by the undo button.
    public static List _tickeditems;
    /**
     * Looks up the theme style IDs for _switchtheme.
     */
    public XmlLayoutBuilder _xmlbuilder = null;
    public starter _starter = null;

    public static String _sortspinner_itemclick(int position, Object value) throws Exception {
        // Spinner positions are zero based, the sort constants are matched against position + 1.
        if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
            switch (BA.switchObjectToInt(position + 1, ShopListStore._sort_alpha, ShopListStore._sort_group_alpha,
                    ShopListStore._sort_manual, ShopListStore._sort_group_manual)) {
                case 0:
                    // Refresh and mark the list changed only when the order actually differs, so
                    // picking the current order again leaves ShopListStore.listChanged alone.
                    if (ShopListStore.currentShoplist.sortOrderEdit != ShopListStore._sort_alpha) {
                        ShopListStore.currentShoplist.sortOrderEdit = ShopListStore._sort_alpha;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                case 1:
                    if (ShopListStore.currentShoplist.sortOrderEdit != ShopListStore._sort_group_alpha) {
                        ShopListStore.currentShoplist.sortOrderEdit = ShopListStore._sort_group_alpha;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                case 2:
                    if (ShopListStore.currentShoplist.sortOrderEdit != ShopListStore._sort_manual) {
                        ShopListStore.currentShoplist.sortOrderEdit = ShopListStore._sort_manual;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                case 3:
                    if (ShopListStore.currentShoplist.sortOrderEdit != ShopListStore._sort_group_manual) {
                        ShopListStore.currentShoplist.sortOrderEdit = ShopListStore._sort_group_manual;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                default:
                    // An unknown position shows its value in a message box.
                    Common.MsgboxAsync(BA.ObjectToCharSequence("unknown edit position = " + BA.NumberToString(position)),
                            BA.ObjectToCharSequence("sortSpinner_ItemClick"), processBA);
                    break;
            }
        } else {
            switch (BA.switchObjectToInt(position + 1, ShopListStore._sort_alpha, ShopListStore._sort_group_alpha,
                    ShopListStore._sort_manual, ShopListStore._sort_group_manual)) {
                case 0:
                    if (ShopListStore.currentShoplist.sortOrderUse != ShopListStore._sort_alpha) {
                        ShopListStore.currentShoplist.sortOrderUse = ShopListStore._sort_alpha;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                case 1:
                    if (ShopListStore.currentShoplist.sortOrderUse != ShopListStore._sort_group_alpha) {
                        ShopListStore.currentShoplist.sortOrderUse = ShopListStore._sort_group_alpha;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                case 2:
                    if (ShopListStore.currentShoplist.sortOrderUse != ShopListStore._sort_manual) {
                        ShopListStore.currentShoplist.sortOrderUse = ShopListStore._sort_manual;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                case 3:
                    if (ShopListStore.currentShoplist.sortOrderUse != ShopListStore._sort_group_manual) {
                        ShopListStore.currentShoplist.sortOrderUse = ShopListStore._sort_group_manual;
                        refreshList();
                        ShopListStore.listChanged = true;
                    }
                    break;
                default:
                    Common.MsgboxAsync(BA.ObjectToCharSequence("unknown use position = " + BA.NumberToString(position)),
                            BA.ObjectToCharSequence("sortSpinner_ItemClick"), processBA);
                    break;
            }
        }
        return "";
    }

    /**
     * Switches between the dark and light app themes. An ID of 0 means the style was not found,
     * and an ID equal to starter._theme_value means no change. Otherwise the ID is written to
     * theme.txt for _onCreate to apply, and the activity is finished and started again.
     */
    public static String _switchtheme() throws Exception {
        int theme = ShopListStore.getResultingTheme(mostCurrent.activityBA);
        int themeId;
        if (theme == ShopListStore._theme_dark) {
            themeId = mostCurrent._xmlbuilder.GetResourceId("style", "MyDarkTheme");
        } else {
            themeId = mostCurrent._xmlbuilder.GetResourceId("style", "MyLightTheme");
        }
        if (themeId == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("switchTheme: theme not available"), false);
            return "";
        }
        if (themeId == starter._theme_value) {
            return "";
        }
        // Remember the chosen theme and restart the activity so that it takes effect.
        Common.File.WriteString(ShopListStore._file_root, "theme.txt", BA.NumberToString(themeId));
        starter._theme_value = themeId;
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, getObject());
        return "";
    }

    public static String _titlelabel_click() throws Exception {
        // A tap on the title opens the settings of the current list.
        ShopListStore.editListMode = ShopListStore._edit_list_existing;
        editListPending = true;
        Common.StartActivity(processBA, edit_list.getObject());
        return "";
    }

    /**
     * Undo takes back the most recent tick; with an empty undo list it only shows a toast.
     */
    public static String _undofab_click() throws Exception {
        if (_tickeditems.getSize() == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No more items to untick"), false);
        } else {
            _untick_last();
        }
        return "";
    }

    public static String _untick_last() throws Exception {
        // The undo list works as a stack: ticks of A, B and C are undone as C, then B, then A.
        ShopListStore._shopitem item = (ShopListStore._shopitem) _tickeditems.Get(_tickeditems.getSize() - 1);
        ShopListStore.setItemNeeded(mostCurrent.activityBA, item, true);
        ShopListStore.listChanged = true;
        _tickeditems.RemoveAt(_tickeditems.getSize() - 1);
        Common.ToastMessageShow(BA.ObjectToCharSequence("Unticked " + item.name), false);
        // The store's selected item ID is set to the unticked item before the rebuild.
        ShopListStore._selecteditemid = item.ID;
        // The flag and selected ID are set before refreshList so the refresh can see them.
        _itemunticked = true;
        refreshList();
        return "";
    }

    /**
     * Expands each collapsed group of the list in the current mode.
     */
    public static String _showallgroups() throws Exception {
        BA.IterableList groups = ShopListStore.currentShoplist.groups;
        int size = groups.getSize();
        for (int i = 0; i < size; i++) {
            _showgroup((ShopListStore._shopgroup) groups.Get(i));
        }
        return "";
    }

	public ButtonWrapper _batchclosebutton = null;
	public ButtonWrapper _batchdeletebutton = null;
	public ButtonWrapper _batchselectallbutton = null;
	public ButtonWrapper _batchselectnonebutton = null;
	public ButtonWrapper _batchselectmixedbutton = null;
	public LabelWrapper _batchselectedlabel = null;
	public LabelWrapper _batchgrouplabel = null;
	public LabelWrapper _batchneededlabel = null;
	public LabelWrapper _batchquantitylabel = null;

	//region Batch panel

	// Applies the theme colours, fonts and sizes to the batch-edit toolbar.
	public static String _stylebatchpanel() throws Exception {
		mostCurrent._batchpanel.setHeight(ShopListStore.currentTitleBarHeight);
		mostCurrent._batchpanel.setColor(ShopListStore.colorBackgroundTint);

		//selection buttons; "select all" sets the text size for the rest
		mostCurrent._batchselectallbutton.setTextColor(ShopListStore.colorTextTint);
		mostCurrent._batchselectallbutton.setTextSize((float) ((double) (ShopListStore.textSizeItem - 2) / (double) ShopListStore.accessibilityScale));
		// Control heights follow the title panel, not ShopListStore.currentTitleBarHeight, so the two toolbars
		// stay in line even if those heights differ.
		mostCurrent._batchselectallbutton.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchselectnonebutton.setTextColor(ShopListStore.colorTextTint);
		mostCurrent._batchselectnonebutton.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchselectnonebutton.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchselectmixedbutton.setTextColor(ShopListStore.colorTextTint);
		mostCurrent._batchselectmixedbutton.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchselectmixedbutton.setHeight(mostCurrent._titlepanel.getHeight());

		mostCurrent._batchselectedlabel.setTypeface(ShopListStore._font_narrow.getObject());
		mostCurrent._batchselectedlabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		// The count label's text is 1.5 times smaller than the select buttons' text.
		mostCurrent._batchselectedlabel.setTextSize((float) (mostCurrent._batchselectallbutton.getTextSize() / 1.5));
		mostCurrent._batchselectedlabel.setHeight(mostCurrent._titlepanel.getHeight());

		//group toggle
		mostCurrent._batchgrouptoggle.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
		mostCurrent._batchgrouptoggle.setTypeface(ShopListStore._font_material.getObject());
		mostCurrent._batchgrouptoggle.setTextOff(BA.ObjectToCharSequence(Common.Chr(ShopListStore._icon_group_move)));
		mostCurrent._batchgrouptoggle.setTextOn(BA.ObjectToCharSequence(Common.Chr(ShopListStore._icon_group_move)));
		mostCurrent._batchgrouptoggle.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		// The group icon is 2 smaller than the button text; the needed icon below is 2 larger.
		mostCurrent._batchgrouptoggle.setTextSize(mostCurrent._batchselectallbutton.getTextSize() - 2.0F);
		mostCurrent._batchgrouptoggle.setChecked(false);
		mostCurrent._batchgrouptoggle.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchgrouplabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchgrouplabel.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchgrouplabel.setPadding(new int[]{0, Common.DipToCurrent(1), 0, 0});
		//labels sit in the lower half of the panel
		mostCurrent._batchgrouplabel.SetLayout(mostCurrent._batchgrouplabel.getLeft(), (int) (mostCurrent._batchpanel.getHeight() / 2.0), mostCurrent._batchgrouplabel.getWidth(), (int) (mostCurrent._batchpanel.getHeight() / 2.0));

		//needed toggle
		mostCurrent._batchneededtoggle.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
		mostCurrent._batchneededtoggle.setTypeface(ShopListStore._font_material.getObject());
		mostCurrent._batchneededtoggle.setTextOff(BA.ObjectToCharSequence(Common.Chr(ShopListStore._icon_needed)));
		mostCurrent._batchneededtoggle.setTextOn(BA.ObjectToCharSequence(mostCurrent._batchneededtoggle.getTextOff()));
		mostCurrent._batchneededtoggle.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchneededtoggle.setTextSize(mostCurrent._batchselectallbutton.getTextSize() + 2.0F);
		mostCurrent._batchneededtoggle.setChecked(false);
		mostCurrent._batchneededtoggle.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchneededlabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchneededlabel.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		// The needed and quantity labels copy the group label's padding.
		mostCurrent._batchneededlabel.setPadding(mostCurrent._batchgrouplabel.getPadding());
		mostCurrent._batchneededlabel.SetLayout(mostCurrent._batchneededlabel.getLeft(), (int) (mostCurrent._batchpanel.getHeight() / 2.0), mostCurrent._batchneededlabel.getWidth(), (int) (mostCurrent._batchpanel.getHeight() / 2.0));

		//quantity toggle
		mostCurrent._batchquantitytoggle.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
		mostCurrent._batchquantitytoggle.setTypeface(ShopListStore._font_material.getObject());
		mostCurrent._batchquantitytoggle.setTextOff(BA.ObjectToCharSequence(Common.Chr(ShopListStore._icon_quantity)));
		mostCurrent._batchquantitytoggle.setTextOn(BA.ObjectToCharSequence(mostCurrent._batchquantitytoggle.getTextOff()));
		mostCurrent._batchquantitytoggle.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchquantitytoggle.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchquantitytoggle.setChecked(false);
		mostCurrent._batchquantitytoggle.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchquantitylabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchquantitylabel.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchquantitylabel.setPadding(mostCurrent._batchgrouplabel.getPadding());
		mostCurrent._batchquantitylabel.SetLayout(mostCurrent._batchquantitylabel.getLeft(), (int) (mostCurrent._batchpanel.getHeight() / 2.0), mostCurrent._batchquantitylabel.getWidth(), (int) (mostCurrent._batchpanel.getHeight() / 2.0));

		//delete and close buttons
		mostCurrent._batchdeletebutton.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchdeletebutton.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchdeletebutton.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchclosebutton.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchclosebutton.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchclosebutton.setHeight(mostCurrent._titlepanel.getHeight());
		return "";
	}

	// Shows the selected-item count and enables the batch actions only when something is selected.
	public static String _refreshbatchpanel() throws Exception {
		BA.IterableList items = ShopListStore.currentShoplist.items;
		int size = items.getSize();
		int selectedCount = 0;
		for (int index = 0; index < size; index++) {
			// Every element of the list must be a ShopListStore._shopitem, or this cast throws.
			if (((ShopListStore._shopitem) items.Get(index)).selected) {
				selectedCount++;
			}
		}
		mostCurrent._batchselectedlabel.setText(BA.ObjectToCharSequence(BA.NumberToString(selectedCount) + " selected"));

		//none selected: offer "select all"; all selected: offer "select none"; otherwise show mixed
		switch (BA.switchObjectToInt(selectedCount, 0, ShopListStore.currentShoplist.items.getSize())) {
			// With an empty list 0 matches both values and the first case wins, so "select all"
			// shows.
			case 0:
				mostCurrent._batchselectnonebutton.setVisible(false);
				mostCurrent._batchselectmixedbutton.setVisible(false);
				mostCurrent._batchselectallbutton.setVisible(true);
				break;
			case 1:
				mostCurrent._batchselectnonebutton.setVisible(true);
				mostCurrent._batchselectmixedbutton.setVisible(false);
				mostCurrent._batchselectallbutton.setVisible(false);
				break;
			default:
				mostCurrent._batchselectnonebutton.setVisible(false);
				mostCurrent._batchselectmixedbutton.setVisible(true);
				mostCurrent._batchselectallbutton.setVisible(false);
				break;
		}

		// With nothing selected the group, needed, quantity and delete actions are disabled and
		// dimmed.
		if (selectedCount == 0) {
			mostCurrent._batchgrouptoggle.setEnabled(false);
			mostCurrent._batchgrouptoggle.setTextColor(ShopListStore.colorTextDimTint);
			mostCurrent._batchgrouplabel.setTextColor(ShopListStore.colorTextDimTint);
			mostCurrent._batchneededtoggle.setEnabled(false);
			mostCurrent._batchneededtoggle.setTextColor(ShopListStore.colorTextDimTint);
			mostCurrent._batchneededlabel.setTextColor(ShopListStore.colorTextDimTint);
			mostCurrent._batchquantitytoggle.setEnabled(false);
			mostCurrent._batchquantitytoggle.setTextColor(ShopListStore.colorTextDimTint);
			mostCurrent._batchquantitylabel.setTextColor(ShopListStore.colorTextDimTint);
			mostCurrent._batchdeletebutton.setEnabled(false);
			mostCurrent._batchdeletebutton.setTextColor(ShopListStore.colorTextDimTint);
		} else {
			mostCurrent._batchgrouptoggle.setEnabled(true);
			mostCurrent._batchgrouptoggle.setTextColor(ShopListStore.colorTextTint);
			mostCurrent._batchgrouplabel.setTextColor(ShopListStore.colorTextTint);
			mostCurrent._batchneededtoggle.setEnabled(true);
			mostCurrent._batchneededtoggle.setTextColor(ShopListStore.colorTextTint);
			mostCurrent._batchneededlabel.setTextColor(ShopListStore.colorTextTint);
			mostCurrent._batchquantitytoggle.setEnabled(true);
			mostCurrent._batchquantitytoggle.setTextColor(ShopListStore.colorTextTint);
			mostCurrent._batchquantitylabel.setTextColor(ShopListStore.colorTextTint);
			mostCurrent._batchdeletebutton.setEnabled(true);
			mostCurrent._batchdeletebutton.setTextColor(ShopListStore.colorTextTint);
		}
		return "";
	}

	//endregion

	public static int selectedCount;
	public static int groupCount;
	public PanelWrapper _finishedpanel = null;
	public LabelWrapper _finishedtext = null;
	public LabelWrapper _finishedicon = null;
	public LabelWrapper finishedLabel = null;
	public ButtonWrapper _resetbutton = null;
	public LabelWrapper _resetlabel = null;

	/**
	 * Rebuilds the drawer: header, spacer, the lists, then divider, new, import, backup, divider,
	 * settings, divider, tips, about and test. The rows' views come from the creators named here.
	 */
	public static String buildDrawerList()throws Exception{
		// The local copy shadows the static field for the rest of the method.
		main mostCurrent = main.mostCurrent;
		if (mostCurrent._shopliststore.getResultingTheme(mostCurrent.activityBA)==mostCurrent._shopliststore._theme_dark) {
			mostCurrent.drawerList.SetStyle(mostCurrent.activityBA,(byte) (1));
		} else {
			mostCurrent.drawerList.SetStyle(mostCurrent.activityBA,(byte) (2));
		}

		mostCurrent.drawerList.setColor(mostCurrent._shopliststore.colorDrawerTint);
		// Drawer dividers
		ColorDrawable drawable = new ColorDrawable();
		drawable.Initialize(mostCurrent._shopliststore.colorBackgroundTint, 0);
		mostCurrent.drawerList.setDividerDrawable(drawable.getObject());

		// If we have any existing sections, remove them before building the drawer list
		if (mostCurrent.drawerList.NumberOfSections()>0) {
			// The list section is removed, then the layouts and content are cleared and added
			// again, so a rebuild starts empty.
			mostCurrent.drawerList.RemoveSection(main._layout_name_drawer_list);
		}
		mostCurrent.drawerList.ClearAllLayouts();

		mostCurrent.drawerList.AddLayout(main._layout_name_drawer_header,
				"drawerULV_Header_LayoutCreator", "", main.layoutHeightDrawerHeader,
				true);
		mostCurrent.drawerList.AddLayout(main._layout_name_drawer_item,
				"drawerULV_Item_LayoutCreator", "drawerULV_Item_ContentFiller",
				mostCurrent._shopliststore.currentLayoutHeightItem, true);
		mostCurrent.drawerList.AddLayout(
				main._layout_name_drawer_divider,
				"drawerULV_Divider_LayoutCreator",
				"drawerULV_Divider_ContentFiller", main.layoutHeightDivider, false);

		mostCurrent.drawerList.ClearContent(mostCurrent.activityBA);
		// Header drawer
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_header,
				mostCurrent._shopliststore._list_id_header);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent._shopliststore._list_id_spacer);

		// Add the Shopping lists
		// We need to find the active list so that it can be selected afterwards
		int previousItemCounter=0;
		// Manual order puts the lists, sorted by menuIndex, into their own section, where they can
		// be dragged; otherwise they are sorted by name and added as plain rows.
		if (mostCurrent._shopliststore.listOrder == mostCurrent._shopliststore._list_order_manual) {
			mostCurrent.drawerList.AddSection(main._layout_name_drawer_list,
					"", main._layout_name_drawer_item, "");
			mostCurrent._shopliststore.sortShoplistsByMenuIndex(mostCurrent.activityBA);
		} else {
			mostCurrent._shopliststore.sortShoplistsByName(mostCurrent.activityBA);
		}
		int listIdCounter=0;
		BA.IterableList lists = mostCurrent._shopliststore.shoplists;
		int listCount = lists.getSize();
		for (int listIndex = 0; listIndex < listCount; listIndex++) {
			ShopListStore._shoplist mylist = (ShopListStore._shoplist) lists.Get(listIndex);
			//Manual list order puts the lists into their own section
			if (mostCurrent._shopliststore.listOrder == mostCurrent._shopliststore._list_order_manual) {
				mostCurrent.drawerList.AddItemToSection(mylist.ID, main._layout_name_drawer_list);
			} else {
				mostCurrent.drawerList.AddItem(main._layout_name_drawer_item, mylist.ID);
			}
			previousItemCounter++;
			//Check for the current list
			if (mylist.ID == mostCurrent._shopliststore.currentShopListID) {
				// listIdCounter ends as the current list's 1-based place among the lists, or 0
				// when none matches, in which case nothing is selected.
				listIdCounter = previousItemCounter;
			}
		}
		if (listIdCounter>0) {
			mostCurrent.drawerList.SetSelected(listIdCounter,true);
		}

		// Add divider, new list, import, backup, divider, settings, divider, tips, about and test
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent._shopliststore._list_id_divider);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_new);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_import);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_backup);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent._shopliststore._list_id_divider);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_settings);

		mostCurrent.drawerList.AddItem(main._layout_name_drawer_divider,
				mostCurrent._shopliststore._list_id_divider);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_tips);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_about);
		mostCurrent.drawerList.AddItem(main._layout_name_drawer_item,
				mostCurrent._shopliststore._list_id_test);

		return "";
	}

	public static String layoutFinishedViews() throws Exception{
		StringUtils stringSizer=new StringUtils();
		mostCurrent._finishedpanel.setColor(mostCurrent._shopliststore.colorBackgroundTint);
		mostCurrent._finishedicon.setTextColor(mostCurrent._shopliststore.colorTextTint);
		// Text sizes scale from textSizeItem, with the icon three times the base size and
		// the button and label 1 and 3 steps smaller. For example, a count of 20 and a scale of 2
		// give 30, 10, 9.5 and 8.5. The double casts keep the fraction instead of integer
		// division.
		mostCurrent._finishedicon.setTextSize((float) ((double) (3*mostCurrent._shopliststore.textSizeItem)/(double) mostCurrent._shopliststore.accessibilityScale));
		mostCurrent._finishedicon.setHeight(stringSizer.MeasureMultilineTextHeight(mostCurrent._finishedicon.getObject(), BA.ObjectToCharSequence(mostCurrent._finishedicon.getText())));
		mostCurrent._finishedtext.setTextColor(mostCurrent._shopliststore.colorTextTint);
		mostCurrent._finishedtext.setTextSize((float) ((double) (mostCurrent._shopliststore.textSizeItem)/(double) mostCurrent._shopliststore.accessibilityScale));
		// The text sits under the icon, the reset button 24 dip under the text, centred, and its
		// label right under it; for example a 1080 px panel and a 400 px button give the button
		// left 340.
		mostCurrent._finishedtext.setTop(mostCurrent._finishedicon.getTop() + mostCurrent._finishedicon.getHeight());
		mostCurrent._finishedtext.setHeight(stringSizer.MeasureMultilineTextHeight(mostCurrent._finishedtext.getObject(), BA.ObjectToCharSequence(mostCurrent._finishedtext.getText())));
		mostCurrent._resetbutton.setColor(mostCurrent._shopliststore.getCurrentColorPair(mostCurrent.activityBA).primary);
		mostCurrent._resetbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
		mostCurrent._resetbutton.setTextSize((float) ((double) (mostCurrent._shopliststore.textSizeItem-1)/(double) mostCurrent._shopliststore.accessibilityScale));
		mostCurrent._resetbutton.setTop(mostCurrent._finishedtext.getTop()+mostCurrent._finishedtext.getHeight()+ Common.DipToCurrent(24));
		mostCurrent._resetbutton.setLeft((int)(mostCurrent._finishedpanel.getWidth()/2.0 - mostCurrent._resetbutton.getWidth()/2.0));
		mostCurrent._resetlabel.setTextColor(mostCurrent._shopliststore.colorTextTint);
		mostCurrent._resetlabel.setTextSize((float) ((double) (mostCurrent._shopliststore.textSizeItem-3)/(double) mostCurrent._shopliststore.accessibilityScale));
		mostCurrent._resetlabel.setTop(mostCurrent._resetbutton.getTop()+mostCurrent._resetbutton.getHeight()+ Common.DipToCurrent(0));
		return "";
	}

	// Counts the group's items and sets its select state to none, all or mixed
	public static String updateGroupSelectState(ShopListStore._shopgroup group) throws Exception {
		group.itemTotal = 0;
		BA.IterableList items = mostCurrent._shopliststore.currentShoplist.items;
		int itemCount = items.getSize();
		int selectedItems = 0;
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
			ShopListStore._shopitem item = (ShopListStore._shopitem) items.Get(itemIndex);
			if (item.groupID == group.ID) {
				group.itemTotal++;
				if (item.selected) {
					selectedItems++;
				}
			}
		}
		// Matching 0 first makes a group with no items "none". For example 4 items with 2 selected
		// give mixed, and 4 selected give all.
		switch (BA.switchObjectToInt(selectedItems, 0, group.itemTotal)) {
			case 0:
				group.selectState = mostCurrent._shopliststore._group_selected_none;
				break;
			case 1:
				group.selectState = mostCurrent._shopliststore._group_selected_all;
				break;
			default:
				group.selectState = mostCurrent._shopliststore._group_selected_mixed;
				break;
		}
		return "";
	}

	/**
	 * Set to 80 dip by _computetitleheight.
	 */
	public static int _currenttitlebarheight;
	public static int _matchfilter;
	public LabelWrapper notesLabel = null;
	public ButtonWrapper _notesclosebutton = null;
	public ButtonWrapper _searchclosebutton = null;
	public LabelWrapper _searchresultlabel = null;

public static String  _computetitleheight() throws Exception{
_currenttitlebarheight = Common.DipToCurrent(80);
return "";
}

public static String  _stylenotespanel() throws Exception{
mostCurrent._notespanel.setColor(ShopListStore.colorBackground2Tint);
mostCurrent._notelabel.setTextColor(ShopListStore.colorTextTint);
// text size is divided by the accessibility scale
mostCurrent._notelabel.setTextSize((float) ((ShopListStore.textSizeItem - 1) / (double) ShopListStore.accessibilityScale));
mostCurrent._notesclosebutton.setTextColor(ShopListStore.colorTextTint);
return "";
}

public static String  _stylesearchpanel() throws Exception{
mostCurrent._searchpanel.setHeight(ShopListStore.currentTitleBarHeight);
mostCurrent._searchpanel.setColor(ShopListStore.colorBackground2Tint);
mostCurrent._searchmet.setTextColor(ShopListStore.colorTextTint);
mostCurrent._searchmet.setTextSize((float) (ShopListStore.textSizeItem / (double) ShopListStore.accessibilityScale));
mostCurrent._searchmet.setHintColor(ShopListStore._color_hint);
// leave room for the close button on the right
mostCurrent._searchmet.SetLayout(Common.DipToCurrent((int) (4)),Common.DipToCurrent((int) (2)),mostCurrent._searchpanel.getWidth()-mostCurrent._searchclosebutton.getWidth()-Common.DipToCurrent((int) (8)),mostCurrent._searchpanel.getHeight()-Common.DipToCurrent((int) (2))*2);
mostCurrent._searchresultlabel.setTextColor(ShopListStore.colorTextDimTint);
mostCurrent._searchresultlabel.setTextSize((float) ((ShopListStore._text_size_item2-4)/ (double) ShopListStore.accessibilityScale));
mostCurrent._searchresultlabel.setPadding(new int[]{(int) (0),(int) (0),Common.DipToCurrent((int) (8)),(int) (0)});
mostCurrent._searchresultlabel.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._searchclosebutton.setTextColor(mostCurrent._searchmet.getTextColor());
mostCurrent._searchclosebutton.setTextSize(mostCurrent._menubutton.getTextSize());
mostCurrent._searchclosebutton.setHeight(mostCurrent._titlepanel.getHeight());
return "";
}

public static String  _updatesearchresulttext() throws Exception{
// An empty query hides the count, whatever matchCount holds.
if (mostCurrent._searchmet.getText().equals("")) { 
mostCurrent._searchresultlabel.setVisible(Common.False);
 }else {
if (matchCount==1) { 
mostCurrent._searchresultlabel.setText(BA.ObjectToCharSequence("1 result"));
 }else {
mostCurrent._searchresultlabel.setText(BA.ObjectToCharSequence(""+BA.NumberToString(matchCount)+" results"));
 };
mostCurrent._searchresultlabel.setVisible(Common.True);
 };
return "";
}

	public static int _pendingaction;
	public PanelWrapper _waitpanel = null;

	/**
	 * Rebuilds the list view from the current list. A USE list with nothing left shows the
	 * finished panel and returns. Otherwise the wait panel covers the rebuild: items are sorted,
	 * the list cleared, layouts added again, the options row and items filled, then width,
	 * dividers and grouping follow the sort order, and the sidebar, buttons and visibility are
	 * updated before the wait panel goes back.
	 */
	public static String _updateshoplistview() throws Exception{
if ((ShopListStore.getResultingTheme(mostCurrent.activityBA)==ShopListStore._theme_dark)) { 
mostCurrent._listulv.SetStyle(mostCurrent.activityBA,(byte) 1);
 }else {
mostCurrent._listulv.SetStyle(mostCurrent.activityBA,(byte) 2);
 };
mostCurrent._listulv.setDividerHeight(ShopListStore.currentUlvDividerHeight);
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_use) { 
 // nothing left to show: show the finished panel instead of the list
if ((ShopListStore.currentShoplist.removeCompleted && ShopListStore.countNeededItems(mostCurrent.activityBA,ShopListStore.currentShoplist)==0) || (!ShopListStore.currentShoplist.removeCompleted && ShopListStore.countNeededOrCrossedItems(mostCurrent.activityBA,ShopListStore.currentShoplist)==0)) { 
mostCurrent._listulv.setVisible(false);
mostCurrent._nolistlabel.setVisible(false);
_resetliststate();
mostCurrent._finishedpanel.setVisible(true);
// Styling runs after the finished panel is visible, so _applystyling disables the search button.
_applystyling();
_configuresidebar();
_refreshcontrols();
_setlistenabled(false);
if (true) return "";
 };
 };
mostCurrent._finishedpanel.setVisible(false);
mostCurrent._waitpanel.BringToFront();
_applystyling();
// Sorted before filling, since the fill adds rows in list order.
ShopListStore._sortshoplistitems(mostCurrent.activityBA,ShopListStore.currentShoplist,ShopListStore._sort_auto);
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_use) { 
ShopListStore.listHasNotes = ShopListStore._hasitemnotes(mostCurrent.activityBA);
 };
// Must run before _filllist: it resets visibleCount, which the fill counts up and _addlistitems
// copies into matchCount.
_populatelistitems();
mostCurrent._listulv.ClearContent(mostCurrent.activityBA);
mostCurrent._listulv.ClearAllLayouts();
_addlistlayouts();
mostCurrent._listulv.setVisible(true);
// The options row (sort order) heads the list.
_addlistsection();
_filllist();
pendingAction = 0;
switch (BA.switchObjectToInt(ShopListStore.getSortOrder(mostCurrent.activityBA,ShopListStore.currentShoplist),ShopListStore._sort_alpha,ShopListStore._sort_group_alpha,ShopListStore._sort_manual,ShopListStore._sort_group_manual)) {
 // alphabetical
case 0: {
if (_issidebarvisible()) { 
// The list leaves room for the sidebar when it shows; for example 1080 - 96 = 984 px.
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()));
 }else {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 };
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(ShopListStore.colorBackground2Tint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_refreshdividers();
 break; }
 // grouped, alphabetical
case 1: {
if (_issidebarvisible()) { 
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()));
 }else {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 };
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(ShopListStore.colorBackgroundTint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
// Grouped orders remove the rows of collapsed groups after the fill.
_applygrouping();
 break; }
 // manual order, always full width
case 2: {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(ShopListStore.colorBackground2Tint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_refreshdividers();
 break; }
 // grouped, manual order
case 3: {
if (_issidebarvisible()) { 
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()));
 }else {
mostCurrent._listulv.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 };
_addlistitems();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(ShopListStore.colorBackgroundTint,(int) (0));
mostCurrent._listulv.setDividerDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
_applygrouping();
 break; }
default: {
Common.MsgboxAsync(BA.ObjectToCharSequence("unknown sort order = "+BA.NumberToString(ShopListStore.getSortOrder(mostCurrent.activityBA,ShopListStore.currentShoplist))),BA.ObjectToCharSequence("updateShopListView"),processBA);
 break; }
}
;
_configuresidebar();
_refreshcontrols();
updateListVisibility();
_resetliststate();
mostCurrent._waitpanel.SendToBack();
return "";
}
/**
 * Rebuilds the sidebar from the current sections, so it must run after the list is filled. Shown,
 * it spans from under the title to the bottom and the list narrows by its width; hidden, the list
 * takes the full width.
 */
public static String _configuresidebar() throws Exception{
if (_issidebarvisible()) { 
mostCurrent._sidebarpanel.RemoveAllViews();
ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A one-pixel border in the second background colour, with no rounded corners.
_cd.Initialize2(ShopListStore.colorAlphaSidebarTint,(int) (0),(int) (1),ShopListStore.colorBackground2Tint);
mostCurrent._sidebarpanel.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 // sidebar spans from below the title panel to the bottom of the screen
mostCurrent._sidebarpanel.setTop(mostCurrent._titlepanel.getHeight());
mostCurrent._sidebarpanel.setHeight((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._titlepanel.getHeight()));
if (ShopListStore.getSortOrder(mostCurrent.activityBA,ShopListStore.currentShoplist)==ShopListStore._sort_alpha) { 
_fillsidebaralpha();
 }else {
_fillsidebardefault();
 };
mostCurrent._sidebarpanel.setVisible(true);
mostCurrent._listulv.SetLayout((int) (0),(int) (mostCurrent._titlepanel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sidebarpanel.getWidth()),mostCurrent._listulv.getHeight());
mostCurrent._sidebarpanel.BringToFront();
 }else {
mostCurrent._sidebarpanel.setVisible(false);
mostCurrent._listulv.SetLayout((int) (0),(int) (mostCurrent._titlepanel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),mostCurrent._listulv.getHeight());
 };
return "";
}

	// The list takes touches again and no drag is left half done.
	public static String _resetliststate() throws Exception{
_setlistenabled(Common.True);
if (mostCurrent._listulv.IsDragStarted()) {
mostCurrent._listulv.CancelDrag();
 };
return "";
}
	// The floating buttons and the awake labels follow the list's mode.
	public static String _refreshcontrols() throws Exception{
_positionfabs();
_updateawakestate();
return "";
}
	/**
	 * Disabled while the finished panel shows; _resetliststate enables it again.
	 */
	public static String _setlistenabled(boolean _enabled) throws Exception{
mostCurrent._listulv.setEnabled(_enabled);
return "";
}
	// Before a rebuild: nothing is counted as shown yet, and each group's select state matches its
	// items.
	public static String _populatelistitems() throws Exception{
visibleCount = 0;
BA.IterableList _groups = ShopListStore.currentShoplist.groups;
for (int _i = 0; _i < _groups.getSize(); _i++) {
updateGroupSelectState((ShopListStore._shopgroup) _groups.Get(_i));
 }
return "";
}
	// Adds up what the rebuilt list shows: the match count and the search result text.
	public static String _addlistitems() throws Exception{
matchCount = visibleCount;
_updatesearchresulttext();
return "";
}
	// Setting a divider drawable resets the divider height, so it is set again.
	public static String _refreshdividers() throws Exception{
mostCurrent._listulv.setDividerHeight(ShopListStore.currentUlvDividerHeight);
return "";
}
	// Grouped orders: a collapsed group keeps its header row but shows none of its items.
	public static String _applygrouping() throws Exception{
ShopListStore._shopgroup _g = null;
boolean _expanded = false;
_refreshdividers();
if (ShopListStore.currentShoplist.groupExpand) {
BA.IterableList _groups = ShopListStore.currentShoplist.groups;
for (int _i = 0; _i < _groups.getSize(); _i++) {
_g = (ShopListStore._shopgroup) _groups.Get(_i);
if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
_expanded = _g.expandEdit;
 } else {
_expanded = _g.expandUse;
 };
if (Common.Not(_expanded)) {
_removegroupitems(_g);
 };
 }
 };
return "";
}
	// The index sidebar shows where the list has sections: a grouped order in either mode, or A - Z
	// in use mode, and not over the finished panel.
	public static boolean _issidebarvisible() throws Exception{
if (mostCurrent._finishedpanel.getVisible()) {
return Common.False;
 };
return _isgrouped() || (ShopListStore.currentShoplist.mode == ShopListStore._mode_use && ShopListStore.getSortOrder(mostCurrent.activityBA, ShopListStore.currentShoplist) == ShopListStore._sort_alpha);
}
	// One button per section, labelled with the section's name (a letter in A - Z sections); a tap
	// places that section near the top (groupButton_Click).
	public static String _fillsidebaralpha() throws Exception{
List _keys = _getkeyswithvalues(mostCurrent._listulv.GetSectionsMap());
// For example 20 sections in a 1600 px sidebar give 80 px buttons; 5 sections would give 320,
// capped at a 144 px icon size. Max(1, ...) keeps an empty map from dividing by zero.
int _h = (int) (Common.Min(ShopListStore.currentIconSize, mostCurrent._sidebarpanel.getHeight() / (double) Common.Max(1, _keys.getSize())));
for (int _i = 0; _i < _keys.getSize(); _i++) {
ButtonWrapper _b = new ButtonWrapper();
_b.Initialize(mostCurrent.activityBA, "groupButton");
_b.setTag(_keys.Get(_i));
_b.setText(BA.ObjectToCharSequence(_keys.Get(_i)));
_b.setTextColor(ShopListStore.colorTextTint);
_b.setTextSize((float) ((ShopListStore.textSizeItem - 4) / (double) ShopListStore.accessibilityScale));
_b.setPadding(new int[]{0, 0, 0, 0});
_b.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
mostCurrent._sidebarpanel.AddView((View) _b.getObject(), 0, _i * _h, mostCurrent._sidebarpanel.getWidth(), _h);
 }
return "";
}
	// One button per group section in the group's colour; a tap places that group near the top
	// (groupButton_Click).
	public static String _fillsidebardefault() throws Exception{
List _keys = _getkeyswithvalues(mostCurrent._listulv.GetSectionsMap());
int _h = (int) (Common.Min(ShopListStore.currentIconSize, mostCurrent._sidebarpanel.getHeight() / (double) Common.Max(1, _keys.getSize())));
for (int _i = 0; _i < _keys.getSize(); _i++) {
ButtonWrapper _b = new ButtonWrapper();
_b.Initialize(mostCurrent.activityBA, "groupButton");
_b.setTag(_keys.Get(_i));
_b.setText(BA.ObjectToCharSequence(""));
_b.setColor(ShopListStore.getGroupColor(mostCurrent.activityBA, ShopListStore.getGroupIdForName(mostCurrent.activityBA, BA.ObjectToString(_keys.Get(_i)))));
// The colour buttons are inset 4 dip at the sides and 2 dip above and below.
mostCurrent._sidebarpanel.AddView((View) _b.getObject(), Common.DipToCurrent(4), _i * _h + Common.DipToCurrent(2), mostCurrent._sidebarpanel.getWidth() - Common.DipToCurrent(8), _h - Common.DipToCurrent(4));
 }
return "";
}
	// Edit mode lists every item; the other modes only what the store counts as visible. While a
	// search runs, only the items it finds are listed.
	public static boolean isVisibleItem(ShopListStore._shopitem _item) throws Exception{
if (ShopListStore.currentShoplist.mode != ShopListStore._mode_edit && Common.Not(ShopListStore.isItemVisible(mostCurrent.activityBA, _item))) {
return Common.False;
 };
// With an empty search, searchMatch gives _search_none, so only the store's rule decides.
return searchMatch(_item) != _search_not_found;
}
	// A group's header row (ID = group ID + _offset_header_id), then its own section, named after the
	// group, for its items and its footer row.
	public static String addGroupSection(ShopListStore._shopgroup _group) throws Exception{
mostCurrent._listulv.AddItem(_layout_name_header, (long) (_group.ID + _offset_header_id));
mostCurrent._listulv.AddSection(_group.name, "", _layout_name_item, _layout_name_footer);
return "";
}
	// The drag handle shows where dragging orders the list (manual orders), outside batch mode.
	public static boolean _showdragbutton() throws Exception{
int _sort = ShopListStore.getSortOrder(mostCurrent.activityBA, ShopListStore.currentShoplist);
return Common.Not(_batchmode) && (_sort == ShopListStore._sort_manual || _sort == ShopListStore._sort_group_manual);
}
	// A group's footer row: a strip in the second background colour under its last item.
	public static String _listulv_footer_layoutcreator(String _layoutname, PanelWrapper _panel) throws Exception{
_panel.setColor(ShopListStore.colorBackground2Tint);
return "";
}
	// Builds a drawer row. The filler reads its views by index: 0 icon label, 1 title label, 2 badge
	// (drag handle in manual list order), 3 selection panel.
	public static String _drawerulv_item_layoutcreator(String _layoutname, PanelWrapper _panel) throws Exception{
LabelWrapper _lblicon = new LabelWrapper();
_lblicon.Initialize(mostCurrent.activityBA, "");
_lblicon.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
_panel.AddView((View) _lblicon.getObject(), Common.DipToCurrent(16), 0, ShopListStore.currentIconSizeNarrow, _panel.getHeight());
LabelWrapper _lbltitle = new LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA, "");
_lbltitle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
_lbltitle.setTextSize((float) (ShopListStore.textSizeItem / (double) ShopListStore.accessibilityScale));
ShopListStore.setMultiLine(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _lbltitle.getObject()), Common.False);
_panel.AddView((View) _lbltitle.getObject(), Common.DipToCurrent(16) * 2 + _lblicon.getWidth(), 0, _panel.getWidth() - _lblicon.getWidth() - Common.DipToCurrent(16) * 3, _panel.getHeight());
ButtonWrapper _btnbadge = new ButtonWrapper();
_btnbadge.Initialize(mostCurrent.activityBA, "drawerDragButton");
_btnbadge.setTypeface(ShopListStore._font_material.getObject());
_btnbadge.setText(BA.ObjectToCharSequence(Common.Chr(ShopListStore._icon_drag)));
_btnbadge.setTextColor(ShopListStore.colorTextDimTint);
_btnbadge.setTextSize((float) (ShopListStore.textSizeIcon / (double) ShopListStore.accessibilityScale));
_btnbadge.setPadding(new int[]{0, 0, 0, 0});
_btnbadge.setBackground(ShopListStore.createImageStateDrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
_panel.AddView((View) _btnbadge.getObject(), _panel.getWidth() - (ShopListStore.currentIconSizeNarrow + ShopListStore._ulv_item_padding), 0, ShopListStore.currentIconSizeNarrow + ShopListStore._ulv_item_padding, _panel.getHeight());
PanelWrapper _pnlselectedmenu = new PanelWrapper();
_pnlselectedmenu.Initialize(mostCurrent.activityBA, "");
_pnlselectedmenu.setColor(ShopListStore._color_primary_light);
_pnlselectedmenu.setVisible(Common.False);
_panel.AddView((View) _pnlselectedmenu.getObject(), 0, 0, Common.DipToCurrent(4), _panel.getHeight());
return "";
}
	// A divider row: a thin line across its middle.
	public static String _drawerulv_divider_layoutcreator(String _layoutname, PanelWrapper _panel) throws Exception{
PanelWrapper _line = new PanelWrapper();
_line.Initialize(mostCurrent.activityBA, "");
_line.setColor(ShopListStore.colorTextDimTint);
_panel.AddView((View) _line.getObject(), 0, (int) (_panel.getHeight() / (double) 2), _panel.getWidth(), Common.DipToCurrent(1));
return "";
}
	// The line shows only in divider rows; a spacer row stays blank.
	public static String _drawerulv_divider_contentfiller(long _id, String _layoutname, PanelWrapper _panel, int _index) throws Exception{
// GetView(0) is the line added by the divider creator.
_panel.GetView(0).setVisible(_id == ShopListStore._list_id_divider);
return "";
}

	// Pending request to switch to edit mode once the tips are dismissed (-1 = none).
	public static int editToggleRequest;
    /**
     * Set by WaitForLayout once the first layout is seen and reset in onCreate; it stops further
     * polling.
     */
    static boolean afterFirstLayout;
	/**
	 * Root view; WaitForLayout reads its size.
	 */
	BALayout layout;
public ButtonWrapper _menubadgebutton = null;
public ButtonWrapper _searchbutton = null;
public LabelWrapper _titlelabel = null;
public CompoundButtonWrapper.ToggleButtonWrapper _edittoggle = null;
public LabelWrapper _editawakelabel = null;
public LabelWrapper _useawakelabel = null;
/**
 * Styles the title bar for the current list and mode: its height, its colour (EDIT uses the
 * primary tint, USE the list's colour pair), the title text and font, and the toggles, which take
 * the menu button's text colour.
 */
public static String  _applystyling() throws Exception{
mostCurrent._titlepanel.setHeight(mostCurrent._shopliststore.currentTitleBarHeight);
if (mostCurrent._shopliststore.currentShoplist.mode==mostCurrent._shopliststore._mode_edit) { 
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.colorPrimaryTint);
 }else {
mostCurrent._titlepanel.setColor(mostCurrent._shopliststore.getCurrentColorPair(mostCurrent.activityBA).primary);
 };
mostCurrent._titlelabel.setTypeface(TypefaceWrapper.DEFAULT);
// Sizes are divided by accessibilityScale, e.g. 20 / 1.25 gives 16.
mostCurrent._titlelabel.setTextSize((float) (mostCurrent._shopliststore._text_size_item2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(mostCurrent._shopliststore.getShoplistDisplayName(mostCurrent.activityBA,mostCurrent._shopliststore.currentShoplist.ID)));
// Switch to the narrow font when the title does not fit the label width.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shopliststore._textfitswidth(mostCurrent.activityBA,mostCurrent._titlelabel.getText(),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), mostCurrent._titlelabel.getTypeface()),(int) (mostCurrent._titlelabel.getTextSize()),mostCurrent._titlelabel.getWidth()))) { 
mostCurrent._titlelabel.setTypeface(mostCurrent._shopliststore._font_narrow.getObject());
 };
mostCurrent._titlelabel.setBackground(mostCurrent._shopliststore.createImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._titlelabel.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._edittoggle.setBackground(mostCurrent._shopliststore.createImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._usetoggle.setBackground(mostCurrent._shopliststore.createImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._overflowtoggle.setBackground(mostCurrent._shopliststore.createImageStateDrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL,true).getObject());
mostCurrent._menubutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
mostCurrent._menubutton.setTextSize((float) (mostCurrent._shopliststore._text_size_icon2/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._menubutton.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._menubadgebutton.setVisible(mostCurrent._shopliststore.backupState==mostCurrent._shopliststore._backup_state_invite);
// The badge is 1.5 times smaller than the menu icon and the awake labels 2.2 times; for example 33
// gives 22 and 15.
mostCurrent._menubadgebutton.setTextSize((float) (mostCurrent._menubutton.getTextSize()/(double)1.5));
mostCurrent._menubadgebutton.setPadding(new int[]{0,Common.DipToCurrent(6),Common.DipToCurrent(2),0});
mostCurrent._menubadgebutton.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._titlelabel.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._edittoggle.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._edittoggle.setTypeface(mostCurrent._shopliststore._font_narrow.getObject());
mostCurrent._edittoggle.setTextSize((float) ((mostCurrent._shopliststore._text_size_item2-2)/(double)mostCurrent._shopliststore.accessibilityScale));
mostCurrent._edittoggle.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._editawakelabel.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._editawakelabel.setTextSize((float) (mostCurrent._menubutton.getTextSize()/(double)2.2));
mostCurrent._editawakelabel.setPadding(new int[]{0,0,0,Common.DipToCurrent(10)});
mostCurrent._editawakelabel.setHeight((int) (mostCurrent._titlepanel.getHeight()/(double)2));
mostCurrent._usetoggle.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._usetoggle.setTypeface(mostCurrent._shopliststore._font_narrow.getObject());
mostCurrent._usetoggle.setTextSize(mostCurrent._edittoggle.getTextSize());
mostCurrent._usetoggle.setHeight(mostCurrent._titlepanel.getHeight());
mostCurrent._useawakelabel.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._useawakelabel.setTextSize(mostCurrent._editawakelabel.getTextSize());
mostCurrent._useawakelabel.setPadding(mostCurrent._editawakelabel.getPadding());
mostCurrent._useawakelabel.setHeight((int) (mostCurrent._titlepanel.getHeight()/(double)2));
mostCurrent._overflowtoggle.setTextColor(mostCurrent._menubutton.getTextColor());
mostCurrent._overflowtoggle.setTextSize(mostCurrent._menubutton.getTextSize());
mostCurrent._overflowtoggle.setHeight(mostCurrent._titlepanel.getHeight());
// Runs after the toggle sizes are set, because it places the title and labels from the toggles'
// positions.
_applytogglelayout();
mostCurrent._searchbutton.setTextSize(mostCurrent._menubutton.getTextSize());
mostCurrent._searchbutton.setHeight(mostCurrent._titlepanel.getHeight());
// Search is only available while the finished panel is hidden.
if (mostCurrent._finishedpanel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._searchbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._searchbutton.setTextColor(mostCurrent._shopliststore.colorForegroundTint);
 }else {
mostCurrent._searchbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._searchbutton.setTextColor(mostCurrent._shopliststore.colorTextDimTint);
 };
return "";
}
/**
 * A tips hide with height 0 drops the saved USE index and switches the screen to EDIT.
 */
public static String  _usetips_onhide(int _height) throws Exception{
if (_height==0) { 
_usetipsindex = -1;
mostCurrent._edittoggle.setChecked(anywheresoftware.b4a.keywords.Common.True);
_edittoggle_click();
 };
return "";
}
public static void  _usetoggle_click() throws Exception{
ResumableSub_useToggle_Click rsub = new ResumableSub_useToggle_Click(null);
rsub.resume(processBA, null);
}
/**
 * Reads the theme ID that _switchtheme saves in theme.txt; a missing or unreadable file leaves 0,
 * which applies no theme. onCreate calls this before super.onCreate, since a theme must be set
 * before views exist.
 */
public void _onCreate() {
try {
if (File.Exists(getFilesDir().toString(),"theme.txt")) { 
starter._theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
 };
 } 
       catch (Exception e) {
starter._theme_value = 0;
 };
if (starter._theme_value!=0) { 
setTheme(starter._theme_value);
 };
}
/**
 * Empty handlers for the dialog_result and msgbox_result events that the state machines wait for.
 */
public static void  _dialog_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
// Polls until the layout has been measured, then runs the first-layout handling.
static class WaitForLayout implements Runnable {
	
	public void run() {
		// The first-layout step runs once per instance.
		if (afterFirstLayout)
			return;
		// Nothing to do once the activity has paused.
		if (mostCurrent == null)
			return;
        
		// A width of 0 means the layout has not been measured yet; it checks again in 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
            // The measured size is fixed into the layout params before the views are created.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
/**
 * Turns a menu tap into the item's "<event>_click" event with the item title as sender, and
 * reports the tap handled.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
/**
 * Raises activity_keypress for one key, either at once or from the handler queue (Back on SDK 18
 * and later).
 */
private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // null or true means handled. A Back that the handler leaves finishes the activity;
            // other keys return false so the system handles them.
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

	public static boolean flagSetB = false;
	/**
	 * Set when an export was shared; the next resume shows the export help and clears it.
	 */
	public static boolean exportHelpPending = false;
	public static int lastOrientation = 0;
	public static int counterK = 0;
	public static int overflowToggle2 = 0;
	/**
	 * True from the end of a resume until the delayed keyboard hide 50 ms later.
	 */
	public static boolean keyboardPending = false;
	public static boolean showBatchPanel = false;
	public static String lastQuery = "";
	
	public static int firstTips = 0;
	public restore restorer;

	// Resumable state machine for Activity_Resume; each case is one step, Sleep suspends it.
	public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
		public ResumableSub_Activity_Resume(main parent) {
			this.parent = parent;
		}
		main parent;
		String _tempmessage = "";

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;

				// Styles the screen and loads the lists, which rebuilds both the list and the
				// drawer.
				case 0:
					state = 1;
					ShopListStore._updatelayoutsizes(parent.mostCurrent.activityBA);

					parent._stylebatchpanel();
					parent.mostCurrent._waitpanel.setColor(ShopListStore.colorBackgroundTint);
					parent._applystyling(); 
					parent._updateawakestate();
					parent.styleListPanel();
					parent._refreshbatchpanel();
					parent._updateheader();
					parent.loadShopLists();
					break;
				
				case 1:
					state = 6; 
					// A restore result left by the restore screen: same name gives a toast,
					// renamed gives a message about the copy, and either resets the result to
					// _restored_not. Other values go straight to state 6.
					switch (BA.switchObjectToInt(parent.mostCurrent.restorer._restoreresult,parent.mostCurrent.restorer._restored_same_name,parent.mostCurrent.restorer._restored_renamed)) {
						
						case 0:
							state = 3;
							break;
							
						case 1:
							state = 5;
							
				
					}
					break;
					
				case 3:
					state = 6;
					Common.ToastMessageShow(BA.ObjectToCharSequence("List restored"), true);
					parent.mostCurrent.restorer._restoreresult = parent.mostCurrent.restorer._restored_not;
					ShopListStore.listChanged = true;

					break;
					
				case 5:
					state = 6;
					_tempmessage = "This is a new copy of the restored list.\n\nAfter confirming it's the version you want, you should delete the old version of this list.\n\nYou may then want to rename this new version to what the old version was named.";
					Common.MsgboxAsync(BA.ObjectToCharSequence(_tempmessage), BA.ObjectToCharSequence("List restored"), processBA);	
					parent.mostCurrent.restorer._restoreresult = parent.mostCurrent.restorer._restored_not;
					ShopListStore.listChanged = true;
					break;
				
				case 6:
					state = 9;
					// A notes panel left open is closed when the screen comes back.
					if (notesItemId != ShopListStore._no_value) {
						state = 8;
					}
					break;
				case 8:
					state = 9;
					parent.hideNotesPanel();
					break;
					
				case 9:
					state= 10;
					// The list fills the height under the title bar.
					parent.mostCurrent._listulv.setHeight((int) (parent.mostCurrent._activity.getHeight()-parent.mostCurrent._titlepanel.getHeight()));
					parent._addlistlayouts();
					
					break;
					
				case 10:
					state = 15;
					// The toggles show the current mode.
					if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
						state = 12;
					}
					else {
						state = 14;
					}
					break;
				case 12:
					state = 15;
					parent.mostCurrent._edittoggle.setChecked(true);
					parent.mostCurrent._usetoggle.setChecked(false);
					break;
				case 14:
					state = 15;
					parent.mostCurrent._edittoggle.setChecked(false);
					parent.mostCurrent._usetoggle.setChecked(true);
					break;
				case 15:
					state = 16;
					// Styling runs again now that the toggles are set.
					parent._applystyling();
					parent._refreshcontrols();						
					break;
				case 16:
					state = 23;
					// First use (with firstTips 1) shows the edit tips now and marks the version
					// normal; otherwise a saved index reopens the edit or use tips through
					// CallSubDelayed, after the resume ends.
					if (ShopListStore.versionStatus==ShopListStore._app_first_use &&firstTips==1) {
						state = 18;
					}
					else if (_edittipsindex>=0) {
						state = 20;
					}
					else if (_usetipsindex >=0) {
						state = 22;
					}
					break;
				case 18:
					state = 23;
					parent._showedittips();
					ShopListStore.versionStatus=ShopListStore._app_normal;
					break;
				case 20:
					state = 23;
					Common.CallSubDelayed(processBA, parent.getObject(), "showEditTips");
					break;
				case 22:
					state = 23;
					Common.CallSubDelayed(processBA, parent.getObject(), "showUseTips");
					break;

				case 23:
					state = 28;
					// Load-status messages carried over by activity_create: some lists bad or all
					// bad. State 28 resets the status to normal, so they show once.
					switch (BA.switchObjectToInt(ShopListStore.masterLoadStatus,ShopListStore._master_some_bad,ShopListStore._master_all_bad)) {
					case 0:
						state = 25;
						break;
					case 1:
						state = 27;
						break;
					}
					break;
				case 25:
					state = 28;
					Common.MsgboxAsync(BA.ObjectToCharSequence("Sorry, because of an older bug, some of your lists could not be loaded. They may be recoverable - contact me."), BA.ObjectToCharSequence("Serious error"), processBA);
					break;
				case 27:
					state = 28;
					Common.MsgboxAsync(BA.ObjectToCharSequence("Sorry, because of an older bug, none of your lists could be loaded. They may be recoverable - contact me."), BA.ObjectToCharSequence("Serious error"), processBA);
					break;
				case 28:
					state = 29;
					ShopListStore.masterLoadStatus = ShopListStore._master_normal;
					break;
				case 29:
					state = 36;
					// At most one of export help, restored search or batch panel is shown, in this
					// priority order. Only exportHelpPending is cleared here.
					if (exportHelpPending) {
						state = 31;
					}
					else if (_searchvisible) {
						state = 33;;
					}
					else if (_batchmode) {
						state = 35;
					}
					
					break;
				case 31:
					state = 36;
					parent.showExportHelp();
					exportHelpPending = false;
					break;
				case 33:
					state = 36;
					// The saved search text comes back before the panel opens.
					parent.mostCurrent._searchmet.setText(_savedsearchtext);
					parent._setsearchvisible(true);
					break;
				case 35:
					state = 36;
					// Batch mode is shown again with its panel and buttons.
					parent._showbatch(true);				
					parent._refreshcontrols();
					break;
					
				case 36:
					state = -1;
					
					ShopListStore.editItemId = ShopListStore._no_value;
					// The screen is back, so no list edit is pending any more and the search filters again.
					editListPending = false;
					// The list count the next pause compares with, to choose a full save or saveIfNeeded.
					_savedlistcount = ShopListStore._getlistcount(parent.mostCurrent.activityBA);
					flagSetB = false;
					lastOrientation = ShopListStore.getOrientation(parent.mostCurrent.activityBA);
				    parent._configuresidebar();
					keyboardPending = true;
					// After a 50 ms sleep the machine continues at state 37, which calls
					// hideKeyboard delayed; keyboardPending is true in between.
					Common.Sleep(parent.mostCurrent.activityBA,this, (int) 50);
					this.state = 37;
					return;
				case 37:
					state= -1;
					keyboardPending = false;

					Common.CallSubDelayed(processBA, parent.getObject(), "hideKeyboard");
					break;
				}
			}
		}
	}

	// Resumable state machine for batchDeleteButton_Click: counts the selected items, asks for
	// confirmation and then deletes them, walking the list backwards.
	public static class ResumableSub_batchDeleteButton_Click extends BA.ResumableSub {
		public ResumableSub_batchDeleteButton_Click(main parent) {
			this.parent = parent;
		}
		main parent;
		int _selectedtotal = 0;
		ShopListStore._shopitem _tempitem = null;
		int _result = 0;
		int _i = 0;
		BA.IterableList group5;
		int index5;
		int groupLen5;
		int limit5;
		int step5;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_selectedtotal = 0;
					break;
					
				case 1:
					state = 8;
					// States 21, 3, 4, 6, 7 and 22 walk the items and count the selected ones.
					group5 = ShopListStore.currentShoplist.items;
					index5 = 0; 
					groupLen5 = group5.getSize();
					this.state = 21;
					break;

				case 3:
					this.state = 4;
					break;
					
				case 4:
					state = 7;
					if (_tempitem.selected) {
						state = 6;
					}
					break;
					
				case 6:
					state = 7;
					_selectedtotal++;
					
					break;
					
				case 7:
					state=22;
					
					break;
					
				case 8:
					this.state = 9;
					// The count goes into the question; the answer arrives in state 23 and is kept
					// in _result.
					Common.Msgbox2Async(BA.ObjectToCharSequence("Really delete these " + BA.NumberToString(_selectedtotal) + " item(s) permanently?"), BA.ObjectToCharSequence("Please confirm"), "Yes, delete", "Cancel", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)), processBA, true);
					Common.WaitFor("msgbox_result", processBA, this, null);
					this.state = 23;
					return;
					

				case 9:	
					state = 20;
					// Any answer but "Yes, delete" ends at state 20 with nothing deleted.
					if (_result == Common.DialogResponse.POSITIVE) {
						state = 11;
					}
					
					break;
				case 11:
					state = 12;	
					_tempitem = new ShopListStore._shopitem();
					break;
					
				case 12:
					state = 19;
					// The delete loop runs from the last index down to 0, so removing an item does
					// not move the ones still to visit; for example with items 0 - 4 and 1 and 3
					// selected, 3 goes first, then 1.
					this.step5 = -1;
					this.limit5 = (int) (0);
					_i = (int) (ShopListStore.currentShoplist.items.getSize()-1);
					this.state = 24;
					break;
				case 24:
					this.state = 19;
					if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 14;
					break;
				case 25:
					this.state = 24;
					_i = _i + step5 ;
					break;
				case 14:
					state = 15;
					_tempitem = (ShopListStore._shopitem)(ShopListStore.currentShoplist.items.Get((int)(_i)));
					break;
				case 15:
					this.state = 18;
					if (_tempitem.selected) {
						this.state = 17;
					}
					break;

				case 17:
					this.state = 18;
					ShopListStore.deleteItemFromShopList(parent.mostCurrent.activityBA, _tempitem);
					break;
				case 18:
					this.state = 25;
					break;
				
			case 19:
				this.state = 20;
				// The manual orders are renumbered after the deletions.
				ShopListStore._sortmanual(parent.mostCurrent.activityBA, ShopListStore.currentShoplist);
				ShopListStore._sortmanualgrouped(parent.mostCurrent.activityBA, ShopListStore.currentShoplist);
				
			   // Clears the selection and rebuilds; batch mode stays on.
			   parent._endbatchselection();
               parent._refreshbatchpanel();
				
			parent._addlistlayouts();
							
				Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_selectedtotal) + " items deleted from list"), false);
				ShopListStore.listChanged = true;
				break;
			
				case 20:
					this.state = -1;
					break;
					
				case 21:
					this.state = 8;
					if (index5 < groupLen5) {
											this.state = 3;
											_tempitem = (ShopListStore._shopitem)(group5.Get(index5));
										}
					break;
				case 22:
					this.state = 21;
					index5++;
					break;
				case 23:
					this.state = 9;
					_result = (Integer) result[0];

				
				}
			}
		}
	}

	public importsimpleadvanced _importsimpleadvanced = null;
	// Set by edit_item after an item changed; the list is drawn again on every resume anyway.
	public static boolean _mainneedsrefresh;

	// Opens the item editor: on the item whose ID is in editItemId, or on a new item
	// (editItemId = _no_value) in the group set in edit_item._pendinggroupid.
	public static String _openitemeditor() throws Exception {
		if (ShopListStore.editItemId == ShopListStore._no_value) {
			// A new item takes its group from _pendinggroupid; an existing item keeps its own.
			edit_item._currentgroupid = edit_item._pendinggroupid;
		}
		Common.StartActivity(processBA, mostCurrent._edit_item.getObject());
		return "";
	}

	public static String _addfab_click() throws Exception {
		// A new item, in no group.
		ShopListStore.editItemId = ShopListStore._no_value;
		edit_item._pendinggroupid = ShopListStore._no_group_id;
		_openitemeditor();
		return "";
	}

	// Opens the group editor on the group with this ID.
	public static String editGroup(int groupId) throws Exception {
		groups._selectedgroupid = groupId;
		Common.StartActivity(processBA, groups.getObject());
		return "";
	}

	// The long-press menu of an item in EDIT: edit or delete it.
	public static String _showitemmenu(ShopListStore._shopitem item) throws Exception {
		// The item ID is kept for _itemmenu_itemclicked; the menu anchors to the view that raised
		// the event.
		selectedItemId = item.ID;
		PopupMenuWrapper popup = new PopupMenuWrapper();
		popup.Initialize(mostCurrent.activityBA, "itemMenu", (View) Common.Sender(mostCurrent.activityBA));
		BitmapDrawable icon = new BitmapDrawable();
		icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA, ShopListStore._icon_edit).getObject());
		popup.AddMenuItem(ShopListStore._menu_edit, BA.ObjectToCharSequence("Edit item\u2026"), icon.getObject());
		icon.Initialize(ShopListStore.createDefaultMenuIcon(mostCurrent.activityBA, ShopListStore._icon_delete).getObject());
		popup.AddMenuItem(ShopListStore._menu_delete, BA.ObjectToCharSequence("Delete item"), icon.getObject());
		popup.Show();
		return "";
	}

	public static String _itemmenu_itemclicked(MenuItemWrapper menuItem) throws Exception {
		ShopListStore._shopitem item = ShopListStore.getItemFromID(mostCurrent.activityBA, selectedItemId, ShopListStore.currentShoplist);
		if (menuItem.getId() == ShopListStore._menu_edit) {
			ShopListStore.editItemId = item.ID;
			edit_item._pendinggroupid = ShopListStore._no_group_id;
			_openitemeditor();
		} else if (menuItem.getId() == ShopListStore._menu_delete) {
			// Delete removes the item at once, marks the list changed, rebuilds and names the item
			// in a toast.
			ShopListStore.deleteItemFromShopList(mostCurrent.activityBA, item);
			ShopListStore.listChanged = true;
			refreshList();
			Common.ToastMessageShow(BA.ObjectToCharSequence("\"" + item.name + "\" deleted"), false);
		}
		return "";
	}

	// Closes the panels that lie over the list: notes, search and batch.
	public static String hideOverlays() throws Exception {
		// Closes notes, then search, then batch mode, each only if open.
		if (notesItemId != ShopListStore._no_value) {
			hideNotesPanel();
		}
		if (_searchvisible) {
			_setsearchvisible(false);
		}
		if (_batchmode) {
			_showbatch(false);
		}
		return "";
	}

	// Expands (true) or collapses every group of the list in the current mode.
	public static String setGroupsExpanded(boolean expand) throws Exception {
		BA.IterableList groups = ShopListStore.currentShoplist.groups;
		for (int i = 0; i < groups.getSize(); i++) {
			ShopListStore._shopgroup group = (ShopListStore._shopgroup) groups.Get(i);
			if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
				group.expandEdit = expand;
			} else {
				group.expandUse = expand;
			}
		}
		// The rebuild shows or hides the groups' rows.
		refreshList();
		return "";
	}

	// Puts a collapsed group's shown items back under its header, in list order.
	public static String _expandgroup(ShopListStore._shopgroup group) throws Exception {
		BA.IterableList items = ShopListStore.currentShoplist.items;
		for (int i = 0; i < items.getSize(); i++) {
			ShopListStore._shopitem item = (ShopListStore._shopitem) items.Get(i);
			// Rows are appended to the emptied section in list order, and only shown items come
			// back.
			if (item.groupID == group.ID && isVisibleItem(item)) {
				mostCurrent._listulv.AddItemToSection(item.ID, group.name);
				_enableswipe(item.ID);
			}
		}
		// The header's arrow follows the group's expand flag.
		mostCurrent._listulv.RefreshContent();
		return "";
	}

	// Takes a group's items off the list view; its header stays.
	public static String _collapsegroup(ShopListStore._shopgroup group) throws Exception {
		_removegroupitems(group);
		mostCurrent._listulv.RefreshContent();
		return "";
	}

	// Expands the group in the current mode, if it is collapsed.
	public static String _showgroup(ShopListStore._shopgroup group) throws Exception {
		if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit && !group.expandEdit) {
			group.expandEdit = true;
			_expandgroup(group);
		} else if (ShopListStore.currentShoplist.mode != ShopListStore._mode_edit && !group.expandUse) {
			group.expandUse = true;
			_expandgroup(group);
		}
		return "";
	}

	// In use mode an item's row can be swiped both ways.
	public static String _enableswipe(long itemId) throws Exception {
		if (ShopListStore.currentShoplist.mode == ShopListStore._mode_use) {
			mostCurrent._listulv.SetSwipeDirection(mostCurrent._listulv.GetPositionForID(itemId, false), (byte) 3);
		}
		return "";
	}

	// Takes the item's row off the list view; the item stays in the list.
	public static String _removeitemfromlist(ShopListStore._shopitem item) throws Exception {
		// The row is found by the item's ID.
		mostCurrent._listulv.RemoveItemAt(mostCurrent._listulv.GetPositionForID(item.ID, false));
		return "";
	}

	// After an item's state changed: the title shows the new count, and a USE list with nothing
	// left shows the finished panel.
	public static String updateListStatus() throws Exception {
		_updateheader();
		// For example ticking the last needed item in USE gives 0: the sound plays and the rebuild
		// shows the finished panel.
		if (ShopListStore.currentShoplist.mode == ShopListStore._mode_use && _getlistitemcount() == 0) {
			playCongratsSound();
			_updateshoplistview();
		}
		return "";
	}

	// A tick in USE closes the notes panel first.
	public static String prepareTick() throws Exception {
		if (notesItemId != ShopListStore._no_value) {
			hideNotesPanel();
		}
		return "";
	}

	// Ends a batch selection: no item stays selected and the list is drawn again.
	public static String _endbatchselection() throws Exception {
		_setallselected(false);
		// The selection is cleared before the rebuild, so no select icon stays filled.
		refreshList();
		return "";
	}

	// A swipe leaves nothing to reset here: its icons are drawn again when the next swipe begins.
	public static String _resetswipestate() throws Exception {
		return "";
	}

	// While the list scrolls, the buttons stay hidden.
	public static String _cancelfabhide() throws Exception {
		return "";
	}

	// When the list stops scrolling, the button for the mode shows again.
	public static String _cancelfabshow() throws Exception {
		_positionfabs();
		return "";
	}

	// Closing the search leaves the tips as they are.
	public static String _resettips() throws Exception {
		return "";
	}

	public static void exportList() throws Exception {
		new ResumableSub_exportList(null).resume(processBA, null);
	}

	// Duplicates this list: edit_list opens in duplicate mode.
	public static String copyList() throws Exception {
		// edit_list opens in duplicate mode for the current list.
		ShopListStore.editListMode = ShopListStore._edit_list_duplicate;
		editListPending = true;
		Common.StartActivity(processBA, mostCurrent._edit_list.getObject());
		return "";
	}

	public static String _edittoggle_click() throws Exception {
		// EDIT stays pressed and USE released, whichever state the tap left them in.
		mostCurrent._edittoggle.setChecked(true);
		mostCurrent._usetoggle.setChecked(false);
		// Only a real mode change marks the list changed, closes the overlays and reruns the
		// resume to draw EDIT.
		if (ShopListStore.currentShoplist.mode != ShopListStore._mode_edit) {
			ShopListStore.currentShoplist.mode = ShopListStore._mode_edit;
			ShopListStore.listChanged = true;
			hideOverlays();
			_activity_resume();
		}
		return "";
	}

	// A drawer row: a list is switched to; the other rows open what their ID names.
	public static String _drawerulv_itemclick(long id, int position, PanelWrapper panel) throws Exception {
		// The drawer closes before any row action.
		mostCurrent.drawer.CloseDrawer();
		switch (BA.switchObjectToInt(id, (long) ShopListStore._list_id_new, (long) ShopListStore._list_id_import, (long) ShopListStore._list_id_backup,
				(long) ShopListStore._list_id_settings, (long) ShopListStore._list_id_tips, (long) ShopListStore._list_id_about,
				(long) ShopListStore._list_id_header, (long) ShopListStore._list_id_spacer, (long) ShopListStore._list_id_divider,
				(long) ShopListStore._list_id_test)) {
			// Fixed rows open their screens: new list, import, backup, global settings, tips for
			// the current mode, and about.
			case 0:
				_createnewlist();
				break;
			case 1:
				Common.StartActivity(processBA, mostCurrent._importsimpleadvanced.getObject());
				break;
			case 2:
				Common.StartActivity(processBA, backup.getObject());
				break;
			case 3:
				Common.StartActivity(processBA, globalsettings.getObject());
				break;
			case 4:
				if (ShopListStore.currentShoplist.mode == ShopListStore._mode_edit) {
					_showedittips();
				} else {
					_showusetips();
				}
				break;
			case 5:
				_showaboutdialog();
				break;
			case 6:
			case 7:
			case 8:
			case 9:
				// The header, spacers, dividers and the test row open nothing.
				break;
			default:
				_selectedid = id;
				// The list left behind is saved (and backed up) before another becomes current.
				ShopListStore.saveIfNeeded(mostCurrent.activityBA);
				_loaddifferentlist(new Object[] {id});
				break;
		}
		return "";
	}

	// A press on a list's drag handle in the drawer starts moving that list (manual list order).
	public static String _drawerdragbutton_down() throws Exception {
		ButtonWrapper button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
				(Button) Common.Sender(mostCurrent.activityBA));
		long id = (long) BA.ObjectToNumber(button.getTag());
		// The badge's tag is the list ID, whose row position starts the drag.
		mostCurrent.drawerList.StartDrag(mostCurrent.drawerList.GetPositionForID(id, false), true, null);
		return "";
	}

	public static List itemList;
	public CompoundButtonWrapper.ToggleButtonWrapper neededToggle = null;

    /**
     * Asks for confirmation, writes the current list to CSV and offers it to another app. exportHelpPending
     * is set only when sharing reports success.
     */
    public static class ResumableSub_exportList extends BA.ResumableSub {
       public ResumableSub_exportList(main parent) {
           this.parent = parent;
       }
       main parent;
       String _msgtext = "";
       int _result = 0;
       String _strippedname = "";

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;
       
               case 0:
               this.state = 1;
               _msgtext = "Choose the app to send the exported file to.\n\n(Do not choose Check Off.)";
               // Asks first; "Send to >" continues at state 3, any other answer ends the machine.
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msgtext),BA.ObjectToCharSequence("Export CSV file"),"Send to >","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
               this.state = 15;
               return;
               case 1:
               this.state = 14;
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 4;
               // An empty name from the store means nothing was exported, and the user is told the
               // list is empty.
               _strippedname = ShopListStore.exportShopListCsv(mostCurrent.activityBA);
               break;
               case 4:
               this.state = 13;
               if ((_strippedname.equals(""))==false) { 
                  this.state = 6;
               }
               else {
                  this.state = 12;
               } 
               break;
               case 6:
               this.state = 7;
               break;
               case 7:
               this.state = 10;
               // Export help is flagged only when the share call reports success; the next resume
               // shows it.
               if ((ShopListStore.shareFile(mostCurrent.activityBA,_strippedname,"text/csv"))) { 
                  this.state = 9;
               }
               break;
               case 9:
               this.state = 10;
               exportHelpPending = true;
               if (true) break;

       case 10:
               this.state = 13;
               if (true) break;

       case 12:
               this.state = 13;
               anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't export an empty list"),BA.ObjectToCharSequence("Oops"),main.processBA);
               if (true) break;

       case 13:
               this.state = 14;
               if (true) break;
               case 14:
               this.state = -1;
               break;
               case 15:
               this.state = 1;
               _result = (Integer) result[0];
               break;
               default:
               break;
                  }
                }
            }
        }
/**
 * Confirms before marking every item. For example, true gives "Really mark all items as needed?"
 * and false gives "...unneeded?". _reloaditems runs only on the positive button.
 */
public static class ResumableSub_markAllAsNeeded extends BA.ResumableSub {
       public ResumableSub_markAllAsNeeded(main parent,boolean _neededarg) {
           this.parent = parent;
this._neededarg = _neededarg;
                   }
       main parent;
       boolean _neededarg;
       String _dialogtext = "";
       int _result = 0;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;
       
               case 0:
               this.state = 1;
               _dialogtext = "Really mark all items as ";
               if ((_neededarg)) { 
                  this.state = 3;
               }
               else {
                  this.state = 5;
               } 
               break;
               case 3:
               this.state = 6;
               _dialogtext+= "needed?";
               if (true) break;
               case 5:
               this.state = 6;
               _dialogtext+= "unneeded?";
               if (true) break;
               case 6:
               this.state = 7;
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_dialogtext),BA.ObjectToCharSequence("Warning"),"Mark all","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
               this.state = 11;
               return;
               case 7:
               this.state = 10;
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
                  this.state = 9;
               };
               break;
               case 9:
               this.state = 10;
               // A positive answer marks every item; _reloaditems also empties the undo list.
               _reloaditems(_neededarg);
               if (true) break;
               case 10:
               this.state = -1;
               break;
               case 11:
               this.state = 7;
               _result = (Integer) result[0];
               if (true) break;
      default:
               break;
                  }
                }
            }
        }
/**
 * Handles a tap on a row's tick toggle. EDIT sets needed from the toggle. USE closes any open
 * notes first; with swipe-only ticking it only shows a hint, otherwise a list that removes
 * completed items drops the row and one that keeps them crosses it out and checks whether anything
 * is left.
 */
public static class ResumableSub_neededToggle_Click extends BA.ResumableSub {
       public ResumableSub_neededToggle_Click(main parent) {
           this.parent = parent;
                   }
       main parent;
       ShopListStore._shopitem _tempitem = null;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;
       
               case 0:
               this.state = 1;
               mostCurrent.neededToggle = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
               // The toggle's tag is the item ID.
               _tempitem = ShopListStore.getItemFromID(mostCurrent.activityBA,(int) BA.ObjectToNumber(mostCurrent.neededToggle.getTag()),ShopListStore.currentShoplist);
               if (true) break;

case 1:
this.state = 26;
if (ShopListStore.currentShoplist.mode==ShopListStore._mode_edit) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 26;
ShopListStore.editItemId = _tempitem.ID;
// In EDIT the toggle's new checked state becomes the needed flag.
ShopListStore.setItemNeeded(mostCurrent.activityBA,_tempitem,mostCurrent.neededToggle.getChecked());
mostCurrent._listulv.RefreshContent();
ShopListStore.listChanged = true;
updateListStatus();
 if (true) break;

case 5:
this.state = 6;
prepareTick();
 if (true) break;

case 6:
this.state = 25;
if (ShopListStore.tickMethod==ShopListStore._tick_swipe_only) { 
this.state = 8;
}else {
this.state = 14;
}if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tick off items by swiping left or right"),false);
 if (true) break;

case 9:
this.state = 12;
// Swipe-only lists that remove completed items set the toggle back to unchecked, so the tap
// changes nothing.
if (ShopListStore.currentShoplist.removeCompleted) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
mostCurrent.neededToggle.setChecked(false);
 if (true) break;

case 12:
this.state = 25;
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 24;
if (ShopListStore.currentShoplist.removeCompleted) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

// Removing a completed item takes two steps. It is first marked unneeded and the list is
// refreshed, then after a 50 ms sleep its row is taken off the list, it is appended to _tickeditems, and
// the list is refreshed again.
case 17:
this.state = 24;
ShopListStore.setItemNeeded(mostCurrent.activityBA,_tempitem,false);
mostCurrent._listulv.RefreshContent();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 27;
return;
case 27:
this.state = 24;
_removeitemfromlist(_tempitem);
_tickeditems.Add((Object)(_tempitem));
mostCurrent._listulv.RefreshContent();
ShopListStore.listChanged = true;
updateListStatus();
 if (true) break;

case 19:
this.state = 20;
// In lists that keep completed items a checked toggle means crossed out, so needed is its
// opposite.
ShopListStore.setItemNeeded(mostCurrent.activityBA,_tempitem,anywheresoftware.b4a.keywords.Common.Not(mostCurrent.neededToggle.getChecked()));
 if (true) break;

case 20:
this.state = 23;
// Crossing off may have taken the last needed item; _checkforlastcrossoff then offers to clear.
if (mostCurrent.neededToggle.getChecked()) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_checkforlastcrossoff();
 if (true) break;

case 23:
this.state = 24;
mostCurrent._listulv.RefreshContent();
ShopListStore.listChanged = true;
updateListStatus();
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = -1;
 if (true) break;

               default:
               break;
                  }
                }
            }
        }
/**
 * Adds each line of clipboard text as a new item. The confirm button shows the line count from
 * _countlines.
 */
public static class ResumableSub_pasteTextAsNewItems extends BA.ResumableSub {
       public ResumableSub_pasteTextAsNewItems(main parent) {
           this.parent = parent;
                   }
       main parent;
       String _temptext = "";
       b4a.util.BClipboard _cb = null;
       int _result = 0;
       int _tempcounter = 0;
       int _endoflineindex = 0;
       String _tempitemname = "";

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;
       
               case 0:
               this.state = 1;
               _temptext = "";
               _cb = new b4a.util.BClipboard();
               break;
               case 1:
               this.state = 4;
               // Clipboard text is trimmed; with none, state 26 explains the problem.
               if ((b4a.util.BClipboard.hasText(mostCurrent.activityBA))) { 
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 4;
               _temptext = b4a.util.BClipboard.getText(mostCurrent.activityBA).trim();
               if (true) break;

case 4:
this.state = 27;
if ((_temptext.equals(""))==false) { 
this.state = 6;
}else {
this.state = 26;
}if (true) break;

case 6:
this.state = 7;
// The dialog shows the text and how many lines will become items.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_temptext),BA.ObjectToCharSequence("Paste text"),"Paste as "+BA.NumberToString(_countlines(_temptext))+" items","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 28;
return;

case 7:
this.state = 24;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = 13;
// In prepend mode _reverselines reworks the whole text before it is split.
if (ShopListStore.addMode==ShopListStore._add_prepend) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_temptext = _reverselines(_temptext);
 if (true) break;

case 13:
this.state = 14;
_tempcounter = 0;
 if (true) break;

case 14:
this.state = 23;
if (_temptext.trim().equals("")==false) {
this.state = 16;
}
if (true) break;

case 16:
this.state = 17;
// Each pass cuts the first line at "\n" and adds it with quantity 1 and no group; for example
// "milk\neggs" adds "milk", then "eggs".
_endoflineindex = _temptext.trim().indexOf("\n");
_tempitemname = "";
 if (true) break;

case 17:
this.state = 22;
if (_endoflineindex==-1) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_tempitemname = _temptext.trim();
_temptext = "";
 if (true) break;

case 21:
this.state = 22;
_tempitemname = _temptext.trim().substring((int) (0),(int) (_endoflineindex));
_temptext = _temptext.trim().substring((int) (_endoflineindex+1));
 if (true) break;

case 22:
this.state = 14;
ShopListStore._additem(mostCurrent.activityBA,ShopListStore.currentShoplist,ShopListStore._no_value,_tempitemname,false,1,ShopListStore._no_group_id,"",ShopListStore._add_by_setting,ShopListStore._add_by_setting,false);
_tempcounter++;
 if (true) break;

case 23:
this.state = 24;
// _tempcounter counts one item per pass of the loop, and the list is rebuilt once after all
// items are added.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_tempcounter)+" item(s) were added to the list."),true);
// The list is rebuilt once, after the last item is added.
refreshList();
ShopListStore.listChanged = true;
 if (true) break;

case 24:
this.state = 27;
if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Sorry, there is no text on the clipboard. Try copying the text again from the other app."),BA.ObjectToCharSequence("Paste text"),main.processBA);
 if (true) break;

case 27:
this.state = -1;
if (true) break;

case 28:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

               default:
               break;
                  }
                }
            }
        }
/**
 * Switches the list to USE. The toggles are set at once; the list is drawn again after a pause, so
 * the pressed toggle shows before the rebuild.
 */
public static class ResumableSub_useToggle_Click extends BA.ResumableSub {
       public ResumableSub_useToggle_Click(main parent) {
           this.parent = parent;
                   }
       main parent;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 1;
               // USE stays pressed and EDIT released, whichever state the tap left them in.
               mostCurrent._usetoggle.setChecked(true);
               mostCurrent._edittoggle.setChecked(false);
               break;
               case 1:
               this.state = 4;
               if (ShopListStore.currentShoplist.mode!=ShopListStore._mode_use) {
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 5;
               // The mode changes only when the list was not already in USE.
               ShopListStore.currentShoplist.mode = ShopListStore._mode_use;
               ShopListStore.listChanged = true;
               hideOverlays();
               mostCurrent._waitpanel.BringToFront();
               // A 0 ms sleep lets the screen draw the toggles and wait panel before state 5
               // reruns the resume.
               anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,0);
               return;
               case 5:
               this.state = 4;
               _activity_resume();
               break;
               case 4:
               this.state = -1;
               break;
               default:
               break;
                  }
                }
            }
        }
/**
 * After an item is crossed off in a list that keeps ticked items: when nothing is left to tick, offers
 * to clear the crossed-out items, which finishes the list.
 */
public static class ResumableSub_checkForLastCrossOff extends BA.ResumableSub {
       public ResumableSub_checkForLastCrossOff(main parent) {
           this.parent = parent;
                   }
       main parent;
       int _result = 0;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 6;
               // Only when no needed item is left.
               if (ShopListStore.countNeededItems(mostCurrent.activityBA,ShopListStore.currentShoplist)==0) {
                  this.state = 1;
               }
               break;
               case 1:
               this.state = 2;
               playCongratsSound();
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Everything is ticked off.\n\nClear the crossed-out items now?"),BA.ObjectToCharSequence("List finished"),"Clear","Not now","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
               this.state = 7;
               return;
               case 2:
               this.state = 6;
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                  this.state = 4;
               }
               break;
               case 4:
               this.state = 6;
               // Clearing the crossed-out items and rebuilding leaves the USE list finished.
               ShopListStore.clearCrossedOut(mostCurrent.activityBA);
               ShopListStore.listChanged = true;
               refreshList();
               break;
               case 6:
               this.state = -1;
               break;
               case 7:
               this.state = 2;
               _result = (Integer) result[0];
               break;
               default:
               break;
                  }
                }
            }
        }
/**
 * The clean button (USE, lists that keep ticked items): after a confirmation the crossed-out items
 * are cleared, so they leave the USE list.
 */
public static class ResumableSub_cleanFAB_Click extends BA.ResumableSub {
       public ResumableSub_cleanFAB_Click(main parent) {
           this.parent = parent;
                   }
       main parent;
       int _result = 0;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 1;
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Clear all crossed-out items from this list?"),BA.ObjectToCharSequence("Clean up"),"Clear","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
               this.state = 5;
               return;
               case 1:
               this.state = 4;
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 4;
               ShopListStore.clearCrossedOut(mostCurrent.activityBA);
               ShopListStore.listChanged = true;
               refreshList();
               break;
               case 4:
               this.state = -1;
               break;
               case 5:
               this.state = 1;
               _result = (Integer) result[0];
               break;
               default:
               break;
                  }
                }
            }
        }
/**
 * "Other" in the quantity menu: asks for a quantity of 1 - 9999 and sets it on the selection (batch
 * toggle) or on the toggle's item, as the quantity menu does.
 */
public static class ResumableSub_promptForQuantity extends BA.ResumableSub {
       public ResumableSub_promptForQuantity(main parent) {
           this.parent = parent;
                   }
       main parent;
       anywheresoftware.b4a.agraham.dialogs2.InputDialog _quantitydialog = null;
       Object _ro = null;
       int _result = 0;
       String _strippedtext = "";
       int _q = 0;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 1;
               _quantitydialog = new anywheresoftware.b4a.agraham.dialogs2.InputDialog();
               _quantitydialog.setHint("Enter a number");
               _quantitydialog.setHintColor(ShopListStore._color_hint);
               _quantitydialog.setInputType(2);
               _ro = _quantitydialog.ShowAsync("","How many? (1 - 9999)","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),true);
               anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", main.processBA, this, _ro);
               this.state = 9;
               return;
               case 1:
               this.state = 8;
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                  this.state = 2;
               }
               break;
               case 2:
               this.state = 8;
               // Only digits are kept: "12 pcs" becomes "12", while "abc" becomes "" and gets the
               // toast. "0" and "10000" are refused the same way.
               _strippedtext = ShopListStore._keeponlycharacters(mostCurrent.activityBA,_quantitydialog.getInput().trim(),"0123456789");
               // Empty input and numbers outside 1 - 9999 change nothing.
               if (_strippedtext.length()>0 && Double.parseDouble(_strippedtext)>=1 && Double.parseDouble(_strippedtext)<=9999) {
                  this.state = 3;
               }else {
                  this.state = 7;
               }
               break;
               case 3:
               this.state = 8;
               _q = (int) (Double.parseDouble(_strippedtext));
               _applyquantity(_q);
               break;
               case 7:
               this.state = 8;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, must be 1 - 9999"),false);
               break;
               case 8:
               this.state = -1;
               break;
               case 9:
               this.state = 1;
               _result = (Integer) result[0];
               break;
               default:
               break;
                  }
                }
            }
        }
/**
 * Deletes the current list after a confirmation (the overflow menu allows it only while another
 * list remains); the first list then becomes current.
 */
public static class ResumableSub_promptToDeleteList extends BA.ResumableSub {
       public ResumableSub_promptToDeleteList(main parent) {
           this.parent = parent;
                   }
       main parent;
       int _result = 0;
       String _name = "";

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 1;
               // The name is kept for the toast, since the list is gone after deleteShopList.
               _name = ShopListStore.currentShoplist.name;
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Really DELETE the list \""+_name+"\" and all its items?"),BA.ObjectToCharSequence("Please confirm"),"Yes, delete","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
               this.state = 5;
               return;
               case 1:
               this.state = 4;
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 4;
               ShopListStore.deleteShopList(mostCurrent.activityBA);
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\""+_name+"\" deleted"),false);
               // The first list in shoplists becomes current and the resume redraws the screen.
               _loaddifferentlist(new Object[] {((ShopListStore._shoplist) ShopListStore.shoplists.Get(0)).ID});
               break;
               case 4:
               this.state = -1;
               break;
               case 5:
               this.state = 1;
               _result = (Integer) result[0];
               break;
               default:
               break;
                  }
                }
            }
        }
/**
 * About this app: its name and version, with a button to write to the developer.
 */
public static class ResumableSub_showAboutDialog extends BA.ResumableSub {
       public ResumableSub_showAboutDialog(main parent) {
           this.parent = parent;
                   }
       main parent;
       int _result = 0;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 1;
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(B4AApplication.getLabelName()+"\nVersion "+BA.NumberToString(B4AApplication.getVersionCode())+"\n\nBuild checklists that you can use over and over.\n\nQuestions or ideas? Please contact me at "+ShopListStore._dev_email),BA.ObjectToCharSequence("About this app"),"OK","","Email me",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
               this.state = 5;
               return;
               case 1:
               this.state = 4;
               // The third button, "Email me", is the negative one, so NEGATIVE opens an email.
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) {
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 4;
               ShopListStore.sendEmail(mostCurrent.activityBA,"Send email",ShopListStore._dev_email,B4AApplication.getLabelName(),"");
               break;
               case 4:
               this.state = -1;
               break;
               case 5:
               this.state = 1;
               _result = (Integer) result[0];
               break;
               default:
               break;
                  }
                }
            }
        }
}
