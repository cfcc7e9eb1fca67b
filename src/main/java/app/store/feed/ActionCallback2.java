package app.store.feed;

import ripple.RippleCompleteListener;

/**
 * Single-method callback that receives the RippleView on completion: the store's name for
 * {@link RippleCompleteListener}, so either can be set on a RippleView or a ThemeTab.
 */
public interface ActionCallback2 extends RippleCompleteListener {
}
