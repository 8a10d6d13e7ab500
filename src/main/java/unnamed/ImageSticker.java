package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The image sticker of the landscape editor: a DrawableSticker.
 */
public class ImageSticker extends DrawableSticker {

    public ImageSticker(Drawable drawable) {
        super(drawable);
    }
}
