/*
 * Feeds the horizontal preview list with one square ImageView per ShortcutInfo in the fragment's
 * infos, each showing the current mIcon. A rebind therefore shows whatever IconUpdateRunnable last
 * stored.
 */
package com.jallevia.launcher.guide;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class PreviewAdapter extends RecyclerView.Adapter {
    final ThemeIconShapeFragment fragment;

    public PreviewAdapter(ThemeIconShapeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(fragment.getActivity());
        return new PreviewHolder(imageView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewHolder previewHolder = (PreviewHolder) holder;
        ImageView imageView = previewHolder.imageView;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // A new view has no params on its first bind, so they are made here so that the size below
        // can be applied.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);
        }
        // The side is a quarter of itemWidth after removing the theme image's left padding twice,
        // so four icons fit under the preview. For example, itemWidth 600 with padding 20 gives
        // (600-40)/4 = 140 px.
        lp.width = lp.height = (fragment.itemWidth - ThemeIconShapeFragment.getBinding(fragment).themeIv.getPaddingLeft() * 2) / 4;
        // The padding is given in raw pixels, not dp.
        imageView.setPadding(8, 8, 8, 8);
        imageView.setImageBitmap(fragment.infos.get(position).mIcon);
    }

    @Override
    public final int getItemCount() {
        return fragment.infos.size();
    }
}
