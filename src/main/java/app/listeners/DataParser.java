/*
 * Static helpers kept in one place. Most read or write the default shared preferences under
 * per-name keys. Picture effects store a count in preferences and their files as 0.png, 1.png, …
 * in a folder per key. Several methods are plain aliases of one another. Others start activities,
 * parse JSON lists with Gson, reshape bitmaps, or check an RSA signature.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.example.search.model.HotWordInfo;
import com.jallevia.launcher.setting.data.SettingData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import app.search.model.SiteInfo;
import app.theme2.ThemeInfo;

/**
 * Small helpers shared by the live-effect, store, search and billing screens: preferences,
 * picture-effect settings and files, wallpaper likes, opening detail screens, parsing the search
 * lists, bitmap shaping and purchase signatures.
 */
public final class DataParser {
    /**
     * The store's licence key for checking purchase signatures. The maker's key is not part of
     * this project, so no signature verifies and purchases count as unpaid.
     */
    public static final String BASE64_PUBLIC_KEY = "";

    /**
     * Only static members, so the class is never instantiated.
     */
    private DataParser() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Both getters return the same default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        // apply() writes in the background; the new value is readable in memory at once.
        preferences.edit().putInt(key, value).apply();
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The folder holding the pictures chosen for a picture effect (or cradle balls). */
    public static File getPictureDir(Context context, String key) {
        // Each key gets its own subfolder, e.g. key "ball" gives picture_effect/ball under the
        // app's external files folder.
        return new File(context.getExternalFilesDir(null), "picture_effect/" + key);
    }

    /** The chosen pictures of a picture effect, in order; null when none were chosen. */
    public static String[] getPicturePaths(Context context, String key) {
        // Only indexes below the stored count are looked at; none stored reads as 0 and gives
        // null.
        int count = getPrefs(context).getInt("pref_picture_effect_picture_number_" + key, 0);
        if (count <= 0) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(getPictureDir(context, key), i + ".png");
            // Missing files are skipped, so with count 3 and 1.png gone the result is [0.png,
            // 2.png].
            if (file.exists()) {
                paths.add(file.getPath());
            }
        }
        // An empty result is reported as null, the same as never chosen.
        return paths.isEmpty() ? null : paths.toArray(new String[0]);
    }

    public static String[] getImagePaths(Context context, String name) {
        return getPicturePaths(context, name);
    }

    /** The chosen size of a picture effect: 0 small, 1 normal, 2 large. */
    public static int getPictureSizeLevel(Context context, String key) {
        // Reads as 1 (normal) when no size was ever saved.
        return getPrefs(context).getInt("pref_picture_effect_size_level_" + key, 1);
    }

    public static int getSizeLevel(Context context, String name) {
        return getPictureSizeLevel(context, name);
    }

    public static boolean isCurrentWallpaper(Context context, String name) {
        // The comparison is null-safe; with nothing stored, only a null name matches.
        return TextUtils.equals(getPrefs(context).getString("pref_live_wallpaper_name", null), name);
    }

    public static boolean isLiked(Context context, String name) {
        return getPrefs(context).getBoolean("pref_wallpaper_liked_" + name, false);
    }

    public static void setLiked(Context context, String name, boolean liked) {
        getPrefs(context).edit().putBoolean("pref_wallpaper_liked_" + name, liked).apply();
    }

    public static void setLikeCount(Context context, int count, String name) {
        getPrefs(context).edit().putInt("pref_wallpaper_like_count_" + name, count).apply();
    }

    public static void logEvent(Context context, String event) {
        // Forwards the event id to the analytics agent.
        MobclickAgent.onEvent(context, event);
    }

    public static int getDialogTheme(Context context) {
        // The dialog theme follows the app's night-mode setting.
        return SettingData.getNightModeEnable(context) ? R.style.Theme_MaterialComponents_Dialog_Alert
                : R.style.Theme_MaterialComponents_Light_Dialog_Alert;
    }

    /** Opens the store page of the theme's app, in the store app if there is one. */
    public static void gotoPlayStore(Context context, ThemeInfo theme) {
        // The store-app link comes first; the new-task flag lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + theme.packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No handler for the market link throws, so the web page is tried; a second failure is
            // ignored.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + theme.packageName));
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    public static void startThemeDetail(Activity activity, ThemeInfo theme) {
        activity.startActivity(new Intent(activity, ThemeDetailActivity.class).putExtra("theme_data", theme));
    }

    public static void startWallpaperDetail(Context context, Object wallpaper) {
        Intent intent = new Intent(context, WallpaperDetailPagerActivity.class);
        // The extra must be Parcelable or Serializable; anything else fails the cast on the next
        // branch.
        if (wallpaper instanceof Parcelable) {
            intent.putExtra("extra_bean", (Parcelable) wallpaper);
        } else {
            intent.putExtra("extra_bean", (Serializable) wallpaper);
        }
        // Starting from a non-activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWallpaper(Context context, Object wallpaper) {
        startWallpaperDetail(context, wallpaper);
    }

    /** The hot words of the search screen, from their JSON list. */
    public static ArrayList parseHotWords(String json) {
        try {
            // The parameterized type makes the elements HotWordInfo objects; null or empty input
            // gives null, and malformed JSON throws a runtime exception, so both cases end as an
            // empty list.
            ArrayList list = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, HotWordInfo.class).getType());
            return list == null ? new ArrayList() : list;
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }

    /** The top sites of the search screen, from their JSON list. */
    public static ArrayList parseTopSites(String json) {
        try {
            ArrayList list = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, SiteInfo.class).getType());
            return list == null ? new ArrayList() : list;
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }

    /**
     * Alias of parseTopSites.
     */
    public static ArrayList parseList(String json) {
        return parseTopSites(json);
    }

    public static String readRawResource(Context context, int resId) {
        // try-with-resources closes the stream; the content is read in 4 KiB chunks and decoded as
        // UTF-8, and a read error gives "".
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** bitmap scaled so that its longer side is size px (null stays null). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        // A non-positive size returns the input unchanged.
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        // E.g. 400x200 to 100 gives 0.25, so 100x50; max(1, …) keeps a thin side from rounding to
        // 0.
        float scale = size / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The largest centred circle of bitmap, transparent outside. */
    public static Bitmap cropCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The square's side is the shorter side.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centred square lands at the origin, e.g. 300x200 moves left by
        // 50 px.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // ARGB_8888 keeps everything outside the circle transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /** A mutable ARGB_8888 copy, as GL textures and canvases need. */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        // A bitmap that is already fit is returned as the same object, not as a copy.
        if (bitmap == null || (bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888)) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** True only when signature is the store key's SHA1withRSA signature of signedData. */
    public static boolean verifyPurchase(String signedData, String signature) throws java.io.IOException {
        // An empty input gives false before any decoding is attempted.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is Base64 of an X.509-encoded key; bad Base64 or key bytes throw and land in
            // the catch.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact UTF-8 bytes of signedData, so any change to the
            // string fails the check.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
