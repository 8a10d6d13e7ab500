/*
 * Lists the file names in the assets "fonts" folder, sorted, for FontAdapter. Each Typeface is
 * created from "fonts/<name>" on first request and kept in a map, so later binds of the same name
 * reuse one object.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts in assets/fonts, loaded once each.
 */
public class FontProvider {

    public final AssetManager assets;
    public final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.assets = resources.getAssets();
    }

    /** File names under assets/fonts, sorted. */
    public List<String> getFontNames() {
        List<String> names = new ArrayList<>();
        try {
            // If listing throws, the stack trace is printed and the list returned stays empty.
            names.addAll(Arrays.asList(assets.list("fonts")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(names);
        return names;
    }

    public Typeface loadTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        // The cache key is the bare file name, the same form getFontNames returns.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, "fonts/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
