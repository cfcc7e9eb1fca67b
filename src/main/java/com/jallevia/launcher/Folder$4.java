/*
 * Action mode callback that declines every action mode: onCreateActionMode returns false, so the
 * mode is not started, and the other callbacks do nothing.
 */
package com.jallevia.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class Folder$4 implements ActionMode.Callback {

         public Folder$4() {
         }

         @Override
         public final boolean onCreateActionMode(ActionMode p1, Menu p2) {
             return false;
         }

         @Override
         public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
             return false;
         }

         @Override
         public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
             return false;
         }

         @Override
         public final void onDestroyActionMode(ActionMode p1) {
         }

}
