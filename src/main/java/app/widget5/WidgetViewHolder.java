/*
 * RecyclerView holder that uses the binding's root as its item view and keeps the binding for
 * later data binding.
 */
package app.widget5;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.WidgetBinding;

public final class WidgetViewHolder extends RecyclerView.ViewHolder
{
    public final WidgetBinding binding;

    public WidgetViewHolder(WidgetBinding widgetbinding)
    {
        super(widgetbinding.getRoot());
        binding = widgetbinding;
    }
}
