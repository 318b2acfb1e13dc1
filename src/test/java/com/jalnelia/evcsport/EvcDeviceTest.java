/*
 * Tests the device driver with no radio or UI. evcdevice is stepped by hand with _fsmstep, its
 * requests are drained from the send queue, and replies are fed in as frames through _newrxdata.
 * The main looper is idled after each step because the driver's resumable subs only continue from
 * posted tasks. The tests cover the ping and monitor exchange, rejection by checksum and length,
 * retrying and giving up on silence, ordered setup writes, and devicecom's queue limits and
 * message building.
 */
package com.jalnelia.evcsport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The device driver (evcdevice over devicecom) stepped by hand, its resumable subs on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class EvcDeviceTest {
	private BA ba;
	private evcdevice evc;

	@Before
	public void setUp() throws Exception {
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.jalnelia.evcsport", "test");
		evc = new evcdevice();
		evc._initialize(ba);
		// The state machine must be set up after _initialize and before the first _fsmstep.
		evc._initfsm();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void steps(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			evc._fsmstep();
			idle();
		}
	}

	/** Every request queued for sending, in order. */
	private ArrayList<byte[]> sent() throws Exception {
		ArrayList<byte[]> out = new ArrayList<byte[]>();
		// Each _gettxdata returns a resumable sub whose returnValue is set only once the looper is
		// idled, so every read is followed by idle().
		while (evc._hasdatatosend()) {
			Common.ResumableSubWrapper w = evc._gettxdata();
			idle();
			out.add((byte[]) w.getObject().returnValue);
		}
		return out;
	}

	/** A frame from the unit: the bytes, then their byte sum. */
	static byte[] frame(int... bytes) {
		byte[] f = new byte[bytes.length + 1];
		for (int i = 0; i < bytes.length; i++) {
			f[i] = (byte) bytes[i];
			// The last byte adds up in byte arithmetic, so it wraps modulo 256: frame(66, 0, 10,
			// 0, 153) ends with 229, which is 66 + 10 + 153.
			f[bytes.length] += (byte) bytes[i];
		}
		return f;
	}

	private static byte[] monitorFrame() {
		// mode 1, selector 2, OBDX activity; rpm 3500 (thr 3000), speed 42 (thr 20), tps 128/255 (thr 51/255)
		return frame(6, 0, 0, 0, 0, 0, 0, 0, 0x49, 0, 35, 30, 42, 20, 128, 51, 7, 0x34, 0x12);
	}

	private void answerPing() throws Exception {
		steps(3);
		// Three steps bring the driver to send the ping; its last byte, 3, is the sum 1 + 2.
		assertArrayEquals(new byte[] {1, 0, 0, 0, 2, 3}, sent().get(0));
		evc._newrxdata(frame(1, 0xEC, 0x23, 0x1A, 0));
		steps(1);
	}

	@Test
	public void pingThenMonitorFillsInfoAndData() throws Exception {
		answerPing();
		assertEquals(Arrays.asList("PBT1", "EVC.23.1A"), evc._getevcinfo().getObject());

		evc._newmonitor();
		steps(2);
		assertArrayEquals(new byte[] {6, 0, 0, 0, 0, 6}, sent().get(0));
		evc._newrxdata(monitorFrame());
		evcdevice._evcmonitordata m = evc._getmonitordata();
		assertEquals(1, m.mode);
		assertEquals(2, m.obdSelector);
		assertTrue(m.obdxActivity);
		// The rpm byte 35 reads as 3500, while speed 42 reads unchanged.
		assertEquals(3500f, m.rpm, 0);
		assertEquals(3000f, m.RpmThr, 0);
		assertEquals(42f, m.speed, 0);
		assertEquals(20f, m.SpeedThr, 0);
		// Throttle 128 of 255 is about 50.2 and reads as exactly 50; 51 of 255 reads as 20.
		assertEquals(50f, m.tps, 0);
		assertEquals(20f, m.TpsThr, 0);
		// The last two data bytes, 0x34 then 0x12, are read low byte first as 0x1234.
		assertEquals(0x1234, m.obdxId);
		assertTrue(evc._isfirstmonitor());
		assertTrue(evc._getnewmodeavailable());

		byte[] bad = monitorFrame();
		// Index 10 holds the rpm byte 35; changing it without updating the sum makes the frame
		// fail its check.
		bad[10] = 50;
		evc._newrxdata(bad);
		// This frame has a correct sum but is 19 bytes, one short of a monitor frame's 20, so it
		// is dropped too; rpm still at 3500 shows neither frame was taken.
		evc._newrxdata(Arrays.copyOf(frame(6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 60, 30, 42, 20, 128, 51, 7, 0x34), 19));
		assertEquals(3500f, evc._getmonitordata().rpm, 0);
	}

	@Test
	public void unansweredRequestIsSentTwiceThenGivesUp() throws Exception {
		// With no reply at all, 200 steps outlast every retry.
		steps(200);
		ArrayList<byte[]> out = sent();
		assertEquals(2, out.size());
		assertArrayEquals(out.get(0), out.get(1));
		assertTrue(evc._iswaitingfordisconnect());
	}

	@Test
	public void aWriteAnsweredAfterATimeoutLeavesTheNextRequestItsRetry() throws Exception {
		answerPing();
		evc._setrpmthr(3200);
		evc._settpsthr(60);
		steps(60);
		assertEquals(2, sent().size());
		// The reply to the tps write (60 % sent as 153) arrives only after two sends have already
		// timed out.
		evc._newrxdata(frame(66, 0, 10, 0, 153));
		steps(3);
		assertArrayEquals(frame(78, 0, 0, 0, 0), sent().get(0));
		steps(60);
		assertFalse(evc._iswaitingfordisconnect());
		// After another 60 unanswered steps, the update is sent again and the driver is not
		// waiting to disconnect, so the earlier timeout did not use up this request's retry.
		assertArrayEquals(frame(78, 0, 0, 0, 0), sent().get(0));
	}

	@Test
	public void setupWritesGoOutInOrderFollowedByOneUpdate() throws Exception {
		answerPing();
		evc._setrpmthr(3200);
		evc._settpsthr(60);
		steps(3);
		// 3200 rpm goes out as 32 and 60 % tps as 153 (60·255/100), each in its own frame; the
		// next frame is sent only after the previous one is echoed back.
		assertArrayEquals(frame(66, 0, 8, 0, 32), sent().get(0));
		evc._newrxdata(frame(66, 0, 8, 0, 32));
		steps(3);
		assertArrayEquals(frame(66, 0, 10, 0, 153), sent().get(0));
		evc._newrxdata(frame(66, 0, 10, 0, 153));
		steps(3);
		// Once both thresholds are written, a single update request follows.
		assertArrayEquals(frame(78, 0, 0, 0, 0), sent().get(0));
		evc._newrxdata(frame(78, 0, 0, 0, 0));
		steps(5);
		assertTrue(sent().isEmpty());
		assertTrue(evc._getupdatedthr());
		assertFalse(evc._getupdatedselector());
	}

	@Test
	public void queuesKeepOrderAndDropWhatDoesNotFit() throws Exception {
		devicecom com = new devicecom();
		com._initialize(ba);
		com._puttxdata(new byte[0]);
		com._puttxdata(new byte[73]);
		for (int i = 1; i <= 17; i++)
			com._puttxdata(new byte[] {(byte) i, 0, 0, 0, 0, (byte) i});
		// The empty array and the 73-byte array are not queued, and of the 17 six-byte requests
		// only 16 fit, so the 17th is dropped.
		assertEquals(16, com._gettxdatasize());
		for (int i = 1; i <= 16; i++) {
			Common.ResumableSubWrapper w = com._gettxdata();
			idle();
			assertEquals(i, ((byte[]) w.getObject().returnValue)[0]);
		}
		Common.ResumableSubWrapper w = com._gettxdata();
		idle();
		// Reading an empty queue gives a zero-length array, not null.
		assertEquals(0, ((byte[]) w.getObject().returnValue).length);

		// A negative first argument is refused, so no new setup is flagged.
		com._addsetuptowrite(-1, 5, 0);
		assertFalse(com._isnewsetuptowrite());
		// checksums wrap modulo 256: 211 + 44 + 1 = 256
		assertArrayEquals(new byte[] {(byte) 211, 0, 0, 44, 1, 0}, com._obdxpairmsg(300));
	}
}
