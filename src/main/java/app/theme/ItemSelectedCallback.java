/*
 * Single-method callback that receives the chosen item as a plain Object.
 */
package app.theme;

public interface ItemSelectedCallback {
    void event(Object item);
}
