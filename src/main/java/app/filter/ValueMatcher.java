/*
 * Tests one value against a MatchInfo and returns true on a match.
 */
package app.filter;

import app.match.MatchInfo;

public interface ValueMatcher {
  boolean matches(Object value, MatchInfo info);
}
