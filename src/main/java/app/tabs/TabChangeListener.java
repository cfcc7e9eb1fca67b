package app.tabs;

/** Hears which entry of a row of choices (a tab, a colour) was picked. */
public interface TabChangeListener {
    void onTabSelected(int selectedTabIndex);
}
