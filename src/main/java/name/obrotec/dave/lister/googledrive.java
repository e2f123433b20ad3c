/*
 * Wraps the Google Drive v3 REST API for the rest of the app. One instance holds the OAuth tokens
 * and a callback module with an event prefix. Each Drive operation runs as a resumable sub that
 * sends an HTTP job, waits for its jobdone event, and reports the outcome by calling the prefix
 * plus a fixed suffix (such as _FileFound or _FileUploadDone) on the callback module. _initialize
 * must run first, and _connecttodrive then fills the access token that every request reads from
 * the instance; requests sent before a successful connect carry an empty token.
 */
package name.obrotec.dave.lister;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class googledrive extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: the first instance to initialize loads it from the
     * class by reflection, and every later BA reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call. A second _initialize keeps it but still runs
        // class_globals below, so the fields are reset either way.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "name.obrotec.dave.lister.googledrive");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an
        // event. Either way it overwrites every field it sets, which is why _initialize stores its
        // arguments only after this method returns.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", name.obrotec.dave.lister.googledrive.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * OAuth helper, created fresh in class_globals; it is initialized with this instance as its event
 * target under the prefix oauth2, which is how the oauth2_* events awaited in ConnectToDrive reach
 * this object.
 */
public name.obrotec.dave.lister.googleoauth2 _oauth2helper = null;
public String _clientid = "";
public String _clientsecret = "";
/**
 * Bearer token used by every Drive request; it stays empty until ConnectToDrive obtains a token,
 * and _resetpermission empties it again.
 */
public String _accesstoken = "";
public String _refreshtoken = "";
/**
 * Result events are named this prefix plus a fixed suffix and called on _callbackmodule, e.g.
 * prefix gd gives gd_FileFound.
 */
public String _callbackprefix = "";
public Object _callbackmodule = null;
/**
 * OAuth scope handed to the helper in _initialize; class_globals sets it to the drive.file scope.
 */
public String _scope = "";
/** The root of the Drive REST addresses below; a run or test against a stand-in server points it there. */
public static String _api_root = "https://www.googleapis.com";
public name.obrotec.dave.lister.main _mainmodule = null;
public name.obrotec.dave.lister.edit_item _edit_item = null;
public name.obrotec.dave.lister.edit_list _edit_list = null;
public name.obrotec.dave.lister.groups _groupsmodule = null;
public name.obrotec.dave.lister.globalsettings _settingsmodule = null;
public name.obrotec.dave.lister.importsimpleadvanced _importsimplemodule = null;
public name.obrotec.dave.lister.importfile _importfilemodule = null;
public name.obrotec.dave.lister.backup _backupmodule = null;
public name.obrotec.dave.lister.restore _restoremodule = null;
public name.obrotec.dave.lister.backupservice _backupservicemodule = null;
public name.obrotec.dave.lister.share _sharemodule = null;
public name.obrotec.dave.lister.ShopListStore _shopliststore = null;
public name.obrotec.dave.lister.starter _startermodule = null;
public name.obrotec.dave.lister.httputils2service _httputilsservice = null;

 /**
  * Resets the per-instance state: a new OAuth helper, empty credentials, a plain Object as
  * callback receiver and the drive.file scope. It runs from innerInitialize on every _initialize
  * call.
  */
 public String  _class_globals() throws Exception{
_oauth2helper = new name.obrotec.dave.lister.googleoauth2();
_clientid = "";
_clientsecret = "";
_accesstoken = "";
_refreshtoken = "";
_callbackprefix = "";
_callbackmodule = new Object();
_scope = "https://www.googleapis.com/auth/drive.file";
return "";
}
/**
 * Dispatches subs called by name on this instance. Only SendConnected is matched, which is how
 * ConnectToDrive's queued call reaches _sendconnected; any other name gets SubNotFound. The sender
 * is stored first so the called sub can read it.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SENDCONNECTED"))
	return _sendconnected();
return BA.SubDelegator.SubNotFound;
}
/**
 * Order matters: innerInitialize runs class_globals, which blanks the client id, secret and
 * callback fields and creates a new OAuth helper. So the arguments are stored afterwards, and the
 * helper is initialized last, using the _scope that class_globals has just set.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _callbackprefix,String _clientid,String _clientsecret) throws Exception{
innerInitialize(_ba);
this._clientid = _clientid;
this._clientsecret = _clientsecret;
this._callbackmodule = _callbackmodule;
this._callbackprefix = _callbackprefix;
_oauth2helper._initialize(ba,this,"oauth2",this._clientid,_scope);
return "";
}
/** True once _initialize has made this instance's BA. */
public boolean IsInitialized() {
return ba != null;
}
/**
 * True when the intent brings the person back from the sign-in's permission screen: its data is
 * the OAuth redirect, which carries either a code or an error.
 */
