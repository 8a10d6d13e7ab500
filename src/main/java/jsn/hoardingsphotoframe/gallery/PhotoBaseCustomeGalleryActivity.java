/*
 * Lets the user pick an album, then one image from it, and either hands the image's path back to
 * the caller or crops it and opens the frame editor with the result. Albums fill a horizontal
 * strip and the chosen album's images fill a three-column grid; both lists live in static
 * AppConfig fields that each load replaces. A tapped image follows one of two paths. If
 * AppConfig.pickForResult is set, the path goes back under result code 101. Otherwise CropHelper
 * is started, and its answer returns through onActivityResult, which decodes the cropped file into
 * AppConfig.croppedBitmap before starting Frame_Type_Activity.
 */
package jsn.hoardingsphotoframe.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import jsn.hoardingsphotoframe.Frame_Type_Activity;
import jsn.hoardingsphotoframe.R;

import unnamed.AlbumAdapter;
import unnamed.AppConfig;
import unnamed.CropHelper;
import unnamed.ImageAdapter;

public class PhotoBaseCustomeGalleryActivity extends Activity implements View.OnClickListener {
    /**
     * Static path of the last tapped image, read by both branches of the image listener; it keeps
     * its value across instances of this screen.
     */
    public static String selectedImagePath = "";
    public Context context;
    public File sourceFile;
    public RecyclerView albumRecycler;
    public RecyclerView subRecycler;

    public AlbumAdapter albumAdapter;
    public ImageAdapter subAdapter;

    public TextView noImageText;

    public ImageView backButton;
    public TextView appNameText;


    public AlbumAdapter.OnItemClickListener albumItemListener;
    public ImageAdapter.OnItemClickListener subItemListener;
    public String cacheFileName = "SampleCropImage.jpeg";
    /**
     * Album whose images the grid shows: the first album's id after setup, then whichever album
     * was tapped last.
     */
    public int albumId;
    /**
     * Every crop writes to this one cache file, so each new crop overwrites the previous output.
     */
    public Uri cacheUri;

