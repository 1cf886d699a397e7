/*
 * Contract for a screen that reports a string name used for tracking.
 */
package app.activity;

public interface TrackableScreen {
    String getTrackingScreenName();
}
