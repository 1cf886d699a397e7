/*
 * Update dialog with the same texts as the forced one plus a "not now" negative button; the user
 * may dismiss it, and its view cache is cleared whenever the view is destroyed.
 */
package dialog

import android.view.View
import app.resources2.StringResources

class OptionalUpdateDialog : AbstractDialogFragment(
    null,
    StringResources.forced_update_title_label,
    StringResources.forced_update_label,
    StringResources.forced_update_button_text,
    StringResources.forced_update_not_now_button_text
) {
    val cache = LinkedHashMap<Int, View>()

    override fun clearState() { cache.clear() }
    init {
        // When true, a back press or a touch outside closes the dialog without a button callback.
        isCancelable = true
    }
}
