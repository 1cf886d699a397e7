/*
 * Shows a full-screen dialog for cancelling a service request, with its content driven entirely by
 * the state property. Every assignment reruns updateViews, which switches between an in-progress
 * panel, a finished panel and a result panel filled with either success or failure texts and click
 * listeners. The click and key listeners receive the fragment itself. The state survives
 * recreation as its enum ordinal, saved in onSaveInstanceState and reapplied in
 * onViewStateRestored. That restore runs after onViewCreated has already drawn the default state.
 */
package de.renmeno.mobile.pannenhilfe.ui.servicerequests.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.common.core.tracking.analytics.AnalyticsTracker
import common.app.breakdown.feature.ui.requests.cancel.CancelDeleteAnywayClickListener
import common.app.breakdown.feature.ui.requests.cancel.CancelFailedCallClickListener
import common.app.breakdown.feature.ui.requests.cancel.CancelKeyListener
import common.app.breakdown.feature.ui.requests.cancel.CancelSuccessClickListener
import common.app.breakdown.feature.ui.requests.cancel.CancellationEvents
import de.renmeno.mobile.pannenhilfecomponent.R
import support.ext.android.view.utils.ViewUtils

class RequestCancellationDialogFragment : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Callbacks a caller can supply through listener; nothing in this class invokes them directly.
     */
    interface CancellationListener {
        fun onRetryRequested()
        fun onCancelCompleted(success: Boolean)
        fun onDismissRequested()
    }

    /**
     * Ordinals are what gets saved, so reordering or inserting constants would restore a different
     * state from older saved bundles; SUCCESS and ERROR_NO_RETRY share the cancelling_successful
     * panel.
     */
    enum class State {
        CANCELLING,
        CANCELLED,
        SUCCESS,
        ERROR_NO_RETRY
    }

    init {
        // Set in the constructor so the style is in place before DialogFragment builds its dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CoreUiAppTheme_DialogFullscreen)
    }

    /**
     * The setter redraws even when the same value is assigned; before onCreateView the view
     * lookups find nothing, and onViewCreated redraws later.
     */
    var state : State = State.CANCELLING
        set(value) {
            field = value
            updateViews()
        }

    var listener: CancellationListener? = null

    /**
     * Every lookup is null-safe, so calls made before the view exists or after it is destroyed
     * change no views; the SUCCESS branch still sends its tracking events then if an activity is
     * attached.
     */
    fun updateViews() {
        view?.findViewById<Button>(R.id.adac_dialog_button_negative)?.clipToOutline = true
        view?.findViewById<Button>(R.id.adac_dialog_button_positive)?.clipToOutline = true

        // CANCELLING and CANCELLED only toggle panel visibility, leaving whatever texts and
        // listeners a previous SUCCESS or ERROR_NO_RETRY put on the result panel.
        when(state) {
            State.CANCELLING -> {
                view?.findViewById<FrameLayout>(R.id.cancelling_in_progress)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.cancelling_successful)?.visibility = View.GONE
                view?.findViewById<FrameLayout>(R.id.cancelling_finished)?.visibility = View.GONE
            }
            State.CANCELLED -> {
                view?.findViewById<FrameLayout>(R.id.cancelling_finished)?.visibility = View.VISIBLE
                view?.findViewById<FrameLayout>(R.id.cancelling_in_progress)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.cancelling_successful)?.visibility = View.GONE
            }
            State.SUCCESS -> {
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_primary)
                    ?.setOnClickListener(
                        CancelSuccessClickListener(this)
                    )

                // Hidden here because an earlier ERROR_NO_RETRY may have made it visible.
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_secondary)
                    ?.visibility = View.GONE

                view?.findViewById<ImageView>(R.id.cancel_dialog_icon)
                    ?.setImageResource(R.drawable.ic_car_primary)
                view?.findViewById<TextView>(R.id.cancel_dialog_title)
                    ?.setText(R.string.pannenhilfe_request_cancelled_title_label_success)
                view?.findViewById<TextView>(R.id.cancel_dialog_message)
                    ?.setText(R.string.pannenhilfe_request_cancelled_label_success)
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_primary)
                    ?.setText(R.string.pannenhilfe_request_cancelled_button_text_success_ok)

                view?.findViewById<FrameLayout>(R.id.cancelling_in_progress)?.visibility =
                    View.GONE
                view?.findViewById<FrameLayout>(R.id.cancelling_finished)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.cancelling_successful)?.visibility =
                    View.VISIBLE
                // Skipped if the fragment is detached. Both events are sent on every updateViews
                // call while in SUCCESS, including after recreation.
                activity?.apply {
                    ViewUtils.trackEvent(AnalyticsTracker.instance, this, "appph.android.storno_confirm", null, 4, null)
                    AnalyticsTracker.instance.track(CancellationEvents.EVENT_CANCEL_CONFIRM)
                }
            }
            State.ERROR_NO_RETRY -> {
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_primary)
                    ?.setOnClickListener(
                        CancelFailedCallClickListener(this)
                    )

                // Only this state gives the secondary button a listener and shows it.
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_secondary)
                    ?.setOnClickListener(CancelDeleteAnywayClickListener(this))
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_secondary)
                    ?.visibility = View.VISIBLE

                view?.findViewById<ImageView>(R.id.cancel_dialog_icon)
                    ?.setImageResource(R.drawable.ic_close_circle_red)
                view?.findViewById<TextView>(R.id.cancel_dialog_title)
                    ?.setText(R.string.pannenhilfe_cancel_failed_title_label)
                view?.findViewById<TextView>(R.id.cancel_dialog_message)
                    ?.setText(R.string.pannenhilfe_cancel_failed_label)
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_primary)
                    ?.setText(R.string.pannenhilfe_cancel_failed_button_text_call)
                view?.findViewById<AppCompatButton>(R.id.cancel_dialog_action_secondary)
                    ?.setText(R.string.pannenhilfe_cancel_failed_button_text_delete_anyway)

                view?.findViewById<FrameLayout>(R.id.cancelling_in_progress)?.visibility =
                    View.GONE
                view?.findViewById<FrameLayout>(R.id.cancelling_finished)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.cancelling_successful)?.visibility =
                    View.VISIBLE
            }
        }

        // Reattached on every call; before the dialog is created, dialog is null and nothing is
        // set.
        dialog?.setOnKeyListener(
            CancelKeyListener(
                this
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_cancelling_request, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as an ordinal: SUCCESS, for example, is saved as 2 and read back through
        // State.values()[2].
        outState.putInt("STATE", state.ordinal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Assigning through the setter redraws the views with the saved state; without a saved
        // STATE key the current value is kept.
        if (savedInstanceState?.containsKey("STATE") == true)
            state = State.values()[savedInstanceState.getInt("STATE")]
    }
}
