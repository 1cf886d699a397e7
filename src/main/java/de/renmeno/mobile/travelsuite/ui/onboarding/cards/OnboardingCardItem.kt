package de.renmeno.mobile.travelsuite.ui.onboarding.cards

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory

/**
 * @property imageName an asset file name
 * @property weighting weight per profiling category
 */
data class OnboardingCardItem(val imageName: String, val weighting: Map<ProfilingCategory, Int>)
