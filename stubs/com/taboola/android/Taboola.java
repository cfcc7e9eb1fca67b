// Stand-in for the Taboola SDK (not served by the registry): entry point that hands out pages.
package com.taboola.android;

public final class Taboola {
    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage();
    }
}
