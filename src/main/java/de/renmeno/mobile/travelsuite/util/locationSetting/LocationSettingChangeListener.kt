package de.renmeno.mobile.travelsuite.util.locationSetting

/**
 * Allows components to listen for Location-Setting changes.
 */
interface LocationSettingChangeListener {

    /**
     * This callback gets called if the Location-Setting has been enabled.
     */
    fun onLocationSettingEnabled()
}
