package com.beldelin.smsy.kl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heroesofchaos.gamestudio.global";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "x86noWorld_sgp";
  public static final int VERSION_CODE = 1631864621;
  public static final String VERSION_NAME = "1.120.091701";
  public static final boolean multiDex = false;
  public static final String FLAVOR_lyname = "world_sgp";
  public static final String FLAVOR_x86so = "x86no";
}
