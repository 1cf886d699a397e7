/*
 * Reports whether the current feature intro is still to be shown. That holds only when its
 * versionNamesToShowIntro contain the literal "4.5.2" and its dataStoreKey is not yet marked as
 * shown.
 */
package de.renmeno.mobile.travelsuite.data.changelog.usecase

import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository
import de.renmeno.mobile.travelsuite.data.changelog.model.FeatureIntroType

class ShouldShowFeatureIntroUseCase(
    private val changelogSettingRepository: ChangelogSettingRepository
) {

    suspend operator fun invoke(): Boolean {
        val featureIntroType = FeatureIntroType.getCurrentFeature()
        if (!featureIntroType.versionNamesToShowIntro.contains("4.5.2")) return false
        return !changelogSettingRepository.isFeatureIntroAlreadyShown(dataStoreKey = featureIntroType.dataStoreKey)
    }
}
