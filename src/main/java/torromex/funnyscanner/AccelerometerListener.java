/*
 * Callback pair that ultrasound implements and registers through
 * AccelerometerManager.startListening.
 */
package torromex.funnyscanner;

public interface AccelerometerListener 
{ 
	public void onAccelerationChanged(float x, float y, float z); 
	public void onShake(float force); 	
}
