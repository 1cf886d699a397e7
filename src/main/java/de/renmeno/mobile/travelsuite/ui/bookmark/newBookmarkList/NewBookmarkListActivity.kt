/*
 * Runs a screen where the user names a new bookmark list, or renames one passed in through the
 * intent, and hands the saved list back to the caller. The companion `show` puts both extras on an
 * intent and starts it through an `ActivityResultLauncher`. A NOT_EMPTY check on the name field
 * enables the button and sets the field's tint. Tapping the button or pressing Enter runs
 * `savePlan`, which asks the view model to update or create the list. On success it returns the
 * list with RESULT_OK; on failure it shows an error and finishes.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TrackableEvent
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.databinding.ActivityNewBookmarkListBinding
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationEnum
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import errors.ErrorResult
import extras.intentExtra
import javax.inject.Inject
import logging.logError
import app.security.hideKeyboard
import shared.android.util.extensions.common.intentFor
import app.security.makeStatusBarTranslucent
import app.util.observeOnGroup

class NewBookmarkListActivity : NewBookmarkListInjectingActivity<ActivityNewBookmarkListBinding>(
    ActivityNewBookmarkListBinding::inflate) {
    @Inject
    lateinit var conditionManager: ConditionManager

    val viewModel by viewModels<NewBookmarkListViewModel>()

    /**
     * A null value means create mode. A non-null value means rename mode, and this object is
     * edited in place and sent back.
     */
    private var existingBookmark by intentExtra<BookmarkListItem?>(EXTRA_EXISTING_BOOKMARK, null)

    private var fromBottomSheet by intentExtra<Boolean?>(KEY_FROM_BOTTOM_SHEET, null)

    /**
     * Holds back the red tint until the name has once been valid, so a field that starts empty is
     * not shown as an error.
     */
    private var hasBeenValidBefore: Boolean = false

    /** Set while a save request is running, so that it is only sent once. */
    private var isSaving: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupVerification()
        makeStatusBarTranslucent().bind()

        binding.rootLayout.observeOnGroup(this)

        // Rename mode fills in the current title and relabels the button. Create mode leaves the
        // field empty.
        existingBookmark?.let { existingBookmark ->
            binding.etPlanName.setText(existingBookmark.getTitle(this))
            binding.btCreatePlan.text = getString(R.string.favorite_rename_list)
        }

        binding.etPlanName.requestFocus()
        binding.btCreatePlan.setOnClickListener { savePlan() }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_vector)
    }

    /**
     * The home icon, set to a close drawable, behaves like back.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressed(); true
    } else super.onOptionsItemSelected(item)

    private fun setupVerification() {
        binding.etPlanName.verifications.add(VerificationEnum.NOT_EMPTY)
        // For each status emission, valid text sets the primary tint and enables the button, and
        // invalid text disables it. For example, the field opens empty: the button is disabled and
        // not red. Typing "A" gives the primary tint. Deleting it turns the field red.
        val subscription = binding.etPlanName.statusObservable.subscribe { if (it) {
                hasBeenValidBefore = true
                binding.etPlanName.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(
                this@NewBookmarkListActivity, R.color.colorPrimary))

                binding.btCreatePlan.isEnabled = true
            } else {
                if (hasBeenValidBefore) {
                    binding.etPlanName.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(
                            this@NewBookmarkListActivity, R.color.error_red))
                }

                binding.btCreatePlan.isEnabled = false
            }
        }
        disposables.add(subscription)
    }

    private fun savePlan() {
        // The button and the Enter key both land here. `isSaving` blocks a second request, and
        // `verifyContent(true)` rejects an empty name.
        if (isSaving || !binding.etPlanName.verifyContent(true)) {
            return
        }

        // If the text is null, the method returns before `isSaving` is set, so a later attempt can
        // still go through.
        val currentText = binding.etPlanName.getText()
            ?.toString()
            ?: return

        // switches the button's state before the request starts
        isSaving = true
        binding.btCreatePlan.state = 1

        // Rename path. The title is set on the passed-in item before it is sent. The `return`
        // stops the create request from also running.
        existingBookmark?.let { existingBookmark ->
            existingBookmark.setTitle(currentText)
            viewModel.updatePlan(existingBookmark)
                .bind({ updatePlan ->
                    returnResult(updatePlan)
                }, {
                    // `setResult` is never called on this path, so the caller gets the default
                    // RESULT_CANCELED.
                    ErrorResult(TripsExceptionCause.UPDATE_BOOKMARK_LIST).show(this) { finish() }
                    it.logError()
                })
            return
        }

        viewModel.createNewPlan(currentText)
            .bind({ createdPlan ->
            conditionManager.trackEvent(TrackableEvent.BookmarkListCreated)
            returnResult(createdPlan)
        }, {
            ErrorResult(TripsExceptionCause.CREATE_BOOKMARK_LIST).show(this) { finish() }
            it.logError()
        })
    }

    /**
     * Create and rename both return the list under EXTRA_EXISTING_BOOKMARK, so the caller reads a
     * single key.
     */
    private fun returnResult(updatedBookmark: BookmarkListItem) {
        binding.etPlanName.clearFocus()
        hideKeyboard(binding.etPlanName)

        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_EXISTING_BOOKMARK, updatedBookmark)
        })
        finish()
    }

    override fun onPause() {
        // Focus is cleared before the screen is paused.
        binding.etPlanName.clearFocus()
        super.onPause()
    }

    override fun onStart() {
        // Paired with `unlockDeeplinks` in `onStop`, so the lock lasts only while the screen is
        // started.
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
    }

    /**
     * Enter goes through the same guarded save path. All other keys get the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?) = if (keyCode == KeyEvent.KEYCODE_ENTER) {
        savePlan()
        true
    } else super.onKeyUp(keyCode, event)

    companion object {
        private const val EXTRA_EXISTING_BOOKMARK = "EXTRA_EXISTING_BOOKMARK"
        private const val KEY_FROM_BOTTOM_SHEET = "EXTRA_FROM_BOTTOM_SHEET"

        // A null activity returns without launching anything. Both extras are always put, with
        // defaults of null and false.
        fun show(
            activity: Activity?,
            existingBookmark: BookmarkListItem? = null,
            fromBottomSheet: Boolean = false,
            launcher: ActivityResultLauncher<Intent>
        ) {
            if (activity == null) {
                return
            }
            val intent = activity.intentFor<NewBookmarkListActivity>()
            intent.putExtra(EXTRA_EXISTING_BOOKMARK, existingBookmark)
            intent.putExtra(KEY_FROM_BOTTOM_SHEET, fromBottomSheet)
            launcher.launch(intent)
        }
    }
}
