/*
 * Handles a tap on a shape cell. Unless a preview rebuild is running, it takes the cell's position
 * as the selection and looks up the matching shape key. It saves the key through PrimeHelper and
 * in preferences under theme_icon_shape, schedules IconUpdateRunnable on the fragment's handler,
 * and rebinds the grid so the highlight moves.
 */
package com.jallevia.launcher.guide;

import app.util2.PrimeHelper;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefsManager;

final class ShapeClickListener implements View.OnClickListener {
    final ShapeAdapter shapeAdapter;
    final ShapeHolder holder;

    public ShapeClickListener(ShapeAdapter adapter, ShapeHolder holder) {
        super();
        this.shapeAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ShapeAdapter adapter = shapeAdapter;
        // Taps are ignored while the change flag is true, which is from the start to the end of a
        // rebuild pass.
        if (!ThemeIconShapeFragment.isChange(adapter.fragment)) {
            // Gives immediate visual feedback before the full rebind below clears the old
            // highlight.
            view.setSelected(true);
            RecyclerView.ViewHolder holder = this.holder;
            ThemeIconShapeFragment.setSelectPosition(adapter.fragment, holder.getAbsoluteAdapterPosition());
            if (ThemeIconShapeFragment.getSelectPosition(adapter.fragment) == 2) {
                int offset = ThemeIconShapeFragment.getBinding(adapter.fragment).iconShapeRv.computeHorizontalScrollOffset();
                ThemeIconShapeFragment.getBinding(adapter.fragment).iconShapeRv.smoothScrollBy(view.getWidth() * 2 - offset, 0);
            } else if (ThemeIconShapeFragment.getSelectPosition(adapter.fragment) == 4) {
                ThemeIconShapeFragment.getBinding(adapter.fragment).iconShapeRv.smoothScrollToPosition(ThemeIconShapeFragment.getShapeList(adapter.fragment).size() - 1);
            }
            // The key comes from shapeList at the same position, so grid order and key order must
            // match.
            String key = (String) ThemeIconShapeFragment.getShapeList(adapter.fragment).get(holder.getAbsoluteAdapterPosition());
            PrimeHelper.saveIconShape(adapter.fragment.getActivity(), key);
            FragmentActivity activity = adapter.fragment.getActivity();
            Context context = activity;
            // The key is also stored in preferences, alongside the PrimeHelper save above.
            PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(activity), "theme_icon_shape", key);
            // Any rebuild still waiting is cancelled, so rapid taps lead to a single pass.
            ThemeIconShapeFragment.scheduleIconUpdate(adapter.fragment);
            // A full rebind is needed so that the previously selected cell loses its selected
            // state.
            adapter.notifyDataSetChanged();
        }
    }
}
