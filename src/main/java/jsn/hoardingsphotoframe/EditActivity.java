/*
 * Shows the cropped photo held in AppConfig.croppedBitmap under a StickerView, which holds
 * drawable and text stickers, and a BrightnessView driven by a seek bar, then saves the composed
 * layout as an image file. Bottom-bar clicks go through editor(), which opens the brightness bar,
 * the sticker strip, the gallery picker, the text panel or the save step. Text stickers are built
 * in addTextSticker from the edit field and the static style values in TextStyleFragment. Saving,
 * picking from the gallery and leaving by back are each gated the same way: network check, the
 * AppConfig.showInterstitial switch, and the seconds since the "mytime" preference. When that
 * interval has passed, an interstitial ad is loaded first, and its close or load failure carries
 * the action on.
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
import jsn.hoardingsphotoframe.splash.HorizontalListView;
import jsn.hoardingsphotoframe.stickerview.StickerView;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.BrightnessView;
import unnamed.DrawableSticker;
import unnamed.PrefsHelper;
import unnamed.RotatableShape;
import unnamed.TextSticker;
import unnamed.TextStyleFragment;

public class EditActivity extends BaseActivity {
    /**
     * window_in animation loaded in onCreate; it is played in editor() when the brightness bar or
     * the sticker strip is shown.
     */
    public Animation anim_in1;
    public RelativeLayout bottomLayout;
    /**
     * Checked in editor() before animating the brightness bar. This class never assigns it after
     * initialisation, so the animation plays on each press.
     */
    public int brightnessState = 0;
    /**
     * Created in onCreate with AppConfig.defaultBrightness and added on top of rlfinal. It
     * receives the seek bar progress shifted down by 255.
     */
    public BrightnessView brightnessView;
    public InputMethodManager inputMethodManager;
    public Activity mActivity = this;
    public ImageView mainImage;
    public PrefsHelper preferenceHelper;
    public RelativeLayout rlfinal;
    public StickerView stickerView;
    /**
     * Feeds the sticker strip with one row per entry in AppConfig.stickerResIds. getItem returns
     * null and every id is 0, so rows are addressed only by position.
     */
    public BaseAdapter stickersAdapter = new BaseAdapter() {
        // Holds only the image view of the most recently built row, because getView overwrites it
        // on each call.
        public ImageView imageView;

        public int getCount() {
            return AppConfig.stickerResIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view argument is not reused, so
            // each scroll step inflates again.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker, null);
            this.imageView = v.findViewById(R.id.imageview);
            // The whole resource is decoded to a bitmap each time the row is built.
            this.imageView.setImageBitmap(BitmapFactory.decodeResource(EditActivity.this.getResources(), AppConfig.stickerResIds[position].intValue()));
            this.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Tapping the image only records the resource id in selectedStickerRes. Adding
                    // the sticker to the canvas is done by the item click listener set in
                    // editor().
                    EditActivity.setSelectedStickerRes(EditActivity.this, AppConfig.stickerResIds[position].intValue());
                }
            });
            return v;
        }
    };
    public SeekBar skBrightness;
    public HorizontalListView stickerList;
    /**
     * Checked in editor() before animating the sticker strip. Like brightnessState, this class
     * never changes it from 0.
     */
    public int stickerState = 0;
    /**
     * The text sticker that addTextSticker writes into. Null means the next add creates a new
     * sticker. It is set when a text sticker is tapped or created, and cleared on delete and by
     * the text button.
     */
    public TextSticker selectedTextSticker = null;
    public CustomViewPager textPager;

    public LinearLayout textPanelLayout;
    /**
     * Most recently created text sticker. After creation it is also stored as selectedTextSticker.
     */
    public TextSticker newTextSticker;
    public EditText txtAddEditText;
    /**
     * Static so the layout that saveImage snapshots is reachable without an instance. It is
     * reassigned on every onCreate.
     */
    public static RelativeLayout mainlayout;
    /**
     * Built and set loading in loadBannerAd, then attached to the bottom bar in onResume.
     */
    public AdView adView;
    public int selectedStickerRes;
    /**
     * Static copy of the last URI returned by the gallery pick in onActivityResult.
     */
    public static Uri last_photo_uri;


    /**
     * Builds an anchored adaptive banner size whose width is the screen width converted from
     * pixels to dp.
     */
    public final AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        // Pixels divided by density gives dp, and the cast truncates. For example, 1080 px at
        // density 2.75 gives 392.7, so the width is 392 dp.
        int adWidth = (int) (adWidthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Stores the id and returns the same value, which lets the row click listener set it in one
     * call.
     */
    public static int setSelectedStickerRes(EditActivity activity, int i) {
        activity.selectedStickerRes = i;
        return i;
    }

    /**
     * These static getters let the anonymous listeners below read the activity's fields through an
     * explicit instance.
     */
    public static InputMethodManager getInputMethodManager(EditActivity activity) {
        return activity.inputMethodManager;
    }

    public static EditText getTxtAddEditText(EditActivity activity) {
        return activity.txtAddEditText;
    }

    public static LinearLayout getTextPanelLayout(EditActivity activity) {
        return activity.textPanelLayout;
    }

    public static PrefsHelper getPreferenceHelper(EditActivity activity) {
        return activity.preferenceHelper;
    }

    public static CustomViewPager getTextPager(EditActivity activity) {
        return activity.textPager;
    }

    public static StickerView getStickerView(EditActivity activity) {
        return activity.stickerView;
    }

    /**
     * Reads this.stickerView when it registers the sticker listener at the end, so onCreate must
     * assign stickerView before calling this.
     */
    public final void initTextPanel() {
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.txtAddEditText = findViewById(R.id.addTxtEditText);
        this.textPanelLayout = findViewById(R.id.textFullLayout);
        ViewGroup layout_tab_text = findViewById(R.id.tabTextSticker);
        // The pager and its tab strip live inside the inflated viewpager_text_sticker layout. It
        // is added to tabTextSticker first so that the two lookups below can find them.
        layout_tab_text.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, layout_tab_text, false));
        this.textPager = findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertextsticker);
        this.textPager.setPagingEnabled(false);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        // Each tab shows an icon chosen by position, covering 0 through 3. Any other position
        // throws, so the number of pages added below must stay at four.
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, viewGroup, false);
                if (position == 0) {
                    icon.setImageDrawable(EditActivity.this.getResources().getDrawable(R.drawable.btn_keyboard));
                } else if (position == 1) {
                    icon.setImageDrawable(EditActivity.this.getResources().getDrawable(R.drawable.btn_font_style));
                } else if (position == 2) {
                    icon.setImageDrawable(EditActivity.this.getResources().getDrawable(R.drawable.btn_font_color));
                } else if (position == 3) {
                    icon.setImageDrawable(EditActivity.this.getResources().getDrawable(R.drawable.btn_adjust_collage));
                } else {
                    throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });
        // Four pages are added, one per tab icon, all of class TextStyleFragment with the same
        // title.
        FragmentPagerItems pages = new FragmentPagerItems(this.mActivity);
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        this.textPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewPagerTab.setViewPager(this.textPager);
        // Opens on page 1, the font style tab, so the keyboard is not raised at start. The page
        // listener is added only after this call, so this first selection does not reach it.
        this.textPager.setCurrentItem(1, true);
        this.textPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // the keyboard tab shows the soft keyboard, every other tab hides it
                if (position == 0) {
                    TextStyleFragment.enableEditing(EditActivity.getInputMethodManager(EditActivity.this), EditActivity.getTxtAddEditText(EditActivity.this));
                } else {
                    TextStyleFragment.disableEditing(EditActivity.getInputMethodManager(EditActivity.this), EditActivity.getTxtAddEditText(EditActivity.this));
                }
            }
        });
        // Only TextSticker shapes are handled here. Drawable stickers pass through delete, click
        // and remove requests without any change to the text panel.
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(RotatableShape rotatableShape) {
            }

            @Override
            public void onStickerDeleted(RotatableShape rotatableShape) {
                if (rotatableShape instanceof TextSticker) {
                    // Clearing the selection keeps the next addTextSticker from writing into a
                    // sticker that is no longer on the view.
                    EditActivity.this.selectedTextSticker = null;
                    EditActivity.getStickerView(EditActivity.this).invalidate();
                }
            }

            @Override
            public void onStickerClicked(RotatableShape rotatableShape) {
                if (rotatableShape instanceof TextSticker) {
                    // A tapped text sticker becomes the edit target. Its text, typeface, color and
                    // alpha are copied into the edit field, so confirming writes the same values
                    // back unless they were changed.
                    EditActivity.this.selectedTextSticker = (TextSticker) rotatableShape;
                    EditActivity.getTextPanelLayout(EditActivity.this).setVisibility(View.VISIBLE);
                    EditActivity.getTxtAddEditText(EditActivity.this).setText(EditActivity.this.selectedTextSticker.getText().toString());
                    EditActivity.getTxtAddEditText(EditActivity.this).setTypeface(EditActivity.this.selectedTextSticker.getTypeface());
                    EditActivity.getTxtAddEditText(EditActivity.this).setTextColor(EditActivity.this.selectedTextSticker.getTextColor());
                    // The sticker's alpha is carried on the edit field's paint. The update branch
                    // of addTextSticker reads it back from there.
                    EditActivity.getTxtAddEditText(EditActivity.this).getPaint().setAlpha(EditActivity.this.selectedTextSticker.getAlpha());
                    // Moves to page 1 so the panel opens on the style tab, not on the keyboard
                    // tab.
                    EditActivity.getTextPager(EditActivity.this).setCurrentItem(1, true);
                }
            }

            @Override
            public void onStickerRemoveRequested(RotatableShape rotatableShape) {
                if (rotatableShape instanceof TextSticker) {
                    EditActivity.getStickerView(EditActivity.this).removeSticker(rotatableShape);
                    EditActivity.getStickerView(EditActivity.this).invalidate();
                }
            }

            @Override
            public void onStickerDragFinished(RotatableShape rotatableShape) {
            }

            @Override
            public void onStickerZoomFinished(RotatableShape rotatableShape) {
            }
        });
    }

    /**
     * Each call makes a new AdView with the adaptive size and starts its request. It is not placed
     * in the layout here; attachBannerAd does that.
     */
    public final void loadBannerAd(final Context context) {

        adView = new AdView(this);
        adView.setAdUnitId(AppConfig.bannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * A view can have only one parent, and adding one that already has a parent throws
     * IllegalStateException. The banner is therefore removed from its current parent first, which
     * lets each onResume move the same view into the container again.
     */
    public void attachBannerAd(RelativeLayout container) {

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }


    /**
     * Applies the edit field to a text sticker. With selectedTextSticker set, that sticker is
     * updated; otherwise a new one is made and becomes selectedTextSticker. An empty field changes
     * no sticker but still closes the panel.
     */
    public void addTextSticker(View v) {
        Bitmap bitmap;
        Bitmap bitmap2;
        Canvas canvas;
        Canvas canvas2;
        Drawable drawable;
        // viewBG is resized to the edit field's measured size, so any background rendered from it
        // below matches the text box. It is set back to WRAP_CONTENT once a sticker has been
        // changed.
        View viewBG = findViewById(R.id.viewBG);
        String text = this.txtAddEditText.getText().toString();
        int w = this.txtAddEditText.getMeasuredWidth();
        int h = this.txtAddEditText.getMeasuredHeight();
        RelativeLayout.LayoutParams rv = (RelativeLayout.LayoutParams)viewBG.getLayoutParams();
        rv.height =h;
        rv.width =w;
        viewBG.setLayoutParams(rv);
        viewBG.requestLayout();
        Bitmap b = null;
        // An empty field skips all sticker work. Only the panel-closing step at the end runs.
        if (!this.txtAddEditText.getText().toString().equals("")) {
            if (this.selectedTextSticker != null) {
                this.selectedTextSticker.setText(text);

                this.selectedTextSticker.setTypeface(this.txtAddEditText.getTypeface());
                this.selectedTextSticker.setTextColor(this.txtAddEditText.getCurrentTextColor());
                // With the background switch off, the sticker gets the transparent_background
                // drawable, which replaces any background it had before.
                drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextStyleFragment.textBgEnabled) {
                    // bgType 0 draws the stroke_rect shape tinted by a LightingColorFilter that
                    // uses bgColor as both multiply and add color. Any other bgType tiles a
                    // pattern.
                    if (TextStyleFragment.bgType == 0) {
                        int intrinsicWidth;
                        Drawable backgroundDrawable = this.mActivity.getResources().getDrawable(R.drawable.stroke_rect);
                        backgroundDrawable.setColorFilter(new LightingColorFilter(TextStyleFragment.bgColor, TextStyleFragment.bgColor));
                        // Bitmap.createBitmap rejects sizes below 1. A drawable with no intrinsic
                        // size reports -1, so a 1x1 bitmap is drawn and then scaled up to the text
                        // box size.
                        if (backgroundDrawable.getIntrinsicWidth() <= 0) {
                            intrinsicWidth = 1;
                        } else {
                            intrinsicWidth = backgroundDrawable.getIntrinsicWidth();
                        }
                        int intrinsicHeight = backgroundDrawable.getIntrinsicHeight();
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        } else {
                            intrinsicHeight = backgroundDrawable.getIntrinsicHeight();
                        }
                        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                        backgroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        backgroundDrawable.draw(canvas);
                        // The small tinted bitmap is stretched to the edit field's measured w by
                        // h, using filtering.
                        b = Bitmap.createScaledBitmap(bitmap, w, h,true);
                        drawable = new BitmapDrawable(getResources(), b);
                        // Opacity is a percentage mapped onto 0–255. For example, 50 gives 0.5 ×
                        // 255 = 127.5, which rounds to 128.
                        drawable.setAlpha(Math.round((((float) TextStyleFragment.bgOpacity) / 100.0f) * 255.0f));
                    } else {
                        // tile the chosen pattern over the text area and render it into a bitmap
                        BitmapDrawable patternDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextStyleFragment.bgColor));
                        patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        viewBG.setBackgroundDrawable(patternDrawable);
                        bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap2);
                        // viewBG is laid out at its current bounds and drawn into a w by h bitmap.
                        // This captures the repeating pattern at the text box size.
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);
                        drawable = new BitmapDrawable(getResources(), bitmap2);
                        drawable.setAlpha(Math.round((((float) TextStyleFragment.bgOpacity) / 100.0f) * 255.0f));
                    }
                }
                // The update branch reapplies the background, shadow and paint alpha from the edit
                // field and the static style values, then resizes the text to fit.
                this.selectedTextSticker.setDrawable(drawable);
                this.selectedTextSticker.setShadow(TextStyleFragment.shadowRadius, TextStyleFragment.shadowDx, TextStyleFragment.shadowDy, TextStyleFragment.shadowColor);
                this.selectedTextSticker.setAlpha(this.txtAddEditText.getPaint().getAlpha());
                this.selectedTextSticker.resizeText();
            } else {
                // The create branch differs from the update branch in three ways. The background
                // opacity is applied after both background kinds. Typeface and color come from the
                // TextStyleFragment statics only when they are set (a non-null typeface, color
                // type 0). Text alpha comes from textOpacity, not from the field's paint.
                int intrinsicWidth;
                drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextStyleFragment.textBgEnabled) {
                    if (TextStyleFragment.bgType == 0) {
                        int intrinsicHeight;
                        Drawable colorDrawable = this.mActivity.getResources().getDrawable(R.drawable.stroke_rect);
                        colorDrawable.setColorFilter(new LightingColorFilter(TextStyleFragment.bgColor, TextStyleFragment.bgColor));
                        if (colorDrawable.getIntrinsicWidth() <= 0) {
                            intrinsicWidth = 1;
                        } else {
                            intrinsicWidth = colorDrawable.getIntrinsicWidth();
                        }
                        if (colorDrawable.getIntrinsicHeight() <= 0) {
                            intrinsicHeight = 1;
                        } else {
                            intrinsicHeight = colorDrawable.getIntrinsicHeight();
                        }
                        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                        colorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        colorDrawable.draw(canvas);
                        drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true));

                    } else {
                        BitmapDrawable patternDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextStyleFragment.bgColor));
                        patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        viewBG.setBackgroundDrawable(patternDrawable);
                        bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        canvas2 = new Canvas(bitmap2);
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas2);
                        drawable = new BitmapDrawable(getResources(), bitmap2);
                    }
                    // The same percentage mapping as above, here applied to either background
                    // kind. For example, 100 gives 255.
                    drawable.setAlpha(Math.round((((float) TextStyleFragment.bgOpacity) / 100.0f) * 255.0f));
                }
                this.newTextSticker = new TextSticker(getApplicationContext());
                this.newTextSticker.setDrawable(drawable);
                this.newTextSticker.setText(text);
                this.newTextSticker.resizeText();
                // The sticker is added before its typeface, shadow, color and alpha are set. The
                // invalidate and needsRedraw below make the view draw it with those values.
                this.stickerView.addSticker(this.newTextSticker);
                this.selectedTextSticker = this.newTextSticker;
                if (TextStyleFragment.fontTypeface != null) {
                    this.selectedTextSticker.setTypeface(TextStyleFragment.fontTypeface);
                }
                this.selectedTextSticker.setShadow(TextStyleFragment.shadowRadius, TextStyleFragment.shadowDx, TextStyleFragment.shadowDy, TextStyleFragment.shadowColor);
                if (TextStyleFragment.textColorType == 0) {
                    this.selectedTextSticker.setTextColor(TextStyleFragment.textColor);
                }
                this.selectedTextSticker.setAlpha(Math.round((((float) TextStyleFragment.textOpacity) / 100.0f) * 255.0f));
            }
            this.stickerView.invalidate();
            // A static flag on StickerView, set after any text change so the sticker view draws
            // again.
            StickerView.needsRedraw = true;
            viewBG.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewBG.requestLayout();
        }
        // Closing the panel also hides the keyboard if the keyboard tab was showing, then returns
        // the pager to the style tab for the next opening.
        if (this.textPanelLayout.getVisibility() == View.VISIBLE) {
            this.textPanelLayout.setVisibility(View.GONE);
            if (this.textPager.getCurrentItem() == 0) {
                TextStyleFragment.disableEditing(this.inputMethodManager, this.txtAddEditText);
            }
            this.textPager.setCurrentItem(1);
        }
    }

    /**
     * Snapshots mainlayout's drawing cache into AppConfig.savedBitmap and writes it under the
     * AppConfig.folderName folder on external storage. It then records the path and URI in
     * AppConfig and requests a media scan. Finally it opens Share_activity, after an interstitial
     * when one is due. Callers lock the sticker view first; every path that stays on this screen
     * unlocks it.
     */
    public final void saveImage() {
        mainlayout.setDrawingCacheEnabled(true);
        AppConfig.savedBitmap = mainlayout.getDrawingCache();
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.folderName);
        myDir.mkdirs();
        // The name carries the current time in milliseconds, so two saves in different
        // milliseconds get different files.
        File file = new File(myDir, "Hoarding " + System.currentTimeMillis() + ".jpg");
        AppConfig.imagePath = file.getPath();
        // This first value is the bare path parsed as a URI. After a successful write it is
        // replaced by a file-scheme URI.
        AppConfig.savedUri = Uri.parse(AppConfig.imagePath);

        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // try-with-resources closes the stream whether the write succeeds or throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 80 has no effect. compress reports a
                // failed write by returning false.
                if (!AppConfig.savedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)) {
                    throw new IOException("image not written");
                }
            }
            mainlayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing usable was written: no success, no share screen, and editing goes on.
            this.stickerView.setLocked(false);
            Toast.makeText(getApplicationContext(), "something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
        // Uri.fromFile gives a file-scheme URI. The assignment inside the argument also updates
        // AppConfig.savedUri, which is then used for the scan broadcast.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", AppConfig.savedUri = Uri.fromFile(new File(AppConfig.imagePath))));
        // Offline, the file has still been saved but the share screen is not opened; a toast
        // appears and the stickers can be edited again.
        if (AppConfig.isNetworkAvailable(this)) {

            if (AppConfig.showInterstitial) {

                // Seconds since the epoch, compared with the "mytime" value saved when the last
                // interstitial was closed. For example, with an interval of 60, mytime 1000 and
                // now 1050, the difference is 50, which is below 60, so no ad is shown and the
                // share screen opens directly.
                int timee = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                if (timee - preferenceHelper.getInt("mytime") >= AppConfig.adIntervalSeconds) {

                    final Dialog dialog;
                    // A non-cancelable transparent dialog covers the screen while the interstitial
                    // loads. It is dismissed on both load and failure.
                    dialog = new Dialog(this);
                    View viewpop_dialog = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(viewpop_dialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd;

                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // The loaded ad is shown only while the app process is at least
                            // STARTED, so it does not appear while the app is in the background.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load goes straight to the share screen and does not update
                            // "mytime", so the next gated action tries to show an ad again.
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            Intent intent = new Intent(EditActivity.this, Share_activity.class);
                            // With CLEAR_TOP, if Share_activity is already in the task, the
                            // activities above it are cleared instead of another copy being
                            // stacked on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing the ad stores the current second as "mytime", which starts a
                            // new adIntervalSeconds wait before the next interstitial.
                            int timee = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            getPreferenceHelper(EditActivity.this).putInt("mytime", timee);

                            Intent intent = new Intent(EditActivity.this, Share_activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                    });
                } else {
                    Intent intent = new Intent(this, Share_activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            } else {

                Intent intent = new Intent(this, Share_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }

        } else {
            // Offline, the image is still written and scanned, but the screen stays here with the
            // stickers unlocked.
            this.stickerView.setLocked(false);
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches bottom-bar clicks by view id. Every branch returns, and unknown ids do nothing.
     */
    public void editor(View v) {


        switch (v.getId()) {
            // Hides the sticker strip and shows the brightness bar, animated while brightnessState
            // is 0.
            case R.id.bbritness:
                this.stickerList.setVisibility(View.GONE);
                if (this.brightnessState == 0) {
                    this.skBrightness.startAnimation(this.anim_in1);
                    this.skBrightness.setVisibility(View.VISIBLE);
                }
                return;
            // Shows the sticker strip and sets its adapter and item listener again on every press.
            // Choosing an item adds a DrawableSticker built from the same resource id.
            case R.id.bcamera:
                this.skBrightness.setVisibility(View.GONE);
                this.stickerList.setVisibility(View.VISIBLE);
                if (this.stickerState == 0) {
                    this.stickerList.startAnimation(this.anim_in1);
                    this.stickerList.setVisibility(View.VISIBLE);
                }
                this.stickerList.setAdapter(this.stickersAdapter);
                this.stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        EditActivity.getStickerView(EditActivity.this).addSticker(new DrawableSticker(EditActivity.this.getResources().getDrawable(AppConfig.stickerResIds[position].intValue())));
                    }
                });
                return;
            case R.id.bgallary:
                // The flag is set before the picker opens and is reset in onCreate.
                AppConfig.galleryOpened = true;
                this.stickerList.setVisibility(View.GONE);
                this.skBrightness.setVisibility(View.GONE);
                // Offline, no picker opens. Online, the picker waits behind the same
                // interval-gated interstitial used by saveImage, and it opens on close, failure or
                // when no ad is due.
                if (AppConfig.isNetworkAvailable(this)) {


                    if (AppConfig.showInterstitial) {
                        int timee = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if (timee - preferenceHelper.getInt("mytime") >= AppConfig.adIntervalSeconds) {

                            final Dialog pdialog;
                            pdialog = new Dialog(this);
                            View viewpop_dialog = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                            pdialog.setContentView(viewpop_dialog);
                            pdialog.setCancelable(false);
                            pdialog.show();
                            pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd interstitialAd;

                            interstitialAd = new InterstitialAd(this);
                            interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            interstitialAd.loadAd(adRequest);

                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    pdialog.dismiss();

                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    pdialog.dismiss();


                                    // editorType and request code 2 are set the same way on every
                                    // path, and onActivityResult accepts only code 2.
                                    AppConfig.editorType = 2;
                                    EditActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);


                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdClosed() {
                                    int timee = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // As in saveImage, only a closed ad records "mytime". A failed
                                    // load does not.
                                    getPreferenceHelper(EditActivity.this).putInt("mytime", timee);


                                    AppConfig.editorType = 2;
                                    EditActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);

                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                            });
                        } else {

                            AppConfig.editorType = 2;
                            EditActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);

                        }
                    } else {
                        AppConfig.editorType = 2;
                        EditActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                    }

                } else {
                    Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.bsave:
                // Sticker editing is locked before the snapshot; onResume, or a save that stays on
                // this screen, unlocks it again.
                if (!this.stickerView.isLocked()) {
                    this.stickerView.setLocked(true);
                }
                saveImage();
                return;
            case R.id.btext:
                this.stickerList.setVisibility(View.GONE);
                this.skBrightness.setVisibility(View.GONE);
                this.textPanelLayout.setVisibility(View.VISIBLE);
                // Resets the edit field to the current TextStyleFragment style, and clearing
                // selectedTextSticker makes the next add create a new sticker.
                TextStyleFragment.applyStyle(this.txtAddEditText, this.mActivity);
                this.selectedTextSticker = null;
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the gallery pick request code used in editor().
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The picked URI is kept in the static last_photo_uri and passed on as a string extra
            // named image_Uri, so Crop2Activity receives it as text. A result without a URI shows
            // a toast instead.
            last_photo_uri = data.getData();
            if (last_photo_uri != null) {
                Intent intent = new Intent(this, Crop2Activity.class);
                intent.putExtra("image_Uri", last_photo_uri.toString());
                startActivity(intent);
                return;
            }
            Toast.makeText(this, "Something went wrong..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The ACTION_CLOSE broadcast is sent on every back press, including one that only closes
        // the text panel.
        sendBroadcast(new Intent("ACTION_CLOSE"));
        // An open text panel is closed first and the screen stays.
        if (this.textPanelLayout.getVisibility() == View.VISIBLE) {
            this.textPanelLayout.setVisibility(View.GONE);
        } else if (AppConfig.isNetworkAvailable(this)) {

            if (AppConfig.showInterstitial) {
                int timee = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                if (timee - preferenceHelper.getInt("mytime") >= AppConfig.adIntervalSeconds) {

                    final Dialog dialog;
                    dialog = new Dialog(this);
                    View viewpop_dialog = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(viewpop_dialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd;

                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();


                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();

                            }


                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();

                            // A failed ad load finishes the screen without recording "mytime".
                            finish();
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            int timee = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Stores the close time so the interval gate counts from here, then
                            // leaves the screen.
                            getPreferenceHelper(EditActivity.this).putInt("mytime", timee);


                            finish();

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        this.preferenceHelper = new PrefsHelper(this);
        ProgressDialog progressDialog = new ProgressDialog(this);
        mainlayout = findViewById(R.id.savelayout123);
        this.rlfinal = findViewById(R.id.rlchange3454);
        this.mainImage = findViewById(R.id.image);
        this.stickerList = findViewById(R.id.horizontall_list);
        this.skBrightness = findViewById(R.id.sk_britness);
        File photoFile = new File(getCacheDir(), "temp_photo.jpg");
        this.stickerView = findViewById(R.id.sticker_view);
        this.stickerView.setLocked(false);
        // Constrained mode is turned on for the sticker view, and the view is unlocked so stickers
        // can be edited from the start.
        this.stickerView.setConstrained(true);
        initTextPanel();
        this.brightnessView = new BrightnessView(this, AppConfig.defaultBrightness);
        this.rlfinal.addView(this.brightnessView);
        int position = getIntent().getIntExtra("data", 1);
        // Shows whatever bitmap AppConfig.croppedBitmap holds when the screen is created.
        this.mainImage.setImageBitmap(AppConfig.croppedBitmap);
        AppConfig.galleryOpened = false;
        Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.in);
        Animation anim_out = AnimationUtils.loadAnimation(this, R.anim.out);
        Animation anim_out1 = AnimationUtils.loadAnimation(this, R.anim.window_out);
        this.anim_in1 = AnimationUtils.loadAnimation(this, R.anim.window_in);
        this.bottomLayout = findViewById(R.id.relative_bottom);

        loadBannerAd(getApplicationContext());
        this.skBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is shifted by 255 before it reaches the overlay. For example,
                // progress 300 passes 45 and progress 0 passes -255.
                EditActivity.this.brightnessView.setBrightProgress(progress - 255);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        String state = Environment.getExternalStorageState();
        if ("mounted".equals(state)) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            photoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachBannerAd(bottomLayout);
        this.stickerView.setLocked(false);
    }
}
