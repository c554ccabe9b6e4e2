package com.google.android.gms.common.api.internal;

/** Stand-in for Play services' connection failure listener; no callback is made here. */
public interface OnConnectionFailedListener {
}
