/*
 * Callback pair for reporting a selected page index and a reset.
 */
package sidebar;

public interface PageSelectionListener {
    void onPageSelected(int i);
    void onReset();
}
