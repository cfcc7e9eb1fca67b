/*
 * Shows hot search words as colored chips that scale in from zero, with later rows taking longer.
 * The constructor works out the screen diagonal in inches and picks the chip corner radius from
 * it. ColorViewHolder reads the palette, the random source and the radii. Clicks are wired to
 * ClickHandler kind 0, but only when selectionListener is already set at bind time.
 */
package app.search2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ActivityHolder;
import com.example.search.model.HotWordInfo;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class HotWordAdapter extends RecyclerView.Adapter {
    /**
     * Holds HotWordInfo items, and its size is the item count.
     */
    public final List words;
    /**
     * Each pair has the same RGB value and differs only in alpha; ColorViewHolder uses index 0 for
     * the resting state and index 1 for pressed or selected.
     */
    public final String[][] colorPairs;
    /**
     * While this is null, rows are bound without click listeners, so it must be set before rows
     * are bound.
     */
    public ActivityHolder selectionListener;
    public final Activity activity;
    /**
     * These are replaced on every bind and keep only the most recent row's animators.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public final Random random = new Random();
    /**
     * Eight values cover the x and y radius of each of the four corners of a RoundRectShape.
     */
    public float[] cornerRadii = null;

    public HotWordAdapter(Context context, ArrayList arrayList) {
        String[][] colors = {
                new String[]{"#ff9575cd", "#bb9575cd"},
                new String[]{"#ff7986cb", "#bb7986cb"},
                new String[]{"#ff7082de", "#bb7082de"},
                new String[]{"#ff039be5", "#bb039be5"},
                new String[]{"#ff64b5f6", "#bb64b5f6"},
                new String[]{"#ff4fc3f7", "#bb4fc3f7"},
                new String[]{"#ff1e88e5", "#bb1e88e5"},
                new String[]{"#ff26c6da", "#bb26c6da"},
                new String[]{"#ff64b5f6", "#bb64b5f6"},
                new String[]{"#ff4dd0e1", "#bb4dd0e1"}
        };
        this.colorPairs = colors;
        this.activity = (Activity) context;
        this.words = arrayList;
        this.cornerRadii = new float[8];
        Activity activity3 = this.activity;
        Display defaultDisplay = activity3.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // smaller corner radius on screens under 4.1 inches diagonal
        if ((((float) Math.sqrt((double) ((height * height) + (width * width)))) / ((float) densityDpi)) < 4.1f) {
            for (int i3 = 0; i3 < 8; i3++) {
                this.cornerRadii[i3] = 30.0f;
            }
            return;
        }
        int i2 = 0;
        while (i2 < 8) {
            this.cornerRadii[i2] = 80.0f;
            i2++;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.words.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        colorViewHolder.title.setText(((HotWordInfo) this.words.get(i)).keyword);
        this.scaleXAnimator = ObjectAnimator.ofFloat(colorViewHolder.title, "scaleX", 0.0f, 1.0f, 1.0f);
        this.scaleYAnimator = ObjectAnimator.ofFloat(colorViewHolder.title, "scaleY", 0.0f, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(this.scaleXAnimator).with(this.scaleYAnimator);
        // Duration grows with position: row 0 takes 350 ms and row 3 takes 590 ms, so the chips
        // appear one after another.
        animatorSet.setDuration(i * 80 + 350);
        animatorSet.start();
        if (this.selectionListener != null) {
            colorViewHolder.itemView.setOnClickListener(new ClickHandler(this, colorViewHolder, 0));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.hot_word_item, viewGroup, false));
    }
}
