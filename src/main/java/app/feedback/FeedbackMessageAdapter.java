/*
 * List adapter with two modes, fixed by the constructor used: a feedback chat of ChatMessage rows,
 * or a wallpaper list shown as header and grid rows. Fields change meaning with the mode: messages
 * holds ChatMessage or WallpaperData, and items holds a LayoutInflater or a list of CategoryGroup,
 * so each method switches on viewType before casting. In wallpaper mode, groups with enabled true
 * are title headers, and groups with enabled false carry the WallpaperData for one grid.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feedback.model.ChatMessage;
import app.store.feed.CategoryGroup;
import app.store.feed.WallpaperAdapter;
import app.theme2.WallpaperData;
import app.util.CollectionUtils;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FeedbackMessageAdapter extends BaseAdapter
{

    /**
     * Chat mode: the ChatMessage list, which may be null; wallpaper mode: every WallpaperData, set
     * to null by release.
     */
    public List messages;
    // A LayoutInflater for chat messages, a list of CategoryGroup for wallpapers
    public final Object items;
    public final Context context;
    // 0: feedback chat messages, 1: wallpaper category groups
    public final int viewType;

    /**
     * Wallpaper mode: wallpapers whose categoryIndex equals the map's size form the first grid,
     * titled by the map's value at that same key, and the rest go under a "Not long ago" header.
     * For example, a map with 3 entries takes its title from key 3 and picks wallpapers with
     * categoryIndex 3.
     */
    public FeedbackMessageAdapter(Activity activity, ArrayList arraylist, HashMap hashmap) 
    {
        viewType = 1;
        items = new ArrayList();
        context = activity;
        messages = arraylist;
        String title = (String)hashmap.get(hashmap.size());
        int currentIndex = hashmap.size();
        ArrayList currentItems = new ArrayList();
        for (int j = 0; j < messages.size(); j++)
        {
            if (((WallpaperData)messages.get(j)).categoryIndex == currentIndex)
            {
                currentItems.add((WallpaperData)messages.get(j));
            }
        }

        // removeAll compares with equals, so anything equal to a current wallpaper is also left
        // out of the older grid.
        ArrayList olderItems = new ArrayList(messages);
        olderItems.removeAll(currentItems);
        ArrayList groups = (ArrayList)items;
        groups.clear();
        CategoryGroup categorygroup = new CategoryGroup();
        categorygroup.enabled = true;
        categorygroup.title = title;
        groups.add(categorygroup);
        CategoryGroup currentGroup = new CategoryGroup();
        currentGroup.enabled = false;
        currentGroup.items = currentItems;
        groups.add(currentGroup);
        // expanded is set only on this first grid; getView hands it to the grid's WallpaperAdapter
        // as isPrime.
        currentGroup.expanded = true;
        // The second header and grid appear only when some wallpaper is outside the current
        // category, so the list has 2 or 4 rows.
        if (CollectionUtils.isNotEmpty(olderItems))
        {
            CategoryGroup olderHeader = new CategoryGroup();
            olderHeader.enabled = true;
            olderHeader.title = "Not long ago";
            groups.add(olderHeader);
            CategoryGroup olderGroup = new CategoryGroup();
            olderGroup.enabled = false;
            olderGroup.items = olderItems;
            groups.add(olderGroup);
        }
        LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount()
    {
        switch (viewType)
        {
        default:
            return ((ArrayList)items).size();

        case 0: // '\0'
            List list = messages;
            return list != null ? list.size() : 0;
        }
    }

    @Override
    public final Object getItem(int i)
    {
        switch (viewType)
        {
        default:
            return (WallpaperData)messages.get(i);

        case 0: // '\0'
            return null;
        }
    }

    @Override
    public final long getItemId(int i)
    {
        switch (viewType)
        {
        default:
            return (long)i;

        case 0: // '\0'
            return 0L;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        switch (viewType)
        {
        default:
            Context context1 = context;
            ArrayList arraylist = (ArrayList)items;
            if (view == null)
            {
                if (!((CategoryGroup)arraylist.get(i)).enabled)
                {
                    view = LayoutInflater.from(context1).inflate(R.layout.wallpaper_latest_view, viewgroup, false);
                } else
                {
                    view = LayoutInflater.from(context1).inflate(R.layout.wallpaper_latest_view_item_category, viewgroup, false);
                }
            } else
            if (!((CategoryGroup)arraylist.get(i)).enabled)
            {
                if (view.getId() != R.id.wallpaper_item_grid)
                {
                    view = LayoutInflater.from(context1).inflate(R.layout.wallpaper_latest_view, viewgroup, false);
                }
            } else
            if (view.getId() != R.id.wallpaper_item_category_name)
            {
                view = LayoutInflater.from(context1).inflate(R.layout.wallpaper_latest_view_item_category, viewgroup, false);
            }
            if (((CategoryGroup)arraylist.get(i)).enabled)
            {
                ((TextView)view.findViewById(R.id.wallpaperitem)).setText(((CategoryGroup)arraylist.get(i)).title);
            } else
            {
                // A fresh grid adapter is set on every bind, so a recycled grid shows only this
                // group's wallpapers.
                WallpaperAdapter adapter = new WallpaperAdapter(context1, ((CategoryGroup)arraylist.get(i)).items);
                adapter.isPrime = ((CategoryGroup)arraylist.get(i)).expanded;
                ((GridView)view.findViewById(R.id.photo_grid)).setAdapter(adapter);
            }
            return view;

        case 0: // '\0'
            break;
        }
        List list = messages;
        MessageViewHolder messageviewholder;
        // Recycled chat views must carry the MessageViewHolder set below; client messages (type 0)
        // and all other types use different layouts.
        if (view != null && ((MessageViewHolder)view.getTag()).type == ((ChatMessage)list.get(i)).type)
        {
            messageviewholder = (MessageViewHolder)view.getTag();
        } else
        {
            messageviewholder = new MessageViewHolder();
            int j = ((ChatMessage)list.get(i)).type;
            LayoutInflater layoutinflater = (LayoutInflater)items;
            if (j == 0)
            {
                messageviewholder.type = ((ChatMessage)list.get(i)).type;
                j = R.layout.feedback_item_message_client;
            } else
            {
                messageviewholder.type = ((ChatMessage)list.get(i)).type;
                j = R.layout.feedback_item_message_server;
            }
            view = layoutinflater.inflate(j, null);
            messageviewholder.titleView = (TextView)view.findViewById(R.id.tv_item_message);
            messageviewholder.timeView = (TextView)view.findViewById(R.id.tv_item_time);
            messageviewholder.contentLayout = (LinearLayout)view.findViewById(R.id.feedback_message_bg);
            view.setTag(messageviewholder);
        }
        messageviewholder.titleView.setText(((ChatMessage)list.get(i)).content);
        messageviewholder.timeView.setText(((ChatMessage)list.get(i)).time);
        // Only type 1 rows are restyled: unread ones get the new-message color and background, and
        // read ones the normal server look; client rows keep their layout's styling.
        if (((ChatMessage)list.get(i)).type == 1)
        {
            if (!((ChatMessage)list.get(i)).isRead)
            {
                messageviewholder.titleView.setTextColor(context.getResources().getColor(R.color.feedback_server_new_message));
                messageviewholder.timeView.setTextColor(context.getResources().getColor(R.color.feedback_server_new_message));
                messageviewholder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.feedback_new_message_bg));
            } else
            {
                messageviewholder.titleView.setTextColor(context.getResources().getColor(R.color.feedback_server_message));
                messageviewholder.timeView.setTextColor(context.getResources().getColor(R.color.feedback_server_message));
                messageviewholder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.feedback_message_bg));
            }
        }
        return view;
    }

    /**
     * Wallpaper mode only, as both fields are cast to wallpaper types; it resets each wallpaper,
     * empties the lists and leaves messages null, so getItem can no longer be used.
     */
    public void release()
    {
        for (WallpaperData wallpaperdata : (List<WallpaperData>)messages)
        {
            wallpaperdata.reset();
        }
        messages.clear();
        messages = null;
        for (CategoryGroup categorygroup : (ArrayList<CategoryGroup>)items)
        {
            ArrayList groupItems = categorygroup.items;
            if (groupItems != null)
            {
                groupItems.clear();
                categorygroup.items = null;
            }
        }
    }

    /**
     * Chat mode: items keeps the LayoutInflater that getView uses for message rows.
     */
    public FeedbackMessageAdapter(Context context1, List list)
    {
        viewType = 0;
        context = context1;
        messages = list;
        items = LayoutInflater.from(context1);
    }
}
