/*
 * Binds a list header row by taking its padding, title and optional description from a
 * MainListTitleHeaderItem on every bind. Each padding side comes from its own dimension resource,
 * and a null resource keeps that side's padding from the layout. For both title and description, a
 * string resource takes priority over a plain string.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R

class MainListTitleHeaderVH(
    @LayoutRes layout: Int = R.layout.element_shared_list_title,
    parent: ViewGroup,
    val paddingTopDimen: Int? = R.dimen.margin_large,
    val paddingBottomDimen: Int? = R.dimen.margin_large,
    val paddingStartDimen: Int? = R.dimen.margin_large,
    val paddingEndDimen: Int? = R.dimen.margin_large
) : TypedViewHolder<MainListTitleHeaderItem>(layout, parent) {

    override fun bind(dataItem: MainListTitleHeaderItem) {
        // Each side is resolved on its own. With only paddingTopDimen = null, the top keeps
        // itemView.paddingTop and the other three sides become margin_large in pixels.
        val paddingStart = paddingStartDimen?.let { context.resources.getDimensionPixelSize(paddingStartDimen) } ?: itemView.paddingStart
        val paddingTop = paddingTopDimen?.let { context.resources.getDimensionPixelSize(paddingTopDimen) } ?: itemView.paddingTop
        val paddingEnd = paddingEndDimen?.let { context.resources.getDimensionPixelSize(paddingEndDimen) } ?: itemView.paddingEnd
        val paddingBottom = paddingBottomDimen?.let { context.resources.getDimensionPixelSize(paddingBottomDimen) } ?: itemView.paddingBottom

        itemView.setPadding(
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom
        )

        when {
            // titleRes is checked first, so when both are set the resource text is shown and
            // titleString is ignored. When titleRes is null the title shows whatever titleString
            // holds.
            dataItem.titleRes != null -> itemView.findViewById<AppCompatTextView>(id.tvTitle).setText(dataItem.titleRes)
            else -> itemView.findViewById<AppCompatTextView>(id.tvTitle).text = dataItem.titleString
        }

        when {
            // Visibility is set on every bind because rows are reused, so a row that last showed a
            // description is hidden again when the new item has none. descRes wins over
            // descString.
            dataItem.descRes != null -> {
                makeVisible(itemView.findViewById<AppCompatTextView>(id.tvDescription))
                itemView.findViewById<AppCompatTextView>(id.tvDescription).setText(dataItem.descRes)
            }
            dataItem.descString != null -> {
                makeVisible(itemView.findViewById<AppCompatTextView>(id.tvDescription))
                itemView.findViewById<AppCompatTextView>(id.tvDescription).text = dataItem.descString
            }
            else -> makeGone(itemView.findViewById<AppCompatTextView>(id.tvDescription))
        }
    }
}
