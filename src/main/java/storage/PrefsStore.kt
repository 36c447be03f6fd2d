/*
 * Wraps a platform SharedPreferences by Kotlin delegation, so a PrefsStore is itself a
 * SharedPreferences opened from the application context when there is one. PrefsStores.open is a
 * factory that accepts an extra capacity argument.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * A named preferences store, kept in the platform's preferences file of that name. A multi-process
 * store is reloaded from its file on each open, so writes made by other processes are seen.
 */
class PrefsStore(context: Context, name: String, multiProcess: Boolean = false) :
    SharedPreferences by (context.applicationContext ?: context).getSharedPreferences(
        name,
        if (multiProcess) @Suppress("DEPRECATION") Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
    )

object PrefsStores {
    /**
     * [capacity] is the initial buffer size in bytes a store reserves; the platform file grows by
     * itself, so it needs none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun open(context: Context, name: String, multiProcess: Boolean, capacity: Int): PrefsStore =
        PrefsStore(context, name, multiProcess)
}
