/*
 * Keeps only the telemetry options it is built with and ignores every other argument.
 */
package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/** Stand-in for the telemetry logging client; it keeps the options it was built with. */
public class zap implements Api.Client {
    public final TelemetryLoggingOptions options;

    public zap(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        this.options = options;
    }
}
