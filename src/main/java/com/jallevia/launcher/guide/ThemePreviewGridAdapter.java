package com.jallevia.launcher.guide;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-column grid preview for one theme: four dock icons followed by the favorited apps. The grid
 * is reverse-laid, so the dock row sits at the bottom.
 */
final class ThemePreviewGridAdapter extends RecyclerView.Adapter {

    final ThemeSelectFragment fragment;
    private final ArrayList infos = new ArrayList();

    public ThemePreviewGridAdapter(ThemeSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewItem((BubbleTextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.application, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams params;
        BubbleTextView itemView = (BubbleTextView) ((PreviewItem) holder).itemView;
        params = itemView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        itemView.mNoSelectedState = true;
        // Square cells, a quarter of the card width, so four columns fill the card.
        params.width = ThemeSelectFragment.getAdapter(fragment).itemWidth / 4;
        params.height = ThemeSelectFragment.getAdapter(fragment).itemWidth / 4;
        itemView.setTextVisibility(false);
        // The first four cells show the dock icons, the rest the favorited apps
        if (position < 4) {
            Drawable drawable = null;
            if (this == fragment.internalPreviewAdapter) {
                int resId = R.drawable.n_theme_phone;
                switch (position) {
                    case 0:
                        resId = R.drawable.n_theme_phone;
                        break;
                    case 1:
                        resId = R.drawable.n_theme_sms;
                        break;
                    case 2:
                        resId = R.drawable.theme_camera;
                        break;
                    case 3:
                        resId = R.drawable.theme_browser;
                        break;
                }
                drawable = fragment.getResources().getDrawable(resId);
                itemView.applyCompoundDrawables(drawable);
            }
            else {
                // The dock drawables may still be loading; until then these cells stay without an
                // icon.
                if (fragment.wallpaperPreviewDockDrawables.size() > position) {
                    drawable = fragment.wallpaperPreviewDockDrawables.get(position);
                    itemView.applyCompoundDrawables(drawable);
                }
            }
        }
        else {
            itemView.applyFromApplicationInfo((AppInfo) infos.get(position - 4));
        }
        itemView.updateIconScale(0.6F);
    }

    @Override
    public int getItemCount() {
        // The four dock cells always exist, even before setupInfos has been called.
        return infos.size() + 4;
    }

    /**
     * Replaces the app list and redraws all cells. The caller must be on the UI thread.
     */
    public final void setupInfos(List<AppInfo> list) {
        infos.clear();
        infos.addAll(list);
        notifyDataSetChanged();
    }
}
