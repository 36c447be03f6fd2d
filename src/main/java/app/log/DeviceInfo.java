/*
 * Lists the app, device, locale, network and user values an implementation must supply. Every
 * String getter is @NonNull, so none may return null, while isDebug and the two int getters carry
 * no such marker.
 */
package app.log;

import androidx.annotation.NonNull;

public interface DeviceInfo {

  boolean isDebug();

  @NonNull
  String getAppKey();

  @NonNull
  String getAppVersion();

  @NonNull
  String getOs();

  @NonNull
  String getDeviceId();

  @NonNull
  String getManufacturer();

  @NonNull
  String getBrand();

  @NonNull
  String getDeviceModel();

  @NonNull
  String getOsVersion();

  @NonNull
  String getImei();

  int getVersionCode();

  int getBuildNumber();

  @NonNull
  String getLanguage();

  @NonNull
  String getCountry();

  @NonNull
  String getIp();

  @NonNull
  String getVersionName();

  @NonNull
  String getUserId();

  @NonNull
  String getNetworkType();

  @NonNull
  String getAdid();

  @NonNull
  String getChannel();

}
