/*
 * Wraps one untyped target and serves several unrelated callbacks, each casting target to its own
 * type: a selection activity, an ad bean, an effect settings activity, a theme tab activity or a
 * list node. The no-argument constructor starts with an empty ArrayList, the boolean one leaves
 * target null, and the third stores what it gets. Any method whose cast does not match the stored
 * target throws ClassCastException.
 */
package app.diskcache;

import android.text.TextUtils;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.welrovan.select.activities.SelectAppsActivity;
import com.jallevia.ripple.layout.RippleView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.liveeffectlib.PictureEffectSettingActivity;

import java.util.ArrayList;

import app.ads.RewardedAdCallback;
import app.apps.AppItem;
import app.worker.ListNode;
import app.store.feed.ActionCallback2;
import app.value.ValueHandler;

public final class WrapperHolder implements OnUserEarnedRewardListener, ActionCallback2, ValueHandler {
    public Object target;

    public WrapperHolder() {
        target = new ArrayList<>();
    }

    public WrapperHolder(boolean h) {

    }

    public WrapperHolder(Object target) {
        this.target = target;
    }

    public void updateTitle() {
        // Without the shared app list there is nothing to count, so the title stays unchanged.
        if (SelectAppsActivity.cachedApps == null) {
            return;
        }
        SelectAppsActivity selectAppsActivity = (SelectAppsActivity) target;
        if (TextUtils
                .isEmpty(selectAppsActivity.titleText)) {
            return;
        }
        int selectCount = 0;
        for (int i = 0; i < SelectAppsActivity.cachedApps.size(); i++) {
            if (((AppItem) SelectAppsActivity.cachedApps.get(i)).selected) {
                selectCount += 1;
            }
        }
        // Example: with title "Apps" and 3 of 10 apps selected, the text becomes "Apps (3/10)".
        selectAppsActivity.titleView.setText(
                selectAppsActivity.titleText
                        + " (" + selectCount +
                        "/" + SelectAppsActivity.cachedApps.size() + ")");
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdCallback rewardedAdCallback = ((AdMobBean) target).rewardCallback;
        if (rewardedAdCallback != null) {
            rewardedAdCallback.onAdReward();
        }
    }

    @Override
    public boolean handle(String effectIndex) {
        // A non-numeric string throws NumberFormatException before the activity is changed.
        int tmpIndex = Integer.parseInt(effectIndex);
        PictureEffectSettingActivity effectSettingActivity = (PictureEffectSettingActivity) target;
        effectSettingActivity.effectIndex = tmpIndex;
        effectSettingActivity.updateEffect();
        effectSettingActivity.updateViews();
        return true;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        ((ThemeTabActivity) target).selectPage
                (0);
    }

    /**
     * Treats target as the head of a singly linked list; it returns true only when the list was
     * empty, and returns false without changes when the node is already anywhere in it, found by a
     * linear scan.
     */
    public boolean pushNode(ListNode elemetNode) {
        boolean isEmpty = false;
        ListNode curr = (ListNode) target;
        while (curr != null) {
            if (curr == elemetNode) {
                return false;
            }
            curr = curr.next;
        }
        if (((ListNode) target) == null) {
            isEmpty = true;
        }
        // The new node links to the old head, then becomes the head.
        elemetNode.next = (ListNode) target;
        target = elemetNode;
        return isEmpty;
    }

}
