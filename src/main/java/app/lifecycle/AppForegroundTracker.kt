/*
 * Works out a foreground or background state by counting started activities in the start and stop
 * callbacks. It exposes that state as a Flowable that replays the latest value and drops repeats.
 */
package app.lifecycle

import android.app.Activity
import de.renmeno.mobile.core.backgrounddetectors.AppState

import java.util.concurrent.atomic.AtomicInteger

import io.reactivex.rxjava3.processors.BehaviorProcessor

class AppForegroundTracker : ActivityLifecycleListener() {

    private val startedActivityCount = AtomicInteger()

    /**
     * Because the default is FOREGROUND, a subscriber sees FOREGROUND before any activity has
     * started.
     */
    private val stateSubject = BehaviorProcessor.createDefault<AppState>(AppState.FOREGROUND)

    fun observeAppState(): io.reactivex.rxjava3.core.Flowable<AppState> {
        return stateSubject.distinctUntilChanged()
    }

    override fun onActivityStarted(activity: Activity) {
        // Emits on every start that leaves the count positive, and distinctUntilChanged drops the
        // value while the state is already FOREGROUND.
        if (startedActivityCount.incrementAndGet() > 0)
            stateSubject.onNext(AppState.FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the stop that brings the count to zero emits: a count going from 2 to 1 emits
        // nothing, and from 1 to 0 emits BACKGROUND.
        if (startedActivityCount.decrementAndGet() == 0)
            stateSubject.onNext(AppState.BACKGROUND)
    }
}
