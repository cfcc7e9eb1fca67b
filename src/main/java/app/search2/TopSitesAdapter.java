/*
 * Shows top sites as rows with a title and a round icon loaded by Glide. The title gets a fixed
 * form of capitalization. Rows get a NavClickListener with kind 1 only when listener is already
 * set at bind time.
 */
package app.search2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;

import java.util.List;

import app.search.model.SiteInfo;

import app.search.ActivityHolder;

import app.widget.NavClickListener;

public final class TopSitesAdapter extends RecyclerView.Adapter {
    public List sites;
    /**
     * While this is null, bound rows get no click listener, so it must be set before binding.
     */
    public ActivityHolder listener;
    public final Context context;

    public TopSitesAdapter(Context context, List list) {
        this.context = context;
        this.sites = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.sites.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopSiteViewHolder topSiteViewHolder = (TopSiteViewHolder) viewHolder;
        String str = ((SiteInfo) this.sites.get(i)).name;
        // The name "cnn" is shown in full upper case; any other name has only its first letter
        // upper-cased, so "news" becomes "News".
        if (str.equals("cnn")) {
            str = str.toUpperCase();
        } else {
            try {
                // An empty name makes substring(0, 1) throw, and the catch leaves the empty name
                // unchanged.
                str = str.substring(0, 1).toUpperCase() + str.substring(1);
            } catch (Exception e) {
            }
        }
        topSiteViewHolder.title.setText(str);
        // Glide loads the icon URL asynchronously and crops it to a circle before showing it in
        // the icon view.
        Glide.with(this.context).load(((SiteInfo) this.sites.get(i)).iconUrl).circleCrop().into(topSiteViewHolder.icon);
        if (this.listener != null) {
            topSiteViewHolder.itemView.setOnClickListener(new NavClickListener(1, this, topSiteViewHolder));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TopSiteViewHolder(LayoutInflater.from(this.context).inflate(R.layout.top_sites_item, viewGroup, false));
    }
}
