package com.liveeffectlib.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.liveeffectlib.JalraRoItem;

import java.util.ArrayList;

/**
 * The effect editor's chooser: tabs for the kinds of effects, each showing its effects in a
 * JalraRoContainerView. A wallpaper has one effect per layer; selectedPosition is the layer being
 * edited and effectItems holds the effect of each layer (null for an empty one).
 */
public class EffectContainerView extends LinearLayout {
    /**
     * effectItems always holds exactly LAYERS entries. The constructor fills it, and after that it
     * is only changed with set().
     */
    public static final int LAYERS = 3;
    public final ArrayList effectItems = new ArrayList();
    public final ArrayList containerViews = new ArrayList();
    public int selectedPosition;
    public int sourceType;
    public TabLayout tabs;
    public Listener listener;

    /** Hears the effects of the layers change. */
    public interface Listener {
        void onEffectsChanged(ArrayList effectItems);
    }

    public EffectContainerView(Context context) {
        this(context, null);
    }

    public EffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pre-filling with nulls lets setEffectItem set any layer position. Without it, set() on
        // the empty list would throw.
        for (int i = 0; i < LAYERS; i++) {
            effectItems.add(null);
        }
        tabs = new TabLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** One tab and page per kind of effect; every page edits the selected layer. */
    public final void addEffects(CharSequence title, ArrayList items, int type) {
        JalraRoContainerView page = new JalraRoContainerView(getContext());
        page.effectListener = this;
        page.setTag(selectedPosition);
        page.setEffects(items, type);
        containerViews.add(page);
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        tabs.addTab(tabs.newTab().setText(title));
        // Keeps the current tab's page visible. Before any tab is selected the position is -1, so
        // the first page is shown instead.
        showPage(tabs.getSelectedTabPosition() < 0 ? 0 : tabs.getSelectedTabPosition());
    }

    /**
     * An index outside the pages hides every page.
     */
    public final void showPage(int index) {
        for (int i = 0; i < containerViews.size(); i++) {
            ((JalraRoContainerView) containerViews.get(i)).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    /** Puts item on the layer being edited, replacing any effect of the same kind on another layer. */
    public final void applyEffect(JalraRoItem item, int type) {
        sourceType = type;
        for (int i = 0; i < effectItems.size(); i++) {
            Object other = effectItems.get(i);
            // Effects are compared by exact runtime class. Two PictureParticleItems with different
            // keys therefore count as the same kind, and only one of them keeps a layer.
            if (i != selectedPosition && other != null && other.getClass() == item.getClass()) {
                effectItems.set(i, null);
            }
        }
        setEffectItem(item, selectedPosition);
    }

    public final void setEffectItem(JalraRoItem item, int position) {
        // An out-of-range position is ignored without notifying the listener.
        if (position < 0 || position >= effectItems.size()) {
            return;
        }
        effectItems.set(position, item);
        if (listener != null) {
            // The listener gets the live list, nulls included, not a copy.
            listener.onEffectsChanged(effectItems);
        }
    }
}
