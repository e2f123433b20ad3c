// Stand-in for the B4A runtime's LayoutValues (written from this app's callers): the size in pixels and the scale (density) of a screen.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}
