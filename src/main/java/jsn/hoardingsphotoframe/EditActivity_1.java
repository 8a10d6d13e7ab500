/*
 * Shows the bitmap held in AppConfig.croppedBitmap scaled to the screen, lets the user lay
 * drawable and text stickers and a brightness layer over it, then captures the layout into an
 * image file and moves on to a share screen. onCreate sizes the capture layout from that bitmap,
 * wires the sticker view and the text-sticker pager, and loads a banner ad that onResume attaches.
 * Toolbar taps go through editor(), which shows the brightness bar, the sticker list or the text
 * panel, opens the gallery, or saves. Save, gallery and back each show an interstitial first when
 * online, ads are enabled and enough seconds have passed since the "mytime" preference.
 * addTextSticker builds or updates text stickers from the edit field and the static style fields
 * on TextStyleFragment, and selectedTextSticker records which sticker the field is editing.
 */
package jsn.hoardingsphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jsn.hoardingsphotoframe.creation.Share_activity;
import jsn.hoardingsphotoframe.crop.Crop2Activity;
import jsn.hoardingsphotoframe.frame.SequareFrameActivity;
import jsn.hoardingsphotoframe.splash.HorizontalListView;
import jsn.hoardingsphotoframe.stickerview.StickerView;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.BrightnessView;
import unnamed.DrawableSticker;
import unnamed.PrefsHelper;
import unnamed.RotatableShape;
import unnamed.TextStyleFragment;
import unnamed.TextSticker;

/**
 * Most fields are public, and static accessors take the activity as an argument, so the anonymous
 * listeners below reach shared state through EditActivity_1.this.
 */
public class EditActivity_1 extends BaseActivity {

    /**
     * The layout that saveImage captures through its drawing cache. It is static, so it is shared
     * across instances and reassigned by each onCreate.
     */
    public static RelativeLayout saveLayout;

    /**
     * Text editing panel. The text button and a click on a text sticker show it; addTextSticker
     * and back hide it.
     */
    public LinearLayout textFullLayout;
    /**
     * Four-page pager behind the text tabs. Page 0 is the keyboard page, and the other pages turn
     * editing off.
     */
    public CustomViewPager stickerViewPager;

    /**
     * Resource id recorded when a thumbnail image in stickerAdapter is clicked, set through
     * setSelectedStickerRes.
     */
    public int selectedStickerRes;
    /**
     * Image uri returned by the gallery pick, forwarded to Crop2Activity as a string extra.
     */
    public static Uri pickedImageUri;

    public ImageView photoImage;
    public HorizontalListView horizontalList;
    public StickerView stickerView;
    public EditText textEditText;
    public ImageView backButton;
    public RelativeLayout changeLayout;
    public RelativeLayout bottomLayout;

    /**
     * Drives brightnessOverlay. Each progress value is shifted down by 255 before it is applied.
     */
    public SeekBar brightnessSeekBar;
    public BrightnessView brightnessOverlay;
    public Animation windowInAnimation;
    public InputMethodManager inputMethodManager;

    public PrefsHelper prefStore;

    /**
     * While these states are 0, showing the brightness bar or the sticker list plays
     * windowInAnimation.
     */
    public int brightnessAnimState = 0;
    public int cameraAnimState = 0;

    public AdView adView;

    public Activity activity = this;

    /**
     * The sticker most recently created by addTextSticker. It becomes the selected sticker right
     * after it is added.
     */
    public TextSticker newTextSticker = null;

    /**
     * The text sticker that the edit field targets. When it is null, the next addTextSticker
     * creates a new sticker. A click sets it; deleting a text sticker or tapping the text button
     * clears it.
     */
    public TextSticker selectedTextSticker = null;

