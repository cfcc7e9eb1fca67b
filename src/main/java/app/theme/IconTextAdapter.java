/*
 * ArrayAdapter that shows each IconTextItem as a label and an icon in the icon_text_item layout.
 * It inflates through the host's inflater and reuses recycled rows. Each element must be an
 * IconTextItem, or getView throws ClassCastException.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import app.ui.InflaterHost;

import java.util.ArrayList;

public final class IconTextAdapter extends ArrayAdapter {
    public final InflaterHost inflaterHost;
    public final int layoutRes;

    public IconTextAdapter(InflaterHost inflaterHost, Context context, ArrayList arrayList) {
        super(context, R.layout.icon_text_item, arrayList);
        this.inflaterHost = inflaterHost;
        this.layoutRes = R.layout.icon_text_item;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // New rows are inflated with no parent and not attached; recycled rows skip this step
            // and are refilled below.
            view = ((LayoutInflater) this.inflaterHost.inflater).inflate(this.layoutRes, (ViewGroup) null, false);
        }
        IconTextItem iconTextItem = (IconTextItem) getItem(position);
        ((TextView) view.findViewById(R.id.text)).setText(iconTextItem.label);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        // Clearing first removes a recycled row's old icon, so if setting the new drawable throws,
        // the row shows no icon rather than a stale one.
        imageView.setImageDrawable(null);
        try {
            imageView.setImageDrawable(iconTextItem.icon);
        } catch (Exception unused) {
        }
        return view;
    }
}
