/*
 * A launcher widget view that draws a search bar in one of several styles chosen in settings, with
 * a date display for styles 3 and 4. The constructor inflates the layout, wires clicks on the
 * date, search, voice and no-background views, and loads the logo and mic resource tables. It then
 * builds the first look through refreshLayout. refreshLayout stores the style, colour and logo
 * index in fields that updateDate and the drawables read. Attaching posts the refresh task,
 * registers a date/time receiver for the date styles and listens for preference changes. Detaching
 * undoes each of these.
 */
package app.search3;

import app.animation.ClockHandsTask;

import app.effect.ActionReceiver;

import app.widget.ActionClickListener;
import app.widget.ClickHandler;
import app.widget.ClickDispatcher2;
import app.widget.DispatchClickListener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;

import app.listeners.AppUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.SearchDrawable;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

import java.util.Calendar;

public final class ClockWidget extends LauncherKKWidgetHostView implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int INITIAL_BAR_STATE = 0;
    /**
     * Set by refreshLayout from settings. 3 and 4 select the date layout, 5 the no-background
     * layout, and any other value the plain search bar.
     */
    public int backgroundStyle;
    /**
     * Colour from settings, used for the date text and for tinting the no-background drawables.
     */
    public int barColor;
    public final Context context;
    public final ActionReceiver dateChangeReceiver;
    public final TextView dayText;
    public final View gContent;
    public final View gWidget;
    public final Handler handler;
    public final ImageView noBgBox;
    public final View noBgContent;
    public final ImageView noBgLogo;
    public final ImageView noBgVoice;
    /**
     * Resource ids read from pref_search_logo and indexed by logoIndex. An entry without a
     * resource reads as 0.
     */
    public final int[] logoResIds;
    /**
     * Saved logo choice. refreshLayout turns any saved value above 4 into 0.
     */
    public int logoIndex;
    public final int[] micResIds;
    public final ClockHandsTask refreshRunnable;
    /**
     * Tracks whether dateChangeReceiver is registered, so attach registers it at most once and
     * detach unregisters it only when registered.
     */
    public boolean receiverRegistered;
    public final View searchWidget;
    public final TextView yearText;
    public final ImageView buttonIcon;
    public final ImageView voiceIcon;
    public final View voiceButtonContainer;

    public ClockWidget(Context context) {
        super(context, null);
        // One shared listener for the ripple views. It returns false, so their long presses are
        // reported as not handled.
        NoOpLongClickListener noOpLongClickListener = new NoOpLongClickListener();
        this.dateChangeReceiver = new ActionReceiver(this, 2);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_bar_layout_widget, this);
        RippleView dateRipple = (RippleView) findViewById(R.id.search_widget_date);
        dateRipple.setOnLongClickListener(noOpLongClickListener);
        // launchIntent does not catch ActivityNotFoundException, so a missing calendar app
        // propagates out of this ripple callback.
        dateRipple.onRippleClickListener = rippleView -> launchIntent(rippleView, AppUtil.getCalenderIntent(context.getPackageManager()), "onClickDate");
        RippleView shortcutRipple = (RippleView) findViewById(R.id.search_widget_short);
        shortcutRipple.setOnLongClickListener(noOpLongClickListener);
        // The shortcut ripple and the search ripple both open the launcher's search page.
        shortcutRipple.onRippleClickListener = rippleView -> startSearchActivity(this, context);
        RippleView searchRipple = (RippleView) findViewById(R.id.search_widget_button_container);
        searchRipple.setOnLongClickListener(noOpLongClickListener);
        searchRipple.onRippleClickListener = rippleView -> startSearchActivity(this, context);
        View voiceContainer = findViewById(R.id.voice_widget_button_container);
        this.voiceButtonContainer = voiceContainer;
        voiceContainer.setOnClickListener(new ClickHandler(this, 7));
        this.handler = new Handler();
        this.refreshRunnable = new ClockHandsTask(this, 11);
        this.searchWidget = findViewById(R.id.search_widget);
        this.gContent = findViewById(R.id.search_widget_g_content);
        this.noBgContent = findViewById(R.id.search_widget_no_bg_content);
        this.dayText = (TextView) findViewById(R.id.day);
        this.yearText = (TextView) findViewById(R.id.year);
        this.gWidget = findViewById(R.id.search_widget_g);
        this.buttonIcon = (ImageView) searchRipple.findViewById(R.id.search_widget_button);
        this.voiceIcon = (ImageView) this.voiceButtonContainer.findViewById(R.id.voice_widget_button);
        this.noBgLogo = (ImageView) findViewById(R.id.search_no_bg_logo);
        this.noBgVoice = (ImageView) findViewById(R.id.search_no_bg_voice);
        this.noBgBox = (ImageView) findViewById(R.id.search_no_bg_box);
        // getResourceId falls back to 0 for entries that are not resource references.
        TypedArray logoArray = getResources().obtainTypedArray(R.array.pref_search_logo);
        int logoLength = logoArray.length();
        int[] logoResIds = new int[logoLength];
        for (int i = 0; i < logoLength; i++) {
            logoResIds[i] = logoArray.getResourceId(i, 0);
        }
        this.logoResIds = logoResIds;
        TypedArray micArray = getResources().obtainTypedArray(R.array.pref_mic_logo);
        int micLength = micArray.length();
        int[] micResIds = new int[micLength];
        for (int j = 0; j < micLength; j++) {
            micResIds[j] = micArray.getResourceId(j, 0);
        }
        this.micResIds = micResIds;

        // findViewById returns null for ids absent from the inflated layout, so these views are
        // checked before listeners are attached.
        ImageView boxView = this.noBgBox;
        if (boxView != null) {
            boxView.setOnClickListener(new ClickDispatcher2(this, 6));
        }
        ImageView logoView = this.noBgLogo;
        if (logoView != null) {
            logoView.setOnClickListener(new DispatchClickListener(this, 5));
        }
        ImageView voiceView = this.noBgVoice;
        if (voiceView != null) {
            voiceView.setOnClickListener(new ActionClickListener(this, 8));
        }
        // This must come after every view and both id arrays are assigned, because refreshLayout
        // reads them.
        refreshLayout();
    }

    /**
     * Does nothing unless the context is the Launcher activity. In that case it fills the search
     * page with recent apps before starting the search.
     */
    public static void startSearchActivity(ClockWidget searchBarWidget, Context context) {
        // getClass() throws NullPointerException when searchBarWidget is null.
        searchBarWidget.getClass();
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher) context;
            launcher.setRecentAppsToSearchPage();
            launcher.startSearch(null, false, null, true);
        }
    }

    /** One step of the date refresh loop: shows today's date and comes back in a minute. */
    public final void update() {
        updateDate();
        if (handler != null && refreshRunnable != null) {
            // Removing the pending post first keeps at most one refreshRunnable queued, so
            // repeated calls restart the one-minute delay instead of stacking timers.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 60000L);
        }
    }

    /**
     * Builds two date lines for styles 3 and 4 and clears both for any other style. The text
     * colour comes from barColor as last set by refreshLayout.
     */
    public final void updateDate() {
        String dayLine;
        String yearLine;
        TextView yearView = this.yearText;
        TextView dayView = this.dayText;
        // Uses the default time zone and locale at the moment of the call.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // MONTH is zero-based, so it indexes monthNames directly. DAY_OF_WEEK runs from 1 (Sunday)
        // to 7 (Saturday), hence dayOfWeek - 1; for example, Wednesday is 4 and reads index 3.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (this.backgroundStyle == 3) {
            String[] weekNames = getResources().getStringArray(R.array.weeks);
            String[] monthNames = getResources().getStringArray(R.array.short_months);
            // Style 3 puts month with day on the first line and weekday with year on the second.
            dayLine = String.format(getResources().getString(R.string.month_and_day), monthNames[month], Integer.valueOf(day));
            yearLine = String.format(getResources().getString(R.string.week_and_year), weekNames[dayOfWeek - 1], Integer.valueOf(year));
        } else if (this.backgroundStyle == 4) {
            String[] weekNames = getResources().getStringArray(R.array.first_weeks);
            String[] monthNames = getResources().getStringArray(R.array.short_months);
            // Style 4 puts weekday with day first and year with month second, using the
            // first_weeks names.
            dayLine = String.format(getResources().getString(R.string.week_and_day), weekNames[dayOfWeek - 1], Integer.valueOf(day));
            yearLine = String.format(getResources().getString(R.string.year_and_month), Integer.valueOf(year), monthNames[month]);
        } else {
            // A null text leaves both views empty.
            dayLine = null;
            yearLine = null;
        }
        dayView.setText(dayLine);
        yearView.setText(yearLine);
        dayView.setTextColor(barColor);
        yearView.setTextColor(barColor);
    }

    public final boolean launchIntent(View view, Intent intent, Object tag) {
        // The new-task flag is needed because this context need not be an Activity. ActivityNotFoundException is not caught here and reaches the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = this.context;
        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, 0).show();
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity. tag=onClickVoiceButton intent=" + intent, e);
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only ActivityNotFoundException from the first intent leads to the fallback. A false return
     * from the first attempt ends the method silently.
     */
    public final void launchVoiceSearch() {
        Context context = this.context;
        try {
            launchIntent(null, AppUtils.createWebSearchIntent(context), "onClickVoiceButton");
        } catch (ActivityNotFoundException e) {
            // The fallback is a bare ACTION_WEB_SEARCH intent. A toast appears when this attempt
            // also throws or returns false.
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (launchIntent(null, intent, "onClickVoiceButton")) {
                    return;
                }
            } catch (ActivityNotFoundException ignored) {
            }
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public final void refreshLayout() {
        // With gContent missing, the method returns before reading settings, so style, colour and
        // logo fields keep their previous values.
        if (this.gContent == null) {
            return;
        }
        // All three content views are hidden first, so only the branch taken below leaves one
        // visible.
        this.gContent.setVisibility(View.GONE);
        this.noBgContent.setVisibility(View.GONE);
        this.searchWidget.setVisibility(View.GONE);
        this.backgroundStyle = SettingData.getSearchBarBg(getContext());
        this.barColor = SettingData.getSearchBarColor(getContext());
        int savedLogo = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_search_bar_logo", 0);
        // Example: a saved 7 becomes 0, and a saved 3 stays 3.
        this.logoIndex = savedLogo > 4 ? 0 : savedLogo;
        SearchDrawable searchDrawable = new SearchDrawable(getContext(), this.backgroundStyle, this.barColor, this.logoIndex);
        int bgStyle = this.backgroundStyle;
        if (bgStyle == 3 || bgStyle == 4) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.gWidget.getLayoutParams();
            int index = this.logoIndex;
            // Logos 2 and 3 widen gWidget to 100 dp, converted to pixels for the current display.
            if (index >= 2 && index <= 3) {
                layoutParams.width = Utilities.pxFromDp(100.0f, getResources().getDisplayMetrics());
            }
            // updateDate runs after backgroundStyle and barColor are assigned, so it formats and
            // colours the date for the new style.
            updateDate();
            this.gWidget.setBackgroundDrawable(searchDrawable);
            this.gContent.setVisibility(View.VISIBLE);
        } else if (bgStyle != 5) {
            View widgetView = this.searchWidget;
            if (widgetView != null) {
                widgetView.setVisibility(View.VISIBLE);
                this.searchWidget.setBackgroundDrawable(searchDrawable);
            }
            ImageView logoView = this.buttonIcon;
            if (logoView != null) {
                int index = this.logoIndex;
                // Logo index 4 shows search_logo_small instead of a table entry. The mic icon
                // still reads micResIds at the same index.
                logoView.setImageResource(index == 4 ? R.drawable.search_logo_small : this.logoResIds[index]);
            }
            ImageView micView = this.voiceIcon;
            if (micView != null) {
                micView.setImageResource(this.micResIds[this.logoIndex]);
            }
        } else {
            int index = this.logoIndex;
            // The drawables are replaced only when the index fits both tables. Otherwise only
            // noBgContent is made visible, with its previous drawables.
            if (index < this.logoResIds.length && index < this.micResIds.length) {
                Drawable logoDrawable = ContextCompat.getDrawable(this.context, this.logoResIds[index]);
                Drawable micDrawable = ContextCompat.getDrawable(this.context, this.micResIds[this.logoIndex]);
                Drawable backgroundDrawable;
                // Logos 0 and 2 keep their own colours on the coloured box. Every other logo, its
                // mic and the plain box are tinted with barColor.
                if (this.logoIndex != 0 && this.logoIndex != 2) {
                    backgroundDrawable = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_box);
                    // DrawableCompat.wrap returns a drawable that accepts setTint on older API
                    // levels as well.
                    Drawable tintedLogo = DrawableCompat.wrap(logoDrawable);
                    DrawableCompat.setTint(tintedLogo, this.barColor);
                    this.noBgLogo.setBackgroundDrawable(tintedLogo);
                    Drawable tintedMic = DrawableCompat.wrap(micDrawable);
                    DrawableCompat.setTint(tintedMic, this.barColor);
                    this.noBgVoice.setBackgroundDrawable(tintedMic);
                    Drawable tintedBox = DrawableCompat.wrap(backgroundDrawable);
                    DrawableCompat.setTint(tintedBox, this.barColor);
                    this.noBgBox.setBackgroundDrawable(tintedBox);

                } else {
                    backgroundDrawable = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_color_box);
                    this.noBgLogo.setBackgroundDrawable(logoDrawable);
                    this.noBgVoice.setBackgroundDrawable(micDrawable);
                    this.noBgBox.setBackgroundDrawable(backgroundDrawable);
                }
            }
            this.noBgContent.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        // Reads the style from settings directly rather than from backgroundStyle, so the date
        // refresh starts only for styles 3 and 4.
        if (SettingData.getSearchBarBg(getContext()) == 3 || SettingData.getSearchBarBg(getContext()) == 4) {
            Handler handler = this.handler;
            if (!(handler == null || this.refreshRunnable == null)) {
                // post queues refreshRunnable to run as soon as the handler is free, rather than
                // after the one-minute delay.
                handler.post(this.refreshRunnable);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            if (!this.receiverRegistered) {
                // API 33 and later use the overload that takes an export flag. Both versions
                // deliver on the view's own handler.
                if (Build.VERSION.SDK_INT >= 33) getContext().registerReceiver(this.dateChangeReceiver, intentFilter, null, getHandler(), Context.RECEIVER_EXPORTED);
                else getContext().registerReceiver(this.dateChangeReceiver, intentFilter, null, getHandler());
                this.receiverRegistered = true;
            }
        }
        // The preference listener is registered on every attach and removed on detach, which keeps
        // the two calls paired.
        PreferenceManager.getDefaultSharedPreferences(this.context).registerOnSharedPreferenceChangeListener(this);
        super.onAttachedToWindow();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        if (this.receiverRegistered) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the flag guards this call.
            getContext().unregisterReceiver(this.dateChangeReceiver);
            this.receiverRegistered = false;
        }
        Handler handler = this.handler;
        if (!(handler == null || this.refreshRunnable == null)) {
            // Removing callbacks also cancels any one-minute post queued by update.
            handler.removeCallbacks(this.refreshRunnable);
        }
        PreferenceManager.getDefaultSharedPreferences(this.context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these three keys rebuild the layout; TextUtils.equals also accepts a null key. The
        // receiver and the refresh posting are set up only in onAttachedToWindow.
        if (TextUtils.equals(key, "pref_search_bar_background") || TextUtils.equals(key, "pref_search_bar_color") || TextUtils.equals(key, "pref_search_bar_logo")) {
            refreshLayout();
        }
    }
}
