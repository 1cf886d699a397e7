package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.BackgroundFeatureDefinition

/**
 * Marker feature definition which does not need any special processing
 */
abstract class SimpleFeatureDefinition(
    override val iconDrawableRes: Int,
    override val featureKey: String,
    override val maskDrawableRes: Int? = null,
    override val featureDefinitions: List<BackgroundFeatureDefinition> = listOf()
) : FeatureDefinition()
