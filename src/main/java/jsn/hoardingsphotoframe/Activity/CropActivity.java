/*
 * Lets the user crop a photo, read from a file path, before an editing screen opens. onCreate
 * reads the path, a frame image path, a type code and an optional frame group list from the
 * launching intent, decodes the file into the crop view, and closes the screen early if decoding
 * fails. A rotate button and seven crop mode buttons share one highlight scheme: the tapped tool's
 * icon and label take the theme color, the other seven return to the default icon color, and each
 * tap refreshes the static croppedBitmap. Next takes the final crop, stores it in AppConfig and
 * opens the editor picked by the type code, showing a loaded interstitial first when the network
 * and ad id allow. Colors come from AppConfig strings, with fixed fallbacks when a string fails to
 * parse.
 */
package jsn.hoardingsphotoframe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.util.ArrayList;

import jsn.hoardingsphotoframe.EditActivity;
import jsn.hoardingsphotoframe.NewAds.ads.bannerAds.BannerAdView;
import jsn.hoardingsphotoframe.R;

import unnamed.AdCallback;
import unnamed.AdFailure;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.IconColorHelper;
import unnamed.InterstitialAdManager;
import unnamed.CategoryModel;
import unnamed.TextColorHelper;

/**
 * Holds the views, intent values and ad ids for one crop session. The view fields are assigned in
 * onCreate only after the image decodes, so every listener registered there can rely on them being
 * set.
 */
public class CropActivity extends BaseActivity {
    /**
     * Both shows the image and produces the crop: rotate swaps its bitmap, and every mode button
     * and Next read getCroppedBitmap from it.
     */
    public CropImageView cropView;
    public TextView nextButton;
    /**
     * Static, so the latest crop outlives this instance; each tool tap and Next overwrite it, and
     * Next copies it into AppConfig.croppedBitmap for the next screen.
     */
    public static Bitmap croppedBitmap;
    /**
     * Eight tool buttons, each paired with an icon and a label declared in the same order below;
     * each tap leaves exactly one pair in the theme color and the other seven in the default icon
     * color.
     */
    public RelativeLayout rotateButton, freeButton, ratio43Button, ratio34Button, ratio169Button,
            ratio916Button, squareButton, roundButton;
    /**
     * imagePath is forwarded to whichever editor opens, frameImagePath goes to LEditActivity, and
     * imageType selects both the frame list and the next screen.
     */
    public String imagePath, imageType, frameImagePath;
    public ImageView backButton, rotateIcon, freeIcon, ratio43Icon, ratio34Icon, ratio169Icon,
            ratio916Icon, squareIcon, roundIcon;
    public TextView rotateLabel, freeLabel, ratio43Label, ratio34Label, ratio169Label,
            ratio916Label, squareLabel, roundLabel;
    public FrameLayout bottomLayout;
    /**
     * Shared by the back and Next handlers, so a tap on one also blocks a tap on the other within
     * the 800 ms window. With the initial 0, the first tap passes once elapsedRealtime is above
     * 800.
     */
    public long lastClickTime = 0;
    /**
     * Copied from AppConfig in onCreate; an empty id turns off that kind of ad on this screen.
     */
    public String bannerAdId = "";
    public String interstitialAdId = "";
    /**
     * Frame group lists passed through from the launching intent to LEditActivity. Both start
     * empty, and at most one is replaced in onCreate, picked by imageType.
     */
    public ArrayList<CategoryModel> sFrameGroups = new ArrayList<>();
    public ArrayList<CategoryModel> lFrameGroups = new ArrayList<>();

