/*
 * Empty item type that lets a list hold a data-provider row.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

class WeatherDataProvider {

}
