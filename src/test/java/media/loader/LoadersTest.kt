/*
 * Tests three loader helpers through their outputs. TimeoutLoader hands back the delegate's
 * result, or null when the deadline passes or the delegate fails, and sets no deadline when the
 * timeout is not positive. SeekTask copies its position into the owner's target.
 * LoaderThreadFactory names a thread that it leaves unstarted.
 */
package media.loader

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.SettableFuture
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadersTest {
    /**
     * assertSame checks identity, so the loader must pass this very object through.
     */
    private val result = object : LoadResult {}

    @Test
    fun timeoutLoaderBoundsTheLoadAndFallsBackOnFailure() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        try {
            assertSame(result, TimeoutLoader({ Futures.immediateFuture(result) }, 1000, executor).load().get())
            val late = SettableFuture.create<LoadResult>()
            // Nothing ever sets late, so only the 50 deadline can end the load; the 5-second bound
            // on get fails the test instead of hanging if no deadline fires.
            assertNull(TimeoutLoader({ late }, 50, executor).load().get(5, TimeUnit.SECONDS))
            // No deadline when not positive, so the executor is not needed.
            val pending = SettableFuture.create<LoadResult>()
            val loaded = TimeoutLoader({ pending }, 0, null).load()
            // The future is set only after load() returns, so the loader has to wait for the
            // delegate.
            pending.set(result)
            assertSame(result, loaded.get())
            val failing = TimeoutLoader<LoadResult>({ Futures.immediateFailedFuture(IOException()) }, 0, null)
            // An IOException from the delegate gives null rather than an ExecutionException.
            assertNull(failing.load().get())
        } finally {
            executor.shutdownNow()
        }
    }

    @Test
    fun seekTaskSeeksTheOwnersTarget() {
        val owner = LoaderOwner()
        SeekTask(owner, 42L).run()
        assertEquals(42L, owner.target.positionUs)
    }

    @Test
    fun loaderThreadFactoryNamesAnUnstartedThreadRunningTheTask() {
        var ran = false
        val thread = LoaderThreadFactory().newThread { ran = true }
        assertEquals("Loader:ExtractorMediaPeriod", thread.name)
        assertEquals(Thread.State.NEW, thread.state)
        // run() executes the task on the test thread without starting it, so no join is needed
        // before checking ran.
        thread.run()
        assertTrue(ran)
    }
}
