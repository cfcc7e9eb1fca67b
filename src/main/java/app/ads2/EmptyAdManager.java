/*
 * A PrimeManager that does nothing: setup, prepare and attachAd are empty, showGuide reports
 * false, and every create or wrap method returns null. Callers of this manager must therefore
 * handle null ads and a guide that was not shown.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ads.RewardedAdCallback;
import app.util3.CommonUtils;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.guide.PrimeGuideActivity;

public final class EmptyAdManager extends PrimeManager {
    @Override
    public void setup(Launcher activity) {
    }

    @Override
    public void prepare(Context context) {
    }

    @Override
    public boolean showGuide(PrimeGuideActivity activity, RewardedAdCallback listener) {
        // false tells the caller the guide was not shown, and the given listener is never called
        // from here.
        return false;
    }

    @Override
    public PrimeInfo createAd(Context context) {
        return null;
    }

    @Override
    public PrimeInfo createAdWithFlag(Context context, boolean unused) {
        return null;
    }

    @Override
    public PrimeInfo createAdForContext(Context context) {
        return null;
    }

    @Override
    public void attachAd(PrimeInfo ad, Activity activity, ViewGroup container) {
    }

    @Override
    public PrimeInfo wrapAd(PrimeInfo ad, Activity activity, CommonUtils options) {
        return null;
    }
}
