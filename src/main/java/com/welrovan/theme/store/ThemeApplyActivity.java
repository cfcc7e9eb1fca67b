/*
 * Reads a theme from the launching intent, fills in the preview, name and button, and sends each
 * tap down one of two paths. An installed theme goes to applyTheme, which shows a blocking dialog
 * and posts a DelayedActionTask on the main handler. A theme that is not installed goes to
 * DataParser.gotoPlayStore and logs an event. onThemeApplied closes the dialog, opens this
 * package's home screen and finishes. All delayed work runs on the one main-looper handler, and
 * onDestroy empties it.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;

import app.listeners.DataParser;
import app.system.DelayedActionTask;
import app.theme2.ThemeInfo;
import app.widget.ClockUpdateTask;

/**
 * Shows a theme app from the store list (theme_data, position, theme_icon_bg_color) and applies
 * it: the theme's wallpaper first, then the launcher's ACTION_APPLY_THEME broadcast
 * (DelayedActionTask). A theme that isn't installed opens its store page instead.
 */
public class ThemeApplyActivity extends AppCompatActivity {
    public ThemeInfo themeInfo;
    public int position;
    /** Set once the theme's wallpaper is set, so the re-posted apply goes on to the broadcast. */
    public boolean wallpaperApplied;
    /** The apply button works once the screen has settled. */
    public boolean ready;
    public ProgressDialog progressDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_apply_activity);
        // A missing or non-ThemeInfo extra finishes the screen before any view or listener is set
        // up.
        themeInfo = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        position = getIntent().getIntExtra("position", 0);
        if (themeInfo == null) {
            finish();
            return;
        }
        ImageView preview = findViewById(R.id.theme_preview);
        // The colour is read as a Serializable, so only a boxed Integer is applied; any other type
        // leaves the layout's background.
        Object color = getIntent().getSerializableExtra("theme_icon_bg_color");
        if (color instanceof Integer) {
            preview.setBackgroundColor((Integer) color);
        }
        Drawable icon = null;
        // The installed app's own icon is preferred; if the package is unknown, the Glide preview
        // URL is used, and with neither the view keeps its layout image.
        try {
            icon = getPackageManager().getApplicationIcon(themeInfo.packageName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (icon != null) {
            preview.setImageDrawable(icon);
        } else if (themeInfo.previewUrl != null) {
            Glide.with(this).load(themeInfo.previewUrl).centerCrop().into(preview);
        }
        ((TextView) findViewById(R.id.theme_name)).setText(themeInfo.themeName);
        TextView applyButton = findViewById(R.id.theme_apply_button);
        // The label is fixed at creation, but the click checks installation again, so a theme
        // installed from the store meanwhile is applied even under the "get it" text.
        applyButton.setText(isInstalled() ? R.string.theme_apply_now : R.string.theme_get_it);
        applyButton.setOnClickListener(v -> {
            // Taps are dropped while ready is false.
            if (!ready) {
                return;
            }
            if (isInstalled()) {
                applyTheme();
            } else {
                DataParser.gotoPlayStore(this, themeInfo);
                MobclickThemeReceiver.logEvent(this, "goToPlayStore");
            }
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        handler.postDelayed(new ClockUpdateTask(this, 15), 300L);
    }

    /**
     * Any exception from getPackageInfo, not only NameNotFoundException, counts as not installed.
     */
    public final boolean isInstalled() {
        try {
            getPackageManager().getPackageInfo(themeInfo.packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sets the theme's wallpaper and tells the launcher to apply the theme. */
    public final void applyTheme() {
        // Built on first use and then reused; with cancelable set to false, back cannot close it
        // while applying.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.theme_applying));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // Cleared on every apply so that a flag left by an earlier run does not skip the first
        // step.
        wallpaperApplied = false;
        // Posting instead of calling inline runs the task on a later main-loop turn, after show()
        // has returned.
        handler.post(new DelayedActionTask(position, 1, this));
    }

    /** The theme went out: back to the home screen to see it. */
    public final void onThemeApplied() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss can throw if the dialog's window is already gone; that is ignored so the
            // toast and home jump still happen.
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        Toast.makeText(this, R.string.theme_applied, Toast.LENGTH_SHORT).show();
        // setPackage keeps the home intent inside this app, so its own home activity opens rather
        // than a launcher chooser.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(home);
        } catch (Exception ignored) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the ClockUpdateTask and
        // DelayedActionTask, so none of them runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
