/*
 * Callback with no arguments, fired by CheckedChangeForwarder.
 */
package ui.listener;

public interface CheckedAction {
    void trigger();
}
