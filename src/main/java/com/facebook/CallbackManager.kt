package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * This represents a callback manager that can handle activity results.
 */
interface CallbackManager {
    /**
     * Call this from your [Activity]'s
     * [onActivityResult][Activity.onActivityResult] method.
     * @param   requestCode     The request code that was passed in to
     * [onActivityResult][Activity.onActivityResult].
     * @param   resultCode      The result code that was passed in to
     * [onActivityResult][Activity.onActivityResult].
     * @param   data            The result data that was passed in to
     * [onActivityResult][Activity.onActivityResult].
     * @return  true if the activity result was handled by the callback manager
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * Data class to hold the parameters received in
     * [onActivityResult][Activity.onActivityResult].
     * @property requestCode The request code
     * @property resultCode The result code
     * @property data The result data
     */
    data class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

    /**
     * Provides static factory methods to return implementations of the [CallbackManager]
     * interface.
     */
    object Factory {
        /**
         * Static factory method to create an instance of the [CallbackManager]
         * interface.
         * @return [CallbackManager] instance
         */
        @JvmStatic
        fun create(): CallbackManager {
            // Each call builds a new CallbackManagerImpl. Nothing here caches or shares an
            // instance between callers, so two calls to create never return the same object.
            return CallbackManagerImpl()
        }
    }
}
