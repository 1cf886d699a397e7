/*
 * Defines an empty marker type that stands for the online trips hint row in the list.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

class OnlineTripsHintItem
