/*
 * Checks client builders from the Play services common API. A service call run on a connected
 * client ends with the status the service reports. A call given a failed result ends with that
 * status. The telemetry builder's client keeps the options object it was built with.
 */
package dalvato;

import static org.junit.Assert.*;

import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.Common;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonApiTest {
  @Test
  public void serviceCallEndsWithTheServiceStatusOrTheFailedOne() {
    zah client = (zah) Common.API.getClientBuilder().buildClient(RuntimeEnvironment.getApplication(),
        Looper.getMainLooper(), new ClientSettings(), null,
        (GoogleApiClient.ConnectionCallbacks) null, (GoogleApiClient.OnConnectionFailedListener) null);
    // The lambda answers the service call by passing 7 to callback.zab, and await is expected to
    // return a Status with that code.
    client.connect(callback -> callback.zab(7));
    ServiceCallMethod call = new ServiceCallMethod(null);
    call.run(client);
    assertEquals(7, ((Status) call.await()).getStatusCode());

    ServiceCallMethod failed = new ServiceCallMethod(null);
    // The call is never run, so setFailedResult alone completes it, and await returns status 13
    // instead of blocking.
    failed.setFailedResult(new Status(13));
    assertEquals(13, ((Status) failed.await()).getStatusCode());
  }

  @Test
  public void telemetryClientKeepsItsOptions() {
    TelemetryLoggingOptions options = new TelemetryLoggingOptions();
    zap client = (zap) new TelemetryClientBuilder().buildClient(RuntimeEnvironment.getApplication(),
        Looper.getMainLooper(), new ClientSettings(), options, (ConnectionCallbacks) null, (OnConnectionFailedListener) null);
    // assertSame checks identity: the client must hold the same options instance, not a copy.
    assertSame(options, client.options);
  }
}
