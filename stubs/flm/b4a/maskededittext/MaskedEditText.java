// Stand-in for the MaskedEditText add-on's native view (written from this app's callers): a plain EditText, as named in the layout files (no input mask is set anywhere in this app).
package flm.b4a.maskededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {
	public MaskedEditText(Context context) {
		super(context);
	}

	public MaskedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
