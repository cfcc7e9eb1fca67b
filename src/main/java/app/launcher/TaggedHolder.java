package app.launcher;

import app.animation.ClockHandsTask;
import app.store.feed.ActionCallback2;
import app.store.feed.WallpaperCallback;
import app.util2.CommonUtils;
import app.widget.ClockUpdateTask;
import app.listeners.CompletionListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;


import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.jallevia.ripple.layout.RippleView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.jallevia.launcher.Launcher;

import prefs.PrefsManager;

import app.value.ValueHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * One class serving many callback roles; kind selects the role and target holds the object it acts
 * on, so each method casts target to the type its role expects.
 */
public final class TaggedHolder implements ActionCallback2, CompletionListener, WallpaperCallback, ValueHandler {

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

  /** setIcon under the name the launcher's edit-app flow uses: keeps an app's edited title. */
  public static boolean saveTitle(Launcher activity, String packageName, String className, String title) {
    return setIcon(activity, packageName, className, title);
  }

  /** setIcon as the icon editor calls it: keeps the edited title for the drawer; true when it applies. */
  public final boolean putIconChange(Launcher activity, String pkgName, String cls, String title) {
    return setIcon(activity, pkgName, cls, title);
  }

  /** saveIcon as the icon editor calls it: keeps the edited icon of pkgName/cls for the drawer. */
  public static void saveBitmap(Bitmap bitmap, String pkgName, String cls) {
    saveIcon(bitmap, pkgName, cls);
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
  public final void back(String variant) {
    // Continues on the UI thread, since this callback may arrive off it.
    ClockHandsTask task = new ClockHandsTask(this, 18);
    ((ThemeApplyActivity) target).runOnUiThread(task);
  }

  @Override
  public final void apply() {
    ((WallpaperSetActivity) this.target).resumeAfterCrop = true;
  }

  @Override
  public final boolean handle(String value) {
    // Throws NumberFormatException for non-numeric input before any state changes.
    int size = Integer.parseInt(value.trim());
    PictureEffectSettingActivity settingActivity = ((PictureEffectSettingActivity) target);
    settingActivity.pickedIndex = size;
    // The index is stored first, so the image result knows which slot it is for.
    settingActivity.pickImageLauncher.launch("image/*");
    // Always reports the value as not consumed.
    return false;
  }

  @Override
  public final void onComplete(RippleView view) {
    MineTabActivity launcherActivity = (MineTabActivity) target;
    // Reselects the current tab by its index after the ripple completes.
    launcherActivity.selectTab(launcherActivity.tabs.indexOf(
        launcherActivity.currentTab));
  }

  /** removeIcon under the name the launcher's edit-app flow uses: forgets an app's edited info. */
  public final void resetCustomInfo(String packageName, String className) {
    removeIcon(packageName, className);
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
