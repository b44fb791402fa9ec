/*
 * Each method forwards its arguments unchanged to kotlin.jvm.internal.Intrinsics, so Java callers
 * get the same checks and failures as Kotlin code.
 */
package media.loader;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin runtime checks that the Java classes call, handed on to Intrinsics.
 */
public final class KotlinIntrinsics {

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * The first value goes through String.valueOf, so a null prefix becomes "null":
     * stringPlus(null, "/x") is "null/x".
     */
    public static String stringPlus(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }

    /**
     * Returns -1, 0 or 1, so callers test the sign; a char argument widens to int, so comparing '
     * ' with 32 gives 0.
     */
    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }
}
