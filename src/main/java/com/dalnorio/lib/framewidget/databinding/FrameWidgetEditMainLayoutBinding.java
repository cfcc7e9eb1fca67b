/*
 * Abstract binding of the frame editor layout. It holds the seven views the editor uses as final
 * fields, set once in the constructor. It passes 0 to ViewDataBinding as the number of observed
 * fields, since the layout binds no observable data.
 */
package com.dalnorio.lib.framewidget.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of frame_widget_edit_main_layout, the photo-frame editor screen. */
public abstract class FrameWidgetEditMainLayoutBinding extends ViewDataBinding {
    public final View backButton;
    public final FrameLayout widgetContainer;
    public final View themeContainer;
    public final RecyclerView themeRv;
    public final TextView okButton;
    public final View savingOverlay;
    public final TextView savingText;

    public FrameWidgetEditMainLayoutBinding(Object component, View root, View backButton, FrameLayout widgetContainer, View themeContainer, RecyclerView themeRv, TextView okButton, View savingOverlay, TextView savingText) {
        // The fields are final, so each binding keeps the views it was built with for its whole
        // life.
        super(component, root, 0);
        this.backButton = backButton;
        this.widgetContainer = widgetContainer;
        this.themeContainer = themeContainer;
        this.themeRv = themeRv;
        this.okButton = okButton;
        this.savingOverlay = savingOverlay;
        this.savingText = savingText;
    }
}
