/*
 * Edits a free-style widget's settings and shows a live preview in a ShapeView. onCreate picks the
 * layout style and loads the saved apps, item count, scale, grid size and label flag from one
 * preferences file keyed by widget id. It then wires the switch and seek bars to shared listeners
 * built with this activity, and ok and cancel to one click listener. Picked apps return through
 * onActivityResult with request 4001. If the intent has no widget id or no style can be built,
 * onCreate stops early and nothing is wired.
 */
package com.jallevia.widget.freestyle;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.widget.ActionClickListener;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.Launcher;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.jallevia.widget.freestyle.util.ShapeView;

import widget.layout.FixedGridLayout;
import widget.layout.WidgetLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.ProgressChangeListener;

import statusbar.StatusBarUtil;

import styles.StyleFactory;

import app.freestyle.ControlSwitchListener;

import app.util.ActivityUtil;

import app.launcher.tasks.WindowUtil;

public class FreeStyleSettingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public int appWidgetId;
    public ArrayList<FreeStyleAppInfo> applications;
    public final ProgressChangeListener applicationsCountListener;
    public boolean appsShowLabel;
    public final ActionClickListener clickListener;
    public boolean isCreateSetting;
    /**
     * Preview scale as a fraction: the saved size percent divided by 100, so a stored 100 gives
     * 1.0.
     */
    public float layoutScale;
    /**
     * 65% of the display height, split by setHeightByRows into 5 row units.
     */
    public int mHeight;
    public ShapeView mShapeView;
    public WidgetLayout mStyle;
    public SeekBar mWidgetSize;
    public View mWidgetView;
    /**
     * 65% of the display width, split by setWidthByColumns into 4 column units.
     */
    public int mWidth;
    public final ControlSwitchListener showApplicationsNameListener;

    static {
        DEFAULT_VALUE = 0;
    }

    public FreeStyleSettingActivity() {
        this.clickListener = new ActionClickListener(this, 6);
        this.showApplicationsNameListener = new ControlSwitchListener(this, 0);
        this.applicationsCountListener = new ProgressChangeListener(this, 1);
    }

    /**
     * Opened to edit an existing widget (create flag false) with request code 4002, so the
     * launcher gets the result.
     */
    public static void start(Launcher launcher, int i) {
        Intent intent = new Intent(launcher, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", i);
        intent.putExtra("extra_is_create_setting", false);
        launcher.startActivityForResult(intent, 4002);
    }

    /**
     * Setting the shape view's own params again after updating its scale makes it lay out anew at
     * that scale.
     */
    public final void refreshShapeLayout() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mShapeView.getLayoutParams();
        ShapeView shapeView = this.mShapeView;
        shapeView.scale = this.layoutScale;
        shapeView.setLayoutParams(layoutParams);
    }

    public final void setHeightByRows(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mWidgetView.getLayoutParams();
        // Divides before multiplying: a height of 1300 gives a unit of 260, so 3 rows give 780.
        layoutParams.height = (this.mHeight / 5) * i;
        this.mWidgetView.setLayoutParams(layoutParams);
        refreshShapeLayout();
        this.mWidgetView.invalidate();
    }

    public final void setWidthByColumns(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mWidgetView.getLayoutParams();
        // A width of 700 gives a unit of 175, so the saved default of 4 columns fills all 700.
        layoutParams.width = (this.mWidth / 4) * i;
        this.mWidgetView.setLayoutParams(layoutParams);
        refreshShapeLayout();
        this.mWidgetView.invalidate();
    }

    @Override  // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 4001) {
            // The result carries the selected component names in order; each becomes a
            // FreeStyleAppInfo with its list index.
            List parcelableArrayListExtra = intent.getParcelableArrayListExtra("extra_selected");
            ArrayList arrayList = new ArrayList();
            for (int i3 = 0; i3 < parcelableArrayListExtra.size(); i3++) {
                arrayList.add(new FreeStyleAppInfo((ComponentName) parcelableArrayListExtra.get(i3), i3));
            }
            // Persists the new list, then updates the field and the style's items, and redraws the
            // preview.
            ActivityUtil.saveApps(this, this.appWidgetId, arrayList);
            this.applications = arrayList;
            this.mStyle.setItems(arrayList);
            this.mShapeView.refresh();
            this.mShapeView.invalidate();
        }
    }

    @Override  // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        WidgetLayout style;
        int i;
        super.onCreate(bundle);
        setContentView(R.layout.freestyle_widget_setting);
        Window window = getWindow();
        // Translucent status bar on KitKat, system bar backgrounds on Lollipop and later
        i = Build.VERSION.SDK_INT;
        if (i >= 19 && i < 21) {
            ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
            // 67108864 is FLAG_TRANSLUCENT_STATUS, which lets content draw under the status bar.
            // The content's first child is then pushed down by the bar height unless its top
            // margin already covers it or it is itself bar-high.
            window.addFlags(67108864);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            View childAt = contentView.getChildAt(0);
            if (childAt != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                if (layoutParams != null && layoutParams.topMargin < statusBarHeight && layoutParams.height != statusBarHeight) {
                    childAt.setFitsSystemWindows(false);
                    layoutParams.topMargin += statusBarHeight;
                    childAt.setLayoutParams(layoutParams);
                }
            }
            // A first child exactly as tall as the status bar is taken as an existing spacer and
            // made transparent; otherwise a transparent spacer is inserted at index 0.
            View firstChild = contentView.getChildAt(0);
            if (firstChild != null && firstChild.getLayoutParams() != null && firstChild.getLayoutParams().height == statusBarHeight) {
                firstChild.setBackgroundColor(0);
            } else {
                View statusBarView = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, statusBarHeight);
                statusBarView.setBackgroundColor(0);
                contentView.addView(statusBarView, 0, params);
            }
        } else if (i >= 21) {
            // Clears the translucent flag and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // (Integer.MIN_VALUE), so the window paints its own bar, which is then made
            // transparent.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            WindowUtil.setStatusBarTransparent(window);
        }
        this.appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        // Without a valid id, nothing is loaded and no listener is attached.
        if (this.appWidgetId < 0) {
            return;
        }
        this.isCreateSetting = getIntent().getBooleanExtra("extra_is_create_setting", false);
        // Mode 4 is MODE_MULTI_PROCESS, and each key is the widget id followed by a suffix. A
        // stored 101 or 102 forces style 0 or 1; the default 100 or any other value falls back to
        // the intent's widget_style.
        int switchPattern = getSharedPreferences("free_style_share_pre", 4).getInt(this.appWidgetId + "free_style_switch_pattern", 100);
        if (switchPattern == 101) {
            this.mStyle = StyleFactory.createStyle(this, 0);
        } else if (switchPattern == 102) {
            this.mStyle = StyleFactory.createStyle(this, 1);
        }
        if (this.mStyle == null) {
            this.mStyle = StyleFactory.createStyle(this, getIntent().getIntExtra("widget_style", -1));
        }
        // An unknown style leaves the screen unwired.
        if (this.mStyle == null) {
            return;
        }
        this.applications = ActivityUtil.loadApps(this, this.appWidgetId);
        this.mShapeView = (ShapeView) findViewById(R.id.shape);
        Switch showNameSwitch = (Switch) findViewById(R.id.show_applicationname);
        SeekBar seekBar = (SeekBar) findViewById(R.id.application_count);
        this.mWidgetSize = (SeekBar) findViewById(R.id.widget_size);
        SeekBar columnSize = (SeekBar) findViewById(R.id.column_size);
        SeekBar rowSize = (SeekBar) findViewById(R.id.row_size);
        this.mWidgetView = findViewById(R.id.widget);
        TextView textView = (TextView) findViewById(R.id.ok);
        TextView textView2 = (TextView) findViewById(R.id.cancel);
        ActionClickListener listener = this.clickListener;
        textView.setOnClickListener(listener);
        textView2.setOnClickListener(listener);
        // The count bar has as many steps as getRowType returns. The size bar's range of 0 to 70
        // pairs with the offset of 30 below, giving 30 to 100 percent.
        seekBar.setMax(this.mStyle.getRowType());
        this.mWidgetSize.setMax(70);
        columnSize.setMax(2);
        rowSize.setMax(2);
        TextView textView3 = (TextView) findViewById(R.id.count_min);
        TextView textView4 = (TextView) findViewById(R.id.count_max);
        // The lower label shows getMaxItems and the upper one getSlotCount, matching the range
        // test below.
        textView3.setText("" + this.mStyle.getMaxItems());
        textView4.setText("" + this.mStyle.getSlotCount());
        int appsCount = getSharedPreferences("free_style_share_pre", 4).getInt(this.appWidgetId + "free_style_apps_count", 6);
        if (this.mStyle.getMaxItems() <= appsCount && appsCount <= this.mStyle.getSlotCount()) {
            // A saved count inside that range maps to a step; for example, bounds of 4 and 12 with
            // 4 steps give 2 apps per step, so a count of 8 sets progress 2.
            seekBar.setProgress((appsCount - this.mStyle.getMaxItems()) / ((this.mStyle.getSlotCount() - this.mStyle.getMaxItems()) / this.mStyle.getRowType()));
            style = this.mStyle;
        } else if (!this.isCreateSetting || !(this.mStyle instanceof FixedGridLayout)) {
            seekBar.setProgress(0);
            style = this.mStyle;
            appsCount = style.getMaxItems();
        } else {
            seekBar.setProgress(1);
            style = this.mStyle;
            appsCount = style.getSlotCount();
        }
        style.setItemCount(appsCount);
        int layoutSize = getSharedPreferences("free_style_share_pre", 4).getInt(this.appWidgetId + "free_style_layout_size", 100);
        // A saved 65 gives progress 35 and a scale of 0.65.
        this.mWidgetSize.setProgress(layoutSize - 30);
        this.layoutScale = layoutSize / 100.0f;
        // Must be set before the two calls below, which size the preview from these values.
        this.mWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.65d);
        this.mHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65d);
        // The saved default is 4 columns and 4 rows, so the default height is 4/5 of mHeight.
        setWidthByColumns(getSharedPreferences("free_style_share_pre", 4).getInt(this.appWidgetId + "free_style_grid_column_size", 4));
        setHeightByRows(getSharedPreferences("free_style_share_pre", 4).getInt(this.appWidgetId + "free_style_grid_row_size", 4));
        this.appsShowLabel = getSharedPreferences("free_style_share_pre", 4).getBoolean(this.appWidgetId + "free_style_enable_app_title", false);
        showNameSwitch.setChecked(this.appsShowLabel);
        this.mStyle.setShowLabels(this.appsShowLabel);
        this.mStyle.setItems(this.applications);
        showNameSwitch.setOnCheckedChangeListener(this.showApplicationsNameListener);
        ProgressChangeListener progressChangeListener = this.applicationsCountListener;
        seekBar.setOnSeekBarChangeListener(progressChangeListener);
        this.mWidgetSize.setOnSeekBarChangeListener(progressChangeListener);
        columnSize.setOnSeekBarChangeListener(progressChangeListener);
        rowSize.setOnSeekBarChangeListener(progressChangeListener);
        // The style is handed to the shape view only after it is fully configured, and then
        // refresh is called.
        this.mShapeView.style = this.mStyle;
        this.mShapeView.refresh();
    }

    @Override  // android.app.Activity
    public final void onPause() {
        super.onPause();
        // Reports pause and resume to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override  // android.app.Activity
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
