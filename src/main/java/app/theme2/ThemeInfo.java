/*
 * Serializable, mutable record of one theme's metadata: name, package, file and download
 * locations, like counts, categories and flags. reset returns most fields to their defaults so an
 * instance can be refilled, and toString lists the fields for logging. The list fields are final
 * and created with the object, so reset empties them in place rather than replacing them.
 */
package app.theme2;

import java.io.Serializable;
import java.util.ArrayList;

public final class ThemeInfo implements Serializable {
    public String imgFilePath;
    /**
     * isApply and newHotType start with explicit defaults, and reset writes the same values again.
     */
    public boolean isApply = false;
    public boolean liked;
    public String previewUrl;
    public int likeCount;
    public int thirdPartyLikeNum;
    public String themeName;
    public String packageName;
    public String category;
    public int position;
    public int newHotType = 0;
    public int themeId;
    public String zipUrl;
    /**
     * zipSize is a boxed Double that starts as null, but reset sets it to 0.0, so a reset instance
     * differs from a new one in this field.
     */
    public Double zipSize;
    public boolean newStyleTheme;
    public long fileLastModified;
    /**
     * Because these lists are final, they can only change in place; reset clears categoryNames and
     * previewUrls but not tagCategories.
     */
    public final ArrayList<String> categoryNames = new ArrayList<>();
    public final ArrayList<String> previewUrls = new ArrayList<>();
    public boolean isChecked;
    public final ArrayList<Object> tagCategories = new ArrayList<>();
    /**
     * isPrime and isOnline are also left unchanged by reset.
     */
    public boolean isPrime;
    public boolean isOnline;

    /**
     * Restores defaults so the object can be reused. isChecked and tagCategories are not touched and keep
     * their values.
     */
    public void reset() {
        themeName = null;
        packageName = null;
        isApply = false;
        imgFilePath = null;
        previewUrl = null;
        position = 0;
        themeId = 0;
        newHotType = 0;
        zipUrl = null;
        zipSize = 0D;
        newStyleTheme = false;
        fileLastModified = 0;
        likeCount = 0;
        thirdPartyLikeNum = 0;
        liked = false;
        categoryNames.clear();
        previewUrls.clear();
        category = null;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names, so logs must be matched by label. For
        // example, previewUrl appears as mImgUrl, zipUrl as mImgZipUrl and isPrime as
        // mIsTestTheme. isChecked, isOnline and tagCategories are not printed.
        StringBuilder builder = new StringBuilder();
        builder.append("ThemeDataBeans{mThemeName='");
        builder.append(themeName);
        builder.append("', mThemePackageName='");
        builder.append(packageName);
        builder.append("', mIsApply");
        builder.append("=");
        builder.append(isApply);
        builder.append(", mImgFilePath='");
        builder.append(imgFilePath);
        builder.append("', mImgUrl='");
        builder.append(previewUrl);
        builder.append("', mPosition");
        builder.append("=");
        builder.append(position);
        builder.append(", mThemeId");
        builder.append("=");
        builder.append(themeId);
        builder.append(", mNewHotType=");
        builder.append(newHotType);
        builder.append(", mImgZipUrl='");
        builder.append(zipUrl);
        builder.append("', mZipSize");
        builder.append(zipSize);
        builder.append(", mIsNewStyleTheme=");
        builder.append(newStyleTheme);
        builder.append(", mThemeFileLastModified=");
        builder.append(fileLastModified);
        builder.append(", mIsTestTheme");
        builder.append("=");
        builder.append(isPrime);
        builder.append(", mThemeLike");
        builder.append("=");
        builder.append(likeCount);
        builder.append(", mThirdPartyThemeLikeNum");
        builder.append("=");
        builder.append(this.thirdPartyLikeNum);
        builder.append(", mIsLike");
        builder.append("=");
        builder.append(liked);
        builder.append(", mCategoryNames");
        builder.append("=");
        builder.append(categoryNames);
        builder.append(", mThemePreview");
        builder.append("=");
        builder.append(previewUrls);
        builder.append(", category");
        builder.append("='");
        builder.append(category);
        builder.append("'}");
        return builder.toString();
    }
}