public boolean _ispermissionreturn(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// An intent with no data gives null here, which counts as not a permission return.
android.net.Uri _data = _intent.getObject().getData();
// Opaque URIs such as a mailto: address are rejected first, because Uri.getQueryParameter throws
// UnsupportedOperationException on a non-hierarchical URI.
if (_data==null || _data.isHierarchical()==false) { 
return false;
 };
// Either parameter is enough: a redirect ending in ?code=xyz or ?error=access_denied returns true,
// while a hierarchical URI with neither returns false.
return _data.getQueryParameter("code")!=null || _data.getQueryParameter("error")!=null;
}
/** Drops the tokens this client holds, so the next connection asks for permission again. */
public String _resetpermission() throws Exception{
// Only the local copies are cleared; no request is sent to the server.
_accesstoken = "";
_refreshtoken = "";
return "";
}
/**
 * Starts the download state machine, which runs synchronously up to its first Wait For, and
 * returns its wrapper so a caller can wait for completion. The outcome itself arrives as
 * prefix_FileDownloaded with {OK} or {ERR}.
 */
public Common.ResumableSubWrapper _downloadfile(String _fileid,String _localpath,String _localfilename) throws Exception{
ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(this,_fileid,_localpath,_localfilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Holds the download's arguments and locals across suspensions. Each case in resume sets the next
 * state and breaks back into the loop; resume returns whenever it waits or finishes.
 */
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
public ResumableSub_DownloadFile(name.obrotec.dave.lister.googledrive parent,String _fileid,String _localpath,String _localfilename) {
this.parent = parent;
this._fileid = _fileid;
this._localpath = _localpath;
this._localfilename = _localfilename;
}
name.obrotec.dave.lister.googledrive parent;
String _fileid;
String _localpath;
String _localfilename;
httpjob _h_dl = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_dl = new httpjob();
_h_dl._initialize(ba,"",parent);
// alt=media asks Drive for the file's content rather than its metadata.
_h_dl.Get(_api_root+"/drive/v3/files/"+_fileid+"?alt=media");
_h_dl.GetRequest().SetHeader("Authorization","Bearer "+parent._accesstoken);
// Suspends until this job's jobdone event. Resume is re-entered at state 19 with the finished job
// in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_dl));
this.state = 19;
return;
case 19:
this.state = 1;
_h_dl = (httpjob) result[0];
if (true) break;

case 1:
this.state = 18;
// A failed job skips all local file work and goes to the {ERR} report in state 17.
if (_h_dl._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
_instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
if (true) break;

case 4:
this.state = 9;
// An empty local path falls back to the default external directory from ShopListStore.permissions.
if ((_localpath).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_localpath = ShopListStore.permissions.GetSafeDirDefaultExternal("");
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// An empty file name is replaced by a time-stamped one; a non-empty name is used as given.
if ((_localfilename).equals("")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
// The generated name is Download- followed by the current time as formatted by DateTime.Time, with
// the extension .x.
_localfilename = "Download-"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".x";
if (true) break;

case 15:
this.state = 18;
_instr = _h_dl.GetInputStream();
// Append is False, so an existing file of that name is overwritten, not extended.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_localpath,_localfilename,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_instr.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
// Delayed call: the callback runs after the current message has been processed, not inside this
// resume.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._callbackmodule,parent._callbackprefix+"_FileDownloaded","{OK}");
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._callbackmodule,parent._callbackprefix+"_FileDownloaded","{ERR}");
if (true) break;

// The success and error paths both end here, so the job is released before the sub returns.
case 18:
this.state = -1;
_h_dl.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

            }
        }
    }
}
/**
 * Has no body. Each job is initialized with this instance as its target, and the resumable subs
 * receive the finished job through Wait For on this event.
 */
public void  _jobdone(httpjob _h_dl) throws Exception{
}
// Escapes backslashes and the given quote character so a value can sit inside a quoted Drive query literal
private static String escapeQueryValue(String value, String quote) {
// Null passes through unchanged. Backslashes are doubled before the quotes are escaped, so the
// backslashes added for quotes are not doubled again: with quote ', Bob's \ list becomes Bob\'s \\
// list.
if (value == null) return null;
return value.replace("\\", "\\\\").replace(quote, "\\" + quote);
}
/**
 * Looks up a non-folder, non-trashed file by exact name, optionally inside one parent folder. It
 * reports prefix_FileFound with the id, with "" when nothing matched, or with {ERR} when the
 * request failed; the report is an immediate call made before the sub completes.
 */
