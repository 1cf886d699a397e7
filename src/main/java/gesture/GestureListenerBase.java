/*
 * Gives final defaults for double tap, scroll and show press. The two boolean callbacks always
 * return false, and subclasses cannot override any of the three.
 */
package gesture;

import android.view.MotionEvent;

public abstract class GestureListenerBase implements GestureEventListener {
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}
}
