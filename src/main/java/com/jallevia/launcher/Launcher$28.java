/*
 * Dialog button handler. Action 0 treats the target as the Launcher, confirms the dialog and
 * closes the open folder. Any other action treats it as an EditItemInfo and throws away the
 * pending icon edit.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

final class Launcher$28 implements DialogInterface.OnClickListener {
        final int action;
        final Object target;


        public Launcher$28(Object target, int action) {
            super();
            this.action = action;
            this.target = target;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            switch (this.action) {
                case 0:
                    Launcher launcher = (Launcher) this.target;
                    Launcher.onDialogConfirmed(launcher);
                    launcher.closeCurrentFolder();
                    dialog.dismiss();
                    return;
                default:
                    EditItemInfo info = (EditItemInfo) this.target;
                    // Every pending edit value is reset before the editor is destroyed and the
                    // dialog dismissed.
                    if (EditItemInfo.getTempBmp(info) != null) {
                        EditItemInfo.clearTempBmp(info);
                    }
                    EditItemInfo.setTempName(info, null);
                    EditItemInfo.setApplyInDrawer(info, false);
                    EditItemInfo.getLauncher(info).destoryIconEditor();
                    dialog.dismiss();
                    return;
            }
        }
    }
