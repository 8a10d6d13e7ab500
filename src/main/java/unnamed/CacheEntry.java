/*
 * Holds one cached response: its body, tag, headers, extra headers and several timestamps.
 */
package unnamed;

import com.android.volley.Header;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntry {

    public byte[] payload;
    public String etag;

    public long responseTime;
    public List<Header> responseHeaders;

    public long expiration;
    public long staleTime;

    public long requestTime;
    public Map<String, String> extraHeaders = Collections.emptyMap();

    public final boolean isExpired() {
        // Expired only when the expiration, in epoch milliseconds, is strictly before now.
        return this.expiration < System.currentTimeMillis();
    }

}
