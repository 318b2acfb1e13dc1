/*
 * Exercises the threshold, OBDX pairing and settings widgets against a connected unit. Taps go to
 * rectangles that the widgets expose, and each test checks both what the unit stored and what the
 * widget reads back. The last test ends the process and starts a new one to show that the toggles
 * persist and that auto-connect links with no tap.
 */
package com.jalnelia.evcsport;

import static com.jalnelia.evcsport.TestHost.run;
import static com.jalnelia.evcsport.TestHost.tap;
import static com.jalnelia.evcsport.TestHost.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import anywheresoftware.b4a.objects.B4XCanvas;

/** The settings and about pages, connected to the stand-in unit through main. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPageTest {
	private main m;

	private static void tapRect(anywheresoftware.b4a.objects.PanelWrapper panel, B4XCanvas.B4XRect r) {
		// Taps the rectangle's centre, then waits half a second for any write and its reply.
		tap(panel.getObject(), r.getCenterX(), r.getTop() + r.getHeight() / 2);
		run(500);
	}

	@Test
	public void thresholdStepsAndSelectorReachTheUnitAndAreReadBack() throws Exception {
		m = TestHost.startMainListing();
		// This is set before connecting so that the first read-back shows it: 45 on the unit reads
		// as 4500 rpm.
		unit().rpmThr = 45;
		m._clvble._getpanel(0).getObject().performClick();
		run(2500);
		assertEquals(4500, m._thrcontrol._getrpmthr());
		tapRect(m._pnlobdthr, m._thrcontrol._rinc);
		tapRect(m._pnlobdthr, m._thrcontrol._rinc);
		// The increments change only the widget; the unit keeps 45 until Set is tapped, then holds
		// 47, which reads back as 4700.
		assertEquals(45, unit().rpmThr);
		tapRect(m._pnlobdthr, m._thrcontrol._rset);
		assertEquals(47, unit().rpmThr);
		assertEquals(4700, m._thrcontrol._getrpmthr());
		// Change moves the selector to 1, both on the unit and in the widget.
		tapRect(m._pnlobdthr, m._thrcontrol._rchange);
		assertEquals(1, unit().selector);
		assertEquals(1, m._thrcontrol._getthrselector());
	}

	@Test
	public void pairingPicksAnIdFromTheUnitsListAndInfoShows() throws Exception {
		m = TestHost.startMainConnected();
		// The info list from the ping is shown joined by one space.
		assertEquals("PBT1 EVC.23.1A", m._lblevcfwver.getText());
		assertEquals(0x1234, m._obdxpair._id);
		tapRect(m._pnlobdxpair, m._obdxpair._rchange);
		assertTrue(m._dialog._getvisible());
		// The dialog lists the ids the unit offers; clicking the one showing 3456 pairs to 0x3456.
		TestHost.click(m.getWindow().getDecorView(), "3456");
		run(1000);
		assertEquals(0x3456, unit().obdxId);
		assertEquals(0x3456, m._obdxpair._id);
		m._btnpageabout.getObject().performClick();
		assertEquals(View.VISIBLE, m._pnlabout.getObject().getVisibility());
	}

	@Test
	public void togglesAreKeptAcrossStartsAndAct() throws Exception {
		m = TestHost.startMainConnected();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// In a new process a decrement tap vibrates; the check runs at once, with no run(), while
		// the vibration is still going.
		tap(m._pnlobdthr.getObject(), m._thrcontrol._rdec.getCenterX(), m._thrcontrol._rdec.getTop() + 5);
		assertTrue(shadowOf(vibrator).isVibrating());
		m._imgvibratesetting.getObject().performClick();
		m._imgscreensaversetting.getObject().performClick();
		m._imgautoconnectsetting.getObject().performClick();
		m._imgecuenabledsetting.getObject().performClick();
		// After the toggles, a wake lock is held.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(m._evccontrol._ecuenabled);

		// the process ends and starts again: the unit is connected to without a tap
		TestHost.endProcess();
		// The new process reads the toggles back: vibration, screen saver and ECU stay off, and
		// the unit connects within 2.5 s with no tap.
		m = TestHost.startMainListing();
		run(2500);
		assertFalse(main._vibrateenabled);
		assertFalse(main._screensaverenabled);
		assertFalse(m._evccontrol._ecuenabled);
		assertTrue(main._isbleconnected);
		tap(m._pnlobdthr.getObject(), m._thrcontrol._rdec.getCenterX(), m._thrcontrol._rdec.getTop() + 5);
		// The same tap as before now gives no vibration.
		assertFalse(shadowOf(vibrator).isVibrating());
	}
}
