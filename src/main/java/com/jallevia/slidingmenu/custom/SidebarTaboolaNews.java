/*
 * Shows a Taboola news feed inside a white rounded card in the sidebar. The constructor inflates
 * the layout and adds the feed unit to a classic page with a TaboolaListener that gets this widget
 * and the container's layout params. It then puts the views in a loading state and fetches
 * content. refreshNews scrolls the unit to the top and re-fetches only when more than ten minutes
 * have passed since the previous call.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.model.x.launcher.R;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.utils.TBLLogger;
import com.jallevia.launcher.drawable.BezierRoundCornerDrawable;
import com.jallevia.launcher.views.ObservableNestedScrollView;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import app.sidebar.widget.TaboolaListener;

public class SidebarTaboolaNews extends BlurConstraintLayoutWidget {

	public TBLClassicUnit taboolaUnit;
	public ProgressBar progressBar;
	public View loadFailView;
	public ObservableNestedScrollView scrollView;
	public View newsContainer;
	public long lastRefreshTime = -1;

	public SidebarTaboolaNews(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		TBLLogger.setLogLevel(2);
		BezierRoundCornerDrawable drawable = new BezierRoundCornerDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setRadius(getResources().getDimension(R.dimen.widget_background_corner));
		setBackgroundDrawable(drawable);
		// Any exception aborts the rest of setup and is only printed, leaving later fields null
		// and lastRefreshTime at -1.
		try {
			String publisher = "public-web-url-which-reflects-the-current-content";
			TBLClassicPage page = Taboola.getClassicPage(publisher, "homepage");
			LayoutInflater.from(context).inflate(R.layout.sidebar_taboola_news, this, true);
			newsContainer = findViewById(R.id.news_container);
			scrollView = (ObservableNestedScrollView) findViewById(R.id.taboola_scrollview);
			ViewGroup.LayoutParams layoutParams = newsContainer.getLayoutParams();
			// The container's params are changed in place to MATCH_PARENT, and the same object is
			// handed to the listener.
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			taboolaUnit = findViewById(R.id.taboola_view);
			progressBar = findViewById(R.id.progress_bar);
			loadFailView = findViewById(R.id.loading_news_fail);
			page.addUnitToPage(taboolaUnit, "Below Homepage Thumbnails App",
					"alternating-thumbnails-a",
					2,
					new TaboolaListener(this, layoutParams, 0));
			// Initial loading state: feed hidden but still laid out, spinner shown, failure view
			// hidden.
			taboolaUnit.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			loadFailView.setVisibility(View.INVISIBLE);
			taboolaUnit.fetchContent();
			taboolaUnit.setHapticFeedbackEnabled(false);
			lastRefreshTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public final void refreshNews() {
		// Skips everything when setup failed before the unit was found.
		if (taboolaUnit != null) {
			taboolaUnit.scrollTo(0, 0);
			long currentTimeMillis = System.currentTimeMillis();
			// Ten minutes is 600000 ms; with lastRefreshTime at -1 the difference always exceeds
			// it, so the first call after a setup that failed past this point refreshes and also
			// fetches content.
			if (currentTimeMillis - lastRefreshTime > 1000 * 60 * 10) {
				taboolaUnit.refresh();
				scrollView.setVisibility(View.VISIBLE);
				if (lastRefreshTime == -1) {
					taboolaUnit.fetchContent();
					progressBar.setVisibility(View.VISIBLE);
				}
				loadFailView.setVisibility(View.INVISIBLE);
			}
			// Updated on every call, so the ten minutes count from the last call, not the last
			// refresh; calls made every five minutes never refresh.
			lastRefreshTime = currentTimeMillis;
		}
	}
}
