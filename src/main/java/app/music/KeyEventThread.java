/*
 * Injects a press and release of one key code off the main thread, where Instrumentation's sync
 * call is not allowed; failures are only logged.
 */
package app.music;

import android.app.Instrumentation;

public final class KeyEventThread extends Thread
{

    public final int keyCode;

    public KeyEventThread(int i)
    {
        keyCode = i;
    }

    @Override
    public final void run()
    {
        try
        {
            (new Instrumentation()).sendKeyDownUpSync(keyCode);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
