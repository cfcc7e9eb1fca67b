package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.Launcher;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.hotword.HotWordConfig;
import app.listeners.AppUtils;
import app.search.ActivityHolder;
import app.search.EngineCheckListener;
import app.search.EnterKeyListener;
import app.search.HotWordLoader;
import app.search.SearchScrollListener;
import app.search.VisibilityAnimatorListener;
import app.search.model.AppInfo2;
import app.search2.HotWordAdapter;
import app.search2.RecentAppsAdapter;
import app.search2.SearchTipsAdapter;
import app.search2.TopSitesAdapter;
import app.ui.PrivateFolderAddListener;
import app.widget.ClickDispatcher;

/**
 * The search page: a query box with the chosen web search engine, the apps whose names match the
 * query, and, while the box is empty, cards with the recently used apps, today's hot words and the
 * top sites, in the order and visibility the user picks in CardManager.
 */
public class SearchActivity extends AppCompatActivity {
    /** A query typed as a web address, opened as it is instead of searched for. */
    public static final Pattern INPUT_PATTERN = Pattern.compile("^(https?://)?([\\w-]+\\.)+[a-zA-Z]{2,}(/\\S*)?$");
    public static final String[] ALL_CARDS = {"recent_apps", "hot_words", "top_sites"};

    static boolean sFocusInput;
    static boolean sOpenEngines;

    /** The views of the search layout and of its hot word card. */
    public static final class Views {
        public final EditText searchInput;
        public final View defaultContent;
        public final View secondaryContent;
        public final RecyclerView resultContent;
        public final View hotWordView;
        public final RecyclerView hotWordList;
        public final View loadingView;
        public final View emptyView;
        public final View recentAppsView;
        public final RecyclerView recentAppsList;
        public final LinearLayout cardContainer;
        public final RadioGroup engineGroup;

        Views(Activity activity) {
            searchInput = activity.findViewById(R.id.search_input);
            defaultContent = activity.findViewById(R.id.default_content);
            secondaryContent = activity.findViewById(R.id.secondary_content);
            resultContent = activity.findViewById(R.id.result_content);
            hotWordView = activity.findViewById(R.id.hot_word_view);
            hotWordList = activity.findViewById(R.id.hot_word_rv);
            loadingView = activity.findViewById(R.id.loading_view);
            emptyView = activity.findViewById(R.id.empty_view);
            recentAppsView = activity.findViewById(R.id.recent_apps_view);
            recentAppsList = activity.findViewById(R.id.recent_apps_rv);
            cardContainer = activity.findViewById(R.id.card_container);
            engineGroup = activity.findViewById(R.id.search_engine_group);
        }
    }

    /** The views of the top sites card. */
    public static final class TopSitesViews {
        public final View topSitesView;
        public final RecyclerView topSitesList;

        TopSitesViews(Activity activity) {
            topSitesView = activity.findViewById(R.id.top_sites_view);
            topSitesList = activity.findViewById(R.id.top_sites_rv);
        }
    }

    public Views binding;
    public TopSitesViews topSitesBinding;
    public Context context;
    public SharedPreferences enginePrefs;
    public ImageView engineIcon;
    public EditText searchInput;
    public ObjectAnimator fadeAnimator;
    public ArrayList hotWords = new ArrayList();
    public HotWordAdapter hotWordAdapter;
    public int hotWordCount;
    public HotWordConfig hotWordConfig;
    public Bundle hotWordParams;
    public List topSites = new ArrayList();
    public TopSitesAdapter topSitesAdapter;
    public ArrayList<String> cardList;
    public final ArrayList<AppInfo2> allApps = new ArrayList<>();
    public final ArrayList<AppInfo2> results = new ArrayList<>();
    public SearchTipsAdapter resultAdapter;

    /** Remembers how the next search page opens. */
    public static void prepareSearch(Context context, boolean focusInput, boolean openEngines) {
        sFocusInput = focusInput;
        sOpenEngines = openEngines;
    }

