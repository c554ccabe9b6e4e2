/*
 * Checks that the primary and secondary motion listeners each forward only events from the sensor
 * they were built with to onMotionData, tagged with the id given to GameControllerListener. calls
 * records each forwarded event as id, type, timestamp and the three values.
 */
package platform;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import com.google.android.games.paddleboat.GameControllerListener;
import com.google.android.games.paddleboat.GameControllerManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MotionListenerTest {
  final List<String> calls = new ArrayList<>();
  /**
   * The manager is overridden to record calls, and 7 is the id expected as the first field.
   */
  final GameControllerListener controller = new GameControllerListener(new GameControllerManager() {
    @Override public void onMotionData(int id, int type, long time, float x, float y, float z) {
      calls.add(id + " " + type + " " + time + " " + x + " " + y + " " + z);
    }
  }, 7);
  final Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
  final Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);

  void send(SensorEventListener listener, Sensor sensor) {
    // Every event has values 1, 2, 3 and timestamp 99, so only the sensor differs between sends.
    SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[] {1f, 2f, 3f}).setTimestamp(99L).build();
    listener.onSensorChanged(event);
  }

  @Test
  public void eachListenerForwardsOnlyItsOwnSensor() {
    send(new PrimaryMotionListener(controller, accel), accel);
    send(new PrimaryMotionListener(controller, accel), gyro);
    send(new SecondaryMotionListener(controller, gyro), gyro);
    send(new SecondaryMotionListener(controller, gyro), accel);
    // Of four sends, only the matched pairs forward: the accelerometer one with type 0 and the
    // gyroscope one with type 1.
    assertEquals(List.of("7 0 99 1.0 2.0 3.0", "7 1 99 1.0 2.0 3.0"), calls);
  }
}
