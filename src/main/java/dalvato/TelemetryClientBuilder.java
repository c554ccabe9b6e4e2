/*
 * Builds the client for an API configured with TelemetryLoggingOptions. Unlike the no-options
 * builder, buildClient passes those options on: it creates a new zap from the context, looper,
 * client settings, the options and both callbacks. The callbacks use the internal
 * ConnectionCallbacks and OnConnectionFailedListener types.
 */
package dalvato;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder<Api.Client, TelemetryLoggingOptions> {
	@Override
	public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings settings, final TelemetryLoggingOptions apiOptions, final ConnectionCallbacks connectionCallbacks, final OnConnectionFailedListener connectionFailedListener) {
		return new zap(context, looper, settings, apiOptions, connectionCallbacks, connectionFailedListener);
	}
}
