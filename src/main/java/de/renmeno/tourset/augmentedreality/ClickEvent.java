package de.renmeno.tourset.augmentedreality;

/**
 * A tap on the AR view, queued until the next frame handles it.
 */
class ClickEvent extends UIEvent {
    public final float x;
    public final float y;

    public ClickEvent(float x, float y) {
        this.type = CLICK;
        this.x = x;
        this.y = y;
    }
}
