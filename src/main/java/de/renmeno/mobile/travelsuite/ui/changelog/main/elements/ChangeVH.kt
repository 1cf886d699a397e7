/*
 * Binds a Change into a changelog row. The untyped bind casts its item to Change and hands it to
 * the typed overload, which fills the icon, title and description views.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.main.elements

import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.changelog.model.Change
import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementChangelogChangeBinding
import androidx.core.content.ContextCompat

internal class ChangeVH(binding: ElementChangelogChangeBinding) :
    BindingViewHolder(binding) {

    /**
     * A null item or one that is not a Change makes the cast throw; it is never skipped.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as Change)

    fun bind(dataItem: Change) {
        // Narrows the inherited binding to the changelog row type so the typed view fields below
        // can be used; any other binding type throws here.
        binding as ElementChangelogChangeBinding
        binding.uiChangeIcon
            .apply {
                // The drawable is resolved with the view holder's context, not the image view's
                ViewHelpers.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ChangeVH.context,
                        dataItem.icon.iconRes
                    ),
                    this
                )
            }
        binding.uiChangeTitle.text = dataItem.title
        binding.uiChangeDescription.text = dataItem.description
    }

}
