package app.store.feed;

/**
 * Marker interface implemented by the launcher application.
 */
public interface PrimeApplication {
}
