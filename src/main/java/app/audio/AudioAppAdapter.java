/*
 * Fills a list row per music app from the list of AudioAppInfo, with its icon, label and a radio
 * button. getView binds all three on every call, so a recycled row never keeps an old check.
 * selectedPosition decides the checked row when rows are bound.
 */
package app.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.media.AudioAppInfo;

import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * List of the music apps, the chosen one checked.
 */
public final class AudioAppAdapter extends BaseAdapter {
    public final Context context;
    /**
     * A raw list: getView casts each element to AudioAppInfo, so any other type fails when its row
     * is bound.
     */
    public final ArrayList apps;
    /**
     * -1 matches no position, so no row is checked.
     */
    public int selectedPosition = -1;

    public AudioAppAdapter(Context context, ArrayList apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.audio_app_item, parent, false);
        AudioAppInfo info = (AudioAppInfo) apps.get(position);
        ((ImageView) view.findViewById(R.id.audio_app_icon)).setImageDrawable(info.icon);
        ((TextView) view.findViewById(R.id.audio_app_label)).setText(info.label);
        ((RadioButton) view.findViewById(R.id.audio_app_check)).setChecked(position == selectedPosition);
        return view;
    }
}