    /**
     * Builds an anchored adaptive banner size from the screen width in dp for the current
     * orientation.
     */
    public final AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, truncating. For example, 1080 px at density 2.625 gives 411.43,
        // stored as 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Needs stickerView already assigned because it registers the operation listener on it.
     * onCreate looks it up first for that reason.
     */
    public final void setupTextSticker() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        textEditText = findViewById(R.id.addTxtEditText);
        textFullLayout = findViewById(R.id.textFullLayout);

        ViewGroup mTextLayout = findViewById(R.id.tabTextSticker);
        // The lookups below run after this inflate, so the views from viewpager_text_sticker are
        // in the hierarchy by then.
        mTextLayout.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, mTextLayout, false));

        stickerViewPager = findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertextsticker);

        stickerViewPager.setPagingEnabled(false);

        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                // Gives one icon per page, 0 to 3. Any other position throws, so the tab count
                // must stay at four to match mPages.
                switch (position) {

                    case 0:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_keyboard));
                        break;

                    case 1:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_font_style));
                        break;

                    case 2:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_font_color));
                        break;

                    case 3:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_adjust_collage));
                        break;

                    default:
                        throw new IllegalStateException("Invalid position: " + position);


                }
                return imageView;
            }
        });


        // Four entries of the same fragment class, matching the four tab icons above.
        FragmentPagerItems mPages = new FragmentPagerItems(activity);

        mPages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        mPages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        mPages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        mPages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));

        stickerViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), mPages));
        viewPagerTab.setViewPager(stickerViewPager);
        // Opens on page 1. The page listener is added only after this call, so this initial switch
        // neither enables nor disables editing.
        stickerViewPager.setCurrentItem(1, true);

        stickerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Empty
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Empty
            }

            @Override
            public void onPageSelected(int position) {
                // Only the keyboard page, 0, turns on editing of the text field. Selecting any
                // other page turns it off.
                if (position == 0) {
                    TextStyleFragment.enableEditing(inputMethodManager, textEditText);
                } else {
                    TextStyleFragment.disableEditing(inputMethodManager, textEditText);
                }
            }
        });

        // Only TextSticker instances get handled here. Drawable stickers pass through these
        // callbacks without effect.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(RotatableShape Sticker) {

            }

            @Override
            public void onStickerDeleted(RotatableShape Sticker) {
                // Clears the selection whenever any text sticker is deleted, even one that was not
                // selected, so the next add creates a new sticker.
                if (Sticker instanceof TextSticker)
                    selectedTextSticker = null;
            }

            @Override
            public void onStickerClicked(RotatableShape Sticker) {
                // Copies the clicked sticker's text, typeface, colour and alpha into the edit
                // field and opens the panel on page 1. A later addTextSticker then updates this
                // same sticker.
                if (Sticker instanceof TextSticker) {
                    selectedTextSticker = (TextSticker) Sticker;

                    getTextFullLayout(EditActivity_1.this).setVisibility(View.VISIBLE);
                    getTextEditText(EditActivity_1.this).setText(selectedTextSticker.getText().toString());
                    getTextEditText(EditActivity_1.this).setTypeface(selectedTextSticker.getTypeface());
                    getTextEditText(EditActivity_1.this).setTextColor(selectedTextSticker.getTextColor());
                    getTextEditText(EditActivity_1.this).getPaint().setAlpha(selectedTextSticker.getAlpha());
                    getStickerViewPager(EditActivity_1.this).setCurrentItem(1, true);

                }
            }

            @Override
            public void onStickerRemoveRequested(RotatableShape Sticker) {
                if (Sticker instanceof TextSticker) {
                    // Removal requests are acted on only for text stickers.
                    getStickerView(EditActivity_1.this).removeSticker(Sticker);
                }
            }

            @Override
            public void onStickerDragFinished(RotatableShape Sticker) {

            }

            @Override
            public void onStickerZoomFinished(RotatableShape Sticker) {

            }
        });


    }

    /**
     * Static getters used by the anonymous listeners to read this activity's fields.
     */
    public static InputMethodManager getInputMethodManager(EditActivity_1 editActivity) {
        return editActivity.inputMethodManager;
    }

    public static EditText getTextEditText(EditActivity_1 editActivity) {
        return editActivity.textEditText;
    }

    public static LinearLayout getTextFullLayout(EditActivity_1 editActivity) {
        return editActivity.textFullLayout;
    }

    public static PrefsHelper getPrefStore(EditActivity_1 editActivity) {
        return editActivity.prefStore;
    }

    public static CustomViewPager getStickerViewPager(EditActivity_1 editActivity) {
        return editActivity.stickerViewPager;
    }

    public static StickerView getStickerView(EditActivity_1 editActivity) {
        return editActivity.stickerView;
    }

    /**
     * Creates a new AdView on every call and starts loading it. The view is not placed on screen
     * here; attachAdView does that from onResume.
     */
    public final void loadBannerAd(final Context context) {
        adView = new AdView(this);
        adView.setAdUnitId(AppConfig.bannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    public void attachAdView(RelativeLayout bottomContainer) {
        // A view can have only one parent, and addView throws if the view already has one. Because
        // onResume calls this on every resume, the banner is detached from its old container
        // first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        bottomContainer.addView(adView);
    }

    /**
     * Click handler for the add-text action. Non-empty text updates selectedTextSticker when one
     * exists and otherwise creates a new sticker. The background is transparent unless
     * TextStyleFragment.textBgEnabled is set; bgType 0 gives a tinted shape and any other value a
     * tiled pattern. Whether or not the text is empty, the panel is closed at the end.
     */
    public void addTextSticker(View view) {

        // get viewBG
        View viewBG = findViewById(R.id.viewBG);

        // get editted text
        String text = textEditText.getText().toString();
        // The field's measured pixel size becomes the size of the background bitmap, so the
        // background matches the text box.
        int measuredWidth = textEditText.getMeasuredWidth();
        int measuredHeight = textEditText.getMeasuredHeight();

        // set this layout if is needs
        viewBG.requestLayout();

        // Empty text leaves every sticker unchanged. Only the panel-closing step at the end runs.
        if (!textEditText.getText().toString().equals("")) {
            if (selectedTextSticker != null) {

                // update the selected sticker
                selectedTextSticker.setText(text);
                selectedTextSticker.setTypeface(textEditText.getTypeface());
                selectedTextSticker.setTextColor(textEditText.getCurrentTextColor());

                // Default background, kept when the text background is switched off.
                Drawable drawable = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.transparent_background);

                if (TextStyleFragment.textBgEnabled) {
                    if (TextStyleFragment.bgType == 0) {
                        // shape text background
                        Drawable gd = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        // Uses bgColor as both the multiply and the add colour of
                        // LightingColorFilter, which tints stroke_rect toward that colour.
                        gd.setColorFilter(new LightingColorFilter(TextStyleFragment.bgColor, TextStyleFragment.bgColor));

                        int intrinsicWidth = gd.getIntrinsicWidth();
                        int intrinsicHeight = gd.getIntrinsicHeight();

                        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no
                        // intrinsic size. Clamping to 1 gives createBitmap a positive size, and
                        // the 1×1 result is then scaled up to the text box.
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }

                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }

                        Bitmap mutableBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(mutableBitmap);
                        gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        gd.draw(canvas);

                        // Stretches the rendered shape to the edit field's measured width and
                        // height.
                        drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mutableBitmap, measuredWidth, measuredHeight, true));


                    } else {
                        // pattern text background
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), TextStyleFragment.bgColor);
                        // In pattern mode, bgColor is passed to decodeResource, so it holds a
                        // drawable resource id rather than a colour.
                        Drawable patternBackground = new BitmapDrawable(getResources(), bitmap);
                        ((BitmapDrawable) patternBackground).setTileModeXY(
                                Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT);
                        // Tiles the pattern across viewBG. viewBG is then drawn into a bitmap the
                        // size of the text box, and that bitmap becomes the sticker background.
                        viewBG.setBackgroundDrawable(patternBackground);

                        //get bitmap from view
                        Bitmap mutableBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(mutableBitmap);

                        // Lays viewBG out again at its current bounds before drawing, after the
                        // requestLayout above.
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);

                        // pass it to background as drawable
                        drawable = new BitmapDrawable(getResources(), mutableBitmap);

                    }

                    // Maps opacity from a percentage to 0–255. For example, 60 gives round(0.6 ×
                    // 255) = 153. When the background is off, the transparent drawable is left as
                    // is.
                    drawable.setAlpha(Math.round(TextStyleFragment.bgOpacity / 100f * 255));

                }

                selectedTextSticker.setDrawable(drawable);
                // Shadow settings come from the fragment's static fields. Alpha comes from the
                // edit field's paint, which a sticker click loads from that sticker.
                selectedTextSticker.setShadow(TextStyleFragment.shadowRadius, TextStyleFragment.shadowDx, TextStyleFragment.shadowDy, TextStyleFragment.shadowColor);
                // In the update path, typeface and colour come from the edit field. In the create
                // path below, they come from the TextStyleFragment static fields instead.
                selectedTextSticker.setAlpha(textEditText.getPaint().getAlpha());
            } else {

                Drawable drawable = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.transparent_background);

                if (TextStyleFragment.textBgEnabled) {

                    if (TextStyleFragment.bgType == 0) {
                        // shape text background
                        Drawable gd = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        gd.setColorFilter(new LightingColorFilter(TextStyleFragment.bgColor, TextStyleFragment.bgColor));

                        int intrinsicWidth = gd.getIntrinsicWidth();
                        int intrinsicHeight = gd.getIntrinsicHeight();

                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }

                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }

                        Bitmap mutableBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(mutableBitmap);
                        gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        gd.draw(canvas);

                        drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mutableBitmap, measuredWidth, measuredHeight, true));

                        drawable.setAlpha(Math.round(TextStyleFragment.bgOpacity / 100f * 255));


                    } else {
                        // pattern text background
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), TextStyleFragment.bgColor);
                        Drawable patternBackground = new BitmapDrawable(getResources(), bitmap);
                        ((BitmapDrawable) patternBackground).setTileModeXY(
                                Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT);
                        viewBG.setBackgroundDrawable(patternBackground);

                        //get bitmap from view
                        Bitmap mutableBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(mutableBitmap);

                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);

                        // pass it to background as drawable
                        drawable = new BitmapDrawable(getResources(), mutableBitmap);
                        drawable.setAlpha(Math.round(TextStyleFragment.bgOpacity / 100f * 255));
                    }
                }

                // init a new sticker
                newTextSticker = new TextSticker(this.getApplicationContext());
                // Background, text and size are set on the new sticker before it is added to the
                // view.
                newTextSticker.setDrawable(drawable);
                newTextSticker.setText(text);
                newTextSticker.resizeText();
                // The new sticker is added and then selected, so tapping add again with the panel
                // open updates it rather than adding a duplicate.
                stickerView.addSticker(newTextSticker);
                selectedTextSticker = newTextSticker;
                // Sets a typeface only when the fragment holds one. Otherwise the sticker keeps
                // its own default.
                if (TextStyleFragment.fontTypeface != null) {
                    selectedTextSticker.setTypeface(TextStyleFragment.fontTypeface);
                }

                selectedTextSticker.setShadow(TextStyleFragment.shadowRadius, TextStyleFragment.shadowDx, TextStyleFragment.shadowDy, TextStyleFragment.shadowColor);
                // Only textColorType 0 applies the plain text colour. Other types leave the
                // sticker's colour untouched.
                if (TextStyleFragment.textColorType == 0) {
                    selectedTextSticker.setTextColor(TextStyleFragment.textColor);
                }
                // Text opacity percentage converted to alpha. For example, 100 gives 255 and 50
                // gives round(127.5) = 128.
                selectedTextSticker.setAlpha(Math.round(TextStyleFragment.textOpacity / 100f * 255));
            }

        }
        // Closes the panel. If the keyboard page is showing, editing is turned off first. The
        // pager then resets to page 1, so the next opening starts on the font style page.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);
            if (stickerViewPager.getCurrentItem() == 0) {
                TextStyleFragment.disableEditing(inputMethodManager, textEditText);
            }
            stickerViewPager.setCurrentItem(1);
        }
    }


    /**
     * Writes the current look of saveLayout to a timestamped file in AppConfig.folderName on
     * external storage and asks the media scanner to index it. When online, it then moves to
     * Share_activity, with an interstitial first if one is due.
     */
    public final void saveImage() {

        // getDrawingCache needs the cache enabled first. The caller has already locked the
        // stickers before this capture.
        saveLayout.setDrawingCacheEnabled(true);

        AppConfig.savedBitmap = saveLayout.getDrawingCache();

        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.folderName);
        myDir.mkdirs();

        // The millisecond timestamp gives each save its own file name.
        File file = new File(myDir, "Hoarding " + System.currentTimeMillis() + ".jpg");

        // The path and uri are stored before writing. After a successful write, savedUri is
        // replaced with a file uri.
        AppConfig.imagePath = file.getPath();
        AppConfig.savedUri = Uri.parse(AppConfig.imagePath);

        // Deleting and then recreating the file means the write starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {

            if (!file.exists()) {
                file.createNewFile();
            }

            // try-with-resources closes the stream even when compress fails and the IOException
            // below is thrown.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                // PNG compression ignores the quality value. A failed write returns false.
                if (!AppConfig.savedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)) {
                    throw new IOException("image not written");
                }
            }

            // Erase bitmap cache to free up some memory
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing usable was written: no success, no share screen, and editing goes on.
            stickerView.setLocked(false);
            Toast.makeText(getApplicationContext(), "something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();


        // Broadcasts the new file to the media scanner so gallery apps can list it.
        Intent scanFileIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        AppConfig.savedUri = Uri.fromFile(new File(AppConfig.imagePath));


        scanFileIntent.setData(AppConfig.savedUri);
        sendBroadcast(scanFileIntent);

        // When offline, the file is still written but the screen does not move on to sharing;
        // the stickers are unlocked again instead.
        if (AppConfig.isNetworkAvailable(this)) {
            if (AppConfig.adsEnabled) {
                // Seconds since the last interstitial closed. For example, a current time of
                // 1,000,100 s and a stored "mytime" of 1,000,000 s give 100; an ad is shown only
                // if that is at least adIntervalSeconds.
                int diff = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefStore.getInt("mytime");
                if (diff >= AppConfig.adIntervalSeconds) {
                    // A non-cancellable loading dialog stays up until the ad either loads or
                    // fails.
                    final Dialog dialog = new Dialog(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd;
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }

                        @Override
                        public void onAdClosed() {
                            // Storing the close time restarts the ad interval before the share
                            // screen opens.
                            int new_time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            getPrefStore(EditActivity_1.this).putInt("mytime", new_time);
                            Intent intent = new Intent(EditActivity_1.this, Share_activity.class);
                            // If Share_activity is already in the task, CLEAR_TOP removes the
                            // activities above it instead of stacking another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            Intent intent = new Intent(EditActivity_1.this, Share_activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // The ad is shown only while the app process is at least STARTED.
                            // Otherwise nothing is shown and no navigation happens from this
                            // callback.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that covers the screen.
                        }
                    });
                } else {
                    // The interval has not elapsed yet, so the app goes straight to sharing.
                    Intent intent = new Intent(this, Share_activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                }
            } else {
                // Ads are disabled, so the app goes straight to sharing.
                Intent intent = new Intent(this, Share_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
            }
        } else {
            stickerView.setLocked(false);
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shared click handler for the toolbar. It dispatches on the view id, and each tool hides the
     * panels that belong to the others.
     */
    public void editor(View view) {

        switch (view.getId()) {

            case R.id.bbritness:
                horizontalList.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.VISIBLE);

                // The animation plays only while the state is 0. The visibility is set again after
                // the animation starts.
                if (brightnessAnimState == 0) {
                    brightnessSeekBar.startAnimation(windowInAnimation);
                    brightnessSeekBar.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.bcamera:
                brightnessSeekBar.setVisibility(View.GONE);
                horizontalList.setVisibility(View.VISIBLE);

                if (cameraAnimState == 0) {
                    horizontalList.startAnimation(windowInAnimation);
                    horizontalList.setVisibility(View.VISIBLE);
                }

                // The adapter and click listener are set again on every tap of this button.
                // Tapping a list item adds a DrawableSticker built from stickerResIds at that
                // position.
                horizontalList.setAdapter(stickerAdapter);
                horizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The position indexes the same array whose length the adapter reports as
                        // its count, so it stays in range.
                        int resID = AppConfig.stickerResIds[position];
                        Drawable drawable = getResources().getDrawable(resID);
                        stickerView.addSticker(new DrawableSticker(drawable));

                    }
                });

                break;
            case R.id.bgallary:
                brightnessSeekBar.setVisibility(View.GONE);
                horizontalList.setVisibility(View.GONE);
                // Marks that the gallery flow started. onCreate resets this flag to false.
                AppConfig.galleryOpened = true;

                // When offline, the gallery is not opened at all, and only the toast is shown.
                if (AppConfig.isNetworkAvailable(this)) {

                    if (AppConfig.adsEnabled) {
                        int diff = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefStore.getInt("mytime");
                        if (diff >= AppConfig.adIntervalSeconds) {

                            final Dialog dialog = new Dialog(this);
                            View dialogView = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                            dialog.setContentView(dialogView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd mInterstitialAd;
                            mInterstitialAd = new InterstitialAd(this);
                            mInterstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                }

                                @Override
                                public void onAdClosed() {
                                    int new_time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    getPrefStore(EditActivity_1.this).putInt("mytime", new_time);
                                    AppConfig.editorType = 1;

                                    // Request code 2 is the one onActivityResult handles. editorType
                                    // is set to 1 before each launch.
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    dialog.dismiss();
                                    AppConfig.editorType = 1;
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    // Code to be executed when an ad opens an overlay that covers the screen.
                                }
                            });
                        } else {
                            // The interval has not elapsed yet, so the picker opens directly with
                            // request code 2.
                            AppConfig.editorType = 1;
                            Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(picIntent, 2);
                        }
                    } else {
                        // Ads are disabled, so the picker opens directly with request code 2.
                        AppConfig.editorType = 1;
                        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(picIntent, 2);
                    }

                } else {
                    Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.bsave:

                // Stickers are locked before capture. onResume unlocks them when the user comes
                // back, and saveImage does when the screen stays (offline or a failed write).
                if (!stickerView.isLocked()) {
                    stickerView.setLocked(true);
                }
                saveImage();


                break;

            // Opens the text panel for a new sticker, with the current fragment style applied to
            // the edit field.
            case R.id.btext:
                brightnessSeekBar.setVisibility(View.GONE);
                horizontalList.setVisibility(View.GONE);
                textFullLayout.setVisibility(View.VISIBLE);

                TextStyleFragment.applyStyle(textEditText, activity);
                // Clearing the selection makes the next addTextSticker create a new sticker
                // instead of editing the one last clicked.
                selectedTextSticker = null;
                break;


        }
    }

    /**
     * Thumbnail adapter over AppConfig.stickerResIds. getItem returns null and every id is 0.
     * getView inflates a new row and decodes the resource on every call, without reusing
     * convertView.
     */
    public BaseAdapter stickerAdapter = new BaseAdapter() {
        // Overwritten by each getView call. Each click listener captures its own position, not
        // this field.
        ImageView imageView;

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return AppConfig.stickerResIds.length;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent
                    .getContext());
            View view = layoutInflater.inflate(R.layout.list_item_sticker,
                    null);
            imageView = view.findViewById(R.id.imageview);

            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    AppConfig.stickerResIds[position]));

            // A click on the image itself stores the sticker's resource id.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores the sticker's resource id, not its list position.
                    setSelectedStickerRes(EditActivity_1.this, AppConfig.stickerResIds[position]);
                }
            });

            return view;
        }
    };


    /**
     * Handles only request code 2, the gallery pick. With RESULT_OK and a data uri, it starts
     * Crop2Activity with the uri as the "image_Uri" extra. Other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {

            case 2:
                if (resultCode == Activity.RESULT_OK) {

                    pickedImageUri = imageReturnedIntent.getData();
                    // A pick that returns no data uri only shows a toast.
                    if (pickedImageUri != null) {
                        Intent intent = new Intent(this, Crop2Activity.class);
                        intent.putExtra("image_Uri", pickedImageUri.toString());
                        startActivity(intent);
                    } else
                        Toast.makeText(this, "Something went wrong..", Toast.LENGTH_SHORT).show();

                }
        }
    }

    /**
     * Stores the resource id on the given activity and returns the same value.
     */
    public static int setSelectedStickerRes(EditActivity_1 editActivity, int selectedStickerRes) {
        editActivity.selectedStickerRes = selectedStickerRes;
        return selectedStickerRes;
    }


    /**
     * Closes the text panel if it is open. Otherwise, when online, it finishes the activity, after
     * an interstitial if one is due. When offline, it only shows a toast and the screen stays.
     */
    @Override
    public void onBackPressed() {
        // Sent before any check, so receivers get ACTION_CLOSE on every back press, including one
        // that only closes the panel.
        sendBroadcast(new Intent("ACTION_CLOSE"));

        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);
        } else {
            if (AppConfig.isNetworkAvailable(this)) {
                if (AppConfig.adsEnabled) {
                    int diff = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefStore.getInt("mytime");
                    if (diff >= AppConfig.adIntervalSeconds) {
                        final Dialog dialog = new Dialog(this);
                        View view = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final InterstitialAd mInterstitialAd;
                        mInterstitialAd = new InterstitialAd(this);
                        mInterstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            @Override
                            public void onAdClosed() {
                                int new_time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                getPrefStore(EditActivity_1.this).putInt("mytime", new_time);
                                // Closing the ad records the time, which restarts the interval,
                                // and then finishes the activity.
                                finish();

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                dialog.dismiss();
                                // A failed ad load dismisses the dialog and finishes the activity
                                // without updating "mytime".
                                finish();
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }

                            @Override
                            public void onAdLoaded() {
                                dialog.dismiss();
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    // The ad is shown only while the process is at least STARTED.
                                    // Finishing happens only when the ad closes.
                                    mInterstitialAd.show();

                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that covers the screen.
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Order matters here. The preferences and banner are set up first, and the capture layout is
     * sized from the scaled bitmap. stickerView is found before setupTextSticker, which needs it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_1);

        ProgressDialog pd;
        prefStore = new PrefsHelper(this);

        pd = new ProgressDialog(this);
        saveLayout = findViewById(R.id.savelayout123);

        horizontalList = findViewById(R.id.horizontall_list);

        bottomLayout = findViewById(R.id.relative_bottom);
        // Only starts loading the banner. onResume attaches it to bottomLayout.
        loadBannerAd(getApplicationContext());
        changeLayout = findViewById(R.id.rlchange3454);

        photoImage = findViewById(R.id.image);
        backButton = findViewById(R.id.img_back);

        int resID = getIntent().getIntExtra("data", 1);
        File imgFile = new File(SequareFrameActivity.selectedFrameUrl);

        // AppConfig.croppedBitmap must be set before this screen starts, since its size drives all
        // the layout below.
        Bitmap bitmapPhoto1 = AppConfig.croppedBitmap;


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        int widthOfscreen = metrics.widthPixels;
        int heightOfScreen = metrics.heightPixels;
        float widthOfImage = bitmapPhoto1.getWidth();
        float heightOfImage = bitmapPhoto1.getHeight();

        // Aspect ratios used below to scale the image to the screen while keeping its proportions.
        float widthratio = widthOfImage / heightOfImage;
        float hetightratio = heightOfImage / widthOfImage;


        float newwidthofimage = 0;
        float newhetightofimage = 0;
        // An image that fits the screen width but is taller than the screen is fitted to the
        // screen height. For example, 720×2000 on a 1080×1920 screen becomes 1920 high and 1920 ×
        // 0.36 = 691 wide. Every other image is fitted to the screen width; for example, 2000×1000
        // becomes 1080×540.
        if (widthOfImage <= widthOfscreen && heightOfImage > heightOfScreen) {

            newhetightofimage = heightOfScreen;
            newwidthofimage = heightOfScreen * widthratio;

        } else {
            newhetightofimage = widthOfscreen * hetightratio;
            newwidthofimage = widthOfscreen;


        }


        // Scaling with filter off uses nearest-neighbour sampling. The sizes are truncated to
        // whole pixels.
        bitmapPhoto1 = Bitmap.createScaledBitmap(bitmapPhoto1, (int) newwidthofimage, (int) newhetightofimage, false);


        saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmapPhoto1.getWidth(), bitmapPhoto1.getHeight()));

        // the save layout is made square, sized by the scaled image width
        saveLayout.getLayoutParams().height = (int) newwidthofimage;
        // Continuing the example, a 1080×540 image gives a 1080×1080 capture layout.
        saveLayout.getLayoutParams().width = (int) newwidthofimage;

        brightnessSeekBar = findViewById(R.id.sk_britness);
        Uri destination = Uri.fromFile(new File(getCacheDir(), "temp_photo.jpg"));


        stickerView = findViewById(R.id.sticker_view);
        // Stickers start unlocked. Save locks them, and onResume unlocks them again.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Called after stickerView is assigned because it registers the sticker listener.
        setupTextSticker();
        // Overlay starts at AppConfig.defaultBrightness and sits on top of changeLayout.
        brightnessOverlay = new BrightnessView(this, AppConfig.defaultBrightness);
        changeLayout.addView(brightnessOverlay);
        int resID1 = getIntent().getIntExtra("data", 1);
        Bitmap bitmapFrame = BitmapFactory.decodeFile(SequareFrameActivity.selectedFrameUrl);

        photoImage.setImageBitmap(bitmapPhoto1);
        AppConfig.galleryOpened = false;


        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.in);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.out);
        Animation windowOutAnimation = AnimationUtils.loadAnimation(this, R.anim.window_out);
        windowInAnimation = AnimationUtils.loadAnimation(this, R.anim.window_in);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

                // Shifts progress down by 255. For example, progress 255 gives 0 and progress 0
                // gives -255.
                brightnessOverlay.setBrightProgress(progress - 255);

            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            public void onStopTrackingTouch(SeekBar seekbar) {
            }

        });

        File f;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            f = new File("", "temp_photo.jpg");
        } else {
            f = new File(getFilesDir(), "temp_photo.jpg");
        }


        // The back button uses the same panel, ad and finish logic as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs on every return to this screen, for example from the share screen or the gallery.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the banner to bottomLayout. attachAdView first detaches it from any earlier
        // parent.
        attachAdView(bottomLayout);
        // Unlocks the stickers that were locked for saving.
        stickerView.setLocked(false);
    }
}
