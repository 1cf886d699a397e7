/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a plain view (no rendering) that holds one map object, hands it to
 * getMapAsync callers and passes taps to it. */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapboxMap map = new MapboxMap(this);
    private final GestureDetector gestures;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onTap(new PointF(e.getX(), e.getY()), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onTap(new PointF(e.getX(), e.getY()), true);
            }
        });
    }

    /** Hands the map object to the callback once the view's message queue gets to it. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(android.os.Bundle outState) {
    }

    /** Told each time the map has loaded a style. */
    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    private final java.util.List<OnDidFinishLoadingStyleListener> styleListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        styleListeners.add(listener);
    }

    void styleLoaded() {
        for (OnDidFinishLoadingStyleListener listener : styleListeners) {
            listener.onDidFinishLoadingStyle();
        }
    }
}
