// Stand-in for the B4A Phone library (not the original): the wake lock the BLE service holds.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneVibrate {
		public void Vibrate(BA ba, long milliseconds) {
			((android.os.Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
		}
	}

	public static class PhoneWakeState {
		private PowerManager.WakeLock partialLock, screenLock;

		/** Keeps the screen on until ReleaseKeepAlive. */
		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			if (screenLock == null)
				screenLock = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
						(brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK), "B4A:screen");
			if (!screenLock.isHeld())
				screenLock.acquire();
		}

		public void ReleaseKeepAlive() {
			if (screenLock != null && screenLock.isHeld())
				screenLock.release();
		}

		public void PartialLock(BA ba) {
			if (partialLock == null)
				partialLock = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			if (!partialLock.isHeld())
				partialLock.acquire();
		}

		public void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
		}
	}
}
