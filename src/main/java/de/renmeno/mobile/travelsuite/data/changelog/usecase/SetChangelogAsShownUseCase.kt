/*
 * Saves the version of the current-language changelog as the last shown one. If no changelog can
 * be loaded, nothing is saved.
 */
package de.renmeno.mobile.travelsuite.data.changelog.usecase

import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository

class SetChangelogAsShownUseCase(
    private val changelogSettingRepository: ChangelogSettingRepository,
    private val getCurrentChangelogUseCase: GetCurrentChangelogUseCase
) {
    suspend operator fun invoke() {
        getCurrentChangelogUseCase.invoke()?.let {
            changelogSettingRepository.saveLastShownChangelogVersion(it.version)
        }
    }
}
