/*
 * Reads the switch order for the widget id passed in "WidgetId", lists it in a ListView built in
 * code, and reorders the list in place on each tap. OK joins the list with commas and saves it in
 * the "switch_order" preferences under the widget id as a string, then finishes. Leaving without
 * OK saves nothing.
 */
package com.jallevia.switchwidget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AppUtils;

import java.util.ArrayList;

/**
 * Order of the switches of a switch widget ("WidgetId"), as AppUtils.getSwitchOrder reads it: a
 * tap moves a switch one place up, OK saves the order.
 */
public class SettingSwitchActivity extends AppCompatActivity {
    private ArrayList<String> switches;
    private ArrayAdapter<String> adapter;
    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing.
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        switches = AppUtils.getSwitchOrder(this, widgetId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, switches);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is already first, so a tap on it does nothing. Example: [a, b, c] with a
            // tap at 2 removes c and inserts it at 1, giving [a, c, b].
            if (position > 0) {
                switches.add(position - 1, switches.remove(position));
                adapter.notifyDataSetChanged();
            }
        });
        // Zero height with weight 1 lets the list fill the space left above the button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The key is the widget id as text, so each widget keeps its own order.
            getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS).edit()
                    .putString("" + widgetId, TextUtils.join(",", switches)).apply();
            finish();
        });
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
