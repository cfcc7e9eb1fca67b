/*
 * Computes the launcher's pixel layout metrics and applies them to the Launcher's views: icon,
 * cell, dock (hotseat), folder, drawer grid and label sizes, plus the workspace padding. The full
 * constructor reads display metrics, resources and shared preferences, and writes some preference
 * defaults along the way. It interpolates the label size from reference profiles by
 * inverse-distance weighting and calls updateFromConfiguration, which refreshes the
 * orientation-dependent values. layout then sizes the search bar, workspace, hotseat, page
 * indicator and overview panels, taking a base padding Rect from getWorkspacePadding and
 * overwriting it in secondSetWorkspacePadding. That method changes shared fields such as
 * hotseatBarHeightPx, the page indicator heights and statusBarHeightDifference, and the code after
 * it reads those changed values, so the call order matters.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.graphics.IconNormalizer;
import com.jallevia.launcher.notificationbadge.badge.BadgeRenderer;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;

import app.util2.CommonUtils;
import prefs.PrefsManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Metrics for the screen.
 */
public final class DeviceProfile {
	/**
	 * Together with minHeightDps, this places the profile as a point in dp space; pointDistance
	 * measures between such points to find the nearest reference profiles.
	 */
	final float minWidthDps;// 最小宽度
	final float minHeightDps;// 最小高度

	// Device properties
	public int availableWidthPx;// 可用屏幕宽度
	public int availableHeightPx;// 可用屏幕高度
	public int widthPx;// 应用进程办公区真实宽度
	public int heightPx;// 应用进程办公区真实高度
	/**
	 * Read from the desktop grid setting; the iOS branch of the constructor can lower it when it
	 * picks a row count automatically.
	 */
	public float numRows;// 桌面工作区高
	public float numColumns;// 桌面工作区宽
	int folderNumRows;
	int folderNumColumns;
	float iconSize;
	/**
	 * In a reference profile this is the sample value; in a computed profile it is the
	 * interpolated size minus 1, in sp.
	 */
	public final float iconTextSize;
	final float numHotseatIcons;
	final float hotseatIconSize;
	public boolean isLandscape;
	boolean isTablet;
	boolean isLargeTablet;
	/**
	 * From a resource flag; when true in landscape the search bar becomes a left column and the
	 * hotseat a right column (see isVerticalBarLayout).
	 */
	boolean transposeLayoutWithOrientation;
	/**
	 * Its left and right values are subtracted from the phone workspace side margins.
	 */
	Rect defaultWidgetPadding;

	public int edgeMarginPx;// 外框
	int desiredWorkspaceLeftRightMarginPx;

	// Page indicator
	int pageIndicatorHeightPx;
	int hotseatPageIndicatorHeightPx;

	// Workspace icons
	public int iconSizePx;// 图片尺寸
	public int iconTextSizePx;
	/**
	 * Multiplies iconSize (dp) to give the dock icon size.
	 */
	public float hotsetIconSizeScale;
	int defaultHotsetIconSizePx;
	int hotseatIconSizePx;

	/**
	 * Half the column count, truncated: 5 columns give 2, 4 give 2.
	 */
	int hotseatAllAppsRank;// Dock上 DrawerIcon位置排序

	// Search Bar
	int searchBarSpaceMaxWidthPx;
	int searchBarHeightPx;
	int searchBarSpaceWidthPx;
	int searchBarSpaceHeightPx;
	
	// Workspace 布局相关值
	public int cellWidthPx;
	public int cellHeightPx;
	/**
	 * Only set in iOS mode; otherwise it stays 0. getWorkspacePadding adds it to the phone top
	 * padding.
	 */
	int workSpacePaddingTopOffset;
	public boolean isShowDockLabel;

	int hotseatBarHeightPx;
	int hotseatCellWidthPx;
	public int hotseatCellHeightPx;
	boolean hotseatShowSearch;
	
	// AllApps 布局相关值
	int allAppsNumRows;
	int allAppsNumCols;

	int allAppsPortraitGridNumRows;
	int allAppsPortraitGridNumCols;
	int allAppsLandscapeGridNumRows;
	int allAppsLandscapeGridNumCols;
	
	// Folder
	int folderCellWidthPx;
	int folderCellHeightPx;
	int folderBackgroundOffset;
	int folderIconSizePx;
	
	public float desktopTextSize;
	public float drawerTextSize;
	float drawerTextSmall;
	float drawerTextDefautl;
	float folderTextSize;

	public Typeface typeface;
	public int typefaceStyle;
	/**
	 * Extra top height added to the search bar and workspace; nonzero only when the notification
	 * bar is hidden and the transparent status bar clone is on.
	 */
	int showTransparentStatusBarH;
	/**
	 * Density buckets scanned by getLauncherIconDensity.
	 */
	private static final int[] DESKTOP_ICON_HEIGHT_TO_DENSITY_MAP = { 120, 160, 213, 240, 320, 480, 640 };

	/**
	 * Set to the workspace left padding in iOS portrait and to 0 in landscape; in non-iOS portrait
	 * it keeps whatever value it had.
	 */
	public int hotseatBottomMargin;
	float hotseatWidthMarginScale;
	public float hotseatBottomMarginScale;

	/**
	 * Subtracted from top paddings. layout resets it on each call, and secondSetWorkspacePadding
	 * may replace it with the full status bar height.
	 */
	int statusBarHeightDifference;
	/**
	 * Set by secondSetWorkspacePadding when the iOS label check fails; layout then scales the
	 * icon-based part of the page indicator offset by 0.66.
	 */
	boolean lowMarginPageIndator;
	
	public BadgeRenderer mBadgeRenderer;
	/**
	 * addLauncherLayoutChangedListener keeps entries unique.
	 */
	private final ArrayList<LauncherLayoutChangeListener> mListeners = new ArrayList<LauncherLayoutChangeListener>();

	/**
	 * Builds a reference profile holding just the sample values. The hotseat count must be odd: 5
	 * passes, while 4 gives 4 % 2 == 0 and throws. The folder grid copies the desktop grid,
	 * truncated to int.
	 */
	public DeviceProfile(float minWidthDps, float minHeightDps, float numRows, float numColumns, float iconSize,
			float iconTextSize, float numHotseatIcons, float hotseatIconSize) {
		int allAppsPageCount = AppsCustomizePagedView.ALLAPPS_PAGE_COUNTY;
		if (numHotseatIcons % 2f == 0f) {
			throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
		}
		this.minWidthDps = minWidthDps;
		this.minHeightDps = minHeightDps;
		this.numRows = numRows;
		this.numColumns = numColumns;
		folderNumRows = (int) numRows;
		folderNumColumns = (int) numColumns;
		this.iconSize = iconSize;
		this.iconTextSize = iconTextSize;
		this.numHotseatIcons = numHotseatIcons;
		this.hotseatIconSize = hotseatIconSize;
	}
	
	/**
	 * Builds the profile for the current screen. wPx/hPx are the real size and awPx/ahPx the
	 * available size, both in px. points are reference profiles used only to interpolate the label
	 * size.
	 */
	public DeviceProfile(Context context, ArrayList<DeviceProfile> points,
			float minWidthDps, float minHeightDps,
			int wPx, int hPx, int awPx, int ahPx, Resources res) {
		
		DisplayMetrics dm = res.getDisplayMetrics();
		ArrayList<DeviceProfileQuery> pointsDPQ = new ArrayList<>();
		
		transposeLayoutWithOrientation =
			res.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
		
		this.minWidthDps = minWidthDps;
		this.minHeightDps = minHeightDps;

		// Get an approximate of the widget padding 获取应用Widget的外框Tight
		ComponentName cn = new ComponentName(context.getPackageName(),this.getClass().getName());
		
		// If the platform lacks this method, the NoSuchMethodError is caught and the padding falls
		// back to zero on all sides.
		try {
			defaultWidgetPadding = android.appwidget.AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);
		} catch (NoSuchMethodError e) {
			defaultWidgetPadding = new Rect(0, 0, 0, 0);
		}
	
