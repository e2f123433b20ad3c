// Stand-in for the B4A runtime's B4AClass (written from this app's callers): a class-module instance with its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
	/** The BA of this instance (null until the instance is initialized). */
	BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}
	}
}
