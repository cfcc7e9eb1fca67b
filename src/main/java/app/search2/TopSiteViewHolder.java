/*
 * Holds the icon and title views of one top-site row, found once when the row is inflated.
 */
package app.search2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class TopSiteViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public TopSiteViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.top_sites_icon);
        this.title = (TextView) view.findViewById(R.id.top_sites_title);
    }
}
