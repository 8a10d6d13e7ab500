package unnamed;

import java.io.Closeable;

/**
 * A response body read from a source. Closing it closes the source.
 */
public abstract class ResponseBody implements Closeable {

  /**
   * Body whose length and source are the given values, unchecked against each other.
   */
  public static ResponseBody create( MediaType mediaType, long contentLength,
      BufferedSource content) {
    // Fails early on a null source, since close would otherwise fail later.
    if (content == null) throw new NullPointerException("source == null");
    return new ResponseBody() {
      @Override public long contentLength() {
        return contentLength;
      }
      @Override public BufferedSource source() {
        return content;
      }
    };
  }

  public static ResponseBody create(MediaType contentType, byte[] content) {
    Buffer buffer = new Buffer();
    buffer.write(content);
    // Length comes from the array, so it always matches the bytes in the buffer.
    return create(contentType, content.length, buffer);
  }

  public abstract long contentLength();

  /** Returns the content of this response. */
  public abstract BufferedSource source();

  @Override public void close() {
    // Close errors are swallowed, so a failing close is silent.
    IoUtil.closeQuietly(source());
  }
}
