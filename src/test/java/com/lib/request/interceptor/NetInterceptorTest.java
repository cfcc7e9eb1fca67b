package com.lib.request.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue requests carry the device headers, and online answers are cached as fresh. */
@RunWith(RobolectricTestRunner.class)
public class NetInterceptorTest {
    @Test
    public void tagsRequestAndRewritesCacheHeadersWhenOnline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetInterceptor(context))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").header("Pragma", "no-cache")
                            .header("Cache-Control", "no-store")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();

        Response response = client.newCall(new Request.Builder().url("http://localhost/theme").build()).execute();

        assertEquals("android", sent.get().header("platform"));
        assertEquals(Build.MODEL, sent.get().header("device_model"));
        assertEquals("public,max-age=0", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
    }
}
