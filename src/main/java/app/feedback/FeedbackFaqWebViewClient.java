/*
 * Shows a progress dialog while the FAQ page loads from the network and, when loading fails,
 * reloads the page from the cache. The dialog is created once on the activity and reused, and it
 * is dismissed when a page finishes or fails.
 */
package app.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feedback_client.FeedbackFAQActivity;

public final class FeedbackFaqWebViewClient extends WebViewClient
{

    public final FeedbackFAQActivity activity;

    public FeedbackFaqWebViewClient(FeedbackFAQActivity feedbackfaqactivity)
    {
        activity = feedbackfaqactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        // -1 is WebSettings.LOAD_DEFAULT, so cache-mode reloads after an error show no dialog.
        if (webview.getSettings().getCacheMode() == -1)
        {
            if (activity.progressDialog == null)
            {
                ProgressDialog dialog = new ProgressDialog(activity);
                activity.progressDialog = dialog;
                // Style 0 is a spinner.
                dialog.setProgressStyle(0);
                dialog.setMessage("loading\u2026");
                dialog.setCancelable(true);
            }
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        // Retry from the cache when the network load fails
        if (webview.getSettings().getCacheMode() == -1)
        {
            // 1 is LOAD_CACHE_ELSE_NETWORK; once the mode has changed, a further error skips this
            // retry.
            webview.getSettings().setCacheMode(1);
            webview.loadUrl(s1);
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }
}
