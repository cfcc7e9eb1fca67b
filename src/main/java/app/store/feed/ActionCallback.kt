package app.store.feed

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * When kind is not 0, the value is added to the target list as a String. When kind is 0, the target
 * adapter is refreshed on the main thread.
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
            (target as RecyclerView.Adapter<*>).notifyDataSetChanged()
        }
    }
}
