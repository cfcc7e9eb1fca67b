/*
 * Forwards a row click to the adapter's itemClickListener, read at click time so a listener set
 * after binding still fires; the AdapterView and View arguments are null and the id is 0.
 */
package app.clicks;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements View.OnClickListener {
    public final ClockThemeAdapter adapter;
    public final int position;

    public ItemClickListener(ClockThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AdapterView.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(null, null, position, 0);
        }
    }
}
