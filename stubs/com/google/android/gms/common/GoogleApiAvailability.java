package com.google.android.gms.common;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' availability check. The stand-in device has the services it
 * needs, so making them available completes at once.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return new Task<>(null, null);
    }
}
