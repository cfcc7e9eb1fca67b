/*
 * Handles two unrelated item clicks, picked by type. Type 0 starts cropping a selected image from
 * the preview strip. Before launching the crop action with request code 1000, it records the
 * position in cropPosition and writes the output path into that crop entry, so the result can be
 * matched to its entry. Any other type removes one control from the saved control-center
 * selection, reloads the controls setting screen, and sets the service's controlsChanged flag.
 */
package app.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.io.File;

import app.controlcenter.ui.SelectItemAdapter;
import app.controlcenter.ui.SwipeItemHolder;
import app.util.CollectionUtils;
import app.util2.CommonUtils;
import services.ControlCenterService;
import settings.ControlCenterControlsSetting;
import app.search.model.AppInfo2;

public final class ItemActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the image crop path, and every other value selects the control removal path.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * An Image for type 0, and a SwipeItemHolder otherwise.
     */
    public final Object data;

    public ItemActionClickListener(RecyclerView.Adapter adapter, int i, Object obj, int i4) {
        this.type = i4;
        this.adapter = adapter;
        this.position = i;
        this.data = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ImagePreviewAdapter imagePreviewAdapter = (ImagePreviewAdapter) this.adapter;
                ImageSelectorActivity imageSelectorActivity = imagePreviewAdapter.activity;
                int i = this.position;
                imageSelectorActivity.cropPosition = i;
                // The output folder is a temp folder in the app's external cache, or from API 30 a
                // folder named after the package under the public Download directory.
                String str = imageSelectorActivity.getExternalCacheDir().getAbsolutePath() + File.separator + "temp";
                int i4 = Build.VERSION.SDK_INT;
                if (i4 >= 30) {
                    str = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download" + File.separator + imageSelectorActivity.getPackageName();
                }
                // The file name depends only on the position, "temp" and ".png", so cropping the
                // same slot again targets the same file; cropPath is stored on the entry before
                // the crop starts and is read by the adapter only once cropped is set.
                String str2 = str;
                String concatIntWithTwo = CommonUtils.concatIntWithTwo(i, "temp", ".png");
                ((CropBitmapItem) imageSelectorActivity.cropItems.get(i)).cropPath = CommonUtils.concatStrings(str2, File.separator, concatIntWithTwo);
                Image image = (Image) this.data;
                Uri uri = image.uri;
                String str3 = image.path;
                int i5 = imageSelectorActivity.cropWidth;
                int i6 = imageSelectorActivity.cropHeight;
                String concatStrings = CommonUtils.concatStrings(str2, File.separator, concatIntWithTwo);
                // Creates the output folder and any missing parents before the crop app writes to
                // it.
                File file = new File(str2);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(str3);
                Toast toast;
                // The source file path must exist even when a content Uri is present; otherwise a
                // short toast is shown and no crop starts.
                if (!file2.exists()) {
                    toast = app.util3.CommonUtils.makeToast(imageSelectorActivity, 0, "image file not found");
                } else {
                    // Without a stored Uri, API 24 and later build a content Uri through this
                    // package's ".provider" FileProvider authority, because file Uris cannot be
                    // passed to other apps there; older versions use a plain file Uri.
                    if (uri == null) {
                        uri = i4 >= 24 ? FileProvider.getUriForFile(imageSelectorActivity, imageSelectorActivity.getPackageName() + ".provider", file2) : Uri.fromFile(file2);
                    }
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // Flag 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                    // FLAG_GRANT_WRITE_URI_PERMISSION (2) so the crop app can use the Uri.
                    intent.addFlags(3);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    // The aspect ratio and the output size both come from cropWidth and
                    // cropHeight, e.g. 1080 by 1920 asks for a 1080x1920 result.
                    intent.putExtra("aspectX", i5);
                    intent.putExtra("aspectY", i6);
                    intent.putExtra("outputX", i5);
                    intent.putExtra("outputY", i6);
                    intent.putExtra("scale", true);
                    // The output is a file Uri to the same path just stored in cropPath.
                    intent.putExtra("output", Uri.fromFile(new File(concatStrings)));
                    intent.putExtra("outputFormat", "PNG");
                    intent.resolveActivity(imageSelectorActivity.getPackageManager());
                    try {
                        // Request code 1000 identifies this result for the activity; if no app can
                        // handle the action, the exception leads to a "No app found" toast.
                        imageSelectorActivity.startActivityForResult(intent, 1000);
                        return;
                    } catch (Exception unused) {
                        toast = app.util3.CommonUtils.makeToast(imageSelectorActivity, 1, "No app found");
                    }
                }
                toast.show();
                return;
            default:
                StringBuilder sb = new StringBuilder();
                SelectItemAdapter selectItemAdapter = (SelectItemAdapter) this.adapter;
                // The removal key is the item's component text followed by ";", and every
                // occurrence is stripped from the saved string, e.g. a stored "A;B;" with this
                // item A saves "B;".
                StringBuilder append = sb.append(((AppInfo2) selectItemAdapter.items.get(this.position)).intent.getComponent()).append(";");
                SwipeItemHolder swipeItemHolder = (SwipeItemHolder) this.data;
                String replace = CollectionUtils.getSelectedControls(swipeItemHolder.context).replace(append, "");
                CollectionUtils.saveControlsSelected(swipeItemHolder.context, replace);
                ((ControlCenterControlsSetting) selectItemAdapter.callback).refreshControls();
                ControlCenterService controlCenterService = ((ControlCenterControlsSetting) selectItemAdapter.callback).service;
                // With no service set, only the saved string and the screen change.
                if (controlCenterService != null) {
                    controlCenterService.controlsChanged = Boolean.TRUE;
                    return;
                }
                return;
        }
    }
}
