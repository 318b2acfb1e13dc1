/*
 * Boots the app once as Android would and saves a picture of the first screen; nothing is
 * asserted. Permission and Bluetooth are set before main is built. Next, the services main asked
 * to start are created by hand. The looper then runs for 3 s so scanning and drawing happen, and
 * finally the decor view is drawn to a PNG.
 */
package com.jalnelia.evcsport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host would (run: mvn -B test -Dtest=StartApp): grants the location
 * permission, switches Bluetooth on, builds main and the service main asks for, runs the main
 * looper, prints the app's log and writes target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		// Sends log lines to standard output so the app's log appears in the build output.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// Running 100 ms of the looper lets main issue its service start before the loop below
		// looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent service;
		// Robolectric records startService intents without creating the service, so each recorded
		// intent is built and started here until none remain.
		while ((service = shadowOf(app).getNextStartedService()) != null)
			Robolectric.buildService(bleservice.class, service).create().startCommand(0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screenshot(activity.getWindow().getDecorView(), "target/start-main.png");
	}

	static void screenshot(View root, String file) throws Exception {
		// The bitmap takes the decor view's laid-out size, which the screen qualifiers in @Config
		// provide.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
