/*
 * Writes the activity's chat JSON to CHATDATA.txt and then drops the reference; chatJson must be
 * set on entry because its text is written unconditionally.
 */
package app.feedback;

import app.listeners.AppUtils;

import com.example.feedback_client.MainActivity;

public final class ChatSaveRunnable
    implements Runnable
{

    public final MainActivity activity;

    public ChatSaveRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final synchronized void run()
    {
        String s = MainActivity.productName;
        AppUtils.writeUtf8File(activity.chatJson.toString(), AppUtils.getFeedbackFile(activity, MainActivity.productName), "CHATDATA.txt");
        if (activity.chatJson != null)
        {
            activity.chatJson = null;
        }
    }
}
