/*
 * View holder for the notification center's header: clock, date and lock icon, plus a media panel
 * with thumbnail, title, artist, transport buttons, close button, volume bar and position bar. The
 * constructor only finds views and attaches listeners. Views that other code reads later are kept
 * as fields; the rest stay local and are reached only through their listeners.
 * MediaControlClickListener and SkipMediaClickListener get this holder and use its adapter's
 * handler, its context and the close button.
 */
package app.notificationtoolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerClickListener;
import com.model.x.launcher.R;

import app.controlcenter.toggle.SeekBarListener;
import app.widget.ActionClickListener;

public final class NotificationServiceState extends RecyclerView.ViewHolder {

    /**
     * Gives the listeners the adapter's context and its handler for delayed media tasks.
     */
    public final NotificationAdapter adapter;

    public final TextView timeView;
    public final TextView dateView;
    public final ImageView lockIcon;
    public final ConstraintLayout mediaPanel;
    /**
     * Kept as a field because MediaControlClickListener posts its delayed re-registration on this
     * view.
     */
    public final ImageView closeButton;
    public final SeekBar volumeBar;

    public NotificationServiceState(NotificationAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        timeView = itemView.findViewById(R.id.notification_header_tvTime);
        dateView = itemView.findViewById(R.id.notification_header_tvDate);
        lockIcon = itemView.findViewById(R.id.notification_header_ivLock);

        mediaPanel = itemView.findViewById(R.id.notification_header_mp);
        ImageView thumbnailView = itemView.findViewById(R.id.notification_header_mp_ivThumbnail);
        TextView musicTitle = itemView.findViewById(R.id.notification_header_mp_tvLabel);
        TextView musicArtistName = itemView.findViewById(R.id.notification_header_mp_tvArtist);
        ImageView previousView = itemView.findViewById(R.id.notification_header_mp_ivPrev);
        ImageView playView = itemView.findViewById(R.id.notification_header_mp_ivPlayPause);
        ImageView nextView = itemView.findViewById(R.id.notification_header_mp_ivNext);
        closeButton = itemView.findViewById(R.id.notification_header_mp_ivClose);
        volumeBar = itemView.findViewById(R.id.notification_header_mp_sbVolume);
        SeekBar musicPositionBar = itemView.findViewById(R.id.notification_header_mp_sbPosition);

        TextView musicPositionTextView = itemView.findViewById(R.id.notification_header_mp_tvPosition);
        TextView musicDurationTextView = itemView.findViewById(R.id.notification_header_mp_tvDuration);

        itemView.setOnClickListener(new ColorPickerClickListener(3));
        mediaPanel.setOnClickListener(new ActionClickListener(this, 10));
        // Close and play/pause use modes 0 and 1 of the same listener class. Previous and next use
        // modes 0 and 1 of SkipMediaClickListener.
        closeButton.setOnClickListener(new MediaControlClickListener(this, 0));
        previousView.setOnClickListener(new SkipMediaClickListener(this, 0));
        playView.setOnClickListener(new MediaControlClickListener(this, 1));
        nextView.setOnClickListener(new SkipMediaClickListener(this, 1));
        volumeBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        musicPositionBar.setOnSeekBarChangeListener(new MediaSeekListener());
    }
}
