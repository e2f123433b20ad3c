package name.obrotec.dave.lister;

import android.app.Activity;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

public class main extends Activity implements B4AActivity{

	public static String _layout_name_item = "";
	public static boolean editingItem;
	public static boolean editListPending;
	public static boolean compactLayout;
	public static int selectedItemId;
	public static boolean searchVisible;
	public static int visibleCount;
	public static main mostCurrent;
	public static BA processBA;
	BA activityBA;
	public CompoundButtonWrapper.ToggleButtonWrapper _overflowtoggle = null;
	public UltimateListViewWrapper _listulv = null;
	public edit_item _edit_item = null;
	public edit_list _edit_list = null;
	public share _share = null;
	public ShopListStore settings = null;

	public static String _notebutton_click() throws Exception {
		// The button's tag holds the ID of the item it belongs to.
		ButtonWrapper noteButton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
				(Button) Common.Sender(main.mostCurrent.activityBA));

		ShopListStore._shopitem currentItem = mostCurrent.settings
				.getItemFromId(mostCurrent.activityBA,
						(int) BA.ObjectToNumber(noteButton.getTag()),
						mostCurrent.settings.currentShoplist);

		ShopListStore.currentItemId = currentItem.ID;
		// In edit mode a tap always opens the item editor with no group preset. In other modes a
		// tap toggles: tapping the note of the item already selected hides the editor.
		if (mostCurrent.settings.currentShoplist.mode == mostCurrent.settings._mode_edit) {
			editingItem = true;
			mostCurrent._edit_item.groupId = ShopListStore._no_group_id;
			openItemEditor();
		} else {
			if (selectedItemId == BA.ObjectToNumber(noteButton.getTag()))
				hideEditor();
			else {
				selectItem(currentItem);
				selectedItemId = (int) BA.ObjectToNumber(noteButton.getTag());
			}
		}

