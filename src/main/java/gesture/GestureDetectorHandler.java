/*
 * Feeds touch events to a platform GestureDetector whose callbacks pass through a
 * GestureListenerAdapter bound to this handler. Each recognised gesture is therefore checked
 * against the handler's allowed codes before it reaches the listener.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import compatbase.DetectorImplBase;
import compatimpl.DetectorImpl;
import gesturecompat.GestureDetectorWrapper;

public final class GestureDetectorHandler extends GestureHandler {
	public final GestureDetectorWrapper gestureDetector;

	public GestureDetectorHandler(Context context, GestureConfig config) {
		super(context, config);

		final GestureListenerAdapter adapter = new GestureListenerAdapter(this);
		gestureDetector = new GestureDetectorWrapper(context, adapter);
	}

	@Override
	public final boolean handleTouchEvent(MotionEvent event) {
		// The wrapper's impl must be a DetectorImpl holding a GestureDetector; any other
		// implementation makes these casts throw ClassCastException.
		return ((GestureDetector) ((DetectorImpl) (DetectorImplBase) gestureDetector.impl).detector).onTouchEvent(event);
	}
}
