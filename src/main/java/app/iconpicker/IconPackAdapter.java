/*
 * Supplies the rows of the icon-pack picker list, where each item is itself a list of strings. A
 * lone "image" entry shows the pack icon mapped to the activity's component, and a lone string
 * starting with "<>" is a section header. Every other entry becomes a row of icons filled in by a
 * background IconLoadTask. A recycled view is reused only when it already has the needed view
 * type, and each icon row keeps its running task so a rebind can keep it or cancel it.
 */
package app.iconpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.view.IconSingleListItemView;
import com.model.x.launcher.R;

import iconload.IconLoadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class IconPackAdapter extends BaseAdapter {
    /**
     * Replaced by IconListUpdater under this list's lock; every element must be an ArrayList whose
     * elements are Strings.
     */
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;
    public final ChangeIconSelectActivity activity;

    public IconPackAdapter(ChangeIconSelectActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an id follows the position rather than the entry when items
        // change.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        ArrayList entry = (ArrayList) getItem(position);
        // Only an entry whose single string is exactly "image" takes this branch; the cast assumes
        // element 0 is a String.
        if ((entry.size() == 1) && (((String) entry.get(0)).equals("image")))
        {
            if (!(view instanceof ImageView)) {
                view = inflater.inflate(R.layout.image_view_item, null);
            }
            try
            {
                ImageView imageView = (ImageView) view.findViewById(R.id.image_view_item);
                HashMap iconMap = this.activity.iconPack.iconMap;
                if (iconMap != null)
                {
                    // The map gives a drawable name for the component's string form. When the pack
                    // has no such name, getIdentifier returns 0 and the lookup failure is
                    // swallowed by the catch below, so the view keeps whatever image and listener
                    // it already had.
                    int resId = this.activity.iconPackResources.getIdentifier((String) iconMap.get(this.activity.componentName.toString()), "drawable", this.activity.iconPackName);
                    imageView.setImageDrawable(this.activity.iconPackResources.getDrawable(resId));
                    imageView.setOnClickListener(this.activity);
                }
                else
                    imageView.setOnClickListener(null);
            }
            catch (Exception e) {}
            return view;
        }
        if (entry.size() == 1)
        {
            String text = (String) entry.get(0);
            // Entries prefixed with "<>" are section headers
            if ((text != null) && text.startsWith("<>"))
            {
                // Header views are plain TextViews, reused only when the recycled view is one. The
                // two-character prefix is cut off, so "<>Recent" is shown as "Recent".
                if (!(view instanceof TextView)) {
                    view = this.inflater.inflate(R.layout.text_view_item, null);
                }
                ((TextView) view).setText(((String) entry.get(0)).substring(2));
                return view;
            }
        }
        // A row view is inflated when the recycled view is not an icon row view, and the row is
        // then bound.
        if (!(view instanceof IconSingleListItemView)) {
            view = this.inflater.inflate(R.layout.lib_single_list_view_item, null);
        }
            IconSingleListItemView itemView = (IconSingleListItemView) view;
            String packageName = this.activity.iconPackName;
            // A view already loading this same position keeps its task and its content. A task for
            // another position is cancelled before the view is rebound.
            if (itemView.loadTask != null)
            {
                if (position == itemView.loadTask.position) {
                    return view;
                }
                else
                {
                    itemView.loadTask.cancel(true);
                }
            }
            int childCount = itemView.iconContainer.getChildCount();
            // An entry with more icons than the layout has slots is left unbound and gets no task.
            if (childCount < entry.size()) {
                return view;
            }
            ImageView iconImageview;
            ArrayList references = new ArrayList(childCount);
            int index = 0;
            // Slots up to the entry's size get the click listener and a placeholder, and the
            // remaining slots are cleared; e.g. a four-slot row showing three icons blanks the
            // fourth. Only FrameLayout children are collected, and each must hold its ImageView as
            // child 0.
            while (index < childCount)
            {
                View child = itemView.iconContainer.getChildAt(index);
                if ((child instanceof FrameLayout))
                {
                    iconImageview = (ImageView) (((FrameLayout) child).getChildAt(0));
                    if (index < entry.size())
                    {
                            iconImageview.setOnClickListener(this.activity);
                            iconImageview.setImageResource(R.drawable.ic_iconpack_preload);
                    }
                    else
                    {
                        iconImageview.setImageBitmap(null);
                    }
                    // Weak references let the task set images without keeping a discarded view
                    // alive. The task then receives the row, the position, the entry, these
                    // references and the pack name.
                    references.add(new WeakReference(iconImageview));
                }
                index += 1;
            }
            (itemView.loadTask = new IconLoadTask(itemView, position, entry, references, packageName)).execute(new String[0]);
         return view;
    }
}
