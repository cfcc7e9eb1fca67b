/*
 * Builds the dialog's layout in code: a white vertical LinearLayout with an optional title row
 * above a ColorPickerPalette that draws colors with selectedColor marked. The fragment is the
 * palette's listener. A tapped swatch is recorded, redrawn as selected and passed to
 * dismissListener.onTabSelected before the dialog closes. The custom swatch instead opens an
 * AlertDialog around a ColorPickerLayout, whose OK button is a PrimeRetryClickListener of kind 3.
 */
package app.colorpicker;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.jallevia.launcher.PrimeRetryClickListener;
import com.liveeffectlib.colorpicker.ColorPickerLayout;

import app.tabs.TabChangeListener;

/**
 * A dialog of colour swatches (arguments: "title_id", "columns", "size"); the "+" swatch opens a
 * custom-colour picker. The picked colour goes to dismissListener and closes the dialog.
 */
public class ColorPickerHost extends DialogFragment implements ColorPickerPalette.OnColorSelectedListener {
    public static final int[] defaultColors = {
            0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3, 0xff03a9f4, 0xff00bcd4,
            0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39, 0xffffeb3b, 0xffffc107, 0xffff9800, 0xffff5722,
            0xff795548, 0xff9e9e9e, 0xff607d8b, 0xff000000, 0xffffffff};

    /**
     * Refers to the static array itself rather than a copy, so writing into colors also changes
     * defaultColors.
     */
    public int[] colors = defaultColors;
    /**
     * -1 stands for no pick; as an int it equals opaque white 0xffffffff, and the custom picker
     * opens on white for it either way.
     */
    public int selectedColor = -1;
    public ColorPickerPalette palette;
    public TabChangeListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Bundle args = getArguments();
        // getInt gives 0 for a missing key, so arguments without title_id produce no title row.
        if (args != null && args.getInt("title_id") != 0) {
            TextView title = new TextView(getActivity());
            title.setText(args.getInt("title_id"));
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            // 16 dp in pixels, rounded; at density 2.0 this is 32 px on each side.
            int pad = Math.round(16 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
        }
        palette = new ColorPickerPalette(getActivity());
        // Without a positive columns argument, the palette keeps its own column count.
        if (args != null && args.getInt("columns") > 0) {
            palette.columns = args.getInt("columns");
        }
        palette.listener = this;
        palette.drawPalette(selectedColor, colors);
        root.addView(palette);
        return root;
    }

    @Override
    public void onColorSelected(int color) {
        selectedColor = color;
        // palette is still null if a selection arrives before onCreateView has run; then only the
        // listener call and the dismissal happen.
        if (palette != null) {
            palette.drawPalette(color, colors);
        }
        if (dismissListener != null) {
            dismissListener.onTabSelected(color);
        }
        dismiss();
    }

    @Override
    public void onCustomColorClicked() {
        // The custom picker starts from the last picked colour, or from white when nothing has
        // been picked.
        ColorPickerLayout layout = new ColorPickerLayout(getActivity(), selectedColor == -1 ? Color.WHITE : selectedColor);
        new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new PrimeRetryClickListener(3, this, layout))
                .show();
    }
}
