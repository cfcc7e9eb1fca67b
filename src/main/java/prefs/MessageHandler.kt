/*
 * Handler bound to the given Looper. Both mode branches defer to the default handleMessage, so
 * mode does not change how messages are handled.
 */
package prefs

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler(looper: Looper, val mode: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> super.handleMessage(msg)
            else -> super.handleMessage(msg)
        }
    }
}
