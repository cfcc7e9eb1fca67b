/*
 * Static helpers for a launcher's paid tier: they gate upsell and rate prompts with timestamps and
 * counters kept in shared preferences, record purchase, subscription and price values, map icon
 * shape names to IconShape values and back, and read the advertising ID by binding to a platform
 * service. Shared state lives in public static fields: cached installer name, rate counter,
 * application context and two prompt timestamps, with -1 meaning unset. showRatePrompt and
 * resetRatePrompt both use the "show_prime_rate_flag" preference and the same marker file under
 * FileUtil's base path. Preference writes use commit, so they are synchronous.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import app.billing.BillingManager;
import app.clicks.DispatchTask;
import app.controlcenter.toggle.RetryClickListener;
import app.listeners.WindowStyler;
import app.widget.ClickDispatcher2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.LauncherScreen;
import com.jallevia.launcher.PrimeFeaturesPrefActivity;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.FileUtil;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerClickListener;
import com.jallevia.launcher.DismissDialogListener;
import app.ads.AdIdInterface;
import app.util.binding.AdServiceConnection;
import prefs.PrefsManager;
import app.iconcache.ListenerHolder;
import app.event.PrimeEventDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds only static members; being abstract, it is never instantiated directly.
 */
public abstract class PrimeHelper
{
  /**
   * Empty means unknown: getInstallerName then starts a background DispatchTask and returns the
   * string "null" instead of this value.
   */
  public static String storeName = "";

  /**
   * In-memory copy of "show_prime_rate_click"; showRatePrompt reloads it from preferences whenever
   * it is zero and writes it back after every call.
   */
  public static int rateClickCount = 0;

  /**
   * Set by getIconShape from any non-null context and reused for its preference lookups.
   */
  public static Context appContext;
  /**
   * Both timestamps use -1 for unset; resetRatePrompt compares them with a 10-second window and
   * then clears them.
   */
  public static long adShownTime = -1L;
  public static long rateShownTime = -1L;

