package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.Api;

import dalvato.ServiceClientBuilder;

/** Stand-in for Play services' Common API descriptor, whose clients ServiceClientBuilder builds. */
public final class Common {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Common.API", new ServiceClientBuilder());
}
