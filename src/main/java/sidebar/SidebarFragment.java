package sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.views.ObservableNestedScrollView;
import com.jallevia.slidingmenu.custom.SidebarTaboolaNews;
import com.jallevia.slidingmenu.lib.BlurConstraintLayout;
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;
import com.model.x.launcher.R;

import app.sidebar.widget.SuggestWidget;
import app.ui.MultiClickListener;

/**
 * The sidebar page that lies behind the desktop. Its content is built once from the configured
 * widget list; while the menu is closed it is taken off the screen, and the first movement of the
 * menu puts it back.
 */
public class SidebarFragment extends Fragment {
    public View contentView;
    public SidebarLayoutCustom sidebarLayout;
    /**
     * Stays in the view tree; only contentView is taken out of it and put back.
     */
    private FrameLayout mFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrame = new FrameLayout(inflater.getContext());
        // Not attached yet; it is added to the frame only after every field is wired.
        contentView = inflater.inflate(R.layout.sidebar_fragment_layout, mFrame, false);
        sidebarLayout = (SidebarLayoutCustom) contentView.findViewById(R.id.sidebar_layout);
        sidebarLayout.rootLayout = (ConstraintLayout) contentView.findViewById(R.id.sidebar_root);
        sidebarLayout.placeholderView = contentView.findViewById(R.id.sidebar_placeholder);
        sidebarLayout.titleText = (TextView) contentView.findViewById(R.id.sidebar_title);
        sidebarLayout.progressBar = (ProgressBar) contentView.findViewById(R.id.sidebar_progress);
        sidebarLayout.scrollView = (ObservableNestedScrollView) contentView.findViewById(R.id.sidebar_scroll);
        sidebarLayout.blurContainer = (BlurConstraintLayout) contentView.findViewById(R.id.sidebar_blur_container);
        sidebarLayout.contentContainer = (LinearLayout) contentView.findViewById(R.id.sidebar_content);
        // Widgets are built once, here, from the configured list.
        sidebarLayout.populateWidgets(inflater.getContext());
        contentView.findViewById(R.id.sidebar_edit).setOnClickListener(new MultiClickListener(sidebarLayout, 7));
        sidebarLayout.progressBar.setVisibility(View.GONE);
        // Sets the text colour before the page is first shown.
        sidebarLayout.refresh(isDarkText());
        mFrame.addView(contentView);
        return mFrame;
    }

    /**
     * Called for every movement of the menu; offset runs from 0 (closed) to the menu width.
     */
    public void updateOffset(float offset) {
        // Offset 0 is the closed menu, so nothing is put back then; before onCreateView both views
        // are null.
        if (contentView == null || mFrame == null || offset == 0f) {
            return;
        }
        // Re-added only when detached, since adding a view that already has a parent throws
        // IllegalStateException.
        if (contentView.getParent() == null) {
            mFrame.addView(contentView);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the menu has fully opened: widgets that show changing content bring it up to
     * date, and every widget takes the text colour that suits the wallpaper.
     */
    public void release() {
        // Does nothing before onCreateView has built the layout.
        if (sidebarLayout == null) {
            return;
        }
        boolean darkText = isDarkText();
        sidebarLayout.refresh(darkText);
        // Only these two widget types update; any other widget keeps its content.
        for (Object widget : sidebarLayout.refreshableWidgets) {
            if (widget instanceof SidebarTaboolaNews) {
                ((SidebarTaboolaNews) widget).refreshNews();
            } else if (widget instanceof SuggestWidget) {
                ((SuggestWidget) widget).refresh(darkText);
                ((SuggestWidget) widget).scheduleUpdate();
            }
        }
    }

    /**
     * Dark text only outside night mode and when the wallpaper is stored as light ("true"); a
     * detached fragment gets light text.
     */
    private boolean isDarkText() {
        return getContext() != null && !SettingData.getNightModeEnable(getContext())
                && "true".equals(android.preference.PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("pref_wallpaper_is_light", "false"));
    }
}
