/*
 * Saves the search engine picked in a radio group under the key "engine_style" and swaps the
 * activity's engine icon to match. Each of the six known button ids maps to a stored name and a
 * drawable. Any other id commits without changes and leaves the icon as it is.
 */
package app.search;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.example.search.SearchActivity;
import com.model.x.launcher.R;

public final class EngineCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SearchActivity activity;

    public EngineCheckListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2;
        SearchActivity searchActivity = this.activity;
        // Mode 0 is private, and the activity's preferences field is reset on every check change.
        searchActivity.enginePrefs = searchActivity.getSharedPreferences("engine_style", 0);
        SharedPreferences.Editor edit = searchActivity.enginePrefs.edit();
        if (i == R.id.rb_1) {
            edit.putString("engine_style", "google");
            i2 = R.drawable.search_big_google;
        } else if (i == R.id.rb_2) {
            edit.putString("engine_style", "bing");
            i2 = R.drawable.search_big_bing;
        } else if (i == R.id.rb_3) {
            edit.putString("engine_style", "yahoo");
            i2 = R.drawable.search_big_yahoo;
        } else if (i == R.id.rb_4) {
            edit.putString("engine_style", "yadex");
            i2 = R.drawable.search_big_yandex;
        } else if (i == R.id.rb_5) {
            edit.putString("engine_style", "duckduckgo");
            i2 = R.drawable.search_big_duckduckgo;
        } else if (i != R.id.rb_6) {
            // An unknown id still commits the empty editor, then returns before the icon is
            // touched.
            edit.commit();
            return;
        } else {
            edit.putString("engine_style", "baidu");
            i2 = R.drawable.search_big_baidu;
        }
        // The icon is updated before the commit, and commit writes synchronously on this thread.
        searchActivity.engineIcon.setImageResource(i2);
        edit.commit();
    }
}
