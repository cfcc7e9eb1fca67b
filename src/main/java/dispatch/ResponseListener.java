/*
 * Callback that receives a success string, an h6_2.e response and j3_2 message data.
 */
package dispatch;

import com.ironsource.h6_2;
import com.ironsource.j3_2;

public interface ResponseListener {
	void onResponse(String success, h6_2.e response, j3_2 messageData);
}
