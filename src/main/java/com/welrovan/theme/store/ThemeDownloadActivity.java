/*
 * Shows one store theme's detail page from a ThemeInfo passed in the launching intent, and lets
 * the user like it, page through up to three preview screenshots and download it. onCreate binds
 * the views, picks the preview URLs, checks the persisted like count, sizes the ViewPager to fit
 * between the bars, and registers a broadcast receiver for the package-scoped unlock action. For a
 * free user on a prime theme it may also show a PrimeDialog. The download button calls back into
 * onDownloadClicked through the DownloadHost interface, which gates prime themes and starts a
 * DownloadTask. Back navigation can reopen the store tab host, and onDestroy unregisters the
 * receiver and clears the handler.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import app.clicks.ActionReceiver;
import app.util.ActivityUtil;
import app.drawable.PlaceholderDrawable;
import app.widget.ClickHandler;
import app.theme2.ThemeInfo;
import app.store.feed.ScreenshotPagerAdapter;
import app.ads2.PrimeInfo;
import app.ads2.PrimeManager;
import app.store.feed.DownloadButtonClickListener;
import app.store.feed.DownloadHost;
import app.store.feed.DownloadTask;
import app.store.feed.PrimeApplication;
import app.store.feed.PrimeDialog;
import app.theme.ThemeUtils;
import app.io.BitmapUtils;
import util.StoreTabConfig;
import app.io.ThemeProgressDialog;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Activity for theme download and preview.
 * Acts as the DownloadHost of its download button.
 */
