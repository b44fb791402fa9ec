/*
 * All three fields are public, so runners and tests read and move head and tail directly.
 */
package app.queue

/** Ring buffer of a power-of-two capacity; head == tail when empty. */
class TaskQueue<T>(capacity: Int) {
    val elements = arrayOfNulls<Any>(capacity)
    var head = 0
    var tail = 0
}
