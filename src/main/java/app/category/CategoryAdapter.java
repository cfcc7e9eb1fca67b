/*
 * Binds a category screen's rows to a RecyclerView: each CategoryRow carries a view type, which
 * picks the layout and holder, and a WallpaperItem2, which supplies the content. Item rows load a
 * thumbnail with Glide and show a title; title rows show a label; divider rows bind nothing.
 * Tapping an item opens WallpaperListActivity with that category's wallpapers and display name,
 * both read from categoryListener rather than from data, so taps do nothing until that field is
 * set.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.category.CategoryRecycleView;
import com.liveeffectlib.wallpaper.WallpaperListActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

  /**
   * Set from outside; supplies wallpapersByCategory and categories for clicks, and while it is
   * null onClick starts nothing.
   */
  public CategoryRecycleView categoryListener;
  public final Context context;
  /**
   * Its items list holds CategoryRow objects, indexed directly by adapter position.
   */
  public final CategoryRecycleView data;

  public CategoryAdapter(Context context, CategoryRecycleView data) {
    this.context = context;
    this.data = data;
  }

  @Override
  public final int getItemCount() {
    return data.items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // View types 1, 2, 4 and 8 are the ones onCreateViewHolder inflates layouts for.
    return ((CategoryRow) data.items.get(position)).viewType;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    WallpaperItem2 item = ((CategoryRow) data.items.get(position)).item;
    // Binding is chosen by holder class, not view type, so types 1 and 2 bind the same way and
    // divider holders get nothing.
    if (holder instanceof ItemViewHolder) {
      Glide.with(context).load(item.imageUrl).into(((ItemViewHolder) holder).thumbnail);
      ((ItemViewHolder) holder).titleView.setText(item.title);
      // The position goes in the tag so the one shared listener (this adapter) can find the row;
      // onClick ignores any tag that is not an Integer.
      holder.itemView.setTag(position);
      holder.itemView.setOnClickListener(this);
    } else if (holder instanceof TitleViewHolder) {
      ((TitleViewHolder) holder).titleView.setText(item.label);
    }
  }

  @Override
  public final void onClick(View v) {
    Object position = v.getTag();
    if (position instanceof Integer) {
      WallpaperItem2 item = ((CategoryRow) data.items.get((int) position)).item;
      CategoryRecycleView recycleView = categoryListener;
      if (recycleView != null) {
        String key = item.categoryKey;
        // Null when the category has no wallpaper list, in which case no activity is started.
        ArrayList items = (ArrayList) recycleView.wallpapersByCategory.get(key);
        // The raw key is the fallback title when no category's English name matches it.
        String name = key;
        Iterator iterator = recycleView.categories.iterator();
        while(true) {
          if (!iterator.hasNext()) {
            break;
          }
          CategoryEntry categoryEntry = (CategoryEntry) iterator.next();
          // Example: key "Nature" meets an entry whose englishName is "Nature", so the title
          // becomes that entry's localized name and the loop stops.
          if (TextUtils.equals(key, categoryEntry.englishName)) {
            name = categoryEntry.getLocalizedName();
            break;
          }
        }

        if (items != null) {
          Context context = recycleView.getContext();
          int requestCode = WallpaperListActivity.requestCode;
          // Passes the chosen title and the category's wallpaper list as extras to the list
          // screen.
          context.startActivity(new Intent(context, WallpaperListActivity.class).putExtra("extra_title", name).putParcelableArrayListExtra("extra_wallpaper_items", items));
        }
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    RecyclerView.ViewHolder view = null;
    View holder;
    // Type 1 inflates category_item and type 2 inflates category_item2, both with ItemViewHolder;
    // type 4 gives a title and type 8 a divider; any other type returns null.
    if (type != 1) {
      if (type != 2) {
        if (type != 4) {
          if (type == 8) {
            holder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.divider_item, (ViewGroup) (null));
            view = new DividerViewHolder(holder);
          }
        } else {
          holder = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.catagory_title_item, (ViewGroup) (null));
          view = new TitleViewHolder(holder);
        }
      } else {
        holder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item2, (ViewGroup) (null));
        view = new ItemViewHolder(holder);
      }
    } else {
      holder = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.category_item, (ViewGroup) (null));
      view = new ItemViewHolder(holder);
    }
    return view;
  }

}
