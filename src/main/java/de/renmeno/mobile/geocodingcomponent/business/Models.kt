/*
 * Converts raw service features into domain Feature objects. toFeatures drives this, using the
 * extract helpers for type, center, bounding box and country code. A postal address is added only
 * when a country code is found.
 */
package de.renmeno.mobile.geocodingcomponent.business

import app.maps.LatLon
import app.maps.Bbox
import de.renmeno.mobile.geocodingcomponent.business.FeatureType.ADDRESS
import de.renmeno.mobile.geocodingcomponent.business.FeatureType.POI
import de.renmeno.mobile.geocodingcomponent.business.FeatureType.REGION
import logging.log

fun extractCountryCode(feature: GeocodingService.MapBoxFeature): String? {
  // The feature's own code wins, otherwise the first "country." context entry supplies it, and
  // "de" becomes "DE".
  return (feature.properties?.countryCode ?: feature.addressInfoList?.firstOrNull { it.id?.startsWith("country.") == true }?.countryCode)
    ?.uppercase()
}

fun extractCenter(feature: GeocodingService.MapBoxFeature): LatLon? {
  // The raw center is read as [longitude, latitude], so [13.4, 52.5] gives latitude 52.5.
  return feature.mapBoxCenter
    ?.let { LatLon(latitude = it[1], longitude = it[0]) }
}

/**
 * Example: [1, 2, 3, 4] becomes [4, 1, 2, 3].
 */
fun extractBbox(feature: GeocodingService.MapBoxFeature): List<Double>? {
  // assure it has 4 elements, otherwise return null
  // reorder the four coordinates into the order expected by asBBox
  return feature.mapBbox?.takeIf { it.size == 4 }?.let { listOf(it[3], it[0], it[1], it[2]) }

}

fun extractFeatureType(feature: GeocodingService.MapBoxFeature): FeatureType? {
  // Only the first place type counts, and an unknown one gives null.
  return feature.placeType?.firstOrNull()?.let { FeatureType.findFeatureType(it) }
}

fun List<GeocodingService.MapBoxFeature>.toFeatures(): List<Feature> {
  return this.mapNotNull { f ->
    val category = extractFeatureType(f)
    val center = extractCenter(f)
    val bbox = extractBbox(f)?.asBBox()
    val accuracy = Accuracy.from(f.accuracy)

    // A feature missing an id, a known type, a name or a center is logged and dropped by
    // mapNotNull.
    val feature = if (f.id == null || category == null || f.name == null || center == null) {
      f.log("Parsing feature failed: $f")
      null
    } else {

      val countryCode = extractCountryCode(f)
      val address =
        if (countryCode != null) f.extractPostalAddress(category, countryCode)
        else null

      Feature(f.id, category, center, f.name, f.matchingName, f.placeName, f.matchingPlaceName, address, f.properties?.category, countryCode, accuracy, bbox,
        f.properties?.imxId, f.properties?.deliveryChannelIds, f.properties?.productLineIds, f.properties?.clazz, f.properties?.subclass, f.properties?.isStandalone)
    }
    feature

  }
}

fun GeocodingService.MapBoxFeature.extractPostalAddress(type: FeatureType, countryCode: String): PostalAddress {
  // If two context entries share a type, toMap keeps the later one.
  val addressComponents = addressInfoList?.mapNotNull { item -> mapToAddressContext(item)?.let { it.type to it } }?.toMap() ?: mapOf()
  val regionIsoCode = addressComponents[REGION]?.isoCode
  val thoroughfareName =
    when {
      type == ADDRESS -> name
      // A POI prefers its own address property and falls back to the ADDRESS context name.
      type == POI -> properties?.address.takeIf { it != null } ?: addressComponents[ADDRESS]?.name
      else -> addressComponents[ADDRESS]?.name
    }
  // house number
  val houseNumber =
    when {
      type == ADDRESS -> address
      else -> null
    }

  return PostalAddressFormat.formatStreet(
    PostalAddress(
      thoroughfareName,
      houseNumber,
      null,
      countryCode,
      regionIsoCode,
      addressComponents))

}

fun mapToAddressContext(item: GeocodingService.AddressInfoItem): AddressContext? {
  // Gives null when text or id is missing, or when the id matches no feature type.
  if (item.text == null || item.id == null) return null
  else {
    FeatureType.findFeatureType(item.id)?.let {
      return AddressContext(type = it, name = item.text, isoCode = item.countryCode)
    }
  }
  return null

}

/**
 * Values reach Bbox in list order, and any size other than four gives null.
 */
fun List<Double>.asBBox(): Bbox? = if (size == 4) Bbox(this[0], this[1], this[2], this[3]) else null
