// Stand-in for the maker's ad/config wrapper (not in the tree): the app recommendation screen.
package com.da.config.activity;

import android.app.Activity;

public class AppRecommendActivity extends Activity {
}
