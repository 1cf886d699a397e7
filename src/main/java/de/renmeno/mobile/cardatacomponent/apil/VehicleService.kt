/*
 * Declares a Retrofit HTTP API for a three-step vehicle catalogue lookup: manufacturers, then
 * series, then models, each answered as an RxJava Single wrapping ApilResponse. The later calls
 * take manufacturer and series ids and names as query parameters, the kind of values that
 * Manufacturer and Serie carry. Every endpoint sends the AUTH_TYPE:TECHNICAL_USER header.
 * Moshi-generated adapters map the German JSON keys onto nested data classes, and @Keep stops code
 * shrinking from removing or renaming them.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.apil.ApilResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Service for requesting Vehicle data
 */
interface VehicleService {

    /**
     * Get all vehicle manufacturers provided by the endpoint api/fahrzeugdaten/marken
     *
     * @return Single<ApilResponse<VehicleManufacturerData>>
     */
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @GET("api/fahrzeugdaten/marken")
    fun getVehicleManufacturers(
        @Query("Repository") repository: String,
        @Query("Suchname") searchName: String,
        @Query("Status") status: String
    ): Single<ApilResponse<VehicleManufacturerData>>

    /**
     * Get all vehicle series by a specific manufacturer provided by the endpoint api/fahrzeugdaten/baureihen
     *
     * @return Single<ApilResponse<VehicleSeriesData>>
     */
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @GET("api/fahrzeugdaten/baureihen")
    fun getVehicleSeries(
        @Query("Repository") repository: String,
        @Query("IdMarke") vehicleManufacturerId: String,
        @Query("Marke") vehicleManufacturerName: String,
        @Query("Status") status: String
    ): Single<ApilResponse<VehicleSeriesData>>

    /**
     * Get all available car models by a specific vehicle series provided by the endpoint api/fahrzeugdaten/modelle
     *
     * @return Single<ApilResponse<VehicleModelsData>>
     */
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @GET("api/fahrzeugdaten/modelle")
    fun getVehicleModels(
        @Query("Repository") repository: String,
        @Query("Baureihe") vehicleSeriesName: String,
        @Query("IdBaureihe") vehicleSeriesId: String,
        @Query("Marke") vehicleManufacturerName: String,
        @Query("IdMarke") vehicleManufacturerId: String,
        @Query("Status") status: String
    ): Single<ApilResponse<VehicleModelsData>>

    /**
     * Each constant holds a fixed wire string that differs from its Kotlin name, so callers should
     * use getStr() rather than name or toString() when they need that text.
     */
    enum class VehicleFilter(private val str: String) {
        NEW_CARS("NueNeueFahrzeuge"),
        ALL_CARS("AlleFahrzeuge");

        // Returns the string passed to the constructor, for example "AlleFahrzeuge" for ALL_CARS.
        fun getStr() = str
    }

    /**
     * The count comes from its own "Anzahl" key and is never compared with the size of
     * manufacturers, so the two can disagree.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class VehicleManufacturerData(
        @Json(name = "Marken") val manufacturers: List<Manufacturer>,
        @Json(name = "Anzahl") val count: Int
    )

    /**
     * Besides the series list and its separate count, the response repeats the manufacturer as a
     * plain string under "Marke".
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class VehicleSeriesData(
        @Json(name = "Baureihen") val series: List<Serie>,
        @Json(name = "Marke") val manufacturer: String,
        @Json(name = "Anzahl") val count: Int
    )

    /**
     * Wraps the models list with a separately parsed count, in the same shape as the other
     * response classes.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class VehicleModelsData(
        @Json(name = "Modelle") val models: List<Model>,
        @Json(name = "Anzahl") val count: Int
    )

    /**
     * Both properties are non-null, so the generated adapter throws when "Name" or "Id" is missing
     * or null instead of yielding a partial entry.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Manufacturer(
        @Json(name = "Name") val name: String,
        @Json(name = "Id") val id: String
    )

    /**
     * Has the same non-null name and id contract as Manufacturer, so a series entry without either
     * key fails to parse.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Serie(
        @Json(name = "Name") val name: String,
        @Json(name = "Id") val id: String
    )

    /**
     * Every property is nullable, so missing or null keys become null rather than failing the
     * whole response, and readers must null-check each one.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Model(
        @Json(name = "Id") val id: String?,
        @Json(name = "Baureihe") val series: String?,
        @Json(name = "Bauweise") val construction: String?,
        @Json(name = "Name") val name: String?,
        @Json(name = "ModellLabel") val modelLabel: String?,
        @Json(name = "Zusatzinfo") val additionalInfo: String?,
        @Json(name = "Marke") val manufacturer: String?,
        @Json(name = "Typ") val type: String?,
        @Json(name = "VerfuegbarAb") val availableFrom: String?,
        @Json(name = "VerfuegbarBis") val availableUntil: String?,
        @Json(name = "Laenge") val length: Int?,
        @Json(name = "Breite") val width: Int?,
        @Json(name = "Hoehe") val height: Int?,
        @Json(name = "Gesamtgewicht") val totalWeight: Int?,
        @Json(name = "Garantie") val warranty: String?,
        @Json(name = "GarantieAnmerkung") val warrantyNote: String?,
        @Json(name = "GarantieInformation") val warrantyInfo: String?,
        @Json(name = "Getriebe") val transmission: String?,
        @Json(name = "Kraftstoff") val fuel: String?,
        @Json(name = "Bildname") val img: String?,
        @Json(name = "Info") val info: String?
    )

    /**
     * Like VehicleFilter, getStr() gives the wire string, for example "Motorraddaten" for
     * MOTORCYCLE.
     */
    enum class VehicleDataType(private val str: String) {
        NONE("None"),
        CARS("Autodaten"),
        MOTORCYCLE("Motorraddaten"),
        CARS_HERMES("HermesAutodaten"),
        MOTORCYCLE_HERMES("HermesMotorraddaten");

        fun getStr() = str
    }
}
