package app.hotword;

import android.content.Context;
import android.os.Bundle;

import java.util.Locale;

/**
 * Where the search page's hot words come from: the user's country, and how many words to ask for.
 * The page asks the hot-word service with these as its request parameters.
 */
public final class HotWordConfig {
    public final String country;
    public final int count;

    public HotWordConfig(String country, int count) {
        this.country = country;
        this.count = count;
    }

    /** The device's country, with the count the page last saved (10 at first). */
    public static HotWordConfig fromDevice(Context context, int count) {
        // Reads the default locale at call time, so a later locale change needs a new config.
        return new HotWordConfig(Locale.getDefault().getCountry(), count);
    }

    public Bundle toParams() {
        Bundle params = new Bundle();
        params.putString("country", country);
        // Sent as a string, e.g. 10 becomes "10", like every other parameter.
        params.putString("count", String.valueOf(count));
        return params;
    }
}
