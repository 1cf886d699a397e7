/*
 * Signals that a GPX download returned no body to save.
 */
package de.renmeno.mobile.travelsuite.data.gpx.domain

class GpxFileDownloadException : Exception()
