/*
 * Extends BaseRunner with a paused flag, a timestamp and an optional TaskQueue from which
 * runNextTask takes one task at a time.
 */
package app.task

import app.queue.TaskQueue

abstract class TaskRunner : BaseRunner() {

    var timestamp: Long = 0

    var paused: Boolean = false

    var taskQueue: TaskQueue<Task<*>>? = null

    /**
     * Polls the queue's head directly and runs that task on the calling thread; it returns false
     * when there is no queue or when head equals tail, meaning the queue is empty.
     */
    fun runNextTask(): Boolean {
        val queue = taskQueue
        if (queue != null) {
            var polledTask: Task<*>? = null
            val head = queue.head
            if (head != queue.tail) {
                val elements = queue.elements
                val element = elements[head]
                elements[head] = null
                // Ring buffer with power-of-two capacity: wrap the head index
                queue.head = (head + 1) and (elements.size - 1)
                polledTask = element as Task<*>
            }
            if (polledTask != null) {
                polledTask.run()
                return true
            }
        }
        return false
    }

    /**
     * Returns 1 shl 32, which is 4294967296, when priority is true, and 1 otherwise.
     */
    fun unitScale(priority: Boolean): Long {
        return if (priority) (1L shl 32) else 1
    }
}
