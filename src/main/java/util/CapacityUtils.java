/*
 * Multiplies in long so large counts cannot overflow, then caps at Integer.MAX_VALUE; 12, 4, 3, 1
 * gives 12 × 4 / 3 + 1 = 17.
 */
package util;

public final class CapacityUtils {
    /** A HashMap capacity that holds expected entries at load factor den/num. */
    public static int initialCapacity(int expected, int num, int den, int extra) {
        return (int) Math.min(Integer.MAX_VALUE, (long) expected * num / den + extra);
    }
}
