package com.melvilia.ala

import configtype.ApiHostType
import com.blankj.utilcode.util.Utils
import com.garnera.test.TestConfigCenter
import com.liulishuo.okdownload.OkDownload
import org.robolectric.util.ReflectionHelpers
import stubs.server.ServerStandIn

/** Robolectric starts Test<App> in place of App: the same start, pointed at the server stand-in. */
class TestApp : App() {

    override fun onCreate() {
        // On a device the libraries' providers in the manifest do this before Application.onCreate;
        // Robolectric creates no providers.
        Utils.init(this)
        // OkDownload's singleton outlives a test's App, and may be set only once.
        if (runCatching { OkDownload.with() }.isFailure) OkDownload.setSingletonInstance(OkDownload.Builder(this).build())
        TestConfigCenter.apiHostType = ApiHostType.Custom
        TestConfigCenter.customHost = server.baseUrl
        super.onCreate()
        // ARouter is set up once per process and keeps the run's first App: routes opened without a screen start from it.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", this)
    }

    companion object {
        /** One server for all tests of a run: the app's static clients keep the first base URL. */
        val server: ServerStandIn by lazy { ServerStandIn.start() }
    }
}
