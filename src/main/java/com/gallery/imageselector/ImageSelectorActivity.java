/*
 * Runs a multi-picture gallery picker. onCreate reads the count limit and crop options from the
 * intent, clears both static selection lists, and wires the picture grid, the horizontal strip of
 * chosen pictures and the folder list. Loading starts only once the read permission is granted, on
 * a background thread handed this activity as its ImageCallback; onImagesLoaded groups the
 * pictures into folders and refreshList fills the grid. A main-looper Handler takes messages 0–2
 * to update the count, show the strip and fade the scroll date label. confirmSelection returns the
 * selection and crop items as result extras, and onActivityResult records whether a crop produced
 * a file.
 */
package com.gallery.imageselector;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;

import app.animation.ClockHandsTask;
import app.animation.TaskRunner;
import app.gallery.ui.ActionClickListener;
import app.gallery.ui.AnimationEndListener;
import app.gallery.ui.FinishOnCancelListener;
import app.gallery.ui.ImageListUpdateListener;
import app.gallery.ui.ImagePreviewAdapter;
import app.gallery.ui.ImageScrollListener;
import app.gallery.ui.ImageSelectionListener;
import app.gallery.ui.SelectButtonClickListener;
import app.gallery.ui.TouchConsumer;
import app.gallery.ui.WallpaperOptionListener;
import app.util3.CommonUtils;
import app.widget.DispatchRunnable;
import gallery.ImageBucket;
import imageloader.ImageCallback;
import k2.SelectedImageList;

/**
 * Picks up to maxCount pictures from the gallery, folder by folder, shows the chosen ones in a
 * strip at the bottom, lets each be cropped to cropWidth x cropHeight when cropping is on, and
 * returns them (extra_selected_images, and extra_crop_items with the crop paths).
 * Extras: extra_max_count (9), extra_exact_count, extra_crop, extra_crop_width/height.
 */
public class ImageSelectorActivity extends AppCompatActivity implements ImageCallback, Handler.Callback {
    /**
     * Request code for the crop screen; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_CROP = 1000;
    /**
     * Request code matched in onRequestPermissionsResult; other codes are ignored there.
     */
    public static final int REQUEST_PERMISSION = 1001;

    /** The pictures chosen in the current selector, in choice order. */
    public static final ArrayList sSelectedImages = new ArrayList();
    /**
     * Static, so it outlives the activity; onCreate clears both lists so each new selector starts
     * empty, and updateCount reports this list's size.
     */
    public static final ArrayList selectedImages = new ArrayList();

    /**
     * Crop records returned in extra_crop_items; cropPosition indexes into this list.
     */
    public final ArrayList cropItems = new ArrayList();
    public ArrayList images;
    public ArrayList folders;
    public int maxCount = 9;
    public boolean requireExactCount;
    public boolean cropEnabled;
    /**
     * Crop width and height each default to 1 when the intent gives no size.
     */
    public int cropWidth = 1;
    public int cropHeight = 1;
    /**
     * Index into cropItems of the crop under way; -1 or any out-of-range value makes
     * onActivityResult ignore the result.
     */
    public int cropPosition = -1;
    /**
     * Checked in onResume so loading is retried once after returning from the app's settings page.
     */
    public boolean openedSettings;
    /**
     * False until refreshList runs; toggleFolderList does nothing before then.
     */
    public boolean foldersLoaded;
    public boolean folderListShown;
    /**
     * Set by onListScrolled each time the date label is shown.
     */
    public boolean shouldFade;
    public Image previewImage;
    public int previewPosition;

    public Handler handler;
    public RecyclerView imageList;
    public SelectedImageList imageAdapter;
    public RecyclerView previewRecyclerView;
    public ImagePreviewAdapter previewAdapter;
    public RecyclerView folderListView;
    public View maskView;
    public View bottomView;
    public View previewLayout;
    public ImageView previewPicture;
    public TextView previewView;
    public TextView folderName;
    public TextView selectCountText;
    public View animatedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        Intent intent = getIntent();
        // Clamped to at least 1, so a zero or negative extra still allows one picture.
        maxCount = Math.max(1, intent.getIntExtra("extra_max_count", 9));
        requireExactCount = intent.getBooleanExtra("extra_exact_count", false);
        cropEnabled = intent.getBooleanExtra("extra_crop", false);
        cropWidth = intent.getIntExtra("extra_crop_width", 1);
        cropHeight = intent.getIntExtra("extra_crop_height", 1);
        sSelectedImages.clear();
        selectedImages.clear();
        // The activity handles its own messages in handleMessage on the main thread, where
        // touching views is allowed.
        handler = new Handler(Looper.getMainLooper(), this);

        imageList = findViewById(R.id.image_list);
        folderListView = findViewById(R.id.folder_list);
        maskView = findViewById(R.id.mask);
        bottomView = findViewById(R.id.selected_bar);
        previewRecyclerView = findViewById(R.id.selected_list);
        selectCountText = findViewById(R.id.select_count);
        previewLayout = findViewById(R.id.preview_layout);
        previewPicture = findViewById(R.id.preview_image);
        previewView = findViewById(R.id.time_label);
        folderName = findViewById(R.id.folder_name);
        animatedView = findViewById(R.id.loading);

