/*
 * Plays the host's part for the UI tests. newProcess clears the static state the modules keep and
 * sets the permission and Bluetooth switch. startMain then builds main and the service it asks
 * for, and startMainListing and startMainConnected build on these in turn. run advances the main
 * looper's clock so that timers, sleeps and delayed posts fire in test time. tap, click and find
 * act on views, while unit, dialogTitles and logCount read back what happened.
 */
package com.jalnelia.evcsport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
		// Static fields keep their values from test to test, so clearing them is what makes the
		// next start set the globals up again.
		bleservice.processBA = null;
		main.processGlobalsRun = false;
		main.processBA = null;
		// Clearing the log makes logCount count only this process's lines.
		ShadowLog.clear();
		if (permission)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		else
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
	}

	/** Ends the running process: its timers stop and its link is dropped. */
	static void endProcess() throws Exception {
		// The timers stop before the disconnect so no tick acts on the link as it drops; the
		// statics stay set until newProcess.
		main._guitmr.setEnabled(false);
		bleservice._bleticktmr.setEnabled(false);
		bleservice._bledisconnect();
		run(1000);
	}

	static void startService() {
		Robolectric.buildService(bleservice.class).create().startCommand(0, 0);
	}

	/** Starts main, then creates the service it asked for, as Android would. */
	static main startMain() {
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		// 100 ms lets main post its service start; Robolectric never creates the service itself,
		// so it is built below.
		run(100);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Only the first recorded start is served.
		Robolectric.buildService(bleservice.class, service).create().startCommand(0, 0);
		return c.get();
	}

	/** A new process: main starts and its BLE page lists the stand-in unit. */
	static main startMainListing() {
		newProcess(true, true);
		main m = startMain();
		run(1000);
		return m;
	}

	/** A new process: main starts, the listed unit is tapped and the link runs. */
	static main startMainConnected() {
		main m = startMainListing();
		m._clvble._getpanel(0).getObject().performClick();
		run(2500);
		return m;
	}

	/** Clicks the view in the tree that shows the text. */
	static void click(View root, String text) {
		View v = find(root, text);
		if (v == null)
			throw new AssertionError("no view shows " + text);
		v.performClick();
	}

	static View find(View v, String text) {
		// contentEquals compares the text as a CharSequence, so styled text matches too; the
		// search is depth-first and returns the first match in child order.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Touches the view at (x, y), as a finger would: down, up. */
	static void tap(View v, float x, float y) {
		// Both events use time 0 and the same point, so the view sees a tap with no movement.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Titles of the message boxes shown so far. */
	static java.util.List<String> dialogTitles() {
		java.util.ArrayList<String> titles = new java.util.ArrayList<String>();
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			titles.add(String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()));
		return titles;
	}

	static void run(long millis) {
		// Advances the clock by exactly millis and runs every task due within that span, delayed
		// ones included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static EvcUnit unit() {
		// The tests assume the unit is the radio's first peripheral.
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
		// Connects through the service directly by the unit's id, without tapping the list.
		bleservice._bleconnect(unit().id);
		run(2000);
	}
}
