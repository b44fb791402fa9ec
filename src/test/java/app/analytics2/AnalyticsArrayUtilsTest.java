/*
 * Tests the assorted helpers gathered in AnalyticsArrayUtils: MAC lookup, closing, dimension
 * constraints for a ConstraintWidget solved by a ConstraintSolver, collection-to-array copies,
 * flag checks, the app instance id, debug logging and component creation. All tests use the shared
 * INSTANCE_A and one solver per test instance, whose values map holds the solved anchor positions.
 * The widget helper gives every test the same margins, so the expected positions follow from the
 * parent size minus those margins.
 */
package app.analytics2;

import static app.analytics2.AnalyticsArrayUtils.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.util.Log;
import app.analytics.AnalyticsImpl;
import components.ComponentContainer;
import java.security.*;
import java.util.*;
import javax.crypto.Mac;
import measurement.Measurement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import registry.FirebaseRegistry;
import solver.ConstraintSolver;
import widgets.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsArrayUtilsTest {
    private final AnalyticsArrayUtils u = INSTANCE_A;
    private final ConstraintSolver s = new ConstraintSolver();

    /**
     * Both dimension behaviours are 4, and the margins are left 16, right 24, top 10 and bottom
     * 16; tests change single fields after calling this.
     */
    private static ConstraintWidget widget() {
        ConstraintWidget w = new ConstraintWidget();
        w.dimensionBehaviors[0] = w.dimensionBehaviors[1] = 4;
        w.leftAnchor.margin = w.bottomAnchor.margin = 16;
        w.rightAnchor.margin = 24;
        w.topAnchor.margin = 10;
        return w;
    }

    /**
     * A collection whose reported size need not match the number of items its iterator yields,
     * used to show that toArrayCopy follows the iterator.
     */
    private static Collection<Object> sized(int size, Object... items) {
        return new AbstractCollection<>() {
            @Override public Iterator<Object> iterator() { return asList(items).iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void servesItsCalls() throws Exception {
        // A provider known to offer HmacSHA1 is passed back in to check that the provider argument
        // is honoured, while null leaves the choice to the platform.
        Provider p = Mac.getInstance("HmacSHA1").getProvider();
        assertEquals("HmacSHA256", ((Mac) u.getMacInstance("HmacSHA256", null)).getAlgorithm());
        assertSame(p, ((Mac) u.getMacInstance("HmacSHA1", p)).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> u.getMacInstance("NoSuchMac", null));
        boolean[] closed = {false};
        u.close((AutoCloseable) () -> closed[0] = true);
        assertTrue(closed[0]);
        ConstraintWidget w = widget();
        // Horizontally the widget is 400 - 16 - 24 = 360 wide at x 16, so the right anchor sits at
        // 376; vertically it is 300 - 10 - 16 = 274 tall at y 10, so the bottom anchor sits at
        // 284.
        applyDimensionConstraints(new ConstraintLayoutParams(400, 300), s, w);
        assertEquals(asList(16, 360, 2, 10, 274, 2), asList(w.x, w.width, w.horizontalResolution, w.y, w.height, w.verticalResolution));
        assertEquals(asList(376, 284), asList(s.values.get(w.rightAnchor.solverVariable), s.values.get(w.bottomAnchor.solverVariable)));
        assertArrayEquals(new Object[] {"a", "b"}, toArrayCopy(asList("a", "b")));
        String[] into = {"x", "x", "x"};
        // The given array is large enough, so it is filled and returned itself, with the slot
        // after the last element set to null.
        assertSame(into, toTypedArray(asList("a", "b"), into));
        assertArrayEquals(new Object[] {"a", "b", null}, into);
        // True only when every bit of the flag is set: 0b0100 lies inside 0b0110, but 0b0101 does
        // not.
        assertTrue(hasFlag(0b0110, 0b0100));
        assertFalse(hasFlag(0b0110, 0b0101));
        Object id = u.getAppInstanceId();
        assertNotNull(id);
        assertEquals(FirebaseRegistry.instance.flags().value(), id);
        // Makes debug logging under this tag loggable, so the single entry that logEvent writes
        // can be counted.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        u.logEvent("e", new Bundle());
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());
        AnalyticsImpl api = new AnalyticsImpl(new Measurement());
        // create returns the AnalyticsImpl held by the container as the same instance.
        assertSame(api, u.create(new ComponentContainer("other", api)));
    }

    @Test
    public void constraintsClampToMinSizeAndPinTheBaseline() {
        // Parent width 30 is less than the 40 of horizontal margins, so the width falls back to
        // minWidth 5; with the parent's vertical behaviour at 2 the vertical resolution stays -1
        // and the height stays 0.
        ConstraintLayoutParams parent = new ConstraintLayoutParams(30, 300);
        parent.dimensionBehaviors[1] = 2;
        ConstraintWidget w = widget();
        w.minWidth = 5;
        applyDimensionConstraints(parent, s, w);
        assertEquals(asList(5, -1, 0), asList(w.width, w.verticalResolution, w.height));
        w = widget();
        // With horizontal behaviour 0 the width is left unresolved at 0. The vertical space is 40
        // - 10 - 16 = 14, below minHeight, so the height becomes 15. The baseline anchor is pinned
        // at y 10 plus baselineDistance 12, which gives 22.
        w.dimensionBehaviors[0] = 0;
        w.minHeight = 15;
        w.baselineDistance = 12;
        applyDimensionConstraints(new ConstraintLayoutParams(400, 40), s, w);
        assertEquals(asList(-1, 0, 15, 22), asList(w.horizontalResolution, w.width, w.height, s.values.get(w.baselineAnchor.solverVariable)));
    }

    @Test
    public void arrayCopiesFollowWhatTheCollectionYields() {
        // An empty collection yields the shared EMPTY_ARRAY instead of a new array.
        assertSame(EMPTY_ARRAY, toArrayCopy(List.of()));
        assertArrayEquals(new Object[] {"a", "b", "c"}, toArrayCopy(sized(2, "a", "b", "c")));
        assertArrayEquals(new Object[] {"a"}, toArrayCopy(sized(2, "a")));
        // Even a too-small String[] argument gives back a String[], so the result's component type
        // comes from the argument.
        assertEquals(String[].class, toTypedArray(asList("a", "b"), new String[1]).getClass());
    }
}
