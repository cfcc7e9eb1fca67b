package q6;

import android.net.Uri;
import android.view.View;

import app.widget5.FrameHolder;

import com.dalnorio.lib.framewidget.FrameEditActivity;

/**
 * Click on one photo slot of a frame widget being edited: the slot is marked as the one waiting
 * for a photo (Uri.EMPTY, which the picker's result handler fills in or drops) and the picker opens.
 */
public final class FrameClickListener implements View.OnClickListener {
    private final FrameHolder holder;
    private final int index;

    public FrameClickListener(FrameHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Does nothing outside FrameEditActivity or before the widget bean is set.
        if (!(holder.getContext() instanceof FrameEditActivity) || holder.widgetBean == null) return;
        // The slot is marked before the picker opens, so the marker is there when the result
        // arrives.
        holder.widgetBean.getFrame_item_crop().put(index, Uri.EMPTY);
        ((FrameEditActivity) holder.getContext()).photoPickerLauncher.launch("image/*");
    }
}
