// Stand-in for the B4A runtime's TypefaceWrapper (not the original).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * This stub wraps only a Typeface; B4A's TypefaceWrapper also offers constants such as DEFAULT and
 * DEFAULT_BOLD.
 */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
}
