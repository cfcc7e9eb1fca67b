/*
 * Runs the icon and title editor. launch() parks the current and default icons in static fields
 * and starts the activity with the item's id, title and component as extras. onCreate fills a
 * four-column grid: position 0 is a header with the preview, title and the plate and drawer
 * switches, then one cell per icon source. The sources are gallery, reset, then every activity
 * answering org.adw.launcher.THEMES. A tapped source starts the image picker, restores the default
 * icon, or opens ChangeIconSelectActivity, whose result reaches setIcon through onActivityResult.
 * save() broadcasts the final title and bitmap within this package and finishes.
 */
package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.LauncherApplication;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.clicks.ClickDispatcher;
import app.iconpicker.EditInfoCheckListener;
import app.iconpicker.EditSpanSizeLookup;
import app.iconpicker.EmptyActionModeCallback;
import app.iconpicker.IconPreviewToggleListener;
import app.theme.IconTextItem;
import app.theme.feed.ResultInsetsDispatcher;

/**
 * Edits one desktop item's icon and title (R1): a picture from the gallery (cropped square), an
 * icon of an installed icon pack, or the original icon, optionally on a white plate. Save sends
 * the result to the launcher as the "_editinfo_action" broadcast.
 */
public class EditInfoActivity extends AppCompatActivity {
    /**
     * Request code whose result carries the image as the "data" bitmap, or else as the file at
     * iconPath.
     */
    static final int REQUEST_CROP = 16;
    /**
     * Request code for ChangeIconSelectActivity, which returns PNG bytes in "icon".
     */
    static final int REQUEST_ICON_PACK = 17;
    /**
     * These markers are stored as an option's subtitle. Icon-pack options hold a package name
     * there instead, which is how onOptionClick tells the three kinds apart.
     */
    private static final String OPTION_GALLERY = "_gallery";
    private static final String OPTION_RESET = "_reset";

    /** The icons handed over by launch(): bitmaps are too big to travel in the intent safely. */
    private static Bitmap sIcon;
    private static Bitmap sEditIcon;

    public ImageView iconView;
    /**
     * Icon currently chosen; setIcon updates it together with sourceIcon.
     */
    public Bitmap originalIcon;
    /**
     * The bare icon, shown and saved while the white plate is off.
     */
    public Bitmap sourceIcon;
    /**
     * The plate version, used when useIconBackground is on and this is non-null; otherwise
     * sourceIcon is used.
     */
    public Bitmap backgroundIcon;
    public boolean useIconBackground;
    /** Also change the icon in the app drawer. */
    public boolean optionChecked;
    /**
     * File read back when a crop result carries no inline bitmap.
     */
    public String iconPath;
    public Uri cropUri;

    private long itemId;
    private String title;
    private ComponentName component;
    private boolean noComponent;
    /**
     * Sent as isReset; set by the reset option.
     */
    private boolean reset;
    private EditText titleView;
    private final ArrayList<IconTextItem> options = new ArrayList<>();
    private ActivityResultLauncher<String> pickImageLauncher;

    /**
     * Opens the editor for the item id. icon is its default icon, editIcon the one it shows now;
     * without a component (noComponent) the drawer option is not offered.
     */
    public static void launch(Context context, long id, String title, Bitmap icon, Bitmap editIcon,
            ComponentName component, boolean fromWorkspace, boolean noComponent) {
        // Stored before the activity starts so onCreate can read them; onDestroy clears them once
        // the activity finishes.
        sIcon = icon;
        sEditIcon = editIcon;
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("component_name", component);
        intent.putExtra("from_workspace", fromWorkspace);
        intent.putExtra("no_component", noComponent);
        context.startActivity(intent);
    }

    /** Folder of the launcher's own icon files. */
    public static String getIconRoot() {
        return LauncherApplication.getRootPath();
    }

    /** Folder the gallery crops are written to. */
    public static String getIconDir() {
        return getIconRoot() + "/.editicon";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info_activity);
        Intent intent = getIntent();
        // -1 when the extra is absent.
        itemId = intent.getLongExtra("icon_id", -1);
        title = intent.getStringExtra("icon_title");
        component = intent.getParcelableExtra("component_name");
        // Without the extra, a missing component means noComponent.
        noComponent = intent.getBooleanExtra("no_component", component == null);
        // The icon shown now takes precedence over the default; whichever is used starts as both
        // the original and the source.
        originalIcon = sEditIcon != null ? sEditIcon : sIcon;
        sourceIcon = originalIcon;
        // Registration has to happen here, before the activity is started, as the Activity Result
        // API requires; the picked content goes to ResultInsetsDispatcher.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                (ActivityResultCallback) new ResultInsetsDispatcher(this, 1));

        findViewById(R.id.edit_info_close).setOnClickListener(new ClickDispatcher(this, 9));
        findViewById(R.id.edit_info_save).setOnClickListener(v -> save());

        // Gallery and reset always take grid positions 1 and 2; icon packs follow in the order the
        // package manager returns them.
        options.add(new IconTextItem(getDrawable(R.drawable.ic_edit_info_gallery), getString(R.string.edit_info_gallery), OPTION_GALLERY));
        options.add(new IconTextItem(getDrawable(R.drawable.ic_edit_info_reset), getString(R.string.reset_default), OPTION_RESET));
        PackageManager pm = getPackageManager();
        // Icon packs are found as activities that answer this theme action.
        List<ResolveInfo> packs = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
        for (ResolveInfo info : packs) {
            options.add(new IconTextItem(info.loadIcon(pm), String.valueOf(info.loadLabel(pm)),
                    info.activityInfo.packageName));
        }

