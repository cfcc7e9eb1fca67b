package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.da.config.AdMobBean;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.guide.PrimeGuideActivity;
import com.jallevia.launcher.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import app.ads.RewardedAdCallback;
import app.util3.CommonUtils;

import java.util.HashMap;

/**
 * The ad side of Prime. A user without "remove ads" gets this manager (AdInitRunnable creates it
 * on the launcher): it keeps one com.da.config ad slot per ad type, loads them, and shows a loaded
 * one where a screen asks. Before that, and for Prime users, getInstance answers an
 * EmptyAdManager, which shows nothing. With the ad stand-ins no slot ever loads an ad, so the
 * create methods answer null and their callers fall back to the Prime purchase screen.
 */
public class PrimeManager {
    /**
     * This is always an application context, so holding it statically keeps no activity alive.
     */
    public static Context context;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This stays null until AdInitRunnable sets it; until then getInstance answers the empty
     * manager.
     */
    public static PrimeManager mPrimeManager;
    public static boolean mIsManagerCreated;
    public static boolean isPrime;
    private static PrimeManager sEmpty;

    /** Ad slots by type: interstitial, app_open, reward, reward_interstitial and native. */
    public final HashMap<String, AdMobBean> beans = new HashMap<>();

    protected PrimeManager() {
    }

    public PrimeManager(Context ctx) {
        context = ctx.getApplicationContext();
        isPrime = AppUtil.isPrimeAdRemove(ctx);
        // These type names must match the keys that slot() and showGuide look up, or those lookups
        // answer null.
        for (String type : new String[]{"interstitial", "app_open", "reward", "reward_interstitial", "native"}) {
            AdMobBean bean = new AdMobBean();
            bean.adType = type;
            beans.put(type, bean);
        }
    }

    public static PrimeManager getInstance(Context ctx) {
        // Only the first non-null context is kept here; later calls don't replace it.
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        if (mPrimeManager != null) {
            return mPrimeManager;
        }
        // One empty manager is created once and reused for every call made before a real manager
        // exists.
        if (sEmpty == null) {
            sEmpty = new EmptyAdManager();
        }
        return sEmpty;
    }

    /** Counts an ad event in the analytics. */
    public static void trackEvent(Context ctx, String event) {
        if (ctx != null) {
            MobclickAgent.onEvent(ctx, event);
        }
    }

    /** The slot of a dismissed ad asks for its next ad, unless the user has Prime. */
    public static void reloadAd(AdMobBean bean) {
        // Prime users never load ads, and nothing can load until a context has been set.
        if (bean == null || isPrime || context == null) {
            return;
        }
        // The slot is stamped so it can report how long this load takes.
        bean.loadStartTime = System.currentTimeMillis();
        bean.reportLoadTime = true;
        bean.load(context);
    }

    /** Starts loading every slot for the launcher. */
    public void setup(Launcher activity) {
        isPrime = AppUtil.isPrimeAdRemove(activity);
        prepare(activity);
    }

    /** Loads the slots that have no ad and are not loading one. */
    public void prepare(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        for (AdMobBean bean : beans.values()) {
            // A slot that is already loading is left alone, so prepare doesn't start a second load
            // for it.
            if (!bean.isLoaded() && !"loading".equals(bean.loadState)) {
                reloadAd(bean);
            }
        }
    }

    /** Shows the rewarded ad on the Prime guide; false when none is loaded. */
    public boolean showGuide(PrimeGuideActivity activity, RewardedAdCallback listener) {
        AdMobBean bean = beans.get("reward");
        if (bean == null || !bean.isLoaded()) {
            return false;
        }
        // The same listener hears both the ad's events and its reward.
        bean.listener = listener;
        bean.rewardCallback = listener;
        return bean.show(activity);
    }

    /** The loaded interstitial, or null. */
    public PrimeInfo createAd(Context ctx) {
        return slot("interstitial");
    }

    /** The loaded rewarded ad (or, without reward, the interstitial), or null. */
    public PrimeInfo createAdWithFlag(Context ctx, boolean reward) {
        return slot(reward ? "reward" : "interstitial");
    }

    /** The loaded native ad for a screen, or null. */
    public PrimeInfo createAdForContext(Context ctx) {
        return slot("native");
    }

    /** Shows a native ad over the screen's container. */
    public void attachAd(PrimeInfo ad, Activity activity, ViewGroup container) {
        // Nothing is shown when the ad is null or no longer loaded.
        if (ad != null && ad.isReady()) {
            ((AdMobBean) ad.getAd()).show(activity);
        }
    }

    /** Shows the ad; the callback hears when it shows, closes, and when the reward is earned. */
    public PrimeInfo wrapAd(PrimeInfo ad, Activity activity, CommonUtils options) {
        // This answers null for a missing or unloaded ad, so callers can fall back as they do with
        // the create methods.
        if (ad == null || !ad.isReady()) {
            return null;
        }
        AdMobBean bean = (AdMobBean) ad.getAd();
        bean.listener = options;
        bean.rewardCallback = options;
        bean.show(activity);
        return ad;
    }

    private PrimeInfo slot(String type) {
        AdMobBean bean = beans.get(type);
        // Prime users get null for every type, just as for an unloaded slot.
        if (isPrime || bean == null || !bean.isLoaded()) {
            return null;
        }
        // isReady reads the slot again on each call, so it can turn false after the wrapper is
        // created.
        return new PrimeInfo() {
            @Override
            public boolean isReady() {
                return bean.isLoaded();
            }

            @Override
            public Object getAd() {
                return bean;
            }

            @Override
            public void load(Context ctx) {
                // This goes through reloadAd, so it does nothing for Prime users or while no
                // context is set.
                reloadAd(bean);
            }
        };
    }
}
