/*
 * Wraps an ErrorCause as a list row that has no margins and no dividers. Diffing treats two rows
 * as the same item when their errorViewData itemIds match, and leaves content comparison to
 * ViewUtils.
 */
package errorlist

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils
import errors.ErrorCause

class ErrorListItem(val cause: ErrorCause) : ListItem {
    override var showDividers = false
        set(b) {
            field = false
        }

    override fun marginEnd(item: ListItem): Int? = null
    override fun marginStart(item: ListItem): Int? = null
    override fun marginTop(item: ListItem): Int? = null
    override fun marginBottom(item: ListItem): Int? = null
    val errorViewData = cause.errorViewData
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        errorViewData.itemId == (other as? ErrorListItem)?.errorViewData?.itemId

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = ViewUtils.sameContents(this, other)

}
