/*
 * Determines the current process's name by trying sources in order: Application.getProcessName on
 * Android P and later, ActivityThread.currentProcessName through reflection, /proc/<pid>/cmdline,
 * and the ActivityManager's running-process list. Each source turns failure into null or an empty
 * string so that the next source is tried. getProcessName stores the first non-null result in
 * cachedProcessName and returns it on later calls. The ActivityThread itself is looked up through
 * a static field, then a static method, then the Application's mLoadedApk. trimZeroBytes
 * separately strips leading and trailing zero bytes from an array.
 */
package app.apk

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.lang.reflect.Method
import java.util.Arrays

/**
 * Set only once a lookup yields non-null, so a null result is recomputed on the next call.
 */
private var cachedProcessName: String? = null

/**
 * Each lookup swallows its exceptions and returns null, so a failure simply falls through to the
 * next approach.
 */
private fun getActivityThread(context: Context): Any? {
    var activityThread: Any? = null
    activityThread = getActivityThreadFromField()
    if (activityThread != null) {
        return activityThread
    }
    activityThread = getActivityThreadFromMethod()
    if (activityThread != null) {
        return activityThread
    }
    activityThread = getActivityThreadFromLoadedApk(context)
    return activityThread
}

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
private fun getActivityThreadFromField(): Any? {
    var activityThread: Any? = null
    try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val mCurrentActivityThread =
            activityThreadClass.getDeclaredField("sCurrentActivityThread")
        mCurrentActivityThread.isAccessible = true
        activityThread = mCurrentActivityThread[null]
    } catch (ignore: Exception) {
    }
    return activityThread
}


@SuppressLint("PrivateApi")
private fun getActivityThreadFromMethod(): Any? {
    var activityThread: Any? = null
    try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val currentActivityThread = activityThreadClass.getMethod("currentActivityThread")
        activityThread = currentActivityThread.invoke(null)
    } catch (ignore: Exception) {
    }
    return activityThread
}


@SuppressLint("DiscouragedPrivateApi")
private fun getActivityThreadFromLoadedApk(context: Context): Any? {
    var activityThread: Any? = null
    try {
        val mLoadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
        mLoadedApkField.isAccessible = true
        // If context is not an Application instance, this get throws, the exception is caught, and
        // the function returns null.
        val mLoadedApk = mLoadedApkField[context]
        val mActivityThreadField = mLoadedApk.javaClass.getDeclaredField("mActivityThread")
        mActivityThreadField.isAccessible = true
        activityThread = mActivityThreadField[mLoadedApk]
    } catch (ignore: Exception) {
    }
    return activityThread
}

fun getProcessName(context: Context): String? {
    if (cachedProcessName != null) {
        return cachedProcessName
    }
    val processName = getProcessNameFromContext(context)
    if (processName != null) {
        cachedProcessName = processName
    }
    return processName
}

private fun resolveProcessName(context: Context): String? {
    var processName: String? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        processName = Application.getProcessName()
    }
    // TextUtils.isEmpty treats null and "" alike, so either one moves on to the next source.
    if (TextUtils.isEmpty(processName)) {
        processName = getCurrentProcessName(context)
    }
    if (TextUtils.isEmpty(processName)) {
        processName = getCurrentProcessNameFromProc()
    }
    if (TextUtils.isEmpty(processName)) {
        processName = getProcessNameFromActivityManager(context)
    }
    return processName
}

fun getCurrentProcessName(context: Context): String {
    val activityThread = getActivityThread(context)
    if (activityThread != null) {
        try {
            val method: Method =
                activityThread.javaClass.getMethod("currentProcessName")
            method.isAccessible = true
            // A missing method or a non-String result throws, the exception is caught, and the
            // function falls through to the empty string.
            return method.invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // An empty string signals failure here, which resolveProcessName handles the same way as null.
    return ""
}

fun getProcessNameFromContext(context: Context): String? {
    return resolveProcessName(context)
}

fun getCurrentProcessNameFromProc(): String? {
    return readProcessCmdline(Process.myPid())
}

fun readProcessCmdline(pid: Int): String? {
    var reader: BufferedReader? = null
    return try {
        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        val line = reader.readLine()
        if (TextUtils.isEmpty(line)) {
            return null
        }
        // cmdline is padded with NUL characters, which are stripped together with whitespace
        val trimmed = line.trim { it <= ' ' }
        if (!TextUtils.isEmpty(trimmed)) trimmed else null
    } catch (ignore: Exception) {
        null
    } finally {
        if (reader != null) {
            try {
                reader.close()
            } catch (ignore: Exception) {

            }
        }
    }
}

fun getProcessNameFromActivityManager(ctx: Context): String? {
    try {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return null
        // runningAppProcesses can be null; the current process is matched by pid and must have a
        // non-empty name.
        val procList = am.runningAppProcesses
        if (procList != null) {
            for (rp in procList) {
                if (rp.pid == Process.myPid() && !TextUtils.isEmpty(rp.processName)) {
                    return rp.processName
                }
            }
        }
    } catch (e: Exception) {
    }
    return null
}


/**
 * Returns a trimmed copy, or the same array when there is nothing to trim. For example, [0,1,2,0]
 * gives [1,2], and all-zero input gives an empty array because end drops to start - 1.
 */
fun trimZeroBytes(bytes: ByteArray): ByteArray {
    val length = bytes.size
    var start = 0

    // 找到前面零字节结束的位置
    while (start < length && bytes[start] == 0.toByte()) {
        start++
    }

    // 找到后面零字节开始的位置
    var end = length - 1
    while (end >= start && bytes[end] == 0.toByte()) {
        end--
    }

    // 如果从头到尾都是零字节，那么end会小于start，此时应该返回一个空数组
    if (start > 0 || end < length - 1) {
        return Arrays.copyOfRange(bytes, start, end + 1)
    }

    // 如果没有零字节，原样返回
    return bytes
}
