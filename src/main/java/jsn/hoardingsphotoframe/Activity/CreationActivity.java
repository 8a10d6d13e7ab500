/*
 * Lists the images saved under the public Pictures "Hoarding Photo Frame" folder in a two-column
 * grid, lets the user delete one through a bottom dialog, and shows a native ad when there is a
 * network connection, a native ad id and at least two images. onCreate reads the matching rows
 * from MediaStore, reverses them, stores them in the static images list and hands that same list
 * to CreationAdepter. The delete callback removes entries from that shared list, so the grid and
 * the empty view both follow the one list.
 */
package jsn.hoardingsphotoframe.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import jsn.hoardingsphotoframe.Adepter.CreationAdepter;
import jsn.hoardingsphotoframe.NewAds.ads.nativeAds.NativeAdView;
import jsn.hoardingsphotoframe.R;

import unnamed.AdListener;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.PhotoItem;
import unnamed.StringUtils;

public class CreationActivity extends BaseActivity {
    public CreationAdepter adapter;

    public RelativeLayout emptyView;
    /**
     * Static, so it outlives this screen; each onCreate replaces it with a fresh query result, and
     * the adapter and the delete handler both work on the list assigned here.
     */
    public static ArrayList<PhotoItem> images = new ArrayList();
    public RecyclerView recyclerView;

    /**
     * Time of the last accepted back tap on the elapsedRealtime clock; any tap closer than
     * CLICK_DELAY to it is dropped.
     */
    public long lastClickTime = 0;
    private static final long CLICK_DELAY = 800;
    public String adId = "";
    public Dialog deleteDialog;
    public RelativeLayout adsLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        try {
            // Color.parseColor throws on a null or malformed colour string, so the catch falls
            // back to a fixed colour.
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor(AppConfig.backgroundColor));
        } catch (Exception e) {
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor("#068abf"));
        }
        this.recyclerView = findViewById(R.id.rvCreation);
        this.emptyView = findViewById(R.id.blank);
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: an accepted tap at 10,000 ms and another at 10,500 ms differ by 500,
                // which is under 800, so the second tap returns without going back.
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
        String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hoarding Photo Frame").getAbsolutePath();
        ArrayList<PhotoItem> items = new ArrayList<>();
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        // The LIKE pattern wraps the folder path in % on both sides, so any image whose _data
        // contains the path anywhere matches, including files in subfolders or in folders whose
        // names begin with the same text; no sort order is given, so rows come in the provider's
        // default order.
        Cursor query = getContentResolver().query(uri, projection, "_data like ? ",
                new String[]{StringUtils.concat("%", path, "%")},
                null);
        try {
            // With no matching rows the first getString fails and the catch runs, leaving items
            // empty; a failure partway keeps the rows read so far, in query order and not
            // reversed.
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
            // Walks from the last index down to 0, so [a, b, c] becomes [c, b, a].
            for (int i = items.size() - 1; i > -1; i--) {
                reversed.add(items.get(i));
            }
            // Asks the media scanner to scan the folder path; this runs only when the read loop
            // finished without an exception.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            items = reversed;
        } catch (Exception e2) {
            e2.printStackTrace();
            if (query != null) query.close();
        }
        images = items;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Receives the file path and adapter position of the tapped item; a new dialog is built on
        // every call and replaces the one held in deleteDialog.
        adapter = new CreationAdepter(images, this, new CreationAdepter.DeletClick() {
            @Override
            public void delet(String path, final int position) {

                deleteDialog = new Dialog(CreationActivity.this, R.style.AppBottomSheetDialogTheme);
                deleteDialog.setCancelable(true);
                deleteDialog.setContentView(R.layout.delete_layout);
                TextView btnDelete = deleteDialog.findViewById(R.id.btnDelete);
                TextView btnNo = deleteDialog.findViewById(R.id.btnNo);
                // The title and delete button take the theme colour, or a fixed orange when the
                // theme colour cannot be parsed.
                try {
                    ((TextView) deleteDialog.findViewById(R.id.titel)).setTextColor(Color.parseColor(AppConfig.themeColor));
                    btnDelete.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e){
                    ((TextView) deleteDialog.findViewById(R.id.titel)).setTextColor(Color.parseColor("#FF7A00"));
                    btnDelete.setTextColor(Color.parseColor("#FF7A00"));
                }
                try {
                    ((TextView) deleteDialog.findViewById(R.id.titel)).setTextColor(Color.parseColor(AppConfig.themeColor));
                    btnDelete.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e){
                    ((TextView) deleteDialog.findViewById(R.id.titel)).setTextColor(Color.parseColor("#FF7A00"));
                    btnDelete.setTextColor(Color.parseColor("#FF7A00"));
                }
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onClick(View v) {
                        File file = new File(path);
                        // The entry leaves the list only when the file existed and was actually
                        // deleted, so a failed delete leaves the grid unchanged; the empty view
                        // appears once the last entry is gone.
                        if (file.exists() && file.delete()) {
                            images.remove(position);
                            if (images.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs whether or not the delete succeeded, so MediaStore can update its
                        // entry for this path.
                        MediaScannerConnection.scanFile(CreationActivity.this, new String[]{path}, null, null);
                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        // Removing one entry shifts every later item up by one, so all rows are
                        // rebound and their positions refreshed.
                        adapter.notifyDataSetChanged();
                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                });
                // Skips showing the dialog once the activity is finishing and its window may be
                // going away.
                if (CreationActivity.this != null && !CreationActivity.this.isFinishing()) {
                    deleteDialog.show();
                }
            }
        });
        // The adapter is attached only when there is something to show; otherwise the empty layout
        // stays visible.
        if (this.adapter.getItemCount() != 0) {
            this.recyclerView.setAdapter(this.adapter);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        adId = AppConfig.nativeAdId;
        adsLayout = findViewById(R.id.relative_ads_views);
        // The ad block appears only with a network connection, a non-empty native ad id and at
        // least two images; otherwise its layout is hidden.
        if (AppConfig.isNetworkAvailable(CreationActivity.this) && !adId.equals("") && images.size() >= 2) {
            adsLayout.setVisibility(View.VISIBLE);
            NativeAdView nativeView = findViewById(R.id.destinyNativeAds);
            nativeView.loadAd(this, adId, new AdListener() {
                @Override
                public void onAdLoaded() {}
            });
        } else {
            adsLayout.setVisibility(View.GONE);
        }
    }
}
