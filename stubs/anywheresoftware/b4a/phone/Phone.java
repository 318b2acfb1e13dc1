// Stand-in for the B4A Phone library (not the original): the wake lock the BLE service holds.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneWakeState {
		private PowerManager.WakeLock partialLock;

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
