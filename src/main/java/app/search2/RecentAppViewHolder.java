/*
 * Holds the icon and title views of one recent-app row, found once when the row is inflated.
 */
package app.search2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class RecentAppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public RecentAppViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.recent_app_icon);
        this.title = (TextView) view.findViewById(R.id.recent_app_title);
    }
}
