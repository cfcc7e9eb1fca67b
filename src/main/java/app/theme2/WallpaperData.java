/*
 * Serializable, mutable description of one wallpaper: image and thumbnail locations, name,
 * description, category data, a stat value, tags, and like, prime and recommended flags. reset
 * clears most of these for reuse, and toString builds a single log line.
 */
package app.theme2;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperData implements Serializable {
    public String uri;
    public String thumbUri;
    public String thumbPath;
    public String name;
    public String description;
    public String category;
    /**
     * stat starts at 0, and reset sets it back to 0.
     */
    public int stat = 0;
    public String categoryName;
    public int categoryIndex;
    public boolean isLatest;
    /**
     * Final list that reset clears in place, so any reference held to it stays valid after a
     * reset.
     */
    public final ArrayList<String> categoryTags = new ArrayList<>();
    public boolean isLike;
    public int likeNum;
    public boolean isPrime;
    public boolean isRecommended;

    /**
     * Restores defaults for reuse. isLike, likeNum, isPrime and isRecommended are not reset and keep their
     * previous values.
     */
    public void reset() {
        uri = null;
        thumbUri = null;
        thumbPath = null;
        name = null;
        description = null;
        category = null;
        stat = 0;
        categoryName = null;
        categoryIndex = 0;
        isLatest = false;
        categoryTags.clear();
    }

    @Override
    public String toString() {
        // Labels again differ from the field names: uri prints as WallpaperUri, category as
        // WallpaperCategory and description under "describtion". isPrime and isRecommended are not
        // printed.
        StringBuilder builder = new StringBuilder();
        builder.append("WallapaperDataBeans{WallpaperUri='");
        builder.append(uri);
        builder.append("', WallpaperThumbUri='");
        builder.append(thumbUri);
        builder.append("', WallpaperThumbPath='");
        builder.append(thumbPath);
        builder.append("', WallpaperName='");
        builder.append(name);
        builder.append("', stat");
        builder.append("=");
        builder.append(stat);
        builder.append(", describtion='");
        builder.append(description);
        builder.append("', WallpaperCategory='");
        builder.append(category);
        builder.append("', isLatest");
        builder.append("=");
        builder.append(isLatest);
        builder.append(", CategoryIndex");
        builder.append("=");
        builder.append(categoryIndex);
        builder.append(", CategoryName='");
        builder.append(categoryName);
        builder.append("', isLike");
        builder.append("=");
        builder.append(this.isLike);
        builder.append(", likeNum");
        builder.append("=");
        builder.append(likeNum);
        builder.append(", categoryTags");
        builder.append("=");
        builder.append(categoryTags);
        builder.append("}");
        return builder.toString();
    }
}
