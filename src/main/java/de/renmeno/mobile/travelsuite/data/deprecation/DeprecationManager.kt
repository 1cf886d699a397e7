/*
 * Looks up the currently active announcement for a fixed tag and app version, and shows an
 * announcement as an update dialog whose kind depends on its type. The lookup suspends on the IO
 * dispatcher, while showing works through a FragmentManager under one shared dialog tag.
 */
package de.renmeno.mobile.travelsuite.data.deprecation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.announcements.AnnouncementsRepository
import dialog.DialogTextProvider
import dialog.ForcedUpdateDialog
import dialog.OptionalUpdateDialog
import fragmentargs.withArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Announcement
import app.model.AnnouncementResult
import app.model.StorageMode
import org.threeten.bp.Instant

class DeprecationManager(
    private val announcementsManager: AnnouncementsRepository
) {
    suspend fun getVersionDeprecationStatus() : AnnouncementResult {
        // The timestamp is taken before switching threads, so the active-announcement check uses
        // the moment of the call.
        val now = Instant.now()
        return withContext(Dispatchers.IO) {
            announcementsManager.getActiveAnnouncement(
                timestamp = now,
                announcementTag = ADAC_TRIPS,
                appVersion = 222L
            )
        }
    }

    fun showVersionDeprecationDialog(
        fragmentManager: FragmentManager,
        deprecationStatus: Announcement
    ) {
        (fragmentManager.findFragmentByTag(DEPRECATION_DIALOG_TAG) as? DialogFragment)?.dismiss()

        // SOFT shows OptionalUpdateDialog and HARD shows ForcedUpdateDialog, both built from the
        // title and message; any other type shows nothing beyond the dismissal above.
        when(deprecationStatus.details.type) {
            StorageMode.SOFT -> {
                OptionalUpdateDialog().apply {
                    withArguments("TEXT_PROVIDER_ARG" to DialogTextProvider(deprecationStatus.title, deprecationStatus.message))
                }.show(fragmentManager, DEPRECATION_DIALOG_TAG)
            }
            StorageMode.HARD -> {
                ForcedUpdateDialog().apply {
                    withArguments("TEXT_PROVIDER_ARG" to DialogTextProvider(deprecationStatus.title, deprecationStatus.message))
                }.show(fragmentManager, DEPRECATION_DIALOG_TAG)
            }
            else -> {

            }
        }
    }

    companion object {
        private const val DEPRECATION_DIALOG_TAG = "DEPRECATION_DIALOG_TAG"
        private const val ADAC_TRIPS = "ADAC-Trips"
    }
}
