// Stand-in for the B4A runtime's StringBuilderWrapper (written from this app's callers): B4A's StringBuilder type.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
	public void Initialize() {
		setObject(new StringBuilder());
	}

	public StringBuilderWrapper Append(String text) {
		getObject().append(text);
		return this;
	}

	public String ToString() {
		return getObject().toString();
	}
}
