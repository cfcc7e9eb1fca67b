/*
 * Handles the confirm button of the edit dialog built by EditItemInfo. It reads the typed name and
 * records whether it differs from the name shown when the dialog opened. Shortcuts and apps go
 * through updateItemInfo and may also refresh the search index; folders are patched here, both on
 * screen and in the launcher database. Afterwards it clears the apply-in-drawer flag, destroys the
 * icon editor and dismisses the dialog.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.EditItemInfo.getApplyInDrawer;
import static com.jallevia.launcher.EditItemInfo.getIconChange;
import static com.jallevia.launcher.EditItemInfo.getItemInfo;
import static com.jallevia.launcher.EditItemInfo.getLastName;
import static com.jallevia.launcher.EditItemInfo.getLauncher;
import static com.jallevia.launcher.EditItemInfo.getTextChange;
import static com.jallevia.launcher.EditItemInfo.getView;
import static com.jallevia.launcher.EditItemInfo.setApplyInDrawer;
import static com.jallevia.launcher.EditItemInfo.setTextChange;
import static com.jallevia.launcher.EditItemInfo.updateSearchIndex;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import prefs.PrefsManager;

final class EditItemCallback implements DialogInterface.OnClickListener
{
    final EditItemInfo owner;

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // The dialog was already shown by showEditIconDialog, so its edit_info_view content exists
        // and this lookup finds the name field.
        TextView ed = (TextView)this.owner.mAlertDialog.findViewById(R.id.info_edit_text);

        String name = ed.getText().toString();

        // The flag comes from comparing against the name captured when the dialog was filled; a
        // folder opened as Games and confirmed unchanged gives false, so no title is written.
        setTextChange(this.owner, !getLastName(this.owner).equals(name));

        if (((getItemInfo(this.owner) instanceof ShortcutInfo)) || ((getItemInfo(this.owner) instanceof AppInfo)))
        {
            this.owner.updateItemInfo(name);

            // updateSearchIndex replaces every keyword stored for the item's package, so it runs
            // only for an edit applied in the drawer.
            if (getApplyInDrawer(this.owner))
            {
                updateSearchIndex(this.owner, getItemInfo(this.owner), name);
            }
        }
        else
        {
            if ((getItemInfo(this.owner) instanceof FolderInfo))
            if ((getItemInfo(this.owner) != null) && ((getTextChange(this.owner)) || (getIconChange(this.owner))))
            {
                if ((getItemInfo(this.owner) instanceof FolderInfo))
                {
                    if (getIconChange(this.owner))
                    {
                        // The cast assumes the preview holds a BitmapDrawable, and the ARGB_8888
                        // copy gives the folder preview a mutable bitmap of its own.
                        BitmapDrawable bd = (BitmapDrawable)this.owner.mIconView.getDrawable();
                        Bitmap icon = bd.getBitmap().copy(Bitmap.Config.ARGB_8888, true);

                        ImageView preview = (ImageView)getView(this.owner).findViewById(R.id.preview_background);
                        preview.setPadding(10, 10, 10, 10);
                        preview.setImageBitmap(icon);
                    }

                    if (getTextChange(this.owner))
                    {
                        // The new title goes to the model, the folder icon label and the open
                        // folder's name field, so all three show the same text.
                        getItemInfo(this.owner).title = name;
                        ((FolderIcon)getView(this.owner)).onTitleChanged(name);
                        ((FolderIcon)getView(this.owner)).mFolder.mFolderName.setText(name);
                    }

                }

                ContentValues values = new ContentValues();

                if (getTextChange(this.owner))
                    values.put("title", name);

                if (getIconChange(this.owner))
                {
                    BitmapDrawable bd = (BitmapDrawable)this.owner.mIconView.getDrawable();
                    if (bd != null)
                    {
                        Bitmap bmp = bd.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        byte[] iconByte = ItemInfo.flattenBitmap(bmp);

                        // A drawer-wide edit, or a bitmap that could not be flattened, falls back
                        // to iconType iconResource and clears customIcon; otherwise the bytes are
                        // stored with iconType 2 and the bitmap is kept on the FolderInfo.
                        if ((getApplyInDrawer(this.owner)) || (iconByte == null))
                        {
                            values.put("iconType", "iconResource");

                            ((FolderInfo)getItemInfo(this.owner)).customIcon = false;
                        }
                        else
                        {
                            values.put("iconType", Integer.valueOf(2));
                            values.put("icon", iconByte);
                            ((FolderInfo)getItemInfo(this.owner)).customIcon = true;
                            ((FolderInfo)getItemInfo(this.owner)).bitmapIcon = bmp;
                        }

                    }
                }

                LauncherModel.updateItemInDatabaseHelper(getLauncher(this.owner), values, getItemInfo(this.owner));
            }
        }

        if (getIconChange(this.owner))
        {
            Launcher launcher = getLauncher(this.owner);
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;

            // Any icon change, for any item type, switches the folder preview style preference to
            // line.
            PrefsManager.getInstance(launcher).commitString(PrefsManager.getPreferencesName(launcher), "pref_key_folder_preview_style", "line");
        }

        // Clearing the flag here keeps the next edit from inheriting this dialog's drawer choice.
        setApplyInDrawer(this.owner, false);

        getLauncher(this.owner).destoryIconEditor();
        // Dismissing fires the kind-0 dismiss listener attached in showEditIconDialog, which calls
        // destoryIconEditor as well.
        dialog.dismiss();
    }

    public EditItemCallback(EditItemInfo owner)
    {
        this.owner = owner;
    }
}
