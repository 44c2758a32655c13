/*
 * Listens to the device accelerometer through one anonymous listener kept in static state, and
 * forwards each reading and any shake to a single AccelerometerListener. isSupported looks up and
 * caches the SensorManager. startListening and stopListening use that cached manager, so
 * isSupported has to run first. A shake is a jump in x+y+z between consecutive readings, spaced at
 * least SHAKE_NANOS apart.
 */
package torromex.funnyscanner;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Passes accelerometer readings, and shakes at most once per SHAKE_NANOS, to one listener.
 */
public class AccelerometerManager {
	/**
	 * Minimum change of x+y+z between two consecutive readings that counts as a shake.
	 */
	private static final float SHAKE_FORCE = 15f;
	/**
	 * Half a second, in nanoseconds, to match SensorEvent.timestamp.
	 */
	private static final long SHAKE_NANOS = 500000000L;
	private static SensorManager sensorManager;
	private static SensorEventListener sensorEventListener;
	private static boolean running;

	public static boolean isSupported() {
		// Also caches the manager that startListening and stopListening rely on.
		sensorManager = (SensorManager) ultrasound.getContext().getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean isListening() {
		return running;
	}

	public static void startListening(final AccelerometerListener listener) {
		// Unregisters any earlier listener, so only one is ever registered.
		stopListening();
		sensorEventListener = new SensorEventListener() {
			// NaN makes the first reading's force NaN, and NaN > SHAKE_FORCE is false, so the
			// first reading never shakes.
			private float last = Float.NaN;
			private long lastShake;

			public void onSensorChanged(SensorEvent event) {
				float x = event.values[0], y = event.values[1], z = event.values[2];
				// For example, sums of 10 then 30 give a force of 20, which is above 15.
				float force = Math.abs(x + y + z - last);
				last = x + y + z;
				if (force > SHAKE_FORCE && event.timestamp - lastShake > SHAKE_NANOS) {
					lastShake = event.timestamp;
					listener.onShake(force);
				}
				listener.onAccelerationChanged(x, y, z);
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// registerListener returns false when registration fails, and then isListening reports
		// false.
		running = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		running = false;
		if (sensorEventListener != null) {
			sensorManager.unregisterListener(sensorEventListener);
			sensorEventListener = null;
		}
	}
}
