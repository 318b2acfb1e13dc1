// Stand-in for the B4A runtime's ServiceHelper (not the original): service start-up as the
// generated services call it. This app has no starter work to wait for.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Prepares the main-looper handler that timers and resumable subs post to. */
	public static void init() {
		BA.handler();
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			if (foreground && Build.VERSION.SDK_INT >= 26)
				context.startForegroundService(intent);
			else
				context.startService(intent);
		}

		/** True: Service_Create is raised from onCreate, unless the start is to be delayed. */
		public static boolean startFromServiceCreate(BA ba, boolean delayed) {
			return !delayed;
		}

		/** Runs the start now once Service_Create has run (the module is no longer paused). */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			if (ba.isActivityPaused())
				return false;
			handleStart.run();
			return true;
		}

		/** A service here waits for no layout: the start is only posted to the main looper. */
		public static void addWaitForLayout(Runnable r) {
			BA.handler().post(r);
		}

		/** Nothing is kept for a posted start, so there is nothing to remove. */
		public static void removeWaitForLayout() {
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}
	}
}
