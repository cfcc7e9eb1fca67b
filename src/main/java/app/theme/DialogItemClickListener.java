/*
 * Click listener for a dialog's item list. On each click it dismisses the dialog and then passes
 * the clicked element of its own list to the callback. The list must be in the same order as the
 * adapter behind the clicked view.
 */
package app.theme;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final ArrayList items;
    public final ItemSelectedCallback listener;

    public DialogItemClickListener(AlertDialog alertDialog, ItemSelectedCallback itemSelectedCallback, ArrayList arrayList) {
        this.dialog = alertDialog;
        this.listener = itemSelectedCallback;
        this.items = arrayList;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.dialog.dismiss();
        // It passes the item itself rather than the position; a position beyond the list's size
        // throws IndexOutOfBoundsException after the dialog is already dismissed.
        this.listener.event(this.items.get(position));
    }
}
