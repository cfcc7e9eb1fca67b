/*
 * A single tab entry: a frame that inflates theme_tab_item and shows the title in its text view.
 * getId reports the tab id passed in, and setSelected switches the text between a selected color
 * at 16 dip and dark gray at 15 dip.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.x.launcher.R;

public class ThemeTabItem extends FrameLayout {
    public final Context context;
    public int tabId;
    public String title;
    public TextView textView;
    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * ThemeTab.addTab uses this constructor; title is assigned before initViews so the inflated
     * text view shows it, while the XML constructors leave it null.
     */
    public ThemeTabItem(Context context, int tabId, String title) {
        super(context);
        this.context = context;
        this.tabId = tabId;
        this.title = title;
        initViews();
    }

    /**
     * Returns tabId instead of the view's own id; items built by the XML constructors report 0.
     */
    @Override
    public final int getId() {
        return tabId;
    }

    public final void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.theme_tab_item, this, true);
        textView = (TextView) findViewById(R.id.textview);
        textView.setText(title);
    }

    @Override
    public final void setSelected(boolean selected) {
        if (selected) {
            int color = getResources().getColor(R.color.theme_store_text_selected_color);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            // The unselected style is a fixed opaque dark gray at 15 dip, one size below the
            // selected text.
            textView.setTextColor(0xFF333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }
}
