package app.animation;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.DateFormat;

import com.gallery.imageselector.ImageSelectorActivity;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.Launcher;
import com.jallevia.widget.SamsungWeatherClockView;
import com.liveeffectlib.preview.PreviewActivity;
import com.welrovan.controlcenter.ControlCenterPanel;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import app.clicks.IosClockWidget;
import app.gallery.ui.ImageSelectionListener;
import app.preview.WallpaperLoadCallback;
import app.widget.PhotoWidget2;

/**
 * Deferred steps of several screens; kind picks the step and what target is. 1: the photo
 * widget's slideshow shows the next photo and comes back in 5 s. 2: the weather card's refresh
 * failed, so its spinner stops. 3: the analog clock's second hand moves and comes back in a
 * second. 9: the music panel's play button springs back after a press. 10: the image selector's
 * folders are loaded. 12: a downloaded firework wallpaper is applied. 14: a preferences editor is
 * committed. 19: the desktop tutorial moves on to its slide hint.
 */
public final class SecondHandTask implements Runnable {
    /**
     * The type of target depends on kind; a target of the wrong type throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public SecondHandTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PhotoWidget2 widget = (PhotoWidget2) target;
                showRandomPhoto(widget);
                // The callback is removed first, so repeated runs never queue two slideshows.
                widget.removeCallbacks(this);
                widget.postDelayed(this, 5000L);
                return;
            }
            case 2: {
                SamsungWeatherClockView view = (SamsungWeatherClockView) target;
                if (view.animator != null) {
                    view.animator.end();
                    view.animator = null;
                }
                view.refreshIcon.setRotation(0.0f);
                return;
            }
            case 3: {
                IosClockWidget widget = (IosClockWidget) target;
                Calendar calendar = Calendar.getInstance();
                // The hand turns 6 degrees per second; for example, second 15 turns it to 90.
                widget.clockSecond.setRotation(calendar.get(Calendar.SECOND) * 6);
                // The callback is removed first, so the clock never ticks twice per second.
                widget.removeCallbacks(this);
                // Comes back at the start of the next second.
                widget.postDelayed(this, 1000L - calendar.get(Calendar.MILLISECOND));
                return;
            }
            case 9: {
                ControlCenterPanel panel = (ControlCenterPanel) target;
                panel.musicControl.playPauseButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                return;
            }
            case 10: {
                ImageSelectorActivity.refreshList(((ImageSelectionListener) target).activity);
                return;
            }
            case 12: {
                PreviewActivity activity = (PreviewActivity) ((WallpaperLoadCallback) target).owner;
                activity.applyFirework();
                return;
            }
            // commit writes synchronously on whichever thread runs this task, and its result is
            // dropped.
            case 14:
                ((SharedPreferences.Editor) target).commit();
                return;
            case 19: {
                TeachingView view = (TeachingView) target;
                // This only runs while the tutorial is still showing; a dismissed tutorial ignores
                // the late step.
                if (Launcher.isShowTeachingView && view.slideRunnable != null) {
                    view.post(view.slideRunnable);
                }
                return;
            }
            default:
        }
    }

    /** Puts one of the widget's chosen photos (at random) in its frame, with its name and date. */
    public static void showRandomPhoto(PhotoWidget2 widget) {
        // With no photos picked or no frame, the current photo stays.
        if (widget.contentUris == null || widget.contentUris.isEmpty() || widget.photoView == null) {
            return;
        }
        Uri uri = (Uri) widget.contentUris.get(new Random().nextInt(widget.contentUris.size()));
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, so the sample size can be chosen without
            // decoding any pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = widget.getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // This is never 0: with size 0 the halving test would always hold and the loop would
            // not end.
            int size = Math.max(1, widget.halfWidth);
            // The sample doubles while both sides stay at least halfWidth. For example, 4000x3000
            // with halfWidth 500 stops at 4 (1000x750), because 8 would give a height of 375.
            while (bounds.outWidth / (options.inSampleSize * 2) >= size && bounds.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
            // The stream is opened again, because the bounds pass has already used up the first
            // one.
            try (InputStream in = widget.getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // A failed read leaves bitmap null, so the widget keeps its current photo.
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }
        widget.photoView.setImageBitmap(bitmap);
        if (widget.photoName != null) {
            widget.photoName.setText(uri.getLastPathSegment());
        }
        if (widget.photoDate != null) {
            // This shows today's date in the user's date format, not the date the photo was taken.
            widget.photoDate.setText(DateFormat.getDateFormat(widget.getContext()).format(new Date()));
        }
    }
}
