/*
 * Routes one dialog-dismiss callback to one of two owners, chosen by the kind passed at
 * construction. Kind 0 closes the launcher's icon editor for an EditItemInfo. Any other kind
 * updates the default-launcher state of a LauncherSetting$5's owner.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

final class DefaultLauncherDismissListener implements DialogInterface.OnDismissListener
{
    public final int kind;
    final Object owner;

    public DefaultLauncherDismissListener(Object target, int kind) {
        this.kind = kind;
        owner = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0 :
                EditItemInfo.getLauncher((EditItemInfo)owner).destoryIconEditor();
                break;
            // Any kind other than 0 expects the owner to be a
            // LauncherSetting$5 and would throw ClassCastException
            // otherwise.
            default: {
                LauncherSetting$5 listener = (LauncherSetting$5)owner;
                // makeDefaultLauncher runs only while the update flag is set, and the flag is then
                // set to true whatever it was before.
                if (LauncherSetting.isUpdataDefaultLauncherSummarry(listener.owner)) {
                    LauncherSetting.makeDefaultLauncher(listener.owner);
                }
                LauncherSetting.setUpdataDefaultLauncherSummarry(listener.owner, true);
                break;
            }
        }
    }
}
