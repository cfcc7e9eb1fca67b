package com.jallevia.launcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class Launcher$55 extends Handler
{
    final Launcher this$0;

    @Override
    public final void handleMessage(Message message)
    {
        // arg1 carries the unread count for the gmail icon badge.
        if(message.what == 2015) {
            Launcher.updateAppBadgeCount(this$0, Launcher.gmail_icon_name, message.arg1);
            return;
        }
        if(message.what != 3001 || Launcher.getNotificationCloneHolder(this$0) == null) {
            return;
        }
        // For 3001, an arg1 of -1 adds the bitmap in obj; any other arg1 is removed by that value.
        // The message is ignored when there is no holder.
        if(message.arg1 != -1) {
            Launcher.getNotificationCloneHolder(this$0).removeNotificationCloneBitmap(message.arg1);
            return;
        } else {
            Launcher.getNotificationCloneHolder(this$0).addNotificationCloneBitmap((Bitmap)message.obj);
            return;
        }
    }

    public Launcher$55(Launcher launcher)
    {
        super();
        this$0 = launcher;
    }
}
