/*
 * Binds one Change into a changelog list row, filling in its icon, title and description.
 */
package de.renmeno.mobile.travelsuite.util.changelog.ui.elements

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.util.changelog.model.Change
import de.renmeno.mobile.travelsuite.util.extensions.imageDrawable
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_changelog_change.view.*

class ChangeVH(parent: ViewGroup) : TypedViewHolder<Change>(R.layout.element_changelog_change, parent) {
  override fun bind(dataItem: Change) = with(itemView) {

    // The drawable resource comes from the icon of the Change and is resolved with the context of
    // this view holder.
    uiChangeIcon.imageDrawable = ContextCompat.getDrawable(this@ChangeVH.context, dataItem.icon.iconRes)
    uiChangeTitle.text = dataItem.title
    uiChangeDescription.text = dataItem.description
  }
}
