/*
 * Shows the card manager's card list in a RecyclerView, one row per card. Each row shows the
 * card's title and an icon that reflects whether the card is visible. The row count and the bound
 * items are read live from the manager's list, so that list must change only together with adapter
 * notifications.
 */
package app.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;
import com.model.x.launcher.R;
import wallpaperwall.preview.PreviewItemClickListener;

public final class CardManagerAdapter extends RecyclerView.Adapter {
    public final CardManager cardManager;

    public CardManagerAdapter(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.cardManager.cards.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        CardItem cardItem = (CardItem) this.cardManager.cards.get(i);
        cardViewHolder.textView.setText(cardItem.title);
        boolean z = cardItem.visible;
        TextView textView = cardViewHolder.textView;
        ImageView imageView = cardViewHolder.signView;
        String str = "#ffcccccc";
        if (z) {
            imageView.setImageResource(R.drawable.item_display);
            str = "#ff666666";
        } else {
            imageView.setImageResource(R.drawable.item_hide);
        }
        textView.setTextColor(Color.parseColor(str));
        // A new click listener is attached on every bind, so a recycled row acts on the card it
        // currently shows.
        imageView.setOnClickListener(new PreviewItemClickListener(this, cardItem, cardViewHolder, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false to inflate keeps the row out of the parent until RecyclerView adds it
        // itself.
        return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_manager_item, viewGroup, false));
    }
}
