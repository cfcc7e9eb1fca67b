package switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import tile.TouchDispatcher;

/**
 * Round switch of the control center. A tap toggles the attached tile, a long press opens its
 * settings page; release detaches the tile and lets it drop its receivers.
 */
public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Null while no tile is attached; taps then do nothing and a long press is not consumed.
     */
    public TouchDispatcher toggle;

    public SwitchViewImageView(Context context) {
        this(context, null);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public final void release() {
        if (toggle != null) {
            toggle.release();
            // Cleared so a later tap cannot reach a released tile.
            toggle = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (toggle != null) {
            toggle.toggle();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (toggle == null) {
            return false;
        }
        toggle.openSettings();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
