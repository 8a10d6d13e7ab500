/*
 * Pairs a string key with a header name-to-value map; both fields stay mutable.
 */
package unnamed;

import java.util.Map;

public final class KeyedHeaders {

    public String key;
    public Map<String, String> headers;

    public KeyedHeaders(String key, Map<String, String> headers) {
        this.key = key;
        this.headers = headers;
    }

}
