package unnamed;

/**
 * Receives taps on the photos of the creations timeline.
 */
public interface PhotoItemListener {
    void onPhotoClick(PhotoItem item);

    void onPhotoLongClick(PhotoItem item);
}
