// Stand-in for the analytics SDK's list helper: a copy of a list.
package measurement;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    public static <T> List<T> copyOf(List<T> list) { return new ArrayList<>(list); }
}
