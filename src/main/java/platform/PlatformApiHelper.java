/*
 * Static wrappers around newer platform calls for notifications, sensor direct channels, job work
 * queues and one-shot vibration. Each one forwards its arguments to a single framework method, and
 * prepareNotifications does nothing.
 */
package platform;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorDirectChannel;
import android.os.VibrationEffect;

public abstract class PlatformApiHelper {
  public static void prepareNotifications() {
    // Intentionally empty.
  }

  /**
   * Reports whether the sensor can deliver events through a direct channel backed by shared
   * memory; the next method checks the hardware-buffer kind.
   */
  public static boolean isMemoryFileChannelSupported(Sensor sensor) {
    return sensor.isDirectChannelTypeSupported(SensorDirectChannel.TYPE_MEMORY_FILE);
  }

  public static boolean isHardwareBufferChannelSupported(Sensor sensor) {
    return sensor.isDirectChannelTypeSupported(SensorDirectChannel.TYPE_HARDWARE_BUFFER);
  }

  public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }

  public static void setNotificationGroupAlert(Notification.Builder notificationBuilder, int alertBehavior) {
    notificationBuilder.setGroupAlertBehavior(alertBehavior);
  }

  public static void setNotificationColorized(Notification.Builder notificationBuilder, boolean colorize) {
    notificationBuilder.setColorized(colorize);
  }

  /**
   * enqueue adds the work item to the job described by jobInfo and schedules that job if it is not
   * already pending.
   */
  public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem item) {
    jobScheduler.enqueue(jobInfo, item);
  }

  public static JobWorkItem newJobWorkItem(Intent jobIntent) {
    return new JobWorkItem(jobIntent);
  }

  /**
   * The arguments come in as amplitude then time, but createOneShot takes time first, so they are
   * swapped here. The amplitude must be 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE.
   */
  public static VibrationEffect createOneShotVibration(int amplitude, long time) {
    return VibrationEffect.createOneShot(time, amplitude);
  }
}