        RecyclerView list = findViewById(R.id.edit_info_list);
        // Four columns; EditSpanSizeLookup decides how many columns each position spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new EditSpanSizeLookup(this));
        list.setLayoutManager(layoutManager);
        list.setAdapter(new OptionAdapter());
    }

    /** Binds the header (position 0) that holds the icon, the title and the two switches. */
    void bindHeader(View header) {
        iconView = header.findViewById(R.id.edit_info_icon);
        // A rebind rebuilds the preview from the current state, using the plate version when it is
        // on and exists.
        iconView.setImageBitmap(useIconBackground && backgroundIcon != null ? backgroundIcon : sourceIcon);
        // The title field is found and filled only on the first bind, so later binds do not
        // overwrite what the user typed.
        if (titleView == null) {
            titleView = header.findViewById(R.id.edit_info_title);
            titleView.setText(title);
            titleView.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        }
        CompoundButton background = header.findViewById(R.id.edit_info_background);
        // The listener is detached before setChecked so restoring the state does not trigger the
        // toggle; it is attached again right after.
        background.setOnCheckedChangeListener(null);
        background.setChecked(useIconBackground);
        background.setOnCheckedChangeListener(new IconPreviewToggleListener(this));
        CompoundButton drawer = header.findViewById(R.id.edit_info_drawer);
        // Hidden for items without a component, so the drawer option cannot be chosen for them.
        drawer.setVisibility(noComponent ? View.GONE : View.VISIBLE);
        drawer.setChecked(optionChecked);
        drawer.setOnCheckedChangeListener(new EditInfoCheckListener(this));
    }

    void onOptionClick(IconTextItem item) {
        if (OPTION_GALLERY.equals(item.subtitle)) {
            pickImageLauncher.launch("image/*");
        } else if (OPTION_RESET.equals(item.subtitle)) {
            // Reset restores the default icon from launch(), not the icon shown on entry.
            reset = true;
            setIcon(sIcon);
        } else {
            // Any other subtitle is an icon pack's package name; passing the component lets the
            // pack list its own icon for this app first.
            Intent intent = new Intent(this, ChangeIconSelectActivity.class);
            intent.putExtra("package_name", item.subtitle);
            intent.putExtra("app_name", item.label);
            intent.putExtra("component_name", component);
            startActivityForResult(intent, REQUEST_ICON_PACK);
        }
    }

    /** A newly chosen icon; with the white plate switched on it is drawn on the plate again. */
    void setIcon(Bitmap icon) {
        // A failed decode, or a call before the header is bound, is ignored and the current choice
        // stays.
        if (icon == null || iconView == null) {
            return;
        }
        originalIcon = icon;
        sourceIcon = icon;
        iconView.setImageBitmap(icon);
        if (useIconBackground) {
            // Runs the toggle's on-state handling again with a null button, the same path the
            // switch takes, so the plate is applied to the new icon.
            new IconPreviewToggleListener(this).onCheckedChanged(null, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CROP) {
            Bitmap bitmap = data.getParcelableExtra("data");
            // The crop may return its image inline or only as the file at iconPath; the file is
            // the fallback.
            if (bitmap == null && iconPath != null) {
                bitmap = BitmapFactory.decodeFile(iconPath);
            }
            // A newly picked icon undoes an earlier reset.
            reset = false;
            setIcon(bitmap);
        } else if (requestCode == REQUEST_ICON_PACK) {
            byte[] bytes = data.getByteArrayExtra("icon");
            if (bytes != null) {
                reset = false;
                setIcon(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        }
    }

    /** Hands title and icon to the launcher (Launcher$4, "_editinfo_action") and closes. */
    void save() {
        Intent intent = new Intent("_editinfo_action");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("icon_id", itemId);
        // The title field is null only if the header was never bound; the original title is sent
        // then.
        intent.putExtra("icon_title", titleView != null ? titleView.getText().toString() : title);
        // Same choice as the preview: the plate version when it is on and exists.
        intent.putExtra("icon_bitmap", useIconBackground && backgroundIcon != null ? backgroundIcon : sourceIcon);
        intent.putExtra("isApplyInDrawer", optionChecked);
        intent.putExtra("isReset", reset);
        intent.putExtra("component_name", component);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish clears the static icons; a destroy caused by a configuration change
        // keeps them for the recreated activity.
        if (isFinishing()) {
            sIcon = null;
            sEditIcon = null;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** The header, then one cell per icon source. */
    final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header; every other position is an option.
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.edit_info_header : R.layout.edit_info_option_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                bindHeader(holder.itemView);
                return;
            }
            // Option positions are offset by one for the header.
            IconTextItem item = options.get(position - 1);
            ((ImageView) holder.itemView.findViewById(R.id.edit_info_option_icon)).setImageDrawable(item.icon);
            ((TextView) holder.itemView.findViewById(R.id.edit_info_option_label)).setText(item.label);
            holder.itemView.setOnClickListener(v -> onOptionClick(item));
        }

        @Override
        public int getItemCount() {
            // One extra item for the header.
            return options.size() + 1;
        }
    }
}
