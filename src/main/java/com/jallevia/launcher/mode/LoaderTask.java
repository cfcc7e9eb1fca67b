package com.jallevia.launcher.mode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.LauncherModel$Callbacks;
import com.jallevia.launcher.Utilities;
import com.model.x.launcher.R;

/**
 * One load of the launcher's model on the loader thread; stopped when a newer load replaces it.
 */
public class LoaderTask implements Runnable {

    /** Icons of the App Library's settings and themes entries, made once by the loader. */
    public static Bitmap sSettingBitmap;
    public static Bitmap sThemeBitmap;

    private final LauncherModel mModel;
    private final Context mContext;
    private final boolean mIsLaunching;
    private final LauncherModel$Callbacks mCallbacks;
    private volatile boolean mStopped;

    public LoaderTask(LauncherModel model, Context context, boolean isLaunching, LauncherModel$Callbacks callbacks) {
        mModel = model;
        mContext = context;
        mIsLaunching = isLaunching;
        mCallbacks = callbacks;
    }

    public Context getContext() {
        return mContext;
    }

    public LauncherModel$Callbacks getCallbacks() {
        return mCallbacks;
    }

    public boolean isLaunching() {
        return mIsLaunching;
    }

    public boolean isStopped() {
        return mStopped;
    }

    public void stopLocked() {
        synchronized (this) {
            mStopped = true;
            notify();
        }
    }

    @Override
    public void run() {
        if (!mStopped) {
            mModel.runLoader(this);
        }
    }

    /** Makes the App Library's settings and themes icons in the current icon size. */
    public static void preloadLibraryIcons(Context context) {
        if (sSettingBitmap == null) {
            Drawable d = context.getResources().getDrawable(R.drawable.ios_theme_launcher_setting, null);
            sSettingBitmap = Utilities.createIconBitmap(context, d);
        }
        if (sThemeBitmap == null) {
            Drawable d = context.getResources().getDrawable(R.drawable.ios_theme_themes, null);
            sThemeBitmap = Utilities.createIconBitmap(context, d);
        }
    }
}
