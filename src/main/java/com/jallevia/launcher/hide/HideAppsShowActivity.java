/*
 * Shows a paged grid of installed apps taken from a JSON list stored in settings, in one of two
 * modes chosen by the code in the launching intent: 1001 for the hidden-apps list and 1002 for the
 * private-folder list. onCreate reads the mode and the matching JSON, sets up the header buttons
 * for that mode, then calls initAll. initAll parses the JSON into App records, matches them
 * against the model's all-apps list into the SimpleHideAppsView, and sizes the grid and page
 * count. The edit button opens ChoseAppsActivity, and onActivityResult stores the returned JSON
 * and reruns initAll, so mRequestCode and appsListJson are the state shared by these steps.
 */
package com.jallevia.launcher.hide;

import app.ui.InsetsAndLengthListener;
import app.ui.PrivateFolderAddListener;
import app.listeners.DataParser;
import app.listeners.WindowStyler;
import prefs.PrefsManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.ChoseAppsActivity;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.PageIndicator;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.drawable.RoundCornerDrawable;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.HideAppsSettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HideAppsShowActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the default shared preferences key "pref_hide_apps_isshowing".
     */
    public static boolean isHideAppsShow = false;
    private SimpleHideAppsView mHideAppsView;
    private ArrayList<App> mShowApps;
    /**
     * Screen mode: 1001 is the hidden-apps list and 1002 is the private-folder list; it comes from
     * the intent extra and onActivityResult can rewrite it.
     */
    private int mRequestCode = 1001;
    /**
     * JSON array of App records for the current mode; initAll parses it into mShowApps.
     */
    private String appsListJson;

    public static int getRequestCode(HideAppsShowActivity activity){
        return activity.mRequestCode;
    }

    public static String getAppsListJson(HideAppsShowActivity activity){
        return activity.appsListJson;
    }

    /**
     * Uses result code 69, so onActivityResult treats the reply as a private-folder list, the same
     * as the edit button does in mode 1002.
     */
    public static void startChooseAppsActivity(HideAppsShowActivity activity){
        ChoseAppsActivity.startActivityForJsonResult(activity, activity.appsListJson, activity.getString(R.string.pref_common_select_application_title),
                69);
    }

    /**
     * requestCode is passed as the "extra_request_code" extra to pick the screen mode; the
     * activity is started with startActivity, so no result comes back.
     */
    public static void startActivity(Activity activity,
        int requestCode) {
        PrefsManager.getInstance(activity).putBoolean(PrefsManager.getPreferencesName(activity), "pref_hide_apps_isshowing", true);
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", requestCode);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night theme is set before setContentView so that the layout is inflated with it.
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.HideAppsDialog_Night);
        }
        WindowStyler.applySystemBarStyle(getWindow());
        WindowStyler.applyWindowFlags(getWindow());
        // A missing extra falls back to hidden-apps mode.
        mRequestCode = getIntent().getIntExtra("extra_request_code",
            1001);
        setContentView(R.layout.hide_apps_show_activity_layout);
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new InsetsAndLengthListener());
        isHideAppsShow = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_hide_apps_isshowing", false);
        mHideAppsView = (SimpleHideAppsView) this.findViewById(R.id.hide_app_viewgroup);
        // Any other code leaves appsListJson null, and initAll then skips parsing.
        switch (mRequestCode) {
            case 1001:
                appsListJson = SettingData.getHideAppsJson(this);
                break;
            case 1002:
                ((TextView)findViewById(R.id.hide_apps_show_title)).setText(R.string.editmode_private_folder_title);
                appsListJson = SettingData.getPrivateFolderAppsJson(this);
                break;
        }
        ImageView button = (ImageView) this.findViewById(R.id.hide_app_edit_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read at click time because onActivityResult can change mRequestCode;
                // 33 and 69 are the result codes onActivityResult matches.
                int code = HideAppsShowActivity.getRequestCode(HideAppsShowActivity.this);
                switch (code){
                    case 1001:
                        ChoseAppsActivity.startActivityForJsonResult(HideAppsShowActivity.this, HideAppsShowActivity.getAppsListJson(HideAppsShowActivity.this), getString(R.string.select_app_to_hide),
                                33);
                        break;
                    case 1002:
                        ChoseAppsActivity.startActivityForJsonResult(HideAppsShowActivity.this, HideAppsShowActivity.getAppsListJson(HideAppsShowActivity.this), getString(R.string.pref_common_select_application_title),
                            69);
                        break;
                }
            }
        });
        ImageView notifyButton = this.findViewById(R.id.hide_app_notify_button);
        // Only the hidden-apps mode sets up this button; in mode 1002 it keeps the visibility the
        // layout gives it.
        if(mRequestCode == 1001) {
            if (!Utilities.IS_IOS_LAUNCHER) {
                notifyButton.setVisibility(View.VISIBLE);
                notifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            new MaterialAlertDialogBuilder(HideAppsShowActivity.this, DataParser.getDialogTheme(HideAppsShowActivity.this)).setTitle(
                                    R.string.hide_apps_notify_dialog_title).setMessage(
                                    R.string.hide_apps_notify_dialog_content)
                                    .setPositiveButton(R.string.ok, new NotifyDialogOkListener(HideAppsShowActivity.this))
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();

                    }
                });
            } else {
                notifyButton.setVisibility(View.GONE);
            }
        }
        //提示
        ImageView tipButton = (ImageView) this.findViewById(R.id.hide_app_tip_button);
        // In hidden-apps mode, iOS-style builds open HideAppsSettingActivity directly instead of
        // showing the tip dialog.
        if(mRequestCode == 1001) {
            tipButton.setVisibility(View.VISIBLE);
            tipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        if (!Utilities.IS_IOS_LAUNCHER) {
                            new MaterialAlertDialogBuilder(HideAppsShowActivity.this, DataParser.getDialogTheme(HideAppsShowActivity.this)).setTitle(
                                    R.string.hide_app_tip_title)
                                    .setMessage(R.string.hide_app_tip_content)
                                    .setPositiveButton(R.string.yes, new TipDialogOkListener(HideAppsShowActivity.this))
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        } else {
                            HideAppsShowActivity.this.startActivity(new Intent(HideAppsShowActivity.this, HideAppsSettingActivity.class));
                        }

                }
            });
            View addButton = findViewById(R.id.private_folder_add_bt);
            if (addButton != null) {
                addButton.setVisibility(View.GONE);
            }
        } else if (mRequestCode == 1002) {
            // Private-folder mode: 0x33ffffff is white at alpha 0x33 (51 of 255, about 20%), and
            // the radius is 20 dp in system pixels, for example 60 px at density 3.0.
            View containerView = findViewById(R.id.hide_apps_linearlayout);
            if (containerView != null) {
                RoundCornerDrawable roundDrawable = new RoundCornerDrawable();
                roundDrawable.setColor(0x33ffffff);
                int rd = (int) (Resources.getSystem().getDisplayMetrics().density * 20);
                roundDrawable.setRadius(rd);
                containerView.setBackgroundDrawable(roundDrawable);
            }
            // The bottom button row is hidden in this mode, and the add button opens the
            // private-folder add flow instead.
            View bottomButtons = findViewById(R.id.hide_apps_show_buttons);
            bottomButtons.setVisibility(View.GONE);
            View addButton = findViewById(R.id.private_folder_add_bt);
            if (addButton != null) {
                addButton.setOnClickListener(new PrivateFolderAddListener(this, 3));
            }
        }
        initAll(false);
    }

    /**
     * Passes true, so the app list is rebuilt but the grid sizing and page refresh at the end of
     * initAll are skipped.
     */
    public final void resetInitApps(){
        initAll(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the checks below because code 1102 reaches the default case of the switch
        // and returns.
        if (resultCode == RESULT_OK && requestCode == 1102) {
            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
        }
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(data == null){
            return;
        }
        // Code 33 saves the hidden-apps list and any exception is swallowed; code 69 saves the
        // private-folder list. Both force mRequestCode to match, and any other code returns
        // without rebuilding.
        switch (requestCode){
            case 33:{
                mRequestCode = 1001;
                appsListJson = data.getStringExtra("intent_key_apps");
                try {
                    SettingData.setHideAppsJson(HideAppsShowActivity.this, appsListJson, false);
                }catch (Exception e){
                }
            }
            break;
            case 69:{
                mRequestCode = 1002;
                appsListJson = data.getStringExtra("intent_key_apps");
                SettingData.setPrivateFolderAppsJson(HideAppsShowActivity.this, appsListJson);
            }
            break;
            default:
                return;
        }
        initAll(false);
    }

    /**
     * Rebuilds the view's app list from appsListJson; when isOnconfig is false it also recomputes
     * the grid size and page count and posts a page refresh.
     */
    private void initAll(boolean isOnconfig){

        switch (mRequestCode){
            case 1001:
            case 1002:{
                Gson gson = new Gson();
                try {
                    // If parsing throws, mShowApps keeps its previous value; a null result becomes
                    // an empty list just below.
                    mShowApps = gson.fromJson(appsListJson, new TypeToken< ArrayList<App> >(){}.getType());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(mShowApps == null){
                    mShowApps = new ArrayList<>();
                }
                int size = mShowApps.size();
                if(size > 0) {
                    ArrayList<ComponentName> gHideApps_list = null;
                    // In guest mode, entries whose flattened ComponentName appears in the guest
                    // hidden-apps preference are collected first and removed afterwards, so the
                    // list is not changed while it is being iterated.
                    if(Launcher.isGuestMode){
                        gHideApps_list =  AppUtil.getComponentNameList(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_common_set_hidden_apps_for_guest_mode", ""));
                    }
                    ArrayList<App> removeApps_list = new ArrayList<>();
                    if (gHideApps_list != null) {
                        for (App show : mShowApps) {
                            for( ComponentName componentName:gHideApps_list){
                                if (TextUtils.equals(componentName.flattenToString(), show.getComponentName())) {
                                    removeApps_list.add(show);
                                    break;
                                }
                            }

                        }
                        mShowApps.removeAll(removeApps_list);
                    }
                }
                if(mHideAppsView != null){
                    LauncherAppState app = LauncherAppState.getInstance(mHideAppsView.getContext());
                    LauncherModel model = app.getModel();
                    // Works on a clone of the model's all-apps list, so the loop below does not
                    // iterate the model's own list object.
                    List<AppInfo> data = ( (ArrayList<AppInfo>) model.mBgAllAppsList.data.clone());
                    ArrayList<App> models = mShowApps;
                    if(mHideAppsView.mShowApps == null){
                        mHideAppsView.mShowApps = new ArrayList<>();
                    }else{
                        mHideAppsView.mShowApps.clear();
                    }
                    // Keeps each AppInfo matched by some App, once at most because of the break,
                    // so apps listed in the JSON that are not installed are dropped.
                    for(AppInfo item:data){
                        for(App compare:models){
                            if(compare.equal(item)){
                                mHideAppsView.mShowApps.add(item);
                                break;
                            }
                        }
                    }
                    data.clear();
                    if (mHideAppsView.mShowApps.size() != 0 && !mHideAppsView.mShowApps.isEmpty()) {
                        // Sorted by app name after matching, so the display order does not depend
                        // on the JSON order.
                        Collections.sort(mHideAppsView.mShowApps, LauncherModel.getAppNameComparator());
                    }
                }
            }
                break;
        }
        if (mHideAppsView != null && !isOnconfig) {
            boolean isLandscape = (mHideAppsView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);


            int mMaxColumnVertical,mMaxColumnHorizontal,mMaxRow;
            {
                // Estimated screen diagonal in inches, used to pick the grid size
                float screenInches = 4.1f;
                try {
                    Display display = ((Activity) mHideAppsView.mContext).getWindowManager().getDefaultDisplay();
                    DisplayMetrics dm = new DisplayMetrics();
                    display.getMetrics(dm);
                    int densityDpi = dm.densityDpi;
                    int screenWidth = display.getWidth();
                    int screenHeight = display.getHeight();
                    // Diagonal in pixels divided by dpi. Example: 1080x1920 at 480 dpi gives
                    // sqrt(1166400 + 3686400) ≈ 2202.9 px, about 4.59 inches. If this throws, 4.1
                    // remains, which takes the larger-screen branch.
                    screenInches = (float) Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) / densityDpi;
                } catch (Exception ignore) {
                }

                // Below 4.1 inches the grid is 4x2 in landscape and 3 columns by 3 rows in
                // portrait.
                if(screenInches < 4.1f){
                    if(isLandscape){
                        mMaxColumnVertical = 4;
                        mMaxColumnHorizontal = 4;
                        mMaxRow = 2;
                    }else{
                        mMaxColumnVertical = 3;
                        mMaxColumnHorizontal = 4;
                        mMaxRow = 3;
                    }
                }else{
                    if(isLandscape){
                        mMaxColumnVertical = 4;
                        mMaxColumnHorizontal = 3;
                        mMaxRow = 4;
                    }else{
                        mMaxColumnVertical = 4;
                        mMaxColumnHorizontal = 4;
                        mMaxRow = 4;
                    }

                    // The tablet grid replaces the values above, but only on screens of 4.1 inches
                    // or more.
                    boolean isTablet = mHideAppsView.getResources().getBoolean(R.bool.is_tablet);
                    if (isTablet) {
                        mMaxColumnVertical = 4;
                        mMaxColumnHorizontal = 5;
                        mMaxRow = isLandscape ? 4 : 5;
                    }
                }
            }

            // Items per page. Example: a portrait non-tablet large screen holds 4 x 4 = 16, so 20
            // apps give ceil(20 / 16) = 2 pages.
            int mMaxNumCount = isLandscape ? (mMaxColumnHorizontal * mMaxRow) : (mMaxColumnVertical * mMaxRow);

            // An empty list gives 0 pages, which hides the indicator; the count is then raised to
            // 1 so one empty page still exists.
            mHideAppsView.mPages = (int) Math.ceil((float) mHideAppsView.mShowApps.size() / mMaxNumCount);
            PageIndicator indicator = mHideAppsView.getPageIndicator();
            if (indicator != null) {
                indicator.setVisibility(mHideAppsView.mPages == 0 ? View.INVISIBLE : View.VISIBLE);
            }
            mHideAppsView.mPages = Math.max(1, mHideAppsView.mPages);
            // In landscape the padding is halved, and the same value is used as the spacing
            // between pages.
            int padding = mHideAppsView.getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
            if (isLandscape) {
                padding = padding / 2;
            }
            mHideAppsView.setPadding(padding,padding,padding,padding);
            mHideAppsView.setPageSpacing(padding);
            // Posted to the view's message queue, so the view is marked ready and its pages are
            // rebuilt after this call returns.
            mHideAppsView.post(new Runnable() {
                @Override
                public void run() {
                    mHideAppsView.setDataIsReady();
                    mHideAppsView.invalidatePageData(-1, false);
                }
            });
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears and drops the view's app list and its child views when the activity is destroyed.
        mHideAppsView.mShowApps.clear();
        mHideAppsView.mShowApps = null;
        mHideAppsView.removeAllViewsInLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Style 1 plays the slide-up exit animation when the activity is restarted.
        if (Launcher.appOpenAnimationStyle == 1) {
            overridePendingTransition(0, R.anim.app_open_animation_slide_up_out);
        }
    }
}
