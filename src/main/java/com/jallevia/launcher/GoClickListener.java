package com.jallevia.launcher;

import android.content.Intent;

import com.jallevia.ripple.layout.RippleView;
import com.welrovan.editlib.ChangeIconSelectActivity;

import app.event.PrimeEventDispatcher;
import app.theme.IconTextItem;
import app.theme.ItemSelectedCallback;
import ripple.RippleCompleteListener;

/**
 * Listener shared by two screens; kind selects what outer is. Kind 1 (outer a SelectIconCallback)
 * takes the icon pack picked for an edited icon; kind 3 (outer the first-run terms view) is the
 * "Go" button, which starts analytics and finishes the welcome once its ripple has played.
 */
final class GoClickListener implements ItemSelectedCallback, RippleCompleteListener {
    /**
     * Kinds 1 and 3 are the ones handled; neither method checks kind.
     */
    public final int kind;
    public final Object outer;

    public GoClickListener(Object outer, int kind) {
        this.outer = outer;
        this.kind = kind;
    }

    @Override
    public void event(Object obj) {
        // Valid only for kind 1: outer must be a SelectIconCallback and obj an IconTextItem, or a
        // ClassCastException follows.
        IconTextItem item = (IconTextItem) obj;
        EditItemInfo editItemInfo = ((SelectIconCallback) outer).owner;
        // This launcher's own "pack" means the original icon.
        if ("com.model.x.launcher".equals(item.subtitle)) {
            EditItemInfo.resetItemIconType(editItemInfo);
            return;
        }
        Launcher launcher = EditItemInfo.getLauncher(editItemInfo);
        Intent intent = new Intent(launcher, ChangeIconSelectActivity.class);
        intent.putExtra("package_name", item.subtitle);
        intent.putExtra("app_name", item.label);
        // The chosen icon comes back to the launcher's onActivityResult under request code 16.
        launcher.startActivityForResult(intent, 16);
    }

    /**
     * Used for kind 3; the analytics event is dispatched before the welcome is finished.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        PrimeEventDispatcher.dispatch(new SuggestionsLoadTask(this, 1));
        new Folder$14(outer, 0).onComplete(rippleView);
    }
}