public Common.ResumableSubWrapper  _searchforfileid(String _searchfile,String _parentfolderid) throws Exception{
ResumableSub_SearchForFileID rsub = new ResumableSub_SearchForFileID(this,_searchfile,_parentfolderid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SearchForFileID extends BA.ResumableSub {
public ResumableSub_SearchForFileID(name.obrotec.dave.lister.googledrive parent,String _searchfile,String _parentfolderid) {
this.parent = parent;
this._searchfile = _searchfile;
this._parentfolderid = _parentfolderid;
}
name.obrotec.dave.lister.googledrive parent;
String _searchfile;
String _parentfolderid;
httpjob _h_sfi = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _fileentry = null;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
/**
 * Loop bounds for the index walk over the files array: step 1 and limit size - 1.
 */
int step18;
int limit18;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_sfi = new httpjob();
_h_sfi._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
// An empty parent id searches all of the user's files; otherwise the query adds an in-parents
// clause.
if ((_parentfolderid).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// The parameters go in the query string: access_token carries the token instead of a header,
// corpora=user, and q is the Drive search expression, with the name placed between single quotes
// and escaped for that quote.
_h_sfi.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType!='application/vnd.google-apps.folder' and name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",escapeQueryValue(_searchfile,"'"))+"' and trashed=false"});
 if (true) break;

case 5:
this.state = 6;
// Same query, with the parent folder id added as '<id>' in parents.
_h_sfi.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType!='application/vnd.google-apps.folder' and name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",escapeQueryValue(_searchfile,"'"))+"' and '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parentfolderid)+"' in parents and trashed=false"});
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_sfi));
this.state = 21;
return;
case 21:
this.state = 7;
_h_sfi = (httpjob) result[0];
if (true) break;

case 7:
this.state = 20;
// A failed request skips the parsing and the loop and reports {ERR} from state 19.
if (_h_sfi._success) { 
this.state = 9;
}else {
this.state = 19;
}if (true) break;

case 9:
this.state = 10;
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_fileentry = new anywheresoftware.b4a.objects.collections.Map();
_files = new anywheresoftware.b4a.objects.collections.List();
_j.Initialize(_h_sfi.GetString());
_files.Initialize();
_map1 = _j.NextObject();
// The list wraps the files array of the response object. The job is released right after its body
// has been read.
_files.setObject((java.util.List)(_map1.Get((Object)("files"))));
_h_sfi.Release();
if (true) break;

case 10:
this.state = 17;
step18 = 1;
// With no results the limit is -1, so the first test in state 22 (0 <= -1) fails and control goes
// to state 17, which reports an empty id.
limit18 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 12:
this.state = 13;
_fileentry.setObject((java.util.Map)(_files.Get(_i)));
if (true) break;

case 13:
this.state = 16;
// Each entry's name is compared with an exact Java equals; the first equal entry wins.
if ((_fileentry.Get((Object)("name"))).equals((Object)(_searchfile))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Reports the id immediately and returns from the sub at once, skipping the remaining entries and
// the not-found report.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileFound",_fileentry.Get((Object)("id")));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

case 16:
this.state = 23;
if (true) break;

case 17:
this.state = 20;
// Reached only when the loop ended without a match, so an empty string here means not found.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileFound","");
if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileFound","{ERR}");
if (true) break;

case 20:
this.state = -1;
_h_sfi.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

case 22:
this.state = 17;
// Loop test: with step 1 the body at state 12 runs while _i <= limit. For example, three files
// give limit 2 and indexes 0, 1 and 2, then state 17.
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 12;
if (true) break;

case 23:
this.state = 22;
// Advances the index and returns to the test in state 22.
_i = ((int)(0 + _i + step18)) ;
if (true) break;

            }
        }
    }
}
/**
 * Looks up a non-trashed folder by name, optionally under one parent. It reports
 * prefix_FolderFound with the folder's id, with "" when nothing matched, or with {ERR} when the
 * request failed.
 */
public Common.ResumableSubWrapper _searchforfolderid(String _searchfolder,String _parentfolderid) throws Exception{
ResumableSub_SearchForFolderID rsub = new ResumableSub_SearchForFolderID(this,_searchfolder,_parentfolderid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SearchForFolderID extends BA.ResumableSub {
public ResumableSub_SearchForFolderID(name.obrotec.dave.lister.googledrive parent,String _searchfolder,String _parentfolderid) {
this.parent = parent;
this._searchfolder = _searchfolder;
this._parentfolderid = _parentfolderid;
}
name.obrotec.dave.lister.googledrive parent;
String _searchfolder;
String _parentfolderid;
httpjob _h_sfo = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _fileentry = null;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
int step18;
int limit18;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_sfo = new httpjob();
_h_sfo._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
if ((_parentfolderid).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Folder names sit inside double quotes in the q expression, so escapeQueryValue escapes the
// double quote here rather than the apostrophe.
_h_sfo.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType='application/vnd.google-apps.folder' and name=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",escapeQueryValue(_searchfolder,"\""))+"\" and trashed=false"});
 if (true) break;

