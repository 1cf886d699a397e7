/*
 * Plain mutable holder that pairs an Attribute with a flag and a counter.
 */
package currency;

public final class StateHolder {
    public Attribute attribute;
    public boolean flagged;
    public int count;
}
