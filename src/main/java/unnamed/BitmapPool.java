/*
 * Declares bitmap operations: sizing, keying by bitmap or by width, height and config, fetching
 * and storing.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    int getSizeOf(Bitmap bitmap);

    Bitmap getDirty();

    String getBitmapKey(Bitmap item);

    String getKey(int width, int height, Bitmap.Config config);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
