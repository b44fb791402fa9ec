/*
 * A FutureTask whose get waits for run, then returns the value or throws ExecutionException.
 */
package app.task

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

open class Task<T>(callable: Callable<T>) : FutureTask<T>(callable)
