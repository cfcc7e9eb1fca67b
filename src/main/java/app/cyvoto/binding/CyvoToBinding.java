/*
 * Declares typed view references for a screen layout that combines a GL surface view, a texture
 * coordinate overlay, a play control, a speed seek bar and a set of linear-layout buttons. Each
 * reference is final and is set once by the constructor, which a generated subclass calls after
 * finding the views in the inflated layout. The base binding is built with zero local observable
 * fields, so nothing here reacts to data changes. Callers use the fields only to reach the views
 * directly.
 */
package app.cyvoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.liveeffectlib.cyvoto.TestGLSurfaceView;
import com.liveeffectlib.cyvoto.TextureCoordinateView;
import com.liveeffectlib.views.PlayView;

public abstract class CyvoToBinding extends ViewDataBinding {
    public final ImageView addWallpaper;
    public final ImageView back;
    public final TextView backgroundText;
    public final ConstraintLayout bottom;
    public final LinearLayout dragDown;
    public final LinearLayout dragUp;
    public final LinearLayout fixedPoint;
    public final LinearLayout movePath;
    public final PlayView play;
    public final ImageView recovery;
    public final LinearLayout remove;
    public final ImageView revoke;
    public final TextView save;
    public final ImageView selectPic;
    public final LinearLayout speed;
    public final SeekBar speedSeekbar;
    public final TestGLSurfaceView testSurfaceView;
    public final TextureCoordinateView textureCoordinateView;

    /**
     * Argument order is fixed and must match what the subclass passes. Several arguments share a
     * type, so swapping two LinearLayout or ImageView arguments would still compile and would bind
     * the wrong view.
     */
    public CyvoToBinding(Object obj, View view, ImageView addWallpaper, ImageView back, TextView backgroundText, ConstraintLayout bottom, LinearLayout dragDown, LinearLayout dragUp, LinearLayout fixedPoint, LinearLayout movePath, PlayView play, ImageView recovery, LinearLayout remove, ImageView revoke, TextView save, ImageView selectPic, LinearLayout speed, SeekBar speedSeekbar, TestGLSurfaceView testSurfaceView, TextureCoordinateView textureCoordinateView) {
        super(obj, view, 0);
        this.addWallpaper = addWallpaper;
        this.back = back;
        this.backgroundText = backgroundText;
        this.bottom = bottom;
        this.dragDown = dragDown;
        this.dragUp = dragUp;
        this.fixedPoint = fixedPoint;
        this.movePath = movePath;
        this.play = play;
        this.recovery = recovery;
        this.remove = remove;
        this.revoke = revoke;
        this.save = save;
        this.selectPic = selectPic;
        this.speed = speed;
        this.speedSeekbar = speedSeekbar;
        this.testSurfaceView = testSurfaceView;
        this.textureCoordinateView = textureCoordinateView;
    }
}
