/*
 * Holds a public Okio BufferedSink field; close and flush leave that sink untouched.
 */
package unnamed;

import okio.BufferedSink;

import java.io.Closeable;
import java.io.Flushable;

public final class StreamWrapper implements Closeable, Flushable {
    public BufferedSink buffer;

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }
}
