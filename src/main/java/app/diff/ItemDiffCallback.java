package app.diff;

/**
 * Items compare themselves against another item of this same interface: one method asks whether
 * both are the same entry, the other whether the shown data match.
 */
public interface ItemDiffCallback{

    boolean areItemsTheSame(ItemDiffCallback anotherItem);
    boolean areContentsTheSame(ItemDiffCallback anotherItem);
}
