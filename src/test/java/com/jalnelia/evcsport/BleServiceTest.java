/*
 * Robolectric tests that drive bleservice through TestHost. Each test starts a new process with
 * two flags, both of which must be true for scanning, then starts the service. run(ms) advances
 * time, after which the tests check the service's static fields and, through logCount, how many
 * times a log line appeared. connect() brings the unit from unit() to a live link; setting that
 * unit's rpm, answering or inRange fields, or calling its disconnect(), changes what it does next.
 */
package com.jalnelia.evcsport;

import static com.jalnelia.evcsport.TestHost.connect;
import static com.jalnelia.evcsport.TestHost.logCount;
import static com.jalnelia.evcsport.TestHost.run;
import static com.jalnelia.evcsport.TestHost.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import anywheresoftware.b4a.objects.BleRadio;
import evcunit.EvcUnit;

/** bleservice as Android creates it, against the stand-in radio and unit. */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {
	/**
	 * Both flags are true, so the service may scan.
	 */
	private static void start() {
		TestHost.newProcess(true, true);
		TestHost.startService();
	}

	@Test
	public void scanListsOnlyEvcUnitsAndStartsAgainAfterTheTimeout() {
		start();
		// A peripheral that is not the EVC unit; the loop below checks that every listed entry
		// carries the unit's id.
		BleRadio.get().peripherals.add(new EvcUnit("HEADSET_1", "00:00:00:00:00:01"));
		run(1000);
		assertTrue(bleservice._isnewbledevice);
		assertTrue(bleservice._lstbledevices.getSize() > 0);
		for (Object d : bleservice._lstbledevices.getObject())
			assertEquals(unit().id, ((main._bledevice) d).strMAC);
		assertEquals(1, logCount("Start Scan"));
		// Another 5500 ms passes the scan timeout, so a second scan starts.
		run(5500);
		assertEquals(2, logCount("Start Scan"));
		// repeated reports of the same unit are listed once
		assertEquals(1, bleservice._lstbledevices.getSize());
	}

	@Test
	public void connectPingsThenPollsTheMonitorEvery100ms() throws Exception {
		start();
		connect();
		assertTrue(bleservice._isconnected);
		assertEquals(Arrays.asList("PBT1", "EVC.23.1A"), bleservice._evc._getevcinfo().getObject());
		assertEquals(3500f, bleservice._evc._getmonitordata().rpm, 0);
		// Counts the polls already sent during connect, so that only the next second is measured.
		int before = logCount("TX: 6.0.0.0.0.6");
		unit().rpm = 5200;
		run(1000);
		int polls = logCount("TX: 6.0.0.0.0.6") - before;
		// At a 100 ms period one second gives about 10 polls; the range 8 to 11 allows for the
		// timer's phase.
		assertTrue("polls: " + polls, polls >= 8 && polls <= 11);
		assertEquals(5200f, bleservice._evc._getmonitordata().rpm, 0);
	}

	@Test
	public void commandsChangeTheUnitAndComeBackInTheMonitor() throws Exception {
		start();
		connect();
		evcdevice evc = bleservice._evc;
		evc._changemode(appglobals._modeid.OPEN);
		evc._setrpmthr(4000);
		evc._setspeedthr(60);
		evc._settpsthr(70);
		evc._setthrselector(2);
		evc._newobdxlist();
		evc._pairnewobdx(0x2345);
		// All commands are queued at once; two seconds lets each one reach the unit and come back
		// in a monitor frame.
		run(2000);
		EvcUnit u = unit();
		assertEquals(appglobals._modeid.OPEN, u.mode);
		assertEquals(0x2345, u.obdxId);
		evcdevice._evcmonitordata m = evc._getmonitordata();
		assertEquals(appglobals._modeid.OPEN, m.mode);
		assertEquals(4000f, m.RpmThr, 0);
		assertEquals(60f, m.SpeedThr, 0);
		assertEquals(70f, m.TpsThr, 0);
		assertEquals(2, m.obdSelector);
		assertEquals(0x2345, m.obdxId);
		// The list requested by `_newobdxlist` starts with id 0x1234.
		assertEquals(0x1234, evc._getobdxlist().Get(0));
		assertEquals(1, logCount("TX: 78.0.0.0.0.78"));
	}

	@Test
	public void aSilentUnitIsRetriedThenDropped() throws Exception {
		start();
		connect();
		// The unit stops replying, so within 3 s the retries run out, the link drops and the unit
		// id returns to 0.
		unit().answering = false;
		run(3000);
		assertEquals(1, logCount("Unresponsive. Abort"));
		assertFalse(bleservice._isconnected);
		assertEquals(0, bleservice._evc._getevcid());
	}

	@Test
	public void eitherSideDisconnectingClearsListAndUnitInfo() throws Exception {
		start();
		connect();
		// The unit side disconnects first; later `_bledisconnect` disconnects from the app side,
		// and both must clear the list and the id.
		unit().disconnect();
		run(100);
		assertFalse(bleservice._isconnected);
		assertEquals(0, bleservice._lstbledevices.getSize());
		assertEquals(0, bleservice._evc._getevcid());

		connect();
		assertTrue(bleservice._isconnected);
		bleservice._bledisconnect();
		run(100);
		assertFalse(bleservice._isconnected);
		assertEquals(0, bleservice._lstbledevices.getSize());
		assertEquals(0, bleservice._evc._getevcid());
	}

	@Test
	public void aConnectThatNeverCompletesTimesOutAfter5s() throws Exception {
		start();
		run(1000);
		// The unit cannot be reached, so the connect never completes.
		unit().inRange = false;
		bleservice._bleconnect(unit().id);
		// At 4900 ms the connect is still pending, and by 5100 ms the 5 s timeout has fired once.
		run(4900);
		assertTrue(bleservice._isconnectinprogress);
		run(200);
		assertFalse(bleservice._isconnectinprogress);
		assertEquals(1, logCount("Connect Timeout"));
	}

	@Test
	public void nothingScansWithBluetoothOffOrWithoutPermission() {
		// Either flag being false on its own prevents scanning.
		TestHost.newProcess(true, false);
		TestHost.startService();
		run(2000);
		assertEquals(0, logCount("Start Scan"));

		TestHost.newProcess(false, true);
		TestHost.startService();
		run(2000);
		assertEquals(0, logCount("Start Scan"));
		assertEquals(0, bleservice._lstbledevices.getSize());
	}
}
