package app.foundation;

import tj.l_2;

/**
 * 设备信息
 */
public interface DeviceInfo {
    @l_2
    String getDeviceId();

    @l_2
    String getBrand();

    @l_2
    String getModel();

    @l_2
    String getManufacturer();

    int getOsVersion();

    @l_2
    String getOsName();

    /**
     * Returned as an int code rather than a name string.
     */
    int getNetworkType();
}
