// Stand-in for the B4A runtime's DateTime keywords (not the original).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Time(long ticks) {
		// B4A formats with the settable DateTime.TimeFormat, not a fixed pattern.
		return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
	}
}
