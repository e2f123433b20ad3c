package name.obrotec.dave.lister;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

public class main extends Activity implements B4AActivity {
	public static int _search_found_both;
	public static int _search_found_name;
	public static int _search_found_note;
	public static boolean _compact_layout;
	public static long _markeditemid;
	public static int _itemcontentindex;
	public static main mostCurrent;
	BA activityBA;
	public MaskedEditTextWrapper _searchmet = null;
	public settings _settings = null;

	// Fills one row of the item list with the data of the shop item it shows
	public static String _listulv_item_contentfiller(long itemID, String layoutName, PanelWrapper layoutPanel, int position) throws Exception {
		// The item ID is narrowed to int for the lookup, but the marker test further down compares
		// the full long value.
		settings._shopitem item = settings._getshopitem(mostCurrent.activityBA, (int) itemID, settings._listsettings);
		int groupColour = settings._getgroupcolour(mostCurrent.activityBA, item.groupID);

		LabelWrapper lblName = new LabelWrapper();
		lblName = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) layoutPanel.GetView(0).getObject());
		lblName.setTextColor(groupColour);

		PanelWrapper pnlItem = new PanelWrapper();
		// The item panel's children are addressed by position: 0 name button, 1 quantity toggle, 2
		// note button, 3 delete button, 4 select button, last tick box. The row layout must keep
		// this order.
		pnlItem = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) layoutPanel.GetView(_itemcontentindex).getObject());
		// Alphabetical and manual sorts use the plain row background. Every other sort tints the
		// row with the item's group colour.
		if (settings._getsortmethod(mostCurrent.activityBA, settings._listsettings) == settings._sort_alpha
				|| settings._getsortmethod(mostCurrent.activityBA, settings._listsettings) == settings._sort_manual) {
			pnlItem.setColor(settings._colourrowbackground);
		} else {
			int cStack = settings._getrowcolour(mostCurrent.activityBA, groupColour, settings._rowtint);
			// Crossed-out items are greyed only in use mode, and only while completed items stay
			// in the list.
			if (settings._listsettings.mode == settings._mode_use && !settings._listsettings.removeCompleted && item.crossedOut) {
				pnlItem.setColor(settings._colourdisabled);
			} else {
				pnlItem.setColor(cStack);
			}
		}
		// Each control in the row carries the item ID as its tag, so its handlers can find the
		// item.
		pnlItem.setTag(item.ID);

		// The tick box is the last view of the item panel
		CompoundButtonWrapper.ToggleButtonWrapper chkBox = new CompoundButtonWrapper.ToggleButtonWrapper();
		chkBox = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
				(ToggleButton) pnlItem.GetView(pnlItem.getNumberOfViews() - 1).getObject());
		if (settings._listsettings.mode == settings._mode_edit) {
			// In compact layout the tick box is hidden in edit mode, and the select button is
			// shown instead.
			if (_compact_layout) {
				chkBox.setVisible(false);
			} else {
				chkBox.setChecked(item.needed);
				List icons = settings._fonticons;
				// iconIndex must be a valid index into the font icon list.
				settings._fonticon icon = (settings._fonticon) icons.Get(settings._listsettings.iconIndex);
				int iconColour;
				if (item.needed) {
					iconColour = groupColour;
				} else {
					iconColour = settings._colourdisabled;
				}
				chkBox.SetBackgroundImageNew(settings._fonticonbitmap(mostCurrent.activityBA, icon, iconColour, layoutPanel.getHeight()).getObject());
				// Empty on and off texts leave only the background image visible.
				chkBox.setTextOff(BA.ObjectToCharSequence(""));
				chkBox.setTextOn(BA.ObjectToCharSequence(""));
				chkBox.setVisible(true);
			}
		} else {
			chkBox.setTextOff(BA.ObjectToCharSequence(""));
			chkBox.setTextOn(BA.ObjectToCharSequence(""));

			int iconNo;
			// With swipe-only ticking the swipe icon is shown whatever the item's state. Otherwise
			// a needed item shows an empty box and a got item a ticked one.
			if (settings._tickmethod == settings._tick_swipe_only) {
				iconNo = settings._icon_swipe;
			} else if (item.needed) {
				iconNo = settings._icon_checkbox_off;
			} else {
				iconNo = settings._icon_checkbox_on;
			}

			if (settings._listsettings.removeCompleted) {
				chkBox.setChecked(Common.Not(item.needed));
				chkBox.setBackground(settings._loaddrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
			} else if (item.needed) {
				chkBox.setChecked(false);
				chkBox.setBackground(settings._loaddrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, false).getObject());
			} else {
				chkBox.setChecked(true);
				chkBox.setBackground(settings._loaddrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, false).getObject());
			}
			BitmapDrawable bmp = new BitmapDrawable();
			bmp = chkBox.SetBackgroundImageNew(settings._iconbitmap(mostCurrent.activityBA, iconNo, groupColour, settings._iconpadding, layoutPanel.getHeight()).getObject());
			// Keeps the icon at the left edge, centred vertically, instead of stretched across the
			// button.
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
		if (Common.Not(settings._textfits(mostCurrent.activityBA, item.name,
				(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), pnlBtn.getTypeface()),
				(int) pnlBtn.getTextSize(), pnlBtn.getWidth()))) {
			pnlBtn.setTypeface(settings._font_narrow.getObject());
			if (Common.Not(settings._textfits(mostCurrent.activityBA, item.name,
					(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), pnlBtn.getTypeface()),
					(int) pnlBtn.getTextSize(), pnlBtn.getWidth()))) {
				pnlBtn.setText(BA.ObjectToCharSequence(settings._truncatetext(mostCurrent.activityBA, item.name,
						(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), pnlBtn.getTypeface()),
						(int) pnlBtn.getTextSize(), pnlBtn.getWidth())));
			}
		}

		// The crossed flag is passed to the highlighter so the highlighted text keeps its
		// strikethrough.
		boolean crossed = false;
		if (settings._listsettings.mode == settings._mode_use && !settings._listsettings.removeCompleted && item.crossedOut) {
			crossed = true;
			CSBuilder cs = new CSBuilder();
			cs.Initialize().Strikethrough().Append(BA.ObjectToCharSequence(pnlBtn.getText())).PopAll();
			pnlBtn.setText(BA.ObjectToCharSequence(cs.getObject()));
		}
		int searchMatch = _checkitemmatchedsearch(item);
		// A name match highlights the button text. A note match instead colours the note button
		// background below.
		if (searchMatch == _search_found_name || searchMatch == _search_found_both) {
			pnlBtn.setText(BA.ObjectToCharSequence(settings._highlightsearchtext(mostCurrent.activityBA,
					pnlBtn.getText(), mostCurrent._searchmet.getText(), crossed).getObject()));
		}

		CompoundButtonWrapper.ToggleButtonWrapper qtyBtn = new CompoundButtonWrapper.ToggleButtonWrapper();
		qtyBtn = (CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.ToggleButtonWrapper(),
				(ToggleButton) pnlItem.GetView(1).getObject());
		// On and off texts are the same, so the quantity shows whichever state the toggle is in.
		qtyBtn.setTextOn(BA.ObjectToCharSequence(item.quantity));
		qtyBtn.setTextOff(BA.ObjectToCharSequence(item.quantity));
		qtyBtn.setTag(item.ID);

		ButtonWrapper noteBtn = new ButtonWrapper();
		noteBtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(2).getObject());
		// An empty note gets an add icon in edit mode. In use mode the button is blanked and
		// disabled.
		if (item.note.equals("")) {
			if (settings._listsettings.mode == settings._mode_edit) {
				noteBtn.SetBackgroundImageNew(settings._getitemcontentbmp(mostCurrent.activityBA, settings._icon_note_add, settings._colournoteadd,
						Colors.Transparent, settings._iconpadding, settings._noteiconsize, layoutPanel.getHeight()).getObject());
				noteBtn.setEnabled(true);
			} else {
				noteBtn.setBackground((Drawable) Common.Null);
				noteBtn.setEnabled(false);
			}
		} else {
			int bgNoteBtn = Colors.Transparent;
			if (searchMatch == _search_found_note || searchMatch == _search_found_both) {
				bgNoteBtn = settings._color_highlight;
			}
			noteBtn.SetBackgroundImageNew(settings._getitemcontentbmp(mostCurrent.activityBA, settings._icon_note_edit, settings._colournoteedit,
					bgNoteBtn, settings._iconpadding, settings._noteiconsize, layoutPanel.getHeight()).getObject());
			noteBtn.setEnabled(true);
		}
		noteBtn.setTag(item.ID);

		ButtonWrapper delBtn = new ButtonWrapper();
		delBtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(3).getObject());
		delBtn.setTag(item.ID);
		delBtn.setVisible(_showdeletebuttons());

		// The last view of the row marks the marked item
		PanelWrapper pnlMarker = new PanelWrapper();
		pnlMarker = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
				(ViewGroup) layoutPanel.GetView(layoutPanel.getNumberOfViews() - 1).getObject());
		// Only the row whose ID equals the marked item ID shows the marker.
		if (itemID == _markeditemid) {
			pnlMarker.setVisible(true);
		} else {
			pnlMarker.setVisible(false);
		}

		ButtonWrapper selectButton = new ButtonWrapper();
		selectButton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) pnlItem.GetView(4).getObject());
		// The select icon uses the fixed compact icon size, not the row height.
		if (_compact_layout) {
			selectButton.setTag(item.ID);
			int iconNo;
			if (item.selected) {
				iconNo = settings._icon_check_circle_on;
			} else {
				iconNo = settings._icon_check_circle_off;
			}
			BitmapDrawable bmp = new BitmapDrawable();
			bmp = selectButton.SetBackgroundImageNew(settings._iconbitmap(mostCurrent.activityBA, iconNo, groupColour, settings._iconpadding,
					settings._compacticonsize).getObject());
			bmp.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
			selectButton.setVisible(true);
		} else {
			selectButton.setVisible(false);
		}
		// Always returns an empty string.
		return "";
	}
}