    /**
     * Runs all setup in a fixed order: colors, banner, intent values, decoding, view lookups, then
     * listeners. The decode check sits before any view lookup, so a bad file ends the screen
     * before any listener exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        try {
            // Color.parseColor throws on a malformed or null string, so a bad configured
            // background drops to the fixed fallback color instead of failing the screen.
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor(AppConfig.backgroundColor));
        } catch (Exception e) {
            findViewById(R.id.relative_layout).setBackgroundColor(Color.parseColor("#068abf"));
        }
        // Read once here; a later change to the AppConfig fields is not seen by these copies while
        // this screen is open.
        bannerAdId = AppConfig.bannerAdId;
        interstitialAdId = AppConfig.interstitialAdId;
        bottomLayout = findViewById(R.id.relative_bottom);
        // The banner loads only when there is a network and the id is non-empty; in both other
        // cases the bottom container is hidden so no empty ad strip stays on screen.
        if (AppConfig.isNetworkAvailable(this)) {
            if (!bannerAdId.equals("")) {
                BannerAdView banner = findViewById(R.id.bannerView);
                banner.loadAd(this, bannerAdId, new AdCallback() {
                    @Override
                    public void onAdLoaded() {

                    }
                });
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // The three keys are read without defaults; a missing "path" or "frameImg" leaves the
        // field null, and imageType is used right after.
        imagePath = getIntent().getStringExtra("path");
        frameImagePath = getIntent().getStringExtra("frameImg");
        imageType = getIntent().getStringExtra("type");
        // imageType must be present, because equals is called on it. Only "S" and "L" read a
        // frame group list; any other type leaves both lists empty.
        if (imageType.equals("S")) {
            // The cast is unchecked. If the extra is absent, getSerializableExtra returns null and
            // the field loses its empty default, and that null is what gets forwarded.
            sFrameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        } else if (imageType.equals("L")) {
            lFrameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        }
        // image stays null if the file cannot be opened or decoded. The screen then closes with a
        // toast, as there is nothing to crop.
        Bitmap image = null;
        try {
            File file = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps four bytes per pixel with full alpha; a 3000 x 4000 photo decodes to
            // 3000 * 4000 * 4 = 48,000,000 bytes, all held in memory by the crop view.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null instead of throwing when the file is missing or unreadable;
            // the catch covers a null imagePath, where the File constructor throws
            // NullPointerException.
            image = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (image == null) {
            Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Looked up only after a good decode; the icon and label ids follow the button order
        // declared in the fields.
        cropView = findViewById(R.id.cropImageView);
        nextButton = findViewById(R.id.btnNext);
        rotateButton = findViewById(R.id.btnRotate);
        freeButton = findViewById(R.id.btnFree);
        ratio43Button = findViewById(R.id.btnR43);
        ratio34Button = findViewById(R.id.btnR34);
        ratio169Button = findViewById(R.id.btnR16_9);
        ratio916Button = findViewById(R.id.btnR9_16);
        squareButton = findViewById(R.id.btnSquare);
        roundButton = findViewById(R.id.btnRound);
        backButton = findViewById(R.id.rlBack);
        rotateIcon = findViewById(R.id.iv01);
        freeIcon = findViewById(R.id.iv11);
        ratio43Icon = findViewById(R.id.iv12);
        ratio34Icon = findViewById(R.id.iv13);
        ratio169Icon = findViewById(R.id.iv14);
        ratio916Icon = findViewById(R.id.iv15);
        squareIcon = findViewById(R.id.iv16);
        roundIcon = findViewById(R.id.iv17);
        rotateLabel = findViewById(R.id.tv01);
        freeLabel = findViewById(R.id.tv11);
        ratio43Label = findViewById(R.id.tv12);
        ratio34Label = findViewById(R.id.tv13);
        ratio169Label = findViewById(R.id.tv14);
        ratio916Label = findViewById(R.id.tv15);
        squareLabel = findViewById(R.id.tv16);
        roundLabel = findViewById(R.id.tv17);
        // The decoded bitmap becomes the crop source; rotate later replaces it with a turned copy,
        // so the original decoded bitmap is not shown again.
        cropView.setImageBitmap(image);
        // Back goes through onBackPressed, so it leaves the screen the same way as the system back
        // action.
        backButton.setOnClickListener(v -> {
            // ignore repeated taps within 800 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 800){
                return;
            }
            // Stamped before leaving so a second tap during the transition is dropped; for example
            // taps at 5000 ms and 5600 ms differ by 600, below 800, so the second returns early.
            lastClickTime = SystemClock.elapsedRealtime();
            onBackPressed();
        });

        // The frame, guides and handles share the theme color. A parse failure throws at the first
        // call, before any of the three is set, so the fallback sets all three together.
        try {
            cropView.setFrameColor(Color.parseColor(AppConfig.themeColor));
            cropView.setGuideColor(Color.parseColor(AppConfig.themeColor));
            cropView.setHandleColor(Color.parseColor(AppConfig.themeColor));
        } catch (Exception e) {
            cropView.setFrameColor(Color.parseColor("#FF7A00"));
            cropView.setGuideColor(Color.parseColor("#FF7A00"));
            cropView.setHandleColor(Color.parseColor("#FF7A00"));
        }

        // The starting highlight is on Free. No crop mode is set here, so the view keeps its own
        // default mode until a mode button is tapped.
        IconColorHelper.apply(this, R.color.icon_color, rotateIcon);

        // Each theme highlight goes through its own try, because parseColor can throw and the
        // fallback must still color that one view.
        try{
            freeIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
        } catch (Exception e) {
            freeIcon.setColorFilter(Color.parseColor("#FF7A00"));
        }
        IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
        IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
        IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
        IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
        IconColorHelper.apply(this, R.color.icon_color, squareIcon);
        IconColorHelper.apply(this, R.color.icon_color, roundIcon);


        // Labels follow the same scheme as the icons: Free in the theme color, the other seven in
        // the default icon color.
        TextColorHelper.apply(this, R.color.icon_color, rotateLabel);

        try{
            freeLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
        } catch (Exception e) {
            freeLabel.setTextColor(Color.parseColor("#FF7A00"));
        }
        TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
        TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
        TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
        TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
        TextColorHelper.apply(this, R.color.icon_color, squareLabel);
        TextColorHelper.apply(this, R.color.icon_color, roundLabel);

        // Rotate turns the image and also takes the highlight, although it does not change the
        // crop mode chosen earlier.
        rotateButton.setOnClickListener(v -> {
            try{
                rotateIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                rotateIcon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            // Resetting every other icon, rather than only the last highlighted one, keeps the
            // one-highlight rule without tracking which tool was active.
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);
            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);


            try{
                rotateLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                rotateLabel.setTextColor(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            TextColorHelper.apply(this, R.color.icon_color, roundLabel);

            // Reads the image currently in the view, so rotations compound: four taps bring the
            // picture back to its starting orientation.
            Bitmap imageToRotate = cropView.getImageBitmap();
            Matrix matrix = new Matrix();
            // A 90 degree rotation swaps width and height; a 1200 x 800 image becomes 800 x 1200.
            matrix.postRotate(90);
            // createBitmap applies the matrix to the whole image and returns a new bitmap sized to
            // the rotated bounds; true turns on filtering while sampling.
            Bitmap rotatedBitmap = Bitmap.createBitmap(imageToRotate, 0, 0, imageToRotate.getWidth(), imageToRotate.getHeight(), matrix, true);
            cropView.setImageBitmap(rotatedBitmap);
            // Refreshes the static crop from the newly set image, so croppedBitmap matches what
            // the view now shows.
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // Free lets the crop frame take any aspect ratio; the handler first moves the highlight to
        // Free, then changes the mode.
        freeButton.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);

            try{
                freeIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                freeIcon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);

            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            try{
                freeLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                freeLabel.setTextColor(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            TextColorHelper.apply(this, R.color.icon_color, roundLabel);

            // The mode is set before taking the crop, so the stored bitmap reflects the new frame
            // shape.
            cropView.setCropMode(CropImageView.CropMode.FREE);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // 4:3 gives a landscape frame, for example 400 wide by 300 high.
        ratio43Button.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);

            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            try{
                ratio43Icon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio43Icon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);

            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            try{
                ratio43Label.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio43Label.setTextColor(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            TextColorHelper.apply(this, R.color.icon_color, roundLabel);

            // Same order as the other mode buttons: set the mode, then store the crop taken under
            // it.
            cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // 3:4 gives a portrait frame, for example 300 wide by 400 high.
        ratio34Button.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);

            try{
                ratio34Icon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio34Icon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);

            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            try{
                ratio34Label.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio34Label.setTextColor(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            TextColorHelper.apply(this, R.color.icon_color, roundLabel);

            cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // 16:9 gives a wide landscape frame, for example 1600 by 900.
        ratio169Button.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);

            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            try{
                ratio169Icon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio169Icon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);

            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            try{
                ratio169Label.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio169Label.setTextColor(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            TextColorHelper.apply(this, R.color.icon_color, roundLabel);
            // The new mode takes effect before getCroppedBitmap, so croppedBitmap holds the 16:9
            // crop.
            cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // 9:16 is the portrait counterpart, for example 900 wide by 1600 high.
        ratio916Button.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);

            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            try{
                ratio916Icon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio916Icon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);

            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            try{
                ratio916Label.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                ratio916Label.setTextColor(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            TextColorHelper.apply(this, R.color.icon_color, roundLabel);
            cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // Square fixes width and height equal, for example 500 by 500.
        squareButton.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);

            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            try{
                squareIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                squareIcon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            IconColorHelper.apply(this, R.color.icon_color, roundIcon);

            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            try{
                squareLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                squareLabel.setTextColor(Color.parseColor("#FF7A00"));
            }

            TextColorHelper.apply(this, R.color.icon_color, roundLabel);
            // Same order as the other mode buttons: set the mode, then store the crop taken under
            // it.
            cropView.setCropMode(CropImageView.CropMode.SQUARE);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // Round switches the view to its circle crop mode and highlights this button.
        roundButton.setOnClickListener(v -> {
            IconColorHelper.apply(this, R.color.icon_color, rotateIcon);
            IconColorHelper.apply(this, R.color.icon_color, freeIcon);

            IconColorHelper.apply(this, R.color.icon_color, ratio43Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio34Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio169Icon);
            IconColorHelper.apply(this, R.color.icon_color, ratio916Icon);
            IconColorHelper.apply(this, R.color.icon_color, squareIcon);
            try{
                roundIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                roundIcon.setColorFilter(Color.parseColor("#FF7A00"));
            }
            TextColorHelper.apply(this, R.color.icon_color, rotateLabel);
            TextColorHelper.apply(this, R.color.icon_color, freeLabel);
            TextColorHelper.apply(this, R.color.icon_color, ratio43Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio34Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio169Label);
            TextColorHelper.apply(this, R.color.icon_color, ratio916Label);
            TextColorHelper.apply(this, R.color.icon_color, squareLabel);
            try{
                roundLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
            } catch (Exception e) {
                roundLabel.setTextColor(Color.parseColor("#FF7A00"));
            }
            // The circle shape comes from the crop view's CIRCLE mode; this screen does no masking
            // of its own.
            cropView.setCropMode(CropImageView.CropMode.CIRCLE);
            croppedBitmap = cropView.getCroppedBitmap();
        });

        // The Next button background is the save_bg drawable tinted with the theme color, with the
        // fixed fallback when parsing fails.
        Drawable saveBackground = getDrawable(R.drawable.save_bg);
        try {
            // SRC_OVER paints the filter color over the drawable's own pixels, so an opaque theme
            // color fully replaces the drawable's colors.
            saveBackground.setColorFilter(Color.parseColor(AppConfig.themeColor), PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            e.getMessage();
            saveBackground.setColorFilter(Color.parseColor("#FF7A00"), PorterDuff.Mode.SRC_OVER);
        }
        nextButton.setBackground(saveBackground);
        // Next builds the intent for the editor picked by imageType, then either shows an
        // interstitial and defers the start to onAdClosed, or starts the editor at the end of the
        // handler.
        nextButton.setOnClickListener(v -> {
            // ignore repeated taps within 800 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 800){
                return;
            }
            // Stamped before the crop and the ad logic, so a fast second tap cannot start a second
            // editor or show the ad twice.
            lastClickTime = SystemClock.elapsedRealtime();
            // The crop is taken here so it matches the frame as the user last left it. The bitmap
            // reaches the next screen through AppConfig.croppedBitmap, not through the intent.
            croppedBitmap = cropView.getCroppedBitmap();
            // Put the bitmap in AppConfig before starting any activity, including the delayed
            // start from onAdClosed, so the next screen finds it already set.
            AppConfig.croppedBitmap = croppedBitmap;
            Intent intent;
            // Routing by type: "e" opens EditActivity, "L" opens LEditActivity, and every other
            // value, "S" included, opens LEditActivity too.
            if (imageType.equals("e")) {
                intent = new Intent(CropActivity.this,
                        EditActivity.class);
                // EditActivity gets the source path under "SELECTED_PHOTOS" and no frame list; the
                // crop itself reaches it through AppConfig.
                intent.putExtra("SELECTED_PHOTOS", imagePath);

                // The ad path applies only with a network and a non-empty interstitial id;
                // otherwise control falls through to the immediate start at the end of the
                // handler.
                if (AppConfig.isNetworkAvailable(this) && !interstitialAdId.equals("")) {
                    // A loaded ad is shown now; an ad that is not ready yet does not hold up the
                    // editor.
                    if (AppConfig.interstitialAd.isLoaded()) {
                        // The callback starts this intent after the user dismisses the ad.
                        Intent finalIntent = intent;
                        InterstitialAdManager.getInstance().show(this, AppConfig.interstitialAd, new AdCallback() {
                            @Override
                            public void onAdFailed(@Nullable AdFailure adError) {
                                adError.getMessage();
                            }

                            @Override
                            public void onAdClosed() {
                                // The editor opens only after the ad closes, so the ad is never
                                // covered by the next screen.
                                startActivity(finalIntent);
                            }

                            @Override
                            public void onAdShown() {
                            }
                        }, true);
                        // Returning here skips the startActivity at the end, so the editor is
                        // started once, from onAdClosed.
                        return;
                    } else {
                        // request a new interstitial only once
                        if (!AppConfig.interstitialLoading) {
                            // Starts loading an ad for a later tap, then falls through so the
                            // editor still opens right away this time.
                            AppConfig.interstitialAd = InterstitialAdManager.getInstance().load(this, interstitialAdId);
                            // Stays true after this point, so further taps on this or other
                            // screens do not request another ad while the flag is set.
                            AppConfig.interstitialLoading = true;
                        }
                    }
                }
            } else if (imageType.equals("L")) {
                // "L" opens LEditActivity with the frame image path and the source path under
                // "imgPath".
                intent = new Intent(this, LEditActivity.class);
                intent.putExtra("frameImg", frameImagePath);
                intent.putExtra("imgPath", imagePath);
                // Passes on the list read for type "L"; it is null if the launching intent had no
                // list.
                intent.putExtra("QuestionListExtra", lFrameGroups);

                // Same ad gating as the "e" branch: show a loaded ad and defer the start, or
                // request one and open the editor now.
                if (AppConfig.isNetworkAvailable(this) && !interstitialAdId.equals("")) {
                    if (AppConfig.interstitialAd.isLoaded()) {
                        Intent finalIntent = intent;
                        InterstitialAdManager.getInstance().show(this, AppConfig.interstitialAd, new AdCallback() {
                            @Override
                            public void onAdFailed(@Nullable AdFailure adError) {
                                adError.getMessage();
                            }

                            @Override
                            public void onAdClosed() {
                                startActivity(finalIntent);
                            }

                            @Override
                            public void onAdShown() {
                            }
                        }, true);
                        return;
                    } else {
                        if (!AppConfig.interstitialLoading) {
                            AppConfig.interstitialAd = InterstitialAdManager.getInstance().load(this, interstitialAdId);
                            AppConfig.interstitialLoading = true;
                        }
                    }
                }
            } else {
                // Any type other than "e" and "L" ends here with the same extras as "L".
                intent = new Intent(this, LEditActivity.class);
                intent.putExtra("frameImg", frameImagePath);
                intent.putExtra("imgPath", imagePath);
                // Passes sFrameGroups, which holds the intent's list only when imageType was "S";
                // for other types it is the empty default.
                intent.putExtra("QuestionListExtra", sFrameGroups);

                // Same ad gating as the other branches, so every route handles the interstitial
                // the same way.
                if (AppConfig.isNetworkAvailable(this) && !interstitialAdId.equals("")) {
                    if (AppConfig.interstitialAd.isLoaded()) {
                        Intent finalIntent = intent;
                        InterstitialAdManager.getInstance().show(this, AppConfig.interstitialAd, new AdCallback() {
                            @Override
                            public void onAdFailed(@Nullable AdFailure adError) {
                                adError.getMessage();
                            }

                            @Override
                            public void onAdClosed() {
                                startActivity(finalIntent);
                            }

                            @Override
                            public void onAdShown() {
                            }
                        }, true);
                        return;
                    } else {
                        if (!AppConfig.interstitialLoading) {
                            AppConfig.interstitialAd = InterstitialAdManager.getInstance().load(this, interstitialAdId);
                            AppConfig.interstitialLoading = true;
                        }
                    }
                }
            }
            // Reached when no ad was shown: no network, an empty ad id, or an ad still not loaded.
            startActivity(intent);
        });
    }
}
