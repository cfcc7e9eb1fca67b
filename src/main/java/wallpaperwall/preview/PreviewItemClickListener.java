package wallpaperwall.preview;

import android.view.View;

import app.search.CardItem;
import app.search.CardManagerAdapter;
import app.search.CardViewHolder;

/**
 * Click on a row's sign in the search card manager (kind 1): the card is shown or hidden and its
 * row is bound again with the new sign and colour.
 */
public final class PreviewItemClickListener implements View.OnClickListener {
    public final CardManagerAdapter adapter;
    public final CardItem item;
    public final CardViewHolder holder;
    public final int kind;

    public PreviewItemClickListener(CardManagerAdapter adapter, CardItem item, CardViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The flag flips first so that the rebind shows the new state.
        item.visible = !item.visible;
        // -1 is RecyclerView.NO_POSITION, meaning the holder is detached or awaiting layout. The
        // flag still flips, but no rebind is requested.
        int position = holder.getBindingAdapterPosition();
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }
}