  /**
   * If either timestamp is set and older than 10000 ms, the rate prompt is switched off for good.
   * Example: adShownTime = T, called at T + 12000 gives 12000 > 10000, so the flag is cleared and
   * the marker file made; called at T + 5000, nothing is persisted. Both timestamps are cleared
   * either way, so a second call with no new timestamp does nothing.
   */
  public static void resetRatePrompt(Context context)
  {
    if (((adShownTime != -1L) && (System.currentTimeMillis() - adShownTime > 10000L)) || ((rateShownTime != -1L) && (System.currentTimeMillis() - rateShownTime > 10000L))) {
      PrefsManager.getInstance(context).commitBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
      // showRatePrompt checks this same path, so the marker keeps the prompt off even when the
      // preference is cleared. A failed create is only printed; the preference write above has
      // already been committed.
      File localFile = new File(FileUtil.getBasePath() + "/.rate_prime/");
      if (!localFile.exists()) {
        try
        {
          localFile.createNewFile();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    rateShownTime = -1L;
    adShownTime = -1L;
  }

  public static void forwardPrimeEvent(LauncherScreen activity)
  {
    PrimeEventDispatcher.dispatch(activity);
  }

  /**
   * Returns the cached storeName when it is non-empty. Otherwise it returns "" if the Play Store
   * package is not installed (the lookup throws), or starts a DispatchTask on a new thread and
   * returns the literal string "null", not a null reference, so the two empty outcomes differ.
   */
  public static String getInstallerName(Context context)
  {
    if (TextUtils.isEmpty(storeName))
    {
      try
      {
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
      }
      catch (Exception e)
      {
        return "";
      }
      new Thread(new DispatchTask(context, 9))
      .start();
      return "null";
    }
    return storeName;
  }

  /**
   * Throws IllegalStateException on the main thread, before the try, so that exception is not
   * wrapped. Any failure inside the try, including a missing Play Store package or the IOException
   * when the bind is refused, is rethrown by sneakyThrow unchanged, so callers can receive checked
   * exceptions this signature does not declare.
   */
  public static AdvertisingInfo getAdvertisingId(Context context)
  {
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      throw new IllegalStateException("Cannot be called from the main thread");
    }
    try
    {
      context.getPackageManager().getPackageInfo("com.android.vending", 0);
      AdServiceConnection connection = new AdServiceConnection();
      Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
      // The explicit package restricts the bind to the Google Play services app, which hosts this
      // action.
      intent.setPackage("com.google.android.gms");
      if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
        try
        {
          // The binder wrapper is released before the finally block unbinds, so the wrapper is
          // done before the connection goes away.
          IBinder binder = connection.takeBinder();
          AdIdInterface adBinder = new AdIdInterface(binder);
          String adId = adBinder.getAdvertisingId();
          adBinder.release();
          AdvertisingInfo localAd = new AdvertisingInfo(adId);
          return localAd;
        }
        finally
        {
          // Runs whether reading the ID succeeds or throws, so a successful bind is always paired
          // with an unbind.
          context.unbindService(connection);
        }
      throw new IOException("Google Play connection failed");
    }
    catch (Throwable e)
    {
      // sneakyThrow never returns; its RuntimeException return type only lets this be written as a
      // throw so the method compiles without a return.
      throw sneakyThrow(e);
    }
  }

  /**
   * Starts from SQUIRCLE and replaces it only when icon shapes are enabled and the stored name
   * maps to a non-null value. Examples: stored "hexagon" gives HEXAGON, "customize" gives null so
   * SQUIRCLE stays, and an unknown name such as "xyz" gives FALLBACK. With a null context, the
   * appContext cached by an earlier call is used.
   */
  public static IconShape getIconShape(Context context) {
    if (context != null) {
      appContext = context.getApplicationContext();
    }
    IconShape shape = IconShape.SQUIRCLE; // default
    PrefsManager preferences = PrefsManager.getInstance(appContext);
    if (isIconShapeEnabled(appContext)) {
      // The stored name falls back to the icon_default_internal_shape string resource when
      // "internal_icon_shape" is absent.
      IconShape stored = getShapeByName(preferences.getStringOrResource(R.string.icon_default_internal_shape, PrefsManager.getPreferencesName(appContext), "internal_icon_shape"));
      if (stored != null) shape = stored;
    }
    shape.shapePath.getPath();
    boolean enabled = WindowStyler.enabled;
    return shape;
  }

  /**
   * Reads the key id + "_price", the same suffix setPrice writes; for id "prime_yearly" the key is
   * "prime_yearly_price". A missing key yields "".
   */
  public static String getPrice(Context context, String id) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(id.concat("_price"), "");
  }

  /**
   * True only when the stored day number equals today's Calendar.DAY_OF_YEAR. The default 0 never
   * matches, because DAY_OF_YEAR starts at 1. Only the day is compared, not the year.
   */
  public static boolean isRewardVideoPrimeUser(Context context)
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    int lastDayOfYear = preferences.getInt("is_reward_video_prime_user", 0);
    return (dayOfYear == lastDayOfYear);
  }

  /**
   * Reads "use_icon_shape" from the app's preference file; when it is absent, the default comes
   * from the use_icon_shape boolean resource.
   */
  public static boolean isIconShapeEnabled(Context context)
  {
    PrefsManager preferences = PrefsManager.getInstance(context);
    return preferences.getBoolean(PrefsManager.getPreferencesName(context), "use_icon_shape", preferences.context.getResources().getBoolean(R.bool.use_icon_shape));
  }