		// 动态网格边框尺寸
		edgeMarginPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
		
		// Initial value only; it is replaced after updateFromConfiguration by
		// calculateWorkspacePaddingLeftRight, once widthPx is known.
		desiredWorkspaceLeftRightMarginPx = 2 * edgeMarginPx;// 系统桌面工作区 -- 左右2边长度
		
		// Page indicator	
		pageIndicatorHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
		hotseatPageIndicatorHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
		
		numRows = SettingData.getDesktopGridRow(context);
		numColumns = SettingData.getDesktopGridColumn(context);
		
		// The s10 model takes its own icon size resource, plus 5 dp when IconNormalizer scaling is
		// enabled.
		if(SettingData.getLauncherModel(context).equals("launcher_model_s10")) {
			iconSize = res.getInteger(R.integer.config_icon_size_s);  //图标尺寸
			if( IconNormalizer.getInstance(context).isScaleEnable()){
				iconSize += 5;
			}
		}else {
			iconSize = res.getInteger(R.integer.config_icon_size);  //图标尺寸
			
			if(Utilities.IS_IOS_LAUNCHER){
				// In iOS mode the icon takes 16.11% of the shorter side: 1080 px at density 3
				// gives 1080 * 0.1611 / 3 ≈ 58 dp.
				iconSize = Math.min(dm.widthPixels,dm.heightPixels) * 0.1611f / dm.density;
			}
		}
		
		if(!Utilities.IS_IOS_LAUNCHER){
			//new devices
			if(TextUtils.equals(Build.BOARD, "bullhead")){
				iconSize += 6;
			}
		}
		
		// Phones lose 5 dp in landscape. Outside iOS mode, screens whose diagonal in inches (px
		// diagonal over xdpi) exceeds 5.5 gain 12%: 1080x1920 at xdpi 400 gives 2202.9 / 400 ≈
		// 5.51, so the icon grows.
		if(!isTablet) {
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				iconSize -= 5;
			}
			
