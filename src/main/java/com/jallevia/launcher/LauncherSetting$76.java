/*
 * Runs on the Looper of the thread that created it and acts on two message codes. Code 0 places
 * the icon of the IconTextItem carried in message.obj into the icon theme preference's widget
 * area. Code 1 opens a store search through the store app, and other codes are ignored.
 */
package com.jallevia.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.x.launcher.R;

import app.theme.IconTextItem;

final class LauncherSetting$76 extends Handler
{
    final LauncherSetting owner;
    
    public LauncherSetting$76(final LauncherSetting owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            default:
                return;
            case 1:
                // The application context is not an activity, so the new-task flag is needed. A
                // missing store app gives a long toast, and any other failure is dropped silently.
                final Context context = LauncherApplication.getContext();
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=com.gau.go.launcherex.theme")).setPackage("com.android.vending").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(LauncherApplication.getContext(), R.string.no_google_play_toast, 1).show();
                }
                catch (Exception ex2) {}
                return;
            case 0:
                // Show the selected theme's icon next to the preference
                final IconTextItem iconTextItem = (IconTextItem)message.obj;
                final ImageView imageView = new ImageView(this.owner);
                imageView.setImageDrawable(iconTextItem.icon);
                LauncherSetting.getPrefIconTheme(this.owner).setWidgetLayout(imageView);
        }
    }
}
