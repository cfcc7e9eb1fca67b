/*
 * Builds a ValueMatcher from a BaseFragment and a boolean flag.
 */
package app.filter;

import app.core.BaseFragment;

public interface MatcherFactory {

  ValueMatcher createMatcher(BaseFragment context, boolean firstResource);

}
