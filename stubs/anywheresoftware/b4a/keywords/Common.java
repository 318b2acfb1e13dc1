// Stand-in for the B4A runtime's Common keywords (not the original). Every member is static, as the
// generated code reaches them through a null __c field.
package anywheresoftware.b4a.keywords;

import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.ResumableSub;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	/**
	 * Density is fixed at 1 in this stub unless set; in B4A it holds the screen's density.
	 */
	public static float Density = 1;
	public static Colors Colors;
	public static Bit Bit;
	public static DateTime DateTime;
	public static File File;

	/** Resumes the sub on the main looper after the given time; never inside this call. */
	public static void Sleep(BA ba, ResumableSub rs, int milliseconds) {
		post(rs, ba, null, Math.max(0, milliseconds));
	}

	/**
	 * Resumes rs once the sub behind sender has returned, with its return value as result[0]. A sub
	 * that has already returned still resumes its waiter, posted like any other.
	 */
	public static void WaitFor(String event, BA ba, ResumableSub rs, Object sender) {
		// Only a resumable sub's sender is handled in this stub, and any other sender fails this
		// cast; in B4A, Wait For waits for the named event of any sender.
		ResumableSub awaited = ((ResumableSubWrapper) sender).getObject();
		if (awaited.completed) {
			post(rs, ba, new Object[] {awaited.returnValue}, 0);
		} else {
			awaited.waiter = rs;
			awaited.waiterBA = ba;
		}
	}

	public static void ReturnFromResumableSub(ResumableSub rs, Object returnValue) {
		if (rs.completed)
			return;
		rs.completed = true;
		rs.returnValue = returnValue;
		if (rs.waiter != null)
			post(rs.waiter, rs.waiterBA, new Object[] {returnValue}, 0);
	}

	private static void post(final ResumableSub rs, final BA ba, final Object[] result, long delay) {
		BA.handler().postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, result);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, delay);
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<ResumableSub> {
	}

	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return callSub(component, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
		return callSub(component, sub, arg);
	}

	/** Calls a sub of a module that is running (created and not paused); otherwise does nothing. */
	private static Object callSub(Object component, String sub, Object... args) throws Exception {
		BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
		if (target == null || target.isActivityPaused())
			return "";
		return target.raiseEvent(null, sub, args);
	}

	/** Starts a service module (under Robolectric the start is only recorded). */
	public static void StartService(BA ba, Object service) {
		ba.context.startService(new android.content.Intent(ba.context, (Class<?>) service));
	}

	/** Shows a message box and returns at once. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return new android.app.AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
		b.setObject(new anywheresoftware.b4a.objects.B4XViewWrapper.XUI().LoadBitmap(dir, fileName).getObject());
		return b;
	}

	public static void LogImpl(String id, String message, int color) {
		// This stub ignores the id and the colour; B4A uses the colour for the line in the IDE's
		// log.
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Sqrt(double d) {
		return Math.sqrt(d);
	}

	public static boolean Not(boolean b) {
		return !b;
	}
}
