/*
 * Holds a section divider's optional margin resources and its size, and uses data-class equality
 * for diff checks.
 */
package app.listing

import androidx.annotation.DimenRes
import app.diff.ItemDiffCallback

/**
 ** Stateless class. A divider between list sections.
 */
data class ListSectionDividerItem(
  @DimenRes
  val marginTop: Int? = null,
  @DimenRes
  val marginBottom: Int? = null,
  val dividerHeight: DividerSize = DividerSize.Default,
) : ItemDiffCallback {
  override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = other == this

  /**
   * Identity is full equality, so changing any field makes the list treat it as a new item.
   */
  override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = other == this
}
