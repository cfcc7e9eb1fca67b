package com.welrovan.theme.store;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the theme store's analytics events.
 */
public final class MobclickThemeReceiver {
    private MobclickThemeReceiver() {
    }

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void logThemeEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void logErrorEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }
}
