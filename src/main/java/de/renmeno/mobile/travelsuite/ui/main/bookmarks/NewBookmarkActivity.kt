/*
 * Shows a screen for naming a new bookmark list, or for renaming an existing one passed in through
 * the launching intent. show starts the screen for a result. onCreate sets up the toolbar, input
 * validation and the save button, and fills in the name when an existing bookmark is given.
 * savePlan runs from the button or the Enter key: it validates, then updates or creates the
 * bookmark through the view model. On success, returnResult hands the bookmark back to the caller
 * with RESULT_OK.
 */
package de.renmeno.mobile.travelsuite.ui.main.bookmarks

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem

import androidx.core.content.ContextCompat

import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.BookmarkListCreatedEvent
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.tracking.BookmarkTracker
import de.renmeno.mobile.travelsuite.logic.favorites.NewBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationEnum
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.tourset.R

import kotlinx.android.synthetic.main.activity_new_bookmark.*

import shared.util.extensions.view.common.boolean
import app.security.hideKeyboard
import shared.util.extensions.view.common.observeActivity
import app.security.putExtraPairs
import shared.util.extensions.view.common.serializable

class NewBookmarkActivity : BaseInjectableActivity(R.layout.activity_new_bookmark) {

    companion object {
        /**
         * Does nothing when activity is null. The caller sees request code 8182 in
         * onActivityResult. Leaving data null opens the screen in create mode.
         */
        fun show(
            activity: Activity?,
            data: BookmarkModelData? = null,
            fromBottomSheet: Boolean = false
        ) {
            activity ?: return
            Intent(activity, NewBookmarkActivity::class.java).apply {
                putExtraPairs()
                putExtra("EXTRA_EXISTING_BOOKMARK", data)
                putExtra("EXTRA_FROM_BOTTOM_SHEET", fromBottomSheet)
            }.let {
                activity.startActivityForResult(it, 8182)
            }
        }
    }

    lateinit var conditionManager: ConditionManager
    lateinit var viewModel: NewBookmarkViewModel
    /**
     * Stays false until the name has passed validation once, so an untouched empty field is not
     * tinted as an error.
     */
    private var hasBeenValidBefore = false
    /**
     * Read from the intent extras. A non-null value means rename mode.
     */
    val existingBookmark: BookmarkModelData? by serializable<BookmarkModelData>("EXTRA_EXISTING_BOOKMARK")
    val fromBottomSheet: Boolean by boolean("EXTRA_FROM_BOTTOM_SHEET")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupVerification()

        observeActivity().bind()

        rootLayout.addStatusBarOffsetAsPadding(this)

        existingBookmark?.let { existingPlan ->
            etPlanName.setText(existingPlan.getTitle(this))
            btCreatePlan.setText(getString(R.string.favorite_rename_list))
        }

        etPlanName.requestFocus()

        btCreatePlan.setOnClickListener { savePlan() }
    }

    /**
     * Enter saves without using the button. Returning true consumes the key so it skips the
     * default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            savePlan()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        etPlanName?.clearFocus()
        super.onPause()
    }

    override fun onStart() {
        // Paired with the unlock in onStop, so the lock covers exactly the time the activity is
        // started.
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
    }

    fun savePlan() {
        // Stops when the field fails its checks. A missing view also stops the method at the text
        // read below.
        if (etPlanName?.verifyContent(true) == false) return
        val name = etPlanName?.text?.toString() ?: return
        btCreatePlan?.setState(1)
        // The title is set on the bookmark object itself before it goes to updatePlan, so the
        // object carries the new name whether or not the update succeeds.
        existingBookmark?.let { plan ->
            plan.title = name
            // falls through to creating a new list when no subscription was made
            viewModel.updatePlan(plan)
                .bind(::returnResult) {
                    // A failed update shows an alert whose callback finishes the activity, and
                    // then logs the error.
                    InternalException(ExceptionCause.UPDATE_BOOKMARK_LIST)
                        .showAlertDialog(this) { finish() }
                    it.log()
                }?.let { return }
        }
        viewModel
            .createNewPlan(name)
            .bind(
                {
                    // Tracking depends on the flag set in show, which separates lists created from
                    // the bottom sheet from lists created here directly. Every successful creation
                    // also records a condition event.
                    if (fromBottomSheet) {
                        BookmarkTracker.trackBookmarkAddListFromSheet()
                    } else {
                        BookmarkTracker.trackBookmarkNewList()
                    }
                    conditionManager.trackEvent(BookmarkListCreatedEvent())
                    returnResult(it)
                },
                {
                    InternalException(ExceptionCause.CREATE_BOOKMARK_LIST)
                        .showAlertDialog(this) { finish() }
                    it.log()
                }
            )
    }

    /**
     * Clears focus and hides the keyboard before finishing. The bookmark is returned under the
     * same extra key that show uses for input, so the caller reads both modes the same way.
     */
    fun returnResult(updatedBookmark: BookmarkModelData) {
        etPlanName?.clearFocus()
        hideKeyboard(etPlanName)
        Intent().putExtra("EXTRA_EXISTING_BOOKMARK", updatedBookmark)
            .let {
                setResult(Activity.RESULT_OK, it)
                finish()
            }
    }

    fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }

    /**
     * Requires a non-empty name. The status stream then enables or disables the button and tints
     * the field, and the subscription is kept in disposables.
     */
    fun setupVerification() {
        etPlanName?.verifications?.add(VerificationEnum.NOT_EMPTY)

        etPlanName
            ?.statusObservable
            ?.subscribe { status ->
                if (status) {
                    hasBeenValidBefore = true
                    etPlanName?.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimary
                        )
                    )
                    btCreatePlan?.isEnabled = true
                } else {
                    // An invalid status before any valid one leaves the tint unchanged, so the
                    // initially empty field shows no error colour. The button is disabled in
                    // either case.
                    if (hasBeenValidBefore) {
                        etPlanName?.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this,
                                R.color.error_red
                            )
                        )
                    }
                    btCreatePlan?.isEnabled = false
                }
            }?.let { disposables.add(it) }
    }
}
