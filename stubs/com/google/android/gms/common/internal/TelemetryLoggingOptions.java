package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

/** Stand-in for Play services' telemetry logging options, handed to the telemetry client. */
public final class TelemetryLoggingOptions implements Api.ApiOptions {
}
