/*
 * Runs one service call: the client is cast to zah, its service to zal, and zae receives a
 * StatusResultCallback that completes this method with the returned status.
 */
package dalvato;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

public final class ServiceCallMethod extends StatusApiMethod {
  public ServiceCallMethod(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zal) ((zah) anyClient).getService()).zae(new StatusResultCallback(this));
  }
}
