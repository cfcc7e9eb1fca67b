/*
 * Post-processes successful responses that carry a body with a content type. For a URL not ending
 * in ".arar", a "text" body is read in full and handed to TestSecConverter.decrypt. It is then
 * replaced by the result, or by the same bytes when decrypt returns null, and other media types
 * pass through unchanged. For ".arar" URLs the first 10 body bytes are bit-inverted and attached
 * as a "zip_password" response header. Error responses, null bodies and bodies without a content
 * type are returned as received.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DecryptInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        Response originResponse = chain.proceed(originRequest);
        // Non-2xx responses skip all processing, so their bodies are never read here.
        if (originResponse.isSuccessful()) {
            ResponseBody responseBody = originResponse.body();
            if (responseBody != null) {
                try {
                    BufferedSource source = responseBody.source();
                    MediaType mediaType = responseBody.contentType();
                    if (mediaType != null) {
                        HttpUrl url = originRequest.url();
                        URL requestUrl;
                        try {
                            requestUrl = new URL(url.toString());
                        } catch (MalformedURLException e) {
                            // This RuntimeException is caught by the outer catch, so the caller
                            // gets an IOException.
                            throw new RuntimeException(e);
                        }
                        // The test runs on the whole URL string, so a query string after ".arar"
                        // sends the request down the text path instead.
                        if (!requestUrl.toString().endsWith(".arar")) {
                            if (TextUtils.equals("text", mediaType.type())) {
                                // Asks the source to buffer the entire body before readByteArray,
                                // so a large text response is held fully in memory.
                                source.request(Long.MAX_VALUE);
                                byte[] bytes = source.readByteArray();
                                byte[] result = TestSecConverter.decrypt(bytes);
                                // A new body is built in both branches because readByteArray has
                                // drained the original source; passing the old body on would leave
                                // nothing to read.
                                if (result != null) {
                                    ResponseBody newResponseBody = ResponseBody.create(mediaType, result);
                                    Response.Builder builder = originResponse.newBuilder();
                                    builder.body(newResponseBody);
                                    originResponse = builder.build();
                                } else {
                                    ResponseBody newResponseBody = ResponseBody.create(mediaType, bytes);
                                    Response.Builder builder = originResponse.newBuilder();
                                    builder.body(newResponseBody);
                                    originResponse = builder.build();
                                }
                            }
                        } else {
                            // an .arar body starts with the zip password, stored bitwise inverted
                            source.request(8192);
                            InputStream inputStream = source.inputStream();
                            byte[] header = new byte[10];
                            // These bytes are consumed from the body's own source and the body is
                            // kept, so a later reader of the response starts right after the
                            // password bytes.
                            inputStream.read(header);
                            for(int i = 0; i < header.length; ++i)
                                header[i] ^= 255;
                            // Decoded with the platform default charset.
                            String password = new String(header);
                            Response.Builder builder = originResponse.newBuilder();
                            builder.addHeader("zip_password", password);
                            originResponse = builder.build();
                        }
                    }
                } catch (Exception e){
                    // on failure the body may already be consumed, so the error is passed on
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
        }
        return originResponse;
    }
}
