/*
 * Sidebar card that shows suggested app shortcuts in two four-column grids: a first grid of up to
 * eight apps and a second, expandable grid for the rest. SuggestionTask fills the two item lists,
 * partly through addShortcut, and then gives copies of them to the two adapters. Attaching to a
 * window queues a delayed DelayedSecondPost on the main-thread handler. The arrow icon opens and
 * closes the second grid, and refresh passes the new text-colour mode to both adapters.
 */
package app.sidebar.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CollectionUtils;
import app.widget.DelayedSecondPost;
import com.model.x.launcher.R;
import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.util.ArrayList;

public final class SuggestWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {

    /**
     * The second grid, fed from secondaryItems; animateExpand shows or hides it when the arrow is
     * clicked.
     */
    public final RecyclerView allRecycler;
    /**
     * Its items are replaced with a copy of primaryItems after each load, and the list itself is
     * never handed to it.
     */
    public final SuggestionAdapter primaryAdapter;
    public final SuggestionAdapter allAdapter;
    public final ImageView suggestionIcon;
    public final TextView widgetText;
    public final Handler handler;
    public final Context context;
    /**
     * Both lists are filled by the load task with up to eight entries each, and the first list
     * fills before the second takes any.
     */
    public final ArrayList<ShortcutItem> primaryItems = new ArrayList<>();
    public final ArrayList<ShortcutItem> secondaryItems = new ArrayList<>();
    public final AppCompatImageView moreIcon;
    /**
     * Set once a load has been shown. While it is set and primaryItems is empty, scheduleUpdate
     * does nothing.
     */
    public boolean loaded;
    /**
     * Whether the second grid is open; each arrow click flips it.
     */
    public boolean expanded;


    public SuggestWidget(Context context) {
        super(context, null);
        this.context = context;
        // Bound to the main looper, so delayed posts run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.loaded = false;
        LayoutInflater.from(context).inflate(R.layout.sidebar_suggestions_widget, this, true);
        RecyclerView pRecyclerView = findViewById(R.id.suggestion_one);
        allRecycler = findViewById(R.id.suggestion_all);
        moreIcon = findViewById(R.id.more_icon);
        moreIcon.setOnClickListener(this);
        pRecyclerView.setItemAnimator(new DefaultItemAnimator());
        allRecycler.setItemAnimator(new DefaultItemAnimator());
        // Both adapters start from the base class's darkText value, and refresh overwrites it
        // later.
        primaryAdapter = new SuggestionAdapter(context, darkText);
        pRecyclerView.setAdapter(primaryAdapter);
        allAdapter = new SuggestionAdapter(context, darkText);
        allRecycler.setAdapter(allAdapter);
        pRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        allRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        suggestionIcon = findViewById(R.id.suggestion_icon);
        widgetText = findViewById(R.id.widget_text);
        Integer.toHexString(getTextColor());
        widgetText.setTextColor(getTextColor());
        View suggestionsContainer = findViewById(R.id.expandable_layout);
        // Without the IS_IOS_LAUNCHER flag, the header text and icon are hidden and the list
        // container's bottom padding drops to zero.
        if (!Utilities.IS_IOS_LAUNCHER) {
            widgetText.setVisibility(View.GONE);
            suggestionIcon.setVisibility(View.GONE);
            suggestionsContainer.setPadding(suggestionsContainer.getPaddingLeft(), suggestionsContainer.getPaddingTop(), suggestionsContainer.getPaddingRight(), 0);
        }
        moreIcon.setColorFilter(getTextColor());
        // Drawable alpha runs from 0 to 255, so the 0–1 text alpha is scaled: 0.6 gives 153.
        moreIcon.getDrawable().setAlpha((int) (getTextAlpha() * 255));
        widgetText.setAlpha(getTextAlpha());
    }

    public static final int sharedOffset = 0;

    // Resolves the intent and adds it to the first list with room; the count grows whenever it resolves.
    public static int addShortcut(SuggestWidget widget, IconCache iconCache, Intent addedApp, int count) {
        // Resolution is for the current user only. A null result, or one without a component,
        // leaves both lists and the count as they were.
        LauncherActivityInfoCompat appInfo = LauncherAppsCompat.getInstance(widget.context).resolveActivity(addedApp, UserHandleCompat.myUserHandle());
        if (appInfo != null && appInfo.getComponentName() != null) {
            ShortcutInfo shortcutinfo = new ShortcutInfo();
            // The resolved component is written back into the caller's intent, which the shortcut
            // then keeps as its launch intent.
            addedApp.setComponent(appInfo.getComponentName());
            shortcutinfo.intent = addedApp;
            iconCache.getTitleAndIcon(shortcutinfo, appInfo.getComponentName(), appInfo, UserHandleCompat.myUserHandle(), false);
            ShortcutItem item = new ShortcutItem(shortcutinfo, shortcutinfo.title, appInfo.getComponentName().toString(), shortcutinfo.getIcon(iconCache));

            final ArrayList<ShortcutItem> appList1 = widget.primaryItems;
            final ArrayList<ShortcutItem> appList2 = widget.secondaryItems;
            // Eight entries per list: the item goes to the first list if it has room, else to the
            // second, else to neither.
            if (appList1.size() < 8) {
                appList1.add(item);
            } else if (appList2.size() < 8) {
                appList2.add(item);
            }
            count++;
        }
        return count;
    }

    @Override
    public final void refresh(boolean withNewTextColor) {
        super.refresh(withNewTextColor);
        if (primaryAdapter != null) {
            // A new colour mode affects every tile, so each adapter is fully rebound.
            primaryAdapter.darkText = withNewTextColor;
            primaryAdapter.notifyDataSetChanged();
        }
        if (allAdapter != null) {
            allAdapter.darkText = withNewTextColor;
            allAdapter.notifyDataSetChanged();
        }
    }

    public final void scheduleUpdate() {
        // Reschedules while nothing has been shown yet, or while the first list has items. A
        // finished load that found no apps stops any further scheduling.
        if (!loaded || !CollectionUtils.isEmpty(primaryItems)) {
            final Handler handler = this.handler;
            // Clearing all pending callbacks first keeps a single delayed post queued, even after
            // repeated attaches.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DelayedSecondPost(this, 17), 5000L);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleUpdate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.more_icon) {
            expanded = !expanded;
            final RecyclerView allRecycler = this.allRecycler;
            final AppCompatImageView moreIcon = this.moreIcon;
            if (expanded) {
                // The arrow turns to 90 degrees when opening and back to 0 when closing, over 268
                // ms, while the second grid animates at the same time.
                moreIcon.animate()
                        .rotation(90f).setDuration(268L).start();
                animateExpand(allRecycler, true);
            } else {
                moreIcon.animate()
                        .rotation(0f).setDuration(268L).start();
                animateExpand(allRecycler, false);
            }
        }
    }
}
