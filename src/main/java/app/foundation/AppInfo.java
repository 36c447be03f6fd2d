package app.foundation;

import android.os.Bundle;

import tj.l_2;

/**
 * 应用信息
 */
public interface AppInfo {
    /**
     * Returned values carry the l_2 annotation; the int getters below have none.
     */
    @l_2
    String getAppId();

    /**
     * 用户ID
     */
    @l_2
    String getUserId();

    /**
     * 获取应用版本
     */
    @l_2
    String getVersionName();

    int getVersionCode();

    @l_2
    String getChannel();

    @l_2
    String getSignature();

    @l_2
    String getDeviceId();

    @l_2
    String getAppKey();

    @l_2
    String getSessionId();

    @l_2
    String getProcessName();

    int getPid();

    @l_2
    Bundle getExtras();
}
