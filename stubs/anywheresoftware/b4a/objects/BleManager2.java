// Stand-in for the BLE2 library's BleManager2 (not the original), over the stand-in radio
// BleRadio. Events are posted to the main looper, never raised inside the call.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;

import java.util.HashSet;
import java.util.Map.Entry;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class BleManager2 {
	public static final int STATE_POWERED_OFF = BluetoothAdapter.STATE_OFF;
	public static final int STATE_POWERED_ON = BluetoothAdapter.STATE_ON;
	public static final int STATE_UNSUPPORTED = -1;
	static final long SCAN_REPORT_MS = 300, REPEAT_REPORT_MS = 1000, CONNECT_MS = 200, ANSWER_MS = 20;
	private BA ba;
	private String eventName;
	private int scanGeneration;
	private boolean scanning;
	private BleRadio.Peripheral connecting, connected;
	private final HashSet<String> notifying = new HashSet<String>();

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
	}

	public int getState() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			return STATE_UNSUPPORTED;
		return adapter.isEnabled() ? STATE_POWERED_ON : STATE_POWERED_OFF;
	}

	private void raise(long delay, final String event, final Object... params) {
		BA.handler().postDelayed(new Runnable() {
			public void run() {
				ba.raiseEvent(BleManager2.this, eventName + event, params);
			}
		}, delay);
	}

	private void requirePoweredOn() {
		if (getState() != STATE_POWERED_ON)
			throw new IllegalStateException("Bluetooth is not powered on");
	}

	private BleRadio.Peripheral requireConnected() {
		if (connected == null)
			throw new IllegalStateException("Not connected");
		return connected;
	}

	/** Reports each peripheral in range that advertises one of the services; again every second if repeats are allowed. */
	public void Scan2(List serviceIds, final boolean allowRepeatedDevices) {
		requirePoweredOn();
		scanning = true;
		final int generation = ++scanGeneration;
		for (final BleRadio.Peripheral p : BleRadio.get().peripherals) {
			// A null list fails here with a NullPointerException; in BLE2, passing Null to Scan2
			// scans for all devices.
			if (!serviceIds.getObject().contains(p.serviceId))
				continue;
			BA.handler().postDelayed(new Runnable() {
				public void run() {
					if (!scanning || generation != scanGeneration || getState() != STATE_POWERED_ON || !p.inRange)
						return;
					Map adv = new Map();
					adv.Initialize();
					adv.Put(9, p.name.getBytes());
					ba.raiseEvent(BleManager2.this, eventName + "_devicefound", p.name, p.id, adv, p.rssi);
					if (allowRepeatedDevices)
						BA.handler().postDelayed(this, REPEAT_REPORT_MS);
				}
			}, SCAN_REPORT_MS);
		}
	}

	public void StopScan() {
		scanning = false;
	}

	/** Connected is raised once the peripheral answers; one out of range never does. */
	public void Connect(String id) {
		requirePoweredOn();
		final BleRadio.Peripheral p = BleRadio.get().find(id);
		connecting = p;
		BA.handler().postDelayed(new Runnable() {
			public void run() {
				if (p == null || connecting != p || !p.inRange)
					return;
				connecting = null;
				connected = p;
				p.link = BleManager2.this;
				notifying.clear();
				ba.raiseEvent(BleManager2.this, eventName + "_connected", Common.ArrayToList(new Object[] {p.serviceId}));
			}
		}, CONNECT_MS);
	}

	public void Disconnect() {
		connecting = null;
		if (connected != null)
			remoteDisconnect(connected);
	}

	void remoteDisconnect(BleRadio.Peripheral p) {
		if (connected != p)
			return;
		p.link = null;
		connected = null;
		raise(0, "_disconnected");
	}

	public void ReadData(String serviceId) {
		final BleRadio.Peripheral p = requireConnected();
		Map values = new Map();
		values.Initialize();
		for (Entry<String, byte[]> e : p.values.entrySet())
			values.Put(e.getKey(), e.getValue().clone());
		raise(ANSWER_MS, "_dataavailable", serviceId, values);
	}

	public void SetNotify(String serviceId, String characteristic, boolean notify) {
		requireConnected();
		if (notify)
			notifying.add(characteristic);
		else
			notifying.remove(characteristic);
	}

	/** Hands the bytes to the peripheral; its answer comes back as DataAvailable while notifying. */
	public void WriteData(final String serviceId, final String characteristic, byte[] data) {
		final BleRadio.Peripheral p = requireConnected();
		if (!p.inRange)
			throw new IllegalStateException("Error writing data");
		final byte[] answer = p.onWrite(characteristic, data.clone());
		if (answer == null)
			return;
		BA.handler().postDelayed(new Runnable() {
			public void run() {
				if (connected != p || !notifying.contains(characteristic))
					return;
				Map values = new Map();
				values.Initialize();
				values.Put(characteristic, answer);
				ba.raiseEvent(BleManager2.this, eventName + "_dataavailable", serviceId, values);
			}
		}, ANSWER_MS);
	}
}