public class ThemeDownloadActivity extends AppCompatActivity implements View.OnClickListener
        , DownloadHost {
    // State fields
    public static final int DEFAULT_INDEX;
    static {
        // Index of the page the pager opens on; 0 is the first preview.
        DEFAULT_INDEX = 0;
    }
    /**
     * Sized to three slots in onCreate and passed as is to ScreenshotPagerAdapter; any slot the
     * theme has no preview for stays null.
     */
    public String[] previewUrls;
    public final ArrayList pageViews = new ArrayList();
    /**
     * Read from the "back_to_store" extra with default false; when true, both the back icon and
     * the back key launch the store tab host before this activity finishes.
     */
    public boolean backToStore;
    /** Set by the rewarded ad (DialogAdCallback): this prime theme may then be downloaded. */
    public boolean unusedFlag = false;
    /**
     * Built in onCreate, registered for the package-scoped PRIME_THEME_UNLOCK_ACTION, and
     * unregistered in onDestroy.
     */
    public ActionReceiver unlockReceiver;
    public ThemeInfo themeData;
    public LinearLayout finishIcon;
    public LinearLayout likeLayout;
    /**
     * Set to this in onCreate and handed to launchTab as the calling activity.
     */
    public ThemeDownloadActivity activityInstance;
    /**
     * Gets its fileSizeMb from the theme's zipSize and this activity as its listener; a download
     * starts only while its state is 0.
     */
    public DownLoadButton downloadButton;
    public TextView titleText;
    public TextView themeNameText;
    public TextView likeCountText;
    public ImageView loveIcon;
    public LinearLayout downloadRoot;

    /**
     * Both like fields are loaded through ThemeUtils under the theme name, so the like state is
     * kept per theme name and not per id.
     */
    public boolean liked;
    public int likeCount;
    /**
     * Not assigned within this class; onThemeApplied acts only if it has been set elsewhere and is
     * showing.
     */
    public ThemeProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    public final android.os.Handler handler = new android.os.Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StoreTabConfig.init();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_download_activity);

        // Translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Lock orientation to portrait.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Check network connectivity
        if (!BitmapUtils.isNetworkAvailable(getApplicationContext())) {
            handler.removeCallbacksAndMessages(null);
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        activityInstance = this;

        LinearLayout titleContainer = (LinearLayout)
                findViewById(R.id.wallpaper_each_category_title);
        ImageView backIcon = (ImageView)
                findViewById(R.id.wallpaper_each_category_title_icon);
        titleText = (TextView)
                findViewById(R.id.wallpaper_each_category_title_text);
        LinearLayout picContainer = (LinearLayout)
                findViewById(R.id.theme_pic_container);
        themeNameText = (TextView)
                findViewById(R.id.theme_name);
        loveIcon = (ImageView)
                findViewById(R.id.ic_love);

        likeCountText = (TextView)
                findViewById(R.id.theme_like_num);

        downloadButton = (DownLoadButton)
                findViewById(R.id.theme_download_button);
        finishIcon = (LinearLayout)
                findViewById(R.id.finish_icon);
        likeLayout = (LinearLayout)
                findViewById(R.id.theme_like);

        downloadRoot = (LinearLayout)
                findViewById(R.id.download_root);

        backToStore = getIntent().getBooleanExtra("back_to_store", false);

        // Precondition: the intent must carry "theme_data" as a ThemeInfo, because the next lines
        // use it with no null check.
        themeData = (ThemeInfo) getIntent().getSerializableExtra("theme_data");

        titleText.setText(themeData.themeName);
        themeNameText.setText(themeData.themeName);
        downloadButton.fileSizeMb = themeData.zipSize;

        // Worked cases: previews [a,b,c,d] become [a,c,d] and fill all three slots; [a,b,c] become
        // [a,c] and slot 2 stays null; [a,b] has nothing removed and slot 2 stays null.
        previewUrls = new String[3]; // Expect max 3 previews
        ArrayList previewList = new ArrayList(themeData.previewUrls);
        if (previewList.size() >= 3) { // Skip index 1, use 0/2/3 for 3 slots
            previewList.remove(1); // Remove index 1
        }
        for (int i = 0; i < 3 && i < previewList.size(); i++) {
            previewUrls[i] = (String) previewList.get(i);
        }

        // Like state persisted by theme name
        likeCount = ThemeUtils.getLikeNum(this, themeData.likeCount,
                themeData.themeName);
        liked = ThemeUtils.isLiked(this,
                themeData.themeName);

        // Reset the stored like count if it drifted from the theme's value
        int diff = likeCount - themeData.likeCount;
        // The stored count may equal the theme's count or be one more, the user's own like. With a
        // theme count of 40, a stored 41 is kept, while a stored 39 (diff -1) or 43 (diff 3) is
        // reset to 40 and written back.
        if (diff > 1 || diff < 0) {
            likeCount = themeData.likeCount;
            ThemeUtils.setLikeNum(this,
                    likeCount, themeData.themeName);
        }
        // Concatenating with "" passes a String; setText(int) would treat the number as a resource
        // id.
        likeCountText.setText("" + likeCount);

        // Copies the persisted like state onto the shared ThemeInfo before the heart icon is
        // chosen from it.
        themeData.liked = liked;
        loveIcon.setImageResource(liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        likeLayout.setOnClickListener(new ClickHandler(this, 14));
        BitmapUtils.initScreen(getResources());
        BitmapUtils.getStatusBarHeight(this);
        BitmapUtils.dpToPx(this, 74);
        BitmapUtils.dpToPx(this, 43);
        unlockReceiver = new ActionReceiver(this, 2);

        // Screen dimensions from the system resources
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Height over width picks the page margin below. For example, 1080x1920 gives 1.78 and a
        // 13dp margin, while 1080x2340 gives about 2.17 and a 10dp margin.
        float aspectRatio = (float)screenHeight/screenWidth;

        // Available height for the preview pager
        BitmapUtils.initScreen(getResources());
        int statusBarHeight = BitmapUtils.getStatusBarHeight(this);
        int titleHeight = BitmapUtils.dpToPx(this, 43);
        int topBlackHeight = BitmapUtils.dpToPx(this, 74);
        int downloadLayoutHeight = BitmapUtils.dpToPx(this, 41);

        // Height left for the pager after the status bar and the 43dp, 74dp and 41dp bars. At
        // density 3 with a 72px status bar on a 1920px screen: 1920 - 72 - 129 - 222 - 123 = 1374.
        int availableHeight = screenHeight
                - statusBarHeight
                - titleHeight
                - topBlackHeight
                - downloadLayoutHeight;

        // The width follows a 720:1280 portrait ratio plus 14dp, and the height adds 41dp back.
        // Continuing the example: 1374 * 0.5625 = 772.875, truncated to 772, plus 42 gives 814
        // wide and 1374 + 123 = 1497 tall.
        int vpWidth = (int)(availableHeight * 720f / 1280f) + BitmapUtils.dpToPx(this, 14);
        int vpHeight = availableHeight + BitmapUtils.dpToPx(this, 41);
        android.widget.RelativeLayout.LayoutParams vpParams = new android.widget.RelativeLayout
                .LayoutParams(vpWidth, vpHeight);
        // Equal side margins center the pager: (1080 - 814) / 2 = 133px each. If vpWidth is wider
        // than the screen, the margins go negative.
        int hMargin = (screenWidth - vpWidth) / 2;
        vpParams.setMargins(hMargin, 0, hMargin, 0);
        // These RelativeLayout params and the bottom rule assume the pager's parent in the layout
        // is a RelativeLayout.
        vpParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        ViewPager screensViewPager = findViewById(R.id.vp);
        screensViewPager.setLayoutParams(vpParams);

        // 3 pages share one placeholder view
        PlaceholderDrawable placeholderView = new PlaceholderDrawable(this);
        pageViews.add(placeholderView);
        pageViews.add(placeholderView);
        pageViews.add(placeholderView);

        ScreenshotPagerAdapter wallpaperViewPageAdapter = new ScreenshotPagerAdapter(
                this, previewUrls);
        // Register adapter in ViewPager
        screensViewPager.setAdapter(wallpaperViewPageAdapter);


        // Set the Item spacing
        if (aspectRatio <= 1.8f){
            // Converts dp to pixels with the display density; 13dp at density 3 is 39px.
            screensViewPager.setPageMargin((int) (13 * getResources().getDisplayMetrics().density));
        }else {
            screensViewPager.setPageMargin((int) (10 * getResources().getDisplayMetrics().density));
        }

        // Initialize first view
        screensViewPager.setCurrentItem(DEFAULT_INDEX);

        // Registration errors are swallowed, so the page still opens without the unlock listener;
        // onDestroy's unregister is wrapped the same way.
        try {
            // Listener for prime theme unlock
            if (Build.VERSION.SDK_INT >= 26) this.registerReceiver(unlockReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"), Context.RECEIVER_NOT_EXPORTED);
            else this.registerReceiver(unlockReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"));
        } catch (Exception ignored) {
        }

        finishIcon.setOnClickListener(this);

        // This activity is the host the button calls through onDownloadClicked.
        downloadButton.listener = this;

        // Show prime dialog for free users opening prime theme
        if (!com.welrovan.theme.store.KKStoreTabHostActivity.isPrimeUser(getApplicationContext()) && themeData.isPrime) {
            // The dialog shows only when the Application implements PrimeApplication and
            // PrimeManager returns a PrimeInfo; otherwise the page opens with no prompt.
            android.app.Application app = getApplication();
            if (app instanceof PrimeApplication) {
                PrimeManager primeManager = PrimeManager.getInstance(this);
                PrimeInfo primeInfo = primeManager.createAdWithFlag(this, true);
                if (primeInfo != null) {
                    PrimeDialog primeDialog = new PrimeDialog(this);
                    primeDialog.clickListener = new DownloadButtonClickListener(this, app, primeInfo, primeDialog);
                    primeDialog.show();
                }
            }
        }

        // Theme detail view event
        MobclickThemeReceiver.logEvent(getApplicationContext(),
                "theme_click_theme_to_detail");

        // Store theme item click event
        MobclickThemeReceiver.logEvent(getApplicationContext(),
                "theme_store_click_theme_item");
    }

    // Starts the theme download when the network is available and the button is idle.
    @Override
    public final void onDownloadClicked() {
        // Checks run in order: network first, then the prime gate, then the button state. Offline
        // taps only show the toast.
        if (BitmapUtils.isNetworkAvailable(getApplicationContext())) {
            // A prime theme is for prime users, or after its rewarded ad (unusedFlag); otherwise the
            // prime screen opens, as on the theme detail page.
            if (themeData.isPrime && !unusedFlag && !KKStoreTabHostActivity.isPrimeUser(getApplicationContext())) {
                // setPackage limits the implicit action to activities in this app. The return
                // means no download task starts for a locked prime theme.
                startActivity(new Intent("com.welrovan.PrimeActivity").setPackage(getPackageName()));
                return;
            }
            // Any state other than 0 makes the tap do nothing, and the download event is logged
            // only when a task actually starts.
            if (downloadButton.state == 0) {
                // Runs on the shared thread pool, not AsyncTask's default serial executor, so it
                // does not wait behind other queued tasks.
                new DownloadTask(this
                        , themeData.zipUrl, themeData.imgFilePath, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Theme download click event
                MobclickThemeReceiver.logEvent(getApplicationContext(),
                        "theme_click_download");
            }
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the progress dialog and reports that the theme was applied.
     */
    public final void onThemeApplied() {
        // Nothing happens unless a dialog is showing. Any exception from dismiss is ignored, and
        // the toast still shows.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_icon:
                // User tapped back on theme download activity
                if (backToStore) {
                    // Navigate back to KKStoreTabHostActivity
                    KKStoreTabHostActivity.launchTab(
                            null, activityInstance, false, 0);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // Mirrors the back icon's path, so the hardware back key and the icon behave the same.
        if (backToStore) {
            KKStoreTabHostActivity.launchTab(
                    null, activityInstance, false, 0);
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Theme download activity destroyed
        super.onDestroy();
        // The unregister is wrapped because registration in onCreate may have failed, and
        // unregistering a receiver that is not registered throws.
        if (unlockReceiver != null) {
            try {
                unregisterReceiver(unlockReceiver);
            } catch (Exception ignored) {
            }
        }
        if (handler != null) {
            // Drops any queued callbacks so none run against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        ActivityUtil.releaseActivity(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Pairs with the onPause call so the analytics library can time this page's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
