/*
 * A long press on the music view switches the control center from its main controls to the music
 * panel. On API 19 and up, if notification access is off, it requests that access instead and
 * leaves the panels unchanged. Without a callback holder nothing happens, and the press is
 * consumed either way.
 */
package app.music;

import android.os.Build;
import android.view.View;

import app.launcher.TaggedHolder;

import com.welrovan.controlcenter.ControlCenterPanel;

import musicplayer.MusicControlView;

public final class MusicViewLongClickListener implements View.OnLongClickListener
{
    public final MusicControlView musicControlView;

    public MusicViewLongClickListener(MusicControlView musiccontrolview)
    {
        musicControlView = musiccontrolview;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        TaggedHolder holder = musicControlView.callback;
        if (holder != null)
        {
            ControlCenterPanel panel = (ControlCenterPanel) holder.target;
            if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context) && Build.VERSION.SDK_INT >= 19)
            {
                ControlCenterPanel.requestNotificationAccess(panel);
            } else
            {
                panel.controlCenterTotal.setVisibility(View.GONE);
                panel.musicPanel.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
