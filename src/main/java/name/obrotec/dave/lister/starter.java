/*
 * Android service that boots the app's shared runtime. On its first creation it builds the
 * process-wide BA, runs main's initializeProcessGlobals by reflection and loads the event table.
 * It then raises service_create, which reaches _service_create to set up shopListStoreModule and
 * load either first-use or existing data. Start requests go through ServiceHelper.StarterHelper,
 * which either runs handleStart or defers creation and start until layouts are ready. The nested
 * receiver forwards broadcasts into this service, and every callback relies on the static
 * processBA and mostCurrent.
 */
package name.obrotec.dave.lister;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service {
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			// Wraps the received broadcast in an explicit intent for this service under the
			// b4a_internal_intent extra; a null broadcast just starts the service with no extra.
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }
    }
    /**
     * Set in onCreate to the live instance; the static _service_* subs reach module fields through
     * it, so they must not run before onCreate.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only once, because processBA outlives any single service
        // instance. A later onCreate skips the globals and event table and only rebuilds the
        // ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Calls main.initializeProcessGlobals by reflection, using the runtime package
                // name; any failure is rethrown unchecked, so creation aborts instead of
                // continuing without globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // If runWaitForLayouts returns false, the service stops itself at once, and the log marks
        // it as a spontaneous creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(final android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // StarterHelper either takes the runnable that calls handleStart or returns false. If it
        // returns false, a deferred task is queued that re-raises service_create, handles the
        // start and then removes the wait, in that order.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after killing it unless a new
		// start request arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// service_start gets an IntentWrapper only when the registered sub declares parameters; if
    	// no such sub is registered, no event is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
	    BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; processBA and mostCurrent stay set, so the runtime is kept for the next
        // onCreate.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients can only start this service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public name.obrotec.dave.lister.main mainModule = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.groups groupsModule = null;
public name.obrotec.dave.lister.globalsettings globalSettingsModule = null;
public name.obrotec.dave.lister.importsimpleadvanced importSimpleAdvancedModule = null;
public name.obrotec.dave.lister.importfile importFileModule = null;
public name.obrotec.dave.lister.backup backupModule = null;
public name.obrotec.dave.lister.restore restoreModule = null;
public name.obrotec.dave.lister.backupservice backupServiceModule = null;
public name.obrotec.dave.lister.share shareModule = null;
public name.obrotec.dave.lister.ShopListStore shopListStoreModule = null;
public name.obrotec.dave.lister.httputils2service httpUtils2ServiceModule = null;
public static callsubutils subUtils = null;
public static int _theme_value = 0;

/**
 * Creates the static callsubutils instance that _service_create later initialises, and resets
 * _theme_value to 0.
 */
public static String _process_globals() throws Exception{
starter.subUtils = new name.obrotec.dave.lister.callsubutils();
starter._theme_value = 0;
return "";
}
public static String  _service_create() throws Exception{
// The file provider, subUtils, scales, date and time formats, sound player, icons and colour pairs
// are all set up before loadSettings and the data load below.
mostCurrent.shopListStoreModule.fileProvider._initialize(processBA);
starter.subUtils._initialize(processBA);
mostCurrent.shopListStoreModule.deviceScale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Scale;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(anywheresoftware.b4a.keywords.Common.DateTime.getDeviceDefaultDateFormat());
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(anywheresoftware.b4a.keywords.Common.DateTime.getDeviceDefaultTimeFormat());
mostCurrent.shopListStoreModule.soundPlayer.Initialize();
mostCurrent.shopListStoreModule.accessibilityScale = mostCurrent.shopListStoreModule.accessibility.GetUserFontScale();
mostCurrent.shopListStoreModule.initIcons(processBA);
mostCurrent.shopListStoreModule._initcolorpairs(processBA);
// The value that loadSettings returns is kept in versionStatus and drives the branch below.
mostCurrent.shopListStoreModule.versionStatus = mostCurrent.shopListStoreModule.loadSettings(processBA);
// First use gets the state reloaded; otherwise existing data is loaded
if ((mostCurrent.shopListStoreModule.versionStatus==mostCurrent.shopListStoreModule._app_first_use)) { 
mostCurrent.shopListStoreModule.reloadState(processBA);
 }else {
mostCurrent.shopListStoreModule.loadExistingData(processBA);
 };
mostCurrent.shopListStoreModule.drawingPath.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_timeout(anywheresoftware.b4a.objects.collections.Map _msg) throws Exception{
// On a timeout, the service leaves automatic foreground mode through its own ServiceHelper
// instance.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Always returns true, handing every error back to the runtime's default handling.
return true;
}
}
