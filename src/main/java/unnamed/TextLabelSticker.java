package unnamed;

import android.content.Context;

/**
 * The text sticker of the landscape editor: a TextSticker.
 */
public class TextLabelSticker extends TextSticker {

    public TextLabelSticker(Context context) {
        super(context);
    }
}
