/* Stand-in for the mixare AR library (org.mixare.lib, not served): something that paints itself on a PaintScreen. */
package org.mixare.lib.gui;

public interface ScreenObj {
    void paint(PaintScreen paintScreen);

    float getWidth();

    float getHeight();
}
