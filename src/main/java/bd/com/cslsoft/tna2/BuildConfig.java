package bd.com.cslsoft.tna2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
  public final static String APPLICATION_ID = "bd.com.cslsoft.tna2";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 1134112;
  public final static String VERSION_NAME = "1.12";
}
