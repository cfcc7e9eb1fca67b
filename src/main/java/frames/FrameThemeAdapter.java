/*
 * Shows the frame catalogue as horizontal cards and applies a tapped frame to the editor. The
 * click stores the frame on the activity and on its widget, then reloads the widget's current
 * photo so it is drawn in the new frame. setThemes replaces the cards; selectedIndex alone decides
 * which card shows its mark.
 */
package frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnorio.lib.framewidget.FrameEditActivity;
import com.dalnorio.lib.framewidget.FrameWidgetBean;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.databinding.WidgetBinding;
import app.widget5.WidgetViewHolder;

/**
 * The frames of the photo-frame editor, in a horizontal list under the preview. Tapping one puts
 * it on the preview (downloading its images) and marks it as chosen.
 */
public final class FrameThemeAdapter extends RecyclerView.Adapter<WidgetViewHolder> {
    public final FrameEditActivity activity;
    public final RecyclerView recyclerView;
    public final ArrayList themes;
    /**
     * -1 means no card is marked; setThemes leaves it unchanged, so after a reload it marks
     * whatever frame sits at the same position.
     */
    public int selectedIndex = -1;

    public FrameThemeAdapter(FrameEditActivity activity, RecyclerView recyclerView, FrameEditActivity listener, ArrayList themes) {
        this.activity = listener;
        this.recyclerView = recyclerView;
        this.themes = themes;
        // Building the adapter installs both the layout manager and itself on the list, so no
        // further wiring is needed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    /** Replaces the list with the catalogue's frames. */
    public final void setThemes(ArrayList newThemes) {
        themes.clear();
        themes.addAll(newThemes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public WidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.edit_widget_theme_item, parent, false);
        return new WidgetViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WidgetViewHolder holder, int position) {
        FrameWidgetBean theme = (FrameWidgetBean) themes.get(position);
        holder.binding.name.setText(theme.frame_name);
        Glide.with(activity).load(theme.frame_preview).centerCrop().into(holder.binding.preview);
        holder.binding.selected.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, since the card can
            // move or be rebound before it is tapped.
            int index = holder.getBindingAdapterPosition();
            if (index < 0 || index >= themes.size()) {
                return;
            }
            selectedIndex = index;
            FrameWidgetBean chosen = (FrameWidgetBean) themes.get(index);
            activity.setFrameWidgetBean(chosen);
            activity.getWidget().widgetBean = chosen;
            activity.getWidget().loadPhoto(activity.getWidget().photoPath);
            // A full refresh is used because both the previously marked card and the new one
            // change.
            notifyDataSetChanged();
        });
    }
}
