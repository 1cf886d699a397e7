/*
 * Two checks implementers answer against another item: whether it is the same item, and whether
 * its contents match.
 */
package app.diff;

public interface ItemDiffCallback{

    <T extends ItemDiffCallback> boolean areItemsTheSame(T anotherItem);
    <T extends ItemDiffCallback> boolean areContentsTheSame(T anotherItem);
}
