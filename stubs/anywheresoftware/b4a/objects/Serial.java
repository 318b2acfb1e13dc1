// Stand-in for the B4A Serial library (not the original): only whether Bluetooth is on.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;

public class Serial {
	public boolean IsEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}
}
