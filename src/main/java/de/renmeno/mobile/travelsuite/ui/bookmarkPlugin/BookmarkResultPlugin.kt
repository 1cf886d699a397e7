/*
 * Shows the user the outcome of bookmark actions by observing the view model's
 * bookmarkResultLiveData. Observation starts in initialize, which is called from both
 * onViewCreated and onCreateActivity. The activity, lifecycle owner and view model come from
 * lambdas, so each is looked up when it is used rather than when the plugin is built. A failure is
 * shown through its ErrorResult and a success as a custom message. A warning opens a dialog whose
 * confirm action asks the view model to delete the custom POI.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import androidx.lifecycle.LifecycleOwner

import de.renmeno.mobile.travelsuite.ui.shared.dialog.customMessage
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity

import app.plugin.Plugin
import resources.R

class BookmarkResultPlugin(
    private val baseActivity: () -> TripsAppBaseActivity<*>,
    private val lifecycleOwner: () -> LifecycleOwner,
    private val bookmarkViewModel: () -> ManageBookmarkViewModel
) : Plugin {

    private fun initialize() {
        // Each call registers another observer, bound to the current lifecycle owner, so LiveData
        // drops it once that owner is destroyed.
        bookmarkViewModel().bookmarkResultLiveData.observe(lifecycleOwner()) { result ->
            when (result) {
                is BookmarkResult.Failed -> {
                    result.internalException.show(baseActivity(), null)
                }

                is BookmarkResult.Success -> {
                    showBookmarkMessage(baseActivity(), result.messageTitle, result.icon, result.isAdded)
                }

                is BookmarkResult.WarningBeforeCustomPoiRemoval -> {
                    // The dialog title embeds the POI name; cancel passes no action, so it only
                    // closes the dialog.
                    baseActivity().showAlertDialog(
                        baseActivity().getString(R.string.custom_poi_last_bookmark_dialog_title, result.poiName),
                        baseActivity().getString(R.string.custom_poi_last_bookmark_delete_description),
                        baseActivity().getString(R.string.custom_poi_last_bookmark_delete_confirm),
                        baseActivity().getString(R.string.button_cancel),
                        {
                            // Runs only on confirm; the POI id, title and icon are handed back so
                            // the view model can report the removal.
                            bookmarkViewModel().deleteCustomPoi(result.poiId, result.messageTitle, result.icon)
                        }
                    )
                }
            }
        }
    }

    private fun showBookmarkMessage(
        baseActivity: TripsAppBaseActivity<*>,
        messageTitle: String,
        icon: Int,
        isAdded: Boolean
    ) {
        // isAdded picks between the added-to and removed-from wording.
        val messageFormat = baseActivity.getString(
            if (isAdded) R.string.favorites_item_added_to_x else R.string.favorites_item_removed_from_x
        )
        // messageTitle fills the placeholder in the chosen format, so the same title reads as
        // either an add or a removal.
        val message = String.format(messageFormat, messageTitle)
        customMessage {
            text(message)
            // The icon is rendered with isAdded as well, so its look follows the direction of the
            // change.
            icon(icon, isAdded)
        }.show(baseActivity)
    }

    override fun onViewCreated() {
        initialize()
    }

    override fun onCreateView() {
        // not necessary
    }

    override fun onCreateActivity() {
        initialize()
    }

    override fun onDestroyView() {
        // not necessary
    }

    override fun onDestroy() {
        // not necessary
    }
}
