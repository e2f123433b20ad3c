package name.obrotec.dave.lister;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{
	
	public static main mostCurrent;

	/**
	 * Static, so these values outlive the activity instance and are read again on the next resume.
	 */
	public static boolean flagSetB = false;
	public static boolean flagSetE = false;
	public static int counterI = 0;
	public static int counterK = 0;
	public static int overflowToggle2 = 0;
	public static boolean keyboardPending = false;
	public static boolean searchVisible = false;
	public static boolean showBatchPanel = false;
	public static String lastQuery = "";
	
	public static int firstTips = 0;
	
	ActivityWrapper _activity;
	
	BA activityBA;


	public PanelWrapper _titlepanel;
	public CompoundButtonWrapper.ToggleButtonWrapper _edittoggle;
	public CompoundButtonWrapper.ToggleButtonWrapper _usetoggle;
	public UltimateListViewWrapper _listulv;
	public static BA processBA;
	public PanelWrapper _waitpanel;
	public MaskedEditTextWrapper _searchmet;
	
	public edit_item _edit_item;
	public restore restorer;
	public ShopListStore store;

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

				case 0:
					state = 1;
					// Layout sizes are updated before any styling or list building that follows.
					parent.mostCurrent.store._updatelayoutsizes(parent.mostCurrent.activityBA);

					parent.styleBatchControls();
					parent.mostCurrent._waitpanel.setColor(parent.mostCurrent.store._colorbackgroundtint);
					parent.applyStyling(); 
					parent.updateEditToggles();
					parent.styleListPanel();
					parent.refreshBatchControls();
					parent.updateListHeader();
					parent.loadShopLists();
					break;
				
				case 1:
					state = 6; 
					// switchObjectToInt gives 0 for same-name, 1 for renamed, and -1 for anything
					// else. A -1 leaves state 6 set, so no restore message is shown.
					switch (BA.switchObjectToInt(parent.mostCurrent.restorer.restoreResult,parent.mostCurrent.restorer._restored_same_name,parent.mostCurrent.restorer._restored_renamed)) {
						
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
					// Resetting to _restored_not makes the restore message appear on one resume
					// only.
					parent.mostCurrent.restorer.restoreResult = parent.mostCurrent.restorer._restored_not;
					parent.mostCurrent.store.batchDirty = true;

					break;
					
				case 5:
					state = 6;
					_tempmessage = "This is a new copy of the restored list.\n\nAfter confirming it's the version you want, you should delete the old version of this list.\n\nYou may then want to rename this new version to what the old version was named.";
					Common.MsgboxAsync(BA.ObjectToCharSequence(_tempmessage), BA.ObjectToCharSequence("List restored"), processBA);	
					parent.mostCurrent.restorer.restoreResult = parent.mostCurrent.restorer._restored_not;
					parent.mostCurrent.store.batchDirty = true;
					break;
				
				case 6:
					state = 9;
					if (parent.mostCurrent._edit_item.editActive) {
						state = 8;
					}
					break;
				case 8:
					state = 9;
					parent.hideEditPanel();
					break;
					
				case 9:
					state= 10;
					// The list fills what the title panel leaves, e.g. 1920 - 160 = 1760 px.
					parent.mostCurrent._listulv.setHeight((int) (parent.mostCurrent._activity.getHeight()-parent.mostCurrent._titlepanel.getHeight()));
					parent.addListLayouts();
					
					break;
					
				case 10:
					state = 15;
					// The two toggles are always set opposite to each other, following the list's
					// mode.
					if (parent.mostCurrent.store.currentShoplist.mode == parent.mostCurrent.store._mode_edit) {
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
					parent.applyModeStyling();
					parent.updateTitleButtons();						
					break;
				case 16:
					state = 23;
					// Only the first matching branch runs. First-use tips need both the pending
					// dialog id and firstTips == 1, and the id is then set back to _app_normal so
					// they don't repeat.
					if (parent.mostCurrent.store.dialogPendingId==parent.mostCurrent.store._app_first_use &&firstTips==1) {
						state = 18;
					}
					else if (overflowToggle2>=0) {
						state = 20;
					}
					else if (counterK >=0) {
						state = 22;
					}
					break;
				case 18:
					state = 23;
					parent._showedittips();
					parent.mostCurrent.store.dialogPendingId=parent.mostCurrent.store._app_normal;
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
					// Matches _master_some_bad as 0 and _master_all_bad as 1. Any other value
					// shows nothing.
					switch (BA.switchObjectToInt(parent.mostCurrent.store.scrollPosition,parent.mostCurrent.store._master_some_bad,parent.mostCurrent.store._master_all_bad)) {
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
					// Reset unconditionally, so a load-error dialog is shown on one resume only.
					parent.mostCurrent.store.scrollPosition = parent.mostCurrent.store._master_normal;
					break;
				case 29:
					state = 36;
					// At most one of export help, restored search or batch panel is shown, in this
					// priority order. Only flagSetE is cleared here.
					if (flagSetE) {
						state = 31;
					}
					else if (searchVisible) {
						state = 33;;
					}
					else if (showBatchPanel) {
						state = 35;
					}
					
					break;
				case 31:
					state = 36;
					parent.showExportHelp();
					flagSetE = false;
					break;
				case 33:
					state = 36;
					parent.mostCurrent._searchmet.setText(lastQuery);
					parent.applySearchFilter(true);
					break;
				case 35:
					state = 36;
					parent._showbatch(true);				
					parent.updateTitleButtons();
					break;
					
				case 36:
					state = -1;
					
					parent.mostCurrent.store.lastLoadedCount = parent.mostCurrent.store._no_value;
					flagSetB = false;
					counterI = parent.mostCurrent.store.getOrientation(parent.mostCurrent.activityBA);
				    parent.applyOrientation();
					keyboardPending = true;
					// Waits 50 ms before hiding the keyboard. keyboardPending stays true for that
					// interval and is cleared in state 37.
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
					
				// First pass: count the selected items, so the confirmation can quote the total.
				// Nothing is changed here.
				case 1:
					state = 8;
					group5 = parent.mostCurrent.store.currentShoplist.items;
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
					Common.Msgbox2Async(BA.ObjectToCharSequence("Really delete these " + BA.NumberToString(_selectedtotal) + " item(s) permanently?"), BA.ObjectToCharSequence("Please confirm"), "Yes, delete", "Cancel", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)), processBA, true);
					// Suspends until the dialog answers. State 23 then reads the chosen button
					// from result[0] before state 9 tests it.
					Common.WaitFor("msgbox_result", processBA, this, null);
					this.state = 23;
					return;
					

				case 9:	
					state = 20;
					// Only the positive button deletes. Cancel or any other result ends the sub
					// with the list unchanged.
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
					this.step5 = -1;
					this.limit5 = (int) (0);
					// Deletion walks from the last index down to 0. If deleting removes the item
					// from items, only indices already visited shift, so no selected item is
					// skipped.
					_i = (int) (parent.mostCurrent.store.currentShoplist.items.getSize()-1);
					this.state = 24;
					break;
				case 24:
					this.state = 19;
					// step5 is always -1 and limit5 is 0, so this runs while _i >= 0. An empty
					// list starts at _i = -1 and goes straight to the re-sort in state 19.
					if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 14;
					break;
				case 25:
					this.state = 24;
					_i = _i + step5 ;
					break;
				case 14:
					state = 15;
					_tempitem = (ShopListStore._shopitem)(parent.mostCurrent.store.currentShoplist.items.Get((int)(_i)));
					break;
				case 15:
					this.state = 18;
					if (_tempitem.selected) {
						this.state = 17;
					}
					break;

				case 17:
					this.state = 18;
					parent.mostCurrent.store.deleteItemFromShopList(parent.mostCurrent.activityBA, _tempitem);
					break;
				case 18:
					this.state = 25;
					break;
				
			case 19:
				this.state = 20;
				// Re-sort and clear the selection before rebuilding the layouts, so the rebuilt
				// rows show the post-deletion order with nothing still marked.
				parent.mostCurrent.store.sortManual(parent.mostCurrent.activityBA, parent.mostCurrent.store.currentShoplist);
				parent.mostCurrent.store.sortManualGrouped(parent.mostCurrent.activityBA, parent.mostCurrent.store.currentShoplist);
				
			   parent.clearBatchSelection();
               parent.updateBatchButtons();
				
			parent.addListLayouts();
							
				// The count comes from the first pass, taken before the dialog, not from the
				// deletions made here.
				Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_selectedtotal) + " items deleted from list"), false);
				parent.mostCurrent.store.batchDirty = true;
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
	
}
