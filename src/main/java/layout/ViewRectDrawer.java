/*
 * Overlay implementation that owns a RectF bounds, which starts empty at 0,0,0,0.
 */
package layout;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import overlay.ViewOverlay;

public final class ViewRectDrawer implements ViewOverlay {
    public final RectF bounds;

    public ViewRectDrawer(View view) {
        this.bounds = new RectF();
    }

    public final void draw(Canvas canvas) {
    }

}
