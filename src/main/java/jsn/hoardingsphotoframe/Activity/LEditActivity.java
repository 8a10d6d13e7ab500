/*
 * Runs a landscape photo-frame editor. onCreate first scans the device image store into per-folder
 * groups. It then places AppConfig.croppedBitmap in a brightness-adjustable photo view under a
 * frame image and wires the tool buttons to editor. editor shows one tool at a time (brightness,
 * stickers, gallery picker, text, frames), tinting the chosen icon and label with the theme
 * colour. That method and the save button share lastClickTime as a tap debounce. addTextSticker
 * turns the text input plus TextStyleFragment's static style fields into a new or restyled
 * sticker. Saving locks the stickers, renders saveLayout to a file in the background and opens the
 * share screen, possibly after an interstitial ad; onResume unlocks the stickers again.
 */
package jsn.hoardingsphotoframe.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.util.ArrayList;

import jsn.hoardingsphotoframe.Adepter.DialogPhotoAdepter;
import jsn.hoardingsphotoframe.Adepter.ParentAdepter_Landscape_Edit;
import jsn.hoardingsphotoframe.CustomViewPager;
import jsn.hoardingsphotoframe.R;
import jsn.hoardingsphotoframe.creation.Share_activity;
import jsn.hoardingsphotoframe.splash.HorizontalListView;
import jsn.hoardingsphotoframe.stickerview.StickerView;

import unnamed.AdCallback;
import unnamed.AdFailure;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.BackgroundWork;
import unnamed.BaseActivity;
import unnamed.BrightnessPhotoView;
import unnamed.EditStickerListener;
import unnamed.FolderSpinnerAdapter;
import unnamed.CategoryModel;
import unnamed.IconColorHelper;
import unnamed.ImageSticker;
import unnamed.PhotoItem;
import unnamed.PhotoFolder;
import unnamed.TextLabelSticker;
import unnamed.TextColorHelper;
import unnamed.TextPageChangeListener;
import unnamed.TextStyleFragment;
import unnamed.TextTabProvider;
import unnamed.ViewSaver;

public class LEditActivity extends BaseActivity {
    /**
     * Static; the save task renders this layout to an image file, so everything to be saved has to
     * sit inside it.
     */
    public static RelativeLayout saveLayout;
    /**
     * Loaded in onCreate and started when the brightness, sticker or frame panel opens; the other
     * animations loaded there are not kept.
     */
    public Animation windowInAnimation;
    /**
     * Holds photoView, which is added in code; picking a gallery photo removes the old view and
     * adds a new one here.
     */
    public RelativeLayout photoContainer;
    public ImageView frameImageView;
    /**
     * Replaced rather than updated when a gallery photo is picked. The seek bar listener reads
     * this field on every change, so it always drives whichever view is current.
     */
    public BrightnessPhotoView photoView;

    /**
     * Its progress is turned into a signed brightness offset for photoView by subtracting 255.
     */
    public SeekBar brightnessSeekBar;
    public RelativeLayout brightnessLayout;
    public LinearLayout textLayout;
    public InputMethodManager inputMethodManager;

    public EditText textInput;
    /**
     * Swipe paging is turned off, so pages change only through code or the tab strip; page 1 is
     * the one shown by default and after addTextSticker.
     */
    public CustomViewPager textViewPager;
    public StickerView stickerView;
    /**
     * Holds the most recently created text sticker; addTextSticker also copies it into
     * currentTextSticker.
     */
    public TextLabelSticker textSticker;
    public HorizontalListView stickerListView;
    public RecyclerView frameRecyclerView;
    /**
     * Frame image location from the "frameImg" intent extra, loaded into frameImageView by Glide.
     */
    public String frameImage;
    public ImageView galleryIcon;
    public ImageView brightnessIcon;
    public ImageView textIcon;
    public ImageView stickerIcon;
    public ImageView frameIcon;
    public TextView galleryLabel;
    public TextView brightnessLabel;
    public TextView textLabel;
    public TextView stickerLabel;
    public TextView frameLabel;
    /**
     * A new dialog is built each time the gallery tool is opened, replacing the previous
     * reference.
     */
    public BottomSheetDialog galleryDialog;
    public RecyclerView photosRecyclerView;

