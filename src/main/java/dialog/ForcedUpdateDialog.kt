/*
 * Update dialog with no icon and only a confirm button; the user cannot dismiss it without
 * pressing that button, and its view cache is cleared whenever the view is destroyed.
 */
package dialog

import android.view.View
import app.resources2.StringResources

class ForcedUpdateDialog : AbstractDialogFragment(
    null,
    StringResources.forced_update_title_label,
    StringResources.forced_update_label,
    StringResources.forced_update_button_text
) {
    val cache = LinkedHashMap<Int, View>()

    override fun clearState() { cache.clear() }
    init {
        // When false, back presses and touches outside the dialog do not dismiss it.
        isCancelable = false
    }
}
