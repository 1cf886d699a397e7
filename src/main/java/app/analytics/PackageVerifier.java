/*
 * Contract for a check that takes a release-build flag, and a verify step that may throw
 * PackageManager.NameNotFoundException.
 */
package app.analytics;

import android.content.pm.PackageManager;

import app.tracking2.TrackingInitializer;

public interface PackageVerifier {

    boolean check(boolean releaseBuild);

    void verify(TrackingInitializer firebaseApp)
            throws PackageManager.NameNotFoundException;

}
