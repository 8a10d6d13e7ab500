/*
 * Shows one saved photo full screen, read from the path in AppConfig.photoPath, and lets the user
 * share it, set it as wallpaper or delete it. onCreate decodes the file once into bitmap, which
 * the share action reuses, while the delete and wallpaper actions work from the path itself. A
 * native ad fills the ads container on each onResume. The loaded ad is kept in the shared
 * AppConfig.nativeAd, so this screen and the list screen reuse one ad instead of requesting a new
 * one each time. The system back key reopens Creation_Activity, because the list screen finishes
 * itself when it opens a photo here.
 */
package jsn.hoardingsphotoframe.creation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.OutputStream;

import jsn.hoardingsphotoframe.R;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.TimelineAdapter;

public class CreationClickActivity extends BaseActivity {

    public FrameLayout adLayout;
    /**
     * Set by the wallpaper action from the FileProvider and kept in the field between clicks.
     */
    public Uri photoUri;
    /**
     * Decoded once in onCreate; the share action compresses this in-memory copy rather than
     * reading the file again.
     */
    public Bitmap bitmap;
    public ImageView photoView, backButton;
    public LinearLayout shareButton, wallpaperButton, deleteButton;

    /**
     * Clears the container first, then either shows the cached AppConfig.nativeAd at once or
     * requests a new ad, which arrives later through the listener. A failed load leaves the
     * container empty and the cache null, so the next call, on the next resume, tries again.
     */
    public final void Google_Native_Banner(final Activity context, final FrameLayout layout) {

        layout.removeAllViews();
        if (AppConfig.nativeAd == null) {

            AdLoader.Builder builder = new AdLoader.Builder(context, AppConfig.nativeAdId);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("aaaaaa..... ", "Loading: ");
                    // Caching the ad in the shared static lets later resumes and the list screen's
                    // banner show it without a new request.
                    AppConfig.nativeAd = unifiedNativeAd;

                    LayoutInflater inflater = getLayoutInflater();

                    // Inflated without a parent because it is added to the container a few lines
                    // below.
                    @SuppressLint("InflateParams") View adview = inflater.inflate(R.layout.google_native_banner_v, null);

                    UnifiedNativeAdView unifiedNativeAdView = adview.findViewById(R.id.ad_view);
                    showNativeBanner(AppConfig.nativeAd, unifiedNativeAdView);

                    // Cleared again because the ad arrives some time after the first clear, and
                    // the container should hold only one ad view.
                    layout.removeAllViews();
                    layout.addView(adview);

                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped from the cache and a new one requested, so a fresh
                    // ad replaces it; the call also empties the container until that ad arrives.
                    AppConfig.nativeAd = null;
                    Google_Native_Banner(context, layout);

                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AppConfig.nativeAd = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);

                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View adview = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView unifiedNativeAdView = adview.findViewById(R.id.ad_view);
            showNativeBanner(AppConfig.nativeAd, unifiedNativeAdView);
            layout.removeAllViews();
            layout.addView(adview);
        }

    }

    /**
     * Starts the list screen again and finishes, since Creation_Activity finished itself when it
     * opened this screen; the on-screen back arrow below only finishes.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CreationClickActivity.this, Creation_Activity.class));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_click);

        adLayout = findViewById(R.id.ads);
        shareButton = findViewById(R.id.share);
        wallpaperButton = findViewById(R.id.walpaper);
        deleteButton = findViewById(R.id.delete);
        photoView = findViewById(R.id.pager_photo);
        backButton = findViewById(R.id.back);


        BitmapFactory.Options options = new BitmapFactory.Options();
        // Default options decode the full-size image; decodeFile returns null for a path it can't
        // decode, and a null bitmap leaves the image view empty.
        bitmap = BitmapFactory.decodeFile(AppConfig.photoPath, options);
        photoView.setImageBitmap(bitmap);

        // The delete step turns this back into a string; for a plain file path, parsing and then
        // converting to a string gives the same path.
        Uri uri = Uri.parse(AppConfig.photoPath);

        backButton.setOnClickListener(v -> finish());
        deleteButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreationClickActivity.this);
            builder.setTitle("Delete entry");
            builder.setMessage("Are you sure you want to delete?");
            builder.setPositiveButton("Yes", (dialog, which) -> {
                String path = String.valueOf(uri);
                File fdelete = new File(path);

                if (fdelete.exists()) {
                    // On success the list screen is started again and this one finished; if the
                    // file no longer exists nothing happens and the dialog simply closes.
                    if (fdelete.delete()) {
                        Log.e("-->", "file Deleted :" + path);
                        startActivity(new Intent(CreationClickActivity.this, Creation_Activity.class));
                        finish();
                        TimelineAdapter.reload();
                    } else {
                        Log.e("-->", "file not Deleted :" + path);
                    }
                }
            });
            builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.cancel());
            builder.show();
        });
        shareButton.setOnClickListener(view -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "title");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Each tap inserts a new MediaStore image row and writes the bitmap into it as a
            // quality-100 JPEG, so repeated shares add repeated entries to the gallery.
            Uri copyUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream;
            try {
                // A failure in writing is logged and the chooser is not opened, so no empty or
                // missing entry is shared.
                outputStream = getContentResolver().openOutputStream(copyUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                System.out.println();
                outputStream.close();
            } catch (Exception e) {
                System.err.println(e.toString());
                return;
            }
            // The content URI of the new row, not the file path, is shared, so the receiving app
            // reads the image through the content resolver.
            share.putExtra(Intent.EXTRA_STREAM, copyUri);
            startActivity(Intent.createChooser(share, "Share Image"));
        });
        wallpaperButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                // The authority string must match the one the app's FileProvider is registered
                // under, or no URI is produced.
                photoUri = FileProvider.getUriForFile(CreationClickActivity.this, "jsn.hoardingsphotoframe.fileprovider", new File(AppConfig.photoPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The read grant lets the app picked in the chooser open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoUri, "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");
            startActivity(Intent.createChooser(intent, "Set as:"));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the container is filled again after the user returns from the
        // share or wallpaper chooser.
        Google_Native_Banner(CreationClickActivity.this, adLayout);

    }

    /**
     * Binds the ad's assets to the inflated layout. Each view is registered with the ad view
     * before its text is set from the ad. setNativeAd is called last, so the ad is attached only
     * after all its asset views are known.
     */
    public void showNativeBanner(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);

        unifiedNativeAdView.setMediaView(mediaView);
        // The media content is set only when the layout has a media view.
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView ad_headline = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView propertyView = unifiedNativeAdView.findViewById(R.id.ad_notification_view);
        TextView ad_body = unifiedNativeAdView.findViewById(R.id.ad_body);
        Button call_to_action = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setHeadlineView(ad_headline);
        unifiedNativeAdView.setBodyView(ad_body);
        unifiedNativeAdView.setCallToActionView(call_to_action);
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

    }
}
