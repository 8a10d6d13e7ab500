/*
 * Groups every image in MediaStore by the folder that contains it, shows the folders in a
 * two-column grid and, once the user picks one, opens GalleryPhotosActivity for that folder. The
 * frame image, the "type" extra and any frame groups that arrive in the intent are passed forward
 * unchanged to the next screen. The adapter's SendPath callback records the chosen folder and
 * reveals the done button. That button either shows an interstitial that is already loaded and
 * navigates when it closes, or navigates at once. A banner ad is shown only with a network
 * connection, a banner id and at least two folders.
 */
package jsn.hoardingsphotoframe.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jsn.hoardingsphotoframe.Adepter.Adapter_PhotosFolder;
import jsn.hoardingsphotoframe.NewAds.ads.bannerAds.BannerAdView;
import jsn.hoardingsphotoframe.R;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.PhotoFolder;
import unnamed.CategoryModel;

public class GalleryFolderActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public Adapter_PhotosFolder folderAdapter;
    /**
     * One PhotoFolder per distinct folder key, in the order each folder first appears in the
     * cursor.
     */
    public ArrayList<PhotoFolder> folders = new ArrayList<>();
    /**
     * Keys already added to folders, kept in step with it and used only for the duplicate check.
     */
    public ArrayList<String> folderKeys = new ArrayList<>();
    public RelativeLayout emptyView;
    /**
     * After the scan this points to the same list object as folders, not a copy, and it is the
     * list the adapter shows.
     */
    public ArrayList<PhotoFolder> displayFolders = new ArrayList<>();
    public ArrayList<CategoryModel> sFrameGroups = new ArrayList<>();
    public ArrayList<CategoryModel> lFrameGroups = new ArrayList<>();
    /**
     * Passed from this screen's intent to the next one; pickType must not be null because equals
     * is called on it.
     */
    public String  frameImage, pickType;
    public String folderPath, folderName;
    public long lastClickTime = 0;
    private static final long CLICK_DELAY = 800;
    public TextView doneButton;
    public String adKey = "", bannerAdId = "";
    public FrameLayout bottomLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_folder);
        try {
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor(AppConfig.backgroundColor));
        } catch (Exception e) {
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor("#068abf"));
        }
        this.recyclerView = findViewById(R.id.rv_folder);
        this.emptyView = findViewById(R.id.blank);
        this.folders = new ArrayList<>();
        this.folderKeys = new ArrayList<>();
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                PhotoFolder bean = new PhotoFolder();
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // A row without a path is skipped; the scan goes on with the next row.
                if (imagePath == null) continue;
                // Folder path up to and including the bucket name
                String folderKey;
                try {
                    // Example: "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera" is cut
                    // before the last "Camera/" and the name is appended again, giving
                    // "/storage/emulated/0/DCIM/Camera/". If the bucket text is not in the path,
                    // lastIndexOf returns -1, substring throws, and the catch strips the file name
                    // instead, which gives the same result for this example.
                    folderKey = imagePath.substring(0, imagePath.lastIndexOf(folderName + "/")) + folderName + "/";
                } catch (Exception e) {
                    folderKey = imagePath.replace(fileName, "");
                }
                // A new key starts a folder with this image as its cover; for a known key the loop
                // updates the one matching entry, so each folder's cover ends up as its last image
                // in cursor order, and countImage runs once for every row of that folder.
                if (!this.folderKeys.contains(folderKey)) {
                    this.folderKeys.add(folderKey);
                    bean.key = folderKey;
                    bean.name = folderName;
                    bean.coverPath = imagePath;
                    bean.countImage();
                    this.folders.add(bean);
                } else {
                    for (int i = 0; i < this.folders.size(); i++) {
                        if (this.folders.get(i).key.equals(folderKey)) {
                            this.folders.get(i).coverPath = imagePath;
                            this.folders.get(i).countImage();
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
            if (cursor != null) cursor.close();
        }
        this.displayFolders = this.folders;
        frameImage = getIntent().getStringExtra("frameImg");
        pickType = getIntent().getStringExtra("type");
        // The "type" extra must be present. "S" and "L" carry the frame groups (CategoryModel), both
        // under the same key. Any other value leaves both lists empty.
        if (pickType.equals("S")){
            sFrameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        } else if (pickType.equals("L")){
            lFrameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        }

        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });

        // The callback writes doneButton, which is assigned further down in onCreate; this works
        // because selections come from user taps, and those arrive only after onCreate returns.
        this.folderAdapter = new Adapter_PhotosFolder(this, this.displayFolders, new Adapter_PhotosFolder.SendPath() {
            @Override
            public void pass(String path, String name) {
                doneButton.setVisibility(View.VISIBLE);
                folderPath = path;
                folderName = name;
            }});
        if (folderAdapter.getItemCount() != 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.folderAdapter);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        adKey = AppConfig.interstitialAdId;
        bannerAdId = AppConfig.bannerAdId;
        bottomLayout = findViewById(R.id.relative_bottom);
        // The banner appears only with a network connection, a non-empty banner id and at least
        // two folders; otherwise the bottom area is hidden.
        if (AppConfig.isNetworkAvailable(GalleryFolderActivity.this) && !bannerAdId.equals("") && displayFolders.size() >= 2) {
            bottomLayout.setVisibility(View.VISIBLE);
            BannerAdView banner = findViewById(R.id.bannerView);
            banner.loadAd(this, bannerAdId, new AdListener() {
                @Override
                public void onAdLoaded() {}
            });
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        doneButton = findViewById(R.id.done);
        // Hidden until a folder is picked, so folderPath and folderName are set before the button
        // can be tapped.
        doneButton.setVisibility(View.GONE);
        Drawable drawable = getDrawable(R.drawable.save_bg);
        try {
            // SRC_OVER draws the theme colour over the save_bg drawable; a colour that cannot be
            // parsed falls back to a fixed orange.
            drawable.setColorFilter(Color.parseColor(AppConfig.themeColor), PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            e.getMessage();
            drawable.setColorFilter(Color.parseColor("#FF7A00"), PorterDuff.Mode.SRC_OVER);
        }
        doneButton.setBackground(drawable);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryFolderActivity.this, GalleryPhotosActivity.class);
                intent.putExtra("folderpath", folderPath);
                intent.putExtra("foldername", folderName);
                intent.putExtra("frameImg", frameImage);
                intent.putExtra("type", pickType);
                // Frame groups go forward under the same key they arrived with; any other type
                // sends none.
                if (pickType.equals("S")){
                    intent.putExtra("QuestionListExtra", sFrameGroups);
                } else if (pickType.equals("L")){
                    intent.putExtra("QuestionListExtra", lFrameGroups);
                }

                // Navigation waits for the interstitial only when one is already loaded. Otherwise
                // the next screen starts straight away, and a load is requested first if the
                // shared AppConfig.adLoaded flag is still false; the code then sets that flag, so
                // later taps do not request the load again.
                if (AppConfig.isNetworkAvailable(GalleryFolderActivity.this) && !adKey.equals("")){
                    if (AppConfig.interstitialAd.isLoaded()) {
                        AdManager.getInstance().showInterstitial(
                                GalleryFolderActivity.this, AppConfig.interstitialAd,
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToShow(@Nullable AdError adError) {
                                        adError.handle();
                                    }

                                    @Override
                                    public void onAdDismissed() {}

                                    @Override
                                    public void onAdClosed() {
                                        // After an interstitial is shown, the next screen opens
                                        // only from onAdClosed, since onAdDismissed does nothing.
                                        startActivity(intent);
                                    }
                                }, true);
                    } else {
                        if (!AppConfig.adLoaded) {
                            AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(GalleryFolderActivity.this, adKey);
                            AppConfig.adLoaded = true;
                        }
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds nothing to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
