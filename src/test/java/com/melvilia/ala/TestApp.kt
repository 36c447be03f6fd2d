package com.melvilia.ala

import configtype.ApiHostType
import com.garnera.test.TestConfigCenter
import stubs.server.ServerStandIn

/** Robolectric starts Test<App> in place of App: the same start, pointed at the server stand-in. */
class TestApp : App() {

    override fun onCreate() {
        server = ServerStandIn.start()
        TestConfigCenter.apiHostType = ApiHostType.Custom
        TestConfigCenter.customHost = server.baseUrl
        super.onCreate()
    }

    companion object {
        lateinit var server: ServerStandIn
    }
}
