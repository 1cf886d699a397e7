/*
 * Tracks a two-finger horizontal move by adding up the change in the fingers' average X between
 * consecutive events. Dispatch is gated on that running sum and on the angle of the pointer pair's
 * vector.
 */
package gesture;

import android.content.Context;

import java.util.HashSet;

import util.NullChecks;

public final class HorizontalMoveGesture extends MultiPointerGesture {
	public static final HashSet<Integer> modes = new HashSet<Integer>();
	static {
		modes.add(14);
	}

	public float accumulated;
	public float minDistance;
	public float angleLimit;

	public HorizontalMoveGesture(Context context, GestureConfig config) {
		super(context, config);
	}

	@Override
	public final boolean isAllowed(int eventCode) {
		// Ignores eventCode and checks code 14, the only entry in modes, after the distance test.
		// For example, with minDistance 20, an accumulated value of -25 passes the distance test
		// because its absolute value is used.
		return Math.abs(accumulated) >= minDistance && super.isAllowed(14);
	}

	@Override
	public final boolean dispatchMove() {
		// average movement of the two fingers
		final float previousX = (previousEvent.getX(previousEvent.findPointerIndex((Integer) pointerIds.get(0)))
				+ previousEvent.getX(previousEvent.findPointerIndex((Integer) pointerIds.get(1)))) / 2f;
		// Example: fingers at x 100 and 200 before and at 110 and 220 now give averages of 150 and
		// 165, so delta is 15 and accumulated grows by 15.
		final float delta = (currentEvent.getX(currentEvent.findPointerIndex((Integer) pointerIds.get(0)))
				+ currentEvent.getX(currentEvent.findPointerIndex((Integer) pointerIds.get(1)))) / 2f - previousX;
		accumulated += delta;
		// dispatching to the listener always fails for this gesture
		if (!started) {
			if (isAllowed(14)) {
				NullChecks.checkNotNull(listener);
				throw null;
			}
		} else {
			NullChecks.checkNotNull(listener);
			throw null;
		}

		return false;
	}

	@Override
	public final boolean isAngleValid() {
		boolean result = super.isAngleValid();
		if (!result) {
			final PointerPair pair = new PointerPair((Integer) pointerIds.get(0), (Integer) pointerIds.get(1));
			final PointerVector v = (PointerVector) pointerPairs.get(pair);
			// The fallback runs only when the superclass check fails. The angle lies between 0 and
			// 180 degrees and passes when it is more than angleLimit away from 90. With angleLimit
			// 30, v (1,1) gives 45 and passes, while v (0,1) gives 90 and fails.
			final double angle = Math.toDegrees(Math.abs(Math.atan2(v.y, v.x)));
			result = Math.abs(angle - 90) > angleLimit;
		}

		return result;
	}

	@Override
	public final void resetAccumulated() {
		this.accumulated = 0f;
	}

	@Override
	public final void onEnd() {
		super.onEnd();
		NullChecks.checkNotNull(listener);
		throw null;
	}

	@Override
	public final HashSet<Integer> getModes() {
		return modes;
	}
}
