/*
 * Tweens a float from from to to over duration milliseconds with ease-in-out, driven by polling:
 * callers set from, to and startTime and clear finished, then call update each frame and read
 * value.
 */
package layout;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class FloatAnimator {
    public float from;
    public float to;
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public long startTime;
    public boolean finished = true;
    public float value;
    public long duration = 250;

    public final void update() {
        if (this.finished) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        long totalDuration = this.duration;
        // Once elapsed time reaches the duration, value snaps exactly to to, and later calls
        // return at once.
        if (elapsed >= totalDuration) {
            this.finished = true;
            this.value = this.to;
            return;
        }
        // Halfway through, at 125 of 250 ms, the interpolator yields 0.5, so value lands on the
        // midpoint.
        float interpolation = this.interpolator.getInterpolation(((float) elapsed) / ((float) totalDuration));
        float start = this.from;
        this.value = MatrixUtils.lerp(start, this.to, interpolation);
    }
}
