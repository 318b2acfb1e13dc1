// Stand-in for the B4A runtime's BA class (not the original): event dispatch by sub name, process
// globals support and value conversions, written from what the generated code calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static Handler handler;
	public final Context context;
	public final Object eventsTarget;
	public final String className;
	public final BA parentBA;
	public final ViewGroup vg;
	public HashMap<String, Method> htSubs;
	public android.app.Service service;
	public android.app.Activity activity;
	private boolean activityPaused = true;
	private Exception lastException;

	/** A class instance: its events go to the instance, through the shared sub table. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.parentBA = parent;
		this.context = parent.context;
		this.vg = parent.vg;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
	}

	/** A static module (service or activity): its events go to static subs. */
	public BA(Context context, ViewGroup vg, BA sharedProcessBA, String packageName, String className) {
		this.parentBA = sharedProcessBA;
		this.context = context;
		this.vg = vg;
		this.eventsTarget = null;
		this.className = className;
		if (context instanceof android.app.Activity)
			activity = (android.app.Activity) context;
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
		if (sharedProcessBA != null)
			htSubs = sharedProcessBA.htSubs;
	}

	public static Handler handler() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	/** Subs are found by their lower-cased name without the leading underscore. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public BA getProcessBA() {
		return parentBA == null ? this : parentBA.getProcessBA();
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase());
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (!allowDuringPause && getProcessBA().isActivityPaused())
			return null;
		Method m = htSubs == null ? null : htSubs.get(event.toLowerCase());
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(null);
		}
	}

	public void setActivityPaused(boolean value) {
		activityPaused = value;
	}

	public boolean isActivityPaused() {
		return activityPaused;
	}

	/** This runtime keeps no hook registry, so no hook runs and none handles the call. */
	public boolean runHook(String hookName, Object target, Object[] args) {
		return false;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return "true".equalsIgnoreCase(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	/** The position of the first value equal to test (numbers by value), or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number ? ((Number) test).doubleValue() == ((Number) v).doubleValue() : test.equals(v))
				return i;
		}
		return -1;
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/**
	 * A sub that can pause (Sleep, Wait For) and go on later from its saved state. completed and
	 * returnValue are set when it returns; waiter is the sub that waits for it.
	 */
	public abstract static class ResumableSub {
		public int state;
		public boolean completed;
		public Object returnValue;
		public ResumableSub waiter;
		public BA waiterBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
