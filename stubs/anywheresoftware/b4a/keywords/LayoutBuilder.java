// Stand-in for the B4A runtime's LayoutBuilder (not the original): the auto-scale used by the
// designer scripts.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.widget.TextView;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	/** Size in pixels of the parent the layout is loaded into, and the screen density. */
	static int parentWidth, parentHeight;
	static float density = 1;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Grows or shrinks every view by 1 + rate * ((width + height) / (750 dip) - 1), so that a layout
	 * made for a 320 x 430 dip screen keeps its look on larger ones.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((parentWidth + parentHeight) / (750.0 * density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * scale));
			w.setTop((int) (w.getTop() * scale));
			w.setWidth((int) (w.getWidth() * scale));
			w.setHeight((int) (w.getHeight() * scale));
			if (w.getObject() instanceof TextView) {
				TextView tv = (TextView) w.getObject();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
			}
		}
	}
}
