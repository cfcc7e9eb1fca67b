/*
 * Click handler for a ThemeAdapter cell's like area. It reloads the stored count and liked flag
 * through ThemeUtils into the adapter's shared fields, then votes up or down. It moves the count
 * by one in the text view, the stored value and the item, swaps the heart icon, saves the new
 * liked flag and plays the like animation. It depends on the adapter's context, which release()
 * sets to null.
 */
package app.store.feed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;

import app.theme.ThemeUtils;
import app.theme2.ThemeInfo;

public final class ThemeLikeListener implements View.OnClickListener
{
    public final ThemeAdapter adapter;
    public final ThemeInfo item;
    public final TextView countView;
    public final ImageView iconView;

    public ThemeLikeListener(ThemeAdapter adapter, ThemeInfo item, TextView countView,
            ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.countView = countView;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        // Values come from storage rather than the adapter fields because binding or clicking
        // another cell overwrites those fields.
        adapter.likeCount = ThemeUtils.getLikeNum(adapter.context, item.likeCount, item.themeName);
        adapter.liked = ThemeUtils.isLiked(adapter.context, item.themeName);
        if (!adapter.liked) {
            ThemeUtils.voteUp(adapter.context, item);
            // Example: a stored count of 12 shows 13 and stores 13; unliking from 13 brings it
            // back to 12.
            countView.setText(adapter.likeCount + 1 + "");
            ThemeUtils.setLikeNum(adapter.context, adapter.likeCount + 1, item.themeName);
            item.likeCount = adapter.likeCount + 1;
            iconView.setImageResource(R.drawable.ic_love_selected);
            ThemeUtils.setLiked(adapter.context, item.themeName, true);
            item.liked = true;
        } else {
            ThemeUtils.voteDown(adapter.context, item);
            countView.setText(adapter.likeCount - 1 + "");
            ThemeUtils.setLikeNum(adapter.context, adapter.likeCount - 1, item.themeName);
            item.likeCount = adapter.likeCount - 1;
            iconView.setImageResource(R.drawable.ic_love);
            ThemeUtils.setLiked(adapter.context, item.themeName, false);
            item.liked = false;
        }
        // The animation runs for both like and unlike.
        Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.like_icon_anim);
        iconView.startAnimation(animation);
    }
}
