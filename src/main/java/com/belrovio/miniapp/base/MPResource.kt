/*
 * Describes one downloadable mini-app package and finds its unpacked entry page on disk.
 * getMiniAppOpenURL builds the package folder from the environment root, the product number and
 * "_" plus the package MD5. findIndexPage then walks that folder until it reaches an index.html.
 */
package com.belrovio.miniapp.base

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import miniapp.MiniApp2
import java.io.File
import app.logging.Logger

@JsonClass(generateAdapter = true)
@Keep
data class MPResource(
    val versions: String?,
    val packageNumber: String?,
    val productNumber: String?,
    val productCode: String?,
    val packageURL: String?,
    val packageMD5: String?,
    val productH5URL: String? = null,
    val cached: Boolean = false
) {
    /**
     * Descends only while a folder holds exactly one entry other than __MACOSX and that entry is a
     * folder. For example, _abc/dist/index.html is found, but two sibling entries or a single
     * plain file give null.
     */
    private fun findIndexPage(file: File): File? {
        Logger.log("miniapp.sda", file.absolutePath)
        if (!file.exists() || !file.isDirectory) {
            return null
        }
        val indexFile = File(file, "index.html")
        Logger.log("miniapp.sda", "indexFile ${indexFile.absolutePath} ${indexFile.exists()}")
        if (indexFile.exists()) {
            return indexFile
        }
        val list = file.listFiles()?.filter {
            // skip the macOS archive metadata folder
            it.name != "__MACOSX"
        }
        if (list.isNullOrEmpty())
            return null
        if (list.size > 1 || !list[0].isDirectory)
            return null
        else {
            return findIndexPage(list[0])
        }
    }

    fun getMiniAppOpenURL(): String? {
        if (productNumber.isNullOrBlank()) {
            return null
        }
        val miniAppCache = File(MiniApp2.env.rootDir(), productNumber!!)
        return findIndexPage(File(miniAppCache, "_$packageMD5"))?.absolutePath
    }

}
