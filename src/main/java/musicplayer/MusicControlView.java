package musicplayer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.launcher.TaggedHolder;

import com.model.x.launcher.R;

/**
 * Compact music player of the control center. The panel inflates its content and wires the
 * buttons; buttonType tells the click handlers what the player shows: 1 no music app chosen, 2 the
 * chosen app with nothing playing, 3 a playing track.
 */
public final class MusicControlView extends FrameLayout {
    public Context context;
    public ViewGroup container;
    public ImageView coverImage;
    public TextView playerText;
    public TextView titleText;
    public TextView artistText;
    public ImageButton playPauseButton;
    public ImageButton previousButton;
    public ImageButton nextButton;
    /** Holds the ControlCenterPanel that the buttons act on. */
    public TaggedHolder callback;
    /**
     * Starts at 1, matching the no-player state.
     */
    public int buttonType = 1;

    /**
     * The view fields stay null until the panel assigns them, and both show methods need them set
     * first.
     */
    public MusicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showNoPlayer() {
        buttonType = 1;
        coverImage.setImageResource(R.drawable.ic_no_album);
        playerText.setText(R.string.music_choose_player);
        playerText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        artistText.setVisibility(View.GONE);
    }

    public final void showPlayerApp(ApplicationInfo info) {
        buttonType = 2;
        // The icon and label are loaded through PackageManager on the calling thread.
        PackageManager pm = getContext().getPackageManager();
        coverImage.setImageDrawable(info.loadIcon(pm));
        playerText.setText(info.loadLabel(pm));
        playerText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        artistText.setVisibility(View.GONE);
    }
}