    public Activity activity = this;
    /**
     * Null means the next addTextSticker call creates a new sticker; otherwise that call restyles
     * this one. editor's text case resets it to null and addTextSticker sets it after creating a
     * sticker.
     */
    public TextLabelSticker currentTextSticker = null;
    /**
     * Filled by the image scan in onCreate, one entry per distinct folder key, in first-seen
     * order.
     */
    public ArrayList<PhotoFolder> folders = new ArrayList();
    /**
     * Keys of the folders list, kept index-aligned with it; used only for the membership test
     * during the scan.
     */
    public ArrayList<String> folderPaths = new ArrayList();
    /**
     * After onCreate this refers to the same list object as folders; the gallery spinner is built
     * from it and indexed by spinner position.
     */
    public ArrayList<PhotoFolder> folderList = new ArrayList();
    /**
     * Photos of the folder last selected in the gallery dialog, in reversed provider order.
     */
    public ArrayList<PhotoItem> photos = new ArrayList();
    /**
     * Written by the gallery decode in doWork and read in onDone; null there means the decode
     * failed.
     */
    public Bitmap pickedBitmap;
    public Bitmap photoBitmap;
    public TextView saveButton;
    /**
     * Shared debounce timestamp. Save needs a 1500 ms gap and each tool button an 800 ms gap, and
     * any accepted tap resets it, so opening a tool also delays the next save.
     */
    public long lastClickTime = 0;
    /**
     * Copied from AppConfig.interstitialAdId in onCreate; an empty value makes the save flow skip
     * the ad branch entirely.
     */
    public String adUnitId = "";
    /**
     * Frame categories from the "QuestionListExtra" intent extra; handed to the frame tool's
     * adapter.
     */
    public ArrayList<CategoryModel> frameGroups = new ArrayList<>();

