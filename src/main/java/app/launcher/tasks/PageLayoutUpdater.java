/*
 * A Runnable that copies the activity's current rows and columns, plus optional item size
 * overrides, into the first pageCount pages of its paged view and lays them out again; missing
 * children are skipped.
 */
package app.launcher.tasks;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;

public final class PageLayoutUpdater implements Runnable {

	public final SelectAppsActivity activity;
	public final int pageCount;
	public final int widthOverride;
	public final int heightOverride;

	public PageLayoutUpdater(SelectAppsActivity activity, int pageCount, int widthOverride, int heightOverride) {
		this.activity = activity;
		this.pageCount = pageCount;
		this.widthOverride = widthOverride;
		this.heightOverride = heightOverride;
	}

	@Override
	public final void run() {
		for (int index = 0; index < pageCount; index++) {
			PageLayout pageLayout = (PageLayout) activity.pagedView.getChildAt(index);
			if (pageLayout != null) {
				pageLayout.rows = activity.rows;
				pageLayout.columns = activity.columns;
				// Zero or negative overrides leave the page's existing item width or height as it
				// is.
				if (widthOverride > 0) {
					pageLayout.itemWidth = widthOverride;
				}
				if (heightOverride > 0) {
					pageLayout.itemHeight = heightOverride;
				}
				pageLayout.requestLayout();
			}
		}
		// The parent is laid out again as well, once every page has been updated.
		activity.pagedView.requestLayout();
	}
}
