package app.diskcache;

import android.content.Intent;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.da.config.AdMobBean;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.facebook.ads.internal.api.AdNativeComponentView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.liveeffectlib.PictureEffectSettingActivity;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import app.ads.RewardedAdCallback;
import app.apps.AppItem;
import app.bitmap.DataUnderflowException;
import app.bitmap.MarkableInputStream;
import app.bitmap.ReadableSource;

import app.decoder.ParseInput;
import app.decoder.DecoderFactory;
import app.decoder.Decoder;

import app.loader.ModelLoader;
import app.worker.ListNode;
import app.pool.BufferPool;
import app.store.feed.ActionCallback2;
import app.value.ValueHandler;

/**
 * One holder adapts a single target to many callback interfaces; each method casts target to the
 * type it needs, so a call with the wrong target throws ClassCastException.
 */
public final class WrapperHolder implements ActivityResultCallback, AdComponentViewParentApi, ModelLoader, OnUserEarnedRewardListener, ReadableSource, DecoderFactory, ActionCallback2, ValueHandler {
    public Object target;

    public WrapperHolder() {
        target = new ArrayList<>();
    }

    /**
     * Leaves target null, the empty list for pushNode.
     */
    public WrapperHolder(boolean h) {

    }

    public WrapperHolder(Object target) {
        this.target = target;
    }

    public void updateTitle() {
        if (SelectAppsActivity.cachedApps == null) {
            return;
        }
        // Returns early when no cached apps or empty title, so the title is left unchanged.
        SelectAppsActivity selectAppsActivity = (SelectAppsActivity) target;
        if (TextUtils
                .isEmpty(selectAppsActivity.title)) {
            return;
        }
        int selectCount = 0;
        for (int i = 0; i < SelectAppsActivity.cachedApps.size(); i++) {
            if (((AppItem) SelectAppsActivity.cachedApps.get(i)).selected) {
                selectCount += 1;
            }
        }
        // With 3 of 10 apps selected the title reads "Title (3/10)".
        selectAppsActivity.titleView.setText(
                selectAppsActivity.title
                        + " (" + selectCount +
                        "/" + SelectAppsActivity.cachedApps.size() + ")");
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$001((AdNativeComponentView) target, layoutParams);
    }

    @Override
    public void setMeasuredDimension(int i, int i2) {
        AdNativeComponentView.access$201((AdNativeComponentView) target, i, i2);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        AdNativeComponentView.access$601((AdNativeComponentView) target, z);
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        AdNativeComponentView.access$701((AdNativeComponentView) target, view, i);
    }


    public WrapperHolder(ByteBuffer target) {
        this.target = target;
        // Multi-byte reads are big-endian.
        target.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public void addView(View view) {
        AdNativeComponentView.access$901((AdNativeComponentView) target, view);
    }

    @Override
    public void addView(View view, int i) {
        AdNativeComponentView.access$1001((AdNativeComponentView) target, view, i);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$1101((AdNativeComponentView) target, view, layoutParams);
    }

    @Override
    public void addView(View view, int i, int i2) {
        AdNativeComponentView.access$1201((AdNativeComponentView) target, view, i, i2);
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$801((AdNativeComponentView) target, view, i, layoutParams);
    }

    @Override
    public void bringChildToFront(View view) {
        AdNativeComponentView.access$501((AdNativeComponentView) target, view);
    }

    @Override
    public void onAttachedToWindow() {
        AdNativeComponentView.access$301((AdNativeComponentView) target);
    }

    @Override
    public void onDetachedFromWindow() {
        AdNativeComponentView.access$401((AdNativeComponentView) target);
    }

    @Override
    public void onMeasure(int i, int i2) {
        AdNativeComponentView.access$101((AdNativeComponentView) target, i, i2);
    }

    @Override
    public Decoder create(ParseInput parseInput) {
        return (Decoder) target;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdCallback rewardedAdCallback = ((AdMobBean) target).rewardCallback;
        if (rewardedAdCallback != null) {
            rewardedAdCallback.onAdReward();
        }
    }

    @Override
    public boolean setEffectIndex(String effectIndex) {
        // Throws NumberFormatException on non-numeric input before any state changes.
        int tmpIndex = Integer.parseInt(effectIndex);
        PictureEffectSettingActivity effectSettingActivity = (PictureEffectSettingActivity) target;
        effectSettingActivity.effectIndex = tmpIndex;
        effectSettingActivity.updateEffect();
        effectSettingActivity.updateViews();
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        proxyBillingActivityV2.getClass();
        Intent intent = activityResult.getData();
        // Response code is read even when the intent is null, and is sent to the receiver before
        // the result is checked.
        int responseCode = zzb.zze
                (intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.getResultCode();
        // -1 is the OK result code; any other result or nonzero response is logged before
        // finishing.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                    "ProxyBillingActivityV2", "External offer dialog finished with resultCode: "
                            + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        ((ThemeTabActivity) target).selectPage
                (0);
    }

    @Override
    public short readUnsignedByte() throws DataUnderflowException {
        ByteBuffer iv = (ByteBuffer) target;
        // Throws instead of returning a partial value when no byte is left.
        if (iv.remaining() < 1) {
            throw new DataUnderflowException();
        }
        // Masking keeps the 0 to 255 range instead of a negative byte.
        return (short) (iv.get() & 0xFF);
    }

    @Override
    public int readUint16() throws DataUnderflowException {
        // High byte first: bytes 0x12 then 0x34 give 0x1234.
        return (((int) readUnsignedByte()) << 8) | ((int) readUnsignedByte());
    }

    @Override
    public long skip(long length) {
        ByteBuffer buffer = (ByteBuffer) target;
        // Skips at most what remains and returns the count actually skipped.
        int count = (int) Math.min((long) buffer.remaining(), length);
        ((Buffer) buffer).position(buffer.position() + count);
        return count;
    }

    @Override
    public void releaseBuffer() {
        ((MarkableInputStream) target).release();
    }

    @Override
    public Object resetBuffer() {
        MarkableInputStream markableInputStream = (MarkableInputStream) target;
        markableInputStream.reset();
        return markableInputStream;
    }

    /**
     * Pushes onto the head of the list; returns false if the node is already present, otherwise
     * true only when the list was empty before.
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
        elemetNode.next = (ListNode) target;
        target = elemetNode;
        return isEmpty;
    }

    /**
     * Marks up to 5 MB so the stream can be reset after reading headers.
     */
    public WrapperHolder(InputStream is, BufferPool pool) {
        target = new MarkableInputStream(is, pool);
        ((MarkableInputStream) target).mark(1024 * 1024 * 5);
    }

}
