/*
 * A read-only view of device details; the two int getters lack the NotNull annotation that the
 * string getters carry.
 */
package app.foundation;

import org.jetbrains.annotations.NotNull;

/**
 * 设备信息
 */
public interface DeviceInfo {
    @NotNull
    String getDeviceId();

    @NotNull
    String getBrand();

    @NotNull
    String getModel();

    @NotNull
    String getManufacturer();

    int getOsVersion();

    @NotNull
    String getOsName();

    int getNetworkType();
}
