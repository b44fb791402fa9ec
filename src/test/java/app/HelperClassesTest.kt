/*
 * Robolectric tests for small helpers. Each test builds its helper directly and checks the result
 * through public fields or return values, with no activity involved.
 */
package app

import android.os.Looper
import android.os.Message
import app.handler.HandlerFactory
import app.queue.TaskQueue
import app.regex.PatternCache
import app.task.Task
import app.task.TaskRunner
import app.tasks.FailureReporter
import app.text.split.DelimitedSplitSequence
import client.Client
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.Request

@RunWith(RobolectricTestRunner::class)
class HelperClassesTest {
    @Test
    fun patternCacheCompilesOnceAndEvictsTheLeastRecentlyUsed() {
        val cache = PatternCache(2)
        val a = cache.getPattern("a")
        val b = cache.getPattern("b")
        assertSame(a, cache.getPattern("a"))
        // Reading a again made b the least recently used, so adding c as the third pattern evicts
        // b and keeps a.
        cache.getPattern("c")
        assertSame(a, cache.getPattern("a"))
        assertNotSame(b, cache.getPattern("b"))
    }

    @Test
    fun splitGivesTheRangesBetweenMatchesWithinItsLimit() {
        val comma = { s: CharSequence, from: Int -> s.indexOf(',', from).takeIf { it >= 0 }?.let { it to 1 } }
        // The matcher returns the comma's index and a length of 1; a limit of 0 puts no cap on the
        // ranges, giving one per letter.
        assertEquals(listOf(0..0, 2..2, 4..4), DelimitedSplitSequence("a,b,c", 0, 0, comma).toList())
        // A limit of 2 stops after two ranges; the last takes the rest, so 2..4 covers "b,c".
        assertEquals(listOf(0..0, 2..4), DelimitedSplitSequence("a,b,c", 0, 2, comma).toList())
        // Zero-length matches step on by one, as "ab".split("") does.
        val empty = { _: CharSequence, from: Int -> from to 0 }
        // The edges give empty ranges, matching "ab".split("") as "", "a", "b", "".
        assertEquals(listOf(0 until 0, 0..0, 1..1, 2 until 2), DelimitedSplitSequence("ab", 0, 0, empty).toList())
    }

    @Test
    fun runNextTaskRunsTheHeadAndWrapsTheRing() {
        val runner = object : TaskRunner() {}
        // With no queue assigned yet there is nothing to run.
        assertFalse(runner.runNextTask())
        val queue = TaskQueue<Task<*>>(4)
        runner.taskQueue = queue
        // A new queue has head == tail == 0, so it counts as empty.
        assertFalse(runner.runNextTask())
        val task = Task { 7 }
        queue.elements[3] = task
        // Moving head to 3 while tail stays 0 makes the ring non-empty; the task sits in the last
        // of four slots, so running it must wrap head to 0.
        queue.head = 3
        assertTrue(runner.runNextTask())
        assertEquals(7, task.get())
        assertEquals(0, queue.head)
        assertNull(queue.elements[3])
        // After the wrap, head and tail are both 0 again, so the ring reads as empty.
        assertFalse(runner.runNextTask())
        // 1 shl 32 is 4294967296, the scale for true; false gives 1.
        assertEquals(listOf(1L shl 32, 1L), listOf(runner.unitScale(true), runner.unitScale(false)))
    }

    @Test
    fun createHandlerGivesAMainLooperHandlerAsyncWhenAsked() {
        for (async in listOf(true, false)) {
            val handler = HandlerFactory.createHandler(Looper.getMainLooper(), async)
            assertSame(Looper.getMainLooper(), handler.looper)
            val message = Message.obtain(handler)
            handler.sendMessage(message)
            // Only a handler created as async marks the messages it sends as asynchronous, so the
            // flag must follow the loop value.
            assertEquals(async, message.isAsynchronous)
        }
    }

    @Test
    fun failureReporterSendsItsRequest() {
        val client = Client()
        val request = Request()
        FailureReporter(client, request).reportFailure(Exception())
        // client.sent records every request passed on, so exactly one entry proves a single send.
        assertEquals(listOf(request), client.sent)
    }
}
