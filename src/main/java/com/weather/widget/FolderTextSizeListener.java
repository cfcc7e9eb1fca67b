package com.weather.widget;

/** Answers of an asynchronous weather request: the raw result text for request, or the error. */
public interface FolderTextSizeListener {
    /**
     * request is the WeatherRequestTask's requestCode, so one listener can tell its requests
     * apart.
     */
    void asyncRequestSuccess(String result, int request);

    void asyncRequestError(Exception error);
}
