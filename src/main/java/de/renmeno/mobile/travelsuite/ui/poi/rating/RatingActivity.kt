/*
 * Lets the user write or edit a rating for a point of interest and sends it through the view
 * model. show starts the screen for a result, passing the point, an optional existing rating and
 * an edit flag as intent extras, which the activity reads back through delegated properties.
 * onCreate fills the form from the existing rating, attaches validation rules and combines the
 * validity streams of the fields so the send button is enabled only while all of them are valid.
 * After a successful post, showRatingComplete opens the completion screen and returns the sent
 * rating as the activity result before finishing.
 */
package de.renmeno.mobile.travelsuite.ui.poi.rating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import extras.parcelableArg
import extras.intentExtra
import extensions.putExtras

import de.renmeno.mobile.travelsuite.logic.RatingActivityViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.ui.shared.TaskCompletedActivity
import de.renmeno.mobile.travelsuite.ui.shared.TaskCompletedType
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerifiableField
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationData
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationEnum
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.tourset.R

import androidx.fragment.app.FragmentActivity

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_poi_own_rating.*

import org.threeten.bp.LocalDateTime

class RatingActivity : BaseInjectableActivity(R.layout.activity_poi_own_rating) {

    companion object {

        private const val POI_ID_EXTRA = "POI_ID_EXTRA"
        private const val POI_RATING_EXTRA = "POI_RATING_EXTRA"
        private const val POI_EDIT_RATING_EXTRA = "POI_EDIT_RATING_EXTRA"

        /**
         * The rating extra is put only when data is non-null, so without it the activity falls
         * back to the default of its delegate; the caller gets the result back under request code
         * 8623.
         */
        fun show(poiInfo: PoiItemData, activity: FragmentActivity, data: RatingData?, editRating: Boolean) {
            val intent = Intent(activity, RatingActivity::class.java)
            intent.putExtras(
                POI_ID_EXTRA to poiInfo,
                POI_EDIT_RATING_EXTRA to editRating
            )
            data?.let {
                intent.putExtra(POI_RATING_EXTRA, it)
            }
            activity.startActivityForResult(intent, 8623)
        }

    }

    /**
     * Defaults to a rating of 1.0 when no rating extra was passed; it is replaced on send, and
     * that new value is what showRatingComplete returns to the caller.
     */
    var poiRating by intentExtra(POI_RATING_EXTRA, RatingData(1.0))
    private val poiInfo by parcelableArg<PoiItemData>(POI_ID_EXTRA)
    private val editRating by intentExtra(POI_EDIT_RATING_EXTRA, false)
    lateinit var viewModel: RatingActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The name field joins the validated fields only when the rating has no stored user name;
        // otherwise it is hidden and never checked.
        val fields = mutableListOf<VerifiableField>(
            etTitle, etComment, cbConditions
        )
        if (poiRating.userName.isNullOrEmpty()) {
            fields.add(etName)
        } else {
            etName.makeGone()
        }

        prefillFields()
        // Keeps the bar at a minimum of 1, so a rating of 0 is never sent; for example, dragging
        // to 0.5 snaps back to 1.
        rbRating.setOnRatingBarChangeListener { ratingBar, rating, _ ->
            if (rating < 1) {
                ratingBar.rating = 1f
            }
        }

        // Uses the same empty-name check as the field list above, so the name rules are attached
        // only when the name field is part of the validation.
        setupRequiredFields()

        // Combines the status of all fields. Emits true if every field is valid.
        val fieldsStatusObservables = fields.map { it.statusObservable }.toTypedArray()

        // combineLatest emits only after every field stream has emitted at least once, and each
        // emission folds the latest statuses through mergeFieldStatus.
        @Suppress("LocalVariableName")
        val _observables = Observable.combineLatest(fieldsStatusObservables) { (mergeFieldStatus(*it)) }

