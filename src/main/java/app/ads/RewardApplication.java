package app.ads;

import android.app.Activity;

/** An Application that can offer a rewarded ad before a Prime-only item is used. */
public interface RewardApplication {
    /** Shows the reward dialog for the item; true when it was shown. */
    boolean showRewardDialog(Activity activity, Object item);
}
