/*
 * Pairs a POI media file type with the URL it is fetched from.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia

data class DownloadableFile(val fileType: PoiMedia.FileType, val url: String)
