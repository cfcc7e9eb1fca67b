package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A store page shown inside a tab pager. The hosting activity or fragment forwards its lifecycle
 * to the page through these hooks; each page overrides the ones it needs.
 */
public abstract class TabView extends FrameLayout {

    /**
     * All three constructors only pass through to FrameLayout; a subclass inflates its own layout.
     */
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every hook is a no-op here, so a page overrides only what it uses and loses nothing by
     * skipping the super call.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Reloads the page's data into its existing adapter. */
    public void refresh() {
    }

    /** Tells the page which theme package is applied now. */
    public void setCurrentPackage(String currentPackage) {
    }

    /**
     * Forwarded from the host's own onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
