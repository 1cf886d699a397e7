/*
 * Handles a dialog button by opening a chooser for a plain-text send intent. The intent carries a
 * fixed recipient, a subject, and the given message after a fixed German intro line; onSent runs
 * afterwards.
 */
package app.navigation2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast

class FeedbackEmailListener(
    val context: Context,
    val message: String,
    onSent: ActivityCallback
) : DialogInterface.OnClickListener {

    val onSent: (() -> Any?)? = onSent

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val ctx = context
        val details = message
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"

            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Feedback zu Navigation")
            putExtra(
                Intent.EXTRA_TEXT,
                "Auf meiner Fahrt hatte ich folgende Probleme bei der Navigation:\n\n$details"
            )
        }
        try {
            ctx.startActivity(Intent.createChooser(intent, "Feedback senden..."))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ctx, "Auf Ihrem Gerät ist kein E-Mail-Versand eingerichtet.", Toast.LENGTH_SHORT)
                .show()
        }
        // Runs whether or not the chooser opened, so callers finish the same way on success and
        // failure.
        onSent?.invoke()
    }
}
