/*
 * Hands out SharedPreferences by name from a process-wide map of weak references, so an instance
 * is reused while something still holds it. Each new instance is a LazySharedPreferences built
 * from a PrefsStorage named with an "_xpref_compat" suffix and a PrefsFactory that creates a
 * PrefsStore when invoked.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import storage.PrefsStorage
import java.lang.ref.WeakReference

object SharedPrefsCache {
    private val cache: MutableMap<String, WeakReference<SharedPreferences>> = mutableMapOf()

    @JvmStatic
    fun getDefaultPreferences(context: Context): SharedPreferences {
        return getPreferences(context, defaultPreferencesName(context))
    }

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences {
        // Uses the application context, so cached instances never keep the caller's context.
        return obtainPreferences(context.applicationContext, name)
    }

    private fun defaultPreferencesName(context: Context) = "${context.packageName}_preferences"

    /**
     * Synchronized so that callers asking for the same name share one instance. A cleared
     * reference falls through, and a fresh instance replaces it.
     */
    @Synchronized
    private fun obtainPreferences(context: Context, name: String): SharedPreferences {
        var prefs = cache[name]?.get()
        if (prefs != null) return prefs
        prefs = LazySharedPreferences(
            PrefsStorage.create(context, "${name}_xpref_compat", true),
            PrefsFactory(context, name)
        )
        cache[name] = WeakReference(prefs)
        return prefs
    }

    class PrefsFactory(private val context: Context, private val name: String) :
        Function0<PrefsStore> {
        override fun invoke(): PrefsStore {
            return PrefsStore(context, name)
        }
    }

}
