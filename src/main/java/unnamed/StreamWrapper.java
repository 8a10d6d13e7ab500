package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Close and flush do nothing and leave buffer untouched.
 */
public final class StreamWrapper implements Closeable, Flushable {
    public BufferSink buffer;

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }
}