case 5:
this.state = 6;
_h_sfo.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType='application/vnd.google-apps.folder' and name=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",escapeQueryValue(_searchfolder,"\""))+"\" and '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parentfolderid)+"' in parents and trashed=false"});
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_sfo));
this.state = 21;
return;
case 21:
this.state = 7;
_h_sfo = (httpjob) result[0];
if (true) break;

case 7:
this.state = 20;
if (_h_sfo._success) { 
this.state = 9;
}else {
this.state = 19;
}if (true) break;

case 9:
this.state = 10;
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_fileentry = new anywheresoftware.b4a.objects.collections.Map();
_files = new anywheresoftware.b4a.objects.collections.List();
_j.Initialize(_h_sfo.GetString());
_files.Initialize();
_map1 = _j.NextObject();
_files.setObject((java.util.List)(_map1.Get((Object)("files"))));
_h_sfo.Release();
if (true) break;

case 10:
this.state = 17;
step18 = 1;
limit18 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 12:
this.state = 13;
_fileentry.setObject((java.util.Map)(_files.Get(_i)));
if (true) break;

case 13:
this.state = 16;
// An entry must match both the exact name and the folder MIME type; a matching name on a
// non-folder entry is passed over.
if ((_fileentry.Get((Object)("name"))).equals((Object)(_searchfolder)) && (_fileentry.Get((Object)("mimeType"))).equals((Object)("application/vnd.google-apps.folder"))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Immediate report of the first matching folder's id, after which the sub returns.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FolderFound",_fileentry.Get((Object)("id")));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

case 16:
this.state = 23;
if (true) break;

case 17:
this.state = 20;
// Reached only after every entry failed the check, so "" means no such folder.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FolderFound","");
if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FolderFound","{ERR}");
if (true) break;

case 20:
this.state = -1;
_h_sfo.Release();
if (true) break;

case 22:
this.state = 17;
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 12;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step18)) ;
if (true) break;

            }
        }
    }
}
/**
 * Sends both tokens plus the client id and secret to prefix_Connected as a Map with the keys
 * access_token, refresh_token, clientid and client_secret. The call is delayed, so the receiver
 * runs after the current message.
 */
public String  _sendconnected() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("access_token"),(Object)(_accesstoken));
_m.Put((Object)("refresh_token"),(Object)(_refreshtoken));
_m.Put((Object)("clientid"),(Object)(_clientid));
_m.Put((Object)("client_secret"),(Object)(_clientsecret));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callbackmodule,_callbackprefix+"_Connected",_m);
return "";
}
/**
 * Lists every non-trashed folder, or only those directly under the given parent, and reports them
 * as prefix_FolderListResult in entries of the form name; id. A failed request reports nothing.
 */
public Common.ResumableSubWrapper  _showfolderlist(String _parentfolderid) throws Exception{
ResumableSub_ShowFolderList rsub = new ResumableSub_ShowFolderList(this,_parentfolderid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ShowFolderList extends BA.ResumableSub {
public ResumableSub_ShowFolderList(name.obrotec.dave.lister.googledrive parent,String _parentfolderid) {
this.parent = parent;
this._parentfolderid = _parentfolderid;
}
name.obrotec.dave.lister.googledrive parent;
String _parentfolderid;
httpjob _h_sfl = null;
anywheresoftware.b4a.objects.collections.List _filelisteexport = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _fileentry = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
int step22;
int limit22;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_sfl = new httpjob();
_h_sfl._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
if ((_parentfolderid).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Without a parent the query has no location clause, so folders at any depth are returned.
_h_sfl.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType='application/vnd.google-apps.folder' and trashed=false"});
 if (true) break;

case 5:
this.state = 6;
_h_sfl.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType='application/vnd.google-apps.folder' and '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parentfolderid)+"' in parents and trashed=false"});
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_sfl));
this.state = 20;
return;
case 20:
this.state = 7;
_h_sfl = (httpjob) result[0];
if (true) break;

case 7:
this.state = 19;
if (_h_sfl._success) { 
this.state = 9;
}else {
this.state = 18;
}if (true) break;

case 9:
this.state = 10;
_filelisteexport = new anywheresoftware.b4a.objects.collections.List();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_fileentry = new anywheresoftware.b4a.objects.collections.Map();
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_files = new anywheresoftware.b4a.objects.collections.List();
_j.Initialize(_h_sfl.GetString());
_files.Initialize();
_map1 = _j.NextObject();
// The job is not released here; state 19 releases it on both paths.
_files.setObject((java.util.List)(_map1.Get((Object)("files"))));
if (true) break;

case 10:
this.state = 13;
// The list wrapper is created fresh in state 9, so this check initializes it before any entry is
// added.
if (_filelisteexport.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_filelisteexport.Initialize();
_filelisteexport.Clear();
if (true) break;

case 13:
this.state = 16;
step22 = 1;
limit22 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 15:
this.state = 22;
_fileentry.setObject((java.util.Map)(_files.Get(_i)));
// Each entry becomes one string; for example, a folder named Lists with id a1b2 gives "Lists;
// a1b2".
_filelisteexport.Add((Object)(BA.ObjectToString(_fileentry.Get((Object)("name")))+"; "+BA.ObjectToString(_fileentry.Get((Object)("id")))));
if (true) break;

case 16:
this.state = 19;
// Immediate call with the whole list, which is empty when the response held no folders.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FolderListResult",_filelisteexport);
if (true) break;

case 18:
// On failure no result event is sent; the sub only releases the job in state 19.
this.state = 19;
if (true) break;

case 19:
this.state = -1;
_h_sfl.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

case 21:
this.state = 16;
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 15;
if (true) break;

case 22:
this.state = 21;
_i = ((int)(0 + _i + step22)) ;
if (true) break;

            }
        }
    }
}
/**
 * Works like ShowFolderList but for non-folder entries, reporting prefix_FileListResult with name;
 * id strings; a failed request again sends nothing.
 */
