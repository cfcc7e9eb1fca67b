/*
 * Sends the activity's pending feedback off the UI thread and posts the outcome to the activity's
 * handler as message 100 or 200.
 */
package app.feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

public final class MessageCheckThread extends Thread
{

    public final MainActivity activity;

    public MessageCheckThread(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        MainActivity mainactivity = activity;
        Message message = new Message();
        try
        {
            // 100: sent successfully, 200: failed
            if (MainActivity.sendFeedback(MainActivity.buildFeedbackRequest(mainactivity.pendingFeedback)))
            {
                message.what = 100;
            } else
            {
                message.what = 200;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Any exception is reported as a failure.
            message.what = 200;
        }
        finally
        {
            // This runs on success, failure or exception, so the pending feedback is emptied
            // before the handler hears the result.
            mainactivity.pendingFeedback.clear();
        }
        mainactivity.handler.sendMessage(message);
    }
}
