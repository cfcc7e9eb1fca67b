/*
 * Click handler for one child of a FlowLayout that makes that child the only selected one, or
 * clears the selection when the selected child is tapped again. It updates the layout's shared
 * selectedTag and noneSelected state and recolors every child: white when selected, black
 * otherwise.
 */
package app.store.feed;

import android.view.View;
import android.widget.TextView;

import com.welrovan.theme.store.util.FlowLayout;
import com.model.x.launcher.R;

public final class FlowLayoutClickListener implements View.OnClickListener {

    public final int index;
    public final FlowLayout layout;

    public FlowLayoutClickListener(FlowLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The tag is set before the loop, and the reselect branch resets it to null, so a tap on
        // an already selected child leaves selectedTag null.
        layout.selectedTag = String.valueOf(index);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child is cast to TextView, so the layout must hold only TextViews.
            TextView child = (TextView) layout.getChildAt(i);
            int color;
            if (i == index) {
                // a second tap on the selected child clears the selection
                if (!child.isSelected()) {
                    layout.noneSelected = false;
                    child.setSelected(true);
                    color = layout.getResources().getColor(R.color.color_white);
                } else {
                    layout.selectedTag = null;
                    layout.noneSelected = true;
                    child.setSelected(false);
                    color = layout.getResources().getColor(R.color.color_black);
                }
            } else {
                child.setSelected(false);
                color = layout.getResources().getColor(R.color.color_black);
            }
            child.setTextColor(color);
        }
    }

}
