/*
 * A paged view that lays out the AppInfo list filled in by HideAppsShowActivity as
 * SimpleHideCellLayout pages, with mPages pages, and launches an app when its icon is tapped. The
 * activity sets mShowApps and mPages, then calls setDataIsReady and invalidatePageData. syncPages
 * rebuilds the pages, and syncPageItems asks each page to fill itself. Touch handling plays a
 * press animation on icons and blocks the next press animation until shortly after release.
 */
package com.jallevia.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.PageIndicator;
import com.jallevia.launcher.PagedView;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.util.AppUtil;

import java.util.ArrayList;

class  SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {

    /**
     * Filled and sorted by HideAppsShowActivity.initAll; onDestroy sets it to null.
     */
    ArrayList<AppInfo> mShowApps;
    /**
     * Page count set by the activity before the pages are rebuilt.
     */
    int mPages;
    public final Context mContext;
    public static final int initialPage;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHideAppsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        mShowApps = new ArrayList<AppInfo>();
        mContext = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        onChildViewAdded(child);
    }

    @Override
    public final View getPageAt(int index) {
        // The cast relies on every child being a SimpleHideCellLayout, which syncPages makes true.
        return (SimpleHideCellLayout) getChildAt(index);
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            ItemInfo info = (ItemInfo)tag;
            final ComponentName componentName = info.componentName;
            // On iOS-style builds, taps on locked apps do nothing.
            if (Utilities.IS_IOS_LAUNCHER && Launcher.isAppLock(getContext(), componentName)) {
                return;
            }
            Intent intent = null;
            // Apps of the current user, or with no user, are launched with a plain intent. Apps of
            // another profile go through LauncherAppsCompat, and if that throws the code falls
            // back to a plain intent. A failure to start is ignored.
            if (info.user == null || info.user.equals(UserHandleCompat.myUserHandle())) {
                intent = AppUtil.getIntent(componentName.getPackageName(), componentName.getClassName());
            }else {
                try{
                    LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(getContext());
                    launcherAppsCompat.startActivityForProfile(componentName, info.user, null,
                            null);
                    return;
                }catch(Exception e){
                    e.printStackTrace();
                    intent = AppUtil.getIntent(componentName.getPackageName(), componentName.getClassName());
                }
            }
            try{
                getContext().startActivity(intent);
            }catch(Exception e){}
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the first page's desired size plus padding; with no pages the view
        // measures 0x0.
        int maxWidth = 0;
        int maxHeight = 0;
        if (getChildCount() > 0) {
            SimpleHideCellLayout page = (SimpleHideCellLayout) getChildAt(0);
            maxWidth = page.getDesiredWidth() + getPaddingLeft() + getPaddingRight();
        }
        if (getChildCount() > 0) {
            SimpleHideCellLayout page = (SimpleHideCellLayout) getChildAt(0);
            maxHeight = page.getDesiredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public final void setPageIndicator() {
        super.setPageIndicator();
        PageIndicator pageIndicator = getPageIndicator();
        if (pageIndicator != null) {
            // The indicator starts invisible; the activity shows it when there is at least one
            // page of apps.
            pageIndicator.setmIndicatorType(0);
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void syncPages() {
        // All pages are rebuilt on each sync, one SimpleHideCellLayout for each of the mPages
        // pages.
        removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        for (int i = 0; i < mPages; i++) {
            SimpleHideCellLayout cl = new SimpleHideCellLayout(context, this);
            addView(cl, lp);
        }
    }

    @Override
    public final void syncPageItems(int page, boolean immediate) {
        SimpleHideCellLayout layout = (SimpleHideCellLayout) getChildAt(page);
        layout.syncPageItems(page);
    }


    /**
     * Cleared by a press-down animation and set again 100 ms after release or cancel, so only one
     * down animation plays per press.
     */
    private boolean isEnableDown = true;
    @Override
    public final boolean onTouch(final View v, MotionEvent event) {
        if(v.getTag() instanceof AppInfo) {
            if(event.getAction() == MotionEvent.ACTION_DOWN && isEnableDown){
                Animation down =  AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_down);
                down.setFillAfter(true);
                v.startAnimation(down);
                isEnableDown = false;
            }else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                Animation up =  AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
                up.setFillAfter(true);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        setEnableDown(SimpleHideAppsView.this);
                    }
                };
                v.startAnimation(up);
                try {
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().removeCallbacks(task);
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().postDelayed(task, 100);
                }catch(Exception e){}
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }

    public static void setEnableDown(SimpleHideAppsView simpleHideAppsView){
        simpleHideAppsView.isEnableDown = true;
    }

    static{
        initialPage = 0;
    }
}
