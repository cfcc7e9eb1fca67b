/*
 * Shows one wallpaper full screen, where the user can preview it, open a cropper and set it as the
 * wallpaper. onCreate decodes the image from the intent's content Uri, or from a cached
 * "<name>.jpg" for a WallpaperData extra; otherwise it has Glide load the network image. Click
 * handling sends the set and edit actions through runPrimeAction, which may ask for a purchase
 * first. Setting runs either from a dialog of wallpaper choices or straight through
 * WallpaperLoadTask, which reports back on activityHelper. A crop result comes back through a
 * "temp_wallpaper.png" in the cache dir, which onDestroy deletes.
 */
package com.welrovan.theme.store;

import app.util2.CommonUtils;
import io.StreamUtils;
import app.io.BitmapUtils;
import app.io.FavoriteSync;
import app.gallery.ui.WallpaperOptionListener;
import app.launcher.tasks.WindowUtil;
import app.download.DownloadRegistry;
import app.listeners.WindowStyler;
import app.store.feed.WallpaperLoadTask;
import app.store.feed.PrimeApplication;
import app.store.feed.WallpaperSetListener;
import app.store.feed.PrimeDialog;
import app.store.feed.LoadCallback;
import app.store.feed.ProgressListener;
import app.store.feed.ImageLoadListener;
import app.store.feed.WallpaperSetClickListener;
import app.store.feed.WallpaperCallback;
import app.theme2.WallpaperData;
import app.ads2.PrimeInfo;
import app.ads2.PrimeManager;
import app.theme.feed.ResultInsetsDispatcher;
import app.animation.ClockHandsTask;
import app.launcher.TaggedHolder;
import app.util.ActivityUtil;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;


/**
 * Shows one wallpaper full screen and lets the user preview, crop and set it. The image comes
 * either from a content Uri in the intent data or from a WallpaperData extra. For the
 * WallpaperData case, a local "<name>.jpg" in FavoriteSync.wallpaperDir is used when present;
 * otherwise the image is loaded from the network.
 */
