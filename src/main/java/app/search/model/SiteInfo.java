package app.search.model;

/** A top site of the search page: its name, icon address and the page it opens. */
public class SiteInfo {
    /**
     * All fields start null; none is checked when set.
     */
    public String name;
    public String iconUrl;
    public String url;
}
