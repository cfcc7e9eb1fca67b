// Stand-in for the Taboola SDK (not served by the registry): an empty feed view; each fetch reports to its listener that no content came.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {
    TBLClassicListener listener;

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fetchContent() {
        post(() -> {
            if (listener != null) {
                listener.onAdReceiveFail("No content");
            }
        });
    }

    public void refresh() {
        fetchContent();
    }
}