public Common.ResumableSubWrapper _showfilelist(String _parentfolderid) throws Exception{
ResumableSub_ShowFileList rsub = new ResumableSub_ShowFileList(this,_parentfolderid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ShowFileList extends BA.ResumableSub {
public ResumableSub_ShowFileList(name.obrotec.dave.lister.googledrive parent,String _parentfolderid) {
this.parent = parent;
this._parentfolderid = _parentfolderid;
}
name.obrotec.dave.lister.googledrive parent;
String _parentfolderid;
httpjob _h_sfl = null;
anywheresoftware.b4a.objects.collections.List _filelisteexport = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _fileentry = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
int step22;
int limit22;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_sfl = new httpjob();
_h_sfl._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
if ((_parentfolderid).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// mimeType != folder selects every entry that is not a folder.
_h_sfl.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType!='application/vnd.google-apps.folder' and trashed=false"});
 if (true) break;

case 5:
this.state = 6;
_h_sfl.GetWithParams(_api_root+"/drive/v3/files",new String[]{"access_token",parent._accesstoken,"corpora","user","q","mimeType!='application/vnd.google-apps.folder' and '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parentfolderid)+"' in parents and trashed=false"});
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_sfl));
this.state = 20;
return;
case 20:
this.state = 7;
_h_sfl = (httpjob) result[0];
if (true) break;

case 7:
this.state = 19;
if (_h_sfl._success) { 
this.state = 9;
}else {
this.state = 18;
}if (true) break;

case 9:
this.state = 10;
_filelisteexport = new anywheresoftware.b4a.objects.collections.List();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_fileentry = new anywheresoftware.b4a.objects.collections.Map();
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_files = new anywheresoftware.b4a.objects.collections.List();
_j.Initialize(_h_sfl.GetString());
_files.Initialize();
_map1 = _j.NextObject();
_files.setObject((java.util.List)(_map1.Get((Object)("files"))));
if (true) break;

case 10:
this.state = 13;
if (_filelisteexport.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_filelisteexport.Initialize();
_filelisteexport.Clear();
if (true) break;

case 13:
this.state = 16;
step22 = 1;
limit22 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 15:
this.state = 22;
_fileentry.setObject((java.util.Map)(_files.Get(_i)));
_filelisteexport.Add((Object)(BA.ObjectToString(_fileentry.Get((Object)("name")))+"; "+BA.ObjectToString(_fileentry.Get((Object)("id")))));
if (true) break;

case 16:
this.state = 19;
// Entries keep the order of the response; with no files, the list sent is empty.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileListResult",_filelisteexport);
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = -1;
_h_sfl.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

case 21:
this.state = 16;
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 15;
if (true) break;

case 22:
this.state = 21;
_i = ((int)(0 + _i + step22)) ;
if (true) break;

            }
        }
    }
}
/**
 * Uploads a local file. With an empty file id it creates a new Drive file named _name (or the
 * local file name) in the optional parent folder; otherwise it replaces the content of file
 * _fileid. It reports prefix_FileUploadDone with the id from the response, {ERR1} when the request
 * failed, or {ERR2} when an exception was thrown.
 */
public Common.ResumableSubWrapper _uploadfile(String _fileid,String _localpath,String _localfilename,String _parentfolderid,String _name) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(this,_fileid,_localpath,_localfilename,_parentfolderid,_name);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Unlike the other subs, resume wraps its state loop in a try. While catchState is non-zero, an
 * exception moves the machine to that state instead of escaping.
 */
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(name.obrotec.dave.lister.googledrive parent,String _fileid,String _localpath,String _localfilename,String _parentfolderid,String _name) {
this.parent = parent;
this._fileid = _fileid;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._parentfolderid = _parentfolderid;
this._name = _name;
}
name.obrotec.dave.lister.googledrive parent;
String _fileid;
String _localpath;
String _localfilename;
String _parentfolderid;
String _name;
byte[] _data = null;
httpjob _h_ul = null;
String _boundary = "";
String _contenttype = "";
String _eol = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out2 = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _rr = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outupdate = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inupate = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_data = new byte[(int) (0)];
if (true) break;

case 1:
this.state = 6;
// An empty name falls back to the local file name, so a name of "" with the file list.txt is
// uploaded as list.txt.
if ((_name).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_name = _localfilename;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
// Enters the protected region: until state 29 or 30 clears catchState, any exception lands in
// state 29.
this.state = 30;
this.catchState = 29;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 29;
_h_ul = new httpjob();
_h_ul._initialize(ba,"",parent);
if (true) break;

case 10:
// no file id: upload a new file, otherwise replace the content of the existing one
this.state = 21;
if ((_fileid).equals("")) { 
this.state = 12;
}else {
this.state = 20;
}if (true) break;

case 12:
this.state = 13;
_boundary = "foo_bar_baz";
_contenttype = "application/octet-stream";
// CR LF, the line end that separates the multipart headers and parts.
_eol = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_localpath,_localfilename);
_out2 = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// In-memory buffer with an initial size of 1000 bytes; it grows to hold the whole body.
_out2.InitializeToBytesArray((int) (1000));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("name"),(Object)(_name));
if (true) break;

