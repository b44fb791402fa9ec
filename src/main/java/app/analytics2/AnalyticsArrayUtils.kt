/*
 * Bundles several small helpers behind one class that implements a set of callback interfaces: a
 * MAC factory, a closer, an event logger that only writes a debug message, an app-instance-id
 * reader and a component factory that hands off to the analytics connector registrar. The
 * companion holds static helpers that pin a widget's anchors with solver equalities, copy a
 * collection into an array, and test a bit mask. The two array copiers share one loop that grows
 * the array by about half when the iterator yields more elements than size reported. On empty
 * input the first copier returns the shared EMPTY_ARRAY and the second returns the caller's array.
 */
package app.analytics2

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentContainer
import components.ComponentFactory
import events.InstanceIdProvider
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import javax.crypto.Mac
import media.loader.Closeable
import media.loader.EmptyHolder
import media.loader.EventLogger
import registry.FirebaseRegistry
import solver.ConstraintSolver
import widgets.ConstraintAnchor
import widgets.ConstraintLayoutParams
import widgets.ConstraintWidget

/**
 * The class declares no instance fields, so the three companion instances all behave the same.
 */
open class AnalyticsArrayUtils : ValueSupplier, ComponentFactory, EventLogger, Closeable, InstanceIdProvider {
    /**
     * Uses the platform provider lookup when no provider is given and asks the given provider
     * otherwise; an unknown algorithm throws NoSuchAlgorithmException to the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getMacInstance(algorithm: String, driverProviderName: Provider?): Any {
        val mac = if (driverProviderName == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, driverProviderName)
        return mac
    }

    /**
     * Only AutoCloseable arguments are accepted: any other value, null included, makes the cast
     * throw before anything is closed.
     */
    override fun close(factory: Any?) {
        (factory as AutoCloseable).close()
    }

    companion object {
        /**
         * Resets both resolution markers to -1, then handles each axis only when the layout's
         * behavior there is not 2 and the widget's is 4. For width 100 with left margin 10 and
         * right margin 20, left is 10 and right is 80, so x becomes 10 and width becomes 70. An
         * axis that fails the test keeps resolution -1 and gets no equalities.
         */
        @JvmStatic
        fun applyDimensionConstraints(layout: ConstraintLayoutParams, system: ConstraintSolver, widget: ConstraintWidget) {
            widget.horizontalResolution = -1
            widget.verticalResolution = -1
            if (layout.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
                val left = widget.leftAnchor.margin
                val right = layout.getWidth() - widget.rightAnchor.margin
                var anchor: ConstraintAnchor
                anchor = widget.leftAnchor
                anchor.solverVariable = system.createVariable(anchor)
                anchor = widget.rightAnchor
                anchor.solverVariable = system.createVariable(anchor)
                // The equalities read the solver variables back from the anchors, so both
                // variables must be created before this step.
                system.addEquality(widget.leftAnchor.solverVariable, left)
                system.addEquality(widget.rightAnchor.solverVariable, right)
                widget.horizontalResolution = 2
                widget.x = left
                val newWidth = right - left
                widget.width = newWidth
                val width = widget.width
                val minWidth = widget.minWidth
                // The minimum only raises widget.width; the solver equalities added above keep the
                // computed positions.
                if (width < minWidth) {
                    widget.width = minWidth
                }
            }

            if (layout.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
                val top = widget.topAnchor.margin
                val bottom = layout.getHeight() - widget.bottomAnchor.margin
                var anchor: ConstraintAnchor
                anchor = widget.topAnchor
                anchor.solverVariable = system.createVariable(anchor)
                anchor = widget.bottomAnchor
                anchor.solverVariable = system.createVariable(anchor)
                system.addEquality(widget.topAnchor.solverVariable, top)
                system.addEquality(widget.bottomAnchor.solverVariable, bottom)
                // The baseline is fixed at top plus baselineDistance, for example 10 + 12 = 22.
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    val baseline = widget.baselineAnchor
                    baseline.solverVariable = system.createVariable(baseline)
                    system.addEquality(widget.baselineAnchor.solverVariable, top + widget.baselineDistance)
                }

                widget.verticalResolution = 2
                widget.y = top
                val newHeight = bottom - top
                widget.height = newHeight
                val height = widget.height
                val minHeight = widget.minHeight
                if (height < minHeight) {
                    widget.height = minHeight
                }
            }

        }

