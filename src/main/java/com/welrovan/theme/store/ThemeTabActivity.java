/*
 * Portrait theme-store screen holding two pages, latest and categories, in a ViewPager under a
 * ThemeTab strip. onCreate builds both pages, forwards savedInstanceState to them, adds a matching
 * tab for each, sets the pager adapter, and registers one receiver for theme installed and
 * uninstalled broadcasts. Lifecycle calls are passed on to latestView. onStart reloads both pages
 * while needsRefresh is set. Page changes go through selectPage, which keeps currentPage, the
 * pager and the tab highlight in step.
 */
package com.welrovan.theme.store;

import android.content.Context;
import app.diskcache.WrapperHolder;

import app.widget.ClickHandler;

import app.widget.ClickDispatcher2;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import dispatch.AnimatorBinding;

import app.effect.ActionReceiver;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.theme.ThemeUtils;

import app.store.feed.FeedPagerAdapter;

import app.listeners.WindowStyler;

public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page order matches tab ids and pager indexes: 0 is latest, 1 is categories.
     */
    public final ArrayList pages = new ArrayList();
    public int currentPage;
    /**
     * Read and cleared in onStart, which then refreshes both pages once.
     */
    public boolean needsRefresh;
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public ImageView sortButton;
    public ActionReceiver themeReceiver;
    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;
    /**
     * Static, so it is shared across instances; this code only ever sets it to true.
     */
    public static boolean smallScreen = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_tab_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ThemeConfigService.start(this);

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Diagonal in inches is the pixel diagonal divided by densityDpi. Example: 1080x1920 at
        // 480 dpi gives sqrt(4852800) ≈ 2203 / 480 ≈ 4.59, which is not a small screen.
        float screenInches = (float) Math.sqrt((screenWidth * screenWidth + screenHeight * screenHeight))
                / densityDpi;
        if (screenInches < 4.1) {
            smallScreen = true;
        }

        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(null);
        }

        ThemeUtils.getThemePackageName(this);

        // Both pages are built and given savedInstanceState before the tabs and adapter, which
        // need them in the pages list.
        latestView = new ThemeLatestView(this, null);
        latestView.onCreate(savedInstanceState);

        //for category tab
        categoryView = new ThemeCategoryView(this, null, 0);
        categoryView.onCreate(savedInstanceState);

        tabLayout = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        sortButton = (ImageView)findViewById(R.id.theme_sort);

        //add tab page
        pages.add(latestView);
        // Each tab is added right after its page so tab index and page index stay equal.
        tabLayout.addTab(0, this.getString(R.string.theme_feed), new WrapperHolder(this));
        pages.add(categoryView);
        tabLayout.addTab(1, this.getString(R.string.theme_categories_tab_name), new AnimatorBinding(this, 15));

        currentPage = 0;
        viewPager.setAdapter(new FeedPagerAdapter(pages));
        // The activity's listener is set only afterwards, so this initial selection skips
        // selectPage and the highlight is applied directly.
        viewPager.setCurrentItem(currentPage);
        tabLayout.highlightTab(currentPage);
        viewPager.setOnPageChangeListener(this);


        View searchView = findViewById(R.id.theme_search);
        if(searchView!=null) {
            searchView.setOnClickListener(new ClickHandler(this, 15));
        }

        if(sortButton!=null) {
            sortButton.setVisibility(View.GONE);
        }

        // Enables indicator drawing and adds ThemeTab as a further page listener, so both this
        // activity and the strip receive pager events.
        tabLayout.attachPager(viewPager);
        sortButton.setOnClickListener(new ClickDispatcher2(this, 24));

        themeReceiver = new ActionReceiver(this, 7);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        // From API 26 the receiver is registered with RECEIVER_NOT_EXPORTED; the same receiver
        // object is registered once for each action.
        if (Build.VERSION.SDK_INT >= 26) this.registerReceiver(themeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else this.registerReceiver(themeReceiver, filter);
        filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        if (Build.VERSION.SDK_INT >= 26) this.registerReceiver(themeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else this.registerReceiver(themeReceiver, filter);

        MobclickThemeReceiver.onEvent(getApplicationContext(), "themeStoreOnCreate");
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (WindowStyler.closeOnBack) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (latestView != null) {
            latestView.onDestroy();
        }
        // One unregister call removes both registrations made in onCreate.
        unregisterReceiver(themeReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (latestView != null) {
            latestView.onStart();
        }
        // Both pages are refreshed together, then the flag is cleared so later starts skip the
        // reload.
        if (needsRefresh) {
            latestView.refresh();
            categoryView.refresh();

            needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * The guard avoids resetting the pager when the index is already current. latestView.onStart
     * still runs on every selection of page 0, including a repeated one.
     */
    public final void selectPage(int selectedIndex) {
        if (currentPage != selectedIndex && viewPager != null) {
            currentPage = selectedIndex;
            viewPager.setCurrentItem(currentPage);
            tabLayout.highlightTab(currentPage);
        }

        if(selectedIndex == 0 && latestView != null) {
            latestView.onStart();
        }
    }
}