case 13:
this.state = 18;
// The parents entry is added only for a non-empty parent id.
if ((_parentfolderid).equals("") == false) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_m.Put((Object)("parents"),(Object)(new String[]{_parentfolderid}));
if (true) break;

case 18:
this.state = 21;
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
// multipart/related body: JSON metadata part, then the file content part
_rr = "--"+_boundary+_eol+"Content-Type: application/json; charset=UTF-8"+_eol+_eol+_jg.ToString()+_eol+_eol+"--"+_boundary+_eol+"Content-Type: "+_contenttype+_eol+_eol;
// For the name list.txt and no parent, the bytes so far are --foo_bar_baz CRLF, the JSON
// content-type line, a blank line, {"name":"list.txt"}, CRLF CRLF, --foo_bar_baz CRLF,
// Content-Type: application/octet-stream, and a blank line; the file bytes follow directly.
_data = _rr.getBytes("UTF-8");
_out2.WriteBytes(_data,(int) (0),_data.length);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out2.getObject()));
// The line break before the closing delimiter belongs to the delimiter, so the stored content ends as the file does.
_data = (_eol+"--"+_boundary+"--").getBytes("UTF-8");
_out2.WriteBytes(_data,(int) (0),_data.length);
// The finished body: the header text, the file bytes, then CRLF--foo_bar_baz--.
_data = _out2.ToBytesArray();
// uploadType=multipart tells Drive that the body holds metadata plus content; the content type set
// next carries the boundary that separates the two.
_h_ul.PostBytes(_api_root+"/upload/drive/v3/files?uploadType=multipart",_data);
_h_ul.GetRequest().SetContentType("multipart/related; boundary="+_boundary+"");
_h_ul.GetRequest().SetHeader("Authorization","Bearer "+parent._accesstoken);
if (true) break;

