package com.jalnelia.evcsport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import anywheresoftware.b4a.objects.BleRadio;
import evcunit.EvcUnit;

/** What the host does for the tests: a fresh process, the user's permission and Bluetooth switch, the clock. */
final class TestHost {
	private TestHost() {
	}

	/** Forgets the previous test's process: the modules set up their globals again. */
	static void newProcess(boolean permission, boolean bluetooth) {
		bleservice.processBA = null;
		main.processGlobalsRun = false;
		main.processBA = null;
		ShadowLog.clear();
		if (permission)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		else
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
	}

	static void startService() {
		Robolectric.buildService(bleservice.class).create().startCommand(0, 0);
	}

	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static EvcUnit unit() {
		return (EvcUnit) BleRadio.get().peripherals.get(0);
	}

	static int logCount(String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			if (item.msg.contains(text))
				n++;
		return n;
	}

	/** Scans until the stand-in unit is listed, then connects and waits for the link to run. */
	static void connect() throws Exception {
		run(1000);
		bleservice._bleconnect(unit().id);
		run(2000);
	}
}
