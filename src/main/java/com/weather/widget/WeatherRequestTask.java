package com.weather.widget;

import android.os.AsyncTask;

import com.jallevia.widget.SamsungWeatherClockView;

import java.lang.ref.WeakReference;

/**
 * Fetches the weather for one query in the background and hands the raw answer to the clock that
 * asked (asyncRequestSuccess with requestCode), or the failure (asyncRequestError). The clock is
 * held weakly so a pending request does not keep it alive.
 */
public final class WeatherRequestTask extends AsyncTask<String, Void, String> {
    public WeakReference<SamsungWeatherClockView> viewReference;
    public int requestCode;
    private Exception error;

    @Override
    protected String doInBackground(String... queries) {
        try {
            // requestWeather returns null instead of throwing, so most failures arrive with error
            // unset.
            return WidgetWeatherActivity.requestWeather(queries[0]);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        SamsungWeatherClockView view = viewReference != null ? viewReference.get() : null;
        // The clock was collected, so the answer is dropped.
        if (view == null) return;
        if (result != null) {
            view.asyncRequestSuccess(result, requestCode);
        } else {
            // A null answer with no caught exception gets a generic one, so the listener is never
            // handed null.
            view.asyncRequestError(error != null ? error : new Exception("No weather answer"));
        }
    }
}
