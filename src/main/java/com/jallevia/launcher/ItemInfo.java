package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jallevia.launcher.compat.UserHandleCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Represents an item in the launcher: one row of the favorites table.
 */
public class ItemInfo {

    public static final int NO_ID = -1;

    /** The id in the settings database for this item. */
    public long id = NO_ID;

    /** 0 application, 1 shortcut, 2 folder (-2 the S10 system folder), 4 app widget, 5 launcher widget. */
    public int itemType;

    /** -100 desktop, -101 dock, -200 drawer folder, or the id of the folder holding the item. */
    public long container = NO_ID;

    /** The screen id the item lives on. */
    public long screenId = -1;

    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;

    /** Position of the item inside a folder or list. */
    public int rank = 0;

    /** Set when the item's position changed while it was not bound and must be written back. */
    public boolean requiresDbUpdate = false;

    public CharSequence title;
    public CharSequence contentDescription;

    /** The position of the item in a drag-and-drop operation. */
    public int[] dropPos = null;

    public UserHandleCompat user;

    /** The component the item launches, where it has one. */
    public ComponentName componentName;

    public ItemInfo() {
        user = UserHandleCompat.myUserHandle();
    }

    public ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    public void copyFrom(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        user = info.user;
        title = info.title;
        contentDescription = info.contentDescription;
        componentName = info.componentName;
    }

    /** The intent the item starts; items without one return null. */
    public Intent getIntent() {
        return null;
    }

    /** The component of the launch intent, or the stored component. */
    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent();
        }
        return componentName;
    }

    /** The item's component together with its user. */
    public com.jallevia.launcher.util.ComponentKey toComponentKey() {
        return new com.jallevia.launcher.util.ComponentKey(getTargetComponent(), user);
    }

    /**
     * Writes the fields of this item into the values that go into the database.
     */
    public void onAddToDatabase(Context context, ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    public void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    public static byte[] flattenBitmap(Bitmap bitmap) {
        // Sized for the raw pixels so the stream rarely grows while the PNG is written.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeBitmap(ContentValues values, Bitmap bitmap) {
        if (bitmap != null) {
            values.put("icon", flattenBitmap(bitmap));
        }
    }

    /** Releases what the item holds for a bound view. */
    public void unbind() {
    }

    public boolean isInDock() {
        return container == -101L;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX
                + " spanY=" + spanY + " title=" + title + ")";
    }
}
