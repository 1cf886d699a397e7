package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the user's choice of email app with a new mail to [recipient], its [subject] and
 * [message] filled in and the files behind [attachments] attached (read access granted).
 */
fun Activity.showSendEmailActivity(
    recipient: String,
    subject: String,
    message: String,
    attachments: List<Uri>
) {
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, message)
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(attachments))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(intent, subject))
}
