/*
 * Passes key-value changes between processes with a broadcast whose action and required permission
 * are both the package name plus a fixed suffix. initialize must run first, since it builds that
 * string and registers the receiver. migrateFiles then sends the changed keys, the store name and
 * the sender's process name. The receiver drops broadcasts from its own process and incomplete
 * ones, and hands the rest to the callback that was given to initialize.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.apk.ProcessUtils2
import blkv.MultiProcessDelegate

internal class DefaultMultiProcessDelegate : MultiProcessDelegate {

    var receiver: BLSPReceiver? = null
    /**
     * Set by initialize and used both as the intent action and as the permission that sender and
     * receiver must hold.
     */
    var permission: String = ""

    override val name: String
        get() = "default"

    fun buildPermission(context: Context): String {
        return context.packageName + ".permission.BLKV"
    }

    @Suppress("UnspecifiedRegisterReceiverFlag")
    override fun initialize(
        ctx: Context,
        receiveCallBack: (ctx: Context, kvName: String, keys: ArrayList<String>) -> Unit,
    ) {
        permission = buildPermission(ctx)
        val receiver = BLSPReceiver(receiveCallBack)
        this.receiver = receiver
        // From API 34 the not-exported flag is passed, so only this app or the system can deliver
        // to the receiver.
        if (Build.VERSION.SDK_INT >= 34) {
            ctx.registerReceiver(
                receiver, IntentFilter(permission), permission, null, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            ctx.registerReceiver(receiver, IntentFilter(permission), permission, null)
        }
    }

    override fun release() {

    }

    override fun migrateFiles(
        ctx: Context, keys: ArrayList<String>, kvName: String, multiProcess: Boolean,
    ) {
        try {
            ctx.sendBroadcast(Intent(permission)
                .putExtra("extra:name", kvName)
                .putExtra("extra:process", ProcessUtils2.getProcessName(ctx))
                .putStringArrayListExtra("extra:keys", keys)
                , permission)
        } catch (e: Exception) {
            //发送广播失败时忽略。
        }
    }

    override fun deleteFile(ctx: Context, name: String) {
        //不做任何处理
    }

    class BLSPReceiver(
        val callback: (ctx: Context, kvName: String, keys: ArrayList<String>) -> Unit,
    ) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The process names are compared so that the process which sent a change does not
            // apply it again.
            if (intent.getStringExtra("extra:process") == ProcessUtils2.getProcessName(context)) {
                //本进程忽略
                return
            }
            val keys = intent.getStringArrayListExtra("extra:keys")
            val name = intent.getStringExtra("extra:name")

            // A broadcast that lacks the store name or the key list is ignored rather than passed
            // on with nulls.
            if (name == null || keys == null) {
                return
            }
            callback.invoke(context, name, keys)
        }
    }


}
