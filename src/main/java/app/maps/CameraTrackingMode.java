/*
 * Four tracking modes, from none to following with heading or course.
 */
package app.maps;

public enum CameraTrackingMode {
    NONE,
    FOLLOW,
    FOLLOW_WITH_HEADING,
    FOLLOW_WITH_COURSE;
}
