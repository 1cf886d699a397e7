package de.renmeno.mobile.weathercomponent.business.model

/**
 * is thrown when no location was provided
 */
class WeatherNoLocationException : WeatherException()
