/*
 * Adapts platform ScaleGestureDetector callbacks to a ScaleGesture. onScaleBegin records the start
 * span and obtains a velocity tracker. onScale starts the gesture once the span has moved
 * spanThreshold away from the start, then forwards each step. onScaleEnd marks the gesture as
 * ended.
 */
package gesture;

import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

public final class ScaleListenerAdapter implements ScaleGestureDetector.OnScaleGestureListener {
	public final ScaleGesture owner;

	public ScaleListenerAdapter(ScaleGesture owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// A zero startSpan counts as unset, so the first scale event fills it in.
		if (owner.startSpan == 0f) {
			owner.startSpan = detector.getCurrentSpan();
		}

		// Example: a start span of 200 and a current span of 170 give a spanDelta of 30, which is
		// enough to begin when spanThreshold is 25.
		owner.spanDelta = Math.abs(owner.startSpan - detector.getCurrentSpan());

		if (!owner.started && owner.isAllowed(1) && owner.spanDelta >= owner.spanThreshold) {
			if (!((ScaleGestureListener) owner.listener).onBegin(owner)) {
				return false;
			}

			owner.start();
		} else if (owner.started) {
			owner.scalingDown = detector.getScaleFactor() < 1f;

			return ((ScaleGestureListener) owner.listener).onScale(owner);
		}
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		owner.startSpan = detector.getCurrentSpan();

		boolean result =  owner.isAllowed(1);
		if (result) {
			owner.velocityTracker = VelocityTracker.obtain();
			// With a zero threshold the gesture may start right here; otherwise onScale starts it
			// later.
			if (owner.spanThreshold == 0f && ((ScaleGestureListener) owner.listener).onBegin(owner)) {
				owner.start();
			}
		}

		return result;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		owner.ended = true;
		owner.onEnd();
	}
}
