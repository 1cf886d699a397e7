/*
 * Marks the feature intro from FeatureIntroType.getCurrentFeature() as shown by passing its
 * dataStoreKey to the repository, so ShouldShowFeatureIntroUseCase then returns false for it.
 */
package de.renmeno.mobile.travelsuite.data.changelog.usecase

import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository
import de.renmeno.mobile.travelsuite.data.changelog.model.FeatureIntroType

class SeFeatureIntroAsShownUseCase(
    private val changelogSettingRepository: ChangelogSettingRepository
){

    suspend operator fun invoke() {
        val featureIntroType = FeatureIntroType.getCurrentFeature()
        changelogSettingRepository.setFeatureIntroAsShown(
            dataStoreKey = featureIntroType.dataStoreKey
        )
    }
}
