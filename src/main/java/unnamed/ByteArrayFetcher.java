/*
 * Serves an in-memory byte array as a DataFetcher stream under a caller-given id; cleanup and
 * cancel do nothing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayFetcher implements DataFetcher<InputStream> {
  public final byte[] data;
  public final String id;

  public ByteArrayFetcher(byte[] data, String id) {
    this.data = data;
    this.id = id;
  }

  @Override
  public InputStream loadData(ImageRequest imageRequest) {
    // Each call wraps the same array in a fresh stream that starts at byte zero.
    return new ByteArrayInputStream(data);
  }

  @Override
  public void cleanup() {
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void cancel() {
  }
}
