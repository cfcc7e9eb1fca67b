/*
 * List adapter for WallpaperData items that fills each cell's image from the first source that
 * works, in this order. First an in-memory bitmap cache keyed by the item's uri, then a decodable
 * local thumbnail file, then a Glide load of the uri, and finally a placeholder. Each cell also
 * gets a prime badge driven by isPrime, and a click that opens the wallpaper through DataParser.
 * It also gets a heart icon and count whose state comes from FavoriteSync and whose clicks go to
 * an ActionClickListener. Decoded local thumbnails are added to the cache so later binds skip the
 * file read.
 */
package app.store.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;

import app.listeners.DataParser;
import app.listeners.AppUtils;
import app.io.FavoriteSync;
import app.folder.ActionClickListener;
import app.drawable.PlaceholderDrawable;
import app.theme2.WallpaperData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WallpaperAdapter extends BaseAdapter {
    public final List wallpapers;
    public final LayoutInflater inflater;
    /**
     * Created with size 12 and without a sizeOf override, so it holds at most 12 bitmaps
     * regardless of their byte size.
     */
    public final LruCache bitmapCache;

    public final Context context;
    /**
     * Shows or hides every cell's prime icon; INVISIBLE keeps the icon's layout space when hidden.
     */
    public boolean isPrime = false;

    public WallpaperAdapter(Context context, ArrayList wallpapers) {
        this.context = context;
        bitmapCache = new LruCache(12);
        this.wallpapers = wallpapers;

        int column = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);

        int itemWidth = (AppUtils.screenWidth - 6) / column;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (wallpapers != null)
            return wallpapers.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.wallpaper_latest_view_item, parent, false);
        } else {
            view = convertView;
        }

        WallpaperData item = (WallpaperData) wallpapers.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.wallpaperitem);

        try {
            Bitmap thumb = null;
            if (item.uri != null) {
                // A cache hit skips both the file and the network.
                thumb = (Bitmap) bitmapCache.get(item.uri);
            }
            // Clearing first stops a Glide load started for this recycled view's earlier item from
            // replacing the image set below.
            Glide.with(context).clear(imageView);
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
            } else {
                boolean validThumb = false;
                try {
                    // The local file is tried only when FavoriteSync reports it ready; any
                    // exception there falls through to the network path.
                    if (FavoriteSync.isFileReady(item.thumbPath)) {
                        validThumb = loadThumbnail(imageView, item, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validThumb) {
                    // already shown from the local file
                } else if (!TextUtils.isEmpty(item.uri)) {
                    // Used only when no local thumbnail was shown and the item has a non-empty
                    // uri.
                    Glide.with(context).load(item.uri).placeholder(new PlaceholderDrawable(imageView)).into(imageView);
                } else {
                    // With neither a usable file nor a uri, a placeholder is set as the view's
                    // background.
                    imageView.setBackgroundDrawable(new PlaceholderDrawable(imageView));
                }
            }

        } catch (OutOfMemoryError e) {

            // After running out of memory, a placeholder background keeps the cell drawable.
            System.gc();

            imageView.setBackgroundDrawable(new PlaceholderDrawable(imageView));

        } catch (Exception e) {

            imageView.setBackgroundDrawable(new PlaceholderDrawable(imageView));

        }

        view.setTag(item);

        // The badge is optional in the layout, so a missing view is skipped.
        View primeIcon = view.findViewById(R.id.prime_icon);
        if (primeIcon != null) {
            primeIcon.setVisibility(isPrime ? View.VISIBLE : View.INVISIBLE);
        }

        // The lambda captures this bind's item, so a recycled view opens the wallpaper it
        // currently shows.
        view.setOnClickListener(v -> DataParser.openWallpaper(context, item));

        ImageView likeIcon = (ImageView) view.findViewById(R.id.like_icon);
        TextView likeNum = (TextView) view.findViewById(R.id.like_num);
        // The favorite flag is looked up by name on every bind and copied into the item's isLike.
        boolean liked = FavoriteSync.isFavorite(context, item.name);
        item.isLike = liked;
        likeIcon.setImageResource(liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        // The listener receives this adapter, the item, both like views and the value 1.
        likeIcon.setOnClickListener(new ActionClickListener(this, item, likeIcon, likeNum, 1));
        likeNum.setText(item.likeNum + "");

        return view;
    }

    /**
     * Shows a thumbnail for the item and returns whether one was shown. The cache is checked
     * first, then the file at item.thumbPath is decoded. If the file cannot be decoded, it is
     * deleted, a placeholder image is set and false is returned so getView falls back to the
     * network.
     */
    public boolean loadThumbnail(ImageView imageView, WallpaperData item, int position) {
        boolean thumbnailLoaded;

        try {
            // The cache key comes from the list entry at position, while the file path comes from
            // item; getView passes the same entry for both.
            WallpaperData wallpaper = (WallpaperData) wallpapers.get(position);
            String filePath = item.thumbPath;
            String url = wallpaper.uri;
            Bitmap thumb = null;
            if (url != null) {
                thumb = (Bitmap) bitmapCache.get(url);
            }
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
                thumbnailLoaded = true;
            } else {
                thumb = BitmapFactory.decodeFile(filePath);
                if (thumb == null) {
                    // the local file cannot be decoded, so drop it
                    try {
                        File file = new File(filePath);
                        file.delete();
                    } catch (Exception f) {
                    }

                    imageView.setImageDrawable(new PlaceholderDrawable(imageView));

                    thumbnailLoaded = false;
                } else {
                    imageView.setImageBitmap(thumb);
                    if (url != null) {
                        // Caching needs a uri as the key, so bitmaps for items without one are
                        // decoded again on every bind.
                        bitmapCache.put(url, thumb);
                    }
                    thumbnailLoaded = true;
                }
            }
            return thumbnailLoaded;
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding counts as not loaded, so getView falls back to
            // Glide or a placeholder.
            thumbnailLoaded = false;
            System.gc();
            imageView.setImageDrawable(new PlaceholderDrawable(imageView));
        }
        return thumbnailLoaded;
    }
}
