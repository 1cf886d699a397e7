/*
 * Callback that is told an item moved from one list position to another.
 */
package de.renmeno.tourset.interfaces;

public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
