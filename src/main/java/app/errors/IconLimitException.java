/*
 * Unchecked exception whose fixed message says no more Icon objects can be created.
 */
package app.errors;

public final class IconLimitException extends RuntimeException {

    public IconLimitException() {
        super("Cannot create an Icon because there are already too many. Try reusing Icon objects whenever possible.");
    }
}
