/*
 * One pager page of a text-styling panel that edits an EditText owned by the host activity. The
 * page position read from the fragment arguments picks a layout in onCreateView, and onViewCreated
 * then wires only the matching panel: a font list, background toggle with colour, pattern and
 * opacity controls, or a shadow slider with a colour gallery. Every control writes its choice into
 * public static fields, shared by all instances, and applies it straight to the EditText.
 * applyStyle, enableEditing and disableEditing are static helpers that work on any EditText
 * without a fragment instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import jsn.hoardingsphotoframe.R;

public class TextStyleFragment extends Fragment {

    /**
     * Page position from the arguments; 1, 2 and 3 each pick a layout and a setup method, and any
     * other value gets the empty layout with no controls wired.
     */
    public int fragmentType;
    /**
     * Layout that onCreateView inflates; the constructor's empty layout stays for positions that
     * match no case.
     */
    public int layoutRes;
    public RecyclerView fontRecycler;
    /**
     * Static, so the adapter from the most recently built font page is the one every instance and
     * FontSelectListener uses.
     */
    public static FontAdapter fontAdapter;
    public LinearLayoutManager fontLayoutManager;
    public FontProvider fontProvider;
    public List<String> fontNames;
    /**
     * Typeface last applied to the text; null until a font page is built, which sets it to the
     * fixed asset font.
     */
    public static Typeface fontTypeface;
    /**
     * EditText of the host activity, not of this fragment's view; set in onViewCreated and
     * dereferenced by every listener below, so it must be found there.
     */
    public EditText editText;

    /**
     * Toggle from the last text-style page built; static so applyStyle can switch it off without
     * an instance, and null until such a page exists.
     */
    public static ToggleButton toggleButton;
    /**
     * Whether the text gets a background; when false the EditText background is transparent
     * whatever bgType and bgColor hold.
     */
    public static boolean textBgEnabled;
    /**
     * 0 means bgColor is a colour int; any other value means bgColor is a drawable resource id
     * decoded into a tiled bitmap.
     */
    public static int bgType = 1;
    /**
     * Either a colour or a pattern resource id, depending on bgType; written by the colour and
     * pattern galleries.
     */
    public static int bgColor;
    public static int textColorType = 1;
    public static int textColor;
    /**
     * Background opacity as a percentage, turned into a 0 to 255 alpha by round(p / 100 * 255), so
     * 50 gives 128.
     */
    public static int bgOpacity = 100;
    /**
     * Text opacity percentage, reapplied after every text colour change because a palette colour
     * brings its own alpha.
     */
    public static int textOpacity = 100;

    public static int shadowColor = R.color.colorAccent;
    /**
     * Current shadow radius and offsets; overwritten from shadowPresets whenever the slider moves
     * or tick labels are built.
     */
    public static int shadowRadius = 2;
    public static int shadowDx = 2;
    public static int shadowDy = 2;
    /** Padding between a text sticker's edge and its text, in px. */
    public static int paddingLeft = 10;
    public static int paddingTop = 10;
    public static int paddingRight = 10;
    public static int paddingBottom = 10;
    /**
     * Slider position of the active shadow preset, an index into shadowPresets; the default picks
     * the fifth of its ten entries.
     */
    public int selectedShadowIndex = 4;

    public DiscreteSlider shadowSlider;
    /**
     * Holds one label per tick mark, added in tick order, so a child's index equals its slider
     * position.
     */
    public RelativeLayout tickLabelsLayout;


    public TextStyleFragment() {
        layoutRes = R.layout.fragment_empty;
    }

    /**
     * Filled only by setupShadow, so it stays empty on the other pages.
     */
    public ArrayList<ShadowPreset> shadowPresets = new ArrayList<>();

    /**
     * Makes the field inert, hides the soft keyboard for its window and drops focus; enableEditing
     * undoes each of these steps.
     */
    public static void disableEditing(InputMethodManager imm, EditText txt) {
        txt.setFocusable(false);
        txt.setEnabled(false);
        txt.setFocusableInTouchMode(false);
        txt.setClickable(false);
        imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
        txt.clearFocus();
    }

    /**
     * Resets the shared background switch and gives the EditText a white hint, a fixed black
     * shadow, the cursor after its last character and the fixed asset font, then sets its
     * background and applies bgOpacity as that background's alpha.
     */
    public static void applyStyle(EditText edt, Activity activity) {

        textBgEnabled = false;
        // Null check needed because toggleButton exists only once a text-style page has been
        // built.
        if (toggleButton != null) {
            toggleButton.toggleOff();
        }

        edt.setHintTextColor(Color.WHITE);
        edt.setShadowLayer(8.0f, 6.0f, 6.0f, Color.BLACK);
        edt.setSelection(edt.length());
        edt.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Sail-Regular.otf"));
        if (!textBgEnabled) {
            edt.setBackgroundColor(Color.TRANSPARENT);
        } else if (bgType == 0) {
            edt.setBackgroundColor(bgColor);
        } else {
            BitmapDrawable drawPattern = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), bgColor));
            drawPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            edt.setBackgroundDrawable(drawPattern);
        }
        edt.getBackground().setAlpha(Math.round(((float) bgOpacity / 100) * 255));
    }

    /**
     * Static forwarder to the instance method addTickLabels.
     */
    public static void addTickLabels(TextStyleFragment fragment) {
        fragment.addTickLabels();
    }

    public static void enableEditing(InputMethodManager imm, EditText txt) {
        txt.setFocusable(true);
        txt.setEnabled(true);
        txt.setFocusableInTouchMode(true);
        txt.setClickable(true);
        // Forces the soft keyboard up for the field's window before giving it focus.
        imm.toggleSoftInputFromWindow(txt.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
        txt.requestFocus();
    }

    /**
     * Builds the vertical font list from FontProvider's names; taps go through
     * FontItemTouchListener to FontSelectListener, which reads the name at the tapped position
     * from fontNames.
     */
    public void setupFontPicker(View view) {
        fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Sail-Regular.otf");
        fontRecycler = view.findViewById(R.id.recyclerViewFont);

        fontLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        fontRecycler.setLayoutManager(fontLayoutManager);

        fontProvider = new FontProvider(getActivity().getResources());
        fontNames = fontProvider.getFontNames();

        fontAdapter = new FontAdapter(getActivity(), fontNames, fontProvider);

        fontRecycler.setAdapter(fontAdapter);
        fontRecycler.addOnItemTouchListener(new FontItemTouchListener(getActivity(), new FontSelectListener()));
    }

    /**
     * Wires the background toggle, two opacity seek bars and three galleries for text colour,
     * background colour and background pattern. Each listener stores its choice in the static
     * state and repaints editText immediately.
     */
    public void setupTextStyle(View view) {

        toggleButton = view.findViewById(R.id.toggleButton);
        toggleButton.toggleOff();
        toggleButton.setOnToggleChanged(new ToggleListener());

        final TextView txtOpacity = view.findViewById(R.id.txtOpacity);
        SeekBar textOpacitySeekbar = view.findViewById(R.id.textOpacitySeekbar);
        textOpacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtOpacity.setText(String.valueOf(progress));
                textOpacity = progress;
                // Re-tints the current text colours with the new alpha while keeping their RGB;
                // progress 20 gives round(0.2 * 255) = 51.
                editText.setTextColor(editText.getTextColors().withAlpha(Math.round(((float) progress / 100) * 255)));
                // The hint takes the text's colours, so hint and text share one opacity.
                editText.setHintTextColor(editText.getTextColors().withAlpha(Math.round(((float) progress / 100) * 255)));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final TextView txtBgOpacity = view.findViewById(R.id.bgOpacity);
        SeekBar textOpacityBGSeekbar = view.findViewById(R.id.textOpacityBGSeekbar);
        textOpacityBGSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bgOpacity = progress;
                txtBgOpacity.setText(String.valueOf(progress));
                // Changes only the alpha of the current background drawable, leaving its colour or
                // pattern; the EditText must already have a background.
                editText.getBackground().setAlpha(Math.round(((float) progress / 100) * 255));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final ColorAdapter txtColorAdapter = new ColorAdapter(getActivity(), ColorPalette.getColors(), 1);
        Gallery textColorGallery = view.findViewById(R.id.recyclerViewTxtColor);
        textColorGallery.setAdapter(txtColorAdapter);
        textColorGallery.setSelection(0);
        textColorGallery.setSpacing(1);

        textColorGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switches to colour mode and stores the picked colour for later use.
                textColorType = 0;
                textColor = ColorPalette.getColors().get(position).intValue();
                editText.setTextColor(ColorPalette.getColors().get(position).intValue());
                // Reapplies textOpacity, since the palette colour set just above carries its own
                // alpha.
                editText.setTextColor(editText.getTextColors().withAlpha(Math.round(((float) textOpacity / 100) * 255)));

                editText.setHintTextColor(ColorPalette.getColors().get(position).intValue());
                editText.setHintTextColor(editText.getTextColors().withAlpha(Math.round(((float) textOpacity / 100) * 255)));
                txtColorAdapter.setSelectedPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        final ColorAdapter bgColorAdapter = new ColorAdapter(getActivity(), ColorPalette.getColors(), 1);
        Gallery textBGColorGallery = view.findViewById(R.id.recyclerViewTxtBGColor);
        textBGColorGallery.setAdapter(bgColorAdapter);
        textBGColorGallery.setSelection(2);
        textBGColorGallery.setSpacing(1);

        textBGColorGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a colour makes bgColor a plain colour even while the background is off,
                // so switching the toggle on later paints this colour.
                bgType = 0;
                bgColor = ColorPalette.getColors().get(position).intValue();
                // With the background off only the choice is stored; ToggleListener applies it
                // once switched on.
                if (textBgEnabled) {
                    editText.setBackgroundColor(bgColor);
                    editText.getBackground().setAlpha(Math.round(((float) bgOpacity / 100) * 255));
                }
                bgColorAdapter.setSelectedPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // These values are later passed to decodeResource, so they are drawable resource ids
        // rather than colours.
        final ColorAdapter patternAdapter = new ColorAdapter(getActivity(), ColorPalette.getPatterns(getActivity()), 2);
        Gallery patternGallery = view.findViewById(R.id.recyclerViewTxtPatternBGColor);
        patternGallery.setAdapter(patternAdapter);
        patternGallery.setSelection(3);
        patternGallery.setSpacing(1);

        patternGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bgType = 1;
                bgColor = ColorPalette.getPatterns(getActivity()).get(position).intValue();
                if (textBgEnabled) {
                    // Decodes the resource into a bitmap and tiles it in both directions to fill
                    // the field.
                    BitmapDrawable drawPattern = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), bgColor));
                    drawPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    editText.setBackgroundDrawable(drawPattern);
                    // A freshly built drawable does not carry the stored opacity, so bgOpacity is
                    // applied again.
                    editText.getBackground().setAlpha(Math.round(((float) bgOpacity / 100) * 255));
                }
                patternAdapter.setSelectedPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Rebuilds the background from bgType and bgColor whenever the switch changes, then reapplies
     * bgOpacity because each branch installs a new drawable.
     */
    public class ToggleListener implements ToggleButton.OnToggleChanged {

        @Override
        public void onToggle(boolean on) {
            textBgEnabled = on;
            if (!textBgEnabled) {
                editText.setBackgroundColor(Color.TRANSPARENT);
            } else if (bgType != 0) {
                BitmapDrawable drawPattern = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), bgColor));
                drawPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                editText.setBackgroundDrawable(drawPattern);
            } else {
                editText.setBackgroundColor(bgColor);
            }
            editText.getBackground().setAlpha(Math.round(((float) bgOpacity / 100) * 255));
        }
    }


    /**
     * Builds the ten shadow presets, the slider listener, a one-shot layout listener that adds the
     * tick labels once the label row is measured, and the shadow colour gallery.
     */
    public void setupShadow(View view) {
        shadowSlider = view.findViewById(R.id.discreteSlider);
        tickLabelsLayout = view.findViewById(R.id.tickMarkLabelsRelativeLayout);
        // List order must match slider positions, since ShadowChangeListener and addTickLabels
        // read the preset at the slider index; the index must stay below ten.
        shadowPresets.add(new ShadowPreset(0, -20, -20));
        shadowPresets.add(new ShadowPreset(8, 0, 0));
        shadowPresets.add(new ShadowPreset(8, 0, -6));
        shadowPresets.add(new ShadowPreset(8, 6, -6));
        shadowPresets.add(new ShadowPreset(8, 6, 0));
        shadowPresets.add(new ShadowPreset(8, 6, 6));
        shadowPresets.add(new ShadowPreset(8, 0, 6));
        shadowPresets.add(new ShadowPreset(8, -6, 6));
        shadowPresets.add(new ShadowPreset(8, -6, 0));
        shadowPresets.add(new ShadowPreset(8, -6, -6));
        shadowSlider.setOnDiscreteSliderChangeListener(new ShadowChangeListener());
        tickLabelsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());
        final ColorAdapter shadowAdapter = new ColorAdapter(getActivity(), ColorPalette.getColors(), 1);
        Gallery shadowColorGallery = view.findViewById(R.id.recyclerViewTxtShadow);
        shadowColorGallery.setAdapter(shadowAdapter);
        shadowColorGallery.setSelection(1);
        shadowColorGallery.setSpacing(1);

        shadowColorGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {


                shadowColor = ColorPalette.getColors().get(position).intValue();
                // Reuses the current preset's radius and offsets, so only the colour changes.
                editText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                shadowAdapter.setSelectedPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Applies the preset at the slider index to the text, then shows only the tick label at that
     * index, each label redrawn with the same shadow in the app colour.
     */
    public class ShadowChangeListener implements DiscreteSlider.OnDiscreteSliderChangeListener {

        @Override
        public void onPositionChanged(int index) {
            shadowRadius = shadowPresets.get(index).radius();
            shadowDx = shadowPresets.get(index).dx();
            shadowDy = shadowPresets.get(index).dy();
            selectedShadowIndex = index;
            editText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            int childCount = tickLabelsLayout.getChildCount();
            for (int i = 0; i < childCount; i ++) {
                // Casts every child to TextView, so the layout must hold only the labels that
                // addTickLabels adds.
                TextView label = (TextView) tickLabelsLayout.getChildAt(i);
                if (i == index) {
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.INVISIBLE);
                }
                label.setShadowLayer(shadowRadius, shadowDx, shadowDy, getResources().getColor(R.color.app_color));
            }
        }
    }

    /**
     * Loads the typeface for the tapped name, marks that row selected, stores it in the shared
     * fontTypeface and applies it to the text.
     */
    public class FontSelectListener implements FontItemTouchListener.ClickListener {
        FontSelectListener() {
        }

        @Override
        public void onFontSelected(View v, int position) {
            Typeface typeface = fontProvider.loadTypeface(fontNames.get(position));
            fontAdapter.setSelectedPosition(position);
            fontTypeface = typeface;
            editText.setTypeface(typeface);
        }
    }

    /**
     * Runs once: it unregisters itself on the first layout pass, when the label row has a measured
     * width, so labels are added a single time rather than on every relayout.
     */
    public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        LayoutListener() {
        }

        @Override
        public void onGlobalLayout() {
            tickLabelsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            addTickLabels();
        }
    }

    /**
     * Adds one centred label per slider tick, spread evenly over the row's measured width less two
     * 32 dp margins and one tick mark diameter; only the label at selectedShadowIndex is visible.
     */
    public final void addTickLabels() {
        int nTicks = shadowSlider.getTickMarkCount();
        float tickMarkRadius = shadowSlider.getTickMarkRadius();
        int lineWidth = tickLabelsLayout.getMeasuredWidth() - ((int) (tickMarkRadius + tickMarkRadius));
        int sliderMarginLeft = DimensionUtil.dpToPx(getContext(), 32);
        int sliderMarginHorizontal = DimensionUtil.dpToPx(getContext(), 32) + sliderMarginLeft;
        // Example: a 1000 px row, tick radius 10, each 32 dp margin at 64 px and ten ticks give
        // lineWidth 980 and interval (980 - 128) / 9 = 94 after integer division.
        int interval = (lineWidth - sliderMarginHorizontal) / (nTicks - 1);
        int labelWidth = DimensionUtil.dpToPx(getContext(), 40);
        // Ten entries, one per preset; a slider with more tick marks than this would index past
        // the end.
        String[] shadowPreviews = new String[]{"A", "A", "A", "A", "A", "A", "A", "A", "A", "A"};
        for (int i = 0; i < nTicks; i ++) {
            TextView label = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            label.setText(shadowPreviews[i]);
            label.setTextColor(getResources().getColor(R.color.app_color));
            label.setTextSize(35.0f);
            label.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/ebrima.ttf"));
            label.setGravity(Gravity.CENTER);
            // Recomputed every pass from the same index, so the shared shadow fields end up
            // holding the selected preset.
            shadowRadius = shadowPresets.get(selectedShadowIndex).radius();
            shadowDx = shadowPresets.get(selectedShadowIndex).dx();
            shadowDy = shadowPresets.get(selectedShadowIndex).dy();
            if (i == selectedShadowIndex) {
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.INVISIBLE);
            }
            // Labels start with a white shadow; ShadowChangeListener later redraws them in the app
            // colour.
            label.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.WHITE);

            // Centres label i on tick i: margin plus tick radius plus i intervals, minus half the
            // label width; with the example above and labels of 80 px, label 3 gets 64 + 10 + 282
            // - 40 = 316.
            layoutParams.setMargins((sliderMarginLeft + (((int) tickMarkRadius) + (i * interval))) - (labelWidth / 2), 0, 0, 0);
            label.setLayoutParams(layoutParams);
            tickLabelsLayout.addView(label);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The page position that FragmentPagerItem stored in the arguments decides which panel
        // this instance shows.
        fragmentType = FragmentPagerItem.getPosition(args);

        // Any position outside 0 to 3 keeps the empty layout from the constructor.
        switch (fragmentType){
            case 0:
                layoutRes = R.layout.fragment_empty;
                break;
            case 1:
                layoutRes = R.layout.fragment_text1;
                break;
            case 2:
                layoutRes = R.layout.fragment_text2;
                break;
            case 3:
                layoutRes = R.layout.fragment_text3;
                break;
        }
        return inflater.inflate(layoutRes,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the activity, so this fragment edits a view outside its own layout; if the
        // id is missing or is not an EditText, editText stays null.
        View edtView = getActivity().findViewById(R.id.addTxtEditText);
        if(edtView instanceof EditText){
            editText = (EditText) edtView;
        }
        // Only the panel matching this page is wired, since each setup method looks up its views
        // in that page's own layout.
        if(fragmentType == 1){
            setupFontPicker(view);
        }
        if(fragmentType == 2){
            setupTextStyle(view);
        }
        if(fragmentType == 3){
            setupShadow(view);
        }
    }


}
