/*
 * Looks up the device advertising id on a background thread and passes it to a listener. The
 * constructor starts a single-thread executor that runs deliverResult once. That calls
 * getAdvertiseId, which binds to the Google Play services identifier service, waits for the binder
 * from the BinderConnection queue, makes one transaction and unbinds. The listener is called on
 * that executor thread and gets an empty string when binding, waiting or the transaction fails.
 */
package com.cocos.afsdk;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import connection.BinderConnection;

public class GID {
    private final Context context;

    public GID(Context context, final OnResultListener listener) {
        // Binding uses the application context, which lasts as long as the process rather than one
        // activity.
        this.context = context.getApplicationContext();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> deliverResult(listener));
        // shutdown still runs the queued task, then lets the thread end.
        executor.shutdown();
    }

    private void deliverResult(final OnResultListener listener) {
        listener.onResult(getAdvertiseId());
    }

    // Queries the advertising id directly from the Google Play services binder.
    private String getAdvertiseId() {
        Intent avertiseIdIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        avertiseIdIntent.setPackage("com.google.android.gms");
        BinderConnection connection = new BinderConnection();
        boolean isBind = context.bindService(avertiseIdIntent, connection, Context.BIND_AUTO_CREATE);
        if (isBind) {
            try {
                // take blocks until the connection supplies a binder; an interrupt during the wait
                // leads to the empty-string return below.
                IBinder binder = connection.binders.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The first call transaction reads the id; the token must match the service
                    // interface.
                    binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException rethrows any error the service wrote into the reply, so a
                    // failed call is caught and returns an empty string.
                    reply.readException();
                    String temp = reply.readString();
                    result = (temp != null) ? temp : "";
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return result;
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            } finally {
                // Unbinding runs whether the id was read or the wait was interrupted.
                context.unbindService(connection);
            }
        }
        return "";
    }

    public interface OnResultListener {
        void onResult(String str);
    }
}