    /**
     * Commits the text input to a sticker. For non-empty text it restyles currentTextSticker, or
     * creates a TextLabelSticker when that is null, then redraws stickerView; in every case it
     * closes the text panel. Both branches build the sticker background the same way: a
     * transparent drawable, or, when TextStyleFragment.textBgEnabled is set, a bitmap of the
     * input's measured size.
     */
    public void addTextSticker(View view) {
        // viewBG is a helper view used to render tiled backgrounds. It is sized to the input's
        // measured size first and reset to wrap_content after the sticker is built.
        View viewBG = findViewById(R.id.viewBG);
        String text = textInput.getText().toString();
        // The input must already be laid out: these sizes feed Bitmap.createBitmap and
        // createScaledBitmap, which reject a zero width or height.
        int measuredWidth = textInput.getMeasuredWidth();
        int measuredHeight = textInput.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBG.getLayoutParams();
        layoutParams.height = measuredHeight;
        layoutParams.width = measuredWidth;
        viewBG.setLayoutParams(layoutParams);
        viewBG.requestLayout();
        Drawable bitmapDrawable;
        // Empty text skips creating or restyling a sticker, but the panel still closes below.
        if (!textInput.getText().toString().equals("")) {

            // The restyle path takes typeface, text colour and alpha from the edit text's current
            // state. Shadow and padding come from TextStyleFragment's static fields.
            if (currentTextSticker != null) {
                currentTextSticker.text = text;
                Typeface typeface = textInput.getTypeface();
                currentTextSticker.textPaint.setTypeface(typeface);
                currentTextSticker.setTextColor(textInput.getCurrentTextColor());
                // Stays the transparent drawable when the text background is turned off.
                bitmapDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextStyleFragment.textBgEnabled) {
                    // bgType 0 means bgColor is a colour used to tint stroke_rect.
                    // Any other type means bgColor is a drawable resource id that is
                    // tiled.
                    if (TextStyleFragment.bgType == 0) {
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        // LightingColorFilter multiplies each pixel's RGB by the first colour and
                        // adds the second, so passing bgColor for both pushes the stroke shape
                        // toward that colour.
                        drawable.setColorFilter(new LightingColorFilter(TextStyleFragment.bgColor, TextStyleFragment.bgColor));
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without
                        // a natural size. Clamping to 1 keeps createBitmap valid; the bitmap is
                        // scaled up to the text size right after.
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        // The small rendered shape is stretched to the measured input size, so the
                        // stroke rectangle matches the text box.
                        bitmapDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight, true));
                        // Converts an opacity percentage to an alpha byte. For example, bgOpacity
                        // 40 gives round(0.4 × 255) = 102, and 100 gives 255.
                        bitmapDrawable.setAlpha(Math.round((TextStyleFragment.bgOpacity / 100.0f) * 255.0f));

                    } else {
                        // In this branch bgColor holds a drawable resource id, decoded into a
                        // bitmap and set to repeat in both directions.
                        bitmapDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextStyleFragment.bgColor));
                        ((BitmapDrawable) bitmapDrawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        // The repeating drawable is set as viewBG's background and viewBG is drawn
                        // into a bitmap of the measured size. The pattern therefore keeps its tile
                        // scale instead of being stretched like the stroke shape.
                        viewBG.setBackgroundDrawable(bitmapDrawable);
                        Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(createBitmap);
                        // viewBG is laid out at its current bounds before being drawn into the
                        // offscreen canvas.
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas2);
                        bitmapDrawable = new BitmapDrawable(getResources(), createBitmap);
                        bitmapDrawable.setAlpha(Math.round((TextStyleFragment.bgOpacity / 100.0f) * 255.0f));

                    }
                }
                // The background chosen above replaces the sticker's previous one, including
                // switching back to transparent when the background is turned off.
                currentTextSticker.setDrawable(bitmapDrawable);
                // Shadow radius, offsets and colour are read from TextStyleFragment's static
                // fields at the moment of the call.
                currentTextSticker.setShadow(TextStyleFragment.shadowRadius, TextStyleFragment.shadowDx, TextStyleFragment.shadowDy, TextStyleFragment.shadowColor);
                currentTextSticker.setPadding(TextStyleFragment.paddingLeft, TextStyleFragment.paddingTop, TextStyleFragment.paddingRight, TextStyleFragment.paddingBottom);
                // Text alpha is copied from the input's paint rather than recomputed from
                // textOpacity as in the create path.
                currentTextSticker.textPaint.setAlpha(textInput.getPaint().getAlpha());
                // Called after text, typeface, drawable and padding are all set.
                currentTextSticker.resizeText();
            } else {
                // The create path builds the background the same way as the restyle path, but
                // applies the opacity once after either branch instead of inside each one.
                Drawable stickerBackground = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextStyleFragment.textBgEnabled) {
                    if (TextStyleFragment.bgType == 0) {
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        drawable.setColorFilter(new LightingColorFilter(TextStyleFragment.bgColor, TextStyleFragment.bgColor));
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        stickerBackground = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight, true));
                    } else {
                        stickerBackground = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextStyleFragment.bgColor));
                        ((BitmapDrawable) stickerBackground).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        viewBG.setBackgroundDrawable(stickerBackground);
                        Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(createBitmap);
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas2);
                        stickerBackground = new BitmapDrawable(getResources(), createBitmap);
                    }
                    stickerBackground.setAlpha(Math.round((TextStyleFragment.bgOpacity / 100.0f) * 255.0f));
                }
                // New stickers are built with the application context.
                textSticker = new TextLabelSticker(getApplicationContext());
                textSticker.setDrawable(stickerBackground);
                textSticker.text = text;
                textSticker.resizeText();
                // The sticker is added to stickerView before typeface, shadow, padding and colour
                // are set; the invalidate after the branches redraws it with those styles.
                stickerView.addSticker(textSticker);
                currentTextSticker = textSticker;
                // A font chosen in TextStyleFragment is applied only when one is set; otherwise
                // the sticker keeps its own default typeface.
                if (TextStyleFragment.fontTypeface != null) {
                    currentTextSticker.textPaint.setTypeface(TextStyleFragment.fontTypeface);
                }
                currentTextSticker.setShadow(TextStyleFragment.shadowRadius, TextStyleFragment.shadowDx, TextStyleFragment.shadowDy, TextStyleFragment.shadowColor);
                currentTextSticker.setPadding(TextStyleFragment.paddingLeft, TextStyleFragment.paddingTop, TextStyleFragment.paddingRight, TextStyleFragment.paddingBottom);
                // The text colour is applied only when textColorType is 0; any other type leaves
                // the sticker's colour unchanged here.
                if (TextStyleFragment.textColorType == 0) {
                    currentTextSticker.setTextColor(TextStyleFragment.textColor);
                }
                // Same percentage-to-alpha conversion as the background: textOpacity 50 gives
                // round(127.5) = 128.
                currentTextSticker.textPaint.setAlpha(Math.round((TextStyleFragment.textOpacity / 100.0f) * 255.0f));
            }
            stickerView.invalidate();
            // viewBG goes back to wrap_content, so its temporary measured size does not persist to
            // the next call.
            viewBG.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            viewBG.requestLayout();
        }

        // Closing the panel: on page 0 editing is switched off through the input method manager
        // first, then the pager returns to page 1, the same page onCreate selects.
        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.setVisibility(View.GONE);
            if (textViewPager.getCurrentItem() == 0) {
                TextStyleFragment.disableEditing(inputMethodManager, textInput);
            }
            textViewPager.setCurrentItem(1);
        }
    }

    /**
     * Builds the editor. It scans the image store on the calling thread before binding any views,
     * reads the intent extras and binds the views. It then sets up the text pager, creates the
     * photo view from AppConfig.croppedBitmap, loads the frame and wires the brightness seek bar
     * and the save button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_edit_activity);
        // Frame categories passed under "QuestionListExtra"; this list later feeds the frame
        // tool's adapter.
        frameGroups = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("QuestionListExtra");
        frameGroups.size();
        frameImage = getIntent().getStringExtra("frameImg");
        folders = new ArrayList<>();
        folderPaths = new ArrayList<>();
        // The projection asks for the file path, display name, bucket name and bucket id; with no
        // selection or sort order, rows come in the provider's default order.
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id"}, null, null, null);
        try {
            // A null or empty cursor makes the first getString throw; the catch below swallows it
            // and folders stays empty.
            if (query != null) {
                query.moveToFirst();
            }
            do {
                String fileName;
                String folderKey;
                PhotoFolder folder = new PhotoFolder();
                fileName = query.getString(query.getColumnIndex("_display_name"));
                String bucketName = query.getString(query.getColumnIndex("bucket_display_name"));
                String imagePath = query.getString(query.getColumnIndex("_data"));
                // A row without a path is skipped; the scan goes on with the next row.
                if (imagePath == null) continue;
                try {

                    // The folder key is the path up to the last "bucketName/" plus that segment.
                    // For example, "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera"
                    // gives "/storage/emulated/0/DCIM/Camera/". A null bucket name or one missing
                    // from the path makes lastIndexOf return -1, so substring throws and the
                    // fallback runs.
                    folderKey = imagePath.substring(0, imagePath.lastIndexOf(bucketName + "/")) + bucketName + "/";
                } catch (Exception exception) {
                    // The fallback removes every occurrence of the file name from the path, e.g.
                    // "/x/Pics/a.jpg" with "a.jpg" gives "/x/Pics/". If this throws in turn, the
                    // outer catch ends the whole scan.
                    folderKey = imagePath.replace(fileName, "");
                }

                // folderPaths and folders grow together and stay in first-seen order. A repeated
                // key only bumps that folder's count and overwrites coverPath, so coverPath
                // ends as the last row the provider returned for that folder.
                if (!folderPaths.contains(folderKey)) {
                    folderPaths.add(folderKey);
                    folder.key = folderKey;
                    folder.name = bucketName;
                    folder.coverPath = imagePath;
                    folder.countImage();
                    folders.add(folder);
                } else {
                    // Linear search over folders. The folderPaths check keeps keys unique, so at
                    // most one entry matches.
                    for (int i = 0; i < folders.size(); i++) {

                        if (folders.get(i).key.equals(folderKey)) {
                            folders.get(i).coverPath = imagePath;
                            folders.get(i).countImage();
                        }
                    }
                }
            } while (query.moveToNext());
            // Closed here on success; the catch closes it when the scan stops early.
            query.close();
        } catch (Exception e) {
            e.getMessage();
            if (query != null) query.close();
        }
        // Both fields now share one list, so a later change through either name is seen through
        // the other.
        folderList = folders;
        // An empty ad id here turns off the interstitial branch of the save flow.
        adUnitId = AppConfig.interstitialAdId;
        new ProgressDialog(this);

        saveLayout = findViewById(R.id.savelayout123);
        photoContainer = findViewById(R.id.rlchange3454);
        frameImageView = findViewById(R.id.image);

        saveButton = findViewById(R.id.bsave);

        galleryIcon = findViewById(R.id.iv1);
        brightnessIcon = findViewById(R.id.iv2);
        textIcon = findViewById(R.id.iv3);
        stickerIcon = findViewById(R.id.iv4);
        frameIcon = findViewById(R.id.iv5);
        galleryLabel = findViewById(R.id.tv1);
        brightnessLabel = findViewById(R.id.tv2);
        textLabel = findViewById(R.id.tv3);
        stickerLabel = findViewById(R.id.tv4);
        frameLabel = findViewById(R.id.tv5);
        stickerListView = findViewById(R.id.horizontall_list);
        frameRecyclerView = findViewById(R.id.recyclerView_list_frame);
        brightnessSeekBar = findViewById(R.id.sk_britness);
        brightnessLayout = findViewById(R.id.seekbar_relativeLayout);

        // The seek bar thumb is tinted with the theme colour. If Color.parseColor throws on that
        // value, the catch falls back to a fixed colour; the same pattern recurs for every theme
        // tint in this class.
        Drawable thumb = getDrawable(R.drawable.custom_thumb);
        try {
            thumb.setColorFilter(Color.parseColor(AppConfig.themeColor), PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            e.getMessage();
            thumb.setColorFilter(Color.parseColor("#FF7A00"), PorterDuff.Mode.SRC_OVER);
        }

        // The save button background gets the same theme tint and fallback as the thumb.
        Drawable background = getDrawable(R.drawable.save_bg);
        try {
            background.setColorFilter(Color.parseColor(AppConfig.themeColor), PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            e.getMessage();
            background.setColorFilter(Color.parseColor("#FF7A00"), PorterDuff.Mode.SRC_OVER);
        }
        saveButton.setBackground(background);


        Uri.fromFile(new File(getCacheDir(), "temp_photo.jpg"));
        stickerView = findViewById(R.id.sticker_view);
        // Stickers start unlocked and editable. The save handler locks them before rendering and
        // onResume unlocks them again.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        textInput = findViewById(R.id.addTxtEditText);

        textLayout = findViewById(R.id.textFullLayout);
        // The text tool's pager layout is inflated with attachToRoot false and then added to
        // tabTextSticker explicitly.
        ViewGroup contentView = findViewById(R.id.tabTextSticker);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.viewpager_text_sticker,
                contentView, false);
        contentView.addView(v);
        this.textViewPager = findViewById(R.id.viewPagerTextSticker);
        final SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertextsticker);
        textViewPager.setPagingEnabled(false);
        inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new TextTabProvider(this, inflater));

        // Four pages, each a TextStyleFragment with the same title; the custom tab provider
        // supplies the tab views.
        FragmentPagerItems pages = new FragmentPagerItems(activity);
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextStyleFragment.class));
        textViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewPagerTab.setViewPager(textViewPager);
        // Page 1 is the default text page; addTextSticker returns the pager here whenever it
        // closes the panel.
        textViewPager.setCurrentItem(1, true);
        textViewPager.addOnPageChangeListener(new TextPageChangeListener(this));

        stickerView.setOnStickerOperationListener(new EditStickerListener(this));


        // The photo comes from the shared AppConfig.croppedBitmap; picking a gallery photo later
        // overwrites that same field.
        photoBitmap = AppConfig.croppedBitmap;

        // The photo view is created in code around the bitmap and added to photoContainer under
        // the frame image.
        this.photoView = new BrightnessPhotoView(this, photoBitmap);
        photoContainer.addView(this.photoView);
        getIntent().getIntExtra("data", 1);


        // Glide loads the frame asynchronously, so the frame image appears when the load
        // completes.
        Glide.with(this).load(frameImage).into(frameImageView);

        frameImageView.setImageBitmap(null);


        AnimationUtils.loadAnimation(this, R.anim.in);
        AnimationUtils.loadAnimation(this, R.anim.out);
        AnimationUtils.loadAnimation(this, R.anim.window_out);
        // Only the window_in animation is kept; it is the one played when a panel opens.
        windowInAnimation = AnimationUtils.loadAnimation(this, R.anim.window_in);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seek bar range is centred on 255, giving a signed brightness offset
                photoView.setBrightProgress(progress - 255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        if ("mounted".equals(Environment.getExternalStorageState())) {
            new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            new File(getFilesDir(), "temp_photo.jpg");
        }


        saveButton.setOnClickListener(view -> {
            // A tap is accepted only 1500 ms or more after the last accepted tap; for example, a
            // tap 1000 ms after the previous one does nothing.
            if ((SystemClock.elapsedRealtime() - lastClickTime >= 1500)) {
                lastClickTime = SystemClock.elapsedRealtime();
                // Stickers stay locked from here until onResume unlocks them, so they cannot be
                // edited while the file is written.
                if (!stickerView.locked) {
                    stickerView.setLocked(true);
                }
                new BackgroundWork(LEditActivity.this) {

                    @Override
                    public void doWork() {
                        // The saved file path is stored in AppConfig.imagePath. onDone treats an empty value
                        // as a failed save and shows a toast instead of opening the share screen.
                        AppConfig.imagePath = ViewSaver.save(saveLayout, LEditActivity.this);
                    }

                    @Override
                    public void onDone() {
                        if (!AppConfig.imagePath.equals("")) {
                            final Intent shareIntent = new Intent(LEditActivity.this, Share_activity.class);
                            // The ad is considered only with a network connection and a non-empty
                            // ad unit id; otherwise the share screen opens directly.
                            if (AppConfig.isNetworkAvailable(LEditActivity.this) && !adUnitId.equals("")) {
                                // With a loaded ad, the share screen is started from onClosed
                                // instead, and the return keeps it from being started a second
                                // time below.
                                if (AppConfig.interstitialAd.isLoaded()) {
                                    AdManager manager = AdManager.getInstance();
                                    manager.showInterstitial(LEditActivity.this, AppConfig.interstitialAd, new AdCallback() {
                                        @Override
                                        public void onFailed(@Nullable AdFailure failure) {
                                            failure.getMessage();
                                        }

                                        @Override
                                        public void onShown() {
                                        }

                                        @Override
                                        public void onClosed() {
                                            LEditActivity.this.startActivity(shareIntent);

                                        }
                                    }, true);
                                    return;
                                }
                                // With no loaded ad, one load is requested at most once, since the
                                // flag is never cleared here. The share screen then opens
                                // immediately without waiting for it.
                                if (!AppConfig.interstitialRequested) {
                                    AdManager manager = AdManager.getInstance();
                                    AppConfig.interstitialAd = manager.loadInterstitial(LEditActivity.this, adUnitId);
                                    AppConfig.interstitialRequested = true;
                                }
                            }
                            LEditActivity.this.startActivity(shareIntent);
                        } else {
                            Toast.makeText(LEditActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    }

                }.start();
            }
        });


    }

    /**
     * Click handler for the five tool buttons, switched on the clicked view id. Each case first
     * applies the 800 ms debounce on the shared lastClickTime. It then tints its own icon and
     * label with the theme colour and the other four black. Finally it hides the other panels and
     * shows its own. The brightness, sticker and frame cases leave textLayout as it is.
     */
    public void editor(View view) {

        switch (view.getId()) {
            case R.id.bbritness:
                // A tap under 800 ms after the last accepted tap returns without touching
                // lastClickTime. For example, a tap at +500 ms is ignored and one at +900 ms goes
                // through.
                if ((SystemClock.elapsedRealtime() - lastClickTime < 800)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                IconColorHelper.apply(this, R.color.black, galleryIcon);
                try {
                    brightnessIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e1) {
                    brightnessIcon.setColorFilter(Color.parseColor("#FF7A00"));
                }
                IconColorHelper.apply(this, R.color.black, textIcon);
                IconColorHelper.apply(this, R.color.black, stickerIcon);
                IconColorHelper.apply(this, R.color.black, frameIcon);
                TextColorHelper.apply(this, R.color.black, galleryLabel);
                try {
                    brightnessLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e) {
                    brightnessLabel.setTextColor(Color.parseColor("#FF7A00"));
                }
                TextColorHelper.apply(this, R.color.black, textLabel);
                TextColorHelper.apply(this, R.color.black, stickerLabel);
                TextColorHelper.apply(this, R.color.black, frameLabel);
                stickerListView.setVisibility(View.GONE);
                frameRecyclerView.setVisibility(View.GONE);
                // The animation is started before the panel is made visible, so it plays as the
                // panel appears.
                brightnessLayout.startAnimation(windowInAnimation);
                brightnessLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bcamera:
                if ((SystemClock.elapsedRealtime() - lastClickTime < 800)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                IconColorHelper.apply(this, R.color.black, galleryIcon);
                IconColorHelper.apply(this, R.color.black, brightnessIcon);
                IconColorHelper.apply(this, R.color.black, textIcon);
                try {
                    stickerIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e1) {
                    stickerIcon.setColorFilter(Color.parseColor("#FF7A00"));
                }
                IconColorHelper.apply(this, R.color.black, frameIcon);
                TextColorHelper.apply(this, R.color.black, galleryLabel);
                TextColorHelper.apply(this, R.color.black, brightnessLabel);
                TextColorHelper.apply(this, R.color.black, textLabel);
                try {
                    stickerLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e) {
                    stickerLabel.setTextColor(Color.parseColor("#FF7A00"));
                }
                TextColorHelper.apply(this, R.color.black, frameLabel);
                brightnessLayout.setVisibility(View.GONE);

                stickerListView.setVisibility(View.VISIBLE);
                frameRecyclerView.setVisibility(View.GONE);

                stickerListView.startAnimation(windowInAnimation);
                stickerListView.setVisibility(View.VISIBLE);
                // The adapter and item listener are set again on every open. The tapped position
                // indexes the same stickerResIds array that sizes the adapter.
                stickerListView.setAdapter(this.stickerAdapter);
                stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Each tap adds a new ImageSticker, so tapping the same item twice adds
                        // two separate stickers.
                        Drawable drawable = getResources().getDrawable(AppConfig.stickerResIds[position].intValue());
                        stickerView.addSticker(new ImageSticker(drawable));
                    }
                });
                break;
            case R.id.bgallary:

                if ((SystemClock.elapsedRealtime() - lastClickTime < 800)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    galleryIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e1) {
                    galleryIcon.setColorFilter(Color.parseColor("#FF7A00"));
                }
                IconColorHelper.apply(this, R.color.black, brightnessIcon);
                IconColorHelper.apply(this, R.color.black, textIcon);
                IconColorHelper.apply(this, R.color.black, stickerIcon);
                IconColorHelper.apply(this, R.color.black, frameIcon);
                try {
                    galleryLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e) {
                    galleryLabel.setTextColor(Color.parseColor("#FF7A00"));
                }
                TextColorHelper.apply(this, R.color.black, brightnessLabel);
                TextColorHelper.apply(this, R.color.black, textLabel);
                TextColorHelper.apply(this, R.color.black, stickerLabel);
                TextColorHelper.apply(this, R.color.black, frameLabel);
                stickerListView.setVisibility(View.GONE);

                frameRecyclerView.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);

                // A fresh bottom sheet is built on every open, with a transparent window
                // background so only the sheet layout shows.
                this.galleryDialog = new BottomSheetDialog(this);

                this.galleryDialog.setContentView(R.layout.gallary_layout);
                this.galleryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                BottomSheetBehavior<?> behavior = this.galleryDialog.getBehavior();
                // The sheet opens fully expanded instead of at its peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                final Spinner spinner = this.galleryDialog.findViewById(R.id.spinner);
                // The spinner lists the folders found by the onCreate scan. Photos load only
                // through onItemSelected, so the grid stays empty until the spinner reports a
                // selection.
                spinner.setAdapter(new FolderSpinnerAdapter(this, this.folderList));
                this.photosRecyclerView = this.galleryDialog.findViewById(R.id.rv_photos);
                // Photos are shown in a four-column grid.
                this.photosRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The spinner position is used directly as an index into folderList, the
                        // list the spinner adapter was built from.
                        String folderPath = LEditActivity.this.folderList.get(position).key;

                        ArrayList items = new ArrayList();
                        // The LIKE pattern matches any path containing the folder key, so images
                        // in subfolders under that key are listed too. Any % or _ in the key also
                        // acts as a wildcard.
                        Cursor query = LEditActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name", "_size"}, "_data like ? ", new String[]{"%" + folderPath + "%"}, null);
                        try {
                            // An empty result makes getString throw; the catch leaves items as the
                            // empty, unreversed list. A null cursor fails the same way and skips
                            // the close.
                            query.moveToFirst();
                            do {
                                PhotoItem photo = new PhotoItem();
                                photo.name = query.getString(query.getColumnIndexOrThrow("_display_name"));
                                photo.path = query.getString(query.getColumnIndexOrThrow("_data"));
                                photo.size = query.getString(query.getColumnIndexOrThrow("_size"));
                                items.add(photo);
                            } while (query.moveToNext());
                            query.close();
                            // The reversed copy is built only when every row was read, so the
                            // provider's last row is shown first.
                            ArrayList reversed = new ArrayList();
                            for (int i = items.size() - 1; i > -1; i--) {
                                reversed.add(items.get(i));
                            }
                            items = reversed;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (query != null) query.close();
                        }
                        // Each selection replaces photos and builds a new adapter around it.
                        LEditActivity.this.photos = items;
                        RecyclerView photosList = LEditActivity.this.photosRecyclerView;

                        LEditActivity editActivity = LEditActivity.this;
                        photosList.setAdapter(new DialogPhotoAdepter(editActivity.photos, editActivity, new DialogPhotoAdepter.ClickPhoto() {
                            @Override
                            public void onClick(final String path) {
                                // Decoding runs in doWork and swapping the photo view in onDone,
                                // with pickedBitmap carrying the result between the two.
                                new BackgroundWork(LEditActivity.this) {
                                    @Override
                                    public void doWork() {

                                        Bitmap bitmap = null;
                                        try {
                                            File file = new File(path);
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                            // The file is decoded at full size in ARGB_8888 with
                                            // no sampling. decodeFile returns null for a file it
                                            // cannot decode, which leads to the "Try Again" toast.
                                            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LEditActivity.this.pickedBitmap = bitmap;
                                    }

                                    @Override
                                    public void onDone() {
                                        if (LEditActivity.this.pickedBitmap != null) {
                                            // The photo view is rebuilt around the new bitmap, and
                                            // AppConfig.croppedBitmap is updated so that it
                                            // holds the photo now shown.
                                            photoContainer.removeView(photoView);
                                            AppConfig.croppedBitmap = LEditActivity.this.pickedBitmap;
                                            photoView = new BrightnessPhotoView(LEditActivity.this, AppConfig.croppedBitmap);
                                            photoContainer.addView(photoView);
                                        } else {
                                            Toast.makeText(LEditActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.start();
                                // The dialog is dismissed as soon as the decode starts, not when
                                // it finishes.
                                if (LEditActivity.this.galleryDialog != null && LEditActivity.this.galleryDialog.isShowing()) {
                                    LEditActivity.this.galleryDialog.dismiss();
                                }
                            }
                        }));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // show is skipped while the activity is finishing.
                if (!isFinishing()) {
                    this.galleryDialog.show();
                }
                break;
            case R.id.btext:
                if ((SystemClock.elapsedRealtime() - lastClickTime < 800)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                IconColorHelper.apply(this, R.color.black, galleryIcon);
                IconColorHelper.apply(this, R.color.black, brightnessIcon);
                try {
                    textIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e1) {
                    textIcon.setColorFilter(Color.parseColor("#FF7A00"));
                }
                IconColorHelper.apply(this, R.color.black, stickerIcon);
                IconColorHelper.apply(this, R.color.black, frameIcon);
                TextColorHelper.apply(this, R.color.black, galleryLabel);
                TextColorHelper.apply(this, R.color.black, brightnessLabel);
                try {
                    textLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e) {
                    textLabel.setTextColor(Color.parseColor("#FF7A00"));
                }
                TextColorHelper.apply(this, R.color.black, stickerLabel);
                TextColorHelper.apply(this, R.color.black, frameLabel);
                stickerListView.setVisibility(View.GONE);

                brightnessLayout.setVisibility(View.GONE);
                frameRecyclerView.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);
                // TextStyleFragment styles the input for the new text. Clearing currentTextSticker
                // makes the next addTextSticker call create a new sticker instead of restyling the
                // last one.
                TextStyleFragment.applyStyle(textInput, activity);
                this.currentTextSticker = null;
                break;

            case R.id.frame:
                if ((SystemClock.elapsedRealtime() - lastClickTime < 800)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                IconColorHelper.apply(this, R.color.black, galleryIcon);
                IconColorHelper.apply(this, R.color.black, brightnessIcon);
                IconColorHelper.apply(this, R.color.black, textIcon);
                IconColorHelper.apply(this, R.color.black, stickerIcon);
                try {
                    frameIcon.setColorFilter(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e1) {
                    frameIcon.setColorFilter(Color.parseColor("#FF7A00"));
                }
                TextColorHelper.apply(this, R.color.black, galleryLabel);
                TextColorHelper.apply(this, R.color.black, brightnessLabel);
                TextColorHelper.apply(this, R.color.black, textLabel);
                TextColorHelper.apply(this, R.color.black, stickerLabel);
                try {
                    frameLabel.setTextColor(Color.parseColor(AppConfig.themeColor));
                } catch (Exception e) {
                    frameLabel.setTextColor(Color.parseColor("#FF7A00"));
                }
                brightnessLayout.setVisibility(View.GONE);

                stickerListView.setVisibility(View.GONE);
                frameRecyclerView.setVisibility(View.VISIBLE);

                frameRecyclerView.startAnimation(windowInAnimation);
                frameRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every open. Its callback loads the chosen frame URL
                // into frameImageView as a bitmap, replacing the current frame.
                ParentAdepter_Landscape_Edit parentAdepter_landscape_edit = new ParentAdepter_Landscape_Edit(this, frameGroups, new ParentAdepter_Landscape_Edit.SendFrame() {
                    @Override
                    public void pass(String frameurl) {
                        Glide.with(LEditActivity.this).asBitmap().load(frameurl).into(frameImageView);
                    }
                });
                frameRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                frameRecyclerView.setAdapter(parentAdepter_landscape_edit);
                break;

        }
    }

    /**
     * The sticker strip's size comes from AppConfig.stickerResIds. getItem and getItemId carry no
     * data; taps are handled by the list's item listener.
     */
    public BaseAdapter stickerAdapter = new BaseAdapter() {
        // Overwritten on every getView call, so it only refers to the most recently built row's
        // image.
        public ImageView imageView;

        @Override
        public int getCount() {
            return AppConfig.stickerResIds.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call without reusing the passed view, and each row
            // decodes its sticker resource into a fresh bitmap.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_sticker, null);
            this.imageView = inflate.findViewById(R.id.imageview);
            Bitmap decodeResource = BitmapFactory.decodeResource(LEditActivity.this.getResources(), AppConfig.stickerResIds[position].intValue());
            this.imageView.setImageBitmap(decodeResource);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    AppConfig.stickerResIds[position].intValue();
                }
            });
            return inflate;
        }
    };


    @Override
    public void onBackPressed() {
        // The "ACTION_CLOSE" broadcast is sent on every back press, including presses that only
        // close a panel.
        sendBroadcast(new Intent("ACTION_CLOSE"));
        // Back closes the first open panel in the order text,
        // brightness, stickers, frames, and leaves the screen only when none is open.
        if (this.textLayout.getVisibility() == View.VISIBLE) {
            this.textLayout.setVisibility(View.GONE);
        } else if (this.brightnessLayout.getVisibility() == View.VISIBLE) {
            this.brightnessLayout.setVisibility(View.GONE);
        } else if (this.stickerListView.getVisibility() == View.VISIBLE) {
            this.stickerListView.setVisibility(View.GONE);
        } else if (this.frameRecyclerView.getVisibility() == View.VISIBLE) {
            this.frameRecyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Unlocks the stickers the save handler locked, for example when returning from the share
        // screen.
        this.stickerView.setLocked(false);
    }
}
