/*
 * An open base class for weather-related runtime failures; it carries no message or cause.
 */
package de.renmeno.mobile.weathercomponent.business.model

open class WeatherException : RuntimeException()
