/*
 * Clickable span in the terms text that opens the privacy address, taken from string resources,
 * with a view intent. If starting that intent throws, it shows a toast instead.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.model.x.launcher.R;

/** The "Privacy" link of the first-run terms text: opens the privacy page in the browser. */
public final class PrivacyClickableSpan extends ClickableSpan {
    final LauncherLoadingTermsView termsView;

    public PrivacyClickableSpan(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(widget.getContext().getString(R.string.privacy_url)));
        // The new-task flag lets the start work even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the link, the start throws ActivityNotFoundException, a
        // RuntimeException, so it ends in the toast instead of a crash.
        try {
            widget.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            android.widget.Toast.makeText(widget.getContext(), R.string.activity_not_found, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
