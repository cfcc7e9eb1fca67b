// Stand-in for the Taboola SDK (not served by the registry): feed unit events.
package com.taboola.android.listeners;

public abstract class TBLClassicListener {
    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    public void onResize(int height) {
    }

    public void onUpdateContentCompleted() {
    }

    public void onEvent(int eventType, String data) {
    }

    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
            String customData) {
        return true;
    }

    public void onTaboolaWidgetOnTop() {
    }
}
