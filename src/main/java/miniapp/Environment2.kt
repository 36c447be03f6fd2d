/*
 * Maps each environment to its own package folder under the app's files directory.
 */
package miniapp

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Each environment keeps its mini program packages in its own folder, named by productNumber.
 */
enum class Environment2(private val dirName: String) {
    PROD("prod"),
    TEST("test");

    /**
     * Builds the path on every call and never creates it; PROD gives filesDir/miniapp/prod.
     */
    fun rootDir(): File = File(Utils.getApp().filesDir, "miniapp/$dirName")
}
