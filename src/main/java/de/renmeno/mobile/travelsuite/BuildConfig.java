package de.renmeno.mobile.travelsuite;

/**
 * The build constants that the Android build generates for the app; this build is the release
 * build type.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
