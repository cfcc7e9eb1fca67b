package com.liveeffectlib.edit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.effect.JalraRoAdapter;

/**
 * One page of the effect editor: a grid of the effects of one kind (sourceType). Its tag is the
 * layer position it edits; taps go to effectListener.
 */
public class JalraRoContainerView extends RecyclerView {
    public EffectContainerView effectListener;
    public JalraRoAdapter adapter;

    public JalraRoContainerView(Context context) {
        this(context, null);
    }

    public JalraRoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four effects per row.
        setLayoutManager(new GridLayoutManager(context, 4));
    }

    public final void setEffects(ArrayList items, int sourceType) {
        // Every call makes a new adapter, replacing the grid's previous items.
        adapter = new JalraRoAdapter(this, items, sourceType);
        setAdapter(adapter);
    }
}
