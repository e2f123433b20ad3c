// Stand-in for agraham's Dialogs2 library InputDialog (written from this app's callers): a text-entry AlertDialog
// whose buttons raise dialog_result.
package anywheresoftware.b4a.agraham.dialogs2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
	private String input = "";
	private String hint = "";
	private int hintColor;
	private boolean hintColorSet;
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHintColor(int color) {
		hintColor = color;
		hintColorSet = true;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/**
	 * Shows the dialog and returns it as the sender of its dialog_result(DialogResponse) event. Empty button texts
	 * leave that button out; the text entered is read with getInput.
	 */
	public Object ShowAsync(String message, String title, String positive, String cancel, String negative, final BA ba,
			Bitmap icon, boolean cancelable) {
		BA activityBA = ba.getActivityBA();
		if (activityBA == null)
			throw new RuntimeException("A dialog needs a visible activity.");
		final EditText edit = new EditText(activityBA.activity);
		edit.setInputType(inputType);
		edit.setText(input);
		edit.setSelection(edit.getText().length());
		edit.setHint(hint);
		if (hintColorSet)
			edit.setHintTextColor(hintColor);
		AlertDialog.Builder b = new AlertDialog.Builder(activityBA.activity);
		b.setTitle(title).setView(edit).setCancelable(cancelable);
		if (message.length() > 0)
			b.setMessage(message);
		if (icon != null)
			b.setIcon(new BitmapDrawable(activityBA.activity.getResources(), icon));
		final Object[] sender = new Object[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				input = edit.getText().toString();
				ba.raiseEvent(sender[0], "dialog_result", which);
			}
		};
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				input = edit.getText().toString();
				ba.raiseEvent(sender[0], "dialog_result", DialogResponse.CANCEL);
			}
		});
		AlertDialog dialog = b.create();
		sender[0] = dialog;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Common.show(dialog);
		return dialog;
	}
}
