/*
 * Extension helpers that turn geocoding features into display data. They decide whether a feature
 * is an area shown by its bounding box, pick an icon from the feature type (and, for POIs, from
 * the matching GeocodingClass), and wrap a feature as a SearchedLocationInfo.
 */
@file:JvmName("GeocodingManagerKt")

package de.renmeno.mobile.travelsuite.data.geocoding

import android.content.Context
import app.resources3.DrawableIds
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

internal val Feature.usesBbox: Boolean
    get() = type.usesBbox

/**
 * Only districts, regions and countries count as areas. Every other type, including
 * neighbourhoods, gives false.
 */
internal val FeatureType.usesBbox: Boolean
    get() = this == FeatureType.DISTRICT || this == FeatureType.REGION || this == FeatureType.COUNTRY

internal val Feature.drawableResource
    get() = when (type) {
        FeatureType.PLACE, FeatureType.ADDRESS, FeatureType.NEIGHBOURHOOD -> DrawableIds.ic_poi_category_place
        FeatureType.REGION, FeatureType.DISTRICT, FeatureType.COUNTRY -> DrawableIds.ic_crop_free_black_secondary
        // POIs are refined by their class. An unknown or null class falls back to the generic
        // place icon, as does any unlisted type.
        FeatureType.POI -> when (geocodingClass) {
            GeocodingClass.ATTRACTION -> DrawableIds.ic_visibility_black_secondary
            GeocodingClass.RESTAURANT -> DrawableIds.ic_restaurant_black_secondary
            GeocodingClass.RAILWAY -> DrawableIds.ic_train_black_secondary
            GeocodingClass.BUS -> DrawableIds.ic_bus_black_secondary
            GeocodingClass.AIRPORT -> DrawableIds.ic_airplane_black_secondary
            else -> DrawableIds.ic_poi_category_place
        }
        else -> DrawableIds.ic_poi_category_place
    }

/**
 * Matching ignores letter case. The result is null when clazz is null or no class text matches.
 */
internal val Feature.geocodingClass
    get() = GeocodingClass.values()
        .firstOrNull { geocodingClass -> geocodingClass.text.lowercase() == clazz?.lowercase() }

fun Feature.toPoiSearchItemData(context: Context, searchTerms: List<String>? = listOf("")): SearchedLocationInfo =
    SearchedLocationInfo.fromGeocoding(context, this, searchTerms)
