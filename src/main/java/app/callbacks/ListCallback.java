/*
 * Callback interface that receives a finished list of data items.
 */
package app.callbacks;

import java.util.ArrayList;

public interface ListCallback {
	void onListReady(ArrayList dataList);
}
