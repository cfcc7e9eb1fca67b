/*
 * Runnable that makes one view the sole child of a demand-only banner layout. It empties the
 * layout, detaches the view from any current parent, records it in the layout's field a, and
 * inserts it at index 0 with the stored layout params.
 */
package app.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

public final class BannerAttachTask implements Runnable {
    public final FrameLayout.LayoutParams params;
    public final ISDemandOnlyBannerLayout layout;
    public final View view;

    public BannerAttachTask(ISDemandOnlyBannerLayout layout, View view,
            FrameLayout.LayoutParams layoutParams) {
        this.layout = layout;
        this.view = view;
        this.params = layoutParams;
    }

    @Override
    public void run() {
        final ISDemandOnlyBannerLayout layout = this.layout;
        final View view = this.view;
        layout.removeAllViews();
        // Detaching must come before addView, because Android throws IllegalStateException when
        // adding a view that already has a parent.
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        layout.a = view;
        layout.addView(view, 0, params);
    }
}
