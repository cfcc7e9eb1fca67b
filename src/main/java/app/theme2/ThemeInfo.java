package app.theme2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable data for one theme entry. The lists are final, so reset clears them instead of
 * replacing them.
 */
public final class ThemeInfo implements Serializable {
    public String imgFilePath;
    public boolean isApply = false;
    public boolean isLike;
    public String mImgUrl;
    public int likeCount;
    public int thirdPartyLikeNum;
    public String mThemeName;
    public String mThemePackageName;
    public String mCategoryName;
    public int mPosition;
    public int newHotType = 0;
    public int themeId;
    public String imgZipUrl;
    public Double zipSize;
    public boolean newStyleTheme;
    public long fileLastModified;
    public final ArrayList<String> categoryNames = new ArrayList<>();
    public final ArrayList<String> themePreviews = new ArrayList<>();
    public boolean isChecked;
    public final ArrayList<Object> extras = new ArrayList<>();

    /**
     * Restores defaults so the object can be reused. isChecked and extras are not touched and keep
     * their values.
     */
    public void reset() {
        mThemeName = null;
        mThemePackageName = null;
        isApply = false;
        imgFilePath = null;
        mImgUrl = null;
        mPosition = 0;
        themeId = 0;
        newHotType = 0;
        imgZipUrl = null;
        // After reset, zipSize is 0.0 rather than the null a new instance starts with. A null
        // check therefore cannot tell a reset object from one given a zero size.
        zipSize = 0D;
        newStyleTheme = false;
        fileLastModified = 0;
        likeCount = 0;
        thirdPartyLikeNum = 0;
        isLike = false;
        categoryNames.clear();
        themePreviews.clear();
        mCategoryName = null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ThemeDataBeans{mThemeName='");
        builder.append(mThemeName);
        builder.append("', mThemePackageName='");
        builder.append(mThemePackageName);
        builder.append("', mIsApply");
        builder.append("=");
        builder.append(isApply);
        builder.append(", mImgFilePath='");
        builder.append(imgFilePath);
        builder.append("', mImgUrl='");
        builder.append(mImgUrl);
        builder.append("', mPosition");
        builder.append("=");
        builder.append(mPosition);
        builder.append(", mThemeId");
        builder.append("=");
        builder.append(themeId);
        builder.append(", mNewHotType=");
        builder.append(newHotType);
        builder.append(", mImgZipUrl='");
        builder.append(imgZipUrl);
        builder.append("', mZipSize");
        builder.append(zipSize);
        builder.append(", mIsNewStyleTheme=");
        builder.append(newStyleTheme);
        builder.append(", mThemeFileLastModified=");
        builder.append(fileLastModified);
        builder.append(", mIsTestTheme");
        builder.append("=");
        builder.append(false);
        builder.append(", mThemeLike");
        builder.append("=");
        builder.append(likeCount);
        builder.append(", mThirdPartyThemeLikeNum");
        builder.append("=");
        builder.append(this.thirdPartyLikeNum);
        builder.append(", mIsLike");
        builder.append("=");
        builder.append(isLike);
        builder.append(", mCategoryNames");
        builder.append("=");
        builder.append(categoryNames);
        builder.append(", mThemePreview");
        builder.append("=");
        builder.append(themePreviews);
        builder.append(", mCategoryName");
        builder.append("='");
        builder.append(mCategoryName);
        builder.append("'}");
        return builder.toString();
    }
}
