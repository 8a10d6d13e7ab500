/*
 * Takes table arrays on construction but keeps no state; null entries throws NullPointerException.
 */
package unnamed;

public final class SplitTableData {
    public SplitTableData(int[] types, TableEntry[] entries, int[] flags, int[][][] table, TableEntry extraEntry) {
        int length = entries.length;
    }
}
