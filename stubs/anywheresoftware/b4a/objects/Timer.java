// Stand-in for the B4A runtime's Timer (not the original): ticks on the main looper and raises
// <EventName>_Tick while the owning module is not paused.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!enabled)
				return;
			BA.handler().postDelayed(this, interval);
			ba.raiseEvent2(Timer.this, false, eventName + "_tick", false);
		}
	};

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		BA.handler().removeCallbacks(tick);
		this.enabled = enabled;
		if (enabled)
			BA.handler().postDelayed(tick, interval);
	}
}
