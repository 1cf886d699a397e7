/*
 * Holds one incidence result for a site decoded from JSON, turns it into the widget's CoronaInfo
 * model, and lets it travel in an Android Parcel. writeToParcel and createFromParcel must handle
 * the fields in exactly the same order, because a Parcel carries no keys. Each nullable float is
 * preceded by an int flag, 1 when the value is present and 0 when it is absent.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaLocationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
@Keep
data class IncidenceInfoResponse(
    @Json(name = "siteOsmId") val siteOsmId: String?,
    @Json(name = "landkreisOsmId") val landkreisOsmId: String?,
    @Json(name = "siteName") val siteName: String?,
    @Json(name = "areaName") val areaName: String?,
    @Json(name = "landkreisName") val stateName: String?,
    @Json(name = "incidence7_daysPer100k") val incidence: Float?,
    @Json(name = "incidence7_daysPer100kTrendPercent") val trend: Float?,
    @Json(name = "distanceToSiteKm") val distanceToSiteKm: Float?,
    @Json(name = "lastUpdate") val lastUpdate: LocalDateTime?,
    @Json(name = "colorCode") val colorCode: String?,
    @Json(name = "classificationTitleDe") val classificationTitleDe: String?
) : Parcelable {

    /**
     * Combines this response with caller context (search type, destination, optional start
     * location and geocoded place name); siteOsmId, landkreisOsmId and distanceToSiteKm are not
     * carried over, and isForwardGeocodeLocation is always false on this path.
     */
    fun toCoronaInfoWidget(
        coronaSearchType: CoronaLocationType,
        destinationLocation: GeoPoint,
        startLocation: GeoPoint? = null,
        geocodePlaceName: String? = null
    ): CoronaInfo {
        return CoronaInfo(
            stateName = stateName,
            placeName = geocodePlaceName,
            siteName = siteName,
            areaName = areaName,
            incidence = incidence,
            trendPercent = trend,
            colorCode = colorCode,
            lastUpdated = lastUpdate,
            startLocation = startLocation,
            destinationLocation = destinationLocation,
            isForwardGeocodeLocation = false,
            classificationTitleDe = classificationTitleDe,
            coronaLocationType = coronaSearchType
        )
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(siteOsmId)
        out.writeString(landkreisOsmId)
        out.writeString(siteName)
        out.writeString(areaName)
        out.writeString(stateName)
        // For example, incidence 35.5 writes int 1 then float 35.5, while null writes only int 0,
        // so the reader knows whether a float follows.
        if (incidence != null) {
            out.writeInt(1)
            out.writeFloat(incidence)
        } else {
            out.writeInt(0)
        }

        if (trend != null) {
            out.writeInt(1)
            out.writeFloat(trend)
        } else {
            out.writeInt(0)
        }

        if (distanceToSiteKm != null) {
            out.writeInt(1)
            out.writeFloat(distanceToSiteKm)
        } else {
            out.writeInt(0)
        }

        // lastUpdate goes through Java serialization; createFromParcel casts it back to
        // LocalDateTime, and a null written here reads back as null.
        out.writeSerializable(lastUpdate)

        out.writeString(colorCode)
        out.writeString(classificationTitleDe)
    }
    
    /**
     * Named CREATOR so that Android finds the creator through the class's static CREATOR field
     * when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<IncidenceInfoResponse> {
        override fun createFromParcel(parcel: Parcel): IncidenceInfoResponse {
            return IncidenceInfoResponse(
                siteOsmId = parcel.readString(),
                landkreisOsmId = parcel.readString(),
                siteName = parcel.readString(),
                areaName = parcel.readString(),
                stateName = parcel.readString(),
                incidence = if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                trend = if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                distanceToSiteKm = if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                lastUpdate = parcel.readSerializable() as LocalDateTime?,
                colorCode = parcel.readString(),
                classificationTitleDe = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which Parcel uses when it
         * reads arrays of this type.
         */
        override fun newArray(size: Int): Array<IncidenceInfoResponse?> {
            return arrayOfNulls(size)
        }

    }

}
