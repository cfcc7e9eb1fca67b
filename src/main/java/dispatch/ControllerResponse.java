/*
 * Plain mutable holder for a name, source, token and JSON data.
 */
package dispatch;

import org.json.JSONObject;

public final class ControllerResponse {

    public String name;
    public String source;
    public String token;
    public JSONObject data;

}
