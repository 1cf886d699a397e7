/*
 * Binds a GeneralNoticeItem into the notice layout and routes clicks to the two callbacks, each of
 * which receives the bound item. The title always shows, the description is rendered from HTML or
 * hidden, and the action button appears only when link text exists.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.View
import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.util.extensions.htmlToSpanned
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.tourset.R

import kotlinx.android.synthetic.main.element_general_notice.view.*

class GeneralNoticeVH(
    val parent: ViewGroup,
    val onNoticeAction: (GeneralNoticeItem) -> Unit,
    val onDismiss: (GeneralNoticeItem) -> Unit,
) : TypedViewHolder<GeneralNoticeItem>(R.layout.element_general_notice, parent) {
    override fun bind(dataItem: GeneralNoticeItem) {
        itemView.tvNoticeTitle.text = dataItem.noticeTitle
        // The view is made visible again first because a recycled holder may have been hidden by
        // an earlier bind that had no description.
        itemView.tvNoticeDescription.visibility = View.VISIBLE
        dataItem.noticeDescription?.let { itemView.tvNoticeDescription.text = it.htmlToSpanned() }
            ?: itemView.tvNoticeDescription.makeGone()

        // The button can show link text while having no click action, when linkText is set but
        // link is null.
        itemView.btOpenNoticeSite.visibility = View.VISIBLE
        dataItem.linkText?.let { itemView.btOpenNoticeSite.setText(it) } ?: itemView.btOpenNoticeSite.makeGone()
        // Without a link, the button's listener from an earlier bind is cleared.
        dataItem.link?.let { itemView.btOpenNoticeSite.setOnClickListener { _ -> onNoticeAction(dataItem) } }
            ?: itemView.btOpenNoticeSite.setOnClickListener(null)
        // The listener is replaced on every bind, so dismissal always reports the item currently
        // shown.
        itemView.ivClose.setOnClickListener { onDismiss(dataItem) }
    }
}
