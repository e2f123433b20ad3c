// Stand-in for the B4A runtime's IntentWrapper (written from this app's callers): B4A's Intent type.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.io.Serializable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** An intent of that action, with the uri as its data unless the uri is empty. */
	public void Initialize(String action, String uri) {
		Intent intent = new Intent(action);
		if (uri.length() > 0)
			intent.setData(Uri.parse(uri));
		setObject(intent);
	}

	public void PutExtra(String name, Object value) {
		Intent intent = getObject();
		if (value instanceof String)
			intent.putExtra(name, (String) value);
		else if (value instanceof CharSequence)
			intent.putExtra(name, (CharSequence) value);
		else if (value instanceof Integer)
			intent.putExtra(name, (Integer) value);
		else if (value instanceof Long)
			intent.putExtra(name, (Long) value);
		else if (value instanceof Boolean)
			intent.putExtra(name, (Boolean) value);
		else if (value instanceof Double)
			intent.putExtra(name, (Double) value);
		else if (value instanceof Float)
			intent.putExtra(name, (Float) value);
		else if (value instanceof String[])
			intent.putExtra(name, (String[]) value);
		else if (value instanceof Parcelable)
			intent.putExtra(name, (Parcelable) value);
		else if (value instanceof Serializable)
			intent.putExtra(name, (Serializable) value);
		else
			intent.putExtra(name, String.valueOf(value));
	}

	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}

	public void SetType(String type) {
		getObject().setType(type);
	}

	/** Replaces the intent with a chooser for it. */
	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}
}