    @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_collage_custome_gallery);
           ProgressDialog progressDialog = new ProgressDialog(this);
           // Fixed once per creation, before any image can be tapped and cropped.
           this.cacheUri = Uri.fromFile(new File(getCacheDir(), cacheFileName));
           initViews();


       }
    public final void initViews() {
        this.context = this;
        this.noImageText = findViewById(R.id.txt_no_imageSelect);

        this.appNameText = findViewById(R.id.txt_app_name);
        this.appNameText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "Nexa Light.otf"));
        this.backButton = findViewById(R.id.img_back);
        this.albumRecycler = findViewById(R.id.recyclerview_main);
        this.subRecycler = findViewById(R.id.recyclerview_sub);

        // Setup failures are swallowed here, so the back listener below is still attached even
        // when album loading breaks.
        try {
            setupAlbumGallery();
        } catch (Exception ss) {
        }
        setBackListener();
    }


    @Override
    public void onBackPressed() {

      super.onBackPressed();
    }

    //Back Button Click Listener
    public final void setBackListener() {
        this.backButton.setOnClickListener(this);
    }

    //Setup Albums
    public final void setupAlbumGallery() {

        try {
            // Replaces the shared static album list. If loading throws, the list is emptied rather
            // than left as an earlier load's.
            AppConfig.albumList = unnamed.AppConfig.loadAlbums(this.context);
        }
        catch (Exception ss){
            AppConfig.albumList = new ArrayList<>();
        }

        createAlbumItemListener();
        try {
            // On an empty album list get(0) throws and is caught, leaving albumId unchanged, so it
            // is 0 on a fresh screen.
            this.albumId = AppConfig.albumList.get(0).albumId;
        }
        catch (Exception ss){

        }

        //Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        this.albumRecycler.setLayoutManager(layoutManager);
        this.albumAdapter = new AlbumAdapter(this.context, AppConfig.albumList, this.albumItemListener);


        this.albumRecycler.setAdapter(this.albumAdapter);
        try {
            setupSubGallery();
        }
        catch (Exception e){

        }
    }

    //Create Album Item onClickListner
    public final void createAlbumItemListener() {
        this.albumItemListener = new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same static list the adapter was given, so this stays
                // correct only while that list is not replaced.
                albumId = AppConfig.albumList.get(position).albumId;
                albumRecycler.setVisibility(View.VISIBLE);
                subRecycler.setVisibility(View.VISIBLE);
                try {
                    setupSubGallery();
                } catch (Exception e) {

                }
            }
        };
    }


    //Setup SubAlbums
    public final void setupSubGallery() {

        // The images of the selected album replace the shared static image list, and the grid is
        // rebuilt from scratch on every album tap. A failed load leaves it empty, not the previous
        // album's.
        try {
            AppConfig.imageList = AppConfig.loadImages(this.context, this.albumId);
        } catch (Exception e) {
            AppConfig.imageList = new ArrayList<>();
        }
        try {
            // Built before the adapter for the same reason as the album listener: ImageAdapter
            // receives the current listener when it is constructed.
            createSubItemListener();
        } catch (Exception e) {
        }

        this.subAdapter = new ImageAdapter(this.context, AppConfig.imageList, this.subItemListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        this.subRecycler.setLayoutManager(gridLayoutManager);
        this.subRecycler.setAdapter(this.subAdapter);
    }

    //Create SubItem ItemOnClickListner
    public final void createSubItemListener() {
        this.subItemListener = new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedImagePath = AppConfig.imageList.get(position);
                noImageText.setVisibility(View.GONE);
                if (AppConfig.pickForResult) {
                    Intent intent = new Intent();
                    intent.putExtra("img", PhotoBaseCustomeGalleryActivity.selectedImagePath);
                    // Callers must test for 101 rather than RESULT_OK, and read the path from the
                    // "img" extra.
                    setResult(101, intent);
                    finish();
                    // The flag is reset, so later taps go to cropping unless a caller sets it
                    // again.
                    AppConfig.pickForResult = false;
                } else if (PhotoBaseCustomeGalleryActivity.selectedImagePath != null) {
                    startCropFromUri(Uri.fromFile(new File(PhotoBaseCustomeGalleryActivity.selectedImagePath)));

                } else {
                    Toast.makeText(PhotoBaseCustomeGalleryActivity.this, "Can't Retrive Selected Image", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    public final void startCropFromUri(Uri uri) {
        // The crop reads from the chosen file and writes PNG at quality 100 to cacheUri; its
        // answer is matched in onActivityResult by CropHelper.REQUEST_CROP.
        CropHelper cropHelper = CropHelper.of(uri, this.cacheUri);
        CropHelper.Options options = new CropHelper.Options();
        options.setOutputFormat(Bitmap.CompressFormat.PNG);
        options.setQuality(100);
        options.setBackgroundColor(Color.BLACK);
        cropHelper.withOptions(options);
        cropHelper.start(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Any result other than a successful crop is ignored.
        if (resultCode == RESULT_OK && requestCode == CropHelper.REQUEST_CROP) {
            this.handleCropResult(result);
        }

    }

    public final void handleCropResult(Intent result) {
        final Uri resultUri = CropHelper.getOutput(result);
        if (resultUri != null) {
            if (resultUri != null) {
                openFrameActivity(this, resultUri);
                Log.v("uriString", resultUri.toString());
                return;
            }
        } else {
            Toast.makeText(this, " ", Toast.LENGTH_SHORT).show();
        }

    }

    public void openFrameActivity(Context context, Uri imageUri)
    {
        Intent intent = new Intent(context, Frame_Type_Activity.class);
       sourceFile = new File(imageUri.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decoded at full size with 4 bytes per pixel, so a 2000x1500 crop holds 12,000,000 bytes.
        // The bitmap is set before the next activity starts so it is already in place when that
        // screen opens.
        AppConfig.croppedBitmap = BitmapFactory.decodeFile(sourceFile.getPath(),options);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Goes to Activity's default back handling, which finishes this screen without
                // setting a result.
                super.onBackPressed();
                return;
            default:
                return;
        }
    }
}
