package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.model.x.launcher.R;

/**
 * Colour preference. A tap, or showColorPicker for one made in code, opens ColorPickerDialog; the
 * chosen colour goes to the change listener and, when the preference is attached and persistent,
 * is stored as an int under its key.
 */
public class ColorPickerPreference extends Preference implements ColorPickerDialog.OnColorChangedListener {
    public boolean alphaSliderEnabled;
    public boolean hexValueEnabled;
    private int mValue = 0xff000000;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.pref_preview_color);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0xff000000);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        mValue = restoreValue ? getPersistedInt(mValue) : (Integer) defaultValue;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View preview = view.findViewById(R.id.preview_color);
        if (preview != null) {
            preview.setBackgroundColor(mValue);
        }
    }

    /** Sets the current colour, which the picker starts from; an attached preference stores it. */
    public void setInitialColor(int color) {
        mValue = color;
        if (shouldPersist()) {
            persistInt(color);
        }
        notifyChanged();
    }

    @Override
    protected void onClick() {
        showColorPicker();
    }

    public void showColorPicker() {
        ColorPickerDialog dialog = new ColorPickerDialog(getContext(), mValue, 1);
        dialog.onColorChangedListener = this;
        dialog.setAlphaSliderVisible(alphaSliderEnabled);
        dialog.setHexValueEnabled(hexValueEnabled);
        dialog.show();
    }

    @Override
    public void onColorChanged(int color) {
        if (callChangeListener(color)) {
            setInitialColor(color);
        }
    }
}
