/*
 * Forwards readings from one sensor to the listener's game controller manager, tagged with the
 * listener's input device id. onSensorChanged passes on only events from the sensor given at
 * construction and drops every event when that sensor is null. It sends the event timestamp and
 * the first three values, so the sensor must supply at least three.
 */
package platform;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.google.android.games.paddleboat.GameControllerListener;

public final class PrimaryMotionListener implements SensorEventListener {
  public final GameControllerListener listener;
  public final Sensor sensor;

  public PrimaryMotionListener(GameControllerListener listener, Sensor sensor) {
    this.listener = listener;
    this.sensor = sensor;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Do nothing.
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    if (sensor != null) {
      synchronized (sensor) {
        if (event.sensor == sensor) {
          // Motion type 0 is reported for this listener's sensor.
          listener.gameControllerManager.onMotionData(listener.inputDeviceId,
              0, event.timestamp, event.values[0],
              event.values[1], event.values[2]);
        }
      }
    }
  }
}
