/*
 * Gives the app one folder for files meant for other apps and a way to hand them out. _initialize
 * records the folder's path in exportDirectory, and getShareUri turns a file name into a content
 * URI. The nested SharedFiles provider maps such a URI back to a file in the folder it gets from
 * sharedFolder, the same method that supplies exportDirectory. The provider only reads; every
 * write method changes nothing.
 */
package name.obrotec.dave.lister;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The folder whose files the app shares with other apps (exported CSV lists, the recovery zip),
 * and the content URIs other apps read them through. The URIs are served by SharedFiles below,
 * a content provider with the authority "&lt;package&gt;.provider"; the share intent grants the
 * receiving app read access to the one URI it carries.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "name.obrotec.dave.lister.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/** The shared folder (made by _initialize): CSV exports are written and the recovery zip is made here. */
public String exportDirectory = "";

 public String  _class_globals() throws Exception{
exportDirectory = "";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// innerInitialize raises class_globals, which clears exportDirectory, so the path is set only
// after it.
exportDirectory = sharedFolder(ba.context).getAbsolutePath();
return "";
}
/** The content URI of the file with this name in exportDirectory, for an intent's EXTRA_STREAM. */
public android.net.Uri getShareUri(String _filename) throws Exception{
return new android.net.Uri.Builder().scheme("content").authority(ba.context.getPackageName()+".provider").appendPath(_filename).build();
}
/** The shared folder: "shared" in the app's external files folder (its files folder when there is none), made when missing. */
static java.io.File sharedFolder(android.content.Context _context) {
// getExternalFilesDir returns null when shared storage is unavailable, which is when the internal
// files folder is used.
java.io.File _base = _context.getExternalFilesDir(null);
if (_base==null) { 
_base = _context.getFilesDir();
 };
java.io.File _dir = new java.io.File(_base,"shared");
// mkdirs does nothing when the folder already exists, so every call can run it.
_dir.mkdirs();
return _dir;
}

/** Serves the files of the shared folder, read only, to the apps a share intent grants a URI to. */
public static class SharedFiles extends android.content.ContentProvider {
@Override
public boolean onCreate() {
// There is nothing to prepare; returning true reports the provider as loaded.
return true;
}
private java.io.File file(android.net.Uri _uri) {
// Only the URI's last segment is used, so any folder part of the path is dropped and the file is
// always looked up directly in the shared folder.
return new java.io.File(sharedFolder(getContext()),_uri.getLastPathSegment());
}
@Override
public android.os.ParcelFileDescriptor openFile(android.net.Uri _uri,String _mode) throws java.io.FileNotFoundException {
// Always opened read only, whatever _mode asks for; a missing file throws FileNotFoundException.
return android.os.ParcelFileDescriptor.open(file(_uri),android.os.ParcelFileDescriptor.MODE_READ_ONLY);
}
/** The file's name and size, which receiving apps ask for to show and store it. */
@Override
public android.database.Cursor query(android.net.Uri _uri,String[] _projection,String _selection,String[] _selectionargs,String _sortorder) {
java.io.File _f = file(_uri);
android.database.MatrixCursor _c = new android.database.MatrixCursor(new String[] {android.provider.OpenableColumns.DISPLAY_NAME,android.provider.OpenableColumns.SIZE});
// Always one row, whatever the projection or selection. For a missing file, length() gives 0.
_c.addRow(new Object[] {_f.getName(),_f.length()});
return _c;
}
@Override
public String getType(android.net.Uri _uri) {
// The type comes from the name's extension alone; null when MimeTypeMap does not know it.
return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(_uri.getLastPathSegment()));
}
@Override
public android.net.Uri insert(android.net.Uri _uri,android.content.ContentValues _values) {
// Inserts, deletes and updates change nothing and report null or 0 rows.
return null;
}
@Override
public int delete(android.net.Uri _uri,String _selection,String[] _selectionargs) {
return 0;
}
@Override
public int update(android.net.Uri _uri,android.content.ContentValues _values,String _selection,String[] _selectionargs) {
return 0;
}
}
}
