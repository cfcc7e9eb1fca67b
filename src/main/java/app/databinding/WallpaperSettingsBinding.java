/*
 * Base binding for the wallpaper settings screen. It holds final references to a GL surface
 * preview, a recycler list with its label, a radio group of four radio buttons, a progress section
 * and two text views. The constructor only stores what it receives and registers zero local
 * observed fields. WallpaperSettingsBindingImpl looks up the views and supplies them in
 * constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.views.WallGLSurfaceView;

public abstract class WallpaperSettingsBinding extends ViewDataBinding {
    public final TextView backLabel;
    public final RadioGroup intervalGroup;
    public final LinearLayout progressSection;
    public final RadioButton radio10Min;
    public final RadioButton radio12Hour;
    public final RadioButton radio1Hour;
    public final RadioButton radio30Min;
    public final RecyclerView selectImageList;
    public final TextView selectImageLabel;
    public final TextView setWallpaperButton;
    public final WallGLSurfaceView wallpaperPreview;

    /**
     * The radio buttons arrive as 10 min, 12 hour, 1 hour, 30 min, which is neither field order
     * nor numeric order; because they share a type, swapped arguments still compile and silently
     * mismatch the fields.
     */
    public WallpaperSettingsBinding(Object obj, View view, TextView backLabel, RadioGroup intervalGroup, LinearLayout progressSection, RadioButton radio10Min, RadioButton radio12Hour, RadioButton radio1Hour, RadioButton radio30Min, RecyclerView selectImageList, TextView selectImageLabel, TextView setWallpaperButton, WallGLSurfaceView wallpaperPreview) {
        super(obj, view, 0);
        this.backLabel = backLabel;
        this.intervalGroup = intervalGroup;
        this.progressSection = progressSection;
        this.radio10Min = radio10Min;
        this.radio12Hour = radio12Hour;
        this.radio1Hour = radio1Hour;
        this.radio30Min = radio30Min;
        this.selectImageList = selectImageList;
        this.selectImageLabel = selectImageLabel;
        this.setWallpaperButton = setWallpaperButton;
        this.wallpaperPreview = wallpaperPreview;
    }
}