    public static void start(Context context, boolean focusInput, boolean openEngines) {
        prepareSearch(context, focusInput, openEngines);
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startSearch(Context context, boolean focusInput, boolean openEngines) {
        start(context, focusInput, openEngines);
    }

    public static void hideKeyboard(SearchActivity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.search);
        binding = new Views(this);
        topSitesBinding = new TopSitesViews(this);
        searchInput = binding.searchInput;
        engineIcon = findViewById(R.id.search_engine_icon);

        enginePrefs = getSharedPreferences("engine_style", 0);
        engineIcon.setImageResource(engineIconOf(enginePrefs.getString("engine_style", "google")));
        engineIcon.setOnClickListener(v -> binding.engineGroup.setVisibility(
                binding.engineGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.engineGroup.check(engineButtonOf(enginePrefs.getString("engine_style", "google")));
        binding.engineGroup.setOnCheckedChangeListener(new EngineCheckListener(this));
        binding.engineGroup.setVisibility(sOpenEngines ? View.VISIBLE : View.GONE);

        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        findViewById(R.id.search_clear).setOnClickListener(new app.clicks.ClickDispatcher(this, 13));
        findViewById(R.id.card_manage).setOnClickListener(new PrivateFolderAddListener(this, 5));

        searchInput.setOnKeyListener(new EnterKeyListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshResults();
            }
        });

        loadApps();
        resultAdapter = new SearchTipsAdapter(results, this, false);
        binding.resultContent.setLayoutManager(new GridLayoutManager(this, 4));
        binding.resultContent.setAdapter(resultAdapter);
        binding.resultContent.addOnScrollListener(new SearchScrollListener(this));

        binding.recentAppsList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recentAppsList.setAdapter(new RecentAppsAdapter(this, recentApps(), false));

        hotWordAdapter = new HotWordAdapter(this, hotWords);
        hotWordAdapter.selectionListener = new ActivityHolder(this);
        binding.hotWordList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.hotWordList.setAdapter(hotWordAdapter);
        fadeAnimator = ObjectAnimator.ofFloat(binding.loadingView, View.ALPHA, 0.3f, 1f);
        fadeAnimator.setDuration(600);
        fadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);

        topSitesAdapter = new TopSitesAdapter(this, topSites);
        topSitesAdapter.listener = new ActivityHolder(this);
        topSitesBinding.topSitesList.setLayoutManager(new GridLayoutManager(this, 5));
        topSitesBinding.topSitesList.setAdapter(topSitesAdapter);

        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("search_card_list",
                TextUtils.join(",", ALL_CARDS));
        cardList = new ArrayList<>();
        for (String card : saved.split(",")) {
            if (!card.isEmpty()) {
                cardList.add(card);
            }
        }
        applyCards();

        hotWordCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", 10);
        hotWordConfig = HotWordConfig.fromDevice(this, hotWordCount);
        hotWordParams = hotWordConfig.toParams();
        new Thread(new HotWordLoader(this, 2)).start();

