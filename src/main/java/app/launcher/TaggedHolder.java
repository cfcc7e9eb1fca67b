package app.launcher;

import app.util.ActivityUtil;
import app.animation.ClockHandsTask;
import app.bitmap.BitmapSizeUtil;
import app.core.ModifierScope;
import app.folder.FolderTextSizeListener;
import app.item.Item;
import app.store.feed.ActionCallback2;
import app.store.feed.WallpaperCallback;
import app.util.CollectionUtils;
import app.util2.CommonUtils;
import app.widget.ClockUpdateTask;
import app.billing.BillingManager;
import app.listeners.CompletionListener;
import app.transform.Modifier;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.ResultReceiver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.bumptech.glide.d;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.jallevia.launcher.Launcher;

import prefs.PrefsManager;

import tile.RecurrenceRule;
import tile.RulePart;
import tile.TileCheck;

import v4.ValueHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * One class serving many callback roles; kind selects the role and target holds the object it acts
 * on, so each method casts target to the type its role expects.
 */
public final class TaggedHolder implements ActivityResultCallback, AdComponentViewParentApi, TileCheck, Modifier, ActionCallback2, CompletionListener, WallpaperCallback, r_2, ValueHandler {

  public static TaggedHolder appInstance;
  public static volatile TaggedHolder instance;
  public final int kind;
  public Object target;

  /**
   * Kind 12 gets a map, kind 1 no target, and every other kind a sparse array.
   */
  public TaggedHolder(int kind, byte ignored) {
    this.kind = kind;
    switch (kind) {
      case 12:
        this.target = new HashMap();
        break;
      case 1:
        break;
      default:
        this.target = new SparseArray();
        break;
    }
  }

  /**
   * Kind 3 preallocates a queue holding count fresh pool objects.
   */
  public TaggedHolder(int count) {
    kind = 3;
    char[] charTable = BitmapSizeUtil.charTable;
    target = new ArrayDeque(count);

    for(int i = 0; i < count; ++i) {
      ( (ArrayDeque) target).offer(new d());
    }

  }

