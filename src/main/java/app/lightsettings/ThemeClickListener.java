/*
 * One click listener serves two screens, and the constructor that is used sets the type. Type 0
 * opens a color picker for one entry of the RGB light activity's colors, and type 1 sends a theme
 * from the theme list to its store page. owner and target hold that type's objects as Object and
 * are cast back in onClick.
 */
package app.lightsettings;

import android.view.View;
import android.widget.ImageView;

import app.callbacks.PickerCallback;
import app.listeners.DataParser;
import app.store.feed.ThemeAdapter;
import app.theme2.ThemeInfo;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerDialog;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;

public final class ThemeClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final int index;
    public final Object target;
    
    public ThemeClickListener(RGBLightSettingActivity rGBLightSettingActivity, int i, ImageView imageView) {
        this.type = 0;
        this.owner = rGBLightSettingActivity;
        this.index = i;
        this.target = imageView;
    }
    
    public ThemeClickListener(ThemeAdapter themeAdapter, ThemeInfo themeInfo, int i) {
        this.type = 1;
        this.owner = themeAdapter;
        this.target = themeInfo;
        this.index = i;
    }
    
    @Override
    public final void onClick(View view) {
        switch(this.type) {
        case 0:
            RGBLightSettingActivity rGBLightSettingActivity = (RGBLightSettingActivity) this.owner;
            // The picker starts at the color stored at index, and PickerCallback is given this
            // listener along with its index and image view.
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(rGBLightSettingActivity, rGBLightSettingActivity.colors[this.index], 1);
            colorPickerDialog.onColorChangedListener = new PickerCallback(this, 3);
            colorPickerDialog.setAlphaSliderVisible(true);
            colorPickerDialog.setHexValueEnabled(false);
            colorPickerDialog.show();
            return;
        default:
            ThemeAdapter themeAdapter = (ThemeAdapter) this.owner;
            DataParser.gotoPlayStore(themeAdapter.context, (ThemeInfo) this.target);
            // The store visit and the list position of the tapped theme are logged as two separate
            // events.
            MobclickThemeReceiver.logEvent(themeAdapter.context, "goToPlayStore");
            MobclickThemeReceiver.logEvent(themeAdapter.context, "onLineTab_position: " + (this.index));
            return;
    }
}
}
