package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * On/off row that hands out its bound check box, so a guide can point at it, and tells a listener
 * when that check box has been bound.
 */
public class CustomSwitchPreference extends CheckBoxPreference {
    private CustomSwitchPreference$OnBindViewListener mOnBindViewListener;
    private CheckBox mCheckBox;

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBindViewListener(CustomSwitchPreference$OnBindViewListener listener) {
        mOnBindViewListener = listener;
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View checkBox = view.findViewById(android.R.id.checkbox);
        mCheckBox = checkBox instanceof CheckBox ? (CheckBox) checkBox : null;
        CustomSwitchPreference$OnBindViewListener listener = mOnBindViewListener;
        if (listener != null) {
            mOnBindViewListener = null;
            listener.ready();
        }
    }
}
