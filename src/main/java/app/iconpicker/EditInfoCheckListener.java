/*
 * Copies a compound button's checked state into the edit activity's optionChecked flag,
 * overwriting it on every change with no other effect.
 */
package app.iconpicker;

import android.widget.CompoundButton;

import com.welrovan.editlib.EditInfoActivity;

public final class EditInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EditInfoActivity activity;

    public EditInfoCheckListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.optionChecked = isChecked;
    }
}
