/*
 * Polls the feedback server until the service's isRunning flag turns false. Each round writes the
 * uid, product name and last cached time into the service's shared request JSON, sends it as
 * request 2 and sleeps pollInterval milliseconds.
 */
package app.feedback;

import app.listeners.DefaultLauncherHelper;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import org.json.JSONException;

public final class FeedbackSyncThread extends Thread
{

    public final GetFeedBackService service;

    public FeedbackSyncThread(GetFeedBackService getfeedbackservice)
    {
        service = getfeedbackservice;
    }

    @Override
    public final void run()
    {
        while (true)
        {
            GetFeedBackService getfeedbackservice = service;
            // The flag is checked only between rounds, so clearing it takes effect after the
            // current sleep.
            if (!getfeedbackservice.isRunning)
            {
                return;
            }
            try
            {
                getfeedbackservice.cachePrefs = getfeedbackservice.getSharedPreferences("cache", 0);
                try
                {
                    getfeedbackservice.requestJson.put("uid", DefaultLauncherHelper.getUniqueId(getfeedbackservice.getApplicationContext()));
                    getfeedbackservice.requestJson.put("product_name", MainActivity.productName);
                    // The time is reread each round and is 0 when none has been stored.
                    getfeedbackservice.requestJson.put("time", getfeedbackservice.cachePrefs.getLong("time", 0L));
                }
                catch (JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
                getfeedbackservice.sendRequest(2, getfeedbackservice.requestJson.toString());
                Thread.sleep(getfeedbackservice.pollInterval);
            }
            catch (InterruptedException interruptedexception)
            {
                // An interrupted sleep is only logged, and polling goes on.
                interruptedexception.printStackTrace();
            }
        }
    }
}
