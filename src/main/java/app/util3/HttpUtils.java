package app.util3;

import android.os.Bundle;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the app's servers on a background thread.
 */
public final class HttpUtils {
    private static OkHttpClient client;

    /** Receives the response body, or null when the request failed. */
    public interface ResponseListener {
        void onResponse(String body);
    }

    private HttpUtils() {
    }

    public static void sendRequest(final String url, final Bundle params, final ResponseListener listener) {
        new Thread(() -> {
            String body = null;
            try {
                if (client == null) {
                    client = new OkHttpClient();
                }
                FormBody.Builder form = new FormBody.Builder();
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null) {
                        form.add(key, String.valueOf(value));
                    }
                }
                try (Response response = client.newCall(new Request.Builder().url(ServerSetting.resolve(url)).post(form.build()).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onResponse(body);
            }
        }, "http-request").start();
    }
}
