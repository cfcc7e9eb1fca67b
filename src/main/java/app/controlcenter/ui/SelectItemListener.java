package app.controlcenter.ui;

/**
 * The screen that shows the control lists; told to rebuild them after the selection changed.
 */
public interface SelectItemListener {
    /**
     * Call after the selection has changed, so the rebuilt lists show it.
     */
    void refreshControls();
}
