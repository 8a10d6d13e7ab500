/*
 * Lists NAMES in a single-choice ListView and checks the row whose code matches the stored
 * preference. A tap saves that row's code, then switches the default Locale and the application
 * resources' configuration to it. It then starts MainActivity with clearing flags and closes
 * itself.
 */
package jsn.hoardingsphotoframe.Language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Locale;

import jsn.hoardingsphotoframe.Activity.MainActivity;
import jsn.hoardingsphotoframe.R;
import unnamed.BaseActivity;
import unnamed.DataHolder;

/**
 * The app languages. A tap stores the language code as "check_language" in the "language_change"
 * preferences ("" for English), applies it and reopens the category screen, whose drawer shows it.
 */
public class LanguageActivity extends BaseActivity {
    /**
     * NAMES and CODES are parallel arrays: a row position indexes both. They must stay the same
     * length and order.
     */
    public static final String[] NAMES = {"English", "Hindi", "Spanish", "French", "Chinese", "Russian", "Portuguese", "Indonesian", "German"};
    public static final String[] CODES = {"", "hi", "es", "fr", "zh", "ru", "pt", "in", "de"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // A missing preference reads as "", the same code that English uses.
        String stored = getSharedPreferences("language_change", MODE_PRIVATE).getString("check_language", "");
        ListView list = findViewById(R.id.language_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, NAMES));
        // indexOf gives -1 for a stored code that isn't in CODES, and Math.max turns that into row
        // 0. For example, stored "fr" checks row 3, while an unknown code checks row 0.
        list.setItemChecked(Math.max(0, Arrays.asList(CODES).indexOf(stored)), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is also recorded in the shared static DataHolder.selectedIndex.
                DataHolder.selectedIndex = position;
                getSharedPreferences("language_change", MODE_PRIVATE).edit().putString("check_language", CODES[position]).apply();
                // The empty English code maps to Locale.ENGLISH rather than to a locale built from
                // "".
                Locale locale = CODES[position].isEmpty() ? Locale.ENGLISH : new Locale(CODES[position]);
                Locale.setDefault(locale);
                Resources resources = getApplicationContext().getResources();
                // The current configuration is copied, so only the locale differs.
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.setLocale(locale);
                // This updates the application context's resources, not only this activity's.
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                // CLEAR_TOP removes the activities above an existing MainActivity in its task
                // before MainActivity is delivered. NEW_TASK starts it in a task of its own when
                // none exists.
                startActivity(new Intent(LanguageActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
        findViewById(R.id.language_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
