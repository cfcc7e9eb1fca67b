/*
 * Shows one help page chosen by the starting intent. onCreate reads the page number and the title
 * flag from the extras, picks a matching pair of string resources, and puts them in the layout's
 * heading and body text views.
 */
package com.jallevia.launcher.util;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

/**
 * Help pages. "switch_webview_select" picks the page: 201 the user guide, 205 the unread counters,
 * 206 adding a desktop page; "show_or_hide_title" 101 hides the title bar.
 */
public class HelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        int page = getIntent().getIntExtra("switch_webview_select", 201);
        TextView title = (TextView) findViewById(R.id.help_title);
        TextView body = (TextView) findViewById(R.id.help_body);
        // Any value other than 101, including a missing extra (read as 0), keeps the title bar
        // visible.
        title.setVisibility(getIntent().getIntExtra("show_or_hide_title", 0) == 101 ? View.GONE : View.VISIBLE);
        int titleRes;
        int bodyRes;
        switch (page) {
            case 205:
                titleRes = R.string.help_badges_title;
                bodyRes = R.string.help_badges_body;
                break;
            case 206:
                titleRes = R.string.help_add_desktop_title;
                bodyRes = R.string.help_add_desktop_body;
                break;
            // 201 and every unknown number land here, so titleRes and bodyRes are always set
            // before use.
            default:
                titleRes = R.string.help_user_guide_title;
                bodyRes = R.string.help_user_guide_body;
        }
        title.setText(titleRes);
        // The same string also becomes the activity's window title.
        setTitle(titleRes);
        body.setText(bodyRes);
        findViewById(R.id.help_back).setOnClickListener(v -> finish());
    }
}
