/*
 * Builds the row list for one icon pack's picker on a worker thread and returns the chosen icon.
 * onCreate reads the extras, resolves the pack's Resources and starts loadIcons. loadIcons parses
 * appfilter into iconPack.iconMap, may add a leading "image" row, then parses the drawable list
 * into rows. The rows are posted through IconListUpdater on the UI thread. Each row is a list of
 * strings: a one-element "<>title" header, the "image" marker, or up to ICONS_PER_ROW drawable
 * names. onClick turns a tapped ImageView's bitmap into PNG bytes for the caller.
 */
package com.welrovan.editlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.x.launcher.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.iconpicker.IconListUpdater;
import app.iconpicker.IconPackAdapter;

/**
 * Lists the icons of one installed icon pack ("package_name", titled "app_name") by its
 * categories; the icon tapped goes back to the caller as PNG bytes in the result extra "icon".
 * When the caller names the edited app ("component_name"), the pack's own icon for it comes
 * first.
 */
public class ChangeIconSelectActivity extends Activity implements View.OnClickListener {
    /** Icons shown in one row (the slots of lib_single_list_view_item). */
    public static final int ICONS_PER_ROW = 4;

    /** An icon pack's app-to-icon map (appfilter.xml: component string to drawable name). */
    public static final class IconPack {
        /**
         * Set on the loader thread before the rows are posted; stays null when the pack's
         * resources could not be loaded.
         */
        public HashMap iconMap;
    }

    public IconPackAdapter adapter;
    public View loadingView;
    public final IconPack iconPack = new IconPack();
    public Resources iconPackResources;
    public String iconPackName;
    public ComponentName componentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_select_activity);
        Intent intent = getIntent();
        iconPackName = intent.getStringExtra("package_name");
        componentName = intent.getParcelableExtra("component_name");
        ((TextView) findViewById(R.id.icon_pack_title)).setText(intent.getStringExtra("app_name"));
        loadingView = findViewById(R.id.icon_pack_loading);
        adapter = new IconPackAdapter(this, this);
        ((ListView) findViewById(R.id.icon_pack_icons)).setAdapter(adapter);
        try {
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackName);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            iconPackResources = null;
        }
        // The XML is parsed off the UI thread; results reach the views only through runOnUiThread.
        new Thread(this::loadIcons, "iconPackLoader").start();
    }

    /** Reads the pack's icon list and app map, then hands the rows to the adapter. */
    private void loadIcons() {
        ArrayList rows = new ArrayList();
        if (iconPackResources != null) {
            iconPack.iconMap = readAppFilter();
            // The "image" marker row is added only when the pack maps this exact component string.
            // It is added before any drawable row, so it always comes first.
            if (componentName != null && iconPack.iconMap.containsKey(componentName.toString())) {
                ArrayList image = new ArrayList();
                image.add("image");
                rows.add(image);
            }
            readIconList(rows);
        }
        // The flag is false for an empty list, e.g. when the pack's resources were not found.
        runOnUiThread(new IconListUpdater(this, rows, !rows.isEmpty()));
    }

    private XmlPullParser openXml(String name) {
        try {
            // A compiled res/xml resource of that name is preferred. Only when the pack has none
            // is an assets file of the same name read with a new pull parser.
            int id = iconPackResources.getIdentifier(name, "xml", iconPackName);
            if (id != 0) {
                return iconPackResources.getXml(id);
            }
            InputStream in = iconPackResources.getAssets().open(name + ".xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            return parser;
        } catch (Exception e) {
            return null;
        }
    }

    private HashMap readAppFilter() {
        HashMap map = new HashMap();
        XmlPullParser parser = openXml("appfilter");
        try {
            // The null test comes first, so a missing file ends the loop at once and an empty map
            // is returned.
            while (parser != null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    // Items lacking either attribute are skipped; a repeated component keeps the
                    // last drawable read.
                    if (component != null && drawable != null) {
                        map.put(component, drawable);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /**
     * drawable.xml: each "category" becomes a "<>title" header row and its "item"s rows of
     * ICONS_PER_ROW drawable names. Without that file, the app map's icons are listed.
     */
    private void readIconList(ArrayList rows) {
        ArrayList row = new ArrayList();
        XmlPullParser parser = openXml("drawable");
        try {
            while (parser != null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("category".equals(parser.getName())) {
                    // A category closes the current partial row, so a header never shares a row
                    // with the icons before it. For example, 6 items and then a category give a
                    // row of 4, a row of 2, then the header.
                    row = flush(rows, row);
                    String title = parser.getAttributeValue(null, "title");
                    // A category without a title still splits the rows but adds no header row.
                    if (!TextUtils.isEmpty(title)) {
                        ArrayList header = new ArrayList();
                        header.add("<>" + title);
                        rows.add(header);
                    }
                } else if ("item".equals(parser.getName())) {
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (drawable != null) {
                        row.add(drawable);
                        if (row.size() == ICONS_PER_ROW) {
                            row = flush(rows, row);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // This runs only when drawable.xml could not be opened at all. The mapped drawable names
        // are listed instead, sorted and without duplicates through the TreeSet.
        if (parser == null && iconPack.iconMap != null) {
            for (Object drawable : new java.util.TreeSet(iconPack.iconMap.values())) {
                row.add(drawable);
                if (row.size() == ICONS_PER_ROW) {
                    row = flush(rows, row);
                }
            }
        }
        // Adds the last partial row; the returned fresh row is not needed here.
        flush(rows, row);
    }

    /**
     * Adds a non-empty row and returns a fresh list to fill; an empty row is returned as is, so no
     * empty rows are added.
     */
    private static ArrayList flush(ArrayList rows, ArrayList row) {
        if (row.isEmpty()) {
            return row;
        }
        rows.add(row);
        return new ArrayList();
    }

    /** An icon was tapped: it goes back to the caller as PNG bytes. */
    @Override
    public void onClick(View v) {
        Drawable drawable = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        // Only bitmap icons can be sent back; a tap on anything else does nothing and leaves the
        // activity open.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        setResult(RESULT_OK, new Intent().putExtra("icon", out.toByteArray()));
        finish();
    }
}
