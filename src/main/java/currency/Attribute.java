/*
 * Abstract base for labelled attributes; subclasses set enabled and label in the constructor, and
 * hidden is always false.
 */
package currency;

public abstract class Attribute {
    public final boolean enabled;
    public final boolean hidden;
    public final String label;

    public Attribute(boolean enabled, String label) {
        this.enabled = enabled;
        this.hidden = false;
        this.label = label;
    }
}
