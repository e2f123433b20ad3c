// Stand-in for the B4A runtime's B4AException (written from this app's callers): B4A's Exception type (LastException).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
}
