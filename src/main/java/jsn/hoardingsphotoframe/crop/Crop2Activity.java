/*
 * Lets the user crop one picture before editing it, then hands the result on to an editor screen.
 * onCreate decodes the image named by the "image_Uri" extra, loads it into a CropImageView and
 * starts loading a banner ad; onResume places that banner in the bottom layout. The shared click
 * listener switches crop modes, rotates the image and highlights the chosen option. On Done,
 * finishCrop stores the shrunken crop in AppConfig.croppedBitmap and opens the next editor,
 * sometimes after an interstitial ad. Ad spacing is kept as epoch seconds under "mytime" in the
 * PrefsHelper.
 */
package jsn.hoardingsphotoframe.crop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import jsn.hoardingsphotoframe.EditActivity;
import jsn.hoardingsphotoframe.EditActivity_1;
import jsn.hoardingsphotoframe.R;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.PrefsHelper;

/**
 * Screen holding the crop view, a row of crop-mode buttons with icon and label pairs, and a banner
 * ad container.
 */
public class Crop2Activity extends BaseActivity {
    /**
     * Bound in bindViews, which onCreate runs before it sets the crop mode and the image, so it is
     * never touched before binding.
     */
    public CropImageView cropImageView;

    /**
     * Source image decoded in onCreate; if it stays null the screen closes before the crop view
     * gets anything.
     */
    public Bitmap bitmap;
    /**
     * Read by finishCrop for the time of the last interstitial and written through getPrefs when
     * an interstitial closes.
     */
    public PrefsHelper timestamps;
    /**
     * Container the banner is moved into on every onResume.
     */
    public RelativeLayout bottomLayout;
    public Uri imageUri;
    /**
     * Created and loaded once in onCreate, then reattached in onResume, so attachBannerAd needs
     * loadBannerAd to have run first.
     */
    public AdView adView;


    /**
     * Each crop option has an icon and a label; resetIconColors paints them all white, and a click
     * then tints the chosen pair with custom_main.
     */
    public ImageView icon169,icon34,icon43,icon916,iconFree,icon11,iconFitImage,iconCustom,iconCircle,iconSquareCircle;
    public TextView text169,textFree,text34,text43,text916,text11,textCustom,textCircle,textFitImage,textSquareCircle;


    /**
     * Returns an anchored adaptive banner size for the current orientation, sized to the full
     * display width in density-independent pixels.
     */
    public final AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp by dividing by density; for example 1080 px at density 2.75 gives
        // 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    /**
     * Clears the highlight from every crop option so that at most one pair is tinted once a click
     * handler has run.
     */
    public void resetIconColors()
    {
        int whtColor=getResources().getColor(R.color.white);

        iconFree.setColorFilter(whtColor);
        icon11.setColorFilter(whtColor);
        iconFitImage.setColorFilter(whtColor);
        icon34.setColorFilter(whtColor);
        icon43.setColorFilter(whtColor);
        icon916.setColorFilter(whtColor);
        icon169.setColorFilter(whtColor);
        iconCustom.setColorFilter(whtColor);
        iconCircle.setColorFilter(whtColor);
        iconSquareCircle.setColorFilter(whtColor);


        textFree.setTextColor(whtColor);
        text11.setTextColor(whtColor);
        textFitImage.setTextColor(whtColor);
        text34.setTextColor(whtColor);
        text43.setTextColor(whtColor);
        text916.setTextColor(whtColor);
        text169.setTextColor(whtColor);
        textCustom.setTextColor(whtColor);
        textCircle.setTextColor(whtColor);
        textSquareCircle.setTextColor(whtColor);

    }


