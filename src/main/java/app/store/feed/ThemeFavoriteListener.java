/*
 * Click handler that toggles a theme's like through ThemeUtils, using
 * DefaultLauncherClickListener's activity as the context and its likeCount and liked fields as
 * scratch state. On every click it reloads the stored count and flag. It then votes up and adds
 * one, or votes down and subtracts one, updating the shown count, stored count, item fields and
 * heart icon together. The like animation plays either way, but only a like logs the
 * theme_click_favorite event.
 */
package app.store.feed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.model.x.launcher.R;

import app.theme.ThemeUtils;
import app.theme2.ThemeInfo;

public final class ThemeFavoriteListener implements View.OnClickListener
{
    public final DefaultLauncherClickListener adapter;
    public final ThemeInfo item;
    public final TextView countView;
    public final ImageView iconView;

    public ThemeFavoriteListener(DefaultLauncherClickListener adapter, ThemeInfo item,
            TextView likeNum, ImageView likeIcon) {
        this.adapter = adapter;
        this.item = item;
        this.countView = likeNum;
        this.iconView = likeIcon;
    }

    @Override
    public void onClick(View v) {
        // Reading stored values on each click keeps repeated taps consistent even if other cells
        // changed the shared fields in between.
        adapter.likeCount = ThemeUtils.getLikeNum(adapter.activity, item.likeCount, item.themeName);
        adapter.liked = ThemeUtils.isLiked(adapter.activity, item.themeName);
        if(!adapter.liked){
            ThemeUtils.voteUp(adapter.activity, item);
            // Example: with a stored count of 7 and not liked, it shows 8, stores 8 and sets the
            // item to 8; the next tap reads 8 with liked set and goes back to 7.
            countView.setText((adapter.likeCount+1)+"");
            ThemeUtils.setLikeNum(adapter.activity, adapter.likeCount+1, item.themeName);
            item.likeCount = adapter.likeCount+1;
            iconView.setImageResource(R.drawable.ic_love_selected);
            ThemeUtils.setLiked(adapter.activity, item.themeName, true);
            item.liked = true;
            MobclickThemeReceiver.logEvent(adapter.activity , "theme_click_favorite");
        }else{
            ThemeUtils.voteDown(adapter.activity, item);
            countView.setText((adapter.likeCount-1)+"");
            ThemeUtils.setLikeNum(adapter.activity, adapter.likeCount-1, item.themeName);
            item.likeCount = adapter.likeCount-1;
            iconView.setImageResource(R.drawable.ic_love);
            ThemeUtils.setLiked(adapter.activity, item.themeName, false);
            item.liked = false;
        }
        Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.like_icon_anim);
        iconView.startAnimation(animation);
    }
}
