/*
 * Lists clock themes in a RecyclerView, one row per ThemeItem. Each bind inflates the item's clock
 * layout into the row's frame and colors any AnalogClock among that layout's direct children with
 * colors from the launcher icon cache's color scheme when colorEnabled is set, or clears their
 * tints when it is not. It then shows the applied badge and installs an ItemClickListener that
 * hands the row position to itemClickListener. colorEnabled is read only during binding, so
 * changing it affects only rows bound afterwards.
 */
package app.clicks;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import com.model.x.launcher.R;
import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.Utilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.palette.ColorScheme;

public final class ClockThemeAdapter extends RecyclerView.Adapter {
    public boolean colorEnabled;
    /**
     * May stay null, in which case row clicks are dropped.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * A null list is allowed and yields zero rows; each entry must be a ThemeItem.
     */
    public final List items;
    public final LayoutInflater inflater;

    public ClockThemeAdapter(LayoutInflater inflater, ArrayList items) {
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list changes order.
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        View view = ((ThemeViewHolder) holder).itemView;
        FrameLayout frame = (FrameLayout) view.findViewById(R.id.kk_clock_info);
        // A recycled holder still contains the previous clock layout; clearing first keeps layouts
        // from stacking in the frame.
        frame.removeAllViews();

        ThemeItem item = (ThemeItem) this.items.get(i);

        // Inflated without a parent, so the layout's root layout parameters are not applied; the
        // frame supplies its defaults when the layout is added.
        ViewGroup layout = (ViewGroup) this.inflater.inflate(item.layoutId, null);
        boolean colorEnabled = this.colorEnabled;

        int accentColor;
        int dotMinute;
        int dotHour;

        IconCache iconCache = LauncherAppState.INSTANCE.getNoCreate().getIconCache();
        if (iconCache != null) {
            try {
                if (iconCache.getColorScheme() != null) {
                    // The scheme needs at least 3 background and 10 primary colors; a shorter list
                    // throws here, the outer catch swallows it, and every clock stays untinted.
                    accentColor = ((Integer)iconCache.getColorScheme().getBackgroundColors().get(2)).intValue();
                    dotMinute = ((Integer)iconCache.getColorScheme().getPrimaryColors().get(9)).intValue();
                    dotHour = ((Integer)iconCache.getColorScheme().getPrimaryColors().get(7)).intValue();

                    int index = 0;
                    // Only direct children are checked, so an AnalogClock nested deeper in the
                    // layout keeps its own colors.
                    while (index < layout.getChildCount()) {
                        View child = layout.getChildAt(index);
                        if (child instanceof AnalogClock) {
                            AnalogClock analogClock = (AnalogClock) child;
                            if (Utilities.ATLEAST_T) {
                                if (colorEnabled) {
                                    // The colors cross over: the hour hand takes dotMinute and the
                                    // minute hand takes dotHour. The dial takes dotHour only for
                                    // the child at index 1 and accentColor at any other index, so
                                    // an AnalogClock at index 0 gets an accentColor dial.
                                    analogClock.setHourHandTintList(ColorStateList.valueOf(dotMinute));
                                    analogClock.setDialTintList(((index == 1) ?
                                            ColorStateList.valueOf(dotHour)
                                            : ColorStateList.valueOf(accentColor)));
                                    analogClock.setMinuteHandTintList(
                                            ColorStateList.valueOf(dotHour));
                                } else {
                                    // Null tint lists remove any tint, so the drawables show their
                                    // own colors.
                                    analogClock.setHourHandTintList(null);
                                    analogClock.setDialTintList(null);
                                    analogClock.setMinuteHandTintList(null);
                                }
                            } else {
                                // Older releases have no tint setters, so the clock's drawables are reached by reflection.
                                try {
                                    // Each hand and the dial sit in separate try blocks, so a
                                    // missing field or null drawable skips only that part and the
                                    // others are still colored.
                                    Field hourHand = analogClock.getClass().getDeclaredField(
                                            "mHourHand");
                                    hourHand.setAccessible(true);
                                    Drawable hourDrawable = (Drawable) hourHand.get(analogClock);
                                    if (colorEnabled) {
                                        // SRC_IN keeps the drawable's alpha shape and fills it
                                        // entirely with the given color.
                                        hourDrawable.setColorFilter(new PorterDuffColorFilter(dotMinute, PorterDuff.Mode.SRC_IN));
                                    } else {
                                        hourDrawable.clearColorFilter();
                                    }
                                } catch (Exception ignored) { }
                                try {
                                    Field minuteHand = analogClock.getClass().getDeclaredField(
                                            "mMinuteHand");
                                    minuteHand.setAccessible(true);
                                    Drawable minuteDrawable = (Drawable) minuteHand.get(analogClock);
                                    if (colorEnabled) {
                                        minuteDrawable.setColorFilter(new PorterDuffColorFilter(dotHour, PorterDuff.Mode.SRC_IN));
                                    } else {
                                        minuteDrawable.clearColorFilter();
                                    }
                                } catch (Exception ignored) { }
                                try {
                                    Field dial = analogClock.getClass().getDeclaredField(
                                            "mDial");
                                    dial.setAccessible(true);
                                    Drawable dialDrawable = (Drawable) dial.get(analogClock);
                                    if (colorEnabled) {
                                        // Same dial rule as the tint branch: the child at index 1
                                        // gets dotHour, every other index accentColor.
                                        dialDrawable.setColorFilter((index == 1) ?
                                                new PorterDuffColorFilter(dotHour, PorterDuff.Mode.SRC_IN)
                                                : new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                                    } else {
                                        dialDrawable.clearColorFilter();
                                    }
                                } catch (Exception ignored) { }
                            }
                        }
                        index++;
                    }
                }
            } catch (Exception ignored) { }
        }
        // Added whether or not tinting ran, so an absent icon cache or color scheme still shows
        // the untinted clock.
        frame.addView(layout);

        String str6 = item.key;
        // Only the entry with this key gets the more selector as its background.
        if (TextUtils.equals(str6, "kk_clock_theme_key_default_more")) {
            view.findViewById(R.id.kk_clock_info_view).
                    setBackgroundResource(R.drawable.switcher_clock_more_selector);
        }
        view.setTag(str6);
        ImageView imageView = (ImageView) view.findViewById(R.id.kk_clock_apply_icon);
        // Both branches set visibility, which matters because a recycled row may still show the
        // badge left by another item.
        if (item.applied) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.theme_apply_icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The position is fixed at bind time, so the listener reports the index this row had when
        // it was bound.
        view.setOnClickListener(new ItemClickListener(this, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout parameters
        // but leaves attaching the row to the RecyclerView.
        View view = this.inflater.inflate(R.layout.clock_theme_list_item, viewGroup, false);
        return new ThemeViewHolder(view);
    }
}
