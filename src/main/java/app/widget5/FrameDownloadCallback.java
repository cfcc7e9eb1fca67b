/*
 * After a successful download, posts a TaskRunner built from this callback with code 14 to the
 * FrameHolder, so it runs on the UI thread.
 */
package app.widget5;

import app.animation.TaskRunner;

import com.lib.request.Request;

public final class FrameDownloadCallback implements Request.DownloadCallback
{
    public final FrameHolder owner;

    public FrameDownloadCallback(FrameHolder f)
    {
        owner = f;
    }

    @Override
    public final void onSuc()
    {
        TaskRunner runner = new TaskRunner(this, 14);
        owner.post(runner);
    }
}
