/*
 * Describes an empty-state list row as resource ids plus text, icon and layout settings, usable
 * wherever a ListItem or TripsListItem is expected. Both diff checks rely on data-class equality
 * over every constructor property. The neighbour-based margin hooks all return null, so spacing
 * comes only from the marginBottom, marginLeft and marginRight properties, which EmptyStateVH
 * applies as padding.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.diff.ItemDiffCallback
import app.listing.ListItem
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListItem

data class EmptyStateItem(
    val emptyStateId: String,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val button1TextRes: Int? = null,
    @StringRes val button2TextRes: Int? = null,
    @ColorRes val tintRes: Int? = null,
    @DimenRes val marginBottom: Int? = null,
    @DimenRes val marginLeft: Int? = null,
    @DimenRes val marginRight: Int? = null,
    val fillHeight: Boolean = true,
    val titleConfig: EmptyStateHolder.TextConfig = EmptyStateHolder.TextConfig.defaultTitle,
    val descriptionConfig: EmptyStateHolder.TextConfig = EmptyStateHolder.TextConfig.defaultDescription,
    val iconConfig: EmptyStateHolder.IconConfig = EmptyStateHolder.IconConfig.default,
    @ColorRes val backgroundRes: Int? = null,
    val isActionContainerVisible: Boolean = true
) : ListItem, TripsListItem {
    
    /**
     * Declared in the body rather than the constructor, so it is left out of the generated equals
     * and never affects diffing.
     */
    override var showDividers: Boolean = false

    /**
     * Identity and content use the same full equality, so changing any field, such as titleRes,
     * makes the diff see a different item rather than updated content.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this

    /**
     * This function and marginBottom(listItem) are separate from the same-named properties; they
     * take a neighbouring item and give no margin.
     */
    public override fun marginStart(listItem: ListItem): Int? {
        return null
    }

    public override fun marginEnd(listItem: ListItem): Int? {
        return null
    }

    public override fun marginTop(listItem: ListItem): Int? {
        return null
    }

    public override fun marginBottom(listItem: ListItem): Int? {
        return null
    }
}
