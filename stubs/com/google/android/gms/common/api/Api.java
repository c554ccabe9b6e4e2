/*
 * Pairs an API with the builder of its clients; the name is ignored here, and the GoogleApiClient
 * form of buildClient casts its callbacks to the internal form, which throws unless a subclass
 * overrides it.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/** Stand-in for Play services' Api descriptor: a name and the builder of its clients. */
public final class Api<O extends Api.ApiOptions> {
    private final AbstractClientBuilder<?, O> clientBuilder;

    public Api(String name, AbstractClientBuilder<?, O> clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public AbstractClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }

    /** A builder overrides the one buildClient form it supports. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public T buildClient(Context context, Looper looper, ClientSettings settings, O apiOptions,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            return buildClient(context, looper, settings, apiOptions,
                    (ConnectionCallbacks) connectionCallbacks, (OnConnectionFailedListener) connectionFailedListener);
        }

        public T buildClient(Context context, Looper looper, ClientSettings settings, O apiOptions,
                ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
            throw new UnsupportedOperationException("buildClient is not implemented");
        }
    }
}
