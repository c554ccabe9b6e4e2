package com.google.android.gms.common.internal.service;

/** Stand-in for the Common service interface: the call answers through its callback. */
public interface zal {
    void zae(zaa callback);
}
