/*
 * Base for queued input events, where type holds CLICK or KEY.
 */
package de.renmeno.tourset.augmentedreality;

class UIEvent {
    public static final int CLICK = 0;
    public static final int KEY = 1;
    public int type;
}
