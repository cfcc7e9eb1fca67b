/*
 * Sorts card items by where their name sits in the card manager's saved order list.
 */
package app.search;

import com.example.search.CardManager;

import java.util.Comparator;

public final class CardIndexComparator implements Comparator {
    public final CardManager cardManager;

    public CardIndexComparator(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    // Cards missing from the saved order sort after the known ones
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        CardItem cardItem = (CardItem) obj;
        CardItem cardItem2 = (CardItem) obj2;
        CardManager cardManager = this.cardManager;
        int indexOf = cardManager.cardOrder.indexOf(cardItem.name);
        int indexOf2 = cardManager.cardOrder.indexOf(cardItem2.name);
        // With the order [a, b, c], comparing b (index 1) with c (index 2) returns -1, so b sorts
        // first. Two unknown cards compare as equal.
        return (indexOf < 0 || indexOf2 < 0) ? indexOf2 - indexOf : indexOf - indexOf2;
    }
}
