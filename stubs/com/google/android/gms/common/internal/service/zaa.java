package com.google.android.gms.common.internal.service;

/** Stand-in for the Common service's callback, which receives a status code. */
public abstract class zaa {
    public abstract void zab(int statusCode);
}
