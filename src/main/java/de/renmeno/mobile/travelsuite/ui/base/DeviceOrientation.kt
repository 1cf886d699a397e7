package de.renmeno.mobile.travelsuite.ui.base

/**
 * Representing the device orientation.
 * [ROTATION_0] and [ROTATION_180] is landscape.
 */
enum class DeviceOrientation {
    ROTATION_0, // Reverse Landscape to right display
    ROTATION_90, // Portrait
    ROTATION_180, // Landscape to left display
    ROTATION_270; // Reverse Portrait to upside down

    /**
     * @return true, if the device is in landscape (ROTATION_0 oder ROTATION_180)
     */
    val isLandscape: Boolean
        get() {
            return this == ROTATION_0 || this == ROTATION_180
        }

    /**
     * @return true, if the device is in portrait (ROTATION_90 oder ROTATION_270)
     */
    val isPortrait: Boolean
        get() {
            // Every value is exactly one of landscape or portrait, so ROTATION_90 and ROTATION_270
            // count as portrait.
            return !isLandscape
        }
}
