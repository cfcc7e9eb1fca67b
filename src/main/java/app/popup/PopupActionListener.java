package app.popup;

/** Receives the action chosen in an app's popup menu. */
public interface PopupActionListener {
    /**
     * actionId is the id passed to QuickActionPopup.addAction for the tapped row.
     */
    void onAction(int actionId);
}
