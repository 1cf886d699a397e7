/*
 * Enumerates product lines, each paired with a numeric id and, through its Json name, a JSON
 * string; converts from the id and to the ProductLine type.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName
import java.io.Serializable

/**
 * With no generated adapter, Moshi reads this enum reflectively by matching the JSON string to
 * each entry's Json name, so "food" gives Restaurants.
 */
@Keep
@JsonClass(generateAdapter = false)
enum class ImxProductLine(val productLineId: Int) : Serializable {

    @JsonName(name = "activities")
    Activities(200000001),

    @JsonName(name = "nature")
    Nature(200000003),

    @JsonName(name = "museum")
    Museum(200000004),

    @JsonName(name = "tours")
    Tours(100012000),

    @JsonName(name = "food")
    Restaurants(100002100),

    @JsonName(name = "events")
    Events(200000008),

    @JsonName(name = "buildings")
    Buildings(200000002),

    @JsonName(name = "city")
    Attractions(200000007),

    @JsonName(name = "shopping")
    Shopping(200000006),

    @JsonName(name = "campsite")
    Campsite(200000022),

    @JsonName(name = "campingPitch")
    CampingPitch(200000023),

    @JsonName(name = "hotels")
    Hotels(100001000),

    @JsonName(name = "service")
    Service(200000005);

    companion object {

        /**
         * Linear search over all entries; the ids are distinct, so 200000022 yields Campsite,
         * while null or an unknown id yields null.
         */
        fun fromProductLineId(productLineId: Int?): ImxProductLine? =
            values().find { it.productLineId == productLineId }

    }

    /**
     * An exhaustive when without else, so adding an entry fails to compile until it is mapped
     * here.
     */
    fun toProductLine(): ProductLine = when (this) {
        Activities -> ProductLine.Activities
        Nature -> ProductLine.Nature
        Museum -> ProductLine.Museum
        Tours -> ProductLine.Tours
        Restaurants -> ProductLine.Restaurants
        Events -> ProductLine.Events
        Buildings -> ProductLine.Buildings
        Attractions -> ProductLine.Attractions
        Shopping -> ProductLine.Shopping
        Campsite -> ProductLine.Campsite
        CampingPitch -> ProductLine.CampingPitch
        Hotels -> ProductLine.Hotels
        Service -> ProductLine.Service
    }
}
