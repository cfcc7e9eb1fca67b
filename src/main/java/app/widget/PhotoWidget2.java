/*
 * Builds a photo widget whose gallery content is kept in shared preferences as a set of URI
 * strings, under a key made from a prefix and the gallery id. The constructor turns that set into
 * URI and path lists. initViews inflates the photo layout and wires the photo tap to ClickHandler
 * type 0, which reads contentPaths and photoPath. A slideshow task is posted while the widget is
 * attached to a window and removed when it is detached.
 */
package app.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrovan.theme.store.util.RoundRectImageView;
import com.model.x.launcher.R;
import com.jallevia.widget.OSWidgetContainer;

import app.animation.SecondHandTask;
import app.util.CollectionUtils;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class PhotoWidget2 extends BaseWidget {
    public String photoPath;
    public View photoContainer;
    public RoundRectImageView photoView;
    public TextView photoDate;
    public TextView photoName;
    /**
     * Task posted when the widget is attached and removed when it is detached.
     */
    public final SecondHandTask slideshowTask;
    /**
     * Stays null unless at least one non-empty URI string was stored.
     */
    public ArrayList contentUris;
    /**
     * Always non-null after construction, though possibly empty. An empty list makes a photo tap
     * open the picker.
     */
    public ArrayList contentPaths;
    public final int galleryId;
    public int halfWidth;

    public PhotoWidget2(Context context, int galleryId) {
        super(context);
        this.slideshowTask = new SecondHandTask(this, 1);
        this.galleryId = galleryId;
        ArrayList paths = new ArrayList();
        ArrayList uris = new ArrayList();
        // A missing key yields an empty set and blank entries are skipped, so a gallery with
        // nothing stored gives empty lists.
        Set<String> stringSet = this.launcher.getSharedPrefs().getStringSet(CommonUtils.concatIntSuffix(galleryId, "pref_gallery_content_uri_"), new HashSet());
        try {
            if (CollectionUtils.isNotEmpty(stringSet)) {
                for (String value : stringSet) {
                    if (!TextUtils.isEmpty(value)) {
                        Uri uri = Uri.parse(value);
                        uris.add(uri);
                        paths.add(uri.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URI list is kept only when non-empty, while the path list is kept either way.
        if (!CollectionUtils.isEmpty(uris)) {
            this.contentUris = uris;
        }
        this.contentPaths = paths;
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.photo_random_widget);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater.from(this.launcher).inflate(R.layout.photo_widget_layout, this.widgetContainer, true);
        OSWidgetContainer oSWidgetContainer = this.widgetContainer;
        // Start and end share one colour, so the gradient is a flat fill.
        oSWidgetContainer.gradientStartColor = -1712394514;
        oSWidgetContainer.gradientEndColor = -1712394514;
        this.photoContainer = oSWidgetContainer.findViewById(R.id.photo_container);
        RoundRectImageView roundRectImageView = (RoundRectImageView) this.widgetContainer.findViewById(R.id.photo_iv);
        this.photoView = roundRectImageView;
        roundRectImageView.cornerRadius = 40;
        this.photoName = (TextView) this.widgetContainer.findViewById(R.id.photo_name);
        this.photoDate = (TextView) this.widgetContainer.findViewById(R.id.photo_date);
        // Half the screen width in pixels; a 1080 pixel wide screen gives 540.
        this.halfWidth = getResources().getDisplayMetrics().widthPixels / 2;
        this.photoView.setOnClickListener(new ClickHandler(this, 0));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        SecondHandTask task = this.slideshowTask;
        // Removing the task first keeps a repeated attach from queueing it twice. The first run
        // comes 1.5 seconds after attach.
        removeCallbacks(task);
        postDelayed(task, 1500L);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this.slideshowTask);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RoundRectImageView roundRectImageView = this.photoView;
        if (roundRectImageView != null) {
            // The flag is set after every layout pass, whether or not anything changed, once
            // initViews has created the view.
            roundRectImageView.boundsChanged = true;
        }
    }
}
