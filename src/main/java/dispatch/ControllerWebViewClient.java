/*
 * Stops the WebView from navigating by itself: every URL opens in OpenUrlActivity instead, with
 * the URL under the t_2.b0 extra and false under t_2.c0. Render process loss is only logged.
 */
package dispatch;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.controller.OpenUrlActivity;
import com.ironsource.sdk.controller.t_2;
import com.ironsource.sdk.utils.Logger;

public final class ControllerWebViewClient extends WebViewClient {

    public final t_2 controller;

    public ControllerWebViewClient(t_2 controller) {
        this.controller = controller;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Logger.e(controller.b, "Chromium process crashed - detail.didCrash(): " + detail.didCrash());
        // Returning true tells the system that the loss was handled, so the app process is not
        // killed.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Context context = controller.j();

        Intent intent = new Intent(context, OpenUrlActivity.class);

        intent.putExtra(t_2.b0, url);
        intent.putExtra(t_2.c0, false);

        context.startActivity(intent);

        // Returning true keeps the WebView from loading the URL itself.
        return true;
    }
}
