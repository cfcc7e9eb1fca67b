/*
 * Binds one hot-word chip and gives it a rounded background whose colors are picked at random from
 * the adapter's palette.
 */
package app.search2;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

/**
 * The color pair is chosen once per holder rather than once per bind, so a recycled chip keeps its
 * color when it shows a different word.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public ColorViewHolder(HotWordAdapter adapter, View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        int nextInt = adapter.random.nextInt(adapter.colorPairs.length);
        // The shape shares the adapter's cornerRadii array, so the radius follows the adapter's
        // screen-size choice.
        RoundRectShape roundRectShape = new RoundRectShape(adapter.cornerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // Entry [1] of the pair is the pressed or selected color, and entry [0] is the resting
        // color.
        shapeDrawable.getPaint().setColor(Color.parseColor(adapter.colorPairs[nextInt][1]));
        shapeDrawable.getPaint().setAntiAlias(true);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape);
        shapeDrawable2.getPaint().setColor(Color.parseColor(adapter.colorPairs[nextInt][0]));
        shapeDrawable2.getPaint().setAntiAlias(true);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, shapeDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_window_focused}, shapeDrawable);
        // StateListDrawable uses the first state set that matches, so the empty catch-all set must
        // be added last or it would hide the pressed and selected states.
        stateListDrawable.addState(new int[0], shapeDrawable2);
        this.title.setBackgroundDrawable(stateListDrawable);
    }
}
