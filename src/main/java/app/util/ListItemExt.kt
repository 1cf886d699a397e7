package app.util

import app.diff.ItemDiffCallback
import app.listing.ListItem

/**
 * Checks whether [other] equals this item.
 */
infix fun ListItem.sameAs(other: ItemDiffCallback) = other == this

/**
 * Checks whether [other] equals this item.
 */
infix fun ListItem.sameAsOther(other: ItemDiffCallback) = other == this
