/*
 * Reports actions on the POI detail page in the POI category. Most methods label their event with
 * the POI id. A second group sends a descriptive attribute instead: category, city, country, name,
 * product line or provider. The map current-position and location-permission events carry no
 * label.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import de.renmeno.mobile.travelsuite.data.poi.models.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.models.Productline

internal object PoiTracker : BaseCategoryTracker(EventCategory.Poi) {

    fun trackPoiDetailBookmark(poiId: String) {
        trackEvent("itemdetail_bookmark", poiId)
    }

    fun trackPoiDetailCall(poiId: String) {
        trackEvent("itemdetail_call", poiId)
    }

    fun trackPoiDetailCategory(category: PoiCategory) {
        trackEvent("Itemdetail_itemcategory", category.name)
    }

    fun trackPoiDetailCity(city: String) {
        trackEvent("Itemdetail_itemcity", city)
    }

    fun trackPoiDetailCountry(country: String) {
        trackEvent("Itemdetail_itemcountry", country)
    }

    fun trackPoiDetailCurrentPosition() {
        trackEvent("itemdetail_map_currentposition")
    }

    fun trackPoiDetailDescriptionExpand(poiId: String) {
        trackEvent("itemdetail_more_desc", poiId)
    }

    fun trackPoiDetailEmail(poiId: String) {
        trackEvent("itemdetail_email", poiId)
    }

    fun trackPoiDetailImageFullscreen(poiId: String) {
        trackEvent("itemdetail_image_fullscreen", poiId)
    }

    fun trackPoiDetailImageMore(poiId: String) {
        trackEvent("itemdetail_images_more", poiId)
    }

    fun trackPoiDetailLocationPermission() {
        trackEvent("itemdetail_map_location")
    }

    fun trackPoiDetailMap(poiId: String) {
        trackEvent("itemdetail_map", poiId)
    }

    fun trackPoiDetailName(poiName: String) {
        // The display name is sent with no id, so two items with the same name cannot be told
        // apart in this event.
        trackEvent("Itemdetail_itemname", poiName)
    }

    fun trackPoiDetailOpeningHours(poiId: String) {
        trackEvent("itemdetail_openinghours_detail", poiId)
    }

    fun trackPoiDetailPriceExpand(poiId: String) {
        trackEvent("itemdetail_price_detail", poiId)
    }

    fun trackPoiDetailProductLine(productline: Productline) {
        // The product line is labelled by its analyticsLabel, the same value that MapTracker uses
        // for map_category.
        trackEvent("Itemdetail_itemproductline", productline.analyticsLabel)
    }

    fun trackPoiDetailProvider(clientName: String) {
        trackEvent("Itemdetail_itemprovider", clientName)
    }

    fun trackPoiDetailReport(poiId: String) {
        trackEvent("itemdetail_report", poiId)
    }

    fun trackPoiDetailRoute(poiId: String) {
        trackEvent("itemdetail_route", poiId)
    }

    fun trackPoiDetailShown(poiId: String) {
        trackEvent("itemdetail_view", poiId)
    }

    fun trackPoiDetailWeather(poiId: String) {
        trackEvent("itemdetail_weather_detail", poiId)
    }

    fun trackPoiDetailWebsite(poiId: String) {
        trackEvent("itemdetail_web", poiId)
    }

}
