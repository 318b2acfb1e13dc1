/*
 * Drives the control page through a fresh connected process per test and checks both directions of
 * the link: taps on the mode hexagons must change the unit's mode, and a mode set on the unit must
 * become the checked button. Each test uses run() to let a change cross the link before asserting.
 * Auto mode and the rpm gauge depend on the auto-mode setting image, which a click toggles.
 */
package com.jalnelia.evcsport;

import static com.jalnelia.evcsport.TestHost.run;
import static com.jalnelia.evcsport.TestHost.tap;
import static com.jalnelia.evcsport.TestHost.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The control page, connected to the stand-in unit through main: mode buttons and rpm gauge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlPageTest {
	private main m;

	/** Taps the centre of a hexagon: 0 Open, 1 Stock, 2 Auto, placed as the widget lays them out. */
	private void tapButton(int button) {
		View p = m._pnlevccontrol.getObject();
		float w = m._pnlevccontrol.getWidth(), h = m._pnlevccontrol.getHeight();
		// The hexagon height is 4/7 of the panel and its width √3/2 of that; for a 700 px panel,
		// hexH is 400 and hexW about 346.4.
		float hexH = h * 4 / 7, hexW = (float) (hexH * Math.sqrt(3) / 2);
		// Open sits left of centre and Stock right of centre by hexW/2·11/12, about 158.8 px in
		// that example; Auto is on the centre line.
		float x = w / 2 + (button == 2 ? 0 : button == 0 ? -1 : 1) * hexW / 2 * 11 / 12;
		// Auto's centre is hexH/2·13/12 below the top, 216.7 px in the example; Open and Stock are
		// the same distance up from the bottom.
		float y = button == 2 ? hexH / 2 * 13 / 12 : h - hexH / 2 * 13 / 12;
		tap(p, x, y);
		// Half a second lets the write reach the unit and its reply update the widget.
		run(500);
	}

	@Test
	public void openAndStockTapsReachTheUnitAndTheWidgetFollowsTheUnit() {
		m = TestHost.startMainConnected();
		tapButton(0);
		assertEquals(appglobals._modeid.OPEN, unit().mode);
		assertTrue(m._evccontrol._btnopen.checked);
		tapButton(1);
		assertEquals(appglobals._modeid.STOCK, unit().mode);
		assertTrue(m._evccontrol._btnstock.checked);
		assertFalse(m._evccontrol._btnopen.checked);
		// Setting the unit's mode directly, with no tap, checks that the widget takes its state
		// from what the unit reports.
		unit().mode = appglobals._modeid.OPEN;
		run(300);
		assertTrue(m._evccontrol._btnopen.checked);
	}

	@Test
	public void autoIsIgnoredUntilAutoModeIsOn() {
		m = TestHost.startMainConnected();
		// With the auto-mode setting off, the Auto tap sends nothing, so the unit keeps Stock.
		tapButton(2);
		assertEquals(appglobals._modeid.STOCK, unit().mode);
		m._imgautomodesetting.getObject().performClick();
		tapButton(2);
		assertEquals(appglobals._modeid.AUTO, unit().mode);
		assertTrue(m._evccontrol._btnauto.checked);
	}

	@Test
	public void theGaugeLightsMoreSegmentsForHigherRpmOnlyInAutoMode() {
		m = TestHost.startMainConnected();
		m._imgautomodesetting.getObject().performClick();
		unit().rpm = 3000;
		run(2000);
		int low = m._evcgauge._prevpos;
		unit().rpm = 8000;
		run(2000);
		int high = m._evcgauge._prevpos;
		assertTrue(low + " < " + high, low > 0 && high > low);
		m._imgautomodesetting.getObject().performClick();
		run(2000);
		// Turning the setting off again brings _prevpos back to 0 even though rpm stays at 8000.
		assertEquals(0, m._evcgauge._prevpos);
	}
}
