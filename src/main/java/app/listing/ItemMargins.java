package app.listing;

/**
 * The margins, as dimension resource ids, that a {@link ListItem} keeps to the given neighbour
 * (which may be null); null keeps no margin.
 */
public interface ItemMargins {

    default Integer marginTop(ListItem item) {
        return null;
    }

    default Integer marginBottom(ListItem item) {
        return null;
    }

    default Integer marginStart(ListItem item) {
        return null;
    }

    default Integer marginEnd(ListItem item) {
        return null;
    }
}
