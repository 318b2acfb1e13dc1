// Stand-in for the B4A runtime's Colors constants (not the original).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Red = Color.RED, Green = Color.GREEN, Blue = Color.BLUE, Yellow = Color.YELLOW,
			White = Color.WHITE, Magenta = Color.MAGENTA, Transparent = Color.TRANSPARENT;

	public static int RGB(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}
}
