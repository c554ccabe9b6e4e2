/*
 * Builds the client for an API that takes no options: buildClient returns a new zah made from the
 * context, looper, client settings and both connection callbacks, and leaves apiOptions unused.
 * Each call creates a new client object.
 */
package dalvato;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.service.zah;

public final class ServiceClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
	@Override
	public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings settings, final Api.ApiOptions.NoOptions apiOptions, final GoogleApiClient.ConnectionCallbacks connectionCallbacks, final GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
		return new zah(context, looper, settings, connectionCallbacks, connectionFailedListener);
	}
}
