// Stand-in for the analytics SDK's measurement instance: clock, sessions, warnings, screen and a worker thread, in memory.
package measurement;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps sessions, warnings, the screen and the worker's data in memory and runs tasks on its own
 * single daemon thread; nothing is stored or sent, unlike the analytics SDK, whose measurement
 * instance uploads the events it logs.
 */
public class Measurement {
    public final Clock clock = new Clock();
    private final AnalyticsWorker worker = new AnalyticsWorker(this);
    private final EventLogger eventLogger = new EventLogger();
    private final Executor executor = new Executor();
    private final Logs logs = new Logs();
    private final ScreenTracker screenTracker = new ScreenTracker();

    public AnalyticsWorker getWorker() { return worker; }

    public EventLogger getEventLogger() { return eventLogger; }

    public Executor executor() { return executor; }

    public Logs logger() { return logs; }

    public ScreenTracker screenState() { return screenTracker; }

    public Clock getConfig() { return clock; }

    public static class Clock {
        public long elapsedRealtime() { return SystemClock.elapsedRealtime(); }

        public long now() { return System.currentTimeMillis(); }

        public long currentTimeMillis() { return System.currentTimeMillis(); }
    }

    public static class EventLogger {
        public final Map<String, Long> begun = new HashMap<>();
        public final Map<String, Long> ended = new HashMap<>();

        public void beginSession(String name, long time) { begun.put(name, time); }

        public void endSession(String name, long time) { ended.put(name, time); }
    }

    public static class Executor {
        private volatile Thread thread;
        private final ExecutorService service = Executors.newSingleThreadExecutor(r -> {
            thread = new Thread(r, "Measurement Worker");
            thread.setDaemon(true);
            return thread;
        });

        public boolean isOnWorkerThread() { return Thread.currentThread() == thread; }

        /** Runs the task on the worker thread and waits up to ms for it; the task fills ref. */
        public void runWithTimeout(AtomicReference<?> ref, long ms, String name, Runnable task) {
            try {
                service.submit(task).get(ms, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException | TimeoutException e) {
                // ref stays as the task left it; the caller reports the wait as failed.
            }
        }
    }

    public static class Logs {
        public final Warnings warnLogger = new Warnings();
    }

    public static class Warnings {
        public final List<String> messages = new ArrayList<>();

        public synchronized void warn(String message) { messages.add(message); }

        public synchronized void warnWithValue(String message, Object value) { messages.add(message + ": " + value); }
    }

    public static class ScreenTracker {
        public volatile ScreenState state;
    }
}