public class WallpaperSetActivity extends Activity implements ProgressListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, WallpaperSetListener {
    public static final int NO_FLAGS = 0;
    /**
     * Read from the "back_to_store" intent extra; when true, leaving by the back button or back
     * key relaunches the store's "WALLPAPER" tab first.
     */
    public boolean backToStore;
    /**
     * Told by WallpaperLoadTask from its background thread: 1002 when the wallpaper was set, 1001
     * when setting it failed. Either way the waiting overlay goes away; success closes the screen.
     */
    public final Handler activityHelper = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            View waiting = findViewById(R.id.watting);
            if (waiting != null) {
                waiting.setVisibility(View.GONE);
            }
            if (msg.what == 1002) {
                Toast.makeText(getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else if (msg.what == 1001) {
                Toast.makeText(getApplicationContext(), R.string.wallpaper_set_fail, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Holds the decoded Uri image, the cached file image, or the cropped image from
     * onActivityResult, whichever was decoded last; onCreate uses it to decide whether a network
     * load is needed.
     */
    public Bitmap bitmap = null;
    public DisplayMetrics displayMetrics;
    public boolean isPrime;
    public FrameLayout contentFrame;
    public SlideButton slideButton;
    public MyProgressBar progressBar;
    public TransformSetImageView wallpaperImage;
    public WallpaperData wallpaperData;
    public Uri wallpaperUri;
    public ImageView previewImage;
    public ImageView previewBackground;
    public View bottomContainer;
    /**
     * Read and cleared in onResume; when true, the next resume reopens the cropper once.
     */
    public boolean resumeAfterCrop = false;
    /**
     * Set once the prime callback from the set button has run, so later taps on set or edit skip
     * the purchase check.
     */
    public boolean primeChecked;

    /**
     * Writes the bitmap as a full-quality JPEG "<productId>.jpg" in FavoriteSync.wallpaperDir,
     * then reads that file back downsampled and saves it as "<productId>.png" through
     * FavoriteSync.saveBitmap. Exceptions while compressing are printed and swallowed, but
     * IOExceptions from flush or close propagate to the caller.
     */
    public static void saveThumbnail(Bitmap bitmap, String productId) throws IOException {
        File f_download = new File(FavoriteSync.wallpaperDir);
        if (!f_download.exists()) {
            // mkdir creates only the last directory level, so the parent of wallpaperDir must
            // already exist.
            f_download.mkdir();
        }
        File f_download_file = new File(f_download, CommonUtils.concatTwo(productId, ".jpg"));
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f_download_file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If the FileOutputStream constructor threw, fOut is still null here, so this flush
            // throws, and that exception leaves the method.
            fOut.flush();
            fOut.close();

        }

        String path = f_download_file.getPath();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // The ratio is float, so fractions survive until the int cast. With density 3 the target
        // is 450 by 540 px; a 1080x2340 image gives max(2340/450=5.2, 1080/540=2)=5.2, cast to 5,
        // which the decoder rounds down to a power of two, 4.
        float inSampleSize = Math.max(imageHeight * 1.0F / (int) (150 * Resources.getSystem().getDisplayMetrics().density), imageWidth * 1.0F / (int) (180 * Resources.getSystem().getDisplayMetrics().density));
        options.inSampleSize = (int) inSampleSize;

        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        FavoriteSync.saveBitmap(bmp, productId + ".png", true);

    }

    /**
     * Copies the image at uri into FavoriteSync.wallpaperDir under its display name. It also stores a
     * reduced "<base>.png" copy. Nothing is done if a file with that name already exists.
     */
    public static void cacheWallpaper(Activity context, Uri uri) {
        if (uri == null) {
            return;
        }
        String fileName = "";
        // Only the display name column is asked for; with no row, fileName stays "" and the path
        // is the directory itself.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String displayName = cursor.getString(0);
            fileName = displayName == null ? null : new File(displayName).getName();
        }
        File file = new File(FavoriteSync.wallpaperDir + fileName);
        // An existing file of that name makes the whole call a no-op, so the thumbnail and the
        // copy are made only once per name.
        if (file.exists()) {
            return;
        }
        FavoriteSync.init();
        FileOutputStream fOut = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(
                    parcelFileDescriptor.getFileDescriptor(), null, options);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // Integer division here, unlike saveThumbnail. With density 2 the target is 300 by 360
            // px; an 800x1000 image gives max(800/300=2, 1000/360=2)=2. Images under the target
            // give 0, which BitmapFactory treats as 1.
            options.inSampleSize = Math.max(imageHeight / (int) (150 * Resources.getSystem().getDisplayMetrics().density), imageWidth / (int) (180 * Resources.getSystem().getDisplayMetrics().density));

            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
                    parcelFileDescriptor.getFileDescriptor(), null, options);
            // The PNG takes the name up to the last dot; any failure in this thumbnail step is
            // swallowed so the raw copy below still runs.
            FavoriteSync.saveBitmap(bitmap, fileName.substring(0, fileName.lastIndexOf(".")) + ".png", false);
        } catch (Exception e) {
        }
        // The pair carries the input stream and, when the source needed one, an HttpURLConnection
        // that the finally block disconnects.
        Pair<InputStream, HttpURLConnection> streamPair = FavoriteSync.openUriStream(context, uri);
        InputStream inputStream = streamPair.first;
        try {
            // Checked again because the thumbnail step above ran in between; an existing file
            // returns early, and the finally block still closes the streams.
            file = new File(FavoriteSync.wallpaperDir + fileName);
            if (file.exists()) {
                return;
            }
            fOut = new FileOutputStream(file);

            byte[] buf = new byte[2048];
            int len = 0;
            // Copies in 2 KB chunks until read returns 0 or -1.
            while ((len = inputStream.read(buf)) > 0) {
                fOut.write(buf, 0, len);
            }
            fOut.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeOutputQuietly(fOut);
            StreamUtils.closeInputQuietly(inputStream);
            HttpURLConnection urlConnection = streamPair.second;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * The context must be an Activity, because the intent is started with startActivityForResult
     * under request code 1; the prime flag travels as its own extra so onCreate can read it.
     */
    public static void launch(Context context, WallpaperData data) {
        Intent intent = new Intent(context, WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", data);
        intent.putExtra("isPrimeWallpaper", data.isPrime);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * WallpaperData wins over the Uri when both are set; the "only_crop" extra and request code
     * 1000 go with it, and the result is read in onActivityResult.
     */
    public final void openCropper() {
        WallpaperData data = wallpaperData;
        Uri uri = wallpaperUri;
        Intent intent = new Intent(this, WallpaperCropperActivity.class);
        if (data != null) {
            intent.putExtra("wallpaper_data", data);
        } else if (uri != null) {
            intent.setData(uri);
        }
        intent.putExtra("only_crop", true);
        startActivityForResult(intent, 1000);
    }

    public final void showSetMenu() {
        // When BitmapUtils.canSetLockWallpaper() is true, a dialog lets the user choose which wallpaper to
        // set. Otherwise the wallpaper is applied straight away on a background thread.
        if (BitmapUtils.canSetLockWallpaper()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this,
                    R.style.Theme_MaterialComponents_Light_Dialog_Alert);
            dialogBuilder
                    .setTitle(R.string.wallpaper_instructions)
                    .setItems(R.array.which_wallpaper_options,
                            new WallpaperOptionListener(this, 1))
                    .show();
            // The corner radius is set after show(), on the background drawable the builder holds,
            // and only when that background is a MaterialShapeDrawable.
            Drawable dialogBackground = dialogBuilder.getBackground();
            if (dialogBackground instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) dialogBackground;
                shapeDrawable.setCornerSize(getResources().getDimension(R.dimen.round_corner_20));
            }
        } else {
            new WallpaperLoadTask(this, WallpaperSetActivity.this, 1)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    // Prime wallpapers ask for a purchase first; otherwise the action runs directly.
    public final void runPrimeAction(WallpaperCallback afterAction) {
        // The check applies only to non-prime users viewing a prime wallpaper, and only when the
        // Application is a PrimeApplication; in every other case afterAction runs at once.
        if (!KKStoreTabHostActivity.isPrimeUser(getApplicationContext()) && isPrime) {
            Application app = getApplication();
            if (app instanceof PrimeApplication) {
                PrimeInfo info = PrimeManager.getInstance(this).createAdWithFlag(this, true);
                // With PrimeInfo the purchase dialog gets the callback through its click listener;
                // without it, a prime activity is started by action within this package, and
                // afterAction does not run on this path.
                if (info != null) {
                    PrimeDialog dialog = new PrimeDialog(this);
                    dialog.setPromptText();
                    dialog.clickListener = new WallpaperSetClickListener(this, app, info, afterAction, dialog);
                    dialog.show();
                } else {
                    Intent primeIntent = new Intent("com.welrovan.PrimeActivity");
                    primeIntent.setPackage(this.getPackageName());
                    primeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(primeIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning here keeps afterAction from running before the purchase flow has
                // finished.
                return;
            }
        }
        if (afterAction != null) {
            afterAction.apply();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        WallpaperCallback afterAction = null;
        if (id == R.id.wallpaperset) {
            // For a prime user, runPrimeAction runs this callback at once, so primeChecked becomes
            // true without a dialog.
            if (isPrime && !primeChecked) {
                afterAction = () -> {
                    primeChecked = true;
                    showSetMenu();
                };
            } else {
                showSetMenu();
                return;
            }
        } else if (id == R.id.back) {
            // While the full-screen preview is showing, back only closes it and restores the
            // bottom bar instead of leaving.
            if (previewBackground.getVisibility() == View.VISIBLE) {
                previewBackground.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.VISIBLE);
                return;
            } else {
                if (backToStore) {
                    KKStoreTabHostActivity.launchTab("WALLPAPER", getApplicationContext(), false, 0);
                }
                finish();
                return;
            }
        } else if (id == R.id.edit) {
            // Edit opens the cropper at once for prime users, for non-prime wallpapers, or once
            // the set flow has passed the prime check.
            if (KKStoreTabHostActivity.isPrimeUser(getApplicationContext()) || !isPrime || primeChecked) {
                openCropper();
                return;
            } else {
                afterAction = new TaggedHolder(this, 18);
            }
        } else if (id == R.id.preview) {
            // The preview uses the static bitmap shared by SimpleStoreActivity, not this screen's
            // own bitmap; onCreate hides the preview button when that bitmap is null.
            Bitmap bitmap = SimpleStoreActivity.sharedBitmap;
            previewBackground.setImageBitmap(bitmap);
            previewBackground.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
            return;
        } else if (id == R.id.preview_bg) {
            previewBackground.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            return;
        } else {
            return;
        }
        runPrimeAction(afterAction);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowStyler.applyFullScreen(getWindow());
        WindowStyler.applyEdgeToEdge(getWindow());

        // From API 21 the bars are drawn by the app, with a transparent status bar and a black
        // navigation bar, under a layout that extends behind both.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            WindowUtil.setStatusBarTransparent(window);
            WindowUtil.setNavigationBarBlack(window);
        }

        setContentView(R.layout.set_wallpaper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View inset = findViewById(R.id.back_navigation);
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new ResultInsetsDispatcher(inset, 4));
        WallpaperManager.getInstance(this);
        wallpaperImage = (TransformSetImageView) findViewById(R.id.set_wallpaper_largeImageview);
        ImageView back = (ImageView) this.findViewById(R.id.back);
        ImageView edit = (ImageView) this.findViewById(R.id.edit);
        this.progressBar = (MyProgressBar) this.findViewById(R.id.progressBar1);
        this.slideButton = (SlideButton) this.findViewById(R.id.slide_button);
        this.previewImage = (ImageView) this.findViewById(R.id.preview);
        this.previewBackground = (ImageView) this.findViewById(R.id.preview_bg);
        this.bottomContainer = this.findViewById(R.id.bottom_container);

        this.wallpaperUri = this.getIntent().getData();
        Intent intent = getIntent();
        wallpaperData = (WallpaperData) intent.getSerializableExtra("wallpaper_data");
        isPrime = intent.getBooleanExtra("isPrimeWallpaper", false);

        backToStore = getIntent().getBooleanExtra("back_to_store", false);
        displayMetrics = getResources().getDisplayMetrics();

        if ((this.wallpaperUri != null)) {
            try {
                // A Uri image is decoded here on the main thread, so no download progress is
                // shown.
                if (this.progressBar.getVisibility() == View.VISIBLE) {
                    this.progressBar.setVisibility(View.GONE);
                }

                ParcelFileDescriptor parcelFileDescriptor = this.getContentResolver().openFileDescriptor(this.wallpaperUri, "r");
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);


                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                double inSampleSize = 1.0D;

                // Downscale images larger than the screen height or twice its width
                if (imageHeight > displayMetrics.heightPixels || imageWidth > 2 * displayMetrics.widthPixels) {
                    // Integer division, so the factor only steps in whole numbers. On a 1080x2340
                    // screen, a 3000x4000 image gives max(4000/2340=1, 3000/2160=1)=1, so no
                    // downscaling; a 4320x6000 image gives max(2, 2)=2.
                    inSampleSize = Math.max(imageHeight / displayMetrics.heightPixels, imageWidth / (2 * displayMetrics.widthPixels));
                }

                options.inSampleSize = (int) inSampleSize;

                options.inJustDecodeBounds = false;
                this.bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                wallpaperImage.setImageBitmap(this.bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

        }

        Button setButton = (Button) findViewById(R.id.wallpaperset);
        setButton.setOnClickListener(this);
        back.setOnClickListener(this);
        edit.setOnClickListener(this);

        if (SimpleStoreActivity.sharedBitmap == null) {
            previewImage.setVisibility(View.GONE);
        }
        previewBackground.setOnClickListener(this);
        previewImage.setOnClickListener(this);

        this.wallpaperImage.listener = this;
        this.slideButton.listener = this;

        this.contentFrame = (FrameLayout) findViewById(android.R.id.content);
        this.contentFrame.post(new ClockHandsTask(this, 20));
        this.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Called with no action, so it only shows the purchase prompt on opening when a non-prime
        // user views a prime wallpaper; otherwise it does nothing.
        this.runPrimeAction(null);

        if (wallpaperData != null) {
            File f_download = new File(FavoriteSync.wallpaperDir);
            if (!f_download.exists()) {
                f_download.mkdir();
            }
            // The cached file name is built from the wallpaper's name plus ".jpg", in the same
            // directory saveThumbnail writes to.
            File first = new File(f_download, wallpaperData.name + ".jpg");
            if (first.exists()) {
                String path = first.getPath();
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                double inSampleSize = 1.0D;

                if (imageHeight > displayMetrics.heightPixels || imageWidth > 2 * displayMetrics.widthPixels) {
                    inSampleSize = Math.max(imageHeight / displayMetrics.heightPixels, imageWidth / (2 * displayMetrics.widthPixels));
                }

                options.inSampleSize = (int) inSampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
            }

            // bitmap may already hold a decoded Uri image, in which case the network load is also
            // skipped.
            if (bitmap != null) {
                wallpaperImage.setImageBitmap(bitmap);
                this.progressBar.setVisibility(View.GONE);
            } else {
                if (this.progressBar.getVisibility() == View.GONE) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }

                // The thumbnail is shown first as a placeholder; the full image load below
                // replaces it in the same view.
                if (!TextUtils.isEmpty(wallpaperData.thumbUri)) {
                    com.bumptech.glide.Glide.with(this).load(wallpaperData.thumbUri).into(wallpaperImage);
                }
                // Registered under the wallpaper's uri so onDestroy can remove the entry under the
                // same key.
                DownloadRegistry.register(wallpaperData.uri, new LoadCallback(this));
                // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL value, so the
                // image is loaded at its own size rather than fitted to the view.
                com.bumptech.glide.Glide.with(this).load(this.wallpaperData.uri).override(Integer.MIN_VALUE, Integer.MIN_VALUE).listener(new ImageLoadListener(this)).into(wallpaperImage);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= 16) {
            // removeOnGlobalLayoutListener exists only from API 16, hence the check.
            this.contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        try {
            // Deletes the cropped image that onActivityResult reads, so a later screen does not
            // pick up a stale crop.
            File tempFile = new File(getCacheDir() + File.separator + "temp_wallpaper.png");
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception ignored) {
        }

        WallpaperData wallpaperData = this.wallpaperData;
        if (wallpaperData != null) {
            String url = wallpaperData.uri;
            if (!TextUtils.isEmpty(url)) {
                DownloadRegistry.callbacks.remove(url);
            }
        }
        ActivityUtil.releaseActivity(this);
        System.gc();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK reloads the crop file; a missing or unreadable file
        // leaves the current image in place.
        if (resultCode == Activity.RESULT_OK) {

            String cacheTempName = "temp_wallpaper.png";
            try {
                bitmap = BitmapFactory.decodeFile(getCacheDir() + File.separator + cacheTempName);
                if (bitmap != null) {
                    wallpaperImage.setImageBitmap(bitmap);
                    // The slide button is hidden for images much taller than wide
                    if (bitmap.getWidth() * 1.3 < bitmap.getHeight()) {
                        slideButton.setVisibility(View.GONE);
                    } else {
                        slideButton.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With RESULT_OK and no data intent, the result is treated as handled and super is not
            // called.
            if (data == null) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        if (backToStore) {
            KKStoreTabHostActivity.launchTab("WALLPAPER", getApplicationContext(), false, 0);
        }
        super.onBackPressed();
    }

    @Override
    public final void onGlobalLayout() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumeAfterCrop) {
            openCropper();
        }
        // Cleared on every resume, so one set flag reopens the cropper only once.
        resumeAfterCrop = false;
        MobclickAgent.onResume(this);
    }
}
