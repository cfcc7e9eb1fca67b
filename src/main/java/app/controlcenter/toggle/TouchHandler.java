/*
 * Touch listener whose mode selects one of three behaviours. Mode 0 sends a back action to the
 * control center panel on each press and consumes every event. Mode 1 turns the overlay service's
 * trigger view into a pull-down gesture: the press position picks the notification center, a
 * search launch or the control center, moves drag the chosen panel down, and release decides
 * whether it opens. Any other mode marks every chat message of the feedback screen as read and
 * lets the touch go on.
 */
package app.controlcenter.toggle;

import android.view.MotionEvent;
import android.view.View;

import app.feedback.model.ChatMessage;

import com.example.feedback_client.MainActivity;
import com.example.search.SearchActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.notificationtoolbar.NotificationCenterView;
import com.jallevia.notificationtoolbar.OverlayService;

public final class TouchHandler implements View.OnTouchListener {

    /**
     * Cast by mode: ControlCenterPanel for 0, OverlayService for 1 and MainActivity otherwise; a
     * mismatch fails with ClassCastException on the first touch.
     */
    public final Object target;
    public final int mode;

    public TouchHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        Object target = this.target;
        switch (mode) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Class serviceClass = ControlCenterPanel.serviceClass;
                    ((ControlCenterPanel) target).handleBack();
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // listener.
                return true;
            case 1: {
                OverlayService service = (OverlayService) target;
                if (service.triggerView != null) {
                    event.getAction();
                    int action1 = event.getAction();
                    // A new press resets the gesture state, so the furthest Y and the search flag
                    // never carry over from an earlier drag.
                    if (action1 == MotionEvent.ACTION_DOWN) {
                        service.downX = event.getRawX();
                        service.downY = event.getRawY();
                        service.maxRawY = 0.0f;
                        service.searchGesture = false;
                    } else if (action1 == MotionEvent.ACTION_MOVE) {
                        float rawY = event.getRawY();
                        float deltaY = rawY - service.downY;
                        // maxRawY keeps the lowest point the finger has reached on screen, which
                        // release uses to detect a drag back up.
                        if (service.maxRawY < rawY) {
                            service.maxRawY = rawY;
                        }
                        // Left two fifths pull the notification center, the middle fifth opens search,
                        // the rest pulls the control center
                        if (service.downX <= ((float) service.triggerView.getWidth()) / 5.0F * 2.0F) {
                            NotificationCenterView notificationCenter = service.notificationCenterView;
                            if (notificationCenter != null) {
                                if (service.notificationCenterView.getVisibility() != View.VISIBLE) {
                                    service.notificationCenterView.setVisibility(View.VISIBLE);
                                }
                                // Starting from -height, the panel hangs fully above the screen
                                // and moves down by the drag distance: with height 900 and a 300
                                // pixel drag, its translation is -600.
                                float translationY = -service.notificationCenterView.getHeight() + deltaY;
                                service.notificationCenterView.setTranslationY(translationY);
                            }
                        } else if (service.downX <= ((float) service.triggerView.getWidth()) / 5.0F * 3.0F) {
                            service.searchGesture = true;
                        } else {
                            if (SettingData.getLauncherControlCenterEnable(service)) {
                                View controlCenter = service.controlCenterView;
                                if (controlCenter != null) {
                                    if (controlCenter.getVisibility() != View.VISIBLE) {
                                        service.controlCenterView.setVisibility(View.VISIBLE);
                                    }
                                    controlCenter.setTranslationY(-controlCenter.getHeight() + deltaY);
                                }
                            }
                        }
                    } else if (action1 == MotionEvent.ACTION_UP) {
                        View controlCenter = service.controlCenterView;
                        if (controlCenter != null) {
                            // The control center opens only if it was pulled past a quarter of its
                            // height and the finger did not come back up by an eighth of it: with
                            // height 800, translation must exceed -600 and the retreat must stay
                            // under 100 pixels. This check runs on every release, whatever the
                            // zone.
                            if (controlCenter.getTranslationY() > -service.controlCenterView.getHeight() / 4.0F * 3.0F && service.maxRawY - event.getY() < service.controlCenterView.getHeight() / 8.0F) {
                                service.controlCenterView.setPanelVisible(true);
                            } else {
                                service.controlCenterView.setPanelVisible(false);
                            }
                        }
                        float dx = event.getX() - service.downX;
                        float dy = event.getY() - service.downY;
                        // Search starts when the press began in the middle zone, the sideways move
                        // stays under the strip's height and the downward move exceeds it; the
                        // flag is then cleared.
                        if (service.searchGesture && Math.abs(dx) < (float) service.triggerView.getHeight() && dy > (float) service.triggerView.getHeight()) {
                            SearchActivity.start(service, false, false);
                            service.searchGesture = false;
                        } else {
                            NotificationCenterView notificationCenter = service.notificationCenterView;
                            if (notificationCenter != null) {
                                // Otherwise the notification center uses the same quarter and
                                // eighth thresholds, animating open or closed.
                                if (notificationCenter.getTranslationY() > -service.notificationCenterView.getHeight() / 4.0F * 3.0F && service.maxRawY - event.getY() < service.notificationCenterView.getHeight() / 8.0F) {
                                    service.notificationCenterView.animateShown(true);
                                } else {
                                    service.notificationCenterView.animateShown(false);
                                }
                            }
                        }
                    }
                    // Events are consumed only when a trigger view exists; without one, the
                    // listener returns false.
                    handled = true;
                }
                return handled;
            }
            default: {
                // Every message in the list is flagged read before a single adapter refresh, and
                // false is returned so the touch still reaches other handlers.
                int index = 0;
                MainActivity activity;
                while (true) {
                    activity = (MainActivity) target;
                    if (index >= activity.messages.size()) {
                        break;
                    }
                    ((ChatMessage) activity.messages.get(index)).isRead = true;
                    ++index;
                }
                activity.adapter.notifyDataSetChanged();
                String tag = MainActivity.TAG;
                return false;
            }
        }
    }
}
