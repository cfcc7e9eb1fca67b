/*
 * Builds a centred horizontal row of three image buttons for previous, play/pause and next, each
 * sized and spaced from one dimension resource and given its own click listener. sendMediaKeyEvent
 * only hands the key code to a new KeyEventThread and returns at once.
 */
package musicplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.music.KeyEventThread;
import app.music.MusicPlayClickListener;
import app.notificationtoolbar.MediaKeyClickListener;
import app.widget.ActionClickListener;

import com.model.x.launcher.R;

/**
 * Row of previous, play/pause and next buttons that send system media keys.
 */
public final class MusicPlayComponentView extends LinearLayout {
    public final View previousButton;
    public final View playButton;
    public final View nextButton;

    public MusicPlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The order of these calls fixes the left-to-right order, since each addButton call
        // appends to the row.
        previousButton = addButton(context, R.drawable.ic_music_previous);
        playButton = addButton(context, R.drawable.ic_music_play);
        nextButton = addButton(context, R.drawable.ic_music_next);
        previousButton.setOnClickListener(new MusicPlayClickListener());
        playButton.setOnClickListener(new ActionClickListener(this, 14));
        nextButton.setOnClickListener(new MediaKeyClickListener(1));
    }

    public final View addButton(Context context, int backgroundRes) {
        ImageView button = new ImageView(context);
        button.setBackgroundResource(backgroundRes);
        // The size is read on each call, so all three buttons get the same square size.
        int size = getResources().getDimensionPixelSize(R.dimen.music_button_size);
        LayoutParams lp = new LayoutParams(size, size);
        // Half the size as margin on both sides leaves one full button width between neighbours;
        // e.g. a 48 px button gets 24 px each side, so two buttons sit 48 px apart.
        lp.leftMargin = lp.rightMargin = size / 2;
        addView(button, lp);
        return button;
    }

    /** Sends the key down and up off the main thread, as a hardware media key would. */
    public static void sendMediaKeyEvent(int keyCode) {
        new KeyEventThread(keyCode).start();
    }
}
