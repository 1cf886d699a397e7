/*
 * Binds an EmptyStateItem onto the EmptyStateBinding's holder view, setting fill height, icon,
 * texts, optional padding and tint, the three configs, background, action container visibility,
 * and finally the button texts and click handlers. The two optional click callbacks are fixed when
 * the holder is built and receive whichever item is bound when the click happens.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.EmptyStateBinding

class EmptyStateVH(
    binding: EmptyStateBinding,
    private val button1OnClick: ((EmptyStateItem) -> Unit)? = null,
    private val button2OnClick: ((EmptyStateItem) -> Unit)? = null
) : BindingViewHolder<EmptyStateItem, EmptyStateBinding>(binding) {

    override fun bind(dataItem: EmptyStateItem) {
        with(binding as EmptyStateBinding) {
            holder.setFillScreenHeight(dataItem.fillHeight)
            holder.setIcon(dataItem.iconRes)
            holder.setTitle(dataItem.titleRes)
            holder.setDescription(dataItem.descriptionRes)
            // Each padding call rereads the other three current sides, so the bottom, left and
            // right blocks stack. For example, bottom set first is kept when left is then applied.
            // A null resource leaves that side as the view already has it.
            dataItem.marginBottom?.let {
                this.rootView.setPadding(
                    this.rootView.paddingLeft,
                    this.rootView.paddingTop,
                    this.rootView.paddingRight,
                    context.resources.getDimensionPixelSize(it)
                )
            }
            dataItem.marginLeft?.let {
                this.rootView.setPadding(
                    context.resources.getDimensionPixelSize(it),
                    this.rootView.paddingTop,
                    this.rootView.paddingRight,
                    this.rootView.paddingBottom
                )
            }
            dataItem.marginRight?.let {
                this.rootView.setPadding(
                    this.rootView.paddingLeft,
                    this.rootView.paddingTop,
                    context.resources.getDimensionPixelSize(it),
                    this.rootView.paddingBottom
                )
            }
            // Tint is only touched when a colour is given; otherwise the icon keeps whatever tint
            // it already has.
            dataItem.tintRes?.let {
                this.holder.setImageTint(it)
            }

            holder.setIconConfig(dataItem.iconConfig)
            holder.setTitleTextConfig(dataItem.titleConfig)
            holder.setDescriptionTextConfig(dataItem.descriptionConfig)
            holder.setBackground(dataItem.backgroundRes)

            holder.displayActionContainer(dataItem.isActionContainerVisible)

            // Text is cleared when no text resource is given. A null callback makes
            // the click do nothing.
            holder.setButton1Text(dataItem.button1TextRes?.let { context.getString(it) } ?: "")
            // The listener is replaced on every bind so the lambda captures the current dataItem,
            // not one from an earlier bind of a reused holder.
            holder.setOnButton1ClickListener { button1OnClick?.invoke(dataItem) }
            holder.setButton2Text(dataItem.button2TextRes?.let { context.getString(it) } ?: "")
            holder.setOnButton2ClickListener { button2OnClick?.invoke(dataItem) }
        }
    }
}
