package name.obrotec.dave.lister;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.collections.List;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

/**
 * Activity for the item list. The ResumableSub classes below run as state machines: each resume
 * call steps through cases until one returns to wait for a dialog or a sleep, and state -1 ends
 * the routine.
 */
public class main extends Activity implements B4AActivity{
	public static boolean flagSetE;
	public static List itemList;
	public static main mostCurrent;
	public static BA processBA;
	BA activityBA;
	public CompoundButtonWrapper.ToggleButtonWrapper neededToggle = null;
	public UltimateListViewWrapper _listulv = null;
	public settings _settings = null;

    /**
     * Asks for confirmation, writes the current list to CSV and offers it to another app. flagSetE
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
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msgtext),BA.ObjectToCharSequence("Export CSV file"),"Send to >","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
               // Suspends until the dialog answers. State 15 then copies the answer into _result
               // before the test in state 1 runs, so that order has to be kept.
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
               // An empty string here means nothing was exported, and the empty-list message is
               // shown instead of sharing.
               _strippedname = settings.exportShopListCsv(mostCurrent.activityBA);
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
               if ((settings.shareFile(mostCurrent.activityBA,_strippedname,"text/csv"))) { 
                  this.state = 9;
               }
               break;
               case 9:
               this.state = 10;
               flagSetE = true;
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
               // The first result element carries the dialog response as an Integer.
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
 * and false gives "...unneeded?". markAll runs only on the positive button.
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
               markAll(_neededarg);
               if (true) break;
               case 10:
               this.state = -1;
               break;
               case 11:
               this.state = 7;
               // Cancel or dismissing the dialog leaves _result not POSITIVE, so nothing is
               // changed.
               _result = (Integer) result[0];
               if (true) break;
      default:
               break;
                  }
                }
            }
        }
/**
 * Handles a tap on an item's toggle. The toggle's tag must hold the item ID as a number.
 */
public static class ResumableSub_neededToggle_Click extends BA.ResumableSub {
       public ResumableSub_neededToggle_Click(main parent) {
           this.parent = parent;
                   }
       main parent;
       settings._shopitem _tempitem = null;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{

           while (true) {
           switch (state) {
               case -1:
               return;
       
               case 0:
               this.state = 1;
               // The sender is stored in neededToggle so every later state reads the same button's
               // checked state.
               mostCurrent.neededToggle = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
               _tempitem = settings.getItemFromId(mostCurrent.activityBA,(int) BA.ObjectToNumber(mostCurrent.neededToggle.getTag()),settings.currentShoplist);
               if (true) break;

case 1:
this.state = 26;
// In edit mode the toggle sets the needed flag directly. In the other modes it acts as a tick-off.
if (settings.currentShoplist.mode==settings._mode_edit) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 26;
settings.lastLoadedCount = _tempitem.ID;
settings.setItemNeeded(mostCurrent.activityBA,_tempitem,mostCurrent.neededToggle.getChecked());
mostCurrent._listulv.RefreshContent();
settings.isFileProviderReady = true;
updateListStatus();
 if (true) break;

case 5:
this.state = 6;
prepareTick();
 if (true) break;

case 6:
this.state = 25;
// With swipe-only ticking the tap changes no data. When completed items are removed, the toggle is
// unchecked again so it does not show a change that never happened.
if (settings.tickMethod==settings._tick_swipe_only) { 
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
if (settings.currentShoplist.removeCompleted) { 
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
if (settings.currentShoplist.removeCompleted) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

// Removing a completed item takes two steps. It is first marked unneeded and the list is
// refreshed, then after a 50 ms sleep it is passed to onItemAdded and appended to itemList, and
// the list is refreshed again.
case 17:
this.state = 24;
settings.setItemNeeded(mostCurrent.activityBA,_tempitem,false);
mostCurrent._listulv.RefreshContent();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
// Resumes in state 27 after the sleep. Returning here keeps the second half from running before
// the pause.
this.state = 27;
return;
case 27:
this.state = 24;
onItemAdded(_tempitem);
itemList.Add((Object)(_tempitem));
mostCurrent._listulv.RefreshContent();
settings.isFileProviderReady = true;
updateListStatus();
 if (true) break;

case 19:
this.state = 20;
// Without removal, a checked toggle means ticked off, so needed is stored as the opposite of
// checked.
settings.setItemNeeded(mostCurrent.activityBA,_tempitem,anywheresoftware.b4a.keywords.Common.Not(mostCurrent.neededToggle.getChecked()));
 if (true) break;

case 20:
this.state = 23;
// Only a tick, not an untick, can complete the list, so the last-item check runs just for checked
// toggles.
if (mostCurrent.neededToggle.getChecked()) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
checkForLastCrossOff();
 if (true) break;

case 23:
this.state = 24;
mostCurrent._listulv.RefreshContent();
settings.isFileProviderReady = true;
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
 * countLines.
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
               if ((b4a.util.BClipboard.hasText(mostCurrent.activityBA))) { 
                  this.state = 3;
               }
               break;
               case 3:
               this.state = 4;
               // Trimmed so that clipboard text made only of whitespace counts as empty and gets
               // the no-text message.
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
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_temptext),BA.ObjectToCharSequence("Paste text"),"Paste as "+BA.NumberToString(countLines(_temptext))+" items","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),main.processBA,true);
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
// In prepend mode prepareText reworks the whole text before it is split.
if (settings.addMode==settings._add_prepend) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_temptext = prepareText(_temptext);
 if (true) break;

case 13:
this.state = 14;
_tempcounter = 0;
 if (true) break;

case 14:
this.state = 23;
// The loop ends when the remaining text trims to nothing. Each pass trims again, so blank lines
// between items are skipped. For example, "milk\n\neggs" adds "milk" and then "eggs".
if (_temptext.trim().equals("")==false) {
this.state = 16;
}
if (true) break;

case 16:
this.state = 17;
// The index is taken from the trimmed text, and both substrings below also cut the trimmed text,
// so the positions match.
_endoflineindex = _temptext.trim().indexOf("\n");
_tempitemname = "";
 if (true) break;

case 17:
this.state = 22;
// No newline means this is the last line. It becomes the item and the remainder is cleared, which
// ends the loop.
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
// The remainder starts just after the newline. For "milk\neggs" the index is 4, the name is "milk"
// and the remainder is "eggs".
_temptext = _temptext.trim().substring((int) (_endoflineindex+1));
 if (true) break;

case 22:
this.state = 14;
settings.addItem(mostCurrent.activityBA,settings.currentShoplist,settings._no_value,_tempitemname,false,1,settings._no_group_id,"",settings._add_by_setting,settings._add_by_setting,false);
_tempcounter++;
 if (true) break;

case 23:
this.state = 24;
// _tempcounter counts one item per pass of the loop, and the layouts are rebuilt once after all
// items are added.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_tempcounter)+" item(s) were added to the list."),true);
addListLayouts();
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
}
