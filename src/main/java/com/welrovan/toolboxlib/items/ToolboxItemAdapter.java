/*
 * Fills a RecyclerView grid from a list of ToolboxItem. Each cell is inflated from
 * toolbox_item_view and shows the item's icon resource and label. A tap passes the activity and
 * the item's key to the Application, but only when the Application implements ToolboxWrapCallback;
 * otherwise the tap does nothing.
 */
package com.welrovan.toolboxlib.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.welrovan.toolboxlib.ToolboxWrapCallback;

import java.util.List;

import databinding.ToolboxItemViewBinding;

/** A grid of tools; a tap hands the tool's key to the application (ToolboxWrapCallback). */
public class ToolboxItemAdapter extends RecyclerView.Adapter<ToolboxItemAdapter.Holder> {
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ToolboxItemViewBinding binding;

        Holder(ToolboxItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final Activity activity;
    public final List<ToolboxItem> items;

    public ToolboxItemAdapter(Activity activity, List<ToolboxItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself. The inflated binding is
        // cast to ToolboxItemViewBinding, so the layout must produce that class.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.toolbox_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ToolboxItem item = items.get(position);
        holder.binding.icon.setImageResource(item.icon);
        holder.binding.title.setText(item.label);
        // The listener captures this position's item, so a recycled view that is bound again gets
        // a new listener with the new key.
        holder.itemView.setOnClickListener(v -> {
            if (activity.getApplication() instanceof ToolboxWrapCallback) {
                ((ToolboxWrapCallback) activity.getApplication()).onToolboxItemClick(activity, item.key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
