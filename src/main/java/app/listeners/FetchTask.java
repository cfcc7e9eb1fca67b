/*
 * Runs a fetch for key with the extras bundle through AppUtils.fetchUrlWithParams and passes the
 * result to the callback on the same thread.
 */
package app.listeners;

import android.os.Bundle;

import java.io.IOException;

public final class FetchTask implements Runnable {

	public final CompletionListener callback;
	public final String key;

	public Bundle extras;

	public FetchTask(String key, Bundle extras, CompletionListener callback) {
		this.key = key;
		this.extras = extras;
		this.callback = callback;
	}

	@Override
	public final void run () {
		String result = null;
		try {
			// A null bundle is replaced by an empty one, and the replacement stays in extras.
			if (extras == null) {
				extras = new Bundle();
			}
			result = AppUtils.fetchUrlWithParams(extras, key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		extras.toString();

		// Runs even after an IOException, in which case the callback receives null.
		if (callback != null) {
			callback.back(result);
		}
	}
}