        if (sFocusInput) {
            searchInput.requestFocus();
        }
    }

    /** Shows the cards of cardList in its order and hides the others. */
    public void applyCards() {
        View[] cards = {binding.recentAppsView, binding.hotWordView, topSitesBinding.topSitesView};
        LinearLayout container = binding.cardContainer;
        for (View card : cards) {
            container.removeView(card);
        }
        int index = 0;
        for (String name : cardList) {
            for (int i = 0; i < ALL_CARDS.length; i++) {
                if (ALL_CARDS[i].equals(name) && cards[i].getParent() == null) {
                    container.addView(cards[i], index++);
                }
            }
        }
    }

    /** The apps the launcher last showed as recent, newest first. */
    private ArrayList<AppInfo2> recentApps() {
        ArrayList<AppInfo2> list = new ArrayList<>();
        PackageManager pm = getPackageManager();
        synchronized (Launcher.sRecentAppsForSearch) {
            for (ComponentName cn : Launcher.sRecentAppsForSearch) {
                try {
                    ActivityInfo info = pm.getActivityInfo(cn, 0);
                    list.add(appOf(info.loadLabel(pm), info.loadIcon(pm), cn));
                } catch (PackageManager.NameNotFoundException e) {
                    // The app was removed since the launcher listed it.
                }
            }
        }
        return list;
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            allApps.add(appOf(ri.loadLabel(pm), ri.loadIcon(pm), cn));
        }
    }

    private static AppInfo2 appOf(CharSequence title, android.graphics.drawable.Drawable icon, ComponentName cn) {
        AppInfo2 app = new AppInfo2();
        app.title = title;
        app.icon = icon;
        app.packageName = cn.getPackageName();
        app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return app;
    }

    /** Lists the apps whose names hold the query; an empty query shows the cards again. */
    public void refreshResults() {
        String query = searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
        results.clear();
        if (query.isEmpty()) {
            binding.resultContent.animate().alpha(0f).setListener(new VisibilityAnimatorListener(binding.resultContent, false));
            binding.defaultContent.setVisibility(View.VISIBLE);
            binding.secondaryContent.setVisibility(View.VISIBLE);
        } else {
            for (AppInfo2 app : allApps) {
                if (app.title != null && app.title.toString().toLowerCase(Locale.getDefault()).contains(query)) {
                    results.add(app);
                }
            }
            binding.defaultContent.setVisibility(View.GONE);
            binding.secondaryContent.setVisibility(View.GONE);
            binding.resultContent.setVisibility(View.VISIBLE);
            binding.resultContent.animate().alpha(1f).setListener(new VisibilityAnimatorListener(binding.resultContent, true));
        }
        resultAdapter.notifyDataSetChanged();
    }

    /** Shows the hot words read from the service or from the day's cache. */
    public void showHotWords() {
        fadeAnimator.cancel();
        binding.loadingView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(hotWords.isEmpty() ? View.VISIBLE : View.GONE);
        hotWordAdapter = new HotWordAdapter(this, hotWords);
        hotWordAdapter.selectionListener = new ActivityHolder(this);
        binding.hotWordList.setAdapter(hotWordAdapter);
    }

    /** Opens a typed web address, or searches the query with the chosen engine. */
    public void performSearch() {
        String query = searchInput.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        hideKeyboard(this);
        if (INPUT_PATTERN.matcher(query).matches()) {
            AppUtils.openUrl(this, query.startsWith("http") ? query : "http://" + query);
        } else {
            AppUtils.openUrl(this, engineUrlOf(enginePrefs.getString("engine_style", "google")) + Uri.encode(query));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("list") != null) {
            cardList = data.getStringArrayListExtra("list");
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("search_card_list", TextUtils.join(",", cardList)).apply();
            applyCards();
        }
    }

    private static String engineUrlOf(String engine) {
        switch (engine) {
            case "bing": return "https://www.bing.com/search?q=";
            case "yahoo": return "https://search.yahoo.com/search?p=";
            case "yadex": return "https://yandex.com/search/?text=";
            case "duckduckgo": return "https://duckduckgo.com/?q=";
            case "baidu": return "https://www.baidu.com/s?wd=";
            default: return "https://www.google.com/search?q=";
        }
    }

    private static int engineIconOf(String engine) {
        switch (engine) {
            case "bing": return R.drawable.search_big_bing;
            case "yahoo": return R.drawable.search_big_yahoo;
            case "yadex": return R.drawable.search_big_yandex;
            case "duckduckgo": return R.drawable.search_big_duckduckgo;
            case "baidu": return R.drawable.search_big_baidu;
            default: return R.drawable.search_big_google;
        }
    }

    private static int engineButtonOf(String engine) {
        switch (engine) {
            case "bing": return R.id.rb_2;
            case "yahoo": return R.id.rb_3;
            case "yadex": return R.id.rb_4;
            case "duckduckgo": return R.id.rb_5;
            case "baidu": return R.id.rb_6;
            default: return R.id.rb_1;
        }
    }
}
