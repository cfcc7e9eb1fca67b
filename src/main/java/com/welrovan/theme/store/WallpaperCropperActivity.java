/*
 * Shows a picture given by Uri in a crop view whose window is fixed to twice the screen width by
 * the screen height. onCreate makes sure the shared screen size in AppUtils is set. It then
 * decodes the image into the bitmap field, downsampling only on low-memory devices. From that
 * bitmap it configures the overlay and the static or scroll choice. The set, back and refresh
 * controls are wired to listeners built with this activity. When a WallpaperData extra is present,
 * Glide also loads its uri into a CropperBitmapTarget for this activity. onDestroy recycles the
 * decoded bitmap.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.widget.ClickDispatcher;
import app.widget.ClickHandler;
import app.listeners.AppUtils;
import app.store.feed.CropModeChangeListener;
import app.store.feed.CropperBitmapTarget;

import com.welrovan.cropper.CropImageView;
import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import app.launcher.tasks.WindowUtil;

import app.theme2.WallpaperData;

public class WallpaperCropperActivity extends Activity {
   public CropImageView cropImageView;
   public WallpaperManager wallpaperManager;
   /**
    * Holds the image decoded from imageUri. It stays null when there is no Uri or decoding fails,
    * and onDestroy recycles it.
    */
   public Bitmap bitmap = null;
   public RadioGroup cropTypeGroup;
   public RadioButton staticTypeButton;
   public RadioButton scrollTypeButton;
   /**
    * Read from the "only_crop" extra; when true, the set button is relabelled with the confirm
    * string.
    */
   public boolean onlyCrop = false;
   public WallpaperData wallpaperData;

   public final CropModeChangeListener cropTypeChangeListener = new CropModeChangeListener(this);
   public final ClickDispatcher setClickListener = new ClickDispatcher(this, 19);
   public final ClickHandler backClickListener = new ClickHandler(this, 16);
   /** Puts the crop window back to its starting place over the picture. */
   public final android.view.View.OnClickListener refreshClickListener = v -> {
      CropOverlayView cropOverlay = cropImageView.cropOverlayView;
      // The crop window is reset against bitmapRect only after the overlay reports itself
      // initialized; before that the tap does nothing.
      if (cropOverlay.initialized) {
         cropOverlay.initCropWindow(cropOverlay.bitmapRect);
         cropOverlay.invalidate();
      }
   };

   @Override
   public final void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }

   public Uri imageUri;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.play_wallpaper_cropper_activity);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      AppUtils.initDisplayMetrics(this);

       // If initDisplayMetrics left either size at zero, the default display's metrics are read
       // instead. Each size is stored only when positive, so a zero reading keeps the old value.
       if(AppUtils.screenWidth == 0 || AppUtils.screenHeight == 0){
            this.getResources().getDisplayMetrics();
            WindowManager windowManager = this.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                int width = displayMetrics.widthPixels;
                if (width > 0) {
                    AppUtils.screenWidth = width;
                }

                int height = displayMetrics.heightPixels;
                if (height > 0) {
                    AppUtils.screenHeight = height;
                }
            }
      }
      // 设置状态栏样式
      if (Build.VERSION.SDK_INT >= 21) {
         Window window = this.getWindow();
         window.clearFlags(67108864);
         window.addFlags(Integer.MIN_VALUE);
         WindowUtil.setStatusBarBlack(window);
      }

      wallpaperManager = WallpaperManager.getInstance(this);

      this.cropImageView = (CropImageView)this.findViewById(R.id.CropImageView);
      ImageView back = (ImageView)this.findViewById(R.id.back);
      ImageView refresh = (ImageView)this.findViewById(R.id.fresh);
      TextView back2 = (TextView)this.findViewById(R.id.tv_set_wallpager_back);

      this.imageUri = this.getIntent().getData();
      wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_data");
      onlyCrop = getIntent().getBooleanExtra("only_crop", false);
      // With no data Uri nothing is decoded, so bitmap stays null and neither crop-type button is
      // checked later.
      if(this.imageUri != null) {
         try {
            ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(imageUri, "r");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Below a totalMemory of 1000000, the image is first measured with inJustDecodeBounds
            // and then decoded with an integer inSampleSize. Otherwise the default options decode
            // it at full size.
            if (AppUtils.totalMemory < 1000000L) {
               options.inJustDecodeBounds = true;
               BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);

               int bmpWidth = options.outWidth;
               int bmpHeight = options.outHeight;

               int maxWidth = AppUtils.screenWidth;
               int maxHeight = AppUtils.screenHeight;

               if (bmpWidth > maxWidth || bmpHeight > maxHeight) {//原图宽高大于屏幕宽高
                  // Integer division. For a 4000x3000 image on a 1080x1920 screen this gives
                  // 4000/1080=3 and 3000/1920=1, so sampleSize=3. When only one side is slightly
                  // over, both ratios are 1, so there is no reduction.
                  int sampleSizeWidth = bmpWidth / maxWidth;
                  int sampleSizeHeight = bmpHeight / maxHeight;
                  int sampleSize = Math.max(sampleSizeWidth, sampleSizeHeight);

                  options.inSampleSize = sampleSize;
               } else {
                  options.inSampleSize = 1;
               }
               // Without this reset the second decode would again return only bounds and no
               // pixels.
               options.inJustDecodeBounds = false;
            }
            this.bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            this.cropImageView.setImageBitmap(this.bitmap);
         } catch(Throwable e) {
            e.printStackTrace();
            finish();
         }
         // BitmapFactory returns null without throwing when it cannot decode the data; that case
         // only shows a toast.
         if(this.bitmap == null) {
            Toast.makeText(this.getApplicationContext(), R.string.error_can_t_load_photo, 0).show();
         }
      }

      CropOverlayView overlay = this.cropImageView.cropOverlayView;
      // The ratio is fixed before the window is first laid out, so initCropWindow applies it.
      overlay.fixAspectRatio = true;
      if(overlay.initialized) {
         overlay.initCropWindow(overlay.bitmapRect);
         overlay.invalidate();
      }
       // If a size is still zero after both attempts, it is reported to analytics and the activity
       // finishes. setAspectRatio below still receives the zero values.
       if(AppUtils.screenWidth == 0 || AppUtils.screenHeight == 0){
          MobclickAgent.reportError(this, "WallpaperCropper_width_height == 0 " + AppUtils.screenWidth + " " +AppUtils.screenHeight);
          finish();
          Toast.makeText(WallpaperCropperActivity.this.getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
      }
      // On a 1080x1920 screen the ratio is 2160:1920, giving a crop window wider than it is tall.
      this.cropImageView.setAspectRatio(AppUtils.screenWidth*2, AppUtils.screenHeight);
      overlay = this.cropImageView.cropOverlayView;
      overlay.guidelines = 0;
      // The window is re-initialised after both the ratio and the guidelines value are set, so it
      // redraws with them.
      if(overlay.initialized) {
         overlay.initCropWindow(overlay.bitmapRect);
         overlay.invalidate();
      }

      cropTypeGroup = (RadioGroup) findViewById(R.id.croppertype);
      staticTypeButton = (RadioButton) findViewById(R.id.static_type);
      scrollTypeButton = (RadioButton) findViewById(R.id.scroll_type);
      if(bitmap != null) {
         // Width over height below 0.667 selects static, otherwise scroll. For example, 1080x1920
         // gives 0.5625, which is static, and 3000x2000 gives 1.5, which is scroll.
         if(bitmap.getWidth() / (float)bitmap.getHeight() < 0.667f) {
            staticTypeButton.setChecked(true);
         } else {
            scrollTypeButton.setChecked(true);
         }
      }
      // Attached after the initial check, so that default selection does not reach the listener.
      cropTypeGroup.setOnCheckedChangeListener(cropTypeChangeListener);

      Button setbtn = (Button)this.findViewById(R.id.wallpaperset);
      if(onlyCrop) {
         setbtn.setText(R.string.confirm);
      }
      setbtn.setOnClickListener(setClickListener);
      back.setOnClickListener(backClickListener);
      back2.setOnClickListener(backClickListener);
      refresh.setOnClickListener(refreshClickListener);
      // This runs in addition to the Uri decode above; both sources may be used in one launch.
      if(wallpaperData != null) {
         com.bumptech.glide.Glide.with(this).load(this.wallpaperData.uri).into(new CropperBitmapTarget(this));
      }

   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // getActionBar can be null depending on the theme. The up arrow it enables is handled in
      // onOptionsItemSelected.
      if(this.getActionBar() != null) {
         this.getActionBar().setDisplayHomeAsUpEnabled(true);
         this.getActionBar().setDisplayShowHomeEnabled(false);
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if(this.bitmap != null && !this.bitmap.isRecycled()) {
         this.bitmap.recycle();
         this.bitmap = null;
      }
      System.gc();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Home is handled as a back press, and super still runs for every item.
      if(item.getItemId() == android.R.id.home) {
         this.onBackPressed();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Scales the bitmap so its height equals the display height while keeping its shape. A
    * 2000x4000 bitmap on a 1920-high display gives scale about 2.083 and roughly 960x1920, each
    * side truncated to int. Filtering is off, the source bitmap is not recycled, and null input
    * returns null.
    */
   public final Bitmap scaleBitmap(Bitmap bitmap) {
      if (bitmap == null) {
         return null;
      }
      //按比例缩放得到位图
      Resources resources = getResources();

      DisplayMetrics displayMetrics = resources.getDisplayMetrics();

      float scale = bitmap.getHeight() * 1.0f / displayMetrics.heightPixels;

      int width = (int) (bitmap.getWidth() / scale);
      int height = (int) (bitmap.getHeight() / scale);

      Bitmap resultScale = Bitmap.createScaledBitmap(bitmap, width, height, false);

      return resultScale;

   }
}
