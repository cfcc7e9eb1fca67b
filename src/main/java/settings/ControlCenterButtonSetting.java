/*
 * Loads the three saved progress values and the colour from PREFS and sets up the matching
 * controls. Each bar runs from 0 to 100, and its listener handles changes. The colour row opens a
 * picker that starts at the saved colour and passes each choice to ButtonColorChangeListener. The
 * screen binds to ControlCenterService without auto-create. ButtonHolder holds the service's
 * controlButton only while that connection is up.
 */
package settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerDialog;
import com.model.x.launcher.R;

import app.controlcenter.ControlCenterBinder;
import app.controlcenter.toggle.SeekBarListener;
import app.controlcenter.ui.ButtonColorChangeListener;
import app.controlcenter.ui.ControlCenterButtonView;
import app.lightsettings.ButtonWidthListener;
import app.preview.PreviewSeekListener;
import services.ControlCenterService;

/**
 * Sets up the control center's edge button: its length, width, height on screen and colour. The
 * values go to pref_control_center_prefernce; while the control center runs, its button on screen
 * follows each change at once.
 */
public class ControlCenterButtonSetting extends AppCompatActivity {
    /**
     * All reads in this screen use this preferences file in private mode.
     */
    public static final String PREFS = "pref_control_center_prefernce";
    /** 1 while the screen shows in the dark theme ("isDark"). */
    public static int mode;

    /** The running control center's button, while this screen is bound to it. */
    public static final class ButtonHolder {
        public ControlCenterButtonView buttonView;
    }

    /**
     * The holder reference never changes; only its buttonView field is set on connect and cleared
     * on disconnect.
     */
    public final ButtonHolder controlCenter = new ButtonHolder();
    public View colorPreview;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type leaves buttonView as it was, which is null before the
            // first connect.
            if (binder instanceof ControlCenterBinder) {
                controlCenter.buttonView = ((ControlCenterBinder) binder).service.controlButton;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            controlCenter.buttonView = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as the light theme, 0.
        mode = getIntent().getBooleanExtra("isDark", false) ? 1 : 0;
        setContentView(R.layout.control_center_button_setting);
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Default progress is 0 for length and width, and 50 for position, so a position that was
        // never saved starts in the middle of the bar.
        bind(R.id.button_length, prefs.getInt("pref_control_center_button_length_progress", 0), new PreviewSeekListener(this, 1));
        bind(R.id.button_width, prefs.getInt("pref_control_center_button_width_progress", 0), new ButtonWidthListener(this, 2));
        bind(R.id.button_position, prefs.getInt("pref_control_center_button_y_progress", 50), new SeekBarListener(this, 6));
        colorPreview = findViewById(R.id.color_preview);
        // Same default colour as in the click handler below; the two must stay equal.
        colorPreview.setBackgroundColor(prefs.getInt("pref_control_center_button_color", 0xFF4859F5));
        findViewById(R.id.button_color).setOnClickListener(v -> {
            // Read again when clicked, so the picker starts from the last saved colour and not
            // from the value read in onCreate.
            int color = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("pref_control_center_button_color", 0xFF4859F5);
            ColorPickerDialog dialog = new ColorPickerDialog(this, color, 1);
            ButtonColorChangeListener listener = new ButtonColorChangeListener(this);
            // Each picked colour is passed to the listener with a null preference.
            dialog.onColorChangedListener = picked -> listener.onPreferenceChange(null, picked);
            dialog.show();
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Flag 0 leaves out BIND_AUTO_CREATE, so opening this screen does not create the service.
        bindService(new Intent(this, ControlCenterService.class), connection, 0);
    }

    private void bind(int id, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = findViewById(id);
        // The range is set before the progress, so every bar covers 0 to 100.
        bar.setMax(100);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Any exception from unbinding is ignored, so super.onDestroy always runs.
        try {
            unbindService(connection);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
