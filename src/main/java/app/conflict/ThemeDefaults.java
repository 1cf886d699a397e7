/*
 * Holds a shared default selector, set to the LOCAL choice.
 */
package app.conflict;

public abstract class ThemeDefaults {
    public static final ConflictDocumentSelector defaultStyle = ConflictDocumentSelector.LOCAL;
}
