/*
 * Immutable pair of an item width and a spacing that is compared, hashed and printed field by
 * field.
 */
package app.forecast;

import app.tracking.TrackingStrings;

public final class ItemDimensions {

    public final int itemWidth;
    public final int spacing;

    public ItemDimensions(int itemWidth, int spacing) {
        this.itemWidth = itemWidth;
        this.spacing = spacing;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemDimensions)) {
            return false;
        }
        ItemDimensions itemDimensions = (ItemDimensions) obj;
        return this.itemWidth == itemDimensions.itemWidth && this.spacing == itemDimensions.spacing;
    }

    public final int hashCode() {
        // Computes 31 * itemWidth + spacing, since Integer.hashCode returns the value itself. For
        // example, width 2 and spacing 3 give 65, and equal objects always hash alike.
        return Integer.hashCode(this.spacing) + (Integer.hashCode(this.itemWidth) * 31);
    }

    public final String toString() {
        return new StringBuilder("ItemDimensions(itemWidth=").append(this.itemWidth).append(", spacing=").append(this.spacing).append(')').toString();
    }
}
