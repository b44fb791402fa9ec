/*
 * Wraps another loadable source so each load can be bounded in time, with any failure routed to a
 * shared fallback. A call starts the delegate's load, adds a deadline on the supplied scheduler
 * when one is set, then attaches the fallback to the result.
 */
package media.loader;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutLoader<S extends LoadResult> implements LoadableSource<S> {

    public final LoadableSource<S> delegate;

    public final ScheduledExecutorService executor;

    /**
     * When the deadline passes, Guava fails the timed future with a TimeoutException and cancels
     * the delegate's future.
     */
    public final long timeoutMs;

    public TimeoutLoader(LoadableSource<S> loader,
                         long timeoutMs,
                         ScheduledExecutorService executor) {
        this.delegate = loader;
        this.timeoutMs = timeoutMs;
        this.executor = executor;
    }

    @Override
    public ListenableFuture<S> load() {
        // Every call starts a fresh delegate load; results are not cached between calls.
        final ListenableFuture<S> future = this.delegate.load();
        final long timeoutMs = this.timeoutMs;
        // The timeout applies only when positive; any failure is then handled by the fallback.
        final ListenableFuture<S> timed =
                timeoutMs > 0 ? Futures.withTimeout(future, timeoutMs, TimeUnit.MILLISECONDS, this.executor) : future;
        // With the direct executor, the fallback runs on the thread that fails the timed future,
        // such as the scheduler thread on a timeout.
        return Futures.catching(timed, Throwable.class, FallbackHolder.INSTANCE, MoreExecutors.directExecutor());
    }
}
