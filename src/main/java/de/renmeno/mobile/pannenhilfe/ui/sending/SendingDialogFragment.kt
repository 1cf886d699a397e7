/*
 * Shows a full-screen, frameless dialog for a request being sent, switching between an in-progress
 * panel, a completed panel and an error panel that carries one of two button pairs. Assigning
 * state redraws at once through refreshView, which does nothing until the view exists;
 * onViewCreated then draws whatever state is current. The state's ordinal goes into the saved
 * instance state and is read back in onViewStateRestored, which runs after onViewCreated, so a
 * restored dialog draws twice. Each of the four buttons gets a click listener built with this
 * fragment.
 */
package de.renmeno.mobile.pannenhilfe.ui.sending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import core.mobile.breakdown.component.ui.sending.CancelClickListener
import core.mobile.breakdown.component.ui.sending.PrimaryClickListener
import core.mobile.breakdown.component.ui.sending.PrimaryErrorClickListener
import core.mobile.breakdown.component.ui.sending.SecondaryClickListener
import de.renmeno.mobile.pannenhilfecomponent.R

    class SendingDialogFragment : DialogFragment() {

        enum class State {
            SENDING, SEND, ERROR_WITH_RETRY, ERROR_NO_RETRY
        }

        /**
         * Before onCreateView has run, refreshView returns early, so a state set that soon only
         * shows once onViewCreated draws.
         */
        var state = State.SENDING
            set(value) {
                field = value
                refreshView()
            }
        var listener: SendingActionsListener? = null

        /**
         * Filled in onCreateView; refreshView reads them only after its view check, and the view
         * is non-null only once onCreateView has returned, so they are initialized by then.
         */
        lateinit var retryButtons: List<View>
        lateinit var errorButtons: List<View>

        companion object {
            const val DEFAULT_INT: Int = 0
        }

        init {
            // Set in the constructor so the style applies before the dialog is created.
            setStyle(STYLE_NO_FRAME, R.style.CoreUiAppTheme_DialogFullscreen)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.dialog_sending_request, container, false)

            view.findViewById<Button>(R.id.ui_error_dialog_action_primary).setOnClickListener(PrimaryClickListener(this))
            view.findViewById<Button>(R.id.ui_error_dialog_action_secondary).setOnClickListener(SecondaryClickListener(this))
            view.findViewById<Button>(R.id.ui_error_dialog_action_cancel).setOnClickListener(CancelClickListener(this))
            view.findViewById<Button>(R.id.ui_error_dialog_action_primary_error).setOnClickListener(PrimaryErrorClickListener(this))

            // Primary and secondary form the pair shown in ERROR_WITH_RETRY; primary-error and
            // cancel below form the pair for ERROR_NO_RETRY.
            retryButtons = listOf(
                view.findViewById<Button>(R.id.ui_error_dialog_action_primary),
                view.findViewById<Button>(R.id.ui_error_dialog_action_secondary)
            )

            errorButtons = listOf(
                view.findViewById<Button>(R.id.ui_error_dialog_action_primary_error),
                view.findViewById<Button>(R.id.ui_error_dialog_action_cancel)
            )

            return view
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // Saved as the ordinal, so reordering the State entries would map a saved number to a
            // different state.
            outState.putInt("STATE", state.ordinal)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            refreshView()
        }

        override fun onViewStateRestored(savedInstanceState: Bundle?) {
            super.onViewStateRestored(savedInstanceState)
            // With no saved key the dialog keeps its current state, SENDING for a fresh one; for
            // example a saved 3 gives State.values()[3], ERROR_NO_RETRY, and the setter redraws.
            if (savedInstanceState?.containsKey("STATE") == true)
                state = State.values()[savedInstanceState.getInt("STATE")]
        }

        fun refreshView() {
            val view = view ?: return

            // Both pairs are hidden first so that only the pair for the current error state ends
            // up visible; SENDING and SEND show no buttons.
            retryButtons.forEach { it.isVisible = false }
            errorButtons.forEach { it.isVisible = false }

            when (state) {
                State.SENDING -> {
                    showOnly(view.findViewById<FrameLayout>(R.id.sending_in_progress))
                }
                State.SEND -> {
                    showOnly(view.findViewById<FrameLayout>(R.id.sending_completed))
                }
                State.ERROR_WITH_RETRY -> {
                    showOnly(view.findViewById<LinearLayout>(R.id.sending_error))
                    retryButtons.forEach { it.isVisible = true }
                }
                State.ERROR_NO_RETRY -> {
                    showOnly(view.findViewById<LinearLayout>(R.id.sending_error))
                    errorButtons.forEach { it.isVisible = true }
                }
            }
        }

        fun showOnly(visible: View?) {
            // Compares by reference, so exactly the passed panel becomes visible and a null
            // argument hides all three; the view!! calls need the view to exist, as refreshView
            // checks.
            arrayOf(
                view!!.findViewById<FrameLayout>(R.id.sending_completed),
                view!!.findViewById<FrameLayout>(R.id.sending_in_progress),
                view!!.findViewById<LinearLayout>(R.id.sending_error)
            ).forEach {
                if (it == visible) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        interface SendingActionsListener{
            fun onPrimaryAction()

            fun onSecondaryAction()

            fun onCancel()
        }
    }
