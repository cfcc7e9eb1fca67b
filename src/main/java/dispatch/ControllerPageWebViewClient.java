/*
 * Connects a WebView's page events to a controller. Finished pages whose URL mentions adUnit or
 * index.html call controller.t, and mobileController.html load errors and render process loss go
 * to the listener in controller.O. Requests for mraid.js are served from a file under
 * controller.A, and URLs for which controller.h returns true go to controller.s instead of
 * loading. Each override except onRenderProcessGone logs its URL.
 */
package dispatch;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.controller.t_2;
import com.ironsource.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

public final class ControllerPageWebViewClient extends WebViewClient {

    public final t_2 controller;

    public ControllerPageWebViewClient(t_2 controller) {
        this.controller = controller;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.i("onPageFinished", url);
        // A plain substring test, so either text anywhere in the URL, even in its query, triggers
        // t.
        if (url.contains("adUnit") || url.contains("index.html")) {
            controller.t();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.i("onPageStarted", url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.i("onReceivedError", failingUrl + " " + description);
        // Only failures on the controller page reach the listener; errors on other URLs are only
        // logged.
        if (failingUrl.contains("mobileController.html")) {
            ControllerEventsListener controllerEventsListener = controller.O;
            if (controllerEventsListener != null) {
                // Example: description "net::ERR_TIMED_OUT" with code -8 gives "controller html -
                // web-view receivedError on loading - net::ERR_TIMED_OUT (errorCode: -8)".
                controllerEventsListener.onLoadError("controller html - web-view receivedError on loading" + " - " + description + " (errorCode: " + errorCode + ")");
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.e(controller.b, "Chromium process crashed - detail.didCrash(): " + detail.didCrash());
        String crashMessage;
        // didCrash distinguishes a real crash from the system killing the renderer, and the
        // listener gets a different message for each.
        if (detail.didCrash()) {
            crashMessage = "Render process was observed to crash";
        } else {
            crashMessage = "Render process was killed by the system";
        }
        ControllerEventsListener controllerEventsListener = controller.O;
        if (controllerEventsListener != null) {
            controllerEventsListener.onRenderProcessGone(crashMessage);
        }
        // Called even when no listener is set.
        controller.p();
        // the App will not be closed
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        Logger.i("shouldInterceptRequest", url);
        String mraidPort = "mraid.js";
        String fileName;

        try {
            URL u = new URL(url);
            // getFile includes the query string, so a query containing mraid.js matches as well.
            fileName = u.getFile();

            if (fileName.contains(mraidPort)) {
                // The local copy always comes from controller.A plus the file name, whatever
                // directory the request named.
                String filePath = controller.A + File.separator + mraidPort;
                File mraidFile = new File(filePath);
                try {
                    return new WebResourceResponse("text/javascript", "UTF-8", new FileInputStream(mraidFile));
                } catch (FileNotFoundException e) {

                }
            }
        } catch (MalformedURLException e) {

        }

        // A missing local file or a malformed URL falls through to here, and the WebView then
        // loads the request normally.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        t_2 webController = controller;
        Logger.i("shouldOverrideUrlLoading", url);
        try {
            // An exception from h or s is printed, and the URL then loads normally.
            if (webController.h(url)) {

                webController.s();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
