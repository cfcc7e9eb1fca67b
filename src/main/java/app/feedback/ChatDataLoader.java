/*
 * Merges the saved chat history with messages from the service's latest server response, writes
 * the merged JSON back to CHATDATA.txt, and then stops the service. All state lives on the
 * holder's target, which must be a GetFeedBackService. Saved messages are appended first and
 * server messages are then inserted at index 0, so server messages come before the history.
 */
package app.feedback;

import app.listeners.AppUtils;
import app.listeners.DefaultLauncherHelper;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

public final class ChatDataLoader
    implements Runnable
{

    public final ActivityHelper holder;

    public ChatDataLoader(ActivityHelper activityhelper)
    {
        holder = activityhelper;
    }

    @Override
    public final synchronized void run()
    {
        // Creating the file first gives the read below a file to open on first use.
        AppUtils.createFileWithDirs(AppUtils.getFeedbackFile((GetFeedBackService) holder.target, MainActivity.productName), "CHATDATA.txt");
        GetFeedBackService service = (GetFeedBackService) holder.target;
        service.chatData = AppUtils.readFileInDir(AppUtils.getFeedbackFile(service, MainActivity.productName), "CHATDATA.txt");
        String chatData = ((GetFeedBackService) holder.target).chatData;
        // An empty or missing history adds nothing, so only server messages are saved.
        if (chatData != null && !chatData.equals(""))
        {
            GetFeedBackService stored = (GetFeedBackService) holder.target;
            stored.messageList.addAll(DefaultLauncherHelper.parseChatMessages(stored.chatData));
        }
        GetFeedBackService received = (GetFeedBackService) holder.target;
        received.messageList.addAll(0, DefaultLauncherHelper.parseServerMessages(received.serverResponse));
        GetFeedBackService merged = (GetFeedBackService) holder.target;
        merged.chatJson = DefaultLauncherHelper.buildChatJson(merged.messageList);
        AppUtils.writeUtf8File(((GetFeedBackService) holder.target).chatJson.toString(), AppUtils.getFeedbackFile((GetFeedBackService) holder.target, MainActivity.productName), "CHATDATA.txt");
        ((GetFeedBackService) holder.target).messageList.clear();
        String s = GetFeedBackService.TAG;
        ((GetFeedBackService) holder.target).stopSelf();
    }
}
