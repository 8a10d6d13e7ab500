package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Orders the creations newest group first and builds the timeline rows: a date heading before the
 * photos of each group.
 */
public class PhotoSorter {
    private static Context context;
    private static List<PhotoItem> photos = new ArrayList<>();
    private static SortOrder order = SortOrder.DAY;

    /** Keeps the application context for the date headings. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Sorts the list in place, newest group first; the sort is stable, so photos of one group keep
     * their order. Then the timeline shows the list.
     */
    public static void sort(List<PhotoItem> list, SortOrder sortOrder) {
        photos = list;
        order = sortOrder;
        final SimpleDateFormat key = new SimpleDateFormat(sortOrder.keyPattern, Locale.US);
        Collections.sort(list, (a, b) -> key.format(new Date(b.lastModified)).compareTo(key.format(new Date(a.lastModified))));
        TimelineAdapter.reload();
    }

    /**
     * The rows of the sorted photos: a heading (String) where a group starts, then its photos. A
     * photo whose file is gone (deleted meanwhile) leaves the list.
     */
    public static List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        SimpleDateFormat key = new SimpleDateFormat(order.keyPattern, Locale.US);
        java.text.DateFormat heading = DateFormat.getLongDateFormat(context);
        String last = null;
        for (Iterator<PhotoItem> it = photos.iterator(); it.hasNext(); ) {
            PhotoItem photo = it.next();
            if (!new File(photo.getPath()).exists()) {
                it.remove();
                continue;
            }
            String group = key.format(new Date(photo.lastModified));
            if (!group.equals(last)) {
                rows.add(heading.format(new Date(photo.lastModified)));
                last = group;
            }
            rows.add(photo);
        }
        return rows;
    }
}
