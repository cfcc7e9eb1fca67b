package com.extra.preferencelib.preferences.colorpicker;

import android.view.View;

/**
 * Click listener of views that take a tap for themselves, so it does not fall through to what
 * lies behind them: kind 1 an expanded notification group's title row, kind 2 the control
 * center's music panel (a tap behind it goes back to the main panel), kind 3 the notification
 * center's header.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final int kind;

    public ColorPickerClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