  public TaggedHolder(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Keeps the application context so the holder does not retain an activity.
   */
  public TaggedHolder(Context context) {
    kind = 9;
    target = context.getApplicationContext();
  }

  /**
   * Kind 7 keeps the rule's allowed hours as an int array for test.
   */
  public TaggedHolder(RecurrenceRule rule) {
    kind = 7;
    target = CollectionUtils.toIntArray(rule.getValues(RulePart.BYHOUR));
  }

  /**
   * Double-checked locking; the field is volatile so other threads never see a half-built
   * instance.
   */
  public static TaggedHolder getInstance() {
    if (instance == null) {
      synchronized (TaggedHolder.class) {
        if (instance == null) {
          instance = new TaggedHolder(0, (byte) 0);
        }
      }
    }
    return instance;
  }

  /**
   * Not synchronized, unlike the other getInstance; concurrent first calls may each build one.
   */
  public static TaggedHolder getInstance(Context context) {
    if (appInstance == null) {
      appInstance = new TaggedHolder(context);
    }
    return appInstance;
  }

  /**
   * Example: type "app" and tag "mail" give "app_mail"; a null tag returns the type alone.
   */
  public static String iconKey(String type, String tag) {
    return tag == null ? type : CommonUtils.concatStrings(type, "_", tag);
  }

  public static boolean setIcon(Launcher activity, String type, String tag, String picUrl) {
    // Both values must be non-empty; a null type or tag throws instead of returning false.
    if(!type.equals("") && !tag.equals("")) {
      PrefsManager.getInstance(activity).commitString("change_icon", iconKey(type, tag),
              picUrl);
      return true;
    }

    return false;
  }

  /**
   * Creates the hidden icon folder on demand; a null type yields null instead of a file.
   */
  public static File iconFile(String type, String fileName) {
    if(type == null) {
      return null;
    }

    File iconDir = new File(EditInfoActivity.getIconRoot() + "/.changeicon");
    if(!iconDir.exists()) {
      iconDir.mkdirs();
    }

    return new File(iconDir, fileName);
  }

  public static void saveIcon(Bitmap bitmap, String type, String tag) {
    OutputStream stream = null;
    try {
      // Any failure, including a null file from iconFile, is swallowed and nothing is saved.
      stream = new FileOutputStream(iconFile(type, iconKey(type, tag)));
      if (bitmap != null) {
        // Quality 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      }
    } catch (Exception e) {
      // failures while writing the icon are ignored
    } finally {
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (Exception e) {
      }
    }
  }

  @Override
  public final boolean test(long value) {
    int[] hours = (int[]) target;
    return CollectionUtils.indexOf(ActivityUtil.toInt(value), hours) < 0;

  }

  @Override
  public final void addView(View child) {
    AdComponentFrameLayout.access$901(
            (AdComponentFrameLayout) target,
            child);
  }

  @Override
  public final void back(String variant) {
    // Continues on the UI thread, since this callback may arrive off it.
    ClockHandsTask task = new ClockHandsTask(this, 18);
    ((ThemeApplyActivity) target).runOnUiThread(task);
  }

  @Override
  public final void bringChildToFront(View child) {
    AdComponentFrameLayout.access$501((AdComponentFrameLayout) target, child);
  }

  @Override
  public final void c(j_2 result, List purchases) {
    // Forwards purchase updates to the billing manager held by the wrapped task.
    BillingManager.handlePurchasesUpdated((BillingManager) ((ClockUpdateTask) target).target, result,
            purchases);
  }

  @Override
  public final void apply() {
    ((WallpaperSetActivity) this.target).resumeAfterCrop = true;
  }

  @Override
  public final Item apply(Item delegate,
                            ModifierScope scope) {
    // A null delegate stays null instead of being wrapped.
    return delegate == null ? null :
        new FolderTextSizeListener((Resources) target, delegate);
  }

  @Override
  public final boolean handle(String value) {
    // Throws NumberFormatException for non-numeric input before any state changes.
    int size = Integer.parseInt(value.trim());
    PictureEffectSettingActivity settingActivity = ((PictureEffectSettingActivity) target);
    settingActivity.pickedIndex = size;
    // The index is stored first, so the image result knows which slot it is for.
    settingActivity.pickImageLauncher.launch((new PickVisualMediaRequest.Builder()).setMediaType(ActivityResultContracts.PickVisualMedia
        .ImageOnly.INSTANCE).build());
    // Always reports the value as not consumed.
    return false;
  }

  @Override
  public final void onActivityResult(Object result) {
    ActivityResult activityResult = (ActivityResult) result;
    ProxyBillingActivityV2 proxyBillingActivity = (ProxyBillingActivityV2) target;
    Intent intent = activityResult.getData();
    // The billing response code is read from the result intent before reporting back.
    int responseCodeFromIntent = zzb
        .zze(intent, "ProxyBillingActivityV2").a;
    ResultReceiver resultReceiver = proxyBillingActivity.c;
    if (resultReceiver != null) {
      // The receiver gets the code even on failure; the extras are null when no intent came back.
      resultReceiver.send(responseCodeFromIntent, intent == null ? null : intent.getExtras());
    }
    // -1 is the platform RESULT_OK; any other result or a non-zero billing code is logged.
    if (activityResult.getResultCode() != -1 ||
        responseCodeFromIntent != 0) {

      zzb.zzk("ProxyBillingActivityV2", "Alternative " +
          "billing only dialog finished with resultCode " + activityResult
          .getResultCode() + " and billing's responseCode: " + responseCodeFromIntent);

    }
    // Finishes the proxy in every case, so it never stays on screen.
    proxyBillingActivity.finish();
  }

  @Override
  public final void onAttachedToWindow() {
    AdComponentFrameLayout.access$201(
        (AdComponentFrameLayout) target);
  }

  @Override
  public final void onComplete(RippleView view) {
    MineTabActivity launcherActivity = (MineTabActivity) target;
    // Reselects the current tab by its index after the ripple completes.
    launcherActivity.selectTab(launcherActivity.tabs.indexOf(
        launcherActivity.currentTab));
  }

  @Override
  public final void onDetachedFromWindow() {
    AdComponentFrameLayout.access$301(
        (AdComponentFrameLayout) target);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    AdComponentFrameLayout.access$101(
        (AdComponentFrameLayout) target, widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void onVisibilityChanged(View changedView, int visibility) {
    AdComponentFrameLayout.access$701((AdComponentFrameLayout) target, changedView,
            visibility);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasWindowFocus) {
    AdComponentFrameLayout.access$601(
        (AdComponentFrameLayout) target, hasWindowFocus);
  }

  public final void removeIcon(String type, String tag) {
    // The preference is removed asynchronously, but the file is deleted right away.
    PrefsManager.getInstance((Context) target)
        .removeAsync("change_icon", iconKey(type, tag));
    // A null type makes iconFile return null, which throws here.
    File file = iconFile(type, iconKey(type, tag));
    if(file.exists()) {
      file.delete();
    }

  }

  @Override
  public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
    AdComponentFrameLayout.access$001(
        (AdComponentFrameLayout) target, layoutParams);
  }

  @Override
  public final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
    AdComponentFrameLayout.access$401((AdComponentFrameLayout) target, measuredWidth,
            measuredHeight);
  }

  public final void setProducts(ArrayList products) {
    // An empty list is rejected before type checks.
    if(products.isEmpty()) {
      throw new IllegalArgumentException("Product " +
          "list cannot be empty.");
    } else {
      HashSet productTypes = new HashSet();
      Iterator iterator = products.iterator();

      while(true) {
        while(iterator.hasNext()) {
          t_2 product = (t_2) iterator.next();
          // Play pass products are exempt from the single-type rule.
          if(!"play_pass_subs".equals(product.b)) {
            productTypes.add(product.b);
          }
        }

        // Mixing two or more product types is rejected; duplicates of one type are fine.
        if(productTypes.size() > 1) {
          throw new IllegalArgumentException("All products should be of the same product type.");
        }

        // Replaces target with the product list, so this holder is then a product list holder.
        this.target = zzai.zzj(products);
        return;
      }
    }
  }

  @Override
  public final void addView(View child, int index) {
    AdComponentFrameLayout.access$1001((AdComponentFrameLayout) target, child,
            index);
  }

  @Override
  public final void addView(View child, int width, int height) {
    AdComponentFrameLayout.access$1201(
        (AdComponentFrameLayout) target, child, width, height);
  }

  @Override
  public final void addView(View child, int index, ViewGroup.LayoutParams params) {
    AdComponentFrameLayout.access$801((AdComponentFrameLayout) target, child,
            index, params);
  }

  @Override
  public final void addView(View child, ViewGroup.LayoutParams params) {
    AdComponentFrameLayout
        .access$1101((AdComponentFrameLayout) target, child, params);
  }

  public final void applyEffectItem(JalraRoItem item) {
    // Kind 13 drives the breath light screen; every other kind is cast to the general effect
    // screen.
    switch (kind) {
      case 13:
        BreathLightSettingActivity activity = (BreathLightSettingActivity) this.target;
        activity.currentItem = item;
        activity.currentName = item.getName();
        activity.effectView.setItem(activity.currentItem);
        JalraRoItem currentItem = activity.currentItem;
        if (currentItem instanceof BreathLightItem) {
          BreathLightItem breathLightItem = (BreathLightItem) currentItem;
          activity.colors = breathLightItem.colors;
          activity.speed = breathLightItem.speed;
          activity.lineWidth = breathLightItem.lineWidth;
          // The renderer may not exist yet here, so colors are still passed to the activity.
          if (activity.effectView.getRenderer() != null) {
            activity.effectView.getRenderer().setColors(activity.colors);
          }
          activity.updateColors(activity.colors);
        }
        break;
      default:
        JalraRoSettingActivity activity1 = (JalraRoSettingActivity) this.target;
        activity1.currentItem = item;
        activity1.currentName = item.getName();
        activity1.refreshEffect();
        JalraRoItem currentItem1 = activity1.currentItem;
        if (currentItem1 instanceof BreathLightItem) {
          activity1.colors = ((BreathLightItem) currentItem1).colors;
          // Unlike the breath light branch, this assumes the renderer exists.
          activity1.effectView.getRenderer().setColors(activity1.colors);
          activity1.updateColors(activity1.colors);
        }
        break;
    }
  }

}
