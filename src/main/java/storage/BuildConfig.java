package storage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "org.example.keyvalue";
  public static final String BUILD_TYPE = "release";
}
