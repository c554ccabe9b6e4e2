package com.google.android.gms.common.internal;

/** Stand-in for Play services' client settings; the clients here read none. */
public final class ClientSettings {
}
