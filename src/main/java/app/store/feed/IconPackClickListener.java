/*
 * Dialog choice handler for one icon pack: choice 0 applies the theme at index, choice 1
 * uninstalls the package, and the dialog is dismissed after any choice, including others.
 */
package app.store.feed;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.io.BitmapUtils;

import com.welrovan.theme.store.MineIconPackView;

public final class IconPackClickListener implements DialogInterface.OnClickListener {
   public final MineIconPackView view;
   public final int index;
   public final String packageName;

   public IconPackClickListener(MineIconPackView view, int index, String packageName) {
      this.view = view;
      this.index = index;
      this.packageName = packageName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         this.view.applyThemeAt(this.index);
         break;
      case 1:
         {
            // Removing the pack that is currently applied first switches to the theme at position
            // 0, so the applied package is not the one being uninstalled.
            if (TextUtils.equals(this.view.currentPackage, this.packageName)) {
               this.view.applyThemeAt(0);
            }

            BitmapUtils.uninstallPackage(this.view.context, this.packageName);
            break;
         }
      }

      dialog.dismiss();
   }
}
