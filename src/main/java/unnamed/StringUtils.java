package unnamed;

/**
 * String helpers.
 */
public class StringUtils {

    /** Joins the parts in order. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
