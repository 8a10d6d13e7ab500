package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import jsn.hoardingsphotoframe.gallery.CropHelperActivity;

/**
 * Starts the crop screen (CropHelperActivity) for result REQUEST_CROP: it crops the source image
 * and writes the crop to the destination Uri in the options' format and quality; getOutput reads
 * that Uri back from the result.
 */
public class CropHelper {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_SOURCE = "crop_source";
    public static final String EXTRA_OUTPUT = "crop_output";
    public static final String EXTRA_FORMAT = "crop_format";
    public static final String EXTRA_QUALITY = "crop_quality";
    public static final String EXTRA_BACKGROUND = "crop_background";

    /** Output format, quality and the screen's background colour. */
    public static class Options {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 90;
        int backgroundColor = Color.BLACK;

        public void setOutputFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setBackgroundColor(int color) {
            this.backgroundColor = color;
        }
    }

    private final Uri source, destination;
    private Options options = new Options();

    private CropHelper(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static CropHelper of(Uri source, Uri destination) {
        return new CropHelper(source, destination);
    }

    public CropHelper withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropHelperActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
        intent.putExtra(EXTRA_FORMAT, options.format.name());
        intent.putExtra(EXTRA_QUALITY, options.quality);
        intent.putExtra(EXTRA_BACKGROUND, options.backgroundColor);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The Uri the crop was written to, or null. */
    public static Uri getOutput(Intent result) {
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT);
    }
}