case 20:
this.state = 21;
_outupdate = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_inupate = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inupate = anywheresoftware.b4a.keywords.Common.File.OpenInput(_localpath,_localfilename);
_outupdate.InitializeToBytesArray((int) (1000));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inupate.getObject()),(java.io.OutputStream)(_outupdate.getObject()));
_data = _outupdate.ToBytesArray();
// The whole file is read into memory and sent raw as the PUT body with uploadType=media. No
// metadata part is built on this path, so _name and _parentfolderid are not used here.
_h_ul.PutBytes(_api_root+"/upload/drive/v3/files/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fileid)+"?uploadType=media",_data);
_h_ul.GetRequest().SetHeader("Authorization","Bearer "+parent._accesstoken);
if (true) break;

case 21:
this.state = 22;
// Both branches meet here to wait for the one job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_ul));
this.state = 31;
return;
case 31:
this.state = 22;
_h_ul = (httpjob) result[0];
if (true) break;

case 22:
this.state = 27;
if (_h_ul._success) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_j.Initialize(_h_ul.GetString());
_map1 = _j.NextObject();
// The id from the response JSON is passed on; for a new file this is the id Drive assigned.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileUploadDone",_map1.Get((Object)("id")));
if (true) break;

case 26:
this.state = 27;
// {ERR1} means the HTTP job completed without success, as opposed to {ERR2} for a thrown
// exception.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileUploadDone","{ERR1}");
if (true) break;

case 27:
this.state = 30;
if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
// catchState is cleared first, so an exception thrown by the callback itself is rethrown rather
// than looping back here.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FileUploadDone","{ERR2}");
if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
// Every path (done, failed or thrown) ends here, so the job is released once either way.
_h_ul.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;
}
    }
} 
       catch (Exception e) {
			// With no protected region active, the exception propagates to the caller of resume.
			if (catchState == 0) 
            throw e;
			// Otherwise the machine jumps to the handler state and records the exception as the
			// last exception before the outer loop resumes.
			state = catchState;
			ba.setLastException(e);
       }
    }

}
}
/**
 * Has no body; ConnectToDrive waits for this event and reads its success flag and token from the
 * Wait For result.
 */
public void  _oauth2_accesstokenavailable(boolean _success,name.obrotec.dave.lister.googleoauth2._tokeninformation _token) throws Exception{
}
/**
 * Has no body; ConnectToDrive waits for this event and reads the test's result string.
 */
public void  _oauth2_testfinish(String _strresult) throws Exception{
}
/**
 * Runs the OAuth sign-in and then a token test, then reports: prefix_NoResponse when no token was
 * obtained, prefix_ConnectFailed when the test returned an empty string, otherwise
 * prefix_Connected through SendConnected. The sub's own result is True only in that last case.
 */
