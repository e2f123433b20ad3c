package name.obrotec.dave.lister;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	BA activityBA;
	public PanelWrapper _titlepanel = null;
	public PanelWrapper _batchpanel = null;
	public ButtonWrapper _batchclosebutton = null;
	public ButtonWrapper _batchdeletebutton = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchgrouptoggle = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchneededtoggle = null;
	public CompoundButtonWrapper.ToggleButtonWrapper _batchquantitytoggle = null;
	public ButtonWrapper _batchselectallbutton = null;
	public ButtonWrapper _batchselectnonebutton = null;
	public ButtonWrapper _batchselectmixedbutton = null;
	public LabelWrapper _batchselectedlabel = null;
	public LabelWrapper _batchgrouplabel = null;
	public LabelWrapper _batchneededlabel = null;
	public LabelWrapper _batchquantitylabel = null;
	public Globals _globals = null;

	//region Batch panel

	// Applies the theme colours, fonts and sizes to the batch-edit toolbar.
	public static String _stylebatchpanel() throws Exception {
		// The panel height is set first because the label layouts below read it back through
		// getHeight.
		mostCurrent._batchpanel.setHeight(Globals._toolbarheight);
		mostCurrent._batchpanel.setColor(Globals._colorbackground);

		//selection buttons; "select all" sets the text size for the rest
		mostCurrent._batchselectallbutton.setTextColor(Globals._colortext);
		// The cast to double keeps the fraction when dividing; with base 20 and scale 1.5 the size
		// is 18 / 1.5 = 12. This must run before the lines below, because every other control
		// copies this size.
		mostCurrent._batchselectallbutton.setTextSize((float) ((double) (Globals._textsizebase - 2) / (double) Globals._textsizescale));
		// Control heights follow the title panel, not Globals._toolbarheight, so the two toolbars
		// stay in line even if those heights differ.
		mostCurrent._batchselectallbutton.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchselectnonebutton.setTextColor(Globals._colortext);
		mostCurrent._batchselectnonebutton.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchselectnonebutton.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchselectmixedbutton.setTextColor(Globals._colortext);
		mostCurrent._batchselectmixedbutton.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchselectmixedbutton.setHeight(mostCurrent._titlepanel.getHeight());

		mostCurrent._batchselectedlabel.setTypeface(Globals._font_narrow.getObject());
		mostCurrent._batchselectedlabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		// The count label uses two thirds of the button size, so 12 becomes 8.
		mostCurrent._batchselectedlabel.setTextSize((float) (mostCurrent._batchselectallbutton.getTextSize() / 1.5));
		mostCurrent._batchselectedlabel.setHeight(mostCurrent._titlepanel.getHeight());

		//group toggle
		mostCurrent._batchgrouptoggle.setBackground(Globals._loadbitmapdrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
		mostCurrent._batchgrouptoggle.setTypeface(Globals._font_material.getObject());
		mostCurrent._batchgrouptoggle.setTextOff(BA.ObjectToCharSequence(Common.Chr(Globals._icon_group_move)));
		mostCurrent._batchgrouptoggle.setTextOn(BA.ObjectToCharSequence(Common.Chr(Globals._icon_group_move)));
		// This colour only holds until _refreshbatchpanel runs, which recolours the toggles by
		// whether anything is selected.
		mostCurrent._batchgrouptoggle.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		// The icon glyphs are sized relative to the button text: this one is 2 smaller and the
		// needed icon is 2 larger.
		mostCurrent._batchgrouptoggle.setTextSize(mostCurrent._batchselectallbutton.getTextSize() - 2.0F);
		// Styling always resets this toggle to unchecked, as it does the other two.
		mostCurrent._batchgrouptoggle.setChecked(false);
		mostCurrent._batchgrouptoggle.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchgrouplabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchgrouplabel.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchgrouplabel.setPadding(new int[]{0, Common.DipToCurrent(1), 0, 0});
		//labels sit in the lower half of the panel
		mostCurrent._batchgrouplabel.SetLayout(mostCurrent._batchgrouplabel.getLeft(), (int) (mostCurrent._batchpanel.getHeight() / 2.0), mostCurrent._batchgrouplabel.getWidth(), (int) (mostCurrent._batchpanel.getHeight() / 2.0));

		//needed toggle
		mostCurrent._batchneededtoggle.setBackground(Globals._loadbitmapdrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
		mostCurrent._batchneededtoggle.setTypeface(Globals._font_material.getObject());
		mostCurrent._batchneededtoggle.setTextOff(BA.ObjectToCharSequence(Common.Chr(Globals._icon_needed)));
		// TextOn copies TextOff, so the glyph stays the same in both states. TextOff must be set
		// first.
		mostCurrent._batchneededtoggle.setTextOn(BA.ObjectToCharSequence(mostCurrent._batchneededtoggle.getTextOff()));
		mostCurrent._batchneededtoggle.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchneededtoggle.setTextSize(mostCurrent._batchselectallbutton.getTextSize() + 2.0F);
		mostCurrent._batchneededtoggle.setChecked(false);
		mostCurrent._batchneededtoggle.setHeight(mostCurrent._titlepanel.getHeight());
		mostCurrent._batchneededlabel.setTextColor(mostCurrent._batchselectallbutton.getTextColor());
		mostCurrent._batchneededlabel.setTextSize(mostCurrent._batchselectallbutton.getTextSize());
		mostCurrent._batchneededlabel.setPadding(mostCurrent._batchgrouplabel.getPadding());
		// The label takes the lower half: a panel height of 56 gives top 28 and height 28. Integer
		// truncation leaves the bottom pixel uncovered on odd heights.
		mostCurrent._batchneededlabel.SetLayout(mostCurrent._batchneededlabel.getLeft(), (int) (mostCurrent._batchpanel.getHeight() / 2.0), mostCurrent._batchneededlabel.getWidth(), (int) (mostCurrent._batchpanel.getHeight() / 2.0));

		//quantity toggle
		mostCurrent._batchquantitytoggle.setBackground(Globals._loadbitmapdrawable(mostCurrent.activityBA, "blank48", Gravity.FILL, true).getObject());
		mostCurrent._batchquantitytoggle.setTypeface(Globals._font_material.getObject());
		mostCurrent._batchquantitytoggle.setTextOff(BA.ObjectToCharSequence(Common.Chr(Globals._icon_quantity)));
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
		BA.IterableList items = Globals._shoplist.items;
		int size = items.getSize();
		int selectedCount = 0;
		for (int index = 0; index < size; index++) {
			// Every element of the list must be a Globals._shopitem, or this cast throws.
			if (((Globals._shopitem) items.Get(index)).selected) {
				selectedCount++;
			}
		}
		mostCurrent._batchselectedlabel.setText(BA.ObjectToCharSequence(BA.NumberToString(selectedCount) + " selected"));

		//none selected: offer "select all"; all selected: offer "select none"; otherwise show mixed
		switch (BA.switchObjectToInt(selectedCount, 0, Globals._shoplist.items.getSize())) {
			// switchObjectToInt gives the position of the matching value, so case 0 means nothing
			// is selected and case 1 means every item is. An empty list matches 0 first, so it
			// shows "select all".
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

		// The close and selection buttons are never disabled here, so the panel can still be
		// closed or a selection started with nothing selected.
		if (selectedCount == 0) {
			mostCurrent._batchgrouptoggle.setEnabled(false);
			mostCurrent._batchgrouptoggle.setTextColor(Globals._colortextdisabled);
			mostCurrent._batchgrouplabel.setTextColor(Globals._colortextdisabled);
			mostCurrent._batchneededtoggle.setEnabled(false);
			mostCurrent._batchneededtoggle.setTextColor(Globals._colortextdisabled);
			mostCurrent._batchneededlabel.setTextColor(Globals._colortextdisabled);
			mostCurrent._batchquantitytoggle.setEnabled(false);
			mostCurrent._batchquantitytoggle.setTextColor(Globals._colortextdisabled);
			mostCurrent._batchquantitylabel.setTextColor(Globals._colortextdisabled);
			mostCurrent._batchdeletebutton.setEnabled(false);
			mostCurrent._batchdeletebutton.setTextColor(Globals._colortextdisabled);
		} else {
			mostCurrent._batchgrouptoggle.setEnabled(true);
			mostCurrent._batchgrouptoggle.setTextColor(Globals._colortext);
			mostCurrent._batchgrouplabel.setTextColor(Globals._colortext);
			mostCurrent._batchneededtoggle.setEnabled(true);
			mostCurrent._batchneededtoggle.setTextColor(Globals._colortext);
			mostCurrent._batchneededlabel.setTextColor(Globals._colortext);
			mostCurrent._batchquantitytoggle.setEnabled(true);
			mostCurrent._batchquantitytoggle.setTextColor(Globals._colortext);
			mostCurrent._batchquantitylabel.setTextColor(Globals._colortext);
			mostCurrent._batchdeletebutton.setEnabled(true);
			mostCurrent._batchdeletebutton.setTextColor(Globals._colortext);
		}
		return "";
	}

	//endregion
}
