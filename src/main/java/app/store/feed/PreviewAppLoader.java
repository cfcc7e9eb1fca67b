/*
 * Builds the list of apps shown in the theme preview and appends it to the static
 * ThemePreviewActivity.loadedThemes list. invokeSuspend first gathers candidate package names,
 * ranked per country from a zipped JSON asset or else taken from a fixed list. It then finds a
 * dialer, camera, messaging and browser app by probing known components, falling back to implicit
 * intents. Those system items come first, followed by the first launcher activity of each
 * installed candidate until the size cap is met. After appending, it applies the current theme and
 * launches IconLoader to decorate icons in the same shared list.
 */
package app.store.feed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import app.theme.feed.PreviewResultCallback;
import app.util.ActivityUtil;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;
import android.content.Context;
import app.io.BitmapUtils;
import app.theme2.PreviewItem;
import app.util.CollectionUtils;

public final class PreviewAppLoader implements kotlin.jvm.functions.Function2 {

    /**
     * Supplies the assets, package manager, resources and theme util used below. It is also the
     * coroutine scope that IconLoader is launched in.
     */
    public final ThemePreviewActivity activity;

    /**
     * The continuation is not stored; a loader carries only its activity.
     */
    public PreviewAppLoader(ThemePreviewActivity activity, kotlin.coroutines.Continuation continuation) {
        this.activity = activity;
    }

    public PreviewAppLoader create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PreviewAppLoader(activity, continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        PreviewAppLoader appLoader = (PreviewAppLoader) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        appLoader.invokeSuspend(unit);
        return unit;
    }

