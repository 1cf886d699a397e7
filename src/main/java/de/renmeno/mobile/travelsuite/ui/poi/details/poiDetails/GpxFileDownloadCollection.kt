/*
 * Suspends while collecting the view model's GPX download events, handing each to a collector
 * bound to this activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

suspend fun PoiDetailsActivity.collectGpxFileDownloads() = viewModel.gpxFileDownloadChannel.collect(GpxFileDownloadCollector(this))
