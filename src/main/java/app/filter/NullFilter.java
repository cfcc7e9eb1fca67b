/*
 * A ValueMatcher that matches no value, shared as a single instance, with a shared static
 * BitmapRequest alongside it.
 */
package app.filter;

import app.match.MatchInfo;
import app.util2.BitmapRequest;

public final class NullFilter implements ValueMatcher {

  public static final NullFilter INSTANCE = new NullFilter();
  public static final BitmapRequest cachePool = new BitmapRequest(12);

  @Override
  public final boolean matches(Object value, MatchInfo info) {
    return false;
  }

}
