/*
 * Receives the result string of a FetchTask, which is null when the fetch threw an IOException.
 */
package app.listeners;

public interface CompletionListener {
	void back(String body);
}