			if(!Utilities.IS_IOS_LAUNCHER){
				double dist = Math.sqrt(wPx*wPx + hPx*hPx);
				if((float)(dist/(double)dm.xdpi) > 5.5){
					iconSize *= 1.12;
				}
			}
		}
		
		iconSizePx = DynamicGrid.pxFromDp(iconSize, dm);// lancher icon尺寸 --px
		getLauncherIconDensity(iconSizePx);
		
		// One query per reference profile, holding its dp point and its label size.
		pointsDPQ.clear();
		for (DeviceProfile point : points) {
			pointsDPQ.add(new DeviceProfileQuery(point.minWidthDps,
					point.minHeightDps, point.iconTextSize));
		}

		PointF p = new PointF(minWidthDps, minHeightDps);
		// Sorts the profiles by ascending distance to this screen's point, so the first three
		// entries are the nearest.
		Collections.sort(pointsDPQ, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				DeviceProfileQuery t1 = (DeviceProfileQuery) obj1;
				DeviceProfileQuery t2 = (DeviceProfileQuery) obj2;
				PointF po = t1.dimens;
				PointF vs = t2.dimens;
				float value = DeviceProfile.pointDistance(DeviceProfile.this, p, po)
						- DeviceProfile.pointDistance(DeviceProfile.this, p, vs);
				return (int) value;
			}
		});

		// Inverse distance weighting over the three nearest profiles
		float w = 0;
		float u = 0;
		boolean exactMatch = false;
		for (int i = 0; i < pointsDPQ.size(); ++i) {
			DeviceProfileQuery dPQ = pointsDPQ.get(i);
			if (i < 3) {
				float dist = pointDistance(this, p, dPQ.dimens);
				// Distances 1 and 2 give weights 1 and 1/32, so the nearer profile dominates
				// heavily.
				float v = dist == 0 ? Float.POSITIVE_INFINITY : (float) (1.0 / Math.pow(dist, 5));
				if (Float.isInfinite(v)) {
					u = dPQ.value;// Infinite
					exactMatch = true;
					break;
				}
				w += v;
			}
		}

		// The second pass recomputes the same weights and adds each profile value times its
		// share of the total weight w to u. With an empty profile list u stays
		// 0, and iconTextSize ends up at -1.
		if (!exactMatch) {
			// Example: values 13 at distance 1 and 14 at distance 2 give w = 1.03125 and u = 13 *
			// 0.9697 + 14 * 0.0303 ≈ 13.03, so iconTextSize is about 12.03.
			u = 0;
			for (int i = 0; i < pointsDPQ.size(); ++i) {
				DeviceProfileQuery t = pointsDPQ.get(i);
				if (i < 3) {
					float dist = pointDistance(this, p, t.dimens);
					float x = dist == 0 ? Float.POSITIVE_INFINITY : (float) (1.0 / Math.pow(dist, 5));
					u += (x / w) * t.value;
				}
			}
		}
		iconTextSize = u - 1;
		// Converted as sp, so the user's font scale applies, then rounded to whole px.
		iconTextSizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, iconTextSize, dm));

		numHotseatIcons = SettingData.getDockIconNum(context);//Dock图标数量
		// One-time seeding: while the default key holds "-1", the dock width margin defaults to
		// "0" for crowded docks (8+ icons on tablets, 7+ on phones) and "1" otherwise. Both the
		// default key and the live key are written, so later runs skip this block. A non-numeric
		// stored string makes parseInt throw.
		if(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default", "-1")) == -1){
			if(LauncherApplication.getContext().getResources().getBoolean(R.bool.is_tablet)){
				if(numHotseatIcons >= 8){
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin_default", "0").apply();
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin", "0").apply();
				}else{
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin_default", "1").apply();
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin", "1").apply();
				}
			}else{
				if(numHotseatIcons >= 7){
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin_default", "0").apply();
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin", "0").apply();
				}else{
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin_default", "1").apply();
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin", "1").apply();
				}
			}
		}
		
		//get dock icon scale
		hotsetIconSizeScale = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_icon_size", SettingData.getFloatValue(context, R.dimen.default_pref_dock_icon_scale));
		
		// Example: iconSize 58 dp and scale 0.9 give a 52.2 dp dock icon. defaultHotsetIconSizePx
		// keeps the unscaled size and is used as the cell height when labels are off.
		hotseatIconSize = iconSize * hotsetIconSizeScale;
		defaultHotsetIconSizePx = DynamicGrid.pxFromDp(iconSize, dm);
		hotseatIconSizePx = DynamicGrid.pxFromDp(hotseatIconSize, dm);
		
		hotseatAllAppsRank = (int) (numColumns / 2f);

		// The first refresh needs iconSizePx, iconTextSizePx and the dock sizes computed above.
		// Passing false skips writing drawer defaults. hotseatShowSearch is still false at this
		// point, so no search height is added here.
		updateFromConfiguration(res, wPx, hPx, awPx, ahPx,context, false);
		

		// Search Bar
		searchBarSpaceMaxWidthPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
		searchBarHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
		
		searchBarSpaceWidthPx = Math.min(searchBarSpaceMaxWidthPx, widthPx);
		searchBarSpaceHeightPx = searchBarHeightPx + 2 * edgeMarginPx;

		Paint textPaint = new Paint();
		textPaint.setTextSize(iconTextSizePx);
		FontMetrics fm = textPaint.getFontMetrics();

		// A cell is one icon wide and one icon plus one label line (font bottom minus top) tall.
		cellWidthPx = iconSizePx;
		cellHeightPx = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
		
		if(Utilities.IS_IOS_LAUNCHER){
			//ios设备workspace上移
			workSpacePaddingTopOffset = context.getResources().getDimensionPixelOffset(R.dimen.workspace_padding_top_offset);
		}
		
		// Recomputed now that updateFromConfiguration has set widthPx.
		desiredWorkspaceLeftRightMarginPx = calculateWorkspacePaddingLeftRight(context);
		
		Rect mwp = getWorkspacePadding(isLandscape ? 0 : 1);
		// In iOS mode on first run, picks the row count: start at 6 and drop a row while the icon
		// takes more than 76% of the row height. Example: usable height 1500 and icon 200 give
		// 200/250 = 0.8, so 5 rows of 300 (0.67). The result is saved as the default, so this runs
		// once.
		if(Utilities.IS_IOS_LAUNCHER && !PreferenceManager.getDefaultSharedPreferences(context).contains("pref_desktop_grid_row_size_default")){
			//get auto row size
			int sumHeight = availableHeightPx - mwp.top - mwp.bottom;
			int row = 6;
			int height = sumHeight / row;
			while(iconSizePx*1.0f / height > 0.76f){
				--row;
				height = (availableHeightPx - mwp.top - mwp.bottom) / row;
			}

			SettingData.setDesktopGridRowDefault(context, row);
			numRows = row;
		}
		
		// Shrinks the icon when the grid overflows: cellHeight 200, 5 rows and padding 300 give
		// 1300 > 1200, so each icon loses ceil(100 / 5) = 20 px. iconSize is converted back to dp.
		// hotseatIconSize (dp) is not rescaled, so hotseatIconSizePx keeps its value.
		// updateFromConfiguration then runs again with the smaller icon.
		int height = (int) (cellHeightPx * numRows) + mwp.top + mwp.bottom;
		if (height > availableHeightPx) {
			iconSizePx -= (int) Math.ceil((height - availableHeightPx) / numRows);//减去超出高度的
			iconSize = iconSizePx / (dm.densityDpi / 160f);
			cellWidthPx = iconSizePx;
			cellHeightPx = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
			
			defaultHotsetIconSizePx = DynamicGrid.pxFromDp(iconSize, dm);
			hotseatIconSizePx = DynamicGrid.pxFromDp(hotseatIconSize, dm);
			hotseatAllAppsRank = (int) (numColumns / 2f);
			updateFromConfiguration(res, wPx, hPx, awPx, ahPx,context, false);
		}
		
		// Maps the dock height preference the same way updateFromConfiguration does: "1", "2", "3"
		// give 0.67, 1.0, 1.5, and anything else gives 1.0.
		float dockHeightScale;
		if(Utilities.IS_IOS_LAUNCHER){
			dockHeightScale = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_height_scale", 1.0f);
		}else{
			int dockHeightPref = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_height", "2"));
			switch (dockHeightPref) {
			case 1:
				dockHeightScale = 0.67f;
				break;
			case 2:
				dockHeightScale = 1.0f;
				break;
			case 3:
				dockHeightScale = 1.5f;
				break;
			default:
				dockHeightScale = 1.0f;
				break;
			}
		}
		
		isShowDockLabel = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_show_label", false);
		if(isShowDockLabel && !isLandscape){
			// The bar is the content height divided by 0.67, times the scale: a 150 px icon plus a
			// 40 px label gives 190 / 0.67 ≈ 283 px at scale 1.
			hotseatBarHeightPx = (int) ((hotseatIconSizePx + iconTextSizePx) / 0.67f * dockHeightScale);
			hotseatCellWidthPx = hotseatIconSizePx;
			int labBottom = (int) Math.ceil(fm.bottom - fm.top);
			hotseatCellHeightPx = hotseatIconSizePx + labBottom;		
		}else{
			// Without labels, a 150 px icon gives 150 / 0.67 ≈ 223 px.
			hotseatBarHeightPx = (int) (hotseatIconSizePx / 0.67f * dockHeightScale);
			hotseatCellWidthPx = hotseatIconSizePx;
			hotseatCellHeightPx = defaultHotsetIconSizePx;
		}
		
		// Read only now, after the first updateFromConfiguration, so only this constructor path
		// and later refreshes add the search bar height.
		hotseatShowSearch = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hotseat_search" , false);
		if(hotseatShowSearch){
			hotseatBarHeightPx += res.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
		}
		
		//folder params
		folderCellWidthPx = cellWidthPx + (int)(edgeMarginPx * 3f);
		folderCellHeightPx = cellHeightPx + (int) (edgeMarginPx * 1.5f);
		folderBackgroundOffset = -edgeMarginPx;
		folderIconSizePx = iconSizePx + (-folderBackgroundOffset*2);
		if(Utilities.IS_IOS_LAUNCHER){
			folderIconSizePx = (int) (folderIconSizePx * 1.08f);
		}
		
		// resetFolderSize scales folderIconSizePx in place, which is why it was rebuilt from
		// iconSizePx just above.
		if(!isLandscape) {
			resetFolderSize(context);
		}

		// Per-area label sizes are iconTextSize times a user factor (default 1.0); the small
		// drawer size is 90% of the drawer size.
		desktopTextSize = iconTextSize * PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_text_size", 1.0f);
		drawerTextSize = iconTextSize * PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_text_size", 1.0f);
		
		drawerTextSmall = drawerTextSize * 0.9f;
		drawerTextDefautl = drawerTextSize;
		
		folderTextSize = iconTextSize * PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_text_size", 1.0f);
		
		// Only factors above 1 enlarge the folder cells; the compound assignment truncates back to
		// int.
		float folderIconScale = SettingData.getFolderIconScale(context);
		if(folderIconScale > 1){
			folderCellWidthPx *= folderIconScale;
			folderCellHeightPx *= folderIconScale;
		}
		
		// A nonzero legacy font choice is turned into a font descriptor stored under
		// pref_theme_select_font, and the legacy key is reset to "0" so this runs once. Values
		// other than 1 to 3 store the DEFAULT descriptor.
		int fontPref = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_all_icon_font", "0"));
		if(fontPref != 0){
			String defaultFont = "DEFAULT;NORMAL;system;null;null;";
			switch (fontPref) {
			case 1:
				defaultFont = "SANS_SERIF;Light;system;null;null;";
				break;
			case 2:
				defaultFont = "SANS_SERIF;Condensed;system;null;null;";
				break;
			case 3:
				defaultFont = "SANS_SERIF;Thin;system;null;null;";
				break;
			}
			PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(context),
					"pref_theme_select_font", defaultFont);
			
			PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(context),
					"pref_theme_all_icon_font", "0");
		}
		
		// Read after the migration above so it sees the new descriptor.
		typeface = UserFonts.getTypefaceFromPref(context);
		typefaceStyle = UserFonts.getTypefaceStyleFromPref(context);
		
		showTransparentStatusBarH = 0;
		if(SettingData.getDesktopHideNotificationBar(context) 
				&& SettingData.getDesktopTransparentStatusBarClone(context)){
			// The status bar height minus one edge margin.
			showTransparentStatusBarH = UIUtil.getStatusBarHeight(context) - edgeMarginPx;
		}
		
		// Created last so it uses the final icon size, after any overflow shrink.
		mBadgeRenderer = new BadgeRenderer(iconSizePx);
	}

	/**
	 * In iOS portrait, the leftover width is split into columns + 1 gaps and half a gap is used:
	 * width 1080, scale 1.0, icon 160 and 4 columns give (1080 - 640) / 5 = 88, so 44 plus the
	 * widget left padding. In other cases the current margin is returned unchanged. widthPx must
	 * already be set.
	 */
	private int calculateWorkspacePaddingLeftRight(Context context) {
		if(Utilities.IS_IOS_LAUNCHER && !isLandscape){		
			int sz = SettingData.getDesktopGridColumn(context);
			int padding = (int) ((widthPx - SettingData.getDesktopIconScale(context) * iconSizePx * sz) / (sz + 1));

			return (int) (padding * 0.5f + defaultWidgetPadding.left);
		}

		return desiredWorkspaceLeftRightMarginPx;
	}

	/**
	 * Determine the exact visible workspace dimensions
	 */
	public final void updateFromConfiguration(Resources resources, int wPx, int hPx,
			int awPx, int ahPx, Context context, boolean removeNeedReload) {
		// Load the default metadata from resources
		boolean isLand = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Orientation, device class and sizes are stored first, because the dock, padding and
		// drawer sums below read them.
		isLandscape = isLand;
		isTablet = resources.getBoolean(R.bool.is_tablet);
		isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
		widthPx = wPx;// workspace宽
		heightPx = hPx;// worspace 高
		availableWidthPx = awPx;
		availableHeightPx = ahPx;

		Paint textPaint = new Paint();
		textPaint.setTextSize(iconTextSizePx);
		FontMetrics fm = textPaint.getFontMetrics();
	
		float scale = 1.0f;
		
		Uri unnotifyUri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
		if(Utilities.IS_IOS_LAUNCHER){
			scale = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_height_scale", 1.0f);
		}else{
			int dockHeightPref = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_height", "2"));
			switch (dockHeightPref) {
			case 1:
				scale = 0.67f;
				break;
			case 2:
				scale = 1.0f;
				break;
			case 3:
				scale = 1.5f;
				break;
			default:
				scale = 1.0f;
				break;
			}
		}
		
		isShowDockLabel = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_show_label", false);
		if(isShowDockLabel && !isLandscape){
			// Same formula as the constructor; the search bar height is added only when
			// hotseatShowSearch is set and the screen is in portrait.
			hotseatBarHeightPx = (int) ((hotseatIconSizePx + iconTextSizePx) / 0.67f * scale);
			hotseatCellWidthPx = hotseatIconSizePx;
			hotseatCellHeightPx = hotseatIconSizePx + (int) Math.ceil(fm.bottom - fm.top);	
		}else{
			hotseatBarHeightPx = (int) (hotseatIconSizePx / 0.67f * scale);
			hotseatCellWidthPx = hotseatIconSizePx;
			hotseatCellHeightPx = defaultHotsetIconSizePx;		
		}
		
		if(hotseatShowSearch && !isLandscape){
			hotseatBarHeightPx += resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
		}
		
		// Recomputed because widthPx may have changed with the new configuration.
		desiredWorkspaceLeftRightMarginPx = calculateWorkspacePaddingLeftRight(context);
		
		Rect mwp = getWorkspacePadding(isLandscape ? 0 : 1);
		if(!isLandscape){
			if(Utilities.IS_IOS_LAUNCHER){
				// In iOS portrait the dock sits above the bottom by the same amount as the
				// workspace side padding.
				hotseatBottomMargin = mwp.left;
			} 
		}else{
			hotseatBottomMargin = 0;
		}
	
		hotseatBottomMarginScale = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_bottom_margin_scale", 1.0f);
		if(Utilities.IS_IOS_LAUNCHER){
			hotseatWidthMarginScale = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_width_margin_scale", 1.0f);
		}else{
			// The non-iOS width margin setting goes through switchMargin: 0, 1, 2 become factors
			// 0, 1, 3.
			hotseatWidthMarginScale = switchMargin(SettingData.getDockWidthMargin(context));
		}
		
		
		int mPageIndicatorViewHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
		int tabBarHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height);
		int allAppsButtonVisualSize = iconSizePx;
		int topBarHeight = tabBarHeight + resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);
		// Landscape drawer rows: height 1000, top bar 150, indicator 50 and edge 16 leave 736 px,
		// and 736 / (160 + 40 + 32) gives 3 rows. Portrait uses desktop rows + 1 and refreshes the
		// search bar metrics.
		if (isLandscape) {// 抽屉工作区高度, 用来获取抽屉行数
			allAppsNumRows = (availableHeightPx - topBarHeight - mPageIndicatorViewHeight - 4 * edgeMarginPx)
					/ (allAppsButtonVisualSize + iconTextSizePx + 2 * edgeMarginPx);
		} else {
			allAppsNumRows = (int) numRows + 1;
			
			searchBarSpaceMaxWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
			searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
			
			searchBarSpaceWidthPx = Math.min(searchBarSpaceMaxWidthPx, widthPx);
			searchBarSpaceHeightPx = searchBarHeightPx + 2 * edgeMarginPx;
		}

		int cellWidth = allAppsButtonVisualSize + 2 * edgeMarginPx;
		// Drawer columns are the width inside the padding, minus 2 edges, divided by icon + 2
		// edges: (1080 - 64 - 32) / 192 = 5.
		allAppsNumCols = (availableWidthPx - mwp.left - mwp.right - 2 * edgeMarginPx)
				/ cellWidth;

		// Update the icon size
		folderIconSizePx = iconSizePx + (-folderBackgroundOffset*2);
		if(Utilities.IS_IOS_LAUNCHER){
			folderIconSizePx = (int) (folderIconSizePx * 1.08f);
		}

		// Rebuilt from the desktop cell each call, so the scaling below does not compound across
		// calls.
		folderCellWidthPx = cellWidthPx + (int)(edgeMarginPx * 3f);
		folderCellHeightPx = cellHeightPx + (int) (edgeMarginPx * 1.5f);
		
		// Phones in landscape scale the folder icon by 1.0 on small phones and 0.98 otherwise, or
		// by 1.05 for preview backgrounds 5 and 7, and shrink folder cells by 10%. All other cases
		// use resetFolderSize.
		if(isLandscape && !isTablet){
			float allAppsL = 1.0f;
			if(Utilities.isSmallPhone(context)){
				allAppsL = 1.0f;
			}else{
				allAppsL = 0.98f;
			}
			
			if(SettingData.getFolderPreviewBackground(context) == 5 || SettingData.getFolderPreviewBackground(context) == 7
					){
				allAppsL = 1.05f;
			}
			folderIconSizePx *= allAppsL;
			folderCellWidthPx *= 0.9f;
			folderCellHeightPx *= 0.9f;
		}else{
			resetFolderSize(context);
		}
		
		// Runs only when requested and at least one stored drawer default is 0. It then derives
		// all four defaults and stores the nonzero ones.
		if(removeNeedReload){
			if(SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size") == 0 
					|| SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size") == 0
					|| SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0
					|| SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0){
				if(!isTablet && !isLargeTablet) {
					// Phones get 5x4 in portrait, 6 rows on six-inch or all-screen devices.
					// Landscape counts use the same formulas as above with width and height
					// swapped.
					allAppsPortraitGridNumRows = 5;
					allAppsPortraitGridNumCols = 4;
					
					if(Utilities.isSixInChPhone(context) || Utilities.isAllScreenDevice(context)) {
						allAppsPortraitGridNumRows++;//6
					}
					allAppsLandscapeGridNumRows = (availableWidthPx - topBarHeight - mPageIndicatorViewHeight - 4 * edgeMarginPx) / (allAppsButtonVisualSize + iconTextSizePx + 2 * edgeMarginPx);
					
					allAppsLandscapeGridNumCols = (availableHeightPx - mwp.top - mwp.bottom - 2 * edgeMarginPx)	/ (allAppsButtonVisualSize + 2 * edgeMarginPx);
				}else{
					if(isLargeTablet){
						//set Default Size
						allAppsPortraitGridNumRows = 6;
						allAppsPortraitGridNumCols = 5;
						
						allAppsLandscapeGridNumRows = 5;
						allAppsLandscapeGridNumCols = 6;
					}else{
						// Other tablets derive from the desktop grid: 5x5 gives portrait 5x4 and
						// landscape 3 rows by 6 columns.
						allAppsPortraitGridNumRows = (int) numRows;
						allAppsPortraitGridNumCols = (int) numColumns - 1;
						
						allAppsLandscapeGridNumRows = allAppsPortraitGridNumCols - 1;
						allAppsLandscapeGridNumCols = allAppsPortraitGridNumRows + 1;
					}
				}
	
				if(allAppsPortraitGridNumRows != 0) {
					// Portrait rows below 5 are raised to 5 both in the field and in the stored
					// value.
					if(allAppsPortraitGridNumRows < 5) allAppsPortraitGridNumRows = 5;
					SettingData.setDrawerDefaultSize(context, allAppsPortraitGridNumRows, "pref_drawer_grid_row_sizepref_default_size");
				}
				if(allAppsPortraitGridNumCols != 0) {
					SettingData.setDrawerDefaultSize(context, allAppsPortraitGridNumCols, "pref_drawer_grid_cloumn_sizepref_default_size");
				}
				if(allAppsLandscapeGridNumRows != 0) {
					SettingData.setDrawerDefaultSize(context, allAppsLandscapeGridNumRows, "pref_drawer_landscape_grid_row_sizepref_default_size");
				}
				if(allAppsLandscapeGridNumCols != 0) {
					SettingData.setDrawerDefaultSize(context, allAppsLandscapeGridNumCols, "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
				}
			}
		}
	}

	/**
	 * Called when this grid is calculated for a certain orientation.
	 */
	public final void layout(Launcher launcher) {
		// Needs the Launcher's views to exist and this profile's sizes to be computed. It sizes
		// the search bar, workspace, hotseat, page indicator and overview panels in that order.
		Resources resources = launcher.getResources();
		
		boolean onlyVertical = isVerticalBarLayout();
		int paddingLeft = 0;
		// Reset on each call, then 2 edge margins when the notification bar is hidden (API 16+).
		// secondSetWorkspacePadding may raise it to the full status bar height.
		statusBarHeightDifference = 0;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && SettingData.getDesktopHideNotificationBar(launcher)) {
			statusBarHeightDifference = 2 * edgeMarginPx;
		}
		
		// Search bar backgrounds 3 and 4 drop the search bar's left padding; in portrait they also
		// clear the workspace side padding.
		boolean isTintedBar = SettingData.getSearchBarBg(launcher) == 3 || SettingData.getSearchBarBg(launcher) == 4;
		
		View searchBar = launcher.mSearchDropTargetBar;
		FrameLayout.LayoutParams sbParams = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
		int extraH = showTransparentStatusBarH;
		Rect wsp;
		// In the vertical bar layout the search bar is a full-height left column whose width is
		// the search bar space height.
		if (onlyVertical) {
			sbParams.gravity = Gravity.LEFT | Gravity.TOP;
			sbParams.width = searchBarSpaceHeightPx;
			sbParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			
			searchBar.setPadding(paddingLeft, (2 * edgeMarginPx) - statusBarHeightDifference + extraH, 0, 2 * edgeMarginPx);
		} else {
			sbParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; 
			sbParams.width = searchBarSpaceWidthPx;
			sbParams.height = searchBarSpaceHeightPx + extraH;
			
			// This Rect is the unadjusted base padding; secondSetWorkspacePadding has not run yet.
			wsp = getWorkspacePadding(isLandscape ? 0 : 1);
			if(isTintedBar){
				searchBar.setPadding(paddingLeft, 0, wsp.right, 0);
			}else{
				// Top padding is applied only while the search bar is shown.
				searchBar.setPadding(wsp.left, (SettingData.getShowSearchBar(launcher)?(2 * edgeMarginPx) - statusBarHeightDifference + extraH:0), wsp.right, statusBarHeightDifference);
			}
			
		}
		searchBar.setLayoutParams(sbParams);

		View qsb = launcher.getQsbBar();
		if (qsb != null) {
			ViewGroup.LayoutParams lp0 = qsb.getLayoutParams();
			lp0.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp0.height = ViewGroup.LayoutParams.MATCH_PARENT;
			qsb.setLayoutParams(lp0);
		}
		
		// Set up the voice button proxy
		View pSearch = launcher.findViewById(R.id.voice_button_proxy);
		int searchSize = iconSizePx;
		if (pSearch != null && !onlyVertical) {
			FrameLayout.LayoutParams pSearchParams = (FrameLayout.LayoutParams) pSearch.getLayoutParams();
			pSearchParams.gravity = Gravity.TOP | Gravity.END;
			// Half the free width beside the centred search bar plus two icon widths.
			pSearchParams.width = ((widthPx - searchBarSpaceWidthPx) / 2) + 2 * searchSize;
			pSearchParams.height = searchBarSpaceHeightPx;
		}

		
		// Layout the workspace 配置主WS的心脏 id->workspace
		View workspace = launcher.findViewById(R.id.workspace);
		FrameLayout.LayoutParams wsParams = (FrameLayout.LayoutParams) workspace.getLayoutParams();
		wsParams.gravity = Gravity.CENTER;
		// A fresh base Rect; the dock bottom margin is derived from it as in
		// updateFromConfiguration.
		wsp = getWorkspacePadding(isLandscape ? 0 : 1);
		if(!isLandscape){
			int move = wsp.left;
			if(Utilities.IS_IOS_LAUNCHER){
				hotseatBottomMargin = move;
			} 
		}else{
			hotseatBottomMargin = 0;
		}
	
		// Reread here because secondSetWorkspacePadding reads hotseatBottomMarginScale.
		hotseatBottomMarginScale = PreferenceManager.getDefaultSharedPreferences(launcher).getFloat("pref_dock_bottom_margin_scale", 1.0f);
		if(Utilities.IS_IOS_LAUNCHER){
			hotseatWidthMarginScale = PreferenceManager.getDefaultSharedPreferences(launcher).getFloat("pref_dock_width_margin_scale", 1.0f);
		}else{
			hotseatWidthMarginScale = switchMargin(SettingData.getDockWidthMargin(launcher));
		}
		
		// Overwrites wsp in place and may shift wsParams margins, zero hotseatBarHeightPx and the
		// indicator heights, and change statusBarHeightDifference. The hotseat and indicator code
		// below sees those new values.
		secondSetWorkspacePadding(isLandscape ? 0 : 1, wsp, launcher, wsParams);	

		workspace.setPadding(wsp.left, wsp.top, wsp.right, wsp.bottom);
		
		if(!isLandscape && isTintedBar){
			workspace.setPadding(0,/*paddingTop*/wsp.top,0/*paddingRight*/,/*paddingBottom*/wsp.bottom );
		}
		
		workspace.setLayoutParams(wsParams);

		Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
		
		// When the dock is disabled, secondSetWorkspacePadding has already set hotseatBarHeightPx
		// to 0.
		if(!SettingData.getDockEnableDock(launcher)) hotseat.setVisibility(View.GONE);
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
		if (onlyVertical) {
			// vertical hotseat
			lp.width = hotseatBarHeightPx;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.RIGHT;
		} else if (isTablet) {
			// Tablets anchor a full-width bar to the bottom with 2 edge margins of bottom padding;
			// in iOS mode a scaled bottom margin is added.
			int sWidth = widthPx;
			int cellLayoutPadding = 2 * edgeMarginPx;
			float cellsWidth = cellWidthPx * numColumns;
			int cellWidthOrHeightPx = (int) ((sWidth - cellLayoutPadding - cellsWidth) / ((numColumns + 1f) * 2f));

			int width = (int) ((numColumns - 1f) * cellWidthOrHeightPx + cellsWidth);
			float hotseatCellWidthGap = Math.max(0, (width - hotseatCellWidthPx * numHotseatIcons) / (numHotseatIcons - 1.0f));
			lp.gravity = Gravity.BOTTOM;
			
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = hotseatBarHeightPx;
			hotseat.setPadding(0, 0, 0, cellLayoutPadding);			
			if(Utilities.IS_IOS_LAUNCHER){
				lp.bottomMargin = (int) (hotseatBottomMargin * hotseatBottomMarginScale);
			}
		} else {
			// The gap is 0, so the side margins are 0 whatever the width scale.
			int hotseatHorizontalGap = 0;
			lp.gravity = Gravity.BOTTOM;
			
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = hotseatBarHeightPx ;
			
			lp.leftMargin = lp.rightMargin = (int) (hotseatHorizontalGap * hotseatWidthMarginScale);
			
			if(Utilities.IS_IOS_LAUNCHER){
				lp.bottomMargin = (int) (hotseatBottomMargin * hotseatBottomMarginScale);
			}
			
			// Adds the search bar height to the hotseat's current bottom padding.
			if(hotseatShowSearch){
				int pLeft = hotseat.getPaddingLeft();
				int pTop = hotseat.getPaddingTop();
				int pRight = hotseat.getPaddingRight();
				float pBottom = hotseat.getPaddingBottom();
				pBottom += resources.getDimension(R.dimen.dynamic_grid_search_bar_height);
				hotseat.setPadding(pLeft, pTop, pRight,  (int) pBottom);
			}
		}

		hotseat.setLayoutParams(lp);
		
		View pageIndicator = launcher.findViewById(R.id.page_indicator);
		if (pageIndicator != null) {
			FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams)pageIndicator.getLayoutParams();
			boolean flag = PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_desktop_hide_desktop_indicator", false);
			// A hidden indicator is given a 0x0 size instead of being removed.
			if(flag){
				pParams.width = 0;
				pParams.height = 0;
			}else{

				pParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				pParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				pParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				if (!onlyVertical) {
					int bc = (int) resources
							.getDimension(R.dimen.page_indicator_bottom_margin);
					if (Utilities.isSixInChPhone(launcher)) {
						bc = Utilities.pxFromDp(2.5f, resources.getDisplayMetrics());
					}
					if(Utilities.IS_IOS_LAUNCHER){
						pParams.leftMargin = pParams.rightMargin = 0;
						// In iOS mode the offset is a quarter icon (integer division: 170 / 4 =
						// 42), times 0.66 when the label check failed, plus the scaled dock margin
						// and bar height. Other modes use the dimen, or 2.5 dp on six-inch phones,
						// plus the bar height.
						double dd = (iconSizePx / 4);
						if(lowMarginPageIndator){
							dd *= 0.66;
						}
						pParams.bottomMargin = (int) (dd + (hotseatBottomMargin * hotseatBottomMarginScale + hotseatBarHeightPx));
						
					}else{
						pParams.bottomMargin =  bc + hotseatBarHeightPx;
					}
					
				} 
			}
			pageIndicator.setLayoutParams(pParams);
		}

		
		if (!isLandscape) {
			// Portrait only: the overview panel fills what the shrunken workspace leaves.
			boolean isShowDockLabel = PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_dock_show_label", false);
			final boolean enableDock = SettingData.getDockEnableDock(launcher);
			
			View panelWidgetsText = launcher.findViewById(R.id.overview_panel);
			ViewGroup.LayoutParams overViewParams = panelWidgetsText.getLayoutParams();
			
			Resources rs = launcher.getResources();
			int statusBarHeight = 0;
			// Status bar height comes from the platform "android" dimen by name, or 0 if it is not
			// found.
			int resourceId = rs.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = rs.getDimensionPixelSize(resourceId);
            }
            
            int searchBarSize = 0;
            if(SettingData.getShowSearchBar(launcher)){
            	searchBarSize = searchBarSpaceHeightPx;
            }
        	
            int navHeight = 0;
            if(Utilities.isHasNavigationBar(launcher)){
            	navHeight = Utilities.getNavBarHeight(rs);
            }
            
            int handleSize = wsp.top - searchBarSize;
            int ww = heightPx - handleSize - wsp.bottom - statusBarHeight - navHeight;
            // Example: heightPx 2000, status 60, no nav bar, wsp.top 200, search 150 and
            // wsp.bottom 400 give ww = 1490. At 70% the panel is 1043, and fl height 1940 leaves
            // padding top (1940 - 1358) / 2 = 291. The overview panel is then 1940 - 1043 - 491 -
            // 60 = 346.
            int panelHeight = (int) (rs.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f * 1 * ww);
            
            int fl_or_header_height = (heightPx - statusBarHeight - navHeight);
            int panel_padding_top = (fl_or_header_height - (int) (rs.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f * 1 * fl_or_header_height )) /2;
            
            int mBottomPanelIndicatorH = panel_padding_top + wsp.top;
            overViewParams.height = fl_or_header_height - panelHeight - mBottomPanelIndicatorH - statusBarHeight;
            panelWidgetsText.setPadding(0, 0, 0, 0);
            
            //dele home panel	
            View deleHomePanel = launcher.findViewById(R.id.overview_dele_home_panel);
            ViewGroup.LayoutParams deleHomeParams = deleHomePanel.getLayoutParams();
            
            // The delete-home panel height starts from the offset dimen. It loses 8 dp in iOS mode
            // and grows 20% (truncated) with dock labels, then gets the status bar height and half
            // of wsp.top added.
            int dpHeight = rs.getDimensionPixelSize(R.dimen.overview_mode_page_offset) ;
            if(Utilities.IS_IOS_LAUNCHER){
            	dpHeight -= Utilities.pxFromDp(8f, rs.getDisplayMetrics());
            }
            if(enableDock && isShowDockLabel){
            	dpHeight *= 1.2f;
            }
            
            int newDpHeight =  dpHeight + statusBarHeight - mBottomPanelIndicatorH + mBottomPanelIndicatorH;
            
            deleHomeParams.height = newDpHeight + (wsp.top/2);
		} else {
			// Landscape: decides whether navigation bar space exists. It starts from the platform
			// config_showNavigationBar, which the qemu.hw.mainkeys system property overrides ("1"
			// means no bar, "0" a bar). That property is read by reflection, and any exception is
			// ignored.
			Resources res = launcher.getResources();
			int navResourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
			int navBarContentSpace = 0;
			if (navResourceId > 0) {		
				int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
				boolean val = id > 0 ? res.getBoolean(id) : false;
				boolean forceNavBarSpace = false;
				try {
		            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
		            Method m = systemPropertiesClass.getMethod("get", String.class);
		            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
		            if ("1".equals(navBarOverride)) {
		                 val = false;
		            } else if ("0".equals(navBarOverride)) {
		                 val = true;
		            }
		            // For one Build.BRAND on Android O or later, a nonzero force_fsg_nav_bar
		            // global setting also reserves the space.
		            if(TextUtils.equals("Xiaomi", Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
		            		&& android.provider.Settings.Global.getInt(LauncherApplication.getContext().getContentResolver(), "force_fsg_nav_bar", 0) != 0){
		            	forceNavBarSpace = true;
		            }
		        } catch (Exception e) {
		        }
				
				if(val || forceNavBarSpace){
					navBarContentSpace = res.getDimensionPixelSize(navResourceId);
				}
			}
			
			boolean isSmallPhone = Utilities.isSmallPhone(launcher);
			// Without a search bar the overview panels get a right padding dimen on small phones
			// or when there is no nav bar space. With one, they get a left padding dimen except on
			// small phones or without nav bar space.
			if (!SettingData.getShowSearchBar(launcher)) {
				View panel = launcher.mOverviewPanel; 
				int right = 0;
				if(isSmallPhone){
					right = res.getDimensionPixelOffset(R.dimen.overview_panel_padding_right);
				}
				if(navBarContentSpace == 0){
					right = res.getDimensionPixelOffset(R.dimen.overview_panel_padding_right);
				}
				int bottom = res.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
				panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), right, bottom);
				
				View dPanel = launcher.getOverviewDelePanel();
				dPanel.setPadding(dPanel.getPaddingLeft(), dPanel.getPaddingTop(), right, dPanel.getPaddingBottom());
			} else{
				View panel = launcher.mOverviewPanel; 
				int left = isSmallPhone ? 0: res.getDimensionPixelOffset(R.dimen.overview_panel_padding_left);
				if(navBarContentSpace == 0){
					left = 0;
				}
				int bottom= res.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
				panel.setPadding(left, panel.getPaddingTop(), panel.getPaddingRight(), bottom);
				
				View dPanel = launcher.getOverviewDelePanel();
				dPanel.setPadding(left, dPanel.getPaddingTop(), panel.getPaddingRight(), dPanel.getPaddingBottom());
			}	
		}	
		
		// Drops icon sizes cached before this layout.
		Utilities.S_ICON_SIZE_MAP.clear();
	}
	
	/**
	 * Maps a margin setting to a factor: 0 gives 0, 1 gives 1, 2 gives 3, and anything else gives
	 * 1.
	 */
	private static float switchMargin(int i) {
		float pref;
		switch (i) {
		case 0:
			pref = 0f;
			break;
		case 1:
			pref = 1f;
			break;
		case 2:
			pref = 3f;
			break;
		default:
			pref = 1f;
			break;
		}
		return pref;
	}

	public final void secondSetWorkspacePadding(int orientation, Rect wsp, Launcher launcher, FrameLayout.LayoutParams wsParams) {
		// Orientation 0 is landscape; transpose holds only for landscape with the transpose flag.
		boolean transpose = orientation == 0 && transposeLayoutWithOrientation;
		
		boolean showSearchBar = SettingData.getShowSearchBar(launcher);
		int extraH = showTransparentStatusBarH;
		
        float bottomMarginScale = hotseatBottomMarginScale;
		
		// These string settings go through parseInt, so a non-numeric value throws; the default
		// "1" gives factor 1.
		String prefDesktopHorizontalMargin = PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_desktop_horizontal_margin", "1");
		
		float horizontalMarginScale = switchMargin(Integer.parseInt(prefDesktopHorizontalMargin));
		String prefDesktopVerticalMargin = PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_desktop_vertical_margin", "1");
		
		float verticalMarginScale = switchMargin(Integer.parseInt(prefDesktopVerticalMargin));
		
		boolean flag = PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_desktop_hide_desktop_indicator", false);
		// Zeroes the indicator height fields themselves, so every later padding sum omits them.
		if(flag){
			pageIndicatorHeightPx = 0;
			hotseatPageIndicatorHeightPx = 0;
		}
		
		float m = -1;
		
		// With the dock disabled, the transposed layout moves the workspace margins by a third of
		// the bar height, and the bar height field becomes 0. m offsets the vertical factor in the
		// phone bottom padding: with scale 1 it cancels that term (1 + -1 = 0), unless the
		// indicator is also hidden.
		if(!SettingData.getDockEnableDock(launcher)){
			if(transpose){
				int r = wsParams.rightMargin;
				int gap = hotseatBarHeightPx/3;
				wsParams.rightMargin = r - (int)(gap);
				wsParams.leftMargin = wsParams.leftMargin + (int)(gap);	
			}
			hotseatBarHeightPx *= 0;
			
			if(flag){
				m = 0;
			}
		}
		
		// With the notification bar hidden and no search bar, tops shrink by the whole status bar
		// height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && SettingData.getDesktopHideNotificationBar(launcher)
				&& !SettingData.getShowSearchBar(launcher)) {
			statusBarHeightDifference = UIUtil.getStatusBarHeight(launcher);
		}
		
		// Transposed landscape: the search column pads the left, and the hotseat plus any nav bar
		// space pads the right. Nav space counts only on phones at API 16+, and a failed lookup
		// leaves it 0. With factor 3 and edge 16, left is the search space height + 32.
		if (transpose) {
			int navBarSpace = 0;
			try {
				int navBarHeight = launcher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
				if (!isTablet && !isLargeTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					navBarSpace = navBarHeight;
				}
			} catch (Exception e) {
			}
			
			int left, top, right, bottom;
		
			if (showSearchBar) {
				left = searchBarSpaceHeightPx + (int) ((horizontalMarginScale - 1) * edgeMarginPx);
				top = (int) ((verticalMarginScale * edgeMarginPx) - statusBarHeightDifference + extraH);
				right = (int) ((edgeMarginPx * horizontalMarginScale) + hotseatBarHeightPx) + navBarSpace;
				bottom = pageIndicatorHeightPx * 2 + (int) (verticalMarginScale * edgeMarginPx);
			} else {
				// Without a search bar, the workspace margins move by a third of the search space
				// height: right grows and left shrinks.
				int r = wsParams.rightMargin;
				int gap = searchBarSpaceHeightPx/3;
				wsParams.rightMargin = r + (int)(gap);
				wsParams.leftMargin = wsParams.leftMargin - (int)(gap);
				
				left = (int)(horizontalMarginScale * edgeMarginPx);
				top = (int)((edgeMarginPx * verticalMarginScale) - statusBarHeightDifference + extraH);
				right = (int)((horizontalMarginScale * edgeMarginPx) + hotseatBarHeightPx) + navBarSpace;
				bottom = pageIndicatorHeightPx * 2 + (int)(edgeMarginPx * verticalMarginScale);				
			}
			
			wsp.set(left, top, right, bottom);
		} else { 
			// Tablets pad both sides with the scaled edge margin. The top is the search space plus
			// the extra factor, or the scaled edge alone. The bottom stacks the scaled dock
			// margin, the bar and both indicators.
			if(isTablet){
				int widthPx = this.widthPx;
				int heightPx = this.heightPx;
				int maxCellDimension = orientation == 0 ? Math.max(widthPx, heightPx) : Math.min(widthPx, heightPx);
				
				int v1 = (int)(horizontalMarginScale * edgeMarginPx);
				if (showSearchBar) {
					int sho = searchBarSpaceHeightPx + (int) ((verticalMarginScale - 1) * edgeMarginPx);
					int bto = (int)(bottomMarginScale*hotseatBottomMargin) + hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx;
					
					wsp.set(v1, sho - statusBarHeightDifference + extraH, v1, bto);	
				} else {
					int sho = (int)(edgeMarginPx * verticalMarginScale);
					int bto = (int)(bottomMarginScale*hotseatBottomMargin) + hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx;
					
					wsp.set(v1, sho - statusBarHeightDifference + extraH, v1, bto);
				}		
			}else{
				// The phone base margin excludes the widget left padding; iOS mode adds 20 dp of
				// bottom spacing.
				int bottomSpacing = 0;
				int viewLeftRightDis = desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left;
				
				if(Utilities.IS_IOS_LAUNCHER){
					int h = Utilities.pxFromDp(20f, launcher.getResources().getDisplayMetrics());
					bottomSpacing += h;
				}
				
				if (showSearchBar) {
					// Example: base margin 32 and vertical factor 3 give a top of search space +
					// 64; horizontal factor 0 removes the side padding.
					int sho = searchBarSpaceHeightPx + (int) ((verticalMarginScale - 1f) * viewLeftRightDis);
					int toR = (int) (viewLeftRightDis * horizontalMarginScale);
					int bo = bottomSpacing + hotseatBarHeightPx + (int) (bottomMarginScale*hotseatBottomMargin) + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx
							+ (int) ((verticalMarginScale + m) * viewLeftRightDis);
					
					wsp.set(toR, sho - statusBarHeightDifference + extraH,
							toR, bo);
				} else {
					// Without a search bar, the bottom is the used dock space plus (m + factor)
					// base margins, and the top starts from the scaled side margin.
					float bottomMargin = hotseatBottomMargin * bottomMarginScale;
					float bottomUsed = bottomSpacing + hotseatBarHeightPx + bottomMargin + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx;
					int ho = (int) ((m + verticalMarginScale) * viewLeftRightDis + bottomUsed);
					int leftR = (int)(viewLeftRightDis * verticalMarginScale);
					float topR = leftR - statusBarHeightDifference + extraH;
					
                    if(Utilities.IS_IOS_LAUNCHER){
                        // In iOS mode the top moves down by 3 indicator heights. maxCH splits the
                        // space between top and dock into numRows + 1 slices: (2000 - 150 - 220 -
                        // 40) / 6 = 265. The bottom is then at least bar + one slice + margin.
                        topR += pageIndicatorHeightPx * 3;

                        int bottomMarginPx = (int) bottomMargin;
                        int maxCH = (int) ((availableHeightPx - topR - hotseatBarHeightPx - bottomMarginPx) / (numRows + 1));

                        ho = Math.max(hotseatBarHeightPx + maxCH + bottomMarginPx, ho);
                        
                        //空间不够,page shift
                        int cellGap = (maxCH - cellHeightPx) / 2;
                        Paint textPaint = new Paint();
                        textPaint.setTextSize(iconTextSizePx);
                        int textHeight = (int) Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent);
                        // If CommonUtils.scaledOffset returns less than one label height for the
                        // slice minus label and gap, the bottom becomes margin + half a slice +
                        // bar, and the indicator uses its low offset.
                        if(CommonUtils.scaledOffset(maxCH - textHeight - cellGap, iconSizePx, 2, cellGap) < textHeight){
                            ho = (int) (hotseatBottomMargin * bottomMarginScale) + maxCH / 2 + hotseatBarHeightPx;

                            lowMarginPageIndator = true;
                        }
                    }
                    wsp.set(leftR, (int) topR, leftR, ho);
				}
			}
		}	
		
	}

	public static float pointDistance(DeviceProfile dP, PointF author, PointF target) {
		// Plain Euclidean distance: a difference of (3, 4) gives 5.
		float x = target.x - author.x;
		float y = target.y - author.y;
		return (float) Math.sqrt(x * x + y * y);
	}

	// orientation: 0 for landscape, 1 for portrait
	public final Rect getWorkspacePadding(int orientation) {
		// Returns a new Rect each call with the base padding, before preference scaling. It
		// depends on the current search, dock and indicator fields.
		Rect mwp = new Rect();
		int edge = edgeMarginPx;

		if (orientation == 0 && transposeLayoutWithOrientation) {
			mwp.set(searchBarSpaceHeightPx,edge,hotseatBarHeightPx ,edge);
		} else if (isTablet) {
			float sWidth = ((orientation == 0) ? Math.max(widthPx, heightPx)
					: Math.min(widthPx, heightPx)) - 2 * edge;
			// Tablet sides: 1600 - 32 = 1568, minus 5 cells of 200, over (5 + 1) * 2 gives 47 px
			// on each side.
			int sidePadding = (int) ((sWidth - cellWidthPx * numColumns) / ((numColumns + 1f) * 2f));
			
			mwp.set(edge + sidePadding, searchBarSpaceHeightPx, edge
					+ sidePadding, hotseatBarHeightPx + pageIndicatorHeightPx
					+ hotseatPageIndicatorHeightPx);
		
		} else {
			mwp.set(desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left,
					searchBarSpaceHeightPx + workSpacePaddingTopOffset, 
					desiredWorkspaceLeftRightMarginPx	- defaultWidgetPadding.right,
					hotseatBarHeightPx + pageIndicatorHeightPx
							+ hotseatPageIndicatorHeightPx);
		}
		
		return mwp;
	}

	static public int getLauncherIconDensity(int mIconSize) {
		// Scans from the highest density down and keeps overwriting with any density whose 48 dp
		// icon, in px, exceeds mIconSize, so the smallest such density wins. For 100 px, 640 (192)
		// and 480 (144) qualify, giving 480. For 150 px only 640 qualifies, and 640 is also the
		// result when none does.
		int density = DESKTOP_ICON_HEIGHT_TO_DENSITY_MAP[DESKTOP_ICON_HEIGHT_TO_DENSITY_MAP.length - 1];

		for (int i = DESKTOP_ICON_HEIGHT_TO_DENSITY_MAP.length - 1; i >= 0; --i) {
			int tmpDensity = DESKTOP_ICON_HEIGHT_TO_DENSITY_MAP[i];
			float iconSize = (tmpDensity * 48f) / 160f;

			if (iconSize > mIconSize) {
				density = tmpDensity;
			}
		}

		return density;
	}

	/**
	 * Scales folderIconSizePx in place, so the caller must rebuild it first. Backgrounds 5 and 7
	 * use 1.08 on small phones and 0.97 otherwise, minus 0.2 or 0.09 for style 6. Other
	 * backgrounds use 0.86 for style 6 and 0.95 otherwise; 192 * 0.95 truncates to 182.
	 */
	private void resetFolderSize(Context context){//preferences
		boolean isSmallPhone = Utilities.isSmallPhone(context);
		float allAppsL = 1.0f;
		if(SettingData.getFolderPreviewBackground(context) == 5 || SettingData.getFolderPreviewBackground(context) == 7){
			if(isSmallPhone){
				allAppsL = 1.08f;
			}else{
				allAppsL = 0.97f;
			}
			
			if(SettingData.getFolderPreviewStyle(context) == 6){
				double aD = isSmallPhone ? 0.2f : 0.09;
				allAppsL -= aD;
			}
		}else{
			if(SettingData.getFolderPreviewStyle(context) == 6){
				allAppsL = 0.86f;
			}else{
				allAppsL = 0.95f;
			}
		}
		
		folderIconSizePx *= allAppsL;
	}
	
	public final void addLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
		// Ignores a listener that is already registered.
		if(!mListeners.contains(listener))mListeners.add(listener);
	}
	
	public final void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
		// Does nothing when the listener is absent.
		if(mListeners.contains(listener))mListeners.remove(listener);
	}
	
	public final boolean isVerticalBarLayout() {
		// Only landscape with the transpose flag gives the vertical bar layout.
		return isLandscape && transposeLayoutWithOrientation;
	}
	
	/**
	 * Declares no methods.
	 */
	public interface LauncherLayoutChangeListener {
	}
}
