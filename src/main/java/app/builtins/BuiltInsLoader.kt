/*
 * Declares a factory with one method and finds its implementation at runtime through Java's
 * ServiceLoader. The companion looks up the first registered provider on the first call to a() and
 * caches it, and that call throws if none is registered.
 */
package app.builtins

import ge.i0
import ge.n0_2
import ie.a_2
import ie.b_2
import ie.c_2
import vf.n_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun a(
        storageManager: n_2,
        moduleDescriptor: i0,
        classNameFilter: Iterable<b_2>,
        platformDependentDeclarationFilter: c_2,
        additionalClassPartsProvider: a_2,
        isAdditionalBuiltInsFeatureSupported: Boolean
    ): n0_2

    companion object {
        // The implementation is looked up once through META-INF/services.
        private val b: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            val implementations = ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            )
            implementations.firstOrNull()
                ?: throw IllegalStateException(
                    "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager"
                )
        }

        fun a(): BuiltInsLoader {
            return b.value
        }
    }
}
