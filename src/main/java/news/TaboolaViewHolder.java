package news;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.views.ObservableNestedScrollView;
import com.model.x.launcher.R;
import com.taboola.android.TBLClassicUnit;

/**
 * List row that shows a Taboola news unit, laid out like the sidebar news card
 * (R.layout.sidebar_taboola_news); TaboolaListener kind 1 shows the feed or the failure view.
 */
public final class TaboolaViewHolder extends RecyclerView.ViewHolder {
    public final View newsContainer;
    public final ObservableNestedScrollView scrollView;
    public final TBLClassicUnit taboolaUnit;
    public final ProgressBar progressBar;
    public final View loadFailView;

    public TaboolaViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once per row. An id missing from the inflated layout leaves its
        // field null.
        newsContainer = itemView.findViewById(R.id.news_container);
        scrollView = itemView.findViewById(R.id.taboola_scrollview);
        taboolaUnit = itemView.findViewById(R.id.taboola_view);
        progressBar = itemView.findViewById(R.id.progress_bar);
        loadFailView = itemView.findViewById(R.id.loading_news_fail);
    }
}
