package unnamed;

/**
 * How PhotoSorter groups the creations timeline.
 */
public enum SortOrder {
    /** Photos saved on the same calendar day form one group. */
    DAY("yyyyMMdd");

    /** Date pattern whose text is the same for every photo of one group and sorts like the dates. */
    public final String keyPattern;

    SortOrder(String keyPattern) {
        this.keyPattern = keyPattern;
    }
}
