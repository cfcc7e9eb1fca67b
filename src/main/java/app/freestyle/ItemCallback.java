/*
 * Launcher widget host view that draws a free-style app shape. setup inflates the layout once,
 * reads this widget's pattern from shared preferences, and picks a style. refreshContent then
 * loads the app count, label flag, app list and scale for the widget id into that style and the
 * shape view. saveAppsAndRefresh persists a chosen app list and redraws, running setup again when
 * no style exists yet. A broadcast receiver is registered while the view is attached and removed
 * when it is detached.
 */
package app.freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import app.effect.ActionReceiver;
import com.model.x.launcher.R;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.jallevia.widget.freestyle.util.ShapeView;
import app.util.ActivityUtil;
import styles.StyleFactory;
import widget.layout.WidgetLayout;

import java.util.ArrayList;

public final class ItemCallback extends LauncherKKWidgetHostView {
    public ShapeView shapeView;
    public ArrayList appList;
    public boolean showTitle;
    public int layoutSize;
    public WidgetLayout shapeDrawer;
    public final ActionReceiver receiver = new ActionReceiver(this, 1);
    public int widgetId;
    public int appsCount;

    public ItemCallback(Context ctx, int id) {
        super(ctx, null);
        setup(id);
    }

    public final void setup(int id) {
        // Inflates only when the shape child is absent, so repeated setup calls do not add
        // duplicate children.
        if (findViewById(R.id.shape) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        }
        shapeView = (ShapeView) findViewById(R.id.shape);
        widgetId = id;
        // Keys are prefixed with the widget id as text; for example, id 7 reads
        // "7free_style_switch_pattern". Mode 4 is Context.MODE_MULTI_PROCESS. The default 100
        // matches no case, so shapeDrawer keeps its previous value, which is null on the first
        // call, and nothing is drawn.
        switch (getContext().getSharedPreferences("free_style_share_pre", 4).getInt(id + "free_style_switch_pattern", 100)) {
            case 101:
                shapeDrawer = StyleFactory.createStyle(getContext(), 0);
                break;
            case 102:
                shapeDrawer = StyleFactory.createStyle(getContext(), 1);
                break;
        }

        // With no style chosen, the view is left empty and refreshContent is not called.
        if (shapeDrawer != null) {
            shapeDrawer.setCallback(this);
            shapeDrawer.setEditMode();
            shapeView.style = shapeDrawer;
            shapeView.refresh();

            refreshContent();
        }
    }

    public final void saveAppsAndRefresh(ArrayList list) {
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            // Each ComponentName is wrapped with its list index as its position. A null list skips
            // saving but still refreshes.
            for (int j8 = 0; j8 < list.size(); j8++) {
                arrayList.add(new FreeStyleAppInfo((ComponentName) list.get(j8), j8));
            }
            ActivityUtil.saveApps(getContext(), widgetId, arrayList);
        }
        // Falls back to setup when the first setup produced no style, so a pattern saved later can
        // take effect.
        if (shapeDrawer == null || shapeView == null) {
            setup(widgetId);
        } else {
            refreshContent();
        }
    }

    public final void refreshContent() {
        if (shapeDrawer != null && shapeView != null) {
            // A widget id of zero or less leaves the view unchanged.
            if (widgetId > 0) {
                this.appsCount = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(widgetId + "free_style_apps_count", 6);
                this.showTitle = getContext().getSharedPreferences("free_style_share_pre", 4).getBoolean(widgetId + "free_style_enable_app_title", false);
                this.appList = ActivityUtil.loadApps(getContext(), widgetId);
                this.layoutSize = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(widgetId + "free_style_layout_size", 100);
                this.shapeDrawer.setItemCount(appsCount);
                this.shapeDrawer.setItems(appList);
                shapeDrawer.setShowLabels(showTitle);
                // Layout size is stored as a percentage: the default 100 gives scale 1.0, and 80
                // gives 0.8.
                shapeView.scale = layoutSize / 100.0F;
                shapeView.refresh();
                shapeView.invalidate();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("update_all_free_style_action");
            // From API 33, runtime receivers must declare an export flag; RECEIVER_NOT_EXPORTED
            // limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= 33) getContext().registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else getContext().registerReceiver(this.receiver, intentFilter);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is swallowed here, for example after registration failed in onAttachedToWindow.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
    }
}
