package unnamed;

/**
 * An image folder of the gallery: its path (the key, ending in "/"), its name, the image shown as
 * its cover and how many of its images were read.
 */
public class PhotoFolder {
    public String key;
    public String name;
    public String coverPath;
    public int count;

    /** Called once for each image read from the folder (after its cover is set): counts it. */
    public void countImage() {
        count++;
    }
}
