// Stand-in for Google Places (com.google.android.libraries.places, which needs Google's servers and a real key): its entry point.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String) {
        require(apiKey.isNotEmpty()) { "API Key must not be empty" }
        this.apiKey = apiKey
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        checkNotNull(apiKey) { "Places must be initialized first" }
        return PlacesClient(context.applicationContext)
    }
}
