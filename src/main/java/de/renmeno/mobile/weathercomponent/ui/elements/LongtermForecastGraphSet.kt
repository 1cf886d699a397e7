/*
 * Groups the minimum, maximum and optional center curves that make up one long-term forecast
 * graph.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

data class LongtermForecastGraphSet(val minGraph: LongtermForecastSingleGraphDefinition, val maxGraph: LongtermForecastSingleGraphDefinition, val centerGraph: LongtermForecastSingleGraphDefinition?)