    public Object invokeSuspend(Object obj) {
        PreviewItem dialerItem;
        ActivityInfo activityInfo;
        PreviewItem messagingItem;
        PreviewItem browserItem;
        // A static list shared with IconLoader. This method only appends to it and never clears
        // it.
        ArrayList<PreviewItem> loadedThemes = ThemePreviewActivity.loadedThemes;
        // Caps how large the new item list may grow, system apps included. With 3 items already
        // loaded, remaining is 9. With 12 or more, remaining is 0 or less and no ranked app is
        // added, though system items still are.
        int remaining = 12 - loadedThemes.size();
        boolean iconsEnabled = BitmapUtils.iconsEnabled;

        ArrayList<String> packageNames = new ArrayList<>();
        ThemePreviewActivity themePreviewActivity = this.activity;
        AssetManager assets = themePreviewActivity.getAssets();
        if (assets != null) {
            // Ranked package names for the current country, read from a zipped JSON asset
            StringBuffer stringBuffer = new StringBuffer();
            InputStream inputStream = null;
            try {
                // If the asset cannot be opened, the error is printed, inputStream stays null and
                // ranking is skipped.
                inputStream = assets.open("rank_100");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (inputStream != null) {
                try {
                    ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                    while (true) {
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        if (nextEntry == null) break;
                        // Each non-directory entry is read line by line as GBK text into one
                        // buffer, with no separators. Several entries therefore run together into
                        // a single string, and dropped line breaks do not matter to JSON.
                        if (!nextEntry.isDirectory()) {
                            InputStreamReader inputStreamReader = new InputStreamReader(zipInputStream, "GBK");
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) break;
                                stringBuffer.append(line);
                            }
                        }
                    }

                    String json = new String(stringBuffer);
                    // Upper-cased so it matches the asset's top-level keys. The value under that
                    // key is an object whose keys are the package names, taken in the order keys()
                    // yields them.
                    String country = ActivityUtil.getCountry().toUpperCase();
                    if (!TextUtils.isEmpty(json)) {
                        // A country with no entry makes optJSONObject return null. The keys() call
                        // then ends in the catch below with the list empty, so the fixed list is
                        // used.
                        JSONObject countryApps = new JSONObject(json).optJSONObject(country);
                        Iterator<String> keys = countryApps.keys();
                        while (keys.hasNext()) {
                            packageNames.add(keys.next());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Used only when no ranked names were read. The twelve names are tried in this order, so
        // earlier ones win once the cap below is reached.
        if (packageNames.size() == 0) {
            packageNames.add("com.facebook.katana");
            packageNames.add("com.twitter.android");
            packageNames.add("com.whatsapp");
            packageNames.add("com.tencent.mm");
            packageNames.add("com.tencent.mobileqq");
            packageNames.add("jp.naver.line.android");
            packageNames.add("com.skype.rover");
            packageNames.add("com.kakao.talk");
            packageNames.add("com.instagram.android");
            packageNames.add("com.android.vending");
            packageNames.add("com.google.android.gm");
            packageNames.add("com.evernote");
        }

        // Holds at most four items in fixed order: dialer, camera, messaging, browser. Each one is
        // left out when toPreviewItem returns null.
        ArrayList systemItems = new ArrayList();
        PackageManager packageManager = themePreviewActivity.getPackageManager();
        ComponentName[] componentNames = new ComponentName[]{
                new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"),
                new ComponentName("com.android.contacts", "com.android.dialer.DialtactsActivity"),
                new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"),
                new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity"),
                new ComponentName("com.yulong.android.contacts.dial", "com.yulong.android.contacts.dial.DialActivity")
        };

        // First installed dialer, also trying the canonical package name
        ActivityInfo dialerInfo = null;
        boolean dialerFound = false;
        int i = 0;
        // This probe is repeated for camera, messaging and browser. It asks for each listed
        // component in order. On NameNotFoundException it retries the same class under the package
        // mapped by currentToCanonicalPackageNames, and moves on only if both fail. The bound 5
        // matches the array length, as 29, 5 and 17 do below.
        while (true) {
            if (i >= 5) {
                break;
            }
            try {
                activityInfo = packageManager.getActivityInfo(componentNames[i], 0);
                dialerFound = true;
                dialerInfo = activityInfo;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String canonicalPackage = packageManager.currentToCanonicalPackageNames(new String[]{componentNames[i].getPackageName()})[0];
                    activityInfo = packageManager.getActivityInfo(new ComponentName(canonicalPackage, componentNames[i].getClassName()), 0);
                    dialerFound = true;
                    dialerInfo = activityInfo;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL_BUTTON");
        // If no listed dialer exists, the implicit CALL_BUTTON intent lets toPreviewItem use
        // whatever resolves it. Otherwise an explicit intent for the found package and class is
        // used.
        if (!dialerFound || dialerInfo == null) {
            dialerItem = BitmapUtils.toPreviewItem(themePreviewActivity, intent, packageManager);
        } else {
            dialerItem = BitmapUtils.toPreviewItem(themePreviewActivity, BitmapUtils.explicitIntent(dialerInfo.packageName, dialerInfo.name), packageManager);
        }
        if (dialerItem != null) {
            systemItems.add(dialerItem);
        }

        ComponentName[] componentNames2 = new ComponentName[]{
                new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.google.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
                new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
                new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
                new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"),
                new ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
                new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
                new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"),
                new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
                new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"),
                new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"),
                new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading"),
                new ComponentName("com.android.camera", "com.android.camera.CameraSplash"),
                new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"),
                new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
                new ComponentName("com.miui.camera", "com.miui.camera.Camera"),
                new ComponentName("com.miui.camera1", "com.miui.camera1.Camera"),
                new ComponentName("com.oppo.camera", "com.oppo.camera.Camera")
        };

        ActivityInfo cameraInfo = null;
        boolean cameraFound = false;
        int j = 0;
        while (true) {
            if (j >= 29) {
                // activityInfo is shared by all four probes and may still hold the dialer's
                // result. Resetting it to cameraInfo, null when nothing matched, keeps that stale
                // value from being read below.
                activityInfo = cameraInfo;
                break;
            }
            try {
                activityInfo = packageManager.getActivityInfo(componentNames2[j], 0);
                cameraFound = true;
                cameraInfo = activityInfo;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String canonicalPackage = packageManager.currentToCanonicalPackageNames(new String[]{componentNames2[j].getPackageName()})[0];
                    activityInfo = packageManager.getActivityInfo(new ComponentName(canonicalPackage, componentNames2[j].getClassName()), 0);
                    cameraFound = true;
                    cameraInfo = activityInfo;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            j++;
        }

        Intent intent2 = null;
        // No listed camera means the implicit still-image camera intent; a found camera gets an
        // explicit intent.
        if (!cameraFound) {
            intent2 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        } else if (activityInfo != null) {
            intent2 = BitmapUtils.explicitIntent(activityInfo.packageName, activityInfo.name);
        }
        PreviewItem cameraItem = BitmapUtils.toPreviewItem(themePreviewActivity, intent2, packageManager);
        if (cameraItem != null) {
            systemItems.add(cameraItem);
        }

        ComponentName[] componentNames3 = new ComponentName[]{
                new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"),
                new ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity"),
                new ComponentName("com.google.android.apps.messaging", "com.google.android.apps.messaging.ui.ConversationListActivity"),
                new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"),
                new ComponentName("com.android.contacts", "com.android.mms.ui.ConversationList")
        };
        ActivityInfo messagingInfo = null;
        boolean messagingFound = false;
        int k = 0;
        while (true) {
            if (k >= 5) {
                break;
            }
            try {
                activityInfo = packageManager.getActivityInfo(componentNames3[k], 0);
                messagingFound = true;
                messagingInfo = activityInfo;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String canonicalPackage = packageManager.currentToCanonicalPackageNames(new String[]{componentNames3[k].getPackageName()})[0];
                    activityInfo = packageManager.getActivityInfo(new ComponentName(canonicalPackage, componentNames3[k].getClassName()), 0);
                    messagingFound = true;
                    messagingInfo = activityInfo;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            k++;
        }

        // The default messaging intent is an implicit VIEW with the mms-sms MIME type.
        Intent intent3 = new Intent("android.intent.action.VIEW");
        intent3.setType("vnd.android-dir/mms-sms");
        // The APP_MESSAGING launcher category is tried only when the BitmapUtils.messagingFallback
        // flag is set and no listed messaging component exists.
        if (BitmapUtils.messagingFallback && !messagingFound) {
            Intent messagingIntent = null;
            try {
                messagingIntent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end", 0);
            } catch (URISyntaxException e2) {
                e2.printStackTrace();
            }

            if (messagingIntent != null) {
                // resolveActivity gives the default match and queryIntentActivities gives all
                // candidates. When BitmapUtils.isAmbiguous judges the default against them,
                // pickResolveInfo chooses one, and the default is kept if it returns null.
                ResolveInfo resolved = packageManager.resolveActivity(messagingIntent, 65536);
                List<ResolveInfo> candidates = packageManager.queryIntentActivities(messagingIntent, 65536);
                if (BitmapUtils.isAmbiguous(resolved, candidates)) {
                    ResolveInfo picked = BitmapUtils.pickResolveInfo(packageManager, candidates);
                    if (picked != null) {
                        resolved = picked;
                    }
                }
                if (resolved != null) {
                    // The item then uses that package's launch intent. If that is null the flag
                    // step is skipped and toPreviewItem is given null.
                    intent3 = packageManager.getLaunchIntentForPackage(resolved.activityInfo.packageName);
                }
                if (intent3 != null) {
                    intent3.setFlags(270532608);
                }
            }
        }

        // Unlike the camera and browser probes, this loop does not reset activityInfo on
        // exhaustion, so the choice rests on messagingInfo itself.
        if (!messagingFound || messagingInfo == null) {
            messagingItem = BitmapUtils.toPreviewItem(themePreviewActivity, intent3, packageManager);
        } else {
            messagingItem = BitmapUtils.toPreviewItem(themePreviewActivity, BitmapUtils.explicitIntent(messagingInfo.packageName, messagingInfo.name), packageManager);
        }
        if (messagingItem != null) {
            systemItems.add(messagingItem);
        }

        ComponentName[] componentNames4 = new ComponentName[]{
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher"),
                new ComponentName("me.android.browser", "me.android.browser.BrowserActivity"),
                new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"),
                new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"),
                new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"),
                new ComponentName("com.android.browser", "com.opera.android.OupengStartActivity"),
                new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"),
                new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"),
                new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("de.mkrtchyan.aospinstaller", "de.mkrtchyan.aospinstaller.AOSPBrowserInstaller"),
                new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity")
        };
        ActivityInfo browserInfo = null;
        boolean browserFound = false;
        int l = 0;
        while (true) {
            if (l >= 17) {
                // Resets activityInfo as the camera loop does, so the messaging result cannot leak
                // into the browser check below.
                activityInfo = browserInfo;
                break;
            }
            try {
                activityInfo = packageManager.getActivityInfo(componentNames4[l], 0);
                browserFound = true;
                browserInfo = activityInfo;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String canonicalPackage = packageManager.currentToCanonicalPackageNames(new String[]{componentNames4[l].getPackageName()})[0];
                    activityInfo = packageManager.getActivityInfo(new ComponentName(canonicalPackage, componentNames4[l].getClassName()), 0);
                    browserFound = true;
                    browserInfo = activityInfo;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            l++;
        }

        // An implicit VIEW of a bare http URI with DEFAULT and BROWSABLE categories, so any app
        // that opens web links can resolve it.
        Intent intent5 = new Intent("android.intent.action.VIEW");
        intent5.addCategory("android.intent.category.DEFAULT");
        intent5.addCategory("android.intent.category.BROWSABLE");
        intent5.setDataAndType(Uri.parse("http://"), (String) null);
        if (!browserFound || activityInfo == null) {
            browserItem = BitmapUtils.toPreviewItem(themePreviewActivity, intent5, packageManager);
        } else {
            browserItem = BitmapUtils.toPreviewItem(themePreviewActivity, BitmapUtils.explicitIntent(activityInfo.packageName, activityInfo.name), packageManager);
        }
        if (browserItem != null) {
            systemItems.add(browserItem);
        }

        // Starts with the system items, so they count toward remaining.
        ArrayList items = new ArrayList(systemItems);
        themePreviewActivity.getPackageManager();
        // Icons are requested at the screen's density.
        int densityDpi = themePreviewActivity.getResources().getDisplayMetrics().densityDpi;

        Iterator<String> it = packageNames.iterator();
        while (it.hasNext()) {
            String packageName = it.next();
            try {
                // The service lookup sits inside the try, so a failure for one package only skips
                // that package.
                LauncherApps launcherCompat = (LauncherApps) themePreviewActivity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                UserHandle user = Process.myUserHandle();

                // Returns the launcher activities of this package for the current user. An empty
                // result, for example when the package is not installed, adds nothing.
                List<LauncherActivityInfo> activityList = launcherCompat.getActivityList(packageName, user);
                // Example: remaining is 12 and there are 4 system items, so at most 8 ranked apps
                // are added. Once items reaches 12, later packages are still queried but not
                // added.
                if (CollectionUtils.hasItems(activityList) && items.size() < remaining) {
                    Iterator<LauncherActivityInfo> entries = activityList.iterator();
                    // Only the first launcher activity of a package is used.
                    if (entries.hasNext()) {
                        LauncherActivityInfo entry = entries.next();
                        PreviewItem item = new PreviewItem();
                        item.label = String.valueOf(entry.getLabel());
                        item.component = entry.getComponentName();
                        // Only icon is set here; IconLoader fills largeIcon later.
                        item.icon = BitmapUtils.toBitmap(themePreviewActivity, entry.getIcon(densityDpi));
                        items.add(item);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The batch is appended only after every lookup, so the shared list gains all new items
        // together.
        loadedThemes.addAll(items);
        // Applies the activity bean's themeId before IconLoader runs, since IconLoader decorates
        // icons through the same theme util.
        themePreviewActivity.getThemeUtil().applyTheme(themePreviewActivity, themePreviewActivity.getBean().themeId);

        // IconLoader runs on the IO dispatcher in the activity's scope and reads the list just
        // filled. PreviewResultCallback is registered to run when that job completes.
        kotlinx.coroutines.BuildersKt.launch(themePreviewActivity, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new IconLoader(themePreviewActivity, null)).invokeOnCompletion(new PreviewResultCallback(themePreviewActivity, 1));
        return kotlin.Unit.INSTANCE;
    }
}
