/*
 * Exercises AnalyticsImpl against a fresh Measurement and checks that each call reaches the
 * matching part of it: the worker, event logger, screen state or logger. The per-instance fields
 * are shared: the worker w and the bundle b are the same objects handed to a and then read back.
 * User-property reads succeed only when made off both the main thread and the worker. The first
 * test therefore runs them through offMain. The second calls them from the test thread, from
 * inside the executor, and past a timeout, then checks the warning logged for each refusal, in
 * order.
 */
package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.SystemClock;
import com.google.common.util.concurrent.Uninterruptibles;
import java.util.Collections;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsImplTest {
    private final Measurement m = new Measurement();
    private final AnalyticsWorker w = m.getWorker();
    private final AnalyticsImpl a = new AnalyticsImpl(m);
    private final Bundle b = new Bundle();

    /**
     * Runs call on a new thread and blocks for its result, so AnalyticsImpl sees a caller that is
     * neither the main thread nor the worker; an exception from call comes back wrapped by
     * FutureTask.get.
     */
    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /**
     * Seeds one conditional property through a (bundle b under origin o, name p) and two
     * user-property values for key (o, u) directly on the worker.
     */
    private void addProperties() {
        a.setConditionalUserProperty("o", "p", b);
        w.userProperties.put(asList("o", "u"), asList(new UserPropertyValue("u", 1), new UserPropertyValue("v", null)));
    }

    @Test
    public void servesTheMeasurement() throws Exception {
        a.beginSession("s");
        a.endSession("s");
        // The clock is not advanced between the two session calls, so both recorded times equal
        // this one reading.
        long now = SystemClock.elapsedRealtime();
        assertEquals(asList(now, now), asList(m.getEventLogger().begun.get("s"), m.getEventLogger().ended.get("s")));
        a.setDefaultEventParameters(b);
        assertSame(b, w.defaultEventParameters);
        a.logEvent("o", "e", b);
        assertEquals(asList(asList("o", "e", b)), w.events);
        addProperties();
        assertEquals(asList(b), offMain(() -> a.getConditionalUserProperties("o", "p")));
        // Only u comes back; v, whose value is null, is left out of the map.
        assertEquals(Collections.singletonMap("u", 1), offMain(() -> a.getUserProperties("o", "u", false)));
        // A non-empty origin gives 25, and an empty origin is rejected with
        // IllegalArgumentException.
        assertEquals(25, a.getMaxUserProperties("o"));
        assertThrows(IllegalArgumentException.class, () -> a.getMaxUserProperties(""));
        m.screenState().state = new ScreenState("Home", "Main");
        assertEquals(asList("Home", "Main"), asList(a.getCurrentScreenName(), a.getCurrentScreenClass()));
        assertEquals(w.getAppInstanceId(), a.getAppInstanceId());
        w.gmpAppId = "1:1:android:1";
        assertEquals("1:1:android:1", a.getGmpAppId());
        // getTimestamp reads wall-clock time, so it is compared within one second rather than for
        // equality.
        assertTrue(Math.abs(System.currentTimeMillis() - a.getTimestamp()) < 1000);
    }

    @Test
    public void refusesMainAndWorkerThreadsAndTimesOut() throws Exception {
        addProperties();
        // Robolectric runs the test on the main thread, so both reads are refused and return
        // empty.
        assertTrue(a.getConditionalUserProperties("o", "p").isEmpty());
        assertTrue(a.getUserProperties("o", "u", false).isEmpty());
        AtomicReference<Object> got = new AtomicReference<>();
        // Inside the executor's task the calls run on the worker thread, so they are refused too
        // and got receives both empty results.
        m.executor().runWithTimeout(got, 1000, "t", () -> got.set(asList(
                a.getConditionalUserProperties("o", "p"), a.getUserProperties("o", "u", false))));
        assertEquals(asList(asList(), Collections.emptyMap()), got.get());
        CountDownLatch busy = new CountDownLatch(1);
        // This task stays blocked on busy and holds the worker, so the off-main read with
        // includeInternal true that follows times out and returns empty.
        m.executor().runWithTimeout(got, 0, "block", () -> Uninterruptibles.awaitUninterruptibly(busy));
        assertTrue(offMain(() -> a.getUserProperties("o", "u", true)).isEmpty());
        // Releases the blocked task so it does not outlive the test.
        busy.countDown();
        // One warning per refused or timed-out read, in call order; the successful reads in the
        // other test add none here.
        assertEquals(asList("Cannot get conditional user properties from main thread",
                "Cannot get user properties from main thread",
                "Cannot get conditional user properties from analytics worker thread",
                "Cannot get user properties from analytics worker thread",
                "Timed out waiting for handle get user properties, includeInternal: true"),
                m.logger().warnLogger.messages);
    }
}
