/*
 * Shows the FAQ page in a WebView that fills the screen. The address goes through
 * ServerSetting.resolve before loading, and page events go to FeedbackFaqWebViewClient.
 * progressDialog is only dismissed in onDestroy, and only if something has shown it.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.feedback.FeedbackFaqWebViewClient;
import app.util3.ServerSetting;

/** The feedback FAQ page, from the network, or from the web cache when offline. */
public class FeedbackFAQActivity extends AppCompatActivity {
    /**
     * Not final, and resolved again at each onCreate, so a change applies to the next opening of
     * the page.
     */
    public static String FAQ_URL = "https://api.example/feedback/faq.html";

    public ProgressDialog progressDialog;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // LOAD_DEFAULT lets the WebView serve cached copies by the usual HTTP caching rules.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new FeedbackFaqWebViewClient(this));
        webView.loadUrl(ServerSetting.resolve(FAQ_URL));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so that it does not outlive the
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
