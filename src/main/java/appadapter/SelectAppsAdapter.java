/*
 * Binds each AppItem of the list it is given to a row with a check mark, an icon and a title, in
 * list order. The list is held by reference, not copied, so changes the caller makes to it show up
 * only after the adapter is told to rebind. A row's look is read from app.selected each time it is
 * bound.
 */
package appadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apps.AppItem;
import app.diskcache.WrapperHolder;
import com.model.x.launcher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import listeners.CheckItemClickListener;

import java.util.ArrayList;

/**
 * List form of the app picker: one checkable row per app.
 */
public final class SelectAppsAdapter extends RecyclerView.Adapter<SelectAppsAdapter.Holder> {
    public final SelectAppsActivity activity;
    public final RecyclerView recyclerView;
    public final ArrayList<AppItem> apps;
    public WrapperHolder colorHelper;

    public SelectAppsAdapter(SelectAppsActivity activity, RecyclerView recyclerView, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.apps = apps;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView check;
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            check = view.findViewById(R.id.app_select_item_check);
            icon = view.findViewById(R.id.app_select_item_iv);
            name = view.findViewById(R.id.app_select_item_tv);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_select_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItem app = apps.get(position);
        // The check image follows app.selected at bind time, so a changed selection shows only
        // once this row is bound again.
        holder.check.setImageResource(app.selected ? R.drawable.app_check : R.drawable.app_uncheck);
        holder.icon.setImageBitmap(app.icon);
        holder.name.setText(app.title);
        holder.itemView.setTag(app);
        // A new listener is made on every bind, so a recycled row acts on the app it now shows
        // rather than an earlier one. Kind 1 and the row's check view go with it.
        holder.itemView.setOnClickListener(new CheckItemClickListener(activity, app, 1, holder.check));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
