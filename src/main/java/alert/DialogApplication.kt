package alert

import android.app.Application

/**
 * Application base class that lets code without an activity reference show a dialog. Button texts
 * and both callbacks default to null.
 */
abstract class DialogApplication : Application() {
    /**
     * Shows an alert dialog on the current activity
     * @param title the title of the dialog
     * @param message the message of the dialog
     * @param positiveButtonText a custom button text for the positive button
     * @param negativeButtonText a custom button text for the negative button
     * @param positiveCallback a callback that is executed when the positive button was clicked
     * @param negativeCallback a callback that is executed when the negative button was clicked
     */
    abstract fun showAlertDialogOnCurrentActivity(
        title: String,
        message: String,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    )
}
