package unnamed;

import java.io.Serializable;

/**
 * One image file: its name, path, size (as MediaStore reports it) and the time it was last
 * modified. Used by the photo pickers and the creation lists.
 */
public class PhotoItem implements Serializable {
    public String name;
    public String path;
    public String size;
    public long lastModified;

    public PhotoItem() {
    }

    public PhotoItem(long lastModified, String name, String path) {
        this.lastModified = lastModified;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
