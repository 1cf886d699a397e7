package app.ui.adapter

import core.base.ui.adapter.TypedViewHolder

/**
 * A list holder of the untyped lists: the same holder as [TypedViewHolder], over any item; its
 * [ViewHolderFactory] builds it for one item class, so each typed holder fits here too.
 */
typealias BaseViewHolder = TypedViewHolder<Any?>
