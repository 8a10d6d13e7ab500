/*
 * Lists the images of one folder, chosen on the previous screen, in a two-column grid and, once
 * the user picks an image, opens CropActivity with its path. The folder path and name, the frame
 * image, the "type" extra and any frame groups come from the intent; everything except the folder
 * details is sent on to the crop screen along with the selected path. The AdapterPhotos SendPath
 * callback records the selection and reveals the done button. That button shows an interstitial
 * that is already loaded before navigating, or navigates at once. A banner ad appears only with a
 * network connection, a banner id and at least two photos.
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

import jsn.hoardingsphotoframe.Adepter.AdapterPhotos;
import jsn.hoardingsphotoframe.NewAds.ads.bannerAds.BannerAdView;
import jsn.hoardingsphotoframe.R;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.PhotoItem;
import unnamed.CategoryModel;
import unnamed.StringUtils;

public class GalleryPhotosActivity extends BaseActivity {
    public AdapterPhotos photosAdapter;
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * selectedPath is set by the adapter callback and is the path sent to CropActivity.
     */
    public String frameImage, pickType, selectedPath;
    public GridLayoutManager gridManager;
    public ArrayList<CategoryModel> sFrameGroups = new ArrayList<>();
    public ArrayList<CategoryModel> lFrameGroups = new ArrayList<>();
    public long lastClickTime = 0;
    private static final long CLICK_DELAY = 800;
    public TextView doneButton;
    public String adKey = "", bannerAdId = "";
    public FrameLayout bottomLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photos);
        try {
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor(AppConfig.backgroundColor));
        } catch (Exception e) {
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor("#068abf"));
        }
        this.recyclerView = findViewById(R.id.rv_photos);
        this.emptyView = findViewById(R.id.blank);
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
        // The folder path chosen in GalleryFolderActivity, used as the LIKE pattern for the query
        // below.
        String path = getIntent().getStringExtra("folderpath");
        String folderName = getIntent().getStringExtra("foldername");
        frameImage = getIntent().getStringExtra("frameImg");
        pickType = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.headTxt)).setText(folderName);
        // pickType must be present because equals is called on it here and in the done handler;
        // "S" and "L" bring frame groups under one key, and any other value leaves both lists
        // empty.
        if (pickType.equals("S")){
            sFrameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        } else if (pickType.equals("L")){
            lFrameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        }

        ArrayList<PhotoItem> items = new ArrayList<>();

        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        // Matches any image whose _data contains the folder path, so images in its subfolders are
        // included too; for example the path ".../DCIM/" also matches ".../DCIM/Camera/a.jpg".
        Cursor query =  getContentResolver().query(uri, projection, "_data like ? ",
                new String[]{StringUtils.concat("%", path, "%")},
                null);
        try {
            // An empty result or a null cursor sends control to the catch, leaving items empty; a
            // failure partway keeps the rows read so far, in query order.
            query.moveToFirst();
            do {
                PhotoItem bean = new PhotoItem();
                bean.name = query.getString(query.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                bean.path = query.getString(query.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                bean.size = query.getString(query.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                items.add(bean);
            } while (query.moveToNext());
            query.close();
            // Reverse the query order
            ArrayList<PhotoItem> reversed = new ArrayList<>();
            // Reverses the list, so [a, b, c] becomes [c, b, a]; unlike the creations screen, no
            // media scan follows here.
            for (int i = items.size()-1; i> -1; i--) {
                reversed.add(items.get(i));
            }
            items = reversed;
        } catch (Exception e) {
            e.printStackTrace();
            if (query != null) query.close();
        }

        this.photos = items;

        this.gridManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);

        // The callback writes doneButton, which is assigned later in onCreate; this works because
        // picks come from taps, and those arrive only after onCreate returns.
        this.photosAdapter = new AdapterPhotos(this, this.photos, this, new AdapterPhotos.SendPath() {
            @Override
            public void pass(String path) {
                doneButton.setVisibility(View.VISIBLE);
                selectedPath = path;
            }
        });
        // The layout manager and adapter are attached only when there are photos; otherwise the
        // empty layout shows.
        if (photosAdapter.getItemCount() != 0) {
            this.recyclerView.setLayoutManager(gridManager);
            this.recyclerView.setAdapter(this.photosAdapter);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        adKey = AppConfig.interstitialAdId;
        bannerAdId = AppConfig.bannerAdId;
        bottomLayout = findViewById(R.id.relative_bottom);
        // The banner appears only with a network connection, a non-empty banner id and at least
        // two photos; otherwise the bottom area is hidden.
        if (AppConfig.isNetworkAvailable(GalleryPhotosActivity.this) && !bannerAdId.equals("") && photos.size() >= 2) {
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
        // Hidden until a photo is picked, so selectedPath is set before the button can be tapped.
        doneButton.setVisibility(View.GONE);
        Drawable drawable = getDrawable(R.drawable.save_bg);
        try {
            drawable.setColorFilter(Color.parseColor(AppConfig.themeColor), PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            e.getMessage();
            drawable.setColorFilter(Color.parseColor("#FF7A00"), PorterDuff.Mode.SRC_OVER);
        }
        doneButton.setBackground(drawable);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryPhotosActivity.this, CropActivity.class);
                intent.putExtra("path", selectedPath);
                intent.putExtra("frameImg", frameImage);
                intent.putExtra("type", pickType);
                // Frame groups go forward under the key they arrived with; any other type sends
                // none.
                if (pickType.equals("S")){
                    intent.putExtra("QuestionListExtra", sFrameGroups);
                } else if (pickType.equals("L")){
                    intent.putExtra("QuestionListExtra", lFrameGroups);
                }
                // Navigation waits for the interstitial only when one is already loaded. Otherwise
                // CropActivity starts at once, after a load request if the shared
                // AppConfig.adLoaded flag is still false; the code then sets that flag, so later
                // taps do not request the load again.
                if (AppConfig.isNetworkAvailable(GalleryPhotosActivity.this) && !adKey.equals("")){
                    if (AppConfig.interstitialAd.isLoaded()) {
                        AdManager.getInstance().showInterstitial(
                                GalleryPhotosActivity.this, AppConfig.interstitialAd,
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToShow(@Nullable AdError adError) {
                                        adError.handle();
                                    }

                                    @Override
                                    public void onAdDismissed() {}

                                    @Override
                                    public void onAdClosed() {
                                        // After an interstitial is shown, CropActivity opens only
                                        // from onAdClosed, since onAdDismissed does nothing.
                                        startActivity(intent);
                                    }
                                }, true);
                    } else {
                        if (!AppConfig.adLoaded) {
                            AppConfig.interstitialAd = AdManager.getInstance().loadInterstitial(GalleryPhotosActivity.this, adKey);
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
