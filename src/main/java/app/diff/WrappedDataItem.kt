package app.diff

/**
 * Wraps data items and contains logic to compare the data items of the original list
 * This is useful if it's not possible to implement an [ItemDiffCallback] for the data
 * items themself.
 */
abstract class WrappedDataItem(val data: Any?) : ItemDiffCallback {
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = other == this
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = other == this

    /**
     * Equality depends only on data, so wrappers of different subclasses holding equal data
     * compare equal.
     */
    override fun equals(other: Any?) = other is WrappedDataItem && data == other.data
    override fun hashCode() = data?.hashCode() ?: 0
}
