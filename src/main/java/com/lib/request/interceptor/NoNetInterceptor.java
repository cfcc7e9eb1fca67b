/*
 * Passes requests through unchanged while an active network is connected. Otherwise it forces the
 * request to be answered from the cache and rewrites the response's caching headers. The Context
 * is used only to reach the ConnectivityManager on each call.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class NoNetInterceptor implements Interceptor {

    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Request originRequest = chain.request();
        // A null ConnectivityManager, a null NetworkInfo or a network that is not connected all
        // fall through to the cache-only path.
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                //network available, return original request
                return chain.proceed(originRequest);
            }
        }
        // no network: answer from the cache
        Request.Builder builder = originRequest.newBuilder();
        // FORCE_CACHE asks OkHttp for only-if-cached with a very large max-stale; when nothing is
        // cached, OkHttp answers 504 instead of going to the network.
        String cacheControl = CacheControl.FORCE_CACHE.toString();
        if (cacheControl.isEmpty()) {
            builder.removeHeader("Cache-Control");
        } else {
            builder.header("Cache-Control", cacheControl);
        }
        Request request = builder.build();
        Response originResponse = chain.proceed(request);
        Response.Builder builder1 = originResponse.newBuilder();
        // The same directives are written onto the response, with max-stale counted in seconds.
        String cacheControl1 = "public, only-if-cached, max-stale=" + 2592000;
        builder1.header("Cache-Control", cacheControl1);
        builder1.removeHeader("Pragma");
        Response result = builder1.build();
        return result;
    }
}
