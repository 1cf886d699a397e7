/*
 * Matrix and interpolation helpers for gesture transforms. lerp blends two values linearly, and
 * transformRect maps an integer rect through a matrix. interpolateTransform blends two
 * TransformStates into an output by zooming, rotating and translating about the given pivots. The
 * static scratch objects are shared without locking, so these helpers should be used from one
 * thread.
 */
package layout;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import gestures.TransformState;

public abstract class MatrixUtils {
    public static final Matrix tempMatrix = new Matrix();
    public static final Matrix tempMatrix2 = new Matrix();
    public static final RectF tempRectF = new RectF();

    public static float lerp(float start, float end, float factor) {
        // Factor 0 gives start and 1 gives end, e.g. lerp(10, 20, 0.25) = 12.5; factors outside 0
        // to 1 extrapolate.
        return (end - start) * factor + start;
    }

    public static void transformRect(Matrix matrix, Rect rect) {
        RectF rectF = tempRectF;
        rectF.set(rect);
        matrix.mapRect(rectF);
        // The casts truncate toward zero, so a mapped 10.7 becomes 10 and -3.2 becomes -3.
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    public static void interpolateTransform(TransformState out, TransformState start, float pivotX, float pivotY, TransformState end, float endPivotX, float endPivotY, float factor) {
        float rotation = Float.NaN;
        out.set(start);
        if (!TransformState.areEqual(start.zoom, end.zoom)) {
            out.zoomTo(lerp(start.zoom, end.zoom, factor), pivotX, pivotY);
        }
        float startRotation = start.rotation;
        float endRotation = end.rotation;
        // For start 170 and end -170 the gap is 340, so -170 becomes 190 and the blend runs from
        // 170 through 180 to 190 instead of sweeping back through 0.
        if (Math.abs(startRotation - endRotation) > 180.0f) {
            // Shift negative angles so the rotation takes the shorter way around
            if (startRotation < 0.0f) {
                startRotation += 360.0f;
            }
            float shiftedStart = startRotation;
            if (endRotation < 0.0f) {
                endRotation += 360.0f;
            }
            if (!TransformState.areEqual(shiftedStart, endRotation)) {
                rotation = lerp(shiftedStart, endRotation, factor);
            }
        } else if (!TransformState.areEqual(startRotation, endRotation)) {
            rotation = lerp(startRotation, endRotation, factor);
        }
        Matrix matrix = out.matrix;
        if (!Float.isNaN(rotation)) {
            // Rotating by the target minus the current angle leaves out at the interpolated angle
            // instead of adding to its existing rotation.
            float currentRotation = -out.rotation;
            TransformState.verify(rotation);
            TransformState.verify(pivotX);
            TransformState.verify(pivotY);
            matrix.postRotate(currentRotation + rotation, pivotX, pivotY);
            out.updateFromMatrix(false, true);
        }
        // The translation moves the start pivot part of the way toward the end pivot; pivots (0,0)
        // and (100,40) at factor 0.5 shift by (50,20).
        float dx = lerp(0.0f, endPivotX - pivotX, factor);
        float dy = lerp(0.0f, endPivotY - pivotY, factor);
        TransformState.verify(dx);
        TransformState.verify(dy);
        matrix.postTranslate(dx, dy);
        out.updateFromMatrix(false, false);
    }
}
