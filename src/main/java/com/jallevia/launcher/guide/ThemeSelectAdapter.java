/*
 * Shows the fragment's theme list as a horizontal row of cards sized from the screen, so that two
 * cards and three gaps fill its width. Each card shows its theme image, its title and a
 * four-column preview grid backed by one of the fragment's two preview adapters. Selection lives
 * in the fragment's selected index, which a tap updates along with the old and new cards.
 */
package com.jallevia.launcher.guide;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ThemeSelectItemLayoutBinding;

final class ThemeSelectAdapter extends RecyclerView.Adapter {

    final ThemeSelectFragment fragment;
    /**
     * Card size and gap in pixels, set once in the constructor; they stay 0 if the fragment has no
     * context at that point.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    int leftGap = 0;

    public ThemeSelectAdapter(ThemeSelectFragment fragment, RecyclerView recyclerView) {
        super();
        this.fragment = fragment;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
        if (fragment.getContext() != null) {
            float scale = 0.45F;
            DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
            int largeSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            // Screens whose longer side is under 2000 px also halve the title's top margin.
            if (largeSide < 2000) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.binding.selectTheme.getLayoutParams();
                layoutParams.topMargin /= 2;
                fragment.binding.selectTheme.setLayoutParams(layoutParams);
                scale = 0.45F;
            }
            else {
                scale = 0.48F;
            }
            if (fragment.getResources().getBoolean(R.bool.is_tablet)) {
                scale = 0.55F;
            }
            // Landscape: the width is 30% of the shorter side and the rest of the screen width
            // forms three equal gaps. For 2400x1080 the width is 324, the gap is (2400 - 648) / 3
            // = 584, and the height is 1.777 * 324 plus 64 dp, truncated.
            if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemWidth = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.3F);
                itemHeight = (int) (1.777F * itemWidth + Utilities.pxFromDp(64F, fragment.getResources().getDisplayMetrics()));
                leftGap = (displayMetrics.widthPixels - 2 * itemWidth) / 3;
            }
            else {
                // Portrait: the height comes from the scaled width, then the width is recomputed
                // so two cards and three 12 dp gaps fill the shorter side. For 1080x2400, scale
                // 0.48 gives 518 for the height; if 12 dp is 36 px, the width becomes (1080 - 108)
                // / 2 = 486.
                itemWidth = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * scale);
                itemHeight = (int) (1.777F * itemWidth + Utilities.pxFromDp(64F, fragment.getResources().getDisplayMetrics()));
                leftGap = Utilities.pxFromDp(12F, displayMetrics);
                itemWidth = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - leftGap * 3) / 2;
            }
        }
        Utilities.pxFromDp(8, fragment.getActivity().getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first card takes a full gap on the left and half on the right, and all
                // others take half on the left and full on the right. Two cards then read gap,
                // card, gap, card, gap, matching the 2 * width + 3 * gap sizing. An unresolved
                // position (-1) takes the second branch.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = leftGap;
                    outRect.right = leftGap / 2;
                }
                else {
                    outRect.left = leftGap / 2;
                    outRect.right = leftGap;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderx, int position) {
        ThemeSelectHolder holder = (ThemeSelectHolder) holderx;
        // Sizes are reapplied on each bind because holders are recycled; a view without layout
        // params keeps its own size.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
        }
        ThemeSelectItemLayoutBinding itemBinding = holder.itemBinding;
        layoutParams = itemBinding.themeIv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            // The image adds 16 dp to the 1.777 ratio, where the card adds 64 dp.
            layoutParams.height = (int) (1.777F * itemWidth + Utilities.pxFromDp(16F, fragment.getResources().getDisplayMetrics()));
        }
        ThemeInfo themeInfo = (ThemeInfo) ThemeSelectFragment.getThemeInfoList(fragment).get(position);

        // Four columns, reversed so rows fill from the bottom; each bind sets a fresh manager,
        // since one manager cannot serve two views.
        GridLayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), 4, RecyclerView.VERTICAL, true);
        itemBinding.themePreviewRv.setLayoutManager(layoutManager);
        // The wallpaper-adapter package gets the wallpaper preview adapter, and any other theme
        // gets the internal one.
        itemBinding.themePreviewRv.setAdapter(themeInfo.themePkg.equals("com.model.x.launcher.wallpaper_adapter") ? fragment.wallpaperPreviewAdapter : fragment.internalPreviewAdapter);

        // A result of 0 means no drawable has that name, and then no image is set.
        int wallpaperResId = fragment.getResources().getIdentifier(themeInfo.iconId, "drawable", "com.model.x.launcher");
        if (wallpaperResId > 0) {
            itemBinding.themeIv.setImageResource(wallpaperResId);
        }

        itemBinding.themeCheckTv.setText(themeInfo.titleId);

        boolean selected = (position == ThemeSelectFragment.getSelected(fragment));
        itemBinding.themeSelectBg.setSelected(selected);
        itemBinding.themeIv.setSelected(position == ThemeSelectFragment.getSelected(fragment));
        itemBinding.themeCheckIv.setChecked(position == ThemeSelectFragment.getSelected(fragment));
        itemBinding.getRoot().setOnClickListener(v -> {
            // Tapping the selected card does nothing. Otherwise the old card is cleared in place
            // if it is on screen, or marked changed so its next bind clears it; then this card is
            // marked and its position saved.
            if (holder.getAbsoluteAdapterPosition() == ThemeSelectFragment.getSelected(fragment)) {
                return;
            }
            ThemeSelectHolder holderSelected = (ThemeSelectHolder) fragment.binding.selectRv.findViewHolderForAdapterPosition(ThemeSelectFragment.getSelected(fragment));
            if (holderSelected != null) {
                holderSelected.itemBinding.themeSelectBg.setSelected(false);
                holderSelected.itemBinding.themeIv.setSelected(false);
                holderSelected.itemBinding.themeCheckIv.setChecked(false);
            }
            else {
                notifyItemChanged(ThemeSelectFragment.getSelected(fragment));
            }
            holder.itemBinding.themeIv.setSelected(true);
            holder.itemBinding.themeSelectBg.setSelected(true);
            holder.itemBinding.themeCheckIv.setChecked(true);
            ThemeSelectFragment.setSelected(fragment, holder.getAbsoluteAdapterPosition());
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeSelectItemLayoutBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), R.layout.theme_select_item_layout, parent, false);
        return new ThemeSelectHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return ThemeSelectFragment.getThemeInfoList(fragment).size();
    }
}
