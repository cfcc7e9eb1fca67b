package com.tcg.libgdxwallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;

import app.widget.DispatchClickListener;
import firework.FireworkFragment;
import firework.FireworkListAdapter;
import firework.PageChangeHandler;

/**
 * The firework wallpaper's screen: the show running in a preview, a list of backgrounds to choose
 * from, and the button that sets the show as the live wallpaper.
 */
public class MainActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks {
    public static final int requestCode = 1201;

    public final ArrayList wallpaperItems = new ArrayList();
    public boolean pendingSetWallpaper;
    public Context foregroundSource;
    public View contentView;
    public View loadingView;
    public FireworkFragment gdxApplication;
    public FireworkFragment wallpaperListener;
    public FireworkFragment wallpaperHolder;

    /** Asks the system to set the firework show as the live wallpaper. */
    public static void setLiveWallpaper(MainActivity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, FireworkLiveWallpaper.class));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
            } catch (Exception ignored) {
                Toast.makeText(activity, R.string.live_wallpaper_not_supported, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final boolean isLiveWallpaperSet() {
        WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
        return info != null && new ComponentName(this, FireworkLiveWallpaper.class).equals(info.getComponent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firework_main_activity);
        foregroundSource = this;
        contentView = findViewById(R.id.firework_content);
        loadingView = findViewById(R.id.firework_loading);
        gdxApplication = new FireworkFragment();
        wallpaperListener = gdxApplication;
        wallpaperHolder = gdxApplication;
        getSupportFragmentManager().beginTransaction().add(R.id.firework_fragment, gdxApplication).commit();
        // The bundled background first, then any the user downloaded before.
        wallpaperItems.add(new PageChangeHandler("file:///android_asset/background/default.jpg"));
        File[] saved = new File(getExternalFilesDir(null), ".data/firework/backgrounds").listFiles();
        if (saved != null) {
            for (File file : saved) {
                wallpaperItems.add(new PageChangeHandler(file.getPath()));
            }
        }
        RecyclerView list = findViewById(R.id.firework_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new FireworkListAdapter(this));
        findViewById(R.id.firework_set).setOnClickListener(new DispatchClickListener(this, 9));
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        if (request == requestCode && pendingSetWallpaper) {
            pendingSetWallpaper = false;
            if (isLiveWallpaperSet()) {
                Toast.makeText(this, R.string.set_up_live_wallpaper_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void exit() {
        finish();
    }
}
