/*
 * Lets the user pick a style for a new free-style widget. The caller passes the widget id, and
 * both style buttons share one click handler. A RESULT_OK reply to the request coded with that id
 * makes the activity broadcast a create request and close. A static weak launcher reference set by
 * start lets onDestroy reopen the launcher's widgets view when the screen closes without a widget
 * being created.
 */
package com.jallevia.widget.freestyle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.widget.ClickHandler;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.Launcher;

import java.lang.ref.WeakReference;

public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * Stays -1 until onCreate reads it from the intent; it also serves as the request code matched
     * in onActivityResult.
     */
    public int appWidgetId;
    public final ClickHandler clickListener;
    public boolean isDropWidget;
    public boolean widgetCreated;
    /**
     * Static and shared by all instances; start sets it after launching the activity, and
     * onDestroy clears it.
     */
    public static WeakReference launcherRef;
    public static boolean launchedFromLauncher;

    public FreeStyleSelectStyleActivity() {
        this.appWidgetId = -1;
        this.widgetCreated = false;
        this.clickListener = new ClickHandler(this, 3);
    }

    public static void start(Launcher launcher, int i) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(launcher, (Class<?>) FreeStyleSelectStyleActivity.class));
        intent.putExtra("appWidgetId", i);
        intent.putExtra("extra_is_drop_widget", true);
        launcher.startActivity(intent);
        launcherRef = new WeakReference(launcher);
        launchedFromLauncher = true;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only a RESULT_OK (-1) reply whose request code equals the widget id counts; other
        // results just reach the default handling.
        if (i == this.appWidgetId && i2 == -1) {
            Intent intent2 = new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent2.putExtra("appWidgetId", this.appWidgetId);
            intent2.putExtra("extra_is_drop_widget", this.isDropWidget);
            // Set before finishing so that onDestroy does not reopen the widgets view.
            this.widgetCreated = true;
            intent2.setPackage("com.model.x.launcher");
            sendBroadcast(intent2);
            finish();
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override  // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        this.isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        setContentView(R.layout.freestyle_widget_select_style);
        findViewById(R.id.ring_style).setOnClickListener(this.clickListener);
        findViewById(R.id.heart_style).setOnClickListener(this.clickListener);
    }

    @Override  // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        WeakReference weakReference = launcherRef;
        // Nothing to do if start never ran or the launcher has already been collected.
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        if (!this.widgetCreated && launchedFromLauncher) {
            ((Launcher) launcherRef.get()).showWidgetsView(true);
        }
        launcherRef.clear();
    }

    @Override  // android.app.Activity
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override  // android.app.Activity
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
