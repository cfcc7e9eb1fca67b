/*
 * Sizes grid cells so that position 0 takes four spans and every other position takes one. In a
 * four-span grid this gives one full header row followed by rows of four items.
 */
package app.iconpicker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.editlib.EditInfoActivity;

public final class EditSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EditInfoActivity activity;

    public EditSpanSizeLookup(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        // The first item spans the full row
        if (position == 0)
            return 4;
        return 1;
    }
}
