package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import httpchain.RealInterceptorChain;

import httpclient.Chain;
import httpclient.Interceptor;
import httpclient.Request;
import httpclient.RequestBuilder;
import httpclient.Response;
import httpclient.ResponseBuilder;

import java.io.IOException;

/**
 * Tags each request with platform and device model headers. When a network is available it
 * rewrites the response cache headers.
 */
public class NetInterceptor implements Interceptor {
    public final Context context;
    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain)chain;
        Request originRequest = realChain.request;
        RequestBuilder builder = new RequestBuilder(originRequest);
        // set replaces any value already present for the header.
        builder.headers.set("platform", "android");
        String deviceModel = Build.MODEL;
        builder.headers.set("device_model", deviceModel);
        Request request = builder.build();
        Response originResponse = realChain.proceed(request);
        // Connectivity is checked after the response arrives, so this only affects how the
        // response is cached.
        NetworkInfo activeNetInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            ResponseBuilder builder1 = new ResponseBuilder(originResponse);
            builder1.headers.removeAll("Pragma");
            String cacheControl = "public,max-age=0";
            builder1.headers.set("Cache-Control", cacheControl);
            originResponse = builder1.build();
        }
        return originResponse;
    }
}