public Common.ResumableSubWrapper _connecttodrive() throws Exception{
ResumableSub_ConnectToDrive rsub = new ResumableSub_ConnectToDrive(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ConnectToDrive extends BA.ResumableSub {
public ResumableSub_ConnectToDrive(name.obrotec.dave.lister.googledrive parent) {
this.parent = parent;
}
name.obrotec.dave.lister.googledrive parent;
boolean _success = false;
name.obrotec.dave.lister.googleoauth2._tokeninformation _token = null;
String _strresult = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// The helper raises its result as oauth2_accesstokenavailable on this instance, which is the event
// awaited next.
parent._oauth2helper._requestaccesstoken();
anywheresoftware.b4a.keywords.Common.WaitFor("oauth2_accesstokenavailable", ba, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
// The results are the event's parameters in order: the success flag, then the token information.
_success = (Boolean) result[0];
_token = (name.obrotec.dave.lister.googleoauth2._tokeninformation) result[1];
if (true) break;

case 1:
this.state = 12;
if (_success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The tokens are stored on the parent before testing, so they stay set even when the test then
// fails.
parent._accesstoken = _token.AccessToken;
parent._refreshtoken = _token.RefreshToken;
parent._oauth2helper._testaccesstoken();
anywheresoftware.b4a.keywords.Common.WaitFor("oauth2_testfinish", ba, this, null);
this.state = 14;
return;
case 14:
this.state = 4;
_strresult = (String) result[0];
if (true) break;

case 4:
this.state = 9;
// An empty test result counts as failure; any non-empty string counts as success.
if ((_strresult).equals("")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._callbackmodule,parent._callbackprefix+"_ConnectFailed");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 8:
this.state = 9;
// SendConnected is queued on this instance by name and reached through callSub, so
// prefix_Connected arrives after two delayed hops.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent,"SendConnected");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 9:
this.state = 12;
if (true) break;

case 11:
this.state = 12;
// No token was obtained: the callback is told through _NoResponse, and the sub returns False.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._callbackmodule,parent._callbackprefix+"_NoResponse");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Creates a folder named _foldername, inside the given parent when one is given, and reports
 * prefix_FolderCreated with the new id, or with "" on failure.
 */
public Common.ResumableSubWrapper  _createfolder(String _foldername,String _parentfolderid) throws Exception{
ResumableSub_CreateFolder rsub = new ResumableSub_CreateFolder(this,_foldername,_parentfolderid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CreateFolder extends BA.ResumableSub {
public ResumableSub_CreateFolder(name.obrotec.dave.lister.googledrive parent,String _foldername,String _parentfolderid) {
this.parent = parent;
this._foldername = _foldername;
this._parentfolderid = _parentfolderid;
}
name.obrotec.dave.lister.googledrive parent;
String _foldername;
String _parentfolderid;
httpjob _h_cf = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
byte[] _data = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_cf = new httpjob();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_data = new byte[(int) (0)];
_m.Put((Object)("name"),(Object)(_foldername));
// The folder MIME type in the metadata is what makes Drive create a folder rather than an empty
// file.
_m.Put((Object)("mimeType"),(Object)("application/vnd.google-apps.folder"));
if (true) break;

case 1:
this.state = 6;
if ((_parentfolderid).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_m.Put((Object)("parents"),(Object)(new String[]{_parentfolderid}));
if (true) break;

case 6:
this.state = 7;
// Only JSON metadata is posted, with a JSON content type; there is no file-content part.
_jg.Initialize(_m);
_data = _jg.ToString().getBytes("UTF-8");
// The job is initialized only after the body is built; state 12 releases it on both paths.
_h_cf._initialize(ba,"",parent);
_h_cf.PostBytes(_api_root+"/drive/v3/files?UploadType=multipart",_data);
_h_cf.GetRequest().SetHeader("Authorization","Bearer "+parent._accesstoken);
_h_cf.GetRequest().SetContentType("application/json;charset=UTF-8");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_cf));
this.state = 13;
return;
case 13:
this.state = 7;
_h_cf = (httpjob) result[0];
if (true) break;

case 7:
this.state = 12;
if (_h_cf._success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_j.Initialize(_h_cf.GetString());
_map1 = _j.NextObject();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FolderCreated",_map1.Get((Object)("id")));
if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callbackmodule,parent._callbackprefix+"_FolderCreated","");
if (true) break;

case 12:
this.state = -1;
_h_cf.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

            }
        }
    }
}
/**
 * Deletes the Drive file with the given id and reports prefix_FileDeleted with {OK} or {ERR}.
 */
public Common.ResumableSubWrapper _deletefile(String _fileid) throws Exception{
ResumableSub_deleteFile rsub = new ResumableSub_deleteFile(this,_fileid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_deleteFile extends BA.ResumableSub {
public ResumableSub_deleteFile(name.obrotec.dave.lister.googledrive parent,String _fileid) {
this.parent = parent;
this._fileid = _fileid;
}
name.obrotec.dave.lister.googledrive parent;
String _fileid;
httpjob _h_delete = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_delete = new httpjob();
_h_delete._initialize(ba,"",parent);
// HTTP DELETE on the file's resource URL, authorized by the Bearer header.
_h_delete.Delete(_api_root+"/drive/v3/files/"+_fileid);
_h_delete.GetRequest().SetHeader("Authorization","Bearer "+parent._accesstoken);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_delete));
this.state = 7;
return;
case 7:
this.state = 1;
_h_delete = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
if (_h_delete._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Delayed report, unlike the immediate calls made by the search, list, upload and create subs.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._callbackmodule,parent._callbackprefix+"_FileDeleted","{OK}");
if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._callbackmodule,parent._callbackprefix+"_FileDeleted","{ERR}");
if (true) break;

case 6:
this.state = -1;
_h_delete.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

            }
        }
    }
}
/**
 * Fetches only the file's modifiedTime and sends a Map to prefix_GotFileMetadata: the parsed
 * response on success, or a Map whose error key holds the job's error message on failure. The
 * receiver tells the two apart by which keys are present.
 */
public Common.ResumableSubWrapper _getfilemetadata(String _fileid) throws Exception{
ResumableSub_getFileMetadata rsub = new ResumableSub_getFileMetadata(this,_fileid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getFileMetadata extends BA.ResumableSub {
public ResumableSub_getFileMetadata(name.obrotec.dave.lister.googledrive parent,String _fileid) {
this.parent = parent;
this._fileid = _fileid;
}
name.obrotec.dave.lister.googledrive parent;
String _fileid;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _jg = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
// fields=modifiedTime asks Drive to return only that field.
_job.Get(_api_root+"/drive/v3/files/"+_fileid+"?fields=modifiedTime");
_job.GetRequest().SetHeader("Authorization","Bearer "+parent._accesstoken);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 7:
this.state = 1;
_job = (httpjob) result[0];
// The parser is created for both paths but is used only on success.
_jg = new anywheresoftware.b4a.objects.collections.JSONParser();
if (true) break;

case 1:
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_jg.Initialize(_job.GetString());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jg.NextObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._callbackmodule,parent._callbackprefix+"_GotFileMetadata",_m);
if (true) break;

case 5:
this.state = 6;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("error"),(Object)(_job._errormessage));
// The failure is also written to the log before it is sent.
anywheresoftware.b4a.keywords.Common.LogImpl("437945386","Job.ErrorMessage="+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._callbackmodule,parent._callbackprefix+"_GotFileMetadata",_m);
if (true) break;

case 6:
this.state = -1;
_job.Release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

            }
        }
    }
}
}
