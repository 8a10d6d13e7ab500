package unnamed;

import android.view.View;

import jsn.hoardingsphotoframe.Activity.LEditActivity;
import jsn.hoardingsphotoframe.stickerview.StickerView;

/**
 * The landscape editor's sticker callbacks: a clicked text sticker is loaded into the text panel so
 * the next commit restyles it, a removal request removes a text sticker, and a deleted text sticker
 * stops being the one the panel edits.
 */
public class EditStickerListener implements StickerView.OnStickerOperationListener {

    public final LEditActivity activity;

    public EditStickerListener(LEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(RotatableShape sticker) {
    }

    @Override
    public void onStickerClicked(RotatableShape sticker) {
        if (sticker instanceof TextLabelSticker) {
            TextLabelSticker textSticker = (TextLabelSticker) sticker;
            activity.currentTextSticker = textSticker;
            activity.textLayout.setVisibility(View.VISIBLE);
            activity.textInput.setText(textSticker.text);
            activity.textInput.setTypeface(textSticker.textPaint.getTypeface());
            activity.textInput.setTextColor(textSticker.getTextColor());
            activity.textInput.getPaint().setAlpha(textSticker.textPaint.getAlpha());
            activity.textViewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onStickerDeleted(RotatableShape sticker) {
        if (sticker instanceof TextLabelSticker) {
            activity.currentTextSticker = null;
        }
    }

    @Override
    public void onStickerRemoveRequested(RotatableShape sticker) {
        if (sticker instanceof TextLabelSticker) {
            activity.stickerView.removeSticker(sticker);
        }
    }

    @Override
    public void onStickerDragFinished(RotatableShape sticker) {
    }

    @Override
    public void onStickerZoomFinished(RotatableShape sticker) {
    }
}
