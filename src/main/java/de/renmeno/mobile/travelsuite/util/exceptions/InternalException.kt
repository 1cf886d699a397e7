package de.renmeno.mobile.travelsuite.util.exceptions

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.base.BaseFragment
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.elements.ErrorViewData
import de.renmeno.tourset.R

/**
 * This class represents an exception that can occur in the state of a successful or failed outcome.
 * Data fetching operations often use this class to transfer possible issues.
 *
 * @property cause The cause of the exception of type [ExceptionCause]
 * @property viewData The data of the error message which will be used by the UI
 * @property actionableViewData The data of the error message with action button which will be used by
 * the UI
 */
data class InternalException(
    val cause: ExceptionCause,
    val viewData: ErrorViewData = ErrorViewData.getDefaultErrorMessage(cause),
    val actionableViewData: ActionableErrorViewData = ActionableErrorViewData.getDefaultErrorMessage(
        cause
    )
) {

    /**
     * Returns the error message builder to display the alert dialog
     *
     * @param context The [Context] for building an [AlertDialog.Builder]
     * @param function The function which will be executed on the positive button click or on cancel
     *
     * @return The alert dialog which shows an error message
     */
    private fun getAlertDialogBuilder(context: Context, function: (() -> Unit)?)
    : AlertDialog.Builder {
        return AlertDialog.Builder(context)
            .apply {
                // Title and description are string resource ids, resolved by the builder.
                setTitle(viewData.titleText)
                setMessage(viewData.descriptionText)

                // A null buttonText falls back to the generic OK label. Both branches run the same
                // callback.
                viewData.buttonText?.also { buttonText ->
                    setPositiveButton(buttonText) { _, _ ->
                        function?.invoke()
                    }
                } ?: setPositiveButton(context.getString(R.string.error_generic_button_ok)) { _, _ ->
                    function?.invoke()
                }

                // Back press or tapping outside also runs the callback. A positive click dismisses
                // without cancelling, so the callback runs once per dialog either way.
                setOnCancelListener { function?.invoke() }
            }
    }

    /**
     * This function shows a pop up error message from an [AppCompatActivity]
     *
     * @param activity The current [BaseActivity] for displaying the alert dialog
     * @param function The function which will be executed on the positive button click
     */
    fun showAlertDialog(activity: BaseActivity?, function: (() -> Unit)? = null) {
        // With a null activity nothing is shown and the callback never runs.
        activity?.apply {
            showAlertDialog(getAlertDialogBuilder(this, function))
        }
    }

    /**
     * This function shows a pop up error message from a [Fragment]
     *
     * @param fragment The current [Fragment] for displaying the alert dialog
     * @param function The function which will be executed on the positive button click
     */
    fun showAlertDialog(fragment: BaseFragment?, function: (() -> Unit)? = null) {
        fragment?.apply {
            // requireContext throws if the fragment is not attached; a null fragment is silently
            // ignored.
            showAlertDialog(getAlertDialogBuilder(requireContext(), function))
        }
    }

    /**
     * This function shows a pop up error message from anywhere which can get access to the current
     * [AppCompatActivity].
     *
     * @param appClass The current [AppClass] which will show the alert dialog on current activity
     * when it is resumed
     * @param function The function which will be executed on the positive button click
     */
    fun showAlertDialog(appClass: AppClass, function: (() -> Unit)? = null) {
        appClass.showAlertDialogOnCurrentActivity(
            viewData.titleText,
            viewData.descriptionText,
            viewData.buttonText ?: R.string.error_generic_button_ok,
            null,
            { function?.invoke() },
            null
        )
    }

    /**
     * This function shows a [Snackbar] with the description text of the error message.
     * The duration of the [Snackbar] can also be passed with its duration type.
     *
     * @param view The [View] which will be used to show the [Snackbar]
     * @param duration The duration type of the [Snackbar] object
     *
     * @return A snackbar object of type [Snackbar]
     */
    fun showSnackbar(view: View, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
        val snackbar = Snackbar.make(
            view,
            view.resources.getText(viewData.descriptionText),
            duration
        )

        snackbar.show()
        // The shown snackbar is returned so the caller can dismiss it or add an action.
        return snackbar
    }
}
