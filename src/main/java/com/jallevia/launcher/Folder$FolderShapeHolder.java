/*
 * RecyclerView view holder whose item view is a single ImageView, kept in iv so callers need no
 * cast.
 */
package com.jallevia.launcher;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class Folder$FolderShapeHolder extends RecyclerView.ViewHolder {
    public final ImageView iv;

    public Folder$FolderShapeHolder(@NonNull ImageView iv) {
        super(iv);
        this.iv = iv;
    }
}
