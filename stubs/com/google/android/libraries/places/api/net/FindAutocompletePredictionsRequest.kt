// Stand-in for Google Places (com.google.android.libraries.places): a search for places by text.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest private constructor(val query: String?) {
    class Builder internal constructor() {
        private var query: String? = null

        /** The geocoder finds addresses only, whatever the types. */
        fun setTypesFilter(types: List<String>) = this

        fun setSessionToken(token: AutocompleteSessionToken?) = this

        fun setQuery(query: String?) = apply { this.query = query }

        fun build() = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse internal constructor(val autocompletePredictions: List<AutocompletePrediction>)