        btSend.setOnClickListener {
            // State 1 is set when sending starts and is reset to 0 on error or whenever the form
            // turns invalid.
            btSend.state = 1
            // Uses the stored user name when there is one, otherwise the typed name; an edited
            // rating keeps its id.
            poiRating = RatingData(
                rbRating.rating.toDouble(),
                poiRating.userName.takeUnless { it.isNullOrEmpty() } ?: etName.content,
                etTitle.content,
                etComment.content,
                LocalDateTime.now(),
                poiRating.id ?: "randomIdFromBackend"
            )

            // On success the result is returned and the screen closes; on failure the button state
            // is reset and the error message, if there is one, is shown as a long toast.
            viewModel.postRating(poiRating)
                .subscribe(Action { showRatingComplete() }, Consumer { error ->
                    btSend.state = 0
                    error.localizedMessage?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
                })
        }

        // Tapping the disabled button forces every validated field to verify and show its errors.
        btSend.setDisabledOnClickListener {
            fields.forEach { it.verifyContent(true) }
        }
        //Observing the Observables and enabling the button if everything is verified
        _observables.subscribe {
            if (it) {
                btSend.isEnabled = true
            } else {
                // Disabling also resets the state, so a send state set on click does not outlive
                // an invalid form.
                btSend.isEnabled = false
                btSend.state = 0
            }
        }
    }

    /**
     * Returns true if every field is valid. Values that are not Boolean count as valid.
     * @return  true if every field is valid else false
     */
    fun mergeFieldStatus(vararg validations: Any) = validations
        .fold(true, { acc, b -> acc && (b as? Boolean) != false })

    /**
     * Handles back clicks on header button or navigation buttons.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // The home item is the action bar's up button; it is handled like back and reported as
        // consumed.
        android.R.id.home -> {
            onBackPressed(); true
        }
        else -> false
    }

    fun prefillFields() {
        rbRating.rating = poiRating.rating.toFloat()
        // Title and comment are set only when non-null, so a new rating leaves both fields as the
        // layout defines them.
        poiRating.title?.let { etTitle.setText(it) }
        poiRating.comment?.let { etComment.setText(it) }
    }

    /**
     * Sets the verifications rules to the input fields.
     */
    fun setupRequiredFields() {
        // The name must be non-empty, contain no spaces and have at most 40 characters; a
        // 41-character name fails the third rule.
        if (poiRating.userName.isNullOrEmpty()) {
            etName.verifications.add(
                VerificationData(
                    VerificationEnum.NOT_EMPTY.verificationMethod,
                    errorMessage = String.format(
                        getString(R.string.adac_edit_text_x_required),
                        getString(
                            R.string.rating_field_name
                        )
                    )
                )
            )
            etName.verifications.add(VerificationEnum.NO_SPACES)
            etName.verifications.add(
                VerificationData(
                    verificationMethod = { it?.let { it.isEmpty() || it.length <= 40 } ?: true },
                    errorMessage = String.format(getString(R.string.adac_edit_text_maximum_characters), 40)
                )
            )
        }

        // The title is required only when the comment is not blank: with a blank comment any title
        // passes, but the comment "Nice" with a blank title fails.
        etTitle.verifications.add(
            VerificationData(
                verificationMethod = { etComment.content.isNullOrBlank() || it?.isBlank() == false },
                errorMessageRes = R.string.adac_edit_text_required_when_comment_given
            )
        )
        //Verifying the comment re-verifies the title, which depends on the comment.
        etComment.verifications.add(
            VerificationData(verificationMethod = {
                etTitle.verifyContent(true); true
            })
        )
    }

    /**
     * Starts the completion screen, then sets RESULT_OK with the sent rating under the same extra
     * key that show uses for input, and finishes.
     */
    fun showRatingComplete() {
        TaskCompletedActivity.show(this, TaskCompletedType.RATING)
        val intent = Intent()
        intent.putExtra(POI_RATING_EXTRA, poiRating)
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }
}
