/*
 * Frame callback that runs the d runnable of a ViewDataBinding in mode 0. In other modes it drives
 * one animation frame for the springs held by a FrameProvider's AnimationHandler. Each due
 * SpringAnimation is advanced by the time since its last frame, clamped and applied. A spring that
 * reaches equilibrium is taken out of the thread's handler. Slots are nulled during the pass and
 * compacted afterwards when pending is set, and another frame is posted while any callbacks
 * remain.
 */
package androidx.databinding;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

import animation.AnimationFrameCallback;
import animation.AnimationHandler;
import animation.FrameProvider;
import animation.SpringAnimation;
import animation.SpringForce;
import animation.SpringState;
import dispatch.AnimationSystem;
import util.Checks;

public final class ChoreographerCallback implements Choreographer.FrameCallback {
    public final int mode;
    public final Object target;

    public ChoreographerCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.mode) {
            case 0: {
                ((ViewDataBinding)this.target).d.run();
                return;
            }
            default: {
                AnimationSystem system = (AnimationSystem) ((FrameProvider) this.target).system;
                ((AnimationHandler) system.handler).frameTime = SystemClock.uptimeMillis();
                AnimationHandler handler = (AnimationHandler) system.handler;
                long frameTime = handler.frameTime;
                long now = SystemClock.uptimeMillis();
                int i;
                // size() is re-read on each pass and entries may be null, because finished springs
                // null their slot instead of being removed.
                for (i = 0; i < handler.callbacks.size(); ++i) {
                    AnimationFrameCallback ani = (AnimationFrameCallback) handler.callbacks.get(i);
                    if (ani != null) {
                        Long l = (Long)handler.callbackTimes.getOrDefault(ani, null);
                        // A callback with a time in callbackTimes is skipped until now passes that
                        // time; on its first due frame the entry is dropped, so later frames don't
                        // check it again.
                        if(l == null || l < now) {
                            if(l != null) {
                                handler.callbackTimes.remove(ani);
                            }

                            SpringAnimation spring = (SpringAnimation)ani;
                            // A startTime of 0 marks a spring's first frame, which only records
                            // the time and applies the current value without stepping.
                            if(spring.startTime == 0L) {
                                spring.startTime = frameTime;
                                spring.setPropertyValue(spring.value);
                            } else {
                                // dt is the time since this spring's last frame, e.g. 1016 - 1000
                                // = 16.
                                long dt = frameTime - spring.startTime;

                                spring.startTime = frameTime;
                                boolean isAtEquilibrium = false;
                                // With hasPendingValue the spring jumps straight to its final
                                // position, taking pendingValue first if one was set, then stops
                                // and counts as at equilibrium.
                                if(spring.hasPendingValue) {
                                    float finalPosition = spring.pendingValue;
                                    // Float.MAX_VALUE means no pending value; it is reset to that
                                    // once the value is taken.
                                    if(finalPosition != Float.MAX_VALUE) {
                                        spring.spring.finalPosition = finalPosition;
                                        spring.pendingValue = Float.MAX_VALUE;
                                    }

                                    spring.value = (float)spring.spring.finalPosition;
                                    spring.velocity = 0f; // stop
                                    spring.hasPendingValue = false;
                                    isAtEquilibrium = true;
                                } else {
                                    if(spring.pendingValue != Float.MAX_VALUE) {
                                        // half the step toward the old position, half toward the new one
                                        double lastPosition = spring.spring.finalPosition;
                                        // dt / 2 is integer division, so an odd dt of 17 gives two
                                        // steps of 8.
                                        SpringState springState = spring.spring.updateState(spring.value, spring.velocity, dt / 2);
                                        spring.spring.finalPosition = spring.pendingValue;
                                        spring.pendingValue = Float.MAX_VALUE;

                                        SpringState smallerStep = spring.spring.updateState(springState.position, springState.velocity, dt / 2);
                                        spring.value = smallerStep.position;
                                        spring.velocity = smallerStep.velocity;
                                    } else {
                                        SpringState temp = spring.spring.updateState(spring.value, spring.velocity, dt);
                                        spring.value = temp.position;
                                        spring.velocity = temp.velocity;
                                    }

                                    // The clamp runs before the equilibrium test, so the test sees
                                    // a value within minValue..maxValue.
                                    spring.value = Math.max(spring.value, spring.minValue);
                                    spring.value = Math.min(spring.value, spring.maxValue);
                                    float velocity = spring.velocity;
                                    SpringForce equilibriumCondition = spring.spring;
                                    // Equilibrium needs both speed below velocityThreshold and
                                    // distance to finalPosition below valueThreshold; then the
                                    // value snaps exactly to finalPosition with zero velocity.
                                    if (!(Math.abs(velocity) < equilibriumCondition.velocityThreshold)
                                            || !(Math.abs(spring.value - (float)equilibriumCondition.finalPosition) < equilibriumCondition.valueThreshold)) {

                                        isAtEquilibrium = false;
                                    } else {
                                        spring.value = (float)spring.spring.finalPosition;
                                        spring.velocity = 0f;
                                        isAtEquilibrium = true;
                                    }
                                }

                                // Clamped again because the hasPendingValue branch skips the clamp
                                // above.
                                spring.value = Math.min(spring.value, spring.maxValue);
                                spring.value = Math.max(spring.value, spring.minValue);
                                spring.setPropertyValue(spring.value);
                                if (isAtEquilibrium) {
                                    spring.running = false;
                                    // The thread's AnimationHandler is created on first use. The
                                    // spring's slot in its list is set to null and pending is set,
                                    // instead of removing the entry, so a list still being
                                    // iterated keeps its indexes.
                                    ThreadLocal threadHandler = AnimationHandler.threadInstance;
                                    if (threadHandler.get() == null) {
                                        threadHandler.set(new AnimationHandler());
                                    }
                                    AnimationHandler current = (AnimationHandler) threadHandler.get();
                                    current.callbackTimes.remove(spring);
                                    ArrayList currentCallbacks = current.callbacks;
                                    int index = currentCallbacks.indexOf(spring);
                                    if (index >= 0) {
                                        currentCallbacks.set(index, null);
                                        current.pending = true;
                                    }
                                    // With startTime back at 0, a restarted spring takes the
                                    // first-frame path above.
                                    spring.startTime = 0L;
                                    spring.startValueSet = false;
                                    ArrayList endListeners = spring.endListeners;
                                    for (int j = 0; j < endListeners.size(); j++) {
                                        if (endListeners.get(j) != null) {
                                            Checks.check(endListeners.get(j));
                                            throw null;
                                        }
                                    }
                                    // Null end listeners are removed from the back, so a removal
                                    // doesn't shift indexes still to be visited.
                                    for (int j = endListeners.size() - 1; j >= 0; j--) {
                                        if (endListeners.get(j) == null) {
                                            endListeners.remove(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Compaction runs only after the pass and walks back to front, so no removal moves
                // an entry the loop still has to reach.
                if(handler.pending) { // cleanup of removed callbacks
                    for (i = handler.callbacks.size() - 1; i >= 0; --i) {
                        if(handler.callbacks.get(i) == null) {
                            handler.callbacks.remove(i);
                        }
                    }

                    handler.pending = false;
                }

                // A new frame is posted only while callbacks remain, so frames stop once every
                // spring has finished; the provider is created lazily from the handler's owner.
                if(((AnimationHandler) system.handler).callbacks.size() > 0) {
                    AnimationHandler nextHandler = (AnimationHandler) system.handler;
                    if(nextHandler.provider == null) {
                        nextHandler.provider = new FrameProvider(nextHandler.owner);
                    }

                    nextHandler.provider.postFrameCallback();
                }
                return;
            }
        }
    }
}
