/*
 * Reads the source Uri and an optional background color from the intent and decodes the source
 * into a CropImageView. Done takes the crop and compresses it in the EXTRA_FORMAT format at
 * EXTRA_QUALITY, 90 by default. It writes the result to the output Uri, then returns RESULT_OK
 * with that Uri. Back finishes without setting a result.
 */
package jsn.hoardingsphotoframe.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import jsn.hoardingsphotoframe.R;
import unnamed.CropHelper;

/**
 * The crop screen CropHelper starts: a free crop of the source image; done writes the crop to the
 * output Uri in the requested format and quality and returns that Uri.
 */
public class CropHelperActivity extends Activity {
    public CropImageView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_helper);
        cropView = findViewById(R.id.cropImageView);
        // The background is black unless the caller passed EXTRA_BACKGROUND.
        cropView.setBackgroundColor(getIntent().getIntExtra(CropHelper.EXTRA_BACKGROUND, Color.BLACK));
        Uri source = getIntent().getParcelableExtra(CropHelper.EXTRA_SOURCE);
        // The stream is closed automatically. A failure to open it is only printed, and the view
        // stays without an image.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            cropView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.crop_helper_back).setOnClickListener(v -> finish());
        findViewById(R.id.crop_helper_done).setOnClickListener(v -> save());
    }

    public void save() {
        Uri output = getIntent().getParcelableExtra(CropHelper.EXTRA_OUTPUT);
        Bitmap cropped = cropView.getCroppedBitmap();
        // With no crop, a toast is shown and the screen stays open.
        if (cropped == null) {
            Toast.makeText(this, "Can't crop this image", Toast.LENGTH_SHORT).show();
            return;
        }
        // valueOf needs the extra to be an exact CompressFormat name such as "JPEG" or "PNG". Any
        // other string throws IllegalArgumentException.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(getIntent().getStringExtra(CropHelper.EXTRA_FORMAT));
        // A file Uri is written through its path; every other Uri goes through the
        // ContentResolver.
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            cropped.compress(format, getIntent().getIntExtra(CropHelper.EXTRA_QUALITY, 90), out);
        } catch (Exception e) {
            // When writing fails, no result is set and the screen stays open.
            Toast.makeText(this, "Can't save the crop", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output Uri goes back under the same EXTRA_OUTPUT key it arrived with.
        setResult(RESULT_OK, new Intent().putExtra(CropHelper.EXTRA_OUTPUT, output));
        finish();
    }
}
