/*
 * Backs shopping lists up to a folder tree on the user's Google Drive and reads them back for
 * restore, as its toast texts say. The tree has an app folder named by ShopListStore._gd_folder,
 * one subfolder per device, one subfolder per list, and list files inside. Each operation is a
 * chain: _connecttogd leads to _gd_connected, which picks a path by _connectmode, and each stage
 * suspends with Wait For on a gd_… event before starting the next. Results reach the backup and
 * restore modules through CallSubNew calls naming their subs, and restore data is written straight
 * into restore's lists. The chains share the static ids, _currentlist, _filelist and the index
 * fields, so two chains running at once would overwrite values the first still reads.
 */
package name.obrotec.dave.lister;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;

/**
 * Android lifecycle callbacks here only forward to B4A events through processBA; the backup logic
 * lives in the static subs and the resumable sub classes below.
 */
public class backupservice extends Service {
    /**
     * Assigned in _process_globals and passed to _gd._initialize in _service_create, so they must
     * hold their values before the service is created.
     */
    public static String _clientid = "";
    public static String _clientsecret = "";
    public static googledrive _gd = null;
    /**
     * The list being backed up. findOrCreateListFolder reads its name as the folder name,
     * _uploadlist reads its ID for the file name, and the single-backup path sets it to null once
     * the upload result has been shown.
     */
    public static ShopListStore._shoplist _currentlist = null;
    /**
     * Position in ShopListStore.shoplists during a backup-all run. findOrCreateDeviceFolder resets
     * it to 0, _gd_fileuploaddone advances it after each upload, and its value is what the backup
     * module receives.
     */
    public static int _uploadindex = 0;
    /**
     * Every gd_… callback and findOrCreateListFolder branch on this value, compared with
     * _backup_one, _backup_all and _backup_restore, so it must be set before _connecttogd is
     * called.
     */
    public static int _connectmode = 0;
    /**
     * Folder id of the current list, set by findOrCreateListFolder; _uploadlist uploads into it
     * and deleteSurplusOldVersionsIfAny lists its files.
     */
    public static String _listfolderid = "";
    /**
     * Entries of the list folder as "name;" plus one character plus id.
     * deleteSurplusOldVersionsIfAny fills it and deleteFileAtOldVersionIndex reads it by
     * _oldversionindex.
     */
    public static List _filelist = null;
    /**
     * Index into _filelist of the next file to delete; deletion runs from this index to the end of
     * the list.
     */
    public static int _oldversionindex = 0;
    /**
     * Id of the app folder. An empty string means not found, and a value starting with "{ERR"
     * marks a failed lookup; the device and list ids use the same convention.
     */
    public static String _cloudfolderid = "";
    public static String _devicefoldername = "";
    public static String _deviceid = "";
    /**
     * Counts lists (icon pass) or versions (detail pass) already handled during restore; it drives
     * the progress display and decides when the icon pass stops.
     */
    public static int _progressindex = 0;
    /**
     * The running service instance, set in onCreate and cleared in onDestroy; _service_timeout
     * dereferences it, so it must not be null when that event arrives.
     */
    static backupservice mostCurrent;
    /**
     * Created once per process in onCreate and kept across service restarts, since onCreate only
     * builds it while it is still null.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public main _main = null;
    public edit_item _edit_item = null;
    public edit_list _edit_list = null;
    public groups _groups = null;
    public globalsettings _globalsettings = null;
    public importsimpleadvanced _importsimpleadvanced = null;
    public importfile _importfile = null;
    public backup _backup = null;
    public restore _restore = null;
    public share _share = null;
    public ShopListStore _shopliststore = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    /**
     * Returns the class that CallSub, event registration and httpjob use as the target for this
     * module's subs.
     */
    public static Class<?> getObject() {
        return backupservice.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs only on the first creation; later creations in the same process
        // reuse the BA and its loaded subs.
        if (processBA == null) {
            processBA = new BA(this, null, null, "name.obrotec.dave.lister", "name.obrotec.dave.lister.backupservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Invokes main.initializeProcessGlobals by reflection so that every module's
                // process globals, including this one's, are set before any event runs; any
                // failure is rethrown unchecked and creation aborts.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's subs; handleStart and raiseEvent look subs
            // up there by lower-case name.
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        // A fresh ServiceHelper is built on every creation because it wraps this instance and is
        // used for the foreground handling in _service_timeout.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "name.obrotec.dave.lister.backupservice", processBA,
                    _service, Common.Density);
        }
        // When the starter allows it, service_create is raised here at once; otherwise it is
        // raised later inside the deferred runnable queued in onStartCommand, still before
        // service_start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (backupservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Hooks run after service_create may already have been raised, so a hook sees the service
        // fully set up.
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The older start callback forwards to onStartCommand with flags and startId of 0, so both
        // entry points run the same start path.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the starter helper accepts the start, it runs handleStart through the runnable; the
        // empty statement leaves nothing else to do in that case.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            // The deferred path must raise service_create itself before handleStart, because
            // onCreate skipped it; removeWaitForLayout is called only after both have run.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (backupservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: if Android kills the service it is not recreated until something
        // starts it again, so an interrupted backup chain is not resumed automatically.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Looks up service_start in htSubs and passes the wrapped intent only when the sub declares a
     * parameter; if no such sub exists nothing is raised.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (backupservice) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (backupservice) Timeout **");
        // The start id is handed to the handler inside a Map under "StartId"; _service_timeout
        // ignores it and only stops the automatic foreground state.
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (backupservice) Destroy **");
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so the
        // handler still runs with the service in place.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Fills the detail's listID, name, iconIndex and updatedTime from the downloaded file named by
     * detail.fileName in the restore folder, so it must run after that file's download reported
     * "{OK}".
     */
    public static String _addfiledetail(ShopListStore._filedetail _detail) throws Exception {
        Common.LogImpl("", "addDataFromFile", 0);
        ShopListStore._shoplist _sl = _loadlistdetailsforrestore(_detail.fileName);
        // a missing or corrupted file yields no list details
        if (_sl == null) {
            return "";
        }
        _detail.listID = _sl.ID;
        _detail.name = _sl.name;
        _detail.iconIndex = _sl.iconIndex;
        _detail.updatedTime = _sl.updatedTime;
        return "";
    }

    /**
     * Starts a single-list backup only when ShopListStore.backupState is on; otherwise it returns
     * without touching any state.
     */
    public static String _backupcurrentlistifenabled_(ShopListStore._shoplist _sl) throws Exception {
        if (ShopListStore.backupState == ShopListStore._backup_state_on) {
            // Mode and list are stored before connecting because _gd_connected and the later
            // folder stages read them once the connection result arrives.
            _connectmode = ShopListStore._backup_one;
            _currentlist = _sl;
            _connecttogd();
        }
        return "";
    }

    /**
     * The local and cloud file names are the same, built from the list ID, so each backup of a
     * list writes that name into the list folder; _listfolderid must already hold the folder found
     * or created by findOrCreateListFolder.
     */
    public static String _uploadlist(ShopListStore._shoplist _sl) throws Exception {
        String _targetname = ShopListStore.getShoplistFileName(processBA, _sl.ID);
        // The result arrives later through _gd_fileuploaddone; this sub only logs and returns.
        _gd._uploadfile("", ShopListStore._file_root, _targetname, _listfolderid, _targetname);
        Common.LogImpl("", "Uploading: " + _targetname, 0);
        return "";
    }

    /**
     * Starts the check at once and returns its wrapper, so a caller can Wait For its completion
     * and receive true or false.
     */
    public static Common.ResumableSubWrapper _checkforinternet() throws Exception {
        ResumableSub_checkForInternet rsub = new ResumableSub_checkForInternet(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Only starts the connection; the outcome arrives as gd_connected, gd_connectfailed or
     * gd_noresponse, each handled below according to _connectmode.
     */
    public static String _connecttogd() throws Exception {
        Common.LogImpl("", "connectToGD", 0);
        _gd._connecttodrive();
        return "";
    }

    /**
     * Each call builds a new resumable sub that begins at state 0, so repeated calls delete one
     * file each, in sequence, from _oldversionindex onward.
     */
    public static void _deletefileatoldversionindex() throws Exception {
        new ResumableSub_deleteFileAtOldVersionIndex(null).resume(processBA, null);
    }

    public static void _deletesurplusoldversionsifany() throws Exception {
        new ResumableSub_deleteSurplusOldVersionsIfAny(null).resume(processBA, null);
    }

    /**
     * _callback is the name of a sub in the restore module, called only when the download reports
     * "{OK}".
     */
    public static void _downloadfiletorestore(String _callback) throws Exception {
        new ResumableSub_downloadFileToRestore(null, _callback).resume(processBA, null);
    }

    /**
     * The three find-or-create subs form a fixed chain, cloud folder then device folder then list
     * folder, each started by the one before it after its id is known.
     */
    public static void _findorcreatecloudfolder() throws Exception {
        new ResumableSub_findOrCreateCloudFolder(null).resume(processBA, null);
    }

    public static void _findorcreatedevicefolder() throws Exception {
        new ResumableSub_findOrCreateDeviceFolder(null).resume(processBA, null);
    }

    public static void _findorcreatelistfolder() throws Exception {
        new ResumableSub_findOrCreateListFolder(null).resume(processBA, null);
    }

    /**
     * Returns an empty string and has no other effect; _gd_fileuploaddone calls it after the last
     * upload of a backup-all run.
     */
    public static String _emptymethod() throws Exception {
        return "";
    }

    public static String _gd_connected(Map _event) throws Exception {
        Common.LogImpl("", "backupService.GD_Connected", Common.Colors.Yellow);
        // A missing access_token key defaults to "", which every branch treats as a failed
        // connection.
        String _accesstoken = BA.ObjectToString(_event.GetDefault("access_token", ""));
        // switchObjectToInt yields the position of the first matching value, so case 0 is
        // _backup_one, case 1 _backup_all and case 2 _backup_restore; any other mode matches no
        // case and nothing happens.
        switch (BA.switchObjectToInt(_connectmode, ShopListStore._backup_one, ShopListStore._backup_all, ShopListStore._backup_restore)) {
            case 0:
                // Single backup: an empty token only logs, so the user gets no toast and the
                // backup is dropped.
                if (Common.Not(_accesstoken.equals(""))) {
                    _findorcreatecloudfolder();
                } else {
                    Common.LogImpl("", "backupService.GD_Connected: backup one: no accessToken", Common.Colors.Red);
                }
                break;
            case 1:
                // Backup-all first tells the backup module whether the connection worked, then
                // continues with folder lookup only if it did.
                Common.CallSubNew2(processBA, backup.getObject(), "driveConnected", Common.Not(_accesstoken.equals("")));
                if (Common.Not(_accesstoken.equals(""))) {
                    _findorcreatecloudfolder();
                }
                break;
            case 2:
                // Restore only reports the connection result; the restore module starts the
                // restore subs itself.
                Common.CallSubNew2(processBA, restore.getObject(), "driveConnected", Common.Not(_accesstoken.equals("")));
                break;
        }
        return "";
    }

    public static String _gd_connectfailed() throws Exception {
        Common.LogImpl("", "GD_ConnectFailed", Common.Colors.Magenta);
        // Same mapping as in _gd_connected: single backup shows a toast, while backup-all and
        // restore are told through their own callback subs.
        switch (BA.switchObjectToInt(_connectmode, ShopListStore._backup_one, ShopListStore._backup_all, ShopListStore._backup_restore)) {
            case 0:
                Common.ToastMessageShow(BA.ObjectToCharSequence("Backup: Failed to connect to your Google Drive"), true);
                break;
            case 1:
                Common.CallSubNew(processBA, backup.getObject(), "driveTestConnectFailed");
                break;
            case 2:
                Common.CallSubNew(processBA, restore.getObject(), "driveConnectFailed");
                break;
        }
        return "";
    }

    public static String _gd_fileuploaddone(String _responsetext) throws Exception {
        // Only the two backup modes are listed, so case 0 is _backup_one and case 1 _backup_all; a
        // restore mode lands in default and is only logged.
        switch (BA.switchObjectToInt(_connectmode, ShopListStore._backup_one, ShopListStore._backup_all)) {
            case 0: {
                String _message;
                // A response starting with "{ERR" counts as a failed upload; any other text counts
                // as success.
                if (_responsetext.startsWith("{ERR")) {
                    Common.LogImpl("", "Upload failed" + _responsetext, Common.Colors.Red);
                    _message = "Backup failed: " + _currentlist.name;
                } else {
                    Common.LogImpl("", "Upload succeeded: " + _responsetext, Common.Colors.Yellow);
                    // On success the backup date is stored first and surplus versions are then
                    // pruned from _listfolderid, which still points at this list's folder.
                    _savelastbackupdate();
                    _message = "Backed up: " + _currentlist.name;
                    _deletesurplusoldversionsifany();
                }
                Common.LogImpl("", "GD_FileUploadDone: " + _message, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence(_message), false);
                // Clearing _currentlist marks the single backup as finished; a later single backup
                // must set it again through _backupcurrentlistifenabled_.
                _currentlist = (ShopListStore._shoplist) Common.Null;
                break;
            }
            case 1:
                if (_responsetext.startsWith("{ERR")) {
                    Common.LogImpl("", "Upload failed" + _responsetext, Common.Colors.Red);
                    // The backup module gets the index of the list that failed; the run still
                    // moves on to the next list instead of stopping.
                    Common.CallSubNew2(processBA, backup.getObject(), "backupAllUploadFailed", _uploadindex);
                } else {
                    Common.LogImpl("", "Upload succeeded: " + _responsetext, Common.Colors.Yellow);
                    _savelastbackupdate();
                    Common.CallSubNew2(processBA, backup.getObject(), "backupAllUploadOK", _uploadindex);
                }
                // Example with 3 lists: after uploads at indexes 0, 1 and 2 the index becomes 3,
                // which is not below the size, so uploadsAllDone is called with 3.
                _uploadindex = _uploadindex + 1;
                if (_uploadindex < ShopListStore.shoplists.getSize()) {
                    _currentlist = (ShopListStore._shoplist) ShopListStore.shoplists.Get(_uploadindex);
                    // The next list's folder is looked up under the same device folder, and its
                    // upload leads back here, which forms the loop over all lists.
                    _findorcreatelistfolder();
                } else {
                    // Backup-all never calls _deletesurplusoldversionsifany, so version pruning
                    // happens only on the single-list path.
                    Common.CallSubNew2(processBA, backup.getObject(), "uploadsAllDone", _uploadindex);
                    _emptymethod();
                }
                break;
            default:
                Common.LogImpl("", "unexpected connectMode: " + BA.NumberToString(_connectmode), Common.Colors.Red);
                break;
        }
        return "";
    }

    /**
     * Same mapping as _gd_connectfailed, but with its own callback sub names and toast text.
     */
    public static String _gd_noresponse() throws Exception {
        Common.LogImpl("", "GD_NoResponse", Common.Colors.Magenta);
        switch (BA.switchObjectToInt(_connectmode, ShopListStore._backup_one, ShopListStore._backup_all, ShopListStore._backup_restore)) {
            case 0:
                Common.ToastMessageShow(BA.ObjectToCharSequence("Backup: Couldn't connect to your Google Drive"), true);
                break;
            case 1:
                Common.CallSubNew(processBA, backup.getObject(), "driveConnectNoResponse");
                break;
            case 2:
                Common.CallSubNew(processBA, restore.getObject(), "driveConnectNoResponse");
                break;
        }
        return "";
    }

    public static void _getalldevicesforrestore() throws Exception {
        new ResumableSub_getAllDevicesForRestore(null).resume(processBA, null);
    }

    /**
     * The detail's gdID and name become the current device id and folder name before the lists
     * under it are read.
     */
    public static void _getalllistsfordevice(ShopListStore._filedetail _listdeviceid) throws Exception {
        new ResumableSub_getAllListsForDevice(null, _listdeviceid).resume(processBA, null);
    }

    /**
     * _foricononly true runs the icon pass that continues to getDetailsOfNewestVersion; false only
     * fills restore._versionlist and notifies the restore module.
     */
    public static void _getallversionsforlist(ShopListStore._filedetail _listfileid, boolean _foricononly) throws Exception {
        new ResumableSub_getAllVersionsForList(null, _listfileid, _foricononly).resume(processBA, null);
    }

    public static void _getdetailsofnewestversion(ShopListStore._filedetail _listdetailarg) throws Exception {
        new ResumableSub_getDetailsOfNewestVersion(null, _listdetailarg).resume(processBA, null);
    }

    public static void _getdetailsofversions() throws Exception {
        new ResumableSub_getDetailsOfVersions(null).resume(processBA, null);
    }

    /**
     * Returns the device_name setting, or the phone model from ShopListStore when that setting
     * comes back empty; the result names the device folder, so a renamed device gets a new folder.
     */
    public static String _getdevicefoldername() throws Exception {
        Phone _p = new Phone();
        String _tempstring = _p.GetSettings("device_name");
        if (_tempstring.equals("")) {
            _tempstring = ShopListStore.getPhoneModel(processBA);
        }
        Common.LogImpl("", "getDeviceFolderName = " + _tempstring, 0);
        return _tempstring;
    }

    public static String _geticonsoflists() throws Exception {
        Common.LogImpl("", "getIconsOfLists", 0);
        // The restore folder is created and emptied first so that files downloaded in this pass
        // are the only ones found there.
        File.MakeDir(ShopListStore._file_root, ShopListStore._restore_folder);
        ShopListStore.deleteFilesInFolder(processBA, ShopListStore._file_root + "/" + ShopListStore._restore_folder);
        _progressindex = 0;
        // Starts the icon pass with the first entry of restore._listlist; an empty list would make
        // Get(0) throw, so callers must call this only after lists were found.
        _getallversionsforlist((ShopListStore._filedetail) restore._listlist.Get(_progressindex), true);
        return "";
    }

    /**
     * Returns null both when the file is missing and when it cannot be read as a map; callers must
     * check for null before using the result.
     */
    public static ShopListStore._shoplist _loadlistdetailsforrestore(String _filename) throws Exception {
        Common.LogImpl("", "loadListDetailsForRestore", 0);
        String _dir = ShopListStore._file_root + "/" + ShopListStore._restore_folder;
        if (File.Exists(_dir, _filename)) {
            try {
                Map _map = File.ReadMap(_dir, _filename);
                ShopListStore._shoplist _sl = ShopListStore._newshoplist(processBA);
                // Missing keys take defaults: listID -1, name "untitled", iconIndex 0 and
                // updatedTime 0, the last also being logged as missing.
                _sl.ID = (int) BA.ObjectToNumber(_map.GetDefault("listID", -1));
                _sl.name = BA.ObjectToString(_map.GetDefault("listName", "untitled"));
                _sl.iconIndex = (int) BA.ObjectToNumber(_map.GetDefault("iconIndex", 0));
                _sl.updatedTime = BA.ObjectToLongNumber(_map.GetDefault("updatedTime", 0));
                if (_sl.updatedTime == 0L) {
                    Common.LogImpl("", "loadListDetailsForRestore: no updatedTime found for " + _sl.name,
                            Common.Colors.Red);
                }
                return _sl;
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("", "loadListDetailsForRestore: LastException = "
                        + BA.ObjectToString(Common.LastException(processBA)), Common.Colors.Red);
                Common.LogImpl("", "loadListDetailsForRestore: corrupted list = " + _filename, Common.Colors.Red);
                return (ShopListStore._shoplist) Common.Null;
            }
        }
        Common.LogImpl("", "loadListDetailsForRestore: file not found = " + _filename, Common.Colors.Red);
        return (ShopListStore._shoplist) Common.Null;
    }

    public static String _process_globals() throws Exception {
        _cloudfolderid = "";
        _deviceid = "";
        _listfolderid = "";
        _devicefoldername = "";
        _progressindex = 0;
        // The shared state is reset to empty values so each chain starts from known ids and
        // indexes.
        _filelist = new List();
        _oldversionindex = 0;
        _clientid = main.decryptString(new byte[]{}, 460792);
        _clientsecret = "";
        _gd = new googledrive();
        // _currentlist starts as a new empty list object rather than null, so it is only null
        // after a single backup has finished.
        _currentlist = new ShopListStore._shoplist();
        _uploadindex = 0;
        _connectmode = 0;
        return "";
    }

    /**
     * Stores the current time in milliseconds as the last backup date and saves the global
     * settings, so the date survives a restart.
     */
    public static String _savelastbackupdate() throws Exception {
        ShopListStore.lastBackupDate = DateTime.getNow();
        ShopListStore.saveGlobalSettings(processBA);
        Common.LogImpl("", "saveLastBackupDate: done", 0);
        return "";
    }

    public static String _service_create() throws Exception {
        Common.LogImpl("", "backupService created", Common.Colors.Yellow);
        // Registers this class with the event prefix "gd", which matches the gd_… subs and Wait
        // For event names used here; it runs once per service creation.
        _gd._initialize(processBA, getObject(), "gd", _clientid, _clientsecret);
        return "";
    }

    public static String _service_destroy() throws Exception {
        Common.LogImpl("", "backupService destroyed", Common.Colors.Red);
        return "";
    }

    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        Common.LogImpl("", "backupService started", Common.Colors.Yellow);
        return "";
    }

    public static String _service_timeout(Map _params) throws Exception {
        // Leaves the automatic foreground state when Android reports the timeout; mostCurrent must
        // still be set at this point.
        mostCurrent._service.StopAutomaticForeground();
        return "";
    }

    // Event targets for Wait For; the results are handled in the resumable subs.
    public static void _gd_filedeleted(String _result) throws Exception {}

    public static void _gd_filedownloaded(String _filename) throws Exception {}

    public static void _gd_filelistresult(List _filelist1) throws Exception {}

    public static void _gd_foldercreated(String _folderid) throws Exception {}

    public static void _gd_folderfound(String _folderid) throws Exception {}

    public static void _gd_folderlistresult(List _folderlist1) throws Exception {}

    /**
     * Target of the jobdone Wait For in checkForInternet, which passes its httpjob as the sender
     * filter so only that job's completion resumes it.
     */
    public static void _jobdone(httpjob _job) throws Exception {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each resumable sub below is a state machine: resume loops over the switch until a step calls
     * Wait For or ends, and the state stored before returning is where the next resume continues,
     * with the event arguments in result.
     */
    public static class ResumableSub_checkForInternet extends BA.ResumableSub {
        httpjob _tempjob = null;
        long _starttime = 0L;
        String _filecontents = "";
        long _endtime = 0L;
        long _elapsedtime = 0L;
        backupservice parent;

        public ResumableSub_checkForInternet(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        // State 1 is set and then overwritten by 7 before returning, so the next
                        // resume first reads the finished job and then tests its success in state
                        // 1.
                        this.state = 1;
                        _tempjob = new httpjob();
                        _tempjob._initialize(processBA, "", backupservice.getObject());
                        _starttime = DateTime.getNow();
                        // The returned text is kept only so its length can be logged on success.
                        _filecontents = _tempjob.Get("https://www.google.com");
                        Common.WaitFor("jobdone", processBA, this, _tempjob);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = 1;
                        _tempjob = (httpjob) result[0];
                        _endtime = DateTime.getNow();
                        // Elapsed time is the difference of two DateTime.getNow readings in
                        // milliseconds, taken around the Wait For; for example 1200 and 1450 give
                        // 250 ms.
                        _elapsedtime = _endtime - _starttime;
                        Common.LogImpl("", "checkForInternet ms = " + BA.NumberToString(_elapsedtime), Common.Colors.Yellow);
                        break;
                    case 1:
                        this.state = 6;
                        // Only the job's _success flag decides the result; the content is not
                        // checked.
                        if (_tempjob._success) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        Common.LogImpl("", "checkForInternet: true, length = " + BA.NumberToString(_filecontents.length()),
                                Common.Colors.Yellow);
                        _tempjob.Release();
                        // The job is released on both branches before the result is returned, and
                        // the caller's Wait For receives true or false.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        this.state = 6;
                        Common.LogImpl("", "checkForInternet = false", Common.Colors.Red);
                        _tempjob.Release();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 6:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Deletes one entry of the shared _filelist per run and, if more entries follow, starts a new
     * run for the next index, so deletions happen strictly one after another.
     */
    public static class ResumableSub_deleteFileAtOldVersionIndex extends BA.ResumableSub {
        String _tempstring = "";
        String _tempid = "";
        int _tempindex = 0;
        String _result = "";
        backupservice parent;

        public ResumableSub_deleteFileAtOldVersionIndex(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _tempstring = "";
                        _tempid = "";
                        _tempindex = 0;
                        // Reads the static _filelist, not a local copy, so it sees whatever list
                        // deleteSurplusOldVersionsIfAny stored last.
                        _tempstring = BA.ObjectToString(_filelist.Get(_oldversionindex));
                        // each entry holds the name, ";" and one separator character before the id
                        _tempindex = _tempstring.indexOf(";");
                        _tempid = _tempstring.substring(_tempindex + 2, _tempstring.length());
                        _gd._deletefile(_tempid);
                        Common.LogImpl("", "deleting file # " + BA.NumberToString(_oldversionindex), 0);
                        // Resumes on gd_filedeleted; its single argument is "{OK}" on success and
                        // anything else is logged as a failure, with the chain still moving on.
                        Common.WaitFor("gd_filedeleted", processBA, this, null);
                        this.state = 10;
                        return;
                    case 10:
                        this.state = 1;
                        _result = (String) result[0];
                        break;
                    case 1:
                        this.state = 6;
                        if (_result.equals("{OK}")) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        Common.LogImpl("", "deletion OK", Common.Colors.Yellow);
                        break;
                    case 5:
                        this.state = 6;
                        Common.LogImpl("", "deletion failed", Common.Colors.Red);
                        break;
                    case 6:
                        this.state = 9;
                        // Example with 23 entries starting at index 20: indexes 20, 21 and 22 are
                        // deleted, and at 22 the test 22 < 22 fails, so the chain stops and 20
                        // entries remain.
                        if (_oldversionindex < _filelist.getSize() - 1) {
                            this.state = 8;
                        }
                        break;
                    case 8:
                        this.state = 9;
                        _oldversionindex = _oldversionindex + 1;
                        // A new resumable sub handles the next index while this one falls through
                        // to its end state.
                        _deletefileatoldversionindex();
                        break;
                    case 9:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static class ResumableSub_deleteSurplusOldVersionsIfAny extends BA.ResumableSub {
        int _max_versions = 0;
        List _filelist = null;
        backupservice parent;

        public ResumableSub_deleteSurplusOldVersionsIfAny(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "deleteSurplusOldVersionsIfAny", 0);
                        // At most 20 files are kept per list folder; entries from index 20 onward
                        // are removed.
                        _max_versions = 20;
                        _gd._showfilelist(_listfolderid);
                        Common.WaitFor("gd_filelistresult", processBA, this, null);
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _filelist = (List) result[0];
                        backupservice._filelist = _filelist;
                        Common.LogImpl("", "files = " + BA.NumberToString(backupservice._filelist.getSize())
                                + ", max = " + BA.NumberToString(_max_versions), 0);
                        break;
                    case 1:
                        this.state = 4;
                        // Example: 25 files gives 25 > 20, so deletion starts at index 20 and
                        // removes entries 20 to 24; exactly 20 files deletes nothing.
                        if (backupservice._filelist.getSize() > _max_versions) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.LogImpl("", "deleting from " + BA.NumberToString(_max_versions) + ""
                                + BA.NumberToString(backupservice._filelist.getSize() - 1), 0);
                        // Which files sit past index 20 depends on the order in which the file
                        // list result arrives, since the entries are deleted by position.
                        _oldversionindex = _max_versions;
                        _deletefileatoldversionindex();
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
     * Downloads the file that restore._selectedfile describes into the restore folder and, on
     * success only, calls the restore sub named by _callback.
     */
    public static class ResumableSub_downloadFileToRestore extends BA.ResumableSub {
        String _result = "";
        backupservice parent;
        String _callback;

        public ResumableSub_downloadFileToRestore(backupservice parent, String _callback) {
            this.parent = parent;
            this._callback = _callback;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "downloading: " + restore._selectedfile.gdID + " ("
                                + restore._selectedfile.fileName + ")", 0);
                        // The file is saved under its listed fileName in the restore folder,
                        // replacing any file of that name already there.
                        _gd._downloadfile(restore._selectedfile.gdID, ShopListStore._file_root + "/" + ShopListStore._restore_folder,
                                restore._selectedfile.fileName);
                        Common.WaitFor("gd_filedownloaded", processBA, this, null);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = 1;
                        _result = (String) result[0];
                        break;
                    case 1:
                        this.state = 6;
                        // Only the exact text "{OK}" counts as success; on failure the restore
                        // module gets no callback, so it must not depend on one.
                        if (_result.equals("{OK}")) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        Common.LogImpl("", "downloaded: " + restore._selectedfile.gdID, 0);
                        Common.CallSubNew(processBA, restore.getObject(), _callback);
                        break;
                    case 5:
                        this.state = 6;
                        Common.LogImpl("", "failed" + restore._selectedfile.gdID, Common.Colors.Red);
                        break;
                    case 6:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Finds the app folder at the top level of the drive, creates it if the search returns empty,
     * and continues to the device folder only with a usable id.
     */
    public static class ResumableSub_findOrCreateCloudFolder extends BA.ResumableSub {
        String _tempfolderid1 = "";
        String _tempfolderid2 = "";
        backupservice parent;

        public ResumableSub_findOrCreateCloudFolder(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "findOrCreateCloudFolder", 0);
                        // The empty parent argument is used for a search at the top level rather
                        // than inside another folder.
                        _gd._searchforfolderid(ShopListStore._gd_folder, "");
                        Common.WaitFor("gd_folderfound", processBA, this, null);
                        this.state = 18;
                        return;
                    case 18:
                        this.state = 1;
                        _tempfolderid1 = (String) result[0];
                        _cloudfolderid = _tempfolderid1;
                        break;
                    case 1:
                        this.state = 12;
                        // Only an empty result leads to creation; a result starting with "{ERR"
                        // goes to state 11, is logged as found, and is then rejected in state 12.
                        if (_cloudfolderid.equals("")) {
                            this.state = 3;
                        } else {
                            this.state = 11;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.LogImpl("", "Creating cloud folder\u2026", 0);
                        _gd._createfolder(ShopListStore._gd_folder, "");
                        Common.WaitFor("gd_foldercreated", processBA, this, null);
                        this.state = 19;
                        return;
                    case 19:
                        this.state = 4;
                        _tempfolderid2 = (String) result[0];
                        _cloudfolderid = _tempfolderid2;
                        break;
                    case 4:
                        this.state = 9;
                        // After creation an empty id is logged as a failure, and state 12 then
                        // shows the toast instead of continuing.
                        if (_cloudfolderid.equals("")) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        Common.LogImpl("", "Couldn't create cloud folder", Common.Colors.Red);
                        break;
                    case 8:
                        this.state = 9;
                        _cloudfolderid = _tempfolderid2;
                        Common.LogImpl("", "Created cloud folder (" + _cloudfolderid + ")", 0);
                        break;
                    case 9:
                        this.state = 12;
                        break;
                    case 11:
                        this.state = 12;
                        Common.LogImpl("", "Found cloud folder (" + _cloudfolderid + ")", 0);
                        break;
                    case 12:
                        this.state = 17;
                        // Both an empty id and a "{ERR" id stop the chain here with a toast, so no
                        // device folder is looked up.
                        if (!_cloudfolderid.equals("") && !_cloudfolderid.startsWith("{ERR")) {
                            this.state = 14;
                        } else {
                            this.state = 16;
                        }
                        break;
                    case 14:
                        this.state = 17;
                        _findorcreatedevicefolder();
                        break;
                    case 16:
                        this.state = 17;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Backup: Couldn't find \"" + ShopListStore._gd_folder
                                + "\" folder on your Google Drive"), true);
                        break;
                    case 17:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Finds or creates the device folder inside the app folder, using the name from
     * _getdevicefoldername, then continues to the list folder.
     */
    public static class ResumableSub_findOrCreateDeviceFolder extends BA.ResumableSub {
        String _tempfolderid1 = "";
        String _tempfolderid2 = "";
        backupservice parent;

        public ResumableSub_findOrCreateDeviceFolder(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "findOrCreateDeviceFolder", 0);
                        _devicefoldername = _getdevicefoldername();
                        // Relies on _cloudfolderid already set by findOrCreateCloudFolder, which
                        // is the only sub that starts this one.
                        _gd._searchforfolderid(_devicefoldername, _cloudfolderid);
                        Common.WaitFor("gd_folderfound", processBA, this, null);
                        this.state = 24;
                        return;
                    case 24:
                        this.state = 1;
                        _tempfolderid1 = (String) result[0];
                        Common.LogImpl("", "findOrCreateDeviceFolder.GD_FolderFound = " + _tempfolderid1, 0);
                        _deviceid = _tempfolderid1;
                        break;
                    case 1:
                        this.state = 14;
                        if (_deviceid.equals("")) {
                            this.state = 3;
                        } else if (_deviceid.startsWith("{ERR")) {
                            this.state = 11;
                        } else {
                            this.state = 13;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.LogImpl("", "Creating device folder\u2026", 0);
                        // The folder is created with the same name that was searched, so the next
                        // backup from this device finds it.
                        _gd._createfolder(_devicefoldername, _cloudfolderid);
                        Common.WaitFor("gd_foldercreated", processBA, this, null);
                        this.state = 25;
                        return;
                    case 25:
                        this.state = 4;
                        _tempfolderid2 = (String) result[0];
                        _deviceid = _tempfolderid2;
                        break;
                    case 4:
                        this.state = 9;
                        if (_deviceid.equals("")) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        Common.LogImpl("", "Couldn't create device folder", Common.Colors.Red);
                        break;
                    case 8:
                        this.state = 9;
                        Common.LogImpl("", "Created device folder (" + _devicefoldername + ")", 0);
                        break;
                    case 9:
                        this.state = 14;
                        break;
                    case 11:
                        this.state = 14;
                        Common.LogImpl("", "Backup: Error while finding device folder", Common.Colors.Red);
                        break;
                    case 13:
                        this.state = 14;
                        Common.LogImpl("", "Found device folder (" + _devicefoldername + ")", 0);
                        break;
                    case 14:
                        this.state = 23;
                        // Continues only with an id that is neither empty nor "{ERR…"; otherwise
                        // the toast is shown and the chain ends.
                        if (!_deviceid.equals("") && Common.Not(_deviceid.startsWith("{ERR"))) {
                            this.state = 16;
                        } else {
                            this.state = 22;
                        }
                        break;
                    case 16:
                        this.state = 17;
                        break;
                    case 17:
                        this.state = 20;
                        // Backup-all starts from the first list here; in single mode _currentlist
                        // already holds the list chosen by _backupcurrentlistifenabled_.
                        if (_connectmode == ShopListStore._backup_all) {
                            this.state = 19;
                        }
                        break;
                    case 19:
                        this.state = 20;
                        _uploadindex = 0;
                        // An empty ShopListStore.shoplists would make Get(0) throw, so backup-all
                        // needs at least one list.
                        _currentlist = (ShopListStore._shoplist) ShopListStore.shoplists.Get(_uploadindex);
                        break;
                    case 20:
                        this.state = 23;
                        // Both modes continue with the list folder for _currentlist under the
                        // device folder just found.
                        _findorcreatelistfolder();
                        break;
                    case 22:
                        this.state = 23;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Backup: Couldn't find device folder on your Google Drive"),
                                true);
                        break;
                    case 23:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Finds or creates the folder named after _currentlist inside the device folder, then uploads
     * the list file into it.
     */
    public static class ResumableSub_findOrCreateListFolder extends BA.ResumableSub {
        String _tempfolderid1 = "";
        String _tempfolderid2 = "";
        backupservice parent;

        public ResumableSub_findOrCreateListFolder(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "findOrCreateListFolder", 0);
                        // The folder is searched by list name, so two lists with equal names share
                        // one folder, while their files stay apart because the file name comes
                        // from the list ID.
                        _gd._searchforfolderid(_currentlist.name, _deviceid);
                        Common.WaitFor("gd_folderfound", processBA, this, null);
                        this.state = 32;
                        return;
                    case 32:
                        this.state = 1;
                        _tempfolderid1 = (String) result[0];
                        _listfolderid = _tempfolderid1;
                        break;
                    case 1:
                        this.state = 12;
                        // Only an empty result triggers creation; a "{ERR" result skips creation
                        // and is then rejected in state 15 or 23.
                        if (_listfolderid.equals("")) {
                            this.state = 3;
                        } else {
                            this.state = 11;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.LogImpl("", "Creating list folder\u2026", 0);
                        // The folder is created under _deviceid, set by the device folder stage
                        // during this chain.
                        _gd._createfolder(_currentlist.name, _deviceid);
                        Common.WaitFor("gd_foldercreated", processBA, this, null);
                        this.state = 33;
                        return;
                    case 33:
                        this.state = 4;
                        _tempfolderid2 = (String) result[0];
                        _listfolderid = _tempfolderid2;
                        break;
                    case 4:
                        this.state = 9;
                        if (_listfolderid.equals("")) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        Common.LogImpl("", "Couldn't create list folder", Common.Colors.Red);
                        break;
                    case 8:
                        this.state = 9;
                        Common.LogImpl("", "Created list folder (" + _currentlist.name + ")", 0);
                        break;
                    case 9:
                        this.state = 12;
                        break;
                    case 11:
                        this.state = 12;
                        Common.LogImpl("", "Found list folder (" + _currentlist.name + ")", 0);
                        break;
                    case 12:
                        this.state = 31;
                        // Position 0 is _backup_one and 1 is _backup_all; any other mode, such as
                        // restore, is only logged and nothing is uploaded.
                        switch (BA.switchObjectToInt(_connectmode, ShopListStore._backup_one, ShopListStore._backup_all)) {
                            case 0:
                                this.state = 14;
                                break;
                            case 1:
                                this.state = 22;
                                break;
                            default:
                                this.state = 30;
                                break;
                        }
                        break;
                    case 14:
                        this.state = 15;
                        break;
                    case 15:
                        this.state = 20;
                        // Single backup uploads only with a usable folder id; otherwise a toast is
                        // shown and no upload result ever arrives.
                        if (!_listfolderid.equals("") && !_listfolderid.startsWith("{ERR")) {
                            this.state = 17;
                        } else {
                            this.state = 19;
                        }
                        break;
                    case 17:
                        this.state = 20;
                        _uploadlist(_currentlist);
                        break;
                    case 19:
                        this.state = 20;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Backup list: Couldn't find list folder on your Google Drive"),
                                true);
                        break;
                    case 20:
                        this.state = 31;
                        break;
                    case 22:
                        this.state = 23;
                        break;
                    case 23:
                        this.state = 28;
                        // In backup-all a failed folder lookup shows a toast and starts no upload,
                        // so _gd_fileuploaddone is not called and the loop over lists stops at
                        // this list.
                        if (!_listfolderid.equals("") && !_listfolderid.startsWith("{ERR")) {
                            this.state = 25;
                        } else {
                            this.state = 27;
                        }
                        break;
                    case 25:
                        this.state = 28;
                        _uploadlist(_currentlist);
                        break;
                    case 27:
                        this.state = 28;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Backup all: Couldn't find list folder on your Google Drive"),
                                true);
                        break;
                    case 28:
                        this.state = 31;
                        break;
                    case 30:
                        this.state = 31;
                        Common.LogImpl("", "unexpected connectMode: " + BA.NumberToString(_connectmode), Common.Colors.Red);
                        break;
                    case 31:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Finds the app folder, reads its subfolders, adds one detail per device folder to
     * restore._devicelist, and then calls allDevicesListPopulated.
     */
    public static class ResumableSub_getAllDevicesForRestore extends BA.ResumableSub {
        int limit13;
        int step13;
        String _tempfolderid1 = "";
        List _folderlist = null;
        int _i = 0;
        String _tempstring = "";
        int _tempindex = 0;
        String _tempfoldername = "";
        String _tempid = "";
        ShopListStore._filedetail _tempdetail = null;
        backupservice parent;

        public ResumableSub_getAllDevicesForRestore(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "getAllDevicesForRestore: finding cloud folder\u2026", 0);
                        _gd._searchforfolderid(ShopListStore._gd_folder, "");
                        Common.WaitFor("gd_folderfound", processBA, this, null);
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 1;
                        _tempfolderid1 = (String) result[0];
                        // Restore looks the app folder up itself rather than relying on an id left
                        // by an earlier backup.
                        _cloudfolderid = _tempfolderid1;
                        break;
                    case 1:
                        this.state = 10;
                        // Like the backup path, both an empty id and one starting with "{ERR"
                        // count as not found.
                        if (!_cloudfolderid.equals("") && !_cloudfolderid.startsWith("{ERR")) {
                            this.state = 5;
                        } else {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 10;
                        Common.LogImpl("", "failed to find cloud folder", Common.Colors.Red);
                        // After reporting driveConnectFailed, the flow still reaches state 10, so
                        // allDevicesListPopulated is also called, with no devices added.
                        Common.CallSubNew(processBA, restore.getObject(), "driveConnectFailed");
                        break;
                    case 5:
                        this.state = 6;
                        Common.LogImpl("", "Found cloud folder (" + _cloudfolderid + ")", 0);
                        _gd._showfolderlist(_cloudfolderid);
                        Common.WaitFor("gd_folderlistresult", processBA, this, null);
                        this.state = 12;
                        return;
                    case 12:
                        this.state = 6;
                        _folderlist = (List) result[0];
                        Common.LogImpl("", "folderList.size = " + BA.NumberToString(_folderlist.getSize()), 0);
                        break;
                    case 6:
                        this.step13 = 1;
                        // Loop bounds run from 0 to size-1 with step 1; an empty folder list gives
                        // a limit of -1, so no entries are read.
                        this.limit13 = _folderlist.getSize() - 1;
                        _i = 0;
                        this.state = 13;
                        break;
                    case 13:
                        this.state = 9;
                        // The test handles both step signs, but the step here is 1, so the loop
                        // counts upward.
                        if ((this.step13 > 0 && _i <= this.limit13) || (this.step13 < 0 && _i >= this.limit13)) {
                            this.state = 8;
                        }
                        break;
                    case 14:
                        this.state = 13;
                        _i += this.step13;
                        break;
                    case 8:
                        this.state = 14;
                        _tempstring = BA.ObjectToString(_folderlist.Get(_i));
                        _tempindex = _tempstring.indexOf(";");
                        // Example entry "Pixel;xabc" with ";" at index 5: the name is "Pixel" and
                        // the id starts at index 7, giving "abc"; an entry without ";" would make
                        // substring throw.
                        _tempfoldername = _tempstring.substring(0, _tempindex);
                        _tempid = _tempstring.substring(_tempindex + 2, _tempstring.length());
                        _tempdetail = new ShopListStore._filedetail();
                        _tempdetail.Initialize();
                        _tempdetail.name = _tempfoldername;
                        _tempdetail.gdID = _tempid;
                        // restore._devicelist is appended to, not cleared, here, so a repeated
                        // call adds the devices again unless the restore module clears the list
                        // first.
                        restore._devicelist.Add(_tempdetail);
                        break;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = -1;
                        Common.CallSubNew(processBA, restore.getObject(), "allDevicesListPopulated");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the list folders under one device folder into restore._listlist and then calls
     * allListsForDevicePopulated.
     */
    public static class ResumableSub_getAllListsForDevice extends BA.ResumableSub {
        int limit8;
        int step8;
        List _folderlist = null;
        int _i = 0;
        String _tempstring = "";
        int _tempindex = 0;
        String _tempfoldername = "";
        String _tempid = "";
        ShopListStore._filedetail _tempdetail = null;
        backupservice parent;
        ShopListStore._filedetail _detailarg;

        public ResumableSub_getAllListsForDevice(backupservice parent, ShopListStore._filedetail _listdeviceid) {
            this.parent = parent;
            this._detailarg = _listdeviceid;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "getAllListsForDevice", 0);
                        // These values replace the shared device id and name that a backup chain
                        // may have set, so restore and backup must not run at the same time.
                        _deviceid = _detailarg.gdID;
                        _devicefoldername = _detailarg.name;
                        _gd._showfolderlist(_deviceid);
                        Common.WaitFor("gd_folderlistresult", processBA, this, null);
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 1;
                        _folderlist = (List) result[0];
                        Common.LogImpl("", "folderList.size = " + BA.NumberToString(_folderlist.getSize()), 0);
                        break;
                    case 1:
                        this.state = 8;
                        // With no folders, states 3 to 7 are skipped and the restore module is
                        // notified with nothing added.
                        if (_folderlist.getSize() > 0) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.step8 = 1;
                        this.limit8 = _folderlist.getSize() - 1;
                        _i = 0;
                        this.state = 10;
                        break;
                    case 10:
                        this.state = 7;
                        if ((this.step8 > 0 && _i <= this.limit8) || (this.step8 < 0 && _i >= this.limit8)) {
                            this.state = 6;
                        }
                        break;
                    case 11:
                        this.state = 10;
                        _i += this.step8;
                        break;
                    case 6:
                        this.state = 11;
                        _tempstring = BA.ObjectToString(_folderlist.Get(_i));
                        _tempindex = _tempstring.indexOf(";");
                        _tempfoldername = _tempstring.substring(0, _tempindex);
                        // Parsed the same way as the device folders: the name is the text before
                        // ";" and the id starts two characters after it.
                        _tempid = _tempstring.substring(_tempindex + 2, _tempstring.length());
                        _tempdetail = new ShopListStore._filedetail();
                        _tempdetail.Initialize();
                        _tempdetail.name = _tempfoldername;
                        _tempdetail.gdID = _tempid;
                        // restore._listlist is only appended to, so it holds the lists of this
                        // device only if the restore module cleared it beforehand.
                        restore._listlist.Add(_tempdetail);
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = -1;
                        Common.CallSubNew(processBA, restore.getObject(), "allListsForDevicePopulated");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills restore._versionlist with one detail per file in the list folder, then either
     * continues the icon pass or tells the restore module that the versions are ready.
     */
    public static class ResumableSub_getAllVersionsForList extends BA.ResumableSub {
        int limit6;
        int step6;
        List _filelist = null;
        int _i = 0;
        String _tempstring = "";
        int _tempindex = 0;
        String _tempfilename = "";
        String _tempid = "";
        ShopListStore._filedetail _tempdetail = null;
        backupservice parent;
        ShopListStore._filedetail _listdetailarg;
        boolean _foricononly;

        public ResumableSub_getAllVersionsForList(backupservice parent, ShopListStore._filedetail _listfileid, boolean _foricononly) {
            this.parent = parent;
            this._listdetailarg = _listfileid;
            this._foricononly = _foricononly;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "getAllVersionsForList", 0);
                        // Initialize empties restore._versionlist before the listing, so it only
                        // holds files of this list folder.
                        restore._versionlist.Initialize();
                        _gd._showfilelist(_listdetailarg.gdID);
                        Common.WaitFor("gd_filelistresult", processBA, this, null);
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 1;
                        _filelist = (List) result[0];
                        break;
                    case 1:
                        this.state = 8;
                        // An empty folder skips the loop; the icon pass still moves on to
                        // getDetailsOfNewestVersion, which then finds no version to download.
                        if (_filelist.getSize() > 0) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.step6 = 1;
                        this.limit6 = _filelist.getSize() - 1;
                        _i = 0;
                        this.state = 15;
                        break;
                    case 15:
                        this.state = 7;
                        if ((this.step6 > 0 && _i <= this.limit6) || (this.step6 < 0 && _i >= this.limit6)) {
                            this.state = 6;
                        }
                        break;
                    case 16:
                        this.state = 15;
                        _i += this.step6;
                        break;
                    case 6:
                        this.state = 16;
                        _tempstring = BA.ObjectToString(_filelist.Get(_i));
                        _tempindex = _tempstring.indexOf(";");
                        // File entries are split like folder entries, but the text before ";" goes
                        // into fileName, which later names the downloaded copy.
                        _tempfilename = _tempstring.substring(0, _tempindex);
                        _tempid = _tempstring.substring(_tempindex + 2, _tempstring.length());
                        _tempdetail = new ShopListStore._filedetail();
                        _tempdetail.Initialize();
                        _tempdetail.fileName = _tempfilename;
                        _tempdetail.gdID = _tempid;
                        restore._versionlist.Add(_tempdetail);
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = 13;
                        // The icon pass passes the list detail on so the newest version's details
                        // can be copied into it.
                        if (_foricononly) {
                            this.state = 10;
                        } else {
                            this.state = 12;
                        }
                        break;
                    case 10:
                        this.state = 13;
                        // This call and getDetailsOfNewestVersion call each other, one list at a
                        // time, until _progressindex reaches the size of restore._listlist.
                        _getdetailsofnewestversion(_listdetailarg);
                        break;
                    case 12:
                        this.state = 13;
                        Common.CallSubNew(processBA, restore.getObject(), "allVersionsForListPopulated");
                        break;
                    case 13:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Downloads the first entry of restore._versionlist for the list at _progressindex, copies its
     * details into the list entry, and then starts the next list or ends the icon pass.
     */
    public static class ResumableSub_getDetailsOfNewestVersion extends BA.ResumableSub {
        ShopListStore._filedetail _versiondetail = null;
        String _result = "";
        ShopListStore._filedetail _nextdetail = null;
        backupservice parent;
        ShopListStore._filedetail _listdetailarg;

        public ResumableSub_getDetailsOfNewestVersion(backupservice parent, ShopListStore._filedetail _listdetailarg) {
            this.parent = parent;
            this._listdetailarg = _listdetailarg;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "getDetailsOfNewestVersion", 0);
                        // Progress is shown as one-based counts, for example list 2 of 5 when
                        // _progressindex is 1.
                        Common.CallSubNew3(processBA, restore.getObject(), "showListProgress", _progressindex + 1,
                                restore._listlist.getSize());
                        break;
                    case 1:
                        this.state = 10;
                        // With no versions, the download is skipped and the step goes straight to
                        // the progress update, leaving the list entry's details unchanged.
                        if (restore._versionlist.getSize() > 0) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        // Index 0 of the version list is taken as the one to show, in the order
                        // the file list arrived.
                        _versiondetail = (ShopListStore._filedetail) restore._versionlist.Get(0);
                        _gd._downloadfile(_versiondetail.gdID, ShopListStore._file_root + "/" + ShopListStore._restore_folder,
                                _versiondetail.fileName);
                        Common.LogImpl("", "downloading: " + _versiondetail.gdID, 0);
                        Common.WaitFor("gd_filedownloaded", processBA, this, null);
                        this.state = 17;
                        return;
                    case 17:
                        this.state = 4;
                        _result = (String) result[0];
                        break;
                    case 4:
                        this.state = 9;
                        if (_result.equals("{OK}")) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        Common.LogImpl("", "downloaded: " + _versiondetail.gdID, 0);
                        // _addfiledetail must run first because it fills the version detail from
                        // the downloaded file; the four fields are then copied onto the list entry
                        // the restore module shows.
                        _addfiledetail(_versiondetail);
                        _listdetailarg.listID = _versiondetail.listID;
                        _listdetailarg.name = _versiondetail.name;
                        _listdetailarg.iconIndex = _versiondetail.iconIndex;
                        _listdetailarg.updatedTime = _versiondetail.updatedTime;
                        break;
                    case 8:
                        this.state = 9;
                        Common.LogImpl("", "failed" + _versiondetail.gdID, Common.Colors.Red);
                        break;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = 11;
                        // The index is advanced whether the download worked or not, so a failed
                        // list does not stop the pass.
                        _progressindex = _progressindex + 1;
                        break;
                    case 11:
                        this.state = 16;
                        // Example with 3 lists: after the third list _progressindex is 3, which is
                        // not below 3, so listDetailsReceived_ is called.
                        if (_progressindex < restore._listlist.getSize()) {
                            this.state = 13;
                        } else {
                            this.state = 15;
                        }
                        break;
                    case 13:
                        this.state = 16;
                        _nextdetail = (ShopListStore._filedetail) restore._listlist.Get(_progressindex);
                        // Starting the next version listing here makes each list wait for the
                        // previous list's download to finish.
                        _getallversionsforlist(_nextdetail, true);
                        break;
                    case 15:
                        this.state = 16;
                        Common.CallSubNew(processBA, restore.getObject(), "listDetailsReceived_");
                        break;
                    case 16:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Downloads every version of the chosen list one after another into the emptied restore
     * folder, fills each detail from its file, and then calls versionDetailsReceived_.
     */
    public static class ResumableSub_getDetailsOfVersions extends BA.ResumableSub {
        BA.IterableList group6;
        int groupLen6;
        int index6;
        ShopListStore._filedetail _tempdetail = null;
        String _result = "";
        backupservice parent;

        public ResumableSub_getDetailsOfVersions(backupservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "getDetailsOfVersions", 0);
                        // The restore folder is created and emptied so that version files from
                        // earlier passes cannot be read as details.
                        File.MakeDir(ShopListStore._file_root, ShopListStore._restore_folder);
                        ShopListStore.deleteFilesInFolder(processBA, ShopListStore._file_root + "/" + ShopListStore._restore_folder);
                        _progressindex = 0;
                        break;
                    case 1:
                        this.state = 16;
                        // Both the empty and the non-empty case end by calling
                        // versionDetailsReceived_, so the restore module always gets the callback
                        // from this sub.
                        if (restore._versionlist.getSize() > 0) {
                            this.state = 3;
                        } else {
                            this.state = 15;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        // The size is captured once before the loop, so entries added to
                        // restore._versionlist while downloads run are not visited.
                        group6 = restore._versionlist;
                        index6 = 0;
                        groupLen6 = group6.getSize();
                        this.state = 17;
                        break;
                    case 17:
                        this.state = 13;
                        // The current item is fetched here, before the step that downloads it, so
                        // _tempdetail is set when state 6 runs.
                        if (index6 < groupLen6) {
                            this.state = 6;
                            _tempdetail = (ShopListStore._filedetail) group6.Get(index6);
                        }
                        break;
                    case 18:
                        this.state = 17;
                        index6++;
                        break;
                    case 6:
                        this.state = 7;
                        // Progress is one-based: the first download shows 1 of the list size.
                        Common.CallSubNew3(processBA, restore.getObject(), "showVersionProgress", _progressindex + 1,
                                restore._versionlist.getSize());
                        _gd._downloadfile(_tempdetail.gdID, ShopListStore._file_root + "/" + ShopListStore._restore_folder,
                                _tempdetail.fileName);
                        Common.LogImpl("", "downloading: " + _tempdetail.gdID, 0);
                        // The Wait For inside the loop makes each download finish before the next
                        // starts, because the loop only continues on resume.
                        Common.WaitFor("gd_filedownloaded", processBA, this, null);
                        this.state = 19;
                        return;
                    case 19:
                        this.state = 7;
                        _result = (String) result[0];
                        break;
                    case 7:
                        this.state = 12;
                        if (_result.equals("{OK}")) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        Common.LogImpl("", "downloaded: " + _tempdetail.gdID, 0);
                        // Only successful downloads get their details filled; failed entries keep
                        // the fileName and gdID from the listing.
                        _addfiledetail(_tempdetail);
                        break;
                    case 11:
                        this.state = 12;
                        Common.LogImpl("", "failed" + _tempdetail.gdID, Common.Colors.Red);
                        break;
                    case 12:
                        this.state = 18;
                        // The count advances for failed downloads too, so the progress display
                        // always reaches the list size.
                        _progressindex = _progressindex + 1;
                        break;
                    case 13:
                        this.state = 16;
                        Common.LogImpl("", "all files accounted for", 0);
                        Common.CallSubNew(processBA, restore.getObject(), "versionDetailsReceived_");
                        break;
                    case 15:
                        this.state = 16;
                        Common.LogImpl("", "no version files for this list", 0);
                        Common.CallSubNew(processBA, restore.getObject(), "versionDetailsReceived_");
                        break;
                    case 16:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Forwards any broadcast to a start of backupservice through the starter helper.
     */
    public static class backupservice_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (backupservice) OnReceive **");
            Intent in = new Intent(context, backupservice.class);
            if (intent != null) {
                // The received intent is carried along as the "b4a_internal_intent" extra; a null
                // intent starts the service without it.
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
}
