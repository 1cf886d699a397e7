/*
 * Two destination kinds, each pairing a string resource ID for its action text with a FeatureType
 * and a QueryValue string. Region's value lists two comma-separated entries.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.di.modules.app.QueryValue
import res.R

enum class ImxDestinationType(val actionText: Int, val featureType: FeatureType) {
    @QueryValue("200000018")
    City(R.string.explore_go_to_popular_city, FeatureType.PLACE),

    @QueryValue("200000017,200000030")
    Region(R.string.explore_go_to_popular_region, FeatureType.REGION)

}
