/*
 * Fixed build constants: a package name, a release build type, and DEBUG off.
 */
package app.foundation;

public final class BuildInfo {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.bilibili.lib.foundation";

    /**
     * 打包构建状态
     */
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
