/*
 * onCreate builds one CardItem per entry of SearchActivity.ALL_CARDS, titled from
 * search_card_titles at the same index. It marks as shown the cards named in the incoming list and
 * sorts them with CardIndexComparator. The adapter and CardDragCallback work on this list.
 * onBackPressed, which the back button also calls, collects the names of visible cards in their
 * current order and returns them with RESULT_OK.
 */
package com.example.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

import app.search.CardDragCallback;
import app.search.CardIndexComparator;
import app.search.CardItem;
import app.search.CardManagerAdapter;

/**
 * Lets the user pick which cards the search page shows and in what order: a tap on a card's sign
 * shows or hides it, a long press drags it. Leaving the screen hands the shown cards, in order,
 * back to SearchActivity under "list".
 */
public class CardManager extends AppCompatActivity {
    public final ArrayList cards = new ArrayList();
    /**
     * Stays empty when no list is passed, so every card then starts hidden.
     */
    public ArrayList<String> cardOrder = new ArrayList<>();
    public CardManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_manager);
        ArrayList<String> shown = getIntent().getStringArrayListExtra("list");
        if (shown != null) {
            cardOrder = shown;
        }
        String[] titles = getResources().getStringArray(R.array.search_card_titles);
        for (int i = 0; i < SearchActivity.ALL_CARDS.length; i++) {
            CardItem item = new CardItem();
            item.name = SearchActivity.ALL_CARDS[i];
            // search_card_titles must have at least as many entries as ALL_CARDS, or this index
            // throws.
            item.title = titles[i];
            // Names in the incoming list that are not in ALL_CARDS make no item and are dropped
            // from the result.
            item.visible = cardOrder.contains(item.name);
            cards.add(item);
        }
        Collections.sort(cards, new CardIndexComparator(this));
        adapter = new CardManagerAdapter(this);
        RecyclerView list = findViewById(R.id.card_manager_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new ItemTouchHelper(new CardDragCallback(this)).attachToRecyclerView(list);
        findViewById(R.id.card_manager_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        ArrayList<String> shown = new ArrayList<>();
        for (Object card : cards) {
            CardItem item = (CardItem) card;
            if (item.visible) {
                shown.add(item.name);
            }
        }
        // The result is always RESULT_OK, even if nothing changed, so the caller gets the full
        // shown list each time.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", shown));
        super.onBackPressed();
    }
}
