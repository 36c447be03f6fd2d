// Stand-in for Google Places (com.google.android.libraries.places): groups a user's searches; the geocoder needs none.
package com.google.android.libraries.places.api.model

class AutocompleteSessionToken private constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken()
    }
}
