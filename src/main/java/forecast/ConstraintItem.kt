package forecast

/** An item of a list row whose root is a constraint layout (ListItemViewHolder's container rows); the row binds none of its data. */
open class ConstraintItem
