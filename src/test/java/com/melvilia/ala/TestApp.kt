/*
 * Runs the app's real start under Robolectric, but against ServerStandIn and as if each test's App
 * began in a fresh process. onCreate first does the set-up that manifest providers and
 * androidx.startup would do, then clears per-process state that earlier tests' Apps left behind:
 * account listeners and the OkDownload singleton. It then points TestConfigCenter at the shared
 * server and only after that runs App.onCreate. The companion's lazy server is started by the
 * first App that asks for it and is kept for the whole run.
 */
package com.melvilia.ala

import android.content.Context
import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.account.AccountInfo
import configtype.ApiHostType
import com.blankj.utilcode.util.Utils
import com.garnera.test.TestConfigCenter
import com.liulishuo.okdownload.OkDownload
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.ServerStandIn

/** Robolectric starts Test<App> in place of App: the same start, pointed at the server stand-in. */
class TestApp : App() {

    override fun onCreate() {
        // On a device the libraries' providers in the manifest do this before Application.onCreate;
        // Robolectric creates no providers.
        Utils.init(this)
        startProcessLifecycle()
        // The account's listeners are per process too: those of earlier Apps would all answer this one's sign-ins.
        listOf("accountObservers", "userInfoObservers", "listeners").forEach { ReflectionHelpers.getField<MutableList<*>>(AccountInfo, it).clear() }
        // OkDownload's singleton outlives a test's App, and may be set only once.
        if (runCatching { OkDownload.with() }.isFailure) OkDownload.setSingletonInstance(OkDownload.Builder(this).build())
        // Set before super.onCreate, so anything App's start reads from TestConfigCenter already
        // names the test server's host.
        TestConfigCenter.apiHostType = ApiHostType.Custom
        TestConfigCenter.customHost = server.baseUrl
        super.onCreate()
        // ARouter is set up once per process and keeps the run's first App: routes opened without a screen start from it.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", this)
    }

    /**
     * What androidx.startup's ProcessLifecycleInitializer does, so the app's foreground and background observers run.
     * The owner is one per process; here it outlives a test's App, so it starts each App as a new process's would.
     */
    private fun startProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        // A fresh registry drops the observers and state that the previous test's App registered.
        // The counters and sent flags below then match a process that has not started any activity
        // yet.
        ReflectionHelpers.setField(owner, "registry", LifecycleRegistry(owner))
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) -> ReflectionHelpers.setField(owner, name, value) }
        LifecycleDispatcher.init(this)
        // Calls the library's internal init by reflection, under the name Kotlin gives an internal
        // function of the release module; it hooks the owner up to this App's activities.
        ReflectionHelpers.callStaticMethod<Unit>(ProcessLifecycleOwner::class.java, "init\$lifecycle_process_release", ClassParameter(Context::class.java, this))
    }

    companion object {
        /** One server for all tests of a run: the app's static clients keep the first base URL. */
        val server: ServerStandIn by lazy { ServerStandIn.start() }
    }
}
