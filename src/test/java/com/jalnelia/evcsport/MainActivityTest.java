/*
 * Runs the main activity end to end against the service it starts and the unit reached over the
 * radio. TestHost gives each test a new process with a chosen permission and Bluetooth state.
 * Tests act as a user would, by clicks and timed waits. They then check which page panel is
 * visible, which message boxes were shown, the connection flags of main and bleservice, and the
 * app's log lines.
 */
package com.jalnelia.evcsport;

import static com.jalnelia.evcsport.TestHost.click;
import static com.jalnelia.evcsport.TestHost.dialogTitles;
import static com.jalnelia.evcsport.TestHost.logCount;
import static com.jalnelia.evcsport.TestHost.run;
import static com.jalnelia.evcsport.TestHost.unit;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** The main activity driven by taps, with the service it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private static boolean shows(anywheresoftware.b4a.objects.PanelWrapper page) {
		// Only VISIBLE counts; INVISIBLE and GONE panels both read as not shown.
		return page.getObject().getVisibility() == View.VISIBLE;
	}

	@Test
	public void startShowsBlePageAsksForLocationAndSwitchesPages() {
		// Location permission is denied and Bluetooth is on, so main must ask for the permission.
		TestHost.newProcess(false, true);
		main m = TestHost.startMain();
		assertTrue(main._isappinitialized);
		assertTrue(shows(m._pnlblecontrol));
		assertFalse(shows(m._pnlcontrol));
		assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
				shadowOf(m).getLastRequestedPermission().requestedPermissions);
		// Answering the request with a denial makes main show a message box titled Location.
		m.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(Collections.singletonList("Location"), dialogTitles());

		m._btnpageabout.getObject().performClick();
		assertTrue(shows(m._pnlabout));
		m._btnpagesettings.getObject().performClick();
		assertTrue(shows(m._pnlsettings));
		// Back returns to the BLE page because nothing is connected.
		m._btnpageback.getObject().performClick();
		assertTrue(shows(m._pnlblecontrol));
	}

	@Test
	public void aTapOnTheListedUnitConnectsBehindAProgressDialog() {
		TestHost.newProcess(true, true);
		main m = TestHost.startMain();
		// Three seconds of scanning let the unit appear as the list's only entry.
		run(3000);
		assertEquals(1, m._clvble._getsize());
		m._clvble._getpanel(0).getObject().performClick();
		run(100);
		// After 100 ms the attempt is under way and the progress dialog is up; by 2.6 s the link
		// runs and the dialog is gone.
		assertTrue(m._dialog._getvisible());
		run(2500);
		assertFalse(m._dialog._getvisible());
		assertTrue(main._isbleconnected);
		assertTrue(shows(m._pnlcontrol));
		m._btnpageble.getObject().performClick();
		// Once connected, Back from the BLE page returns to the control page.
		m._btnpageback.getObject().performClick();
		assertTrue(shows(m._pnlcontrol));
	}

	@Test
	public void cancelDropsTheAttemptAndATimeoutClosesTheDialog() {
		main m = TestHost.startMainListing();
		m._clvble._getpanel(0).getObject().performClick();
		// The dialog's CANCEL button drops the attempt; after a second, neither the connected nor
		// the connecting flag is set.
		click(m.getWindow().getDecorView(), "CANCEL");
		run(1000);
		assertFalse(bleservice._isconnected);
		assertFalse(bleservice._isconnectinprogress);

		unit().inRange = false;
		m._clvble._getpanel(0).getObject().performClick();
		// With the unit out of range the attempt cannot succeed; the 5200 ms wait outlasts it, so
		// exactly one timeout is logged.
		run(5200);
		assertEquals(1, logCount("Connect Timeout"));
		assertFalse(m._dialog._getvisible());
		assertTrue(shows(m._pnlblecontrol));
	}

	@Test
	public void aRefusedUnitIsDroppedAndTheConnectDialogCloses() {
		main m = TestHost.startMainListing();
		// A unit id of 0 is refused once reached, and is logged with its id in hex.
		unit().unitId = 0;
		m._clvble._getpanel(0).getObject().performClick();
		run(3000);
		assertEquals(1, logCount("Unsupported Unit: 0x00"));
		assertFalse(bleservice._isconnected);
		assertFalse(m._dialog._getvisible());
		assertTrue(shows(m._pnlblecontrol));
	}

	@Test
	public void aFailedWriteShowsTheTxErrorAndReturnsToTheBlePage() {
		main m = TestHost.startMainConnected();
		assertTrue(shows(m._pnlcontrol));
		// Taking the unit out of range while connected makes the next write fail.
		unit().inRange = false;
		run(500);
		assertEquals(Arrays.asList("Error"), dialogTitles());
		assertFalse(main._isbleconnected);
		assertTrue(shows(m._pnlblecontrol));
	}

	@Test
	public void theBluetoothDialogShowsOnceWhileBluetoothIsOff() {
		TestHost.newProcess(true, false);
		TestHost.startMain();
		// One second of ticks while Bluetooth stays off must not stack up repeated Bluetooth
		// boxes.
		run(1000);
		assertEquals(1, Collections.frequency(dialogTitles(), "Bluetooth"));
	}
}
