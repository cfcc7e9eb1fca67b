/*
 * Click handler that sends media key code 88, KeyEvent.KEYCODE_MEDIA_PREVIOUS, through the music
 * component view.
 */
package app.music;

import android.view.View;

import musicplayer.MusicPlayComponentView;

public final class MusicPlayClickListener
    implements android.view.View.OnClickListener
{

    public MusicPlayClickListener()
    {
    }

    @Override
    public final void onClick(View view)
    {
        MusicPlayComponentView.sendMediaKeyEvent(88);
    }
}
