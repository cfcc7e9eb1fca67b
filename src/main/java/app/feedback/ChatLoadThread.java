/*
 * Off the UI thread, makes sure CHATDATA.txt exists, reads it into the activity's chatData and
 * then posts message 300 to the activity's handler to signal that loading is done.
 */
package app.feedback;

import android.os.Message;

import app.listeners.AppUtils;

import com.example.feedback_client.MainActivity;

public final class ChatLoadThread extends Thread
{

    public final MainActivity activity;

    public ChatLoadThread(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final synchronized void run()
    {
        AppUtils.createFileWithDirs(AppUtils.getFeedbackFile(activity, MainActivity.productName), "CHATDATA.txt");
        activity.chatData = AppUtils.readFileInDir(AppUtils.getFeedbackFile(activity, MainActivity.productName), "CHATDATA.txt");
        Message message = new Message();
        message.what = 300;
        activity.handler.sendMessage(message);
    }
}
