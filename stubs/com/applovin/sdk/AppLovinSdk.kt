// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, which cannot run here without an SDK key and the network): the SDK object.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    var mediationProvider: String? = null

    /** There is no mediation debugger here: shows nothing. */
    fun showMediationDebugger() = Unit

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context) = instance

        /** Nothing to fetch without a key or network: reports initialized at once, on the caller's (main) thread. */
        @JvmStatic
        fun initializeSdk(context: Context, listener: SdkInitializationListener) = listener.onSdkInitialized(AppLovinSdkConfiguration())
    }
}
