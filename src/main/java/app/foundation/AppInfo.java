package app.foundation;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * 应用信息
 */
public interface AppInfo {
    /**
     * Returned values carry the NotNull annotation; the int getters below have none.
     */
    @NotNull
    String getAppId();

    /**
     * 用户ID
     */
    @NotNull
    String getUserId();

    /**
     * 获取应用版本
     */
    @NotNull
    String getVersionName();

    int getVersionCode();

    @NotNull
    String getChannel();

    @NotNull
    String getSignature();

    @NotNull
    String getDeviceId();

    @NotNull
    String getAppKey();

    @NotNull
    String getSessionId();

    @NotNull
    String getProcessName();

    int getPid();

    @NotNull
    Bundle getExtras();
}
