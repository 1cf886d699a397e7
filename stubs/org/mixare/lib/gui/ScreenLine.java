/* Stand-in for the mixare AR library (org.mixare.lib, not served): a 2-D point or direction on the screen. */
package org.mixare.lib.gui;

public class ScreenLine {
    public float x;
    public float y;

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Turns the vector by t radians. */
    public void rotate(double t) {
        float nx = (float) (Math.cos(t) * x - Math.sin(t) * y);
        float ny = (float) (Math.sin(t) * x + Math.cos(t) * y);
        x = nx;
        y = ny;
    }

    public void add(float x, float y) {
        this.x += x;
        this.y += y;
    }
}