        /**
         * Copies in iteration order into a new array sized from size, which may differ from what
         * the iterator yields. With size 4 and only two elements, the array is trimmed to 2. With
         * six elements, it grows to (4*3+1) ushr 1 = 6 once the fourth element is stored.
         */
        @JvmStatic
        fun toArrayCopy(current: Collection<*>): Array<Any?> {
            val size = current.size
            // Empty input returns the shared zero-length EMPTY_ARRAY and allocates nothing.
            if (size == 0) return EMPTY_ARRAY
            val iterator = current.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var elementData = arrayOfNulls<Any>(size)
            var count: Int
            count = 0

            while (true) {
                ++count
                elementData[count - 1] = iterator.next()
                if (count >= elementData.size) {
                    if (!iterator.hasNext()) return elementData
                    // Grows by about half when the collection yields more than its size.
                    var newSize = count * 3 + 1 ushr 1
                    // Reached only when count * 3 + 1 overflows and the shifted value is not above
                    // count; the size is then capped at 2147483645, and a count already at that
                    // cap throws OutOfMemoryError.
                    if (newSize <= count) {
                        if (count >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }

                    elementData = Arrays.copyOf(elementData, newSize)
                } else if (!iterator.hasNext()) {
                    elementData = Arrays.copyOf(elementData, count)
                    return elementData
                }
            }
        }

        /**
         * Fills os itself when its length is at least size; otherwise it creates a new array of
         * length size by reflection, so the runtime element type of os is kept. Extra elements
         * grow the working array as in toArrayCopy.
         */
        @JvmStatic
        fun toTypedArray(current: Collection<*>, os: Array<Any?>): Array<Any?> {
            val size = current.size
            // Empty input writes null into os[0] when os has a slot and returns os in every case.
            if (size == 0) {
                if (os.size > 0) {
                    os[0] = null
                }

                return os
            } else {
                val iterator = current.iterator()
                if (!iterator.hasNext()) {
                    if (os.size > 0) {
                        os[0] = null
                    }

                    return os
                } else {
                    var result: Array<Any?>
                    if (size <= os.size) {
                        result = os
                    } else {
                        result = java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
                    }

                    var count: Int
                    count = 0

                    while (true) {
                        ++count
                        result[count - 1] = iterator.next()
                        // An array that the iterator fills exactly is returned as is, so a
                        // completely filled os gets no null terminator.
                        if (count >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }

                            var newSize = count * 3 + 1 ushr 1
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The caller's array is terminated with null after the last element.
                            if (result === os) {
                                os[count] = null
                                return os
                            }

                            // A reflected or grown array that was not filled is trimmed to exactly
                            // count elements.
                            return Arrays.copyOf(result, count)
                        }
                    }
                }
            }
        }

        /**
         * True only when every bit of flag is set in flags: flags 6 with flag 2 gives true, and
         * with flag 3 gives 2 != 3, which is false. A flag of 0 is always true.
         */
        @JvmStatic
        fun hasFlag(flags: Int, flag: Int): Boolean {
            return (flags and flag) == flag
        }

        /**
         * Shared zero-length array returned by toArrayCopy for empty input; it has no slots, so no
         * caller can change it.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)
        @JvmField
        val INSTANCE_A = AnalyticsArrayUtils()
        @JvmField
        val INSTANCE_B = AnalyticsArrayUtils()
        @JvmField
        val INSTANCE_C = AnalyticsArrayUtils()
        /**
         * Three booleans, all false at start, held in a var so the whole array can be replaced.
         */
        @JvmField
        var flags = BooleanArray(3)
        @JvmField
        val lock = EmptyHolder(0)
    }

    override fun getAppInstanceId(): Any? {
        // Loads the flag defaults before the registry is read.
        FlagDefaults.current
        return FirebaseRegistry.instance.flags().value()
    }

    /**
     * Ignores name and bundle; the only effect is a debug-level message, written when the
     * FirebaseCrashlytics tag is loggable at that level.
     */
    override fun logEvent(name: String, bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Passes the container straight to the registrar's component lambda and returns its result
     * unchanged.
     */
    override fun create(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }
}
