/*
 * Decides whether the changelog is due, giving the feature intro priority and then comparing the
 * loaded changelog's version against the last saved one.
 */
package de.renmeno.mobile.travelsuite.data.changelog.usecase

import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository

class ShouldShowChangelogUseCase(
    private val changelogSettingRepository: ChangelogSettingRepository,
    private val shouldShowFeatureIntroUseCase: ShouldShowFeatureIntroUseCase,
    private val getCurrentChangelogUseCase: GetCurrentChangelogUseCase
) {
    suspend operator fun invoke(): Boolean {
        // Won't show changelog when feature intro should be shown
        if (shouldShowFeatureIntroUseCase()) return false

        val lastShownVersion = changelogSettingRepository.getLastShownChangelogVersion()
        var shouldShowChangelog = false
        getCurrentChangelogUseCase.invoke()?.let { changelog ->
            if (lastShownVersion != null) {
                shouldShowChangelog = changelog.version > lastShownVersion
            } else {
                // When no version is saved yet, the current one is stored and false is returned.
                // The changelog appears only after a later call loads a higher version.
                changelogSettingRepository.saveLastShownChangelogVersion(changelog.version)
            }
        }
        return shouldShowChangelog
    }
}
