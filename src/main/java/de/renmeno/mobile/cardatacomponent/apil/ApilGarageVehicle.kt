/*
 * Describes one garage vehicle record decoded from JSON by Moshi. Each property is bound to the
 * key named in its @Json annotation, so renaming a Kotlin property does not change which JSON key
 * it reads or writes.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import app.config4.InstantCet
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ApilGarageVehicle(
    @Json(name = "ReferenceId") val referenceId: String? = null,
    @Json(name = "Zustimmung") val approval: Boolean? = null,
    @Json(name = "FahrzeugFarbe") val color: Int? = null,
    @Json(name = "Zulassung") val licensePlate: ApilLicensePlate? = null,
    @Json(name = "FileId") val imageId: String? = null,
    @Json(name = "AnhaengerTyp") val trailerType: Int? = null,
    @Json(name = "Erstzulassung") val registrationDate: String? = null,
    @Json(name = "Achsenzahl") val axlesCount: Int? = null,
    @Json(name = "Laenge") val lengthInMm: Int? = null,
    @Json(name = "Breite") val widthInMm: Int? = null,
    @Json(name = "Hoehe") val heightInMm: Int? = null,
    @Json(name = "Steckertyp") val plugType: Int? = null,
    @Json(name = "GewichtMax") val maxWeight: Double? = null,
    @Json(name = "Id") val id: String? = null,
    @Json(name = "hermesRefId") val hermesRefId: String? = null,
    @Json(name = "DataSourceRef") val tetKey: String? = null,
    @Json(name = "Name") val name: String? = null,
    @Json(name = "Typ") val type: Int? = null,
    @Json(name = "Marke") val manufacturer: String? = null,
    @Json(name = "Baureihe") val series: String? = null,
    @Json(name = "Modell") val model: String? = null,
    @Json(name = "Karosserie") val body: String? = null,
    @Json(name = "Verbrauch") val consumption: Double? = null,
    @Json(name = "EuroNorm") val emissionStandard: Int? = null,
    @Json(name = "Kraftstoff") val petrolType: Int? = null,
    @Json(name = "Href") val uri: String? = null,
    @Json(name = "Zeitstempel") val lastModified: InstantCet? = null
)
