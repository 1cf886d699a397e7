/*
 * Positions a gravity-aligned item inside its viewport with Gravity.apply. applyGravity places the
 * item's movement area, or the whole viewport when no area is specified. applyGravityToPoint
 * reduces that area to the single point its gravity selects, and applyGravityWithMatrix places the
 * item's image after the matrix scales it. All three share static scratch rectangles without
 * locking, so they must be called from one thread.
 */
package layout;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import gestures.GravityLayoutItem;

public abstract class GravityUtils {
    public static final Matrix scratchMatrix = new Matrix();
    public static final RectF scratchRectF = new RectF();
    public static final Rect scratchRect = new Rect();
    public static final Rect scratchRect2 = new Rect();

    public static void applyGravity(GravityLayoutItem gravityLayoutItem, Rect rect) {
        int viewportWidth = gravityLayoutItem.viewportWidth;
        int viewportHeight = gravityLayoutItem.viewportHeight;
        Rect rect2 = scratchRect;
        rect2.set(0, 0, viewportWidth, viewportHeight);
        int gravity = gravityLayoutItem.gravity;
        boolean specified = gravityLayoutItem.movementAreaSpecified;
        // Without a specified movement area the size equals the viewport, so the result is the
        // viewport rect itself.
        int width = specified ? gravityLayoutItem.movementAreaWidth : gravityLayoutItem.viewportWidth;
        int height = specified ? gravityLayoutItem.movementAreaHeight : gravityLayoutItem.viewportHeight;
        Gravity.apply(gravity, width, height, rect2, rect);
    }

    public static void applyGravityToPoint(GravityLayoutItem gravityLayoutItem, Point point) {
        Rect rect = scratchRect2;
        applyGravity(gravityLayoutItem, rect);
        int gravity = gravityLayoutItem.gravity;
        Rect rect2 = scratchRect;
        // A zero-size box placed with the same gravity lands on the anchor point: top|left gives
        // the area's top-left corner, center its midpoint.
        Gravity.apply(gravity, 0, 0, rect, rect2);
        point.set(rect2.left, rect2.top);
    }

    public static void applyGravityWithMatrix(Matrix matrix, GravityLayoutItem gravityLayoutItem, Rect rect) {
        RectF rectF = scratchRectF;
        rectF.set(0.0f, 0.0f, gravityLayoutItem.imageWidth, gravityLayoutItem.imageHeight);
        matrix.mapRect(rectF);
        // Rounded size of the mapped image bounds, e.g. a 200x100 image scaled by 1.5 becomes
        // 300x150.
        int roundedWidth = Math.round(rectF.width());
        int roundedHeight = Math.round(rectF.height());
        int viewportWidth = gravityLayoutItem.viewportWidth;
        int viewportHeight = gravityLayoutItem.viewportHeight;
        Rect rect2 = scratchRect;
        rect2.set(0, 0, viewportWidth, viewportHeight);
        Gravity.apply(gravityLayoutItem.gravity, roundedWidth, roundedHeight, rect2, rect);
    }
}
