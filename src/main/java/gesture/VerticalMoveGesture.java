package gesture;

import android.content.Context;

import java.util.HashSet;

/**
 * Gesture representing a vertical two-finger move.
 */
public final class VerticalMoveGesture extends MultiPointerGesture {
	/**
	 * One set shared by every instance. getModes returns this same object, so adding to it changes
	 * the modes of all vertical move gestures.
	 */
	public static final HashSet<Integer> modes = new HashSet<Integer>();
	static {
		modes.add(3);
	}

	public float accumulated;
	public float minDistance;
	public float angleLimit;

	/**
	 * Base Constructor.
	 */
	public VerticalMoveGesture(Context context, GestureConfig config) {
		super(context, config);
	}

	/**
	 * Checks, if the gesture recognizer is in a state, which allows for dispatch of messages.
	 *
	 * @param eventCode
	 * 		The code of the event is ignored in this case.
	 *
	 * @return Flag, which value is <code>true</code>, if the accumulated movement reached the minimum distance
	 * and the vertical move is allowed.
	 */
	@Override
	public final boolean isAllowed(int eventCode) {
		// The sign is dropped, so an upward and a downward move of equal length both meet
		// minDistance. The eventCode argument is ignored and mode 3 is always checked.
		return Math.abs(accumulated) >= minDistance && super.isAllowed(3);
	}

	@Override
	public final boolean dispatchMove() {
		float deltaAccumulated;
		// we use the average movement of the two fingers
		final float previousY = (previousEvent.getY(previousEvent.findPointerIndex((Integer) pointerIds.get(0)))
				+ previousEvent.getY(previousEvent.findPointerIndex((Integer) pointerIds.get(1)))) / 2f;
		// Delta is the change of the two pointers' mean Y. For example, pointers moving from 100
		// and 140 to 110 and 150 shift the mean from 120 to 130, so delta is 10.
		final float delta = (currentEvent.getY(currentEvent.findPointerIndex((Integer) pointerIds.get(0)))
				+ currentEvent.getY(currentEvent.findPointerIndex((Integer) pointerIds.get(1)))) / 2f - previousY;
		// accumulated is updated before the start check, so isAllowed already counts this event's
		// movement.
		deltaAccumulated = accumulated += delta;
		// Until the gesture has started, each event asks onBegin; a started gesture reports
		// every move, including a zero move.
		if (!started) {
			if (isAllowed(3) && ((MoveGestureListener) listener).onBegin(this)) {
				start();
				return true;
			}
		} else {
			return ((MoveGestureListener) listener).onMove(this, delta, deltaAccumulated);
		}

		return false;
	}

	@Override
	public final boolean isAngleValid() {
		boolean result = super.isAngleValid();
		if (!result) {
			final PointerPair pair = new PointerPair((Integer) pointerIds.get(0), (Integer) pointerIds.get(1));
			PointerVector v = (PointerVector) pointerPairs.get(pair);
			final double angle = Math.toDegrees(Math.abs(Math.atan2(v.y, v.x)));
			// The angle is folded into 0..180 by abs. It is valid when the pointer vector is more
			// than angleLimit away from both horizontal directions; a limit of 30 accepts 31 to
			// 149 degrees.
			result = angle > angleLimit && 180 - angle > angleLimit;
		}

		return result;
	}

	@Override
	public final HashSet<Integer> getModes() {
		return modes;
	}

	/**
	 * Resets the accumulated value for the gesture progress.
	 */
	@Override
	public final void resetAccumulated() {
		this.accumulated = 0f;
	}

	@Override
	public final void onEnd() {
		super.onEnd();
		((MoveGestureListener) listener).onEnd(this, focusX, focusY);
	}
}
