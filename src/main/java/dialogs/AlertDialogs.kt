package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Shows an alert with the given texts; each button runs its action. With no negative text there is no negative button. */
fun Context.showAlertDialog(
    title: CharSequence?,
    message: CharSequence?,
    positiveButtonText: CharSequence,
    negativeButtonText: CharSequence? = null,
    positiveButtonAction: () -> Unit = {},
    negativeButtonAction: () -> Unit = {},
): AlertDialog {
    val builder = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonAction() }
    if (negativeButtonText != null) builder.setNegativeButton(negativeButtonText) { _, _ -> negativeButtonAction() }
    return builder.show()
}

/** The same alert from string resources. */
fun Context.showAlertDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveStringRes: Int,
    @StringRes negativeStringRes: Int? = null,
    positiveCallback: () -> Unit = {},
    negativeCallback: () -> Unit = {},
): AlertDialog = showAlertDialog(
    getString(titleRes),
    getString(messageRes),
    getString(positiveStringRes),
    negativeStringRes?.let { getString(it) },
    positiveCallback,
    negativeCallback,
)
