package com.jallevia.widget.search;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.widget.DispatchClickListener;

import com.model.x.launcher.R;

/**
 * Picks the look of a new search bar widget ("appWidgetId", "is_drop_widget"): the choice is
 * saved and announced by DispatchClickListener kind 6.
 */
public class SelectSearchStyleActivity extends AppCompatActivity {
    public int appWidgetId;
    public boolean isDropWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_search_style_activity);
        // -1 when missing. This screen reads the key "appWidgetId", while the frame screens use
        // "widget_id".
        appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        isDropWidget = getIntent().getBooleanExtra("is_drop_widget", false);
        // Both style buttons share one listener.
        DispatchClickListener listener = new DispatchClickListener(this, 6);
        findViewById(R.id.enhanced_search_style).setOnClickListener(listener);
        findViewById(R.id.google_search_style).setOnClickListener(listener);
    }
}
