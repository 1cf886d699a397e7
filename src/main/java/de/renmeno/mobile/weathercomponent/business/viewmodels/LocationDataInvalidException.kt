/*
 * Exception type signalling that a location's coordinates are invalid.
 */
package de.renmeno.mobile.weathercomponent.business.viewmodels

class LocationDataInvalidException :
    IllegalArgumentException("Coordinates for location are invalid")
