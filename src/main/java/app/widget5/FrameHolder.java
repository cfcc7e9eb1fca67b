/*
 * Preview view for the larger frame widget that shows either a downloadable widget frame or a
 * plain photo. loadPhoto chooses the path: with widgetBean set, it downloads the widget's
 * resources and leaves the follow-up to FrameDownloadCallback; otherwise it clears the frame
 * backgrounds and decodes the photo from the app's private files. whichImage is read from
 * preferences once, at construction.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lib.request.Request;
import com.model.x.launcher.R;
import com.dalnorio.lib.framewidget.AddImageView;
import com.dalnorio.lib.framewidget.FrameWidgetBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class FrameHolder extends FrameLayout
{
    public final Context context;
    /**
     * The last path given to loadPhoto, except empty or photo_path_def paths when no widget is
     * set.
     */
    public String photoPath;
    /** The saved frame snapshot's file name (a PNG in the app's files), "" when saving failed. */
    public String fileName;
    public final ImageView photoView;
    public int selectedIndex;
    public FrameWidgetBean widgetBean;
    public int whichImage;
    /**
     * Containers that are emptied and stripped of backgrounds before a plain photo is shown.
     */
    public final int photoLayoutIds[];
    
    public FrameHolder(Context context1)
    {
        super(context1);
        selectedIndex = 0;
        whichImage = 0;
        photoLayoutIds = (new int[] {
            R.id.rl_bg2, R.id.rl_bg3
        });
        context = context1;
        whichImage = context1.getSharedPreferences("myPrefs", 0).getInt("mWhichIMG2", 0);
        // Attaching to this view lets the ids below resolve right away.
        LayoutInflater.from(context).inflate(R.layout.frame_widget_larger_layout_preview, this, true);
        photoView = (ImageView)findViewById(R.id.iv_photo);
    }

    /**
     * Depth-first search that appends AddImageView descendants in child order; an AddImageView's
     * own children are not searched.
     */
    public static void collectAddImageViews(ArrayList arraylist, ViewGroup viewgroup)
    {
        for (int i = 0; i < viewgroup.getChildCount(); i++)
        {
            View view = viewgroup.getChildAt(i);
            if (view instanceof AddImageView)
            {
                arraylist.add((AddImageView)view);
            } else
            if (view instanceof ViewGroup)
            {
                collectAddImageViews(arraylist, (ViewGroup)view);
            }
        }

    }

    public final void loadPhoto(String s)
    {
        Bitmap bitmap = null;
        if (widgetBean != null)
        {
            // A frame widget is set: download its resources instead of showing a photo
            photoPath = s;
            photoView.setClickable(false);
            String downloadUrl = widgetBean.getDownload_url();
            // The folder name is the last path segment minus its extension, so a/b/gold.zip gives
            // gold; that segment must contain a dot or substring throws.
            String s1 = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf("."));
            // Target folder: res/frame_widget/name under the app's external files dir.
            File file = new File((new File(context.getExternalFilesDir(null), "res")).getAbsolutePath() + "/frame_widget/" + s1);
            FrameDownloadCallback callback = new FrameDownloadCallback(this);
            Request.Companion.downloadResource(context, downloadUrl, file, callback);
            return;
        }
        int ai[] = photoLayoutIds;
        for (int id : ai)
        {
            ViewGroup group = (ViewGroup)findViewById(id);
            group.removeAllViews();
            group.setBackgroundDrawable(null);
        }

        findViewById(R.id.border_photo).setBackgroundDrawable(null);
        photoView.setVisibility(View.VISIBLE);
        if (photoView instanceof AddImageView)
        {
            ((AddImageView)photoView).frameVisible = false;
        }
        // Empty paths and the photo_path_def placeholder leave both the image and photoPath
        // unchanged.
        if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, "photo_path_def"))
        {
            try
            {
                bitmap = BitmapFactory.decodeStream(context.openFileInput(s));
            }
            catch (FileNotFoundException e)
            {
                // A missing file is only logged; the null bitmap then clears the image while
                // photoPath still takes the name.
                e.printStackTrace();
            }
            photoPath = s;
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
