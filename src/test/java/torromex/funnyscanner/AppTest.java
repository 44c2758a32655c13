/*
 * Runs the app's activities under Robolectric and checks what they show by their views. The tests
 * cover the launcher menu, the scan screen's image picking and its tilt scrolling. They also check
 * shake detection and that the accelerometer listener is removed on destroy. Sensor readings are
 * pushed through the shadow SensorManager with millisecond timestamps turned into nanoseconds.
 */
package torromex.funnyscanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private ActivityController<ultrasound> controller;
	private SensorManager sensors;
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/**
	 * Encodes the shown drawable's intrinsic size and the ImageView scroll offset as "WxH sx,sy".
	 */
	private static void assertShown(ultrasound screen, String expected) {
		ImageView iv = screen.findViewById(R.id.baby);
		Drawable shown = iv.getDrawable();
		assertEquals(expected, shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight() + " " + iv.getScrollX() + "," + iv.getScrollY());
	}

	/**
	 * Fixes z at 10 and converts millis to the nanosecond timestamps that the shake spacing
	 * compares.
	 */
	private void read(long millis, float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 10})
				.setTimestamp(millis * 1000000L).build());
	}

	@Test
	public void launcherShowsMenuAndScanOpensUltrasound() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("torromex.funnyscanner").putExtra("from", "launcher");
		ActivityController<instruction> start = Robolectric.buildActivity(instruction.class, launch).setup();
		instruction menu = start.get();
		assertEquals(launch.getComponent(), menu.getComponentName());
		assertEquals("launcher", menu.bundle.getString("from"));
		// The landscape request and the landscape configuration change still leave the activity
		// asking for portrait.
		menu.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Configuration landscape = new Configuration();
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		start.configurationChange(landscape);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());

		menu.findViewById(R.id.scan_now_button).performClick();
		// The click is checked by the intent it queued, not by running the scan activity.
		assertEquals(ultrasound.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void openShowsFatAndMenuPicksImages() {
		controller = Robolectric.buildActivity(ultrasound.class).setup();
		ultrasound screen = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		// No accelerometer is added here, so the screen is not listening.
		assertShown(screen, "360x800 180,400");
		assertFalse(AccelerometerManager.isListening());

		Menu menu = new PopupMenu(screen, null).getMenu();
		screen.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		screen.onOptionsItemSelected(menu.findItem(R.id.sexy));
		assertShown(screen, "400x600 200,300");
		screen.onOptionsItemSelected(menu.findItem(R.id.man));
		assertShown(screen, "300x500 150,250");
		screen.onOptionsItemSelected(menu.findItem(R.id.fat));
		// Returning to fat leaves the vertical scroll at 200 rather than the 400 seen on open.
		assertShown(screen, "360x800 180,200");
		// An unknown item returns false and leaves the image unchanged.
		assertFalse(screen.onOptionsItemSelected(menu.add("other")));
		assertShown(screen, "360x800 180,200");
		controller.destroy();
	}

	@Test
	public void tiltScrollsAndShakesUntilDestroyed() {
		// Only create runs first, so the accelerometer is added before start and resume.
		controller = Robolectric.buildActivity(ultrasound.class).create();
		sensors = controller.get().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(accelerometer);
		ultrasound screen = controller.start().resume().get();
		read(1000, 2, 0.5f);
		// Each reading shifts the scroll by about one pixel from its 180,400 start.
		assertShown(screen, "360x800 179,400");
		read(1100, -2, 2);
		assertShown(screen, "360x800 180,401");
		read(1200, -0.5f, -2);
		assertShown(screen, "360x800 180,400");
		controller.pause().resume();
		// A pause and resume cycle leaves exactly one registered listener.
		assertEquals(1, shadowOf(sensors).getListeners().size());

		final StringBuilder shakes = new StringBuilder();
		// Replaces the screen's listener, because startListening calls stopListening first.
		AccelerometerManager.startListening(new AccelerometerListener() {
			public void onAccelerationChanged(float x, float y, float z) {
			}

			public void onShake(float force) {
				shakes.append(force).append(' ');
			}
		});
		read(2000, 0, 0);
		read(2100, 20, 0);
		read(2200, 0, 0);
		read(2700, 20, 0);
		read(3500, 10, 0);
		// The trace gives sums of 10, 30, 10, 30 and 20. At 2000 the force is NaN, so no shake. At
		// 2100 the force is 20, so it shakes. At 2200 the force is 20, but only 100 ms have
		// passed. At 2700 the force is 20 after 600 ms, so it shakes. At 3500 the force of 10 is
		// too small.
		assertEquals("20.0 20.0 ", shakes.toString());
		controller.destroy();
		assertFalse(AccelerometerManager.isListening());
		// Destroying the activity leaves no listener registered with the sensor manager.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
