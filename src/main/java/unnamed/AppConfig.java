package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.NewAds.application.AdUtils;
import jsn.hoardingsphotoframe.R;

/**
 * Values the screens share: the app folder, theme colours, ad ids and flags, and the photo that
 * travels from picking and cropping to the editors and on to the share screen.
 */
public class AppConfig {

    /** The folder, under external storage, that saved images go to and creations are read from. */
    public static String folderName = Environment.DIRECTORY_PICTURES + "/Hoarding Photo Frame";
    /** The same folder as Creation_Activity.listPhotos names it: relative to external storage. */
    public static String photoDir = folderName;
    /** The saved creations Creation_Activity lists, sorted by PhotoSorter. */
    public static ArrayList<PhotoItem> photos = new ArrayList<>();

    public static String appTag = "HoardingsPhotoFrame";
    public static String privacyPolicyUrl = "https://frames.example/hoarding/privacy_policy.html";

    public static String themeColor = "#E91E63";
    public static String primaryColor = "#E91E63";
    public static String backgroundColor = "#FFFFFF";
    public static String toolbarColor = "#E91E63";

    /** The photo being cropped and edited. */
    public static Bitmap croppedBitmap;
    /** The editor Crop2Activity hands its crop to: 1 EditActivity_1, 2 EditActivity. */
    public static int editorType;
    /** The image that was last saved, shown by the share screen. */
    public static String imagePath;
    /** The last saved image as drawn and as a file uri. */
    public static Bitmap savedBitmap;
    public static Uri savedUri;
    /** Set while an editor has gone to the gallery for a new photo. */
    public static boolean galleryOpened;
    /** The brightness the editors' overlay starts at (-255 to 255). */
    public static int defaultBrightness = 0;
    /** The sticker images the editors offer. */
    public static Integer[] stickerResIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8};
    /** The saved creation that CreationClickActivity shows. */
    public static String photoPath;

    // Ads: ids stay empty (no ad unit is configured), so every screen takes its no-ad path.
    public static boolean showAds = true;
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean showInterstitial = true;
    public static String adUnitId = "";
    public static String nativeAdId = "";
    public static String nativeAdUnitId = "";
    public static String bannerAdId = "";
    public static String bannerAdUnitId = "";
    public static String interstitialAdId = "";
    public static String interstitialAdUnitId = "";
    public static int adIntervalSeconds = 30;
    public static int interstitialIntervalSeconds = 30;
    /** The shared interstitial; empty (not loaded) until AdManager loads one into it. */
    public static InterstitialAdHolder interstitialAd = new InterstitialAdHolder();
    public static boolean interstitialLoading;
    public static boolean interstitialRequested;
    public static boolean adLoaded;
    public static UnifiedNativeAd nativeAd;
    public static UnifiedNativeAd cachedNativeAd;

    /** Whether the device has a network: the check AdUtils already makes. */
    public static boolean isNetworkAvailable(Context context) {
        return AdUtils.isNetworkAvailable(context);
    }

    /** Ads are requested only while online. */
    public static boolean isAdsEnabled(Context context) {
        return adsEnabled && isNetworkAvailable(context);
    }

    /** The collage gallery's albums and the images of the album shown (AppConfig.loadAlbums / loadImages). */
    public static ArrayList<AlbumAdapter.Album> albumList = new ArrayList<>();
    public static ArrayList<String> imageList = new ArrayList<>();
    /** Set by a caller that wants the collage gallery to return the picked path instead of cropping it. */
    public static boolean pickForResult;

    /** The device's image albums (MediaStore buckets), each with its first image as cover. */
    public static ArrayList<AlbumAdapter.Album> loadAlbums(Context context) {
        ArrayList<AlbumAdapter.Album> albums = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            if (!ids.contains(cursor.getInt(0))) {
                ids.add(cursor.getInt(0));
                albums.add(new AlbumAdapter.Album(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        if (cursor != null) cursor.close();
        return albums;
    }

    /** The paths of the images in the album (MediaStore bucket) albumId. */
    public static ArrayList<String> loadImages(Context context, int albumId) {
        ArrayList<String> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{String.valueOf(albumId)}, null);
        while (cursor != null && cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        if (cursor != null) cursor.close();
        return images;
    }
}
