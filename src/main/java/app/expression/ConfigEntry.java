/*
 * Holds a mutable index and a nullable Boolean enabled flag.
 */
package app.expression;

public final class ConfigEntry {
    public int index;
    public Boolean enabled;
}