        imageAdapter = new SelectedImageList(this, maxCount);
        imageAdapter.selectionListener = new ImageSelectionListener(this);
        imageAdapter.previewListener = this::showPreview;
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        imageList.setAdapter(imageAdapter);
        imageList.addOnScrollListener(new ImageScrollListener(this));

        previewAdapter = new ImagePreviewAdapter(this);
        previewRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewRecyclerView.setAdapter(previewAdapter);
        folderListView.setLayoutManager(new LinearLayoutManager(this));

        // Grid cells are laid out in four columns by the GridLayoutManager above; these listeners
        // take the activity and an int code to tell the buttons apart.
        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.select_all).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.preview_select).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.preview_close).setOnClickListener(new SelectButtonClickListener(this, 0));
        findViewById(R.id.confirm).setOnClickListener(new SelectButtonClickListener(this, 1));
        folderName.setOnClickListener(v -> toggleFolderList());
        maskView.setOnClickListener(v -> hideFolderList());
        previewLayout.setOnTouchListener(new TouchConsumer());
        // Sets the count text before any pictures load.
        updateCount();
        loadImagesIfAllowed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the app's settings page, where the storage permission may now be on.
        if (openedSettings) {
            openedSettings = false;
            loadImagesIfAllowed();
        }
    }

    /**
     * From API 33 image access needs READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
     */
    public static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public final void loadImagesIfAllowed() {
        // Without the permission this asks and returns; onRequestPermissionsResult calls back here
        // once it is granted.
        if (checkSelfPermission(readPermission()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{readPermission()}, REQUEST_PERMISSION);
            return;
        }
        // The loading indicator stays visible until refreshList fades it out.
        animatedView.setVisibility(View.VISIBLE);
        new Thread(new DispatchRunnable(7, this, getApplicationContext())).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Only the first result is checked, since one permission is requested. A denial shows a
        // dialog that cannot be cancelled, so one of its two buttons must be pressed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImagesIfAllowed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.image_selector_permission_tip)
                    .setPositiveButton(R.string.image_selector_open_settings, new WallpaperOptionListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new FinishOnCancelListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    /** From the loader thread: every picture, newest first. */
    @Override
    public void onImagesLoaded(ArrayList list) {
        // Groups the full list into folder buckets; images keeps the ungrouped list that the grid
        // first shows.
        ArrayList buckets = CommonUtils.groupImagesByFolder(this, list, false);
        images = list;
        new ImageListUpdateListener(this).onListReady(buckets);
    }

    /** Shows the pictures of the chosen folder (the first one, all pictures, by default). */
    public static void refreshList(ImageSelectorActivity activity) {
        // Enables the folder toggle.
        activity.foldersLoaded = true;
        activity.animatedView.animate().alpha(0.0f).setDuration(200)
                .setListener(new AnimationEndListener(activity, 0)).start();
        // The grid starts with every loaded picture; the folder label and folder list are set only
        // when folders is non-empty.
        activity.imageAdapter.setImages(activity.images);
        if (activity.folders != null && !activity.folders.isEmpty()) {
            // Entry 0 of folders is treated as the all-pictures folder, and its name labels the
            // folder button.
            ImageBucket all = (ImageBucket) activity.folders.get(0);
            activity.folderName.setText(all.name);
            activity.folderListView.setAdapter(new FolderAdapter(activity));
        }
    }

    /** The first picture of the list is previewed when the selector picks exactly one picture. */
    public final void selectImage(Image image) {
        // Does nothing unless maxCount is 1 and an image is given.
        if (maxCount == 1 && image != null) {
            // Position 0 is passed regardless of where the picture sits in the grid.
            showPreview(image, 0);
        }
    }

    public final void showPreview(Image image, int position) {
        previewImage = image;
        previewPosition = position;
        // Previewing also adds the picture to the adapter's selection, once only, since Image
        // equality is by path.
        if (!imageAdapter.selectedImages.contains(image)) {
            imageAdapter.selectedImages.add(image);
        }
        // Prefers the content Uri and falls back to the file path.
        Glide.with(this).load(image.uri != null ? image.uri : image.path).fitCenter().into(previewPicture);
        previewLayout.setVisibility(View.VISIBLE);
    }

    /** Redraws the grid cell at position and the selection count. */
    public final void refreshSelection(int position) {
        // An out-of-range position skips the redraw but the count is still refreshed.
        if (position >= 0 && position < imageAdapter.getItemCount()) {
            imageAdapter.notifyItemChanged(position);
        }
        updateCount();
    }

    public final void updateCount() {
        // Shows the static selectedImages size against maxCount, e.g. 3 and 9.
        selectCountText.setText(getResources().getString(R.string.image_select_text, selectedImages.size(), maxCount));
    }

    /** While the grid scrolls the date of the first visible picture shows, and fades once it rests. */
    public static void onListScrolled(ImageSelectorActivity activity) {
        RecyclerView.LayoutManager manager = activity.imageList.getLayoutManager();
        // Nothing to label on an empty grid or under a different layout manager.
        if (!(manager instanceof GridLayoutManager) || activity.imageAdapter.getItemCount() == 0) {
            return;
        }
        int first = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when nothing is visible, so both ends are
        // checked before indexing images.
        if (first < 0 || first >= activity.imageAdapter.images.size()) {
            return;
        }
        Image image = (Image) activity.imageAdapter.images.get(first);
        // time is multiplied by 1000 to get the milliseconds DateFormat takes, formatted in the
        // user's date style.
        activity.previewView.setText(android.text.format.DateFormat.getDateFormat(activity).format(image.time * 1000L));
        activity.previewView.setAlpha(1.0f);
        activity.shouldFade = true;
        // Dropping the pending message first restarts the one-second timer on every scroll event,
        // so message 2 arrives one second after scrolling stops.
        activity.handler.removeMessages(2);
        activity.handler.sendEmptyMessageDelayed(2, 1000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The strip hides once nothing is chosen any more.
                updateCount();
                if (selectedImages.isEmpty()) {
                    handler.post(new ClockHandsTask(this, 12));
                }
                return true;
            case 1:
                updateCount();
                // Resets translation so the strip appears at its resting place even after a
                // slide-out, then scrolls it to the last chosen item.
                bottomView.setTranslationY(0.0f);
                bottomView.setVisibility(View.VISIBLE);
                if (previewAdapter.getItemCount() > 0) {
                    previewRecyclerView.smoothScrollToPosition(previewAdapter.getItemCount() - 1);
                }
                return true;
            case 2:
                // Message 2 comes from onListScrolled's one-second delay.
                new TaskRunner(this, 7).run();
                return true;
            default:
                return false;
        }
    }

    public final void toggleFolderList() {
        // Ignored until pictures and folders have loaded.
        if (!foldersLoaded) {
            return;
        }
        if (folderListShown) {
            hideFolderList();
            return;
        }
        folderListShown = true;
        maskView.setVisibility(View.VISIBLE);
        folderListView.setVisibility(View.VISIBLE);
        // Slides the list up from one list-height below its place to 0 over 300 ms; the mask
        // behind it closes the list when tapped.
        ObjectAnimator.ofFloat(folderListView, "translationY", folderListView.getHeight(), 0.0f).setDuration(300).start();
    }

    public final void hideFolderList() {
        folderListShown = false;
        maskView.setVisibility(View.GONE);
        // Only the mask is hidden; the list slides down by its own height but stays VISIBLE.
        ObjectAnimator.ofFloat(folderListView, "translationY", 0.0f, folderListView.getHeight()).setDuration(300).start();
    }

    public final void showFolder(int index) {
        // index must be within folders; FolderAdapter passes the tapped row's position.
        ImageBucket bucket = (ImageBucket) folders.get(index);
        folderName.setText(bucket.name);
        imageAdapter.setImages(bucket.images);
        hideFolderList();
    }

    /** Hands the chosen pictures (and crops) back to the caller. */
    public final void confirmSelection() {
        Intent data = new Intent();
        // Each extra gets a new ArrayList, so later changes to the static list do not alter the
        // returned intent.
        data.putParcelableArrayListExtra("extra_selected_images", new ArrayList<>(selectedImages));
        data.putParcelableArrayListExtra("extra_crop_items", new ArrayList<>(cropItems));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && cropPosition >= 0 && cropPosition < cropItems.size()) {
            CropBitmapItem item = (CropBitmapItem) cropItems.get(cropPosition);
            // Marked cropped only when the crop screen returned OK and a file exists at cropPath;
            // a cancel or missing file clears the flag.
            item.cropped = resultCode == Activity.RESULT_OK && item.cropPath != null && new File(item.cropPath).exists();
            previewAdapter.notifyItemChanged(cropPosition);
        }
    }

    /** The folder list: each folder's name and picture count; a tap shows that folder. */
    public static final class FolderAdapter extends RecyclerView.Adapter {
        public final ImageSelectorActivity activity;

        public FolderAdapter(ImageSelectorActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Reads the activity's folders live, so rows follow whatever list is current.
            return activity.folders == null ? 0 : activity.folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.image_selector_folder_item, parent, false);
            return new FolderHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageBucket bucket = (ImageBucket) activity.folders.get(position);
            int count = bucket.images == null ? 0 : bucket.images.size();
            ((TextView) holder.itemView).setText(bucket.name + " (" + count + ")");
            // Reads the holder's position at tap time rather than the position it was bound with,
            // so the index stays current after rows move.
            holder.itemView.setOnClickListener(v -> activity.showFolder(holder.getAdapterPosition()));
        }
    }

    public static final class FolderHolder extends RecyclerView.ViewHolder {
        public FolderHolder(View itemView) {
            super(itemView);
        }
    }

}