  public static void setPrice(Context context, String key, String value)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key + "_price", value).commit();
  }

  /**
   * Stores the name getIconShape reads back; a value from getShapeName keeps the two in step.
   */
  public static void saveIconShape(Context context, String shape)
  {
    PrefsManager preferences = PrefsManager.getInstance(context);
    preferences.commitString(PrefsManager.getPreferencesName(context), "internal_icon_shape", shape);
  }

  /**
   * The store helpers run first, then "is_purchased" is committed as true.
   */
  public static void markPurchased(Context context)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    KKStoreTabHostActivity.setPrimeUser(context);
    KKStoreTabHostActivity.sendPrimeUnlockBroadcast(context);
    prefs.edit().putBoolean("is_purchased", true).commit();
  }

  /**
   * Broadcasts only on a false-to-true change of "is_subscribed". Example: stored false, called
   * with true, so it broadcasts and then stores true; called with true again, there is no
   * broadcast. The flag is written for both true and false.
   */
  public static void setSubscribed(Context context, boolean isSubscription) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    if (isSubscription && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_subscribed", false)) {
      final Intent localIntent1 = new Intent("com.model.x.launcher.user_got_prime_ACTION");
      localIntent1.setPackage("com.model.x.launcher");
      context.sendBroadcast(localIntent1);
    }
    prefs.edit().putBoolean("is_subscribed", isSubscription).commit();
  }

  /**
   * Null and any unlisted name return FALLBACK, and "customize" returns null, so a null result
   * means custom, not failure. Several names getShapeName produces, such as "butterfly" or "none",
   * are not listed here and map to FALLBACK.
   */
  public static IconShape getShapeByName(String name) {
    IconShape shape = IconShape.FALLBACK;
    if (name == null) {
      return shape;
    }

    // Matching is exact and case-sensitive: "Circle" falls through to FALLBACK.
    switch (name) {
      case "circle":
        shape = IconShape.CIRCLE;
        break;

      case "shape1":
        shape = IconShape.SHAPE1;
        break;

      case "shape2":
        shape = IconShape.SHAPE2;
        break;

      case "shape3":
        shape = IconShape.SHAPE3;
        break;

      case "shape4":
        shape = IconShape.SHAPE4;
        break;

      case "shape5":
        shape = IconShape.SHAPE5;
        break;

      case "shape6":
        shape = IconShape.SHAPE6;
        break;

      case "shape7":
        shape = IconShape.SHAPE7;
        break;

      case "shape8":
        shape = IconShape.SHAPE8;
        break;

      case "shape9":
        shape = IconShape.SHAPE9;
        break;

      case "shape10":
        shape = IconShape.SHAPE10;
        break;

      case "shape11":
        shape = IconShape.SHAPE11;
        break;

      case "shape12":
        shape = IconShape.SHAPE12;
        break;

      case "shape13":
        shape = IconShape.SHAPE13;
        break;

      case "shape14":
        shape = IconShape.SHAPE14;
        break;

      case "shape15":
        shape = IconShape.SHAPE15;
        break;

      case "round_square":
        shape = IconShape.ROUND_SQUARE;
        break;

      case "hexagon":
        shape = IconShape.HEXAGON;
        break;

      case "octagon":
        shape = IconShape.OCTAGON;
        break;

      case "hive":
        shape = IconShape.HIVE;
        break;

      case "round_rectangle":
        shape = IconShape.ROUND_RECTANGLE;
        break;

      case "round_pentagon":
        shape = IconShape.ROUND_PENTAGON;
        break;

      case "lemon":
        shape = IconShape.LEMON;
        break;

      case "heart":
        shape = IconShape.HEART;
        break;

      case "stamp":
        shape = IconShape.STAMP;
        break;

      case "amber":
        shape = IconShape.AMBER;
        break;

      case "star":
        shape = IconShape.STAR;
        break;

      case "square":
        shape = IconShape.SQUARE;
        break;

      case "squircle":
        shape = IconShape.SQUIRCLE;
        break;

      case "teardrop":
        shape = IconShape.TEARDROP;
        break;

      case "ios_roundsq":
        shape = IconShape.IOS_ROUND_SQUARE;
        break;

      case "flower_1":
        shape = IconShape.FLOWER_1;
        break;

      case "flower_2":
        shape = IconShape.FLOWER_2;
        break;

      case "flower_3":
        shape = IconShape.FLOWER_3;
        break;

      case "flower_4":
        shape = IconShape.FLOWER_4;
        break;

      case "flower_5":
        shape = IconShape.FLOWER_5;
        break;

      case "flower_6":
        shape = IconShape.FLOWER_6;
        break;

      case "flower_7":
        shape = IconShape.FLOWER_7;
        break;

      case "flower_8":
        shape = IconShape.FLOWER_8;
        break;

      case "flower_9":
        shape = IconShape.FLOWER_9;
        break;

      case "flower_10":
        shape = IconShape.FLOWER_10;
        break;

      case "flower_11":
        shape = IconShape.FLOWER_11;
        break;

      case "flower_12":
        shape = IconShape.FLOWER_12;
        break;

      case "square_small_corner":
        shape = IconShape.SQUARE_SMALL_CORNER;
        break;

      // getIconShape treats this null as "keep the default shape".
      case "customize":
        shape = null;
        break;
    }

    return shape;
  }

  /**
   * Null gives "none", and any value not listed, FALLBACK included, gives "customize". Round trips
   * are not exact: FALLBACK becomes "customize", which getShapeByName turns into null, and
   * BUTTERFLY becomes "butterfly", which comes back as FALLBACK.
   */
  public static String getShapeName(IconShape shape)
  {
    if (shape == null)
    {
      return "none";
    }
    else if (shape == IconShape.SQUARE)
    {
      return "square";
    }
    else if (shape == IconShape.SQUARE_SMALL_CORNER)
    {
      return "square_small_corner";
    }
    else if (shape == IconShape.CIRCLE)
    {
      return "circle";
    }
    else if (shape == IconShape.SQUIRCLE)
    {
      return "squircle";
    }
    else if (shape == IconShape.ROUND_SQUARE)
    {
      return "round_square";
    }
    else if (shape == IconShape.TEARDROP)
    {
      return "teardrop";
    }
    else if (shape == IconShape.HEXAGON)
    {
      return "hexagon";
    }
    else if (shape == IconShape.AMBER)
    {
      return "amber";
    }
    else if (shape == IconShape.STAMP)
    {
      return "stamp";
    }
    else if (shape == IconShape.OCTAGON)
    {
      return "octagon";
    }
    else if (shape == IconShape.LEMON)
    {
      return "lemon";
    }
    else if (shape == IconShape.HIVE)
    {
      return "hive";
    }
    else if (shape == IconShape.ROUND_PENTAGON)
    {
      return "round_pentagon";
    }
    else if (shape == IconShape.ROUND_RECTANGLE)
    {
      return "round_rectangle";
    }
    else if (shape == IconShape.HEART)
    {
      return "heart";
    }
    else if (shape == IconShape.STAR)
    {
      return "star";
    }
    else if (shape == IconShape.SHAPE1)
    {
      return "shape1";
    }
    else if (shape == IconShape.SHAPE2)
    {
      return "shape2";
    }
    else if (shape == IconShape.SHAPE3)
    {
      return "shape3";
    }
    else if (shape == IconShape.SHAPE4)
    {
      return "shape4";
    }
    else if (shape == IconShape.SHAPE5)
    {
      return "shape5";
    }
    else if (shape == IconShape.SHAPE6)
    {
      return "shape6";
    }
    else if (shape == IconShape.SHAPE7)
    {
      return "shape7";
    }
    else if (shape == IconShape.SHAPE8)
    {
      return "shape8";
    }
    else if (shape == IconShape.SHAPE9)
    {
      return "shape9";
    }
    else if (shape == IconShape.SHAPE10)
    {
      return "shape10";
    }
    else if (shape == IconShape.SHAPE11)
    {
      return "shape11";
    }
    else if (shape == IconShape.SHAPE12)
    {
      return "shape12";
    }
    else if (shape == IconShape.SHAPE13)
    {
      return "shape13";
    }
    else if (shape == IconShape.SHAPE14)
    {
      return "shape14";
    }
    else if (shape == IconShape.SHAPE15)
    {
      return "shape15";
    }
    else if (shape == IconShape.BUTTERFLY)
    {
      return "butterfly";
    }
    else if (shape == IconShape.CLOUD)
    {
      return "cloud";
    }
    else if (shape == IconShape.FIRE)
    {
      return "fire";
    }
    else if (shape == IconShape.FRIED_EGG)
    {
      return "fried_egg";
    }
    else if (shape == IconShape.MILK)
    {
      return "milk";
    }
    else if (shape == IconShape.MANGO)
    {
      return "mango";
    }
    else if (shape == IconShape.SUGAR)
    {
      return "sugar";
    }
    else if (shape == IconShape.TOAST)
    {
      return "toast";
    }
    else if (shape == IconShape.FLOWER_1)
    {
      return "flower_1";
    }
    else if (shape == IconShape.FLOWER_2)
    {
      return "flower_2";
    }
    else if (shape == IconShape.FLOWER_3)
    {
      return "flower_3";
    }
    else if (shape == IconShape.FLOWER_4)
    {
      return "flower_4";
    }
    else if (shape == IconShape.FLOWER_5)
    {
      return "flower_5";
    }
    else if (shape == IconShape.FLOWER_6)
    {
      return "flower_6";
    }
    else if (shape == IconShape.FLOWER_7)
    {
      return "flower_7";
    }
    else if (shape == IconShape.FLOWER_8)
    {
      return "flower_8";
    }
    else if (shape == IconShape.FLOWER_9)
    {
      return "flower_9";
    }
    else if (shape == IconShape.FLOWER_10)
    {
      return "flower_10";
    }
    else if (shape == IconShape.FLOWER_11)
    {
      return "flower_11";
    }
    else if (shape == IconShape.FLOWER_12)
    {
      return "flower_12";
    }
    else
    {
      return "customize";
    }
  }

  /**
   * Builds a failure dialog whose retry button gets the billingManager. Corners are set to 8 dp in
   * pixels from the system display density, cast down to an int: density 2.625 gives 21 px.
   */
  static public void showPrimeFailDialog(Activity activity, BillingManager billingManager)
  {
    MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity, R.style.LibTheme_MD_Dialog);
    alert.setTitle(R.string.prime_fail)
            .setMessage(R.string.prime_fail_msg)
            .setNegativeButton(R.string.cancel, new DismissDialogListener(1))
            .setPositiveButton(R.string.lockpattern_retry_button_text, new RetryClickListener(billingManager, 1));
    Drawable background = alert.getBackground();
    if (background instanceof MaterialShapeDrawable) {
      MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
      shapeDrawable.setCornerSize((int) (8 * Resources.getSystem().getDisplayMetrics().density));
    }
    alert.show();
  }

  /**
   * Returns true at most once per 12 hours (43,200,000 ms) unless ads are removed. The timestamp
   * is written only when returning true, so the check itself uses up the slot. The default -1
   * makes the first call return true.
   */
  public static boolean shouldShowPrimeDialog(Context context)
  {
    if(AppUtil.isPrimeAdRemove(context)) {
      return false;
    }
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    long lastShowTime = pref.getLong("pref_setting_show_prime_times", -1);
    long currTime = System.currentTimeMillis();
    if (currTime - lastShowTime > 12 * 3600 * 1000) {
      pref.edit().putLong("pref_setting_show_prime_times", currTime).commit();
      return true;
    }
    return false;
  }

  /**
   * Returns false without opening anything when features are unlocked, the activity is null or
   * "prime_random_free" is set; otherwise it opens the prime features screen and returns true.
   */
  public static boolean showPrimeFeatures(Activity activity)
  {
    if(AppUtil.isFeatureUnlock(activity)) return false;
    if (activity == null) return false;
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
    if (pref.getBoolean("prime_random_free", false)) return false;
    PrimeFeaturesPrefActivity.startActivity$1(activity);
    return true;
  }

  /**
   * Shows the dialog only while "show_prime_rate_flag" is on, the marker file is absent, the
   * counter is a multiple of 5 and more than 5 minutes (300,000 ms) have passed since the last
   * showing. Example: count 0 and last -1 show it, and the count becomes 1; calls 1 to 4 only
   * increment. At 5 it shows if 5 minutes have passed, otherwise the count moves to 6 and the next
   * chance is at 10.
   */
  public static boolean showRatePrompt(Activity activity) {
    if(AppUtil.isFeatureUnlock(activity)) return false;
    if (activity == null) return false;
    final boolean b = PrefsManager.getInstance(activity).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true);
    if (!b) return false;
    try {
      File file = new File(FileUtil.getBasePath() + "/.rate_prime/");
      // Finding the marker also commits the flag as false, so later calls stop at the flag check.
      // Exceptions from the file check are ignored and the prompt logic goes on.
      if (file.exists()) {
        PrefsManager.getInstance(activity).commitBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
        return false;
      }
    } catch (Exception e) {
      // ignore
    }
    if (rateClickCount == 0) {
      PrefsManager prefsManager = PrefsManager.getInstance(activity);
      // Uses PrefsManager's cached SharedPreferences for this file, or opens it with mode 0
      // (MODE_PRIVATE) and caches it, so later lookups reuse one instance.
      HashMap cache = prefsManager.preferencesCache;
      SharedPreferences preferences = (SharedPreferences) cache.get("launcher_extra_pre_name");
      if (preferences == null) {
        preferences = prefsManager.context.getSharedPreferences("launcher_extra_pre_name", 0);
        cache.put("launcher_extra_pre_name", preferences);
      }
      rateClickCount = preferences.getInt("show_prime_rate_click", 0);
    }
    PrefsManager prefsManager = PrefsManager.getInstance(activity);
    HashMap cache = prefsManager.preferencesCache;
    SharedPreferences preferences = (SharedPreferences) cache.get("launcher_extra_pre_name");
    if (preferences == null) {
      preferences = prefsManager.context.getSharedPreferences("launcher_extra_pre_name", 0);
      cache.put("launcher_extra_pre_name", preferences);
    }
    long lastShowTime = preferences.getLong("show_prime_rate_last", -1);
    long currTime = System.currentTimeMillis();
    if (rateClickCount % 5 == 0 && (currTime - lastShowTime) > 5 * 60 * 1000) {
      rateClickCount++;
      // The showing time is stored before the dialog is built, which starts the 5-minute window
      // for the next showing.
      PrefsManager.getInstance(activity).commitLong("launcher_extra_pre_name", currTime, "show_prime_rate_last");
      ListenerHolder dialog = new ListenerHolder(activity);
      String title = activity.getResources().getString(R.string.free_some_prime_features_title);
      TextView titleView = dialog.titleView;
      if (titleView != null) {
        titleView.setText(title);
      }
      String message = activity.getResources().getString(R.string.free_some_prime_features_msg);
      TextView messageView = dialog.messageView;
      if (messageView != null) {
        messageView.setText(message);
      }
      dialog.show();
      dialog.rateListener = new ClickDispatcher2(activity, 26);
      dialog.laterListener = new ColorPickerClickListener(4);
      // The count is persisted on both paths, so a new process resumes the 5-call cycle where it
      // stopped.
      PrefsManager.getInstance(activity).commitInt(rateClickCount, "launcher_extra_pre_name", "show_prime_rate_click");
      return true;
    }
    rateClickCount++;
    PrefsManager.getInstance(activity).commitInt(rateClickCount, "launcher_extra_pre_name", "show_prime_rate_click");
    return false;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so nothing is checked and the original throwable
    // propagates unchanged with its own type and stack trace.
    throw (T) thrown;
  }
}
