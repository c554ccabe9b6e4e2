package com.google.android.gms.common.api.internal;

/** Stand-in for Play services' connection callbacks; no callback is made here. */
public interface ConnectionCallbacks {
}
