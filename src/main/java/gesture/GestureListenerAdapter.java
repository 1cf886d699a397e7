/*
 * Each callback first asks the owner whether its event code is allowed, and only then casts the
 * owner's listener and forwards the call. Because && short-circuits, a disallowed event returns
 * false without touching the listener. The codes used are: scroll 0, single tap up 5, long press
 * 6, fling 7, show press 8, down 9, double tap 10, double-tap event 11 and single tap confirmed
 * 12.
 */
package gesture;

import android.view.MotionEvent;

/**
 * Forwards the gesture detector callbacks to the listener of the {@link #owner}, if the owner allows the gesture.
 */
public final class GestureListenerAdapter implements GestureEventListener {
	public final GestureDetectorHandler owner;

	public GestureListenerAdapter(GestureDetectorHandler owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return owner.isAllowed(10) && ((GestureEventListener) owner.listener).onDoubleTap(e);
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return owner.isAllowed(11) && ((GestureEventListener) owner.listener).onDoubleTapEvent(e);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return owner.isAllowed(9) && ((GestureEventListener) owner.listener).onDown(e);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return owner.isAllowed(7) && ((GestureEventListener) owner.listener).onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		// A void callback cannot report whether it consumed the event, so a disallowed long press
		// is simply dropped.
		if (owner.isAllowed(6)) {
			((GestureEventListener) owner.listener).onLongPress(e);
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return owner.isAllowed(0) && ((GestureEventListener) owner.listener).onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		if (owner.isAllowed(8)) {
			((GestureEventListener) owner.listener).onShowPress(e);
		}
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return owner.isAllowed(12) && ((GestureEventListener) owner.listener).onSingleTapConfirmed(e);
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return owner.isAllowed(5) && ((GestureEventListener) owner.listener).onSingleTapUp(e);
	}
}
