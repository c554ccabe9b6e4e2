/*
 * Checks under Robolectric that the LightsBuilders and PlatformApiHelper wrappers give the same
 * objects as the Android APIs they wrap: light states and a lights request, a one-shot vibration,
 * notification group-alert and colorized flags, and job work enqueued on the JobScheduler.
 */
package platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsRequest;
import android.os.VibrationEffect;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
  @Test
  public void buildsLightStateAndRequest() {
    // The platform builder keeps only the last of colour / player id, so one builder each.
    LightState.Builder colorBuilder = LightsBuilders.newLightStateBuilder();
    LightsBuilders.setLightColor(colorBuilder, 0xFF00FF00);
    assertEquals(0xFF00FF00, colorBuilder.build().getColor());
    LightState.Builder stateBuilder = LightsBuilders.newLightStateBuilder();
    LightsBuilders.setLightPlayerId(stateBuilder, 3);
    LightState state = stateBuilder.build();
    assertEquals(3, state.getPlayerId());

    // The request must map exactly this one light to the state built above, so the map equality
    // catches a dropped or extra entry.
    Light light = new Light(5, 0, Light.LIGHT_TYPE_PLAYER_ID);
    LightsRequest.Builder requestBuilder = LightsBuilders.newLightsRequestBuilder();
    LightsBuilders.addLightState(requestBuilder, light, state);
    assertEquals(Map.of(light, state), requestBuilder.build().getLightsAndStates());
  }

  @Test
  public void buildsVibrationNotificationAndJobWork() {
    // The helper takes amplitude first and duration second, 100 then 300 ms, while the platform's
    // createOneShot takes duration first, as the equality check below shows.
    VibrationEffect effect = PlatformApiHelper.createOneShotVibration(100, 300L);
    assertEquals(300L, effect.getDuration());
    assertEquals(VibrationEffect.createOneShot(300L, 100), effect);

    Context ctx = RuntimeEnvironment.getApplication();
    Notification.Builder builder = PlatformApiHelper.newNotificationBuilder(ctx, "channel");
    PlatformApiHelper.setNotificationGroupAlert(builder, Notification.GROUP_ALERT_SUMMARY);
    PlatformApiHelper.setNotificationColorized(builder, true);
    Notification notification = builder.build();
    assertEquals(Notification.GROUP_ALERT_SUMMARY, notification.getGroupAlertBehavior());
    // Colorized is stored as the EXTRA_COLORIZED boolean in the notification's extras, so it is
    // read back from there.
    assertTrue(notification.extras.getBoolean(Notification.EXTRA_COLORIZED));

    JobScheduler scheduler = ctx.getSystemService(JobScheduler.class);
    // JobInfo.Builder.build refuses a job with no constraints, so the zero override deadline is
    // what lets it build; id 42 is what getPendingJob looks up below.
    JobInfo job = new JobInfo.Builder(42, new ComponentName(ctx, "x.Job")).setOverrideDeadline(0).build();
    PlatformApiHelper.enqueueJobWork(scheduler, job, PlatformApiHelper.newJobWorkItem(new Intent("work")));
    // assertSame, not assertEquals: the shadow scheduler keeps the JobInfo it was given, so
    // identity proves the helper passed this job through unchanged.
    assertSame(job, shadowOf(scheduler).getPendingJob(42));
  }
}
