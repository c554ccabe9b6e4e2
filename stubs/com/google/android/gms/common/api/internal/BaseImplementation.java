package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the host's part of a Play services API call: it runs the call on a client, keeps
 * the result, and sets a failed one when the call can't be made.
 */
public class BaseImplementation {
    public interface ResultHolder<R> {
        void setResult(R result);
    }

    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> implements ResultHolder<R> {
        private R result;

        protected ApiMethodImpl(Api<?> api, GoogleApiClient client) {
        }

        protected abstract void doExecute(A client) throws RemoteException;

        protected abstract R createFailedResult(Status status);

        public final void run(A client) {
            try {
                doExecute(client);
            } catch (RemoteException e) {
                setFailedResult(new Status(8));
            }
        }

        @Override
        public final void setResult(R result) {
            this.result = result;
        }

        public final void setFailedResult(Status status) {
            setResult(createFailedResult(status));
        }

        public final R await() {
            // Returns at once, null before any result; the real await blocks for one.
            return result;
        }
    }
}
