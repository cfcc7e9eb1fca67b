// Stand-in for the IronSource SDK (not served by the registry): the banner container; a holds the shown banner view.
package com.ironsource.mediationsdk.demandOnly;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    public View a;

    public ISDemandOnlyBannerLayout(Context context) {
        super(context);
    }
}
