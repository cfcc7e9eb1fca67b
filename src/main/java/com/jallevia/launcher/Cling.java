package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.x.launcher.R;

/**
 * First-run hint shown over the launcher (the folder cling). It carries its own dimming scrim,
 * which the launcher places in the drag layer right below it, and a button that dismisses it.
 */
public class Cling extends FrameLayout implements View.OnClickListener {
    public static final String FOLDER_CLING_DISMISSED_KEY = "cling_gel.folder.dismissed";

    private Launcher mLauncher;
    private View mScrim;
    private boolean mIsInitialized;
    private final Rect mOpenFolderRect = new Rect();

    public Cling(Context context) {
        this(context, null);
    }

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wires the dismiss button and the scrim; only the first call has an effect.
     */
    public final void init(Launcher launcher, View scrim) {
        if (mIsInitialized) {
            return;
        }
        mLauncher = launcher;
        mScrim = scrim;
        View dismiss = findViewById(R.id.cling_dismiss);
        if (dismiss != null) {
            dismiss.setOnClickListener(this);
        }
        // A tap anywhere on the cling dismisses it, just as the button does.
        setOnClickListener(this);
        mIsInitialized = true;
    }

    public final void setOpenFolderRect(Rect r) {
        // The values are copied into the cling's own rect, so later changes to r don't affect it.
        mOpenFolderRect.set(r);
    }

    /**
     * The scrim darkens everything but the open folder; it is brought to the front first so the
     * folder and then this cling can be stacked above it.
     */
    public final void bringScrimToFront() {
        if (mScrim != null) {
            mScrim.bringToFront();
        }
    }

    /**
     * Releases the views of a dismissed cling: the scrim goes away and the cling leaves its parent.
     */
    public final void cleanup() {
        if (mScrim != null) {
            ViewGroup scrimParent = (ViewGroup) mScrim.getParent();
            if (scrimParent != null) {
                scrimParent.removeView(mScrim);
            }
            // Dropped so that a second cleanup or a late onDismissed leaves the old scrim alone.
            mScrim = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Cleared so that init can wire the cling to a launcher and scrim again.
        mIsInitialized = false;
    }

    final void onDismissed() {
        if (mScrim != null) {
            mScrim.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before init do nothing.
        if (mLauncher != null) {
            mLauncher.dismissFolderCling(this);
        }
    }
}
