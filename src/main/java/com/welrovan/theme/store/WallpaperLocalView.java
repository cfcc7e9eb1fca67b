/*
 * Tab of local wallpapers and installed themes shown in a grid. onCreate registers themeReceiver
 * for "action_theme_install_update", starts a DispatchTask on a new thread and loads local
 * wallpapers from FavoriteSync. It then sets up the grid with a LocalWallpaperAdapter and click
 * listeners that all take this view. loadAppEntries appends a ThemeInfo for each resolved package
 * not yet in localItems. onActivityResult passes a picked image Uri to WallpaperSetActivity, and
 * onDestroy unregisters the receiver.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.clicks.DispatchTask;
import app.io.FavoriteSync;
import app.store.feed.LocalItemClickListener;
import app.store.feed.LocalWallpaperLongClickListener;
import app.store.feed.LocalWallpaperAdapter;

import com.model.x.launcher.R;
import com.weather.widget.AirplaneModeReceiver;

import app.theme2.ThemeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperLocalView extends TabView {
    public final Activity activity;
    public GridView photoGrid;
    /**
     * Set to null once it is unregistered, so a second onDestroy does not unregister it again;
     * that would throw IllegalArgumentException.
     */
    public BroadcastReceiver themeReceiver = new AirplaneModeReceiver(this, 5);
    public LocalWallpaperAdapter adapter;
    public ArrayList localItems;
    public List themes;
    /**
     * Created in onCreate and null before it.
     */
    public ColorDrawable placeholderDrawable;
    public final LocalItemClickListener itemClickListener = new LocalItemClickListener(this);
    public final LocalWallpaperLongClickListener itemLongClickListener = new LocalWallpaperLongClickListener(this);

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity)context;
        LayoutInflater.from(this.activity).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity)context;
        LayoutInflater.from(this.activity).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result code -1 is handled, and a null data Intent ends it there.
        if(requestCode == 1 && resultCode == -1) {
            if(data == null) {
                return;
            }

            Intent intent;
            // A direct data Uri takes priority. Either way, WallpaperSetActivity is started with
            // the same request code 1.
            if(data.getData() != null) {
                intent = new Intent(this.activity, WallpaperSetActivity.class);
                intent.setData(data.getData());
                this.activity.startActivityForResult(intent, 1);
            } else if(data.getData() == null && Build.VERSION.SDK_INT >= 16) {
                // With neither a data Uri nor ClipData, or below API 16, nothing is started.
                if(data.getClipData() != null) {
                    // 从 ClipData 的第一项中取出图片 Uri
                    // When only ClipData is present, the Uri is taken from its first item.
                    Uri clipUri = data.getClipData().getItemAt(0).getUri();
                    intent = new Intent(this.activity, WallpaperSetActivity.class);
                    intent.setData(clipUri);
                    this.activity.startActivityForResult(intent, 1);
                }
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        BroadcastReceiver receiver = this.themeReceiver;
        IntentFilter filter = new IntentFilter("action_theme_install_update");
        // On API 26 and above the receiver is registered as not exported. Below that, the plain
        // two-argument call is used.
        if (Build.VERSION.SDK_INT >= 26) this.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else this.activity.registerReceiver(receiver, filter);
        (new Thread(new DispatchTask(this, 19))).start();
        this.themes = FavoriteSync.loadLocalWallpapers();
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.photoGrid = (GridView)this.findViewById(R.id.photo_grid);
        // The adapter is built after themes is loaded and gets this view, including that list.
        this.adapter = new LocalWallpaperAdapter(this);
        this.photoGrid.setAdapter(this.adapter);
        this.photoGrid.setOnItemClickListener(this.itemClickListener);
        this.photoGrid.setOnItemLongClickListener(this.itemLongClickListener);
    }

    @Override
    public final void onDestroy() {
        if(this.themeReceiver != null) {
            this.activity.unregisterReceiver(this.themeReceiver);
            themeReceiver = null;
        }
    }

    /**
     * For each resolved activity, localItems is scanned for the same packageName with
     * TextUtils.equals, which accepts nulls. localItems must be non-null before the call. New
     * entries are appended, so a package repeated later in resolveInfos is skipped too.
     */
    public final void loadAppEntries(PackageManager manager, List resolveInfos) {
        for(int i = 0; i < resolveInfos.size(); ++i) {
            ResolveInfo resolveInfo = (ResolveInfo)resolveInfos.get(i);
            String pkgName = resolveInfo.activityInfo.packageName;
            boolean install = false;
            Iterator themes = this.localItems.iterator();

            while(themes.hasNext()) {
                if(TextUtils.equals(((ThemeInfo)themes.next()).packageName, pkgName)) {
                    install = true;
                    break;
                }
            }
            if(!install) {
                ThemeInfo themeInfo = new ThemeInfo();
                themeInfo.themeName = resolveInfo.activityInfo.loadLabel(manager).toString();
                themeInfo.packageName = resolveInfo.activityInfo.packageName;
                // The image path is wallpaperDir followed by "Cache/" and the label, with ".jpg"
                // appended. A theme labelled "Ocean" maps to wallpaperDir + "Cache/Ocean.jpg".
                themeInfo.imgFilePath = FavoriteSync.wallpaperDir + "Cache/" + themeInfo.themeName + ".jpg";
                this.localItems.add(themeInfo);
            }
        }
    }

}