		return "";
	}

	public static String _notesclosebutton_click() throws Exception {
		hideEditor();
		return "";
	}

	public static String _optionsmenu_closed() throws Exception {
		return "";
	}

	public static String _overflowmenu_closed() throws Exception {
		mostCurrent._overflowtoggle.setChecked(false);
		return "";
	}

	/**
	 * The toggle is unchecked before acting so the button never stays checked after the menu has
	 * gone.
	 */
	public static String _overflowmenu_itemclicked(MenuItemWrapper mi) throws Exception {
		mostCurrent._overflowtoggle.setChecked(false);
            // switchObjectToInt returns the position of the matching id in this argument list, so
            // the case numbers depend on this exact order; an id not in the list goes to default.
            switch (BA.switchObjectToInt(mi.getId(),
            		mostCurrent.settings._menu_all_needed,
            		mostCurrent.settings._menu_all_unneeded,
            		mostCurrent.settings._menu_paste,
            		mostCurrent.settings._menu_batch,
            		mostCurrent.settings._menu_groups,
            		mostCurrent.settings._menu_expand,
            		mostCurrent.settings._menu_collapse,
            		mostCurrent.settings._menu_edit_list,
            		mostCurrent.settings._menu_share,
            		mostCurrent.settings._menu_export,
            		mostCurrent.settings._menu_copy,
            		mostCurrent.settings._menu_delete)) {
                case 0:
                        setAllNeeded(true);
                        break;
                case 1:
                        setAllNeeded(false);
                        break;
                case 2:
                        startPasteTextAsNewItems();
                        break;
                case 3:
                        // showBatch is only queued here, so hideOverlays runs before it.
                        Common.CallSubDelayed2(processBA,getObject(),"showBatch",true);
                        hideOverlays();
                        break;
                case 4:
                        editGroup(mostCurrent.settings._no_group_id);
                        break;
                case 5:
                        setGroupsExpanded(true);
                        break;
                case 6:
                        setGroupsExpanded(false);
                        break;
                case 7:
                		mostCurrent.settings.editListMode = mostCurrent.settings._edit_list_existing;
                        editListPending = true;
                        Common.StartActivity(processBA,mostCurrent._edit_list.getObject());
                        break;
                case 8:
                        editListPending = true;
                        Common.StartActivity(processBA,mostCurrent._share.getObject());
                        break;
                case 9:
                        editListPending = true;
                        exportList();
                        break;
                case 10:
                        copyList();
                        break;
                case 11:
                        // At least one list must always remain, so the last list is never deleted.
                        if (mostCurrent.settings.shoplists.getSize()>1)
                                deleteList();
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
		toggleOverflowMenu();
		return "";
	}

	public static void startPasteTextAsNewItems() throws Exception{
		// The paste runs as a resumable sub, so this method may return before the paste has
		// finished.
		new ResumableSub_pasteTextAsNewItems(null).resume(processBA, null);
	}

	public static String playCongratsSound() throws Exception {
		mostCurrent.settings.playSound(mostCurrent.activityBA, "congrats.ogg", 1.0F, 1.0F, false);
		return "";
	}

	public static String populateSections() throws Exception {
		mostCurrent._listulv.setColor(mostCurrent.settings.colorBackground2Tint);

		BA.IterableList items = mostCurrent.settings.currentShoplist.items;
		int itemCount = items.getSize();
		String lastInitial;
		lastInitial = "";
		String lastSection;
		lastSection = "";
		String letter;
		ShopListStore._shopitem thisItem;

		for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {

			thisItem = (ShopListStore._shopitem) (items.Get(itemIndex));

			if (matchFilter(thisItem)) {

				// An item with an empty name throws here, because charAt(0) needs at least one
				// character.
				letter = BA.ObjectToString(thisItem.name.charAt(0)).toUpperCase();

				// A new section is added only when the letter differs from the previous matching
				// item's, so items sharing a letter get one section only if they are next to each
				// other.
				if (!(letter.equals(lastInitial))) {
					// anything that is not a known section letter goes under "#"
					if (!mostCurrent.settings.sectionLetters.contains(letter))
						letter = "#";
					mostCurrent._listulv.AddSection(letter, "",
							_layout_name_item, "");
					lastInitial = letter;
					lastSection = lastInitial;
				}

				mostCurrent._listulv.AddItemToSection(thisItem.ID, lastSection);
				// visibleCount is only incremented by the populate methods, never reset, so the
				// caller has to reset it before a rebuild.
				visibleCount++;

				// Swipe is only enabled in use mode, and it must be set after the item is added
				// because it is looked up by position.
				if (mostCurrent.settings.currentShoplist.mode == mostCurrent.settings._mode_use) {
					int itemPosition;
					itemPosition = mostCurrent._listulv.
							GetPositionForID(thisItem.ID, false);
					mostCurrent._listulv.SetSwipeDirection(itemPosition, (byte) 3);
				}

			}

		}

		return "";
	}

	public static String refreshList() throws Exception {
		mostCurrent._listulv.setColor(mostCurrent.settings.colorBackgroundTint);

		// Edit mode shows the grouped list. Every other mode shows the ungrouped list.
		if (mostCurrent.settings.currentShoplist.mode == mostCurrent.settings._mode_edit)
			populateGroupedList();
		else
			populateUngroupedList();

		return "";
	}

	public static String populateGroupedList() throws Exception {
        if (searchVisible) {
                // lastGroupID starts at _no_value, so the first visible item opens a section
                // unless its groupID is also _no_value.
                int lastGroupID = mostCurrent.settings._no_value;

                ShopListStore._shopitem thisItem = null; 
                
                ShopListStore._shopgroup thisGroup = null;
                BA.IterableList items = mostCurrent.settings.currentShoplist.items;
                int itemCount = items.getSize();
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) { 
                        thisItem = (ShopListStore._shopitem)(items.Get(itemIndex)); 
                        if (isVisibleItem(thisItem)) {
                        	thisGroup = mostCurrent.settings.getGroupFromID(mostCurrent.activityBA,thisItem.groupID);
                        	// Sections are created only for groups that have a visible item, so no
                        	// empty-section cleanup is needed. Items of one group must be
                        	// adjacent, or that group's section is added again and its itemTotal
                        	// restarts.
                        	if (thisItem.groupID != lastGroupID) {
                        		thisGroup.itemTotal = 0;
                        		//group (section) changed, need to add section to ultimatelistview
                        		addGroupSection(thisGroup);
                        		lastGroupID = thisItem.groupID;
                        	}
                        	thisGroup.itemTotal++;
                    mostCurrent._listulv.AddItemToSection(thisItem.ID, thisGroup.name);
                    visibleCount++;
                }
        }
        } else { 
        		if (compactLayout) {
		        		//add the group headers
		        		BA.IterableList groups = mostCurrent.settings.currentShoplist.groups;
		        		int groupCount = groups.getSize();
		        		for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) { 
		        				ShopListStore._shopgroup thisGroup = (ShopListStore._shopgroup)(groups.Get(groupIndex));
		        				thisGroup.itemTotal = 0;
		        				addGroupSection(thisGroup);
		        		}
		        		//now attach the items
		        		BA.IterableList items = mostCurrent.settings.currentShoplist.items;
		        		int itemCount = items.getSize();
		                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) { 
		                        ShopListStore._shopitem thisItem = (ShopListStore._shopitem)(items.Get(itemIndex)); 
	                        	ShopListStore._shopgroup thisGroup = mostCurrent.settings.getGroupFromID(mostCurrent.activityBA,thisItem.groupID);
	                        	// itemTotal counts every item in the group, visible or not, so the
	                        	// cleanup below only removes groups that have no items at all.
	                        	thisGroup.itemTotal++;
		                        if (isVisibleItem(thisItem)) {
		                    mostCurrent._listulv.AddItemToSection(thisItem.ID, thisGroup.name);
		                    visibleCount++;
	                    }
	            }
		        		//clean up any empty sections
		        		BA.IterableList emptyCheckGroups = mostCurrent.settings.currentShoplist.groups;
		        		int emptyCheckCount = emptyCheckGroups.getSize();
		            for (int groupIndex = 0; groupIndex < emptyCheckCount; groupIndex++) { 
	                        ShopListStore._shopgroup thisGroup = (ShopListStore._shopgroup)(emptyCheckGroups.Get(groupIndex));
	                        // A section name is the group name, so removal is by name.
	                        if (thisGroup.itemTotal==0) 
	                        		mostCurrent._listulv.RemoveSection(thisGroup.name);
	            }
		    
        		} else {

			        //populate groups
			        BA.IterableList groups = mostCurrent.settings.currentShoplist.groups;
			        int groupCount = groups.getSize();
			        // Unlike the compact layout, every group keeps its section here, including
			        // groups with no items.
			        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) { 
			        		ShopListStore._shopgroup thisGroup = (ShopListStore._shopgroup)(groups.Get(groupIndex));
			        		thisGroup.itemTotal = 0;
			        		addGroupSection(thisGroup);
			        }
			        //now scan items
			        BA.IterableList items = mostCurrent.settings.currentShoplist.items;
			        int itemCount = items.getSize();
			        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) { 
			                ShopListStore._shopitem thisItem = (ShopListStore._shopitem)(items.Get(itemIndex)); 
			            ShopListStore._shopgroup thisGroup = mostCurrent.settings.getGroupFromID(mostCurrent.activityBA,thisItem.groupID);
			            // itemTotal counts hidden items too, so it is the group's full size, not
			            // the number shown.
			            thisGroup.itemTotal++;
			        		if (isVisibleItem(thisItem))
			        		{
			            mostCurrent._listulv.AddItemToSection(thisItem.ID, thisGroup.name);
			            visibleCount++;

			        }
			    }

			}
		}
		return "";
	}

}
