package com.jallevia.launcher;

import static com.jallevia.launcher.EditItemInfo.getCropAsCircle;
import static com.jallevia.launcher.EditItemInfo.getLauncher;
import static com.jallevia.launcher.EditItemInfo.resetItemIconType;
import static com.jallevia.launcher.EditItemInfo.setCropAsCircle;
import static com.jallevia.launcher.EditItemInfo.setNoCrop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.theme.DialogItemClickListener;
import app.theme.IconTextAdapter;
import app.theme.IconTextItem;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.x.launcher.R;
import app.ui.InflaterHost;

import java.util.ArrayList;
import java.util.List;

final class SelectIconCallback implements DialogInterface.OnClickListener
{
    final EditItemInfo owner;

    public SelectIconCallback(EditItemInfo owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which) {
            case 0:
                resetItemIconType(this.owner);
            break;
            case 1:
                // For circle and square, no-crop is false in both cases.
                setCropAsCircle(this.owner, true);
                setNoCrop(this.owner, !getCropAsCircle(this.owner));
                // The picker runs only when editFolderPick is non-null; otherwise the choice just
                // sets the flags and the dialog closes.
                if(getLauncher(this.owner).editFolderPick != null) {
                  getLauncher(this.owner).editFolderPick.launch("image/*");
                }
            break;
            case 2:
                setCropAsCircle(this.owner, false);
                setNoCrop(this.owner, false);
                if(getLauncher(this.owner).editFolderPick != null) {
                  getLauncher(this.owner).editFolderPick.launch("image/*");
                }
            break;
            case 3:
                // The circle flag is reset here, so choosing no crop after an earlier circle
                // pick still leaves the image uncropped.
                setCropAsCircle(this.owner, false);
                setNoCrop(this.owner, true);
                if(getLauncher(this.owner).editFolderPick != null) {
                  getLauncher(this.owner).editFolderPick.launch("image/*");
                }
            break;
            case 4: {
                // Mode 1 selects the icon-pack branch below and the icon-theme title.
                InflaterHost IconThemeDialog = new InflaterHost(1);
                IconThemeDialog.mode = 1;
                Context context = getLauncher(this.owner);
                // DialogItemClickListener passes item taps on to this listener together with the
                // list.
                GoClickListener listener = new GoClickListener(this, 1);
                IconThemeDialog.context = context;
                IconThemeDialog.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                PackageManager packageManager = ((Context) IconThemeDialog.context).getPackageManager();
                ArrayList<IconTextItem> list = new ArrayList<>(5);
                Resources resources = ((Context) IconThemeDialog.context).getResources();
                int mode = IconThemeDialog.mode;
                if (mode == 1) {
                    // collect installed icon packs from the known theme intents, skipping duplicates
                    List<ResolveInfo> goThemes = packageManager.queryIntentActivities(
                            new Intent("com.gau.go.launcherex.theme"), 0);
                    // Every result of the first query is added. Each later query adds an item only
                    // if InflaterHost.containsItem finds no match in the list, so a pack answering
                    // several intents keeps the position from its first query.
                    int size = goThemes.size();
                    for (int i = 0; i < size; i++) {
                        ResolveInfo resolveInfo = goThemes.get(i);
                        list.add(new IconTextItem(resolveInfo.loadIcon(packageManager),
                                resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName));
                    }
                    List<ResolveInfo> adwThemes = packageManager.queryIntentActivities(
                            new Intent("org.adw.launcher.THEMES"), 0);
                    for (int i = 0; i < adwThemes.size(); i++) {
                        ResolveInfo resolveInfo = adwThemes.get(i);
                        IconTextItem item = new IconTextItem(resolveInfo.loadIcon(packageManager),
                                resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (!InflaterHost.containsItem(list, item)) {
                            list.add(item);
                        }
                    }
                    List<ResolveInfo> oplusThemes = packageManager.queryIntentActivities(
                            new Intent("com.oplus.launcher.themes"), 0);
                    for (int i = 0; i < oplusThemes.size(); i++) {
                        ResolveInfo resolveInfo = oplusThemes.get(i);
                        IconTextItem item = new IconTextItem(resolveInfo.loadIcon(packageManager),
                                resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (!InflaterHost.containsItem(list, item)) {
                            list.add(item);
                        }
                    }
                    // These two queries use the MAIN action plus a category instead of a custom
                    // action.
                    Intent fedeIntent = new Intent("android.intent.action.MAIN");
                    fedeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    List<ResolveInfo> fedeThemes = packageManager.queryIntentActivities(fedeIntent, 0);
                    for (int i = 0; i < fedeThemes.size(); i++) {
                        ResolveInfo resolveInfo = fedeThemes.get(i);
                        IconTextItem item = new IconTextItem(resolveInfo.loadIcon(packageManager),
                                resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (!InflaterHost.containsItem(list, item)) {
                            list.add(item);
                        }
                    }
                    Intent anddoesIntent = new Intent("android.intent.action.MAIN");
                    anddoesIntent.addCategory("com.anddoes.launcher.THEME");
                    List<ResolveInfo> anddoesThemes = packageManager.queryIntentActivities(anddoesIntent, 0);
                    for (int i = 0; i < anddoesThemes.size(); i++) {
                        ResolveInfo resolveInfo = anddoesThemes.get(i);
                        IconTextItem item = new IconTextItem(resolveInfo.loadIcon(packageManager),
                                resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (!InflaterHost.containsItem(list, item)) {
                            list.add(item);
                        }
                    }
                } else if (mode == 2) {
                    // The shape branch adds five fixed entries whose third argument is a shape key
                    // such as circle.
                    list.add(new IconTextItem(resources.getDrawable(R.drawable.ic_theme_adaptive_shape_circle),
                            resources.getString(R.string.mine_icon_pack_circle), "circle"));
                    list.add(new IconTextItem(resources.getDrawable(R.drawable.ic_theme_adaptive_shape_round_square),
                            resources.getString(R.string.mine_icon_pack_round_square), "round square"));
                    list.add(new IconTextItem(resources.getDrawable(R.drawable.ic_theme_adaptive_shape_square),
                            resources.getString(R.string.mine_icon_pack_square), "square"));
                    list.add(new IconTextItem(resources.getDrawable(R.drawable.ic_theme_adaptive_shape_square_round),
                            resources.getString(R.string.mine_icon_pack_square_round), "square round"));
                    list.add(new IconTextItem(resources.getDrawable(R.drawable.ic_theme_adaptive_shape_teardrop),
                            resources.getString(R.string.mine_icon_pack_teardrop), "teardrop"));
                }
                // The adapter and the click handler share one list, so a tapped position maps
                // straight to the item built above.
                IconTextAdapter adapter = new IconTextAdapter(IconThemeDialog, (Context) IconThemeDialog.context, list);
                MaterialAlertDialogBuilder themeBuilder = new MaterialAlertDialogBuilder(context,
                        R.style.Theme_MaterialComponents_DayNight_Dialog);
                themeBuilder.setTitle(IconThemeDialog.mode == 2 ? R.string.pref_icon_shape_title : R.string.pref_icon_theme_title);
                // No listener is passed here; taps go to the ListView listener installed after
                // create(), and the null check skips it if the dialog has no list.
                themeBuilder.setAdapter(adapter, null);
                Drawable background = themeBuilder.getBackground();
                // The corner radius is 28 dp at the system density; at density 3 that is 84 px.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background)
                            .setCornerSize((int) (28 * Resources.getSystem().getDisplayMetrics().density));
                }
                AlertDialog themeDialog = themeBuilder.create();
                ListView listView = themeDialog.getListView();
                if (listView != null) {
                    listView.setOnItemClickListener(new DialogItemClickListener(themeDialog, listener, list));
                }
                themeDialog.show();
            }
            break;
        }
        // Dismissal follows every branch, including the one that has just shown the icon-pack
        // dialog, which is a separate dialog.
        dialog.dismiss();
    }
}
