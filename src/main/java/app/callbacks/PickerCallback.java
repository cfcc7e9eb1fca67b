package app.callbacks;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerDialog;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;

import app.lightsettings.ThemeClickListener;

/**
 * Kind 3: a colour picked for one of the RGB light's colours (from a ThemeClickListener) replaces
 * that colour, tints its swatch and redraws the light.
 */
public final class PickerCallback implements ColorPickerDialog.OnColorChangedListener {
    /**
     * Must be a ThemeClickListener whose owner is an RGBLightSettingActivity; onColorChanged casts
     * both without checks.
     */
    public final Object source;
    public final int kind;

    public PickerCallback(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onColorChanged(int color) {
        ThemeClickListener listener = (ThemeClickListener) source;
        RGBLightSettingActivity activity = (RGBLightSettingActivity) listener.owner;
        // The activity's colors array is changed in place, so the drawer gets the whole updated
        // set below.
        activity.colors[listener.index] = color;
        ((ImageView) listener.target).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        activity.server.drawer().setColors(activity.colors);
    }
}
