package app.store.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * When kind is not 0, the value is added to the target list as a String. When kind is 0, a
 * CompletionTask is started on the main thread for the target.
 */
class ActionCallback(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        if (kind != 0) {
            val theme = it as String
            val list = target as ArrayList<String>
            list.add(theme)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            CompletionTask(target as CompletionOwner)
        }
    }
}
