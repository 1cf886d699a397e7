/*
 * Joins the platform gesture and double-tap callbacks into one listener type.
 */
package gesture;

import android.view.GestureDetector;

public interface GestureEventListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
}
