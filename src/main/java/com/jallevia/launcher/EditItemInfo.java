/*
 * Drives the icon-and-name editor for a launcher item. showEditIconDialog fills a dialog with the
 * item's title and icon, a tap on the icon opens the picker from showSelectIconDialog, and a
 * picked image returns through changeIconResultFirst, changeIconResultSecond or changeIconResult
 * into setItemBitmap. Confirming hands control to EditItemCallback, which calls updateItemInfo to
 * push the title and icon into views, the launcher database, the icon cache, the tagged icon store
 * and the drawer. Change flags, the temporary bitmap and the crop mode live in fields that the
 * callbacks reach through the static accessors. The crop mode must be set before an image is
 * picked, and the dialog must have been shown before an icon is read back from mIconView.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.launcher.TaggedHolder;
import search.SearchIndexDatabase;
import search.SearchKeyTokenizer;
import app.util.ActivityUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.x.launcher.R;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.ComponentKey;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.util.WordLocaleUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Deprecated
public final class EditItemInfo {

    private final Launcher mLauncher;
    private final View mView;
    private final Launcher$State mState;
    private final IconCache mIconCache;
    /**
     * Set from show() in showEditIconDialog; EditItemCallback reads the name field through it, and
     * reShow checks whether it is showing.
     */
    AlertDialog mAlertDialog;
    /**
     * Preview inside the dialog whose drawable is the source of every saved icon: setItemBitmap
     * writes into it, and updateItemInfo and EditItemCallback read a BitmapDrawable back from it.
     */
    ImageView mIconView;
    private ItemInfo mItemInfo;
    private boolean mTextChange;
    /**
     * Set to true by setItemBitmap; showEditIconDialog uses it to decide whether to restore
     * tempBmp and tempName.
     */
    private boolean mIconChange;
    private String mLastName;
    /**
     * Last picked image, kept so a re-shown dialog can display it again; clearTempBmp drops it.
     */
    private Bitmap tempBmp;
    private String tempName;
    /**
     * Path of the PNG for the current pick, set by changeIconResultFirst and read by
     * changeIconResultSecond, so the first must run before the second.
     */
    private String tempFile;
    private boolean isApplyInDrawer;
    /**
     * Crop mode from the select dialog: circle rounds the result in changeIconResultSecond, and
     * no-crop makes changeIconResultFirst decode the image directly instead of starting a crop
     * activity.
     */
    private boolean isCropAsCircle = false;
    private boolean isNoCrop = false;

    public EditItemInfo(
            final Launcher launcher, final View view, final IconCache iconCache) {
        mState = Launcher$State.WORKSPACE;
        mLauncher = launcher;
        mView = view;

        LayoutInflater inflater = (LayoutInflater) launcher
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mIconCache = iconCache;
    }

    /**
     * Reverts a shortcut or folder to its default icon by writing iconType 0 to its database row.
     * For a shortcut it also removes the custom icon stored under its component's package and
     * class, using empty strings when the intent has no component. A reset runnable is then posted
     * 200 ms later on a Handler bound to the calling thread's looper.
     */
    public static void resetItemIconType(EditItemInfo info) {
        Launcher launcher = info.mLauncher;
        ContentValues values = new ContentValues();
        ComponentName component = null;
        if (info.mItemInfo instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo)info.mItemInfo).intent;
            component = intent.getComponent();

            values.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(
                    launcher, values, info.mItemInfo);
            String packageName = "";
            String className = "";
            if (component != null) {
                packageName = component.getPackageName();
                className = component.getClassName();
            }
            TaggedHolder.getInstance(launcher)
                    .removeIcon(packageName, className);
        } else if (info.mItemInfo instanceof FolderInfo) {
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(
                    launcher, values, info.mItemInfo);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Folder.ResetIconRunnable(info, 5), 200L);
    }

    /**
     * Only shortcuts, apps and folders accept a picked image; for these the preview shows it,
     * mIconChange becomes true and tempBmp keeps it. A null bitmap, as from a failed decode,
     * changes nothing.
     */
    private void setItemBitmap(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        if (mItemInfo instanceof ShortcutInfo
                || mItemInfo instanceof AppInfo
                || mItemInfo instanceof FolderInfo) {
            mIconView.setImageBitmap(bmp);
            mIconChange = true;
            tempBmp = bmp;
        }
    }

    /**
     * Builds a time-stamped PNG path under the launcher root. In no-crop mode it decodes the
     * picked image at icon size, resamples it, writes it there and applies it at once; otherwise
     * it starts the crop activity with request code 15, a 1:1 aspect and an icon-sized output,
     * leaving tempFile set for changeIconResultSecond.
     */
    public final void changeIconResultFirst(Uri bUri) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
        String folderPath = LauncherApplication.getRootPath().concat("/Launcher/.cropicon");
        tempFile = folderPath.concat("/kklauncher_")
                .concat(simpleDateFormat.format(new Date())).concat(".png");
        File newFolder = new File(folderPath);

        // mkdirs creates the whole folder chain on first use; if it fails, opening the stream
        // throws FileNotFoundException, which is caught below.
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }

        Bitmap cropBitmap = null;
        final Launcher launcher = mLauncher;

        if (isNoCrop) { // not crop

            OutputStream outputStream = null;
            try {
                int realSize = (int)launcher.getResources().getDimension(R.dimen.app_icon_size); // get real screen icon size
                cropBitmap = ActivityUtil.decodeBitmap(launcher, bUri,
                        realSize, realSize);
                if (cropBitmap != null) {
                    cropBitmap = Utilities.resampleIconBitmap(
                            launcher, cropBitmap);
                }
                outputStream = new FileOutputStream(tempFile);
                // A null decode skips the compress, and setItemBitmap below ignores the null, so
                // the preview keeps its old icon.
                if (cropBitmap != null) {
                    cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whatever happened above; a failure while closing
                // is ignored.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {

                }
            }
            setItemBitmap(cropBitmap); // direct to set bitmap

        } else {
            // go to crop
            Intent intent =  new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(bUri, "image/*");
            intent.putExtra("crop", "true");

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int realSize = (int)launcher.getResources().getDimension(R.dimen.app_icon_size); // get real screen icon size
            intent.putExtra("outputX", realSize);
            intent.putExtra("outputY", realSize);
            intent.putExtra("scale", true);
            // The crop result is requested both as the tempFile output and as returned data, and
            // changeIconResultSecond handles either source.
            intent.putExtra("output", Uri.fromFile(new File(tempFile)));
            intent.putExtra("return-data", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("outputFormat", "PNG");
            Utilities.startActivityForResultSafely(launcher, intent, 15);
        }

        return;
    }

    /**
     * Takes the first available source: a returned bitmap is rewritten to tempFile and used as is,
     * otherwise the uri's path is decoded at icon size and resampled, otherwise tempFile itself is
     * decoded. Any failure leaves cropBitmap null, which shows the invalid_file toast instead of
     * changing the icon.
     */
    public final void changeIconResultSecond(Uri bUri, Bitmap bmp) {
        Bitmap cropBitmap = null;
        Context context = mLauncher;
        if (bmp != null) {
            try {
                File file = new File(tempFile);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try {
                    // Compress as Bitmap.CompressFormat.PNG, it will be kept transparency
                    bmp.compress(Bitmap.CompressFormat.PNG, 100,
                        new FileOutputStream(file));
                } catch (Exception e) {
                }
                cropBitmap = bmp;
            } catch (Exception e) {
            }
        } else if (bUri != null) {
            int realSize = (int)context.getResources().getDimension(R.dimen.app_icon_size);
            cropBitmap = UIUtil.getBitmap(realSize, realSize, bUri.getPath());
            if (cropBitmap != null) {
                cropBitmap = Utilities.resampleIconBitmap(
                        context, cropBitmap);
            }
        } else {
            // Decode failures, including OutOfMemoryError from a large file, are swallowed and end
            // in the toast below.
            try {
                cropBitmap = BitmapFactory.
                        decodeFile(tempFile);
            } catch (Exception e) {

            } catch (OutOfMemoryError error) {

            }
        }

        if (cropBitmap == null) {
            Toast.makeText(context,
                R.string.invalid_file, Toast.LENGTH_SHORT).show();
        } else {
            // In circle mode only the rounded copy is applied; if rounding returns null, the icon
            // stays as it was and no toast appears.
            if (isCropAsCircle) {
                Bitmap roundBmp = UIUtil.toRoundBitmap(cropBitmap);
                if (roundBmp != null) {
                    setItemBitmap(roundBmp);
                }
            } else {
                setItemBitmap(cropBitmap);
            }
        }
        return;
    }

    public static void clearTempBmp(EditItemInfo editInfo) {
        editInfo.tempBmp = null;
    }

    /**
     * tempName is read only by showEditIconDialog, which restores it together with tempBmp after
     * an icon change.
     */
    public static void setTempName(EditItemInfo editInfo, String name) {
        editInfo.tempName = name;
    }

    public final void showSelectIconDialog() {
        Context context = mLauncher;
        MaterialAlertDialogBuilder builder =
            new MaterialAlertDialogBuilder(context, SettingData.getNightModeEnable(context) ?
                R.style.Theme_MaterialComponents_Dialog_Alert : R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        builder.setTitle(R.string.select_other_launcher_icon);
        // The order must match the which indexes in SelectIconCallback: 0 reset, 1 circle crop, 2
        // square crop, 3 no crop, 4 icon packs.
        List<String> arrItem = new ArrayList<String>(3);
        arrItem.add(context.getString(R.string.reset_default));
        arrItem.add(context.getString(R.string.crop_picture_as_circle));
        arrItem.add(context.getString(R.string.crop_picture_as_square));
        arrItem.add(context.getString(R.string.crop_picture_no_crop));
        arrItem.add(context.getString(R.string.icon_packages));
        String [] mItem = new String[arrItem.size()];
        String [] item = arrItem.toArray(mItem);
        builder.setItems(item, new SelectIconCallback(this));
        builder.show();
        // The corner radius is 20 dp at the system density, truncated to int; at density 2.75 that
        // is 55 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        Drawable bg = builder.getBackground();
        if(bg instanceof MaterialShapeDrawable) {
          ((MaterialShapeDrawable) bg).setCornerSize((int) (20 * scale));
        }
    }

    /**
     * For a folder the preview comes from folderBmp or, when that is null as from reShow, from
     * tempBmp. A folder with neither returns before any dialog is built or any state changes.
     */
    public final void showEditIconDialog(ItemInfo itemInfo, Bitmap folderBmp) {
        boolean isFolder = itemInfo instanceof FolderInfo;
        if (isFolder) {
            if (folderBmp == null) {
                if ((tempBmp == null || tempBmp.isRecycled())) {
                    return;
                }
                folderBmp = tempBmp;
            }
        }
        mItemInfo = itemInfo;
        Context context = mLauncher;
        int themeId = 0;
        if (SettingData.getNightModeEnable(context)) {
          themeId = R.style.LibPref_MD_Dialog_Dark;
        } else {
          themeId = R.style.LibPref_MD_Dialog;
        }
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context, themeId);
        dialogBuilder.setTitle(R.string.quickmenu_edit_dialog_title);
        dialogBuilder.setView(R.layout.edit_info_view);
        dialogBuilder.setNegativeButton(R.string.cancel, new Launcher$28(this, 1));
        dialogBuilder.setPositiveButton(R.string.confirm,
                new EditItemCallback(this));
        // show() both builds and displays the dialog, so the views looked up below exist only from
        // this point on.
        mAlertDialog = dialogBuilder.show();
        EditText editText =
                (EditText)mAlertDialog.findViewById(R.id.info_edit_text);
        CheckBox checkBox =
                (CheckBox)mAlertDialog.findViewById(R.id.checkbox);
        // hide the "apply in drawer" checkbox for:
        // 1. the apps customize view;
        // 2. a folder with a preview bitmap;
        // 3. a shortcut without an intent component;
        // 4. an item of type 1 with an intent component.
        if (mState == Launcher$State.APPS_CUSTOMIZE || (isFolder && folderBmp != null) ||
            (mItemInfo instanceof
            ShortcutInfo && ((ShortcutInfo)mItemInfo).intent.getComponent() == null) ||
            (mItemInfo.itemType == 1
            && mItemInfo.getIntent().getComponent() != null)) {
            checkBox.setVisibility(View.GONE);
        }
        // The checkbox starts from the stored flag, so a re-shown dialog keeps the earlier choice,
        // and each toggle writes straight back to isApplyInDrawer.
        checkBox.setChecked(isApplyInDrawer);
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isApplyInDrawer = isChecked;
          }
        });
        mIconView =
                (ImageView)mAlertDialog.findViewById(R.id.info_icon);
        mIconView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager)mLauncher.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // The soft keyboard opened for the name field is hidden before the picker dialog
                // appears over it.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                showSelectIconDialog();
            }
        });
        if (mItemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo)mItemInfo;
            // Pending edits are restored only when an icon was already picked and both temp values
            // are usable. After reShow with a live tempBmp and a tempName, the user's edits
            // reappear instead of the stored title and icon.
            if (!mIconChange || tempBmp == null || tempBmp.isRecycled()
                    || tempName == null) {
                editText.setText(shortcutInfo.title);
                mIconView.setImageBitmap(shortcutInfo.getIcon(mIconCache));
            } else {
                editText.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            }
        } else if (mItemInfo instanceof AppInfo) {
            AppInfo appInfo = (AppInfo)mItemInfo;
            if (!mIconChange || tempBmp == null || tempBmp.isRecycled()
                    || tempName == null) {
                editText.setText(appInfo.title);
                mIconView.setImageBitmap(appInfo.iconBitmap);
            } else {
                editText.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            }
        } else if (isFolder) {
            FolderInfo folderInfo = (FolderInfo)mItemInfo;
            // A recycled bitmap cannot be drawn, so in that case the icon view is left untouched.
            if (folderBmp != null && !folderBmp.isRecycled()) {
                mIconView.setImageBitmap(folderBmp);
            }
            editText.setText(folderInfo.title);
        }
        // This listener is attached directly to the dialog that show() has already created.
        mAlertDialog.setOnDismissListener(new DefaultLauncherDismissListener(this, 0));
        // Read after the text is filled, so it holds the name shown at open time, which
        // EditItemCallback compares against.
        mLastName = editText.getText().toString();
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        Drawable bg = dialogBuilder.getBackground();
        if(bg instanceof MaterialShapeDrawable) {
          ((MaterialShapeDrawable) bg).setCornerSize((int) (20 * scale));
        }
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode, and setItemBitmap ignores that
     * null.
     */
    public final void changeIconResult(byte[] data) {
        Bitmap bmp =
                BitmapFactory.decodeByteArray(data, 0, data.length);
        setItemBitmap(bmp);
    }

    /**
     * Rebuilds the dialog only if one is showing. Dismissing first fires the kind-0 dismiss
     * listener, and passing null makes a folder fall back to tempBmp.
     */
    public final void reShow() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            showEditIconDialog(mItemInfo, null);
        }
    }

    /**
     * Applies a confirmed edit, returning at once when there is no item or when neither the name,
     * the icon nor the drawer flag changed. Shortcuts update their bubble view, tagged-holder
     * entry and database row. Apps store the bitmap in the tagged holder and reset the icon type
     * of matching workspace items. Apps, and shortcuts applied in the drawer, also refresh the
     * icon cache and every workspace view for the same intent.
     */
    public final void updateItemInfo(String text) {
        if (mItemInfo == null) {
            return;
        }

        if (!mTextChange && !mIconChange && !isApplyInDrawer) {
            return;
        }

        Bitmap icon = null;
        if (mItemInfo instanceof ShortcutInfo) {
            // The icon is read back from the preview, so whatever the dialog shows is saved; the
            // cast assumes a BitmapDrawable, and a null bitmap aborts the whole update.
            if (mIconChange || isApplyInDrawer) {
                ShortcutInfo shortcutInfo = (ShortcutInfo)mItemInfo;
                Drawable drawable = mIconView.getDrawable();
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if (bitmap == null) {
                    return;
                }
                icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                shortcutInfo.mIcon = icon;
            }

            // Title, tagged-holder and database updates happen only when the edited view is a
            // BubbleTextView.
            if (mView != null && mView instanceof BubbleTextView) {
                mItemInfo.title = text;

                BubbleTextView tv = (BubbleTextView)mView;
                tv.applyFromShortcutInfo((ShortcutInfo)mItemInfo, null);

                String pkgName = ((ShortcutInfo)mItemInfo).getPackageName();
                String cls = ((ShortcutInfo)mItemInfo).getClassName();
                // isEffect is what putIconChange reports. For a shortcut without package and class
                // it is forced true when the intent's data uri has this launcher's package as
                // scheme or host, or the tel scheme; tel:123 qualifies.
                boolean isEffect = TaggedHolder.getInstance(mLauncher)
                    .putIconChange(mLauncher, pkgName, cls, text);

                if (pkgName.equals("") && cls.equals("")) {
                    Intent intent = mItemInfo.getIntent();
                    Uri uri = intent.getData();
                    if(uri != null){
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if(android.text.TextUtils.equals(scheme, mLauncher.getPackageName()) ||
                                android.text.TextUtils.equals(host, mLauncher.getPackageName())
                                || android.text.TextUtils.equals(scheme, "tel")){
                            isEffect = true;
                        }
                    }
                }

                ContentValues values = new ContentValues();
                // Precedence makes this (isEffect && mTextChange) || isApplyInDrawer, so a drawer
                // edit always writes the title.
                if (isEffect && mTextChange || isApplyInDrawer) {
                    values.put("title", text);
                }
                if (isEffect && mIconChange || isApplyInDrawer) {
                    Drawable drawable = mIconView.getDrawable();
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        if (isApplyInDrawer || mState == Launcher$State.APPS_CUSTOMIZE) {
                            TaggedHolder.saveBitmap(bitmap, pkgName, cls);
                        }
                        byte[] iconByte = ItemInfo.flattenBitmap(bitmap);
                        // A workspace-only edit stores the flattened icon with iconType 1. A
                        // drawer edit, or a failed flatten, writes iconType 0 to the rows of every
                        // workspace view for the same intent, skipping any row whose update
                        // throws.
                        if (!isApplyInDrawer && iconByte != null) {
                            values.put("iconType", Integer.valueOf(1));
                            values.put("icon", iconByte);
                        } else {
                            values.put("iconType", Integer.valueOf(0));
                            if (mLauncher.mWorkspace != null) {
                                ArrayList<View> targetViews = mLauncher.mWorkspace
                                        .getViewForIntent(mItemInfo.getIntent());
                                for (int i = 0; i < targetViews.size(); i++) {
                                    try {
                                        LauncherModel.updateItemInDatabaseHelper(
                                                mLauncher, values, (ShortcutInfo)targetViews.get(i).getTag());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
                // The edited item's own row is written last, with whatever fields were collected
                // above.
                LauncherModel.updateItemInDatabaseHelper(
                        mLauncher, values, mItemInfo);
                if (tv.isAllAppsShortcut()) {
                  tv.setAllAppsShortcut(null, false);
                }
            }
        } else if (mItemInfo instanceof AppInfo) {
            if (mIconChange || isApplyInDrawer) {
                Drawable drawable = mIconView.getDrawable();
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if (bitmap == null) {
                    return;
                }
                icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            String pkgName = ((AppInfo)mItemInfo).componentName.getPackageName();
            String cls = ((AppInfo)mItemInfo).componentName.getClassName();
            boolean isEffect = TaggedHolder.getInstance(mLauncher)
                .putIconChange(mLauncher, pkgName, cls, text);

            // An app without package and class never counts as effective, so only a drawer edit
            // saves its icon.
            if (pkgName.equals("") && cls.equals("")) {
                isEffect = false;
            } 

            ContentValues values = new ContentValues();
            if (isEffect && mIconChange || isApplyInDrawer) {
                Drawable drawable = mIconView.getDrawable();
                if (drawable != null) {
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    TaggedHolder.saveBitmap(bitmap, pkgName, cls);
                    values.put("iconType", Integer.valueOf(0));
                    if (mLauncher.mWorkspace != null) {
                        ArrayList<View> targetViews = mLauncher.mWorkspace
                                .getViewForIntent(mItemInfo.getIntent());
                        for (int i = 0; i < targetViews.size(); i++) {
                            try {
                                LauncherModel.updateItemInDatabaseHelper(
                                        mLauncher, values, (ShortcutInfo)targetViews.get(i).getTag());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        // The component from the item's intent keys both the icon cache reset and the drawer reset
        // below.
        ComponentName componentName = mItemInfo.getIntent().getComponent();
        // Precedence groups this as (isApplyInDrawer && shortcut) || app, so every app edit
        // refreshes the cache and the workspace views.
        if (isApplyInDrawer && mItemInfo instanceof ShortcutInfo
                || mItemInfo instanceof AppInfo) {
            ComponentKey componentKey =
                new ComponentKey(componentName, UserHandleCompat.myUserHandle());
            mIconCache.resetComponentNameCache(componentKey,
                    icon, text);
            if (mLauncher.mWorkspace != null) {
                ArrayList<View> targetViews = mLauncher.mWorkspace
                        .getViewForIntent(mItemInfo.getIntent());
                for (int i = 0; i < targetViews.size(); i++) {
                    if (targetViews.get(i) == null || !(targetViews.get(i)
                        instanceof BubbleTextView)) {
                        continue;
                    }
                    BubbleTextView view = (BubbleTextView)targetViews.get(i);
                    ShortcutInfo info = (ShortcutInfo)view.getTag();
                    if (info == null) {
                        continue;
                    }
                    // A null icon, as when only the name changed, keeps the view's current icon
                    // and replaces only its text; the icon size uses 1 for container -101 and 3
                    // otherwise.
                    if (icon != null) {
                        DeviceProfile grid = LauncherAppState.getInstance(view.getContext()).getDynamicGrid().getDeviceProfile();
                        view.setIcon(Utilities.createIconDrawable(view.getContext(), icon, 1), 
                            Utilities.getIconSize(view.getContext(), info.container == -101L ? 1 : 3));
                        view.setDrawablePadding(grid);
                        info.mIcon = icon;
                    }
                    view.setText(view.substringForWidth(text, 80, new Paint(), true));
                }
            }
        }

        // The drawer entry is reset with the same icon, which may be null, and the drawer view is
        // then redrawn.
        if (isApplyInDrawer || mState == Launcher$State.APPS_CUSTOMIZE) {
            mLauncher.mAppsCustomizeContent.resetComponentNameAppInfo(
                    componentName, icon, text);
            mLauncher.mAppsCustomizeContent.refreshAppsView();
        }
    }

    /**
     * Replaces an item's search keywords: every entry for its package is removed, then the new
     * title's trimmed sort key is tokenized and each token is inserted with the title, package and
     * full sort key. Items that are neither shortcut nor app pass a null package.
     */
    public static void updateSearchIndex(EditItemInfo editItem,
            ItemInfo itemInfo, String newTitle) {
        String pack = null;
        if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo)itemInfo;
            pack = shortcutInfo.getPackageName();
        } else if (itemInfo instanceof AppInfo) {
            AppInfo shortcutInfo = (AppInfo)itemInfo;
            pack = shortcutInfo.componentName.getPackageName();
        }

        Launcher launcher = editItem.mLauncher;
        SearchIndexDatabase.getInstance(launcher).removePackage(pack);
        String sortKey = WordLocaleUtils.getIntance().getSortKey(newTitle).trim();
        ArrayList<String> list = SearchKeyTokenizer.tokenize(sortKey);
        int length = list.size();
        for (int index = 0; index < length; ++index) {
            SearchIndexDatabase.getInstance(launcher).insertKeyword(
                newTitle, pack, list.get(index), sortKey);
        }
    }

    /**
     * These static accessors let the dialog callbacks in this package read and change the editor's
     * private state.
     */
    public static boolean getApplyInDrawer(EditItemInfo editInfo) {
        return editInfo.isApplyInDrawer;
    }

    public static boolean getCropAsCircle(EditItemInfo editInfo) {
        return editInfo.isCropAsCircle;
    }

    public static void setCropAsCircle(EditItemInfo editInfo, boolean b) {
        editInfo.isCropAsCircle = b;
    }

    public static void setNoCrop(EditItemInfo editInfo, boolean b) {
        editInfo.isNoCrop = b;
    }

    public static boolean getIconChange(EditItemInfo editInfo) {
        return editInfo.mIconChange;
    }

    public static Launcher getLauncher(EditItemInfo editInfo) {
        return editInfo.mLauncher;
    }

    public static ItemInfo getItemInfo(EditItemInfo editInfo) {
        return editInfo.mItemInfo;
    }

    public static boolean getTextChange(EditItemInfo editInfo) {
        return editInfo.mTextChange;
    }

    public static String getLastName(EditItemInfo editInfo) {
        return editInfo.mLastName;
    }

    public static View getView(EditItemInfo editInfo) {
        return editInfo.mView;
    }

    public static void setApplyInDrawer(EditItemInfo editInfo, boolean isApplyInDrawer) {
        editInfo.isApplyInDrawer = isApplyInDrawer;
    }

    public static void setTextChange(EditItemInfo editInfo, boolean isTextChange) {
        editInfo.mTextChange = isTextChange;
    }

    public static Bitmap getTempBmp(EditItemInfo editInfo) {
        return editInfo.tempBmp;
    }

}
