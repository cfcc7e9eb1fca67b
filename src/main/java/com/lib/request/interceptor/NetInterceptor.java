package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class NetInterceptor implements Interceptor {
    public final Context context;
    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder builder = originRequest.newBuilder();
        // header replaces any value already present for the header.
        builder.header("platform", "android");
        String deviceModel = Build.MODEL;
        builder.header("device_model", deviceModel);
        Request request = builder.build();
        Response originResponse = chain.proceed(request);
        // Connectivity is checked after the call completes, so it reflects the state when the
        // response arrived; a null NetworkInfo counts as no network.
        NetworkInfo activeNetInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            Response.Builder builder1 = originResponse.newBuilder();
            builder1.removeHeader("Pragma");
            // max-age=0 makes a stored copy stale at once, so under HTTP caching rules it must be
            // revalidated before reuse.
            String cacheControl = "public,max-age=0";
            builder1.header("Cache-Control", cacheControl);
            originResponse = builder1.build();
        }
        return originResponse;
    }
}
