// Stand-in radio for the BLE library (not a real Bluetooth stack): the peripherals in range of this
// phone. By default it holds one EVC unit (evcunit.EvcUnit), a stand-in for the device.
package anywheresoftware.b4a.objects;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import evcunit.EvcUnit;

public class BleRadio {
	private static BleRadio current;
	private final Context owner;
	public final ArrayList<Peripheral> peripherals = new ArrayList<Peripheral>();

	private BleRadio(Context owner) {
		this.owner = owner;
		peripherals.add(new EvcUnit("EVCII_4A21", "C0:FF:EE:00:4A:21"));
	}

	/** The radio of this application: a new one, holding the default unit, for each application. */
	public static BleRadio get() {
		if (current == null || current.owner != BA.applicationContext)
			current = new BleRadio(BA.applicationContext);
		return current;
	}

	public Peripheral find(String id) {
		for (Peripheral p : peripherals)
			if (p.id.equals(id))
				return p;
		return null;
	}

	/** A peripheral: its advertised services, their characteristics' values, and its answers. */
	public abstract static class Peripheral {
		public final String name, id;
		public final String serviceId;
		public final LinkedHashMap<String, byte[]> values = new LinkedHashMap<String, byte[]>();
		public double rssi = -60;
		public boolean inRange = true;
		BleManager2 link;

		protected Peripheral(String name, String id, String serviceId) {
			this.name = name;
			this.id = id;
			this.serviceId = serviceId;
		}

		/** Handles a write to a characteristic; returns the notification it sends back, or null. */
		protected abstract byte[] onWrite(String characteristic, byte[] data);

		/** The peripheral ends the link itself. */
		public void disconnect() {
			if (link != null)
				link.remoteDisconnect(this);
		}
	}
}
