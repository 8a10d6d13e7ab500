/*
 * Contract for writing a T to a stream, with a string id.
 */
package unnamed;

import java.io.OutputStream;

public interface Exportable<T> {

    boolean write(T data, OutputStream stream);

    String getId();
}
