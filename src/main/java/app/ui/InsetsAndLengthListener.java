package app.ui;

import android.text.Editable;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.store.feed.ActionCallback2;
import calendar.TileIndexer;
import com.google.android.material.textfield.TextInputLayout;
import com.welrovan.theme.store.RippleView;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import t.a_2;
import week.InsetsCallback;

/**
 * One listener object serving four unrelated callback interfaces, so each method below stands
 * alone and shares no state.
 */
public final class InsetsAndLengthListener implements ActionCallback2, TextInputLayout.LengthCounter, OnApplyWindowInsetsListener, InsetsCallback {
    @Override
    public void onComplete(RippleView view) {
    }

    // Week number within the year, derived from the day index of the given date.
    @Override
    public Integer weekOfYear(Long l, TileIndexer indexer) {
        // Day index is 1-based, so days 1 to 7 give week 1 and day 8 gives week 2; e.g. day 15
        // gives (14 / 7) + 1 = 3.
        return Integer.valueOf(((indexer.dayOfYear(a_2.f0(l), a_2.M(l), a_2.i(l)) - 1) / 7) + 1);
    }

    @Override
    public int countLength(Editable editable) {
        // Delegates counting to the text field library's own helper.
        return TextInputLayout.b(editable);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean isHideAppsShow = HideAppsShowActivity.isHideAppsShow;
        // Clears all padding and ignores the insets, so content draws under system bars; the
        // insets pass through unconsumed.
        view.setPadding(0, 0, 0, 0);
        return windowInsetsCompat;
    }
}
