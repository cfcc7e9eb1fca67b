/*
 * Notified by NetworkChangeCallback after a network becomes available or is lost.
 */
package app.listeners;

public interface OnChangeListener {
    void onChange();
}