    /**
     * Single listener for every button bound in bindViews, dispatching on the view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The back button is checked before the switch and just closes the screen without
            // cropping.
            if (id == R.id.Iv_back_crop) {

                resetIconColors();
                finish();
                return;
            }
            switch (id) {
                // Fixed 7:5 aspect ratio rather than a user-entered one.
                case R.id.buttonCustom:
                    resetIconColors();
                    iconCustom.setColorFilter(getResources().getColor(R.color.custom_main));
                    textCustom.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCustomRatio(7, 5);
                    return;
                case R.id.buttonDone:
                    // finishCrop may start the next screen right away or only after an ad
                    // callback, and finishes this screen when it does; offline it stays.
                    resetIconColors();
                    finishCrop();
                    resetIconColors();
                    return;

                case R.id.buttonCircle:
                    resetIconColors();

                    iconCircle.setColorFilter(getResources().getColor(R.color.custom_main));
                    textCircle.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    return;
                case R.id.buttonFitImage:
                    resetIconColors();

                    iconFitImage.setColorFilter(getResources().getColor(R.color.custom_main));
                    textFitImage.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    return;
                case R.id.buttonFree:
                    resetIconColors();

                    iconFree.setColorFilter(getResources().getColor(R.color.custom_main));
                    textFree.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    return;
                // Rotation changes only the image, so it clears the highlight and leaves no option
                // tinted.
                case R.id.buttonRotateLeft:
                    resetIconColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    return;
                case R.id.buttonRotateRight:
                    resetIconColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    return;
                case R.id.buttonShowCircleButCropAsSquare:
                    resetIconColors();

                    iconSquareCircle.setColorFilter(getResources().getColor(R.color.custom_main));
                    textSquareCircle.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    return;
                default:
                    // Ids that match no case in either switch fall through to a silent return.
                    switch (id) {
                        case R.id.button16_9:
                            resetIconColors();

                            icon169.setColorFilter(getResources().getColor(R.color.custom_main));
                            text169.setTextColor(getResources().getColor(R.color.custom_main));
                            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                            return;
                        case R.id.button1_1:
                            resetIconColors();

                            icon11.setColorFilter(getResources().getColor(R.color.custom_main));
                            text11.setTextColor(getResources().getColor(R.color.custom_main));
                            cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                            return;
                        case R.id.button3_4:
                            resetIconColors();

                            icon34.setColorFilter(getResources().getColor(R.color.custom_main));
                            text34.setTextColor(getResources().getColor(R.color.custom_main));
                            cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                            return;
                        case R.id.button4_3:
                            resetIconColors();

                            icon43.setColorFilter(getResources().getColor(R.color.custom_main));
                            text43.setTextColor(getResources().getColor(R.color.custom_main));
                            cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                            return;
                        case R.id.button9_16:
                            resetIconColors();

                            icon916.setColorFilter(getResources().getColor(R.color.custom_main));
                            text916.setTextColor(getResources().getColor(R.color.custom_main));
                            cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                            return;
                        default:
                            return;
                    }
            }
        }
    };

    /**
     * Crops, scales the result to fit the screen, then picks the next screen from
     * AppConfig.editorType. An interstitial is tried only when the network check passes,
     * AppConfig.showAds is set and at least adIntervalSeconds have passed since "mytime". When an
     * ad is loading, navigation happens later in the listener callbacks rather than when this
     * method returns.
     */
    public void finishCrop() {
        // The static field is how the cropped image reaches the editor; each call replaces what an
        // earlier crop left there.
        AppConfig.croppedBitmap = this.cropImageView.getCroppedBitmap();
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // Scaling keeps the aspect ratio and uses integer division, so the sides are truncated. A
        // square crop takes the landscape branch.
        if (AppConfig.croppedBitmap.getHeight() > AppConfig.croppedBitmap.getWidth()) {
            // Image height is greater than width (Portrait)
            if (AppConfig.croppedBitmap.getHeight() > screenHeight) {
                // Example: a 3000x3100 crop on a 1080x2000 screen first becomes 1935x2000
                // (3000*2000/3100), which is still too wide for the next check.
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap,
                        (AppConfig.croppedBitmap.getWidth() * screenHeight) / AppConfig.croppedBitmap.getHeight(), screenHeight, false);
            }
            // Continuing the example, 1935 > 1080, so it becomes 1080x1116 (2000*1080/1935); both
            // sides now fit the screen.
            if (AppConfig.croppedBitmap.getWidth() > screenWidth) {
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, screenWidth,
                        (AppConfig.croppedBitmap.getHeight() * screenWidth) / AppConfig.croppedBitmap.getWidth(), false);
            }
        } else {
            // Image width is greater than or equal to height (Landscape)
            if (AppConfig.croppedBitmap.getWidth() > screenWidth) {
                // Example: a 4000x2000 crop on a 1080x1920 screen becomes 1080x540, and the height
                // check below then leaves it alone.
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, screenWidth,
                        (AppConfig.croppedBitmap.getHeight() * screenWidth) / AppConfig.croppedBitmap.getWidth(), false);
            }
            if (AppConfig.croppedBitmap.getHeight() > screenHeight) {
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap,
                        (AppConfig.croppedBitmap.getWidth() * screenHeight) / AppConfig.croppedBitmap.getHeight(), screenHeight, false);
            }
        }

        // An editorType of 1 leads to EditActivity_1, and 2 leads to EditActivity. Any other value
        // scales the bitmap but starts no next screen from here.
        int editorType = AppConfig.editorType;
        // For editorType 2, going offline stops everything with a toast and the screen stays open.
        if (editorType != 1) {
            if (editorType == 2) {
                // The cropped and scaled bitmap is already stored, so a later Done press crops and
                // scales again from the view.
                if (!AppConfig.isNetworkAvailable(Crop2Activity.this)) {
                    Toast.makeText(Crop2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                } else if (AppConfig.showAds) {
                    // Elapsed seconds since the stored timestamp; example: stored 1000, now 1090
                    // gives 90, which is below an interval of 120, so the ad is skipped and the
                    // editor opens at once.
                    int secondsSinceLastAd = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - timestamps.getInt("mytime");
                    if (secondsSinceLastAd >= AppConfig.adIntervalSeconds) {
                        // A blocking, non-cancelable loading dialog covers the wait for the
                        // interstitial; both the load and fail callbacks dismiss it.
                        final Dialog loadingDialog = new Dialog(Crop2Activity.this);
                        View contentView = LayoutInflater.from(Crop2Activity.this).inflate(R.layout.ad_load_dialog, null);
                        loadingDialog.setContentView(contentView);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        // Done after show(), once the dialog's window exists, so the layout shows
                        // without the default dialog frame.
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // A new interstitial is built and requested on every qualifying Done
                        // press. The listener is attached after loadAd, on the same main thread
                        // that delivers its callbacks.
                        InterstitialAd Interstitial = new InterstitialAd(Crop2Activity.this);
                        Interstitial.setAdUnitId(AppConfig.interstitialAdId);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Interstitial.loadAd(adRequest);
                        // Exactly one of onAdFailedToLoad and onAdClosed leads on to EditActivity.
                        // On failure the timestamp is not updated, so the next Done press tries an
                        // ad again.
                        Interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                loadingDialog.dismiss();
                                Intent intent = new Intent(Crop2Activity.this, EditActivity.class);
                                // The next screen reads the bitmap from AppConfig.croppedBitmap
                                // rather than through the Intent.
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();
                            }

                            @Override
                            public void onAdLoaded() {
                                loadingDialog.dismiss();
                                // The ad is shown only while the app process is at least STARTED;
                                // moving on to the editor is left to onAdClosed.
                                Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
                                if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    Interstitial.show();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                // Records when the ad closed, in whole epoch seconds cast to int,
                                // which restarts the interval that the check above reads back.
                                int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                getPrefs(Crop2Activity.this).putInt("mytime", now);
                                Intent intent = new Intent(Crop2Activity.this, EditActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();
                            }
                        });
                    } else {
                        // Within the interval no ad is tried, and the editor opens straight away
                        // with the same slide-in transition.
                        Intent intent = new Intent(Crop2Activity.this, EditActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();
                    }
                } else {
                    // With ads turned off, a network connection is still required before the
                    // editor opens.
                    Intent intent = new Intent(Crop2Activity.this, EditActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    finish();
                }
            }
        } else if (!AppConfig.isNetworkAvailable(Crop2Activity.this)) {
            // For editorType 1 the same network requirement applies before EditActivity_1 can
            // open.
            Toast.makeText(Crop2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        } else if (AppConfig.showAds) {
            // This follows the same interval rule as the editorType 2 branch, but every path leads to
            // EditActivity_1.
            int secondsSinceLastAd = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - timestamps.getInt("mytime");
            // On the same example numbers (90 seconds against an interval of 120) this branch
            // skips the ad and opens EditActivity_1 at once.
            if (secondsSinceLastAd >= AppConfig.adIntervalSeconds) {
                final Dialog loadingDialog = new Dialog(Crop2Activity.this);
                View contentView = LayoutInflater.from(Crop2Activity.this).inflate(R.layout.ad_load_dialog, null);
                loadingDialog.setContentView(contentView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                InterstitialAd Interstitial = new InterstitialAd(Crop2Activity.this);
                Interstitial.setAdUnitId(AppConfig.interstitialAdId);
                AdRequest adRequest = new AdRequest.Builder().build();
                Interstitial.loadAd(adRequest);
                Interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadingDialog.dismiss();
                        Intent intent = new Intent(Crop2Activity.this, EditActivity_1.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        loadingDialog.dismiss();
                        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
                        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            Interstitial.show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        getPrefs(Crop2Activity.this).putInt("mytime", now);
                        Intent intent = new Intent(Crop2Activity.this, EditActivity_1.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();
                    }
                });
            } else {
                Intent intent = new Intent(Crop2Activity.this, EditActivity_1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                finish();
            }
        } else {
            // Ads are off here, so EditActivity_1 opens right after the scaling above.
            Intent intent = new Intent(Crop2Activity.this, EditActivity_1.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
            finish();
        }
    }


    /**
     * Builds the banner view with the configured unit id and the adaptive size and starts its
     * load; the context argument is not read, since the view is built on this activity.
     */
    public final void loadBannerAd(Context context) {
        adView=new AdView(Crop2Activity.this);


        adView.setAdUnitId(AppConfig.bannerAdId);


       AdRequest adRequest=new AdRequest.Builder().build();


       AdSize adSize=getAdSize();


       adView.setAdSize(adSize);
       adView.loadAd(adRequest);

    }

    /**
     * Moves the single banner view into the given container. A view can have only one parent, so
     * it is first removed from any earlier parent; otherwise addView would throw when the banner
     * is attached again on a later resume.
     */
    public void attachBannerAd(RelativeLayout adContainerView) {
        if(adView.getParent()!=null)

            ((ViewGroup)adView.getParent()).removeView(adView);

     adContainerView.addView(adView);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the prefs helper, the bottom layout and the banner exist before any click
        // or onResume can use them, and bindViews runs before the crop view is configured.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop2);
        // Must be set before finishCrop runs, since finishCrop reads timestamps directly.
        this.timestamps = new PrefsHelper(Crop2Activity.this);
        bottomLayout=findViewById(R.id.relative_bottom);

        // Loading starts here so that onResume always has an adView to attach.
        loadBannerAd(getApplicationContext());


        bindViews();
        // The crop frame starts square, though no option is highlighted until the user picks one.
        this.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        // The caller passes the image location as a string extra under "image_Uri".
        this.imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));


        // If the URI can't be opened, the stack trace is printed and bitmap stays null.
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing to crop: Done would have no bitmap to hand on.
        if (bitmap == null) {
            Toast.makeText(this, "Something went wrong..", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Reached only with a decoded bitmap, so the crop view always has an image when Done can
        // be pressed.
        cropImageView.setImageBitmap(bitmap);


    }


    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, including the first after onCreate, so the banner is re-parented
        // into the bottom layout each time.
        attachBannerAd(bottomLayout);


    }

    /**
     * Static accessor for the activity's PrefsHelper, used by the ad listeners to store the close
     * time; it returns the same object that finishCrop reads.
     */
    public static PrefsHelper getPrefs(Crop2Activity crop2Activity) {
        return crop2Activity.timestamps;
    }

    /**
     * Binds the crop view and wires every button to the shared listener, then looks up the icon
     * and label views that resetIconColors and the click cases tint.
     */
    public final void bindViews() {
        this.cropImageView = findViewById(R.id.cropImageView);
        // Setting a listener again on the same view replaces the previous one, so buttons
        // registered twice here still have one handler.
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        // Each label and icon pair belongs to one crop option; all ten pairs must be found before
        // any click, because resetIconColors touches every one of them.
        textFree =findViewById(R.id.tv_free);
        iconFree=findViewById(R.id.iv_free);

        text11=findViewById(R.id.tv_one11);
        icon11=findViewById(R.id.iv_one11);

        textFitImage=findViewById(R.id.tv_fitImage);
        iconFitImage=findViewById(R.id.iv_fitImage);

        text34=findViewById(R.id.tv_34);
        icon34=findViewById(R.id.iv_34);

        text43=findViewById(R.id.tv_43);
        icon43=findViewById(R.id.iv_43);

        text916=findViewById(R.id.tv_916);
        icon916=findViewById(R.id.iv_916);

        text169=findViewById(R.id.tv_169);
        icon169=findViewById(R.id.iv_169);

        textCustom=findViewById(R.id.tv_custom);
        iconCustom=findViewById(R.id.iv_custom);

        textCircle=findViewById(R.id.tv_circle);
        iconCircle=findViewById(R.id.iv_circle);

        textSquareCircle=findViewById(R.id.tv_squrecircle);
        iconSquareCircle=findViewById(R.id.iv_squrecircle);


    }


}
