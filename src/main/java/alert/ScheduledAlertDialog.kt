/*
 * Holds the title, optional message, button texts and callbacks for one alert dialog.
 */
package alert

data class ScheduledAlertDialog(
    val title: String,
    val message: String?,
    val positiveButtonText: String?,
    val negativeButtonText: String?,
    val positiveCallback: (() -> Unit)?,
    val negativeCallback: (() -> Unit)?
)
