package app.log;

import tj.l_2;

/**
 * App and device details read in app.log. isDebug and the int getters return primitives. The other
 * getters return strings.
 */
public interface DeviceInfo {

  boolean isDebug();

  @l_2
  String getAppKey();

  @l_2
  String getAppVersion();

  @l_2
  String getOs();

  @l_2
  String getDeviceId();

  @l_2
  String getManufacturer();

  @l_2
  String getBrand();

  @l_2
  String getDeviceModel();

  @l_2
  String getOsVersion();

  @l_2
  String getImei();

  int getVersionCode();

  int getBuildNumber();

  @l_2
  String getLanguage();

  @l_2
  String getCountry();

  @l_2
  String getIp();

  @l_2
  String getVersionName();

  @l_2
  String getUserId();

  @l_2
  String getNetworkType();

  @l_2
  String getAdid();

  @l_2
  String getChannel();

}
