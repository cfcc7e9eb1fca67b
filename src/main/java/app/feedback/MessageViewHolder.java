/*
 * Holds a chat row's views plus the message type its layout was inflated for.
 */
package app.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class MessageViewHolder
{

    public LinearLayout contentLayout;
    public TextView timeView;
    public TextView titleView;
    public int type;

    public MessageViewHolder()
    {
    }
}
