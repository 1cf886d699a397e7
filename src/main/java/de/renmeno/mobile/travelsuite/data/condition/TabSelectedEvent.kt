package de.renmeno.mobile.travelsuite.data.condition

import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage

/**
 * Reports that a main tab was selected
 */
data class TabSelectedEvent(val tab: MainActivityPage) : TrackableEvent()
