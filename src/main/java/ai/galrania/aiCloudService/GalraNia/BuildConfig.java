package ai.galrania.aiCloudService.GalraNia;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ai.galrania.aiCloudService.GalraNia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 400;
  public static final String VERSION_NAME = "3.0";
}
