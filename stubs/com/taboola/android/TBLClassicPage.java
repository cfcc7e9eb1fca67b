// Stand-in for the Taboola SDK (not served by the registry): a page that its units are added to.
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    TBLClassicPage() {
    }

    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        unit.listener = listener;
    }
}
