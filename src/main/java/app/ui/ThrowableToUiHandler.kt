package app.ui

/** Ao concluir a tarefa, agenda a ação seguinte na thread de UI. */
class ThrowableToUiHandler(val fragment: ShapeConfigFragment) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        // The error argument is ignored: the follow-up action runs on the UI thread whether the
        // task succeeded or failed.
        fragment.requireActivity().runOnUiThread(DeferredAction(fragment, 0))
    }
}
