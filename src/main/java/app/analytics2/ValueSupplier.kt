/*
 * Returns an untyped instance for an algorithm name, declaring NoSuchAlgorithmException for
 * callers to handle.
 */
package app.analytics2

import java.security.NoSuchAlgorithmException
import java.security.Provider

interface ValueSupplier {
    @Throws(NoSuchAlgorithmException::class)
    fun getMacInstance(algorithm: String, driverProviderName: Provider?): Any
}
