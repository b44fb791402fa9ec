/*
 * A Kotlin object is initialized once per process, so every later read of current sees the same
 * id.
 */
package app.analytics2

import java.util.UUID
import registry.FirebaseRegistry

// The registry's flag defaults, loaded on first use: a fresh app instance id.
object FlagDefaults {
    val current = FirebaseRegistry.instance.flags().apply { set(UUID.randomUUID().toString()) }
}
