/*
 * Runs one of many unrelated pieces of work on a single target object, chosen by the integer tag
 * in run(). Each branch casts target to the type it expects, so a tag paired with another kind of
 * object fails with a ClassCastException. readInvalidatedTableIds serves the tag 9 branch, which
 * holds the database close lock and opens a non-exclusive transaction before calling it, then
 * notifies observers after the lock is released. Several branches loop until a flag on their
 * target clears, and the scroll branch passes this same runnable on to n0_2.m after each pass.
 */
package androidx.activity

import android.content.Context
import android.database.sqlite.SQLiteException
import android.location.Location
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import app.oblanex.k1_2
import app.oblanex.q1_2
import androidx.appcompat.app.ToolbarActionBar
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.internal.operators.flowable.FlowableUnsubscribeOn.UnsubscribeSubscriber
import view.tree.f1_2
import view.tree.n0_2
import app.security.s0_2

/**
 * Runnable that performs one of several unrelated tasks on [target], selected by [tag].
 */
class TaggedRunnable(@JvmField val target: Any?, @JvmField val tag: Int) : Runnable {

    /**
     * Reads the ids of all invalidated tables and resets the invalidation flags.
     */
    fun readInvalidatedTableIds(): Set<Int> {
        // The cast fails unless target is a Room InvalidationTracker. The tag 9 branch calls this
        // inside a transaction, so the read and the statement run below share that transaction.
        val tracker = target as androidx.room.InvalidationTracker
        val invalidatedTableIds = buildSet<Int> {
            // Column 0 of each log row whose invalidated flag is 1 is collected. buildSet drops
            // repeated ids, and use closes the cursor even when reading throws.
            tracker.a.query(
                s0_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"),
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // The statement in tracker.h runs only when at least one id was read, so an empty result
        // causes no write.
        if (invalidatedTableIds.isNotEmpty()) {
            // A null tracker.h throws IllegalStateException here. The tag 9 branch catches that
            // and treats the pass as having no invalidated tables.
            checkNotNull(tracker.h)
            val cleanupStatement = requireNotNull(tracker.h)
            cleanupStatement.o()
        }
        // The set may be empty. Callers skip observer notification in that case.
        return invalidatedTableIds
    }

    /**
     * Tags 8 and 22 have no branch of their own, so they fall into the else branch with any other
     * unlisted value, and that branch casts target to bq.a_2.
     */
    override fun run() {
        when (tag) {
            0 -> {
                try {
                    // Exceptions from this call are swallowed only when their message exactly
                    // equals one of the two texts below. Any other IllegalStateException or
                    // NullPointerException is rethrown.
                    ComponentActivity.`access$001`(target as ComponentActivity)
                } catch (e: IllegalStateException) {
                    // TextUtils.equals treats two nulls as equal and null against text as unequal,
                    // so an exception with no message is rethrown.
                    if (!TextUtils.equals(
                            e.message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (!TextUtils.equals(
                            e.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        throw e
                    }
                }
            }
            1 -> {
                // The callback held in target.b builds panel 0's menu below.
                target as ToolbarActionBar
                val cb = target.b
                val it = resources.A()
                // When the menu is also a j.o_2, w() is called before the rebuild and v() after
                // it. v() sits in finally, so it runs even if a callback throws.
                val mms = it as? j.o_2
                mms?.w()
                try {
                    it.clear()
                    // The menu is cleared and then filled by onCreatePanelMenu and onPreparePanel.
                    // onPreparePanel is skipped when onCreatePanelMenu returns false, and a false
                    // from either one clears the menu again, so no half-built menu is left.
                    if (!cb.onCreatePanelMenu(0, it) || !cb.onPreparePanel(0, null, it)) {
                        it.clear()
                    }
                } finally {
                    if (mms != null) {
                        mms.v()
                    }
                }
            }
            2 -> {
                target as f.b_2
                // a(true) changes the target's state before invalidateSelf asks for a redraw, so
                // the redraw shows the new state.
                target.a(true)
                target.invalidateSelf()
            }
            3 -> {
                target as p1.h_2
                // Each pass does work only while resources.X is true. The end check below clears
                // it.
                if (resources.X) {
                    // target.y marks a pending start. It is cleared here, so the scroller's times
                    // are reset only on the first pass after y was set.
                    if (target.y) {
                        target.y = false
                        // Restart the scroller from the current animation time.
                        val starter: p1.a_2 = target.c
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        starter.e = startTime
                        // g = -1 means no end time is set yet. The end check below needs g > 0
                        // before the elapsed-time test can end the scroll.
                        starter.g = -1L
                        starter.f = startTime
                        starter.h = 0.5f
                    }
                    val scroller: p1.a_2 = target.c
                    // The scroll ends once g is set and more than i ms have passed since g, or
                    // once target.f() returns false. Clearing X stops further passes.
                    if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !target.f()) {
                        resources.X = false
                        return
                    }
                    // target.z requests one ACTION_CANCEL for target.e before scrolling. The flag
                    // is cleared first, so each request sends only one event, and the event is
                    // recycled right after use.
                    if (target.z) {
                        target.z = false
                        val now = SystemClock.uptimeMillis()
                        val e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                        target.e.onTouchEvent(e)
                        e.recycle()
                    }
                    // The restart block above sets f to the start time, so f == 0 means the
                    // scroller was never started and no delta can be computed.
                    if (scroller.f == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }
                    val systemClock = AnimationUtils.currentAnimationTimeMillis()
                    val t: Float = scroller.a(systemClock)
                    // The elapsed time is measured from the previous pass. f is then moved to now,
                    // so the next pass measures only its own interval.
                    val deltaTime = systemClock - scroller.f
                    scroller.f = systemClock
                    // t * 4 - 4 * t * t equals 4t(1 - t). This is 0 at t = 0 and t = 1 and peaks
                    // at 1 when t = 0.5. Example: deltaTime 16, t 0.5 and d 2.0 give 16 * 1 * 2 =
                    // 32.
                    val delta = (deltaTime * (t * 4.0f + -4.0f * t * t) * scroller.d).toInt()
                    // The computed delta is handed to p1.i_2.b together with resources.Z.
                    p1.i_2.b(resources.Z, delta)
                    val targetView: View = target.e
                    val animatorMap: WeakHashMap<*, *> = f1_2.a
                    // Only passes that get past the end check reach this call, and it receives the
                    // target view and this same runnable.
                    n0_2.m(targetView, this)
                }
            }
            4 -> (target as t1.e_2).m(0)
            5 -> {
                // The lock is this runnable's own monitor, not the binding's. Clearing e happens
                // before any rebind work.
                synchronized(this) {
                    (target as androidx.databinding.ViewDataBinding).e = false
                }
                while (true) {
                    // The shared queue Z is drained until poll returns null. Each WeakListener
                    // taken from it gets a() called, and other queued references are dropped.
                    val ref = androidx.databinding.ViewDataBinding.Z.poll() ?: break
                    if (ref is androidx.databinding.WeakListener<*>) {
                        ref.a()
                    }
                }
                // If the root view n is attached, g() runs now. Otherwise listener i0 is removed
                // and then added, so it is registered once rather than twice.
                if (target.n.isAttachedToWindow()) {
                    target.g()
                } else {
                    target.n.removeOnAttachStateChangeListener(androidx.databinding.ViewDataBinding.i0)
                    target.n.addOnAttachStateChangeListener(androidx.databinding.ViewDataBinding.i0)
                }
            }
            6 -> {
                ac.w_2.A(target)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }
            7 -> {
                target as LiveData
                val newValue: Any?
                synchronized(target.a) {
                    // The value is taken and replaced with LiveData.k under the lock, and it is
                    // delivered outside the lock.
                    newValue = target.f
                    target.f = LiveData.k
                }
                // l is called outside the lock, so a writer that needs target.a is not blocked
                // while the value is delivered.
                target.l(newValue)
            }
            9 -> {
                target as androidx.room.InvalidationTracker
                var currentInvalidatedTables: Set<Int> = emptySet()
                // The close lock is held across the checks and the read, and finally releases it
                // on every path, including the three early returns.
                val lock = target.a.`getCloseLock$room_runtime_release`()
                lock.lock()
                try {
                    if (!target.b()) {
                        return
                    }
                    // compareAndSet(true, false) lets only one pass act each time f is set. If f
                    // was already false, nothing is read.
                    if (!target.f.compareAndSet(true, false)) {
                        return
                    }
                    // When a transaction is already open, the pass returns without reading, and f
                    // has already been cleared at that point.
                    if (target.a.inTransaction()) {
                        return
                    }
                    val db = (target.a.openHelper as androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper).c()

                    // endTransaction in finally commits only if setTransactionSuccessful was
                    // reached. A throw from the read rolls the transaction back.
                    db.beginTransactionNonExclusive()
                    try {
                        currentInvalidatedTables = readInvalidatedTableIds()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } catch (e: IllegalStateException) {
                    // A failed read leaves an empty set, so no observer is notified for this pass.
                    currentInvalidatedTables = emptySet()
                } catch (e: SQLiteException) {
                    currentInvalidatedTables = emptySet()
                } finally {
                    lock.unlock()
                }
                // Observers are called after the close lock is released and while holding target.j.
                if (currentInvalidatedTables.isNotEmpty()) {
                    // Each ObserverWrapper value in target.j receives the whole set of ids, not
                    // only the tables it watches.
                    synchronized(target.j) {
                        for (entry in target.j) {
                            ((entry as Map.Entry<*, *>).value as androidx.room.ObserverWrapper).a(currentInvalidatedTables)
                        }
                    }
                }
            }
            10 -> {
                target as ViewPager
                target.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                target.populate()
            }
            11 -> {
                target as Worker
                try {
                    // The result of a() goes to c.j. Any Throwable, Errors included, goes to c.k
                    // instead of escaping the runnable.
                    val result = target.a()
                    target.c.j(result)
                } catch (throwable: Throwable) {
                    target.c.k(throwable)
                }
            }
            12 -> {
                target as f4.a0_2
                // A null d means there is no result yet, and nothing is delivered.
                val taskResult = target.d
                if (taskResult != null) {
                    // A non-null value goes to the callbacks in target.a. Otherwise the error goes to
                    // those in target.b.
                    val value = taskResult.a
                    if (value != null) {
                        synchronized(target) {
                            // The callback list is copied under the target's lock, so a callback
                            // that changes target.a does not disturb the loop. The callbacks still
                            // run while that lock is held.
                            val requests = ArrayList(target.a)
                            requests.forEach {
                                (it as f4.w_2).a(value)
                            }
                        }
                    } else {
                        val error = taskResult.b
                        synchronized(target) {
                            // The error path copies target.b the same way. An empty copy delivers
                            // nothing.
                            val requests = ArrayList(target.b)
                            if (requests.isNotEmpty()) {
                                requests.forEach {
                                    (it as f4.w_2).a(error)
                                }
                            }
                        }
                    }
                }
            }
            13 -> {
                target as com.bumptech.glide.RequestManager
                target.e.g(target)
            }
            14 -> {
                target as m5.c_2
                while (true) {
                    try {
                        target.b(target.c.remove() as m5.b_2)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            15 -> {
                try {
                    (target as Runnable).run()
                } catch (ex: Exception) {
                    if (Log.isLoggable("TRuntime." + "Executor", Log.ERROR)) {
                        Log.e("TRuntime." + "Executor", "Background execution failure.", ex)
                    }
                }
            }
            16 -> {
                target as com.google.android.material.bottomsheet.BottomSheetBehavior.StateSettlingTracker
                // c is cleared at the start of every pass, before the settle check.
                target.c = false
                // M may be null. In that case only the STATE_SETTLING check below applies.
                val dragHelper = (target.e as BottomSheetBehavior<*>).M
                // While dragHelper.f() is true, target.b is applied again. Otherwise a sheet still
                // settling is sent to target.b.
                if (dragHelper != null && dragHelper.f()) {
                    target.b(target.b)
                } else if ((target.e as BottomSheetBehavior<*>).L == BottomSheetBehavior.STATE_SETTLING) {
                    (target.e as BottomSheetBehavior<*>).i(target.b)
                }
            }
            17 -> (target as View).run {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    this,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            18 -> {
                target as d8.q_2
                // A path whose listFiles() returns null, such as a plain file or an unreadable
                // folder, is skipped.
                for (versionDir in target.i() as ArrayList<File>) {
                    if (versionDir.listFiles() == null) {
                        continue
                    }
                    d8.q_2.b(versionDir)
                    // The value from c(versionDir) is compared with target.b.a(), and it also
                    // names the subfolder that gets the marker.
                    val version = d8.q_2.c(versionDir)
                    // A version that differs from target.b.a() gets a stale.tmp marker in its version
                    // folder. A failed write is only logged.
                    if (target.b.a() != version) {
                        // Example: a version of 3 puts the marker at versionDir/3/stale.tmp.
                        val staleMarker = File(File(versionDir, version.toString()), "stale.tmp")
                        try {
                            // createNewFile returns false without throwing when the marker already
                            // exists, so repeated passes do not fail.
                            staleMarker.createNewFile()
                        } catch (e: IOException) {
                            d8.q_2.c.f("Could not write staleness marker.", arrayOfNulls<Any>(0))
                        }
                    }
                    // After any marker is written, each entry of the folder is passed to d8.q_2.b.
                    for (file in versionDir.listFiles()) {
                        d8.q_2.b(file)
                    }
                }
            }
            19 -> {
                target as k1_2
                val splitInstallSupervisor = (target.b as com.google.android.play.core.internal.cm).a() as q1_2

                val storage = target.a
                val packsToAdd = HashMap<String, Any>()
                val packsToDelete = HashMap<String, Any>()
                try {
                    // Module folders whose name maps to a non-null version string through
                    // storage.d are recorded. An IOException ends the scan but keeps the entries
                    // already found.
                    for (moduleDir in storage.i() as ArrayList<File>) {
                        val versionString = storage.d(moduleDir.name)
                        if (versionString != null) {
                            packsToAdd[moduleDir.name] = versionString
                        }
                    }
                } catch (e: IOException) {
                    d8.q_2.c.f("Could not process directory while scanning installed packs: %s", arrayOf<Any?>(e))
                }
                // For each recorded pack, c of the pack folder under storage.k() picks the version
                // subfolder, and c of that subfolder is stored under the pack name.
                for (packName in packsToAdd.keys) {
                    val versionString =
                        d8.q_2.c(File(storage.k(), packName)).toInt()
                    val versionDir = File(File(storage.k(), packName), versionString.toString())
                    packsToDelete[packName] = d8.q_2.c(versionDir)
                }
                // Only packsToDelete is passed to f. packsToAdd serves only to choose the pack
                // names.
                val onInstalledPacksTask = splitInstallSupervisor.f(packsToDelete)
                val executorProvider = target.d as com.google.android.play.core.internal.cm
                (onInstalledPacksTask.c as com.bumptech.glide.manager.s_2).c(
                    i8.d_2(executorProvider.a() as Executor, w6.g_2(storage, 10))
                )
                // After the first listener is added, flag a is read under lock b. When it is set,
                // c.a is run with the task, so a task that finished earlier still reaches the new
                // listener.
                val firstCompleted = synchronized(onInstalledPacksTask.b) {
                    onInstalledPacksTask.a
                }
                if (firstCompleted) {
                    (onInstalledPacksTask.c as com.bumptech.glide.manager.s_2).a(onInstalledPacksTask)
                }
                (onInstalledPacksTask.c as com.bumptech.glide.manager.s_2).c(
                    i8.d_2(executorProvider.a() as Executor, d8.m_2.d)
                )
                // The same check follows the second listener, and it returns early when a is still
                // false.
                synchronized(onInstalledPacksTask.b) {
                    if (!onInstalledPacksTask.a) {
                        return
                    }
                }
                (onInstalledPacksTask.c as com.bumptech.glide.manager.s_2).a(onInstalledPacksTask)
            }
            20 -> {
                target as w3.i_2
                (target.k as ThreadLocal<Any?>).set(true)
            }
            21 -> {
                target as com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine
                // Each pass advances the travelled distance by speed * secondsPerPass.
                target.distanceTravelled += target.speed * target.secondsPerPass

                // The point is read before the pending route is swapped in, so the old position
                // can be projected onto the new step.
                var feature = com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine.pointAlongStep(target)
                val route = target.pendingRoute
                // A pending route is consumed once: pendingRoute is cleared, the cursor is rebuilt and the
                // travelled distance restarts at 0.
                if (route != null) {
                    target.pendingRoute = null
                    target.currentStepCursor = z.ReplayStepCursor(route)
                    target.distanceTravelled = 0.0
                    // The projection needs both a current point and a step line. Otherwise
                    // distanceTravelled stays at 0 and replay starts at the line's beginning.
                    if (feature != null && target.currentStepCursor.hasStepLine()) {
                        val shape = target.currentStepCursor.stepLine as LineString
                        val stepCoordinates = shape.coordinates()
                        val currentLocation = feature.geometry() as Point

                        val nearestPointOnLine = ob.x_2.V(currentLocation, stepCoordinates).geometry() as Point
                        // The current location is projected onto the new step line, and distanceTravelled becomes
                        // the length from the line's first coordinate to that point. Replay then
                        // continues from the current position instead of the start.
                        val lineSlice = ob.x_2.L(stepCoordinates[0], nearestPointOnLine, shape)

                        target.distanceTravelled = com.mapbox.turf.TurfMeasurement.length(lineSlice, com.mapbox.turf.TurfConstants.UNIT_METERS)
                    }
                    // The feature is looked up again because distanceTravelled and the cursor have changed.
                    feature = com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine.pointAlongStep(target)
                }
                if (feature != null) {
                    val stepCoordinates = (target.currentStepCursor.stepLine as LineString).coordinates()
                    // The index property is the node that starts the segment holding the point,
                    // and the next coordinate ends it. Example: index 2 uses coordinates 2 and 3.
                    val currentNodeIndex = feature.getNumberProperty("index")!!.toInt()
                    val upcomingPoint = stepCoordinates[currentNodeIndex + 1]
                    val currentPoint = stepCoordinates[currentNodeIndex]
                    val stepCursor = target.currentStepCursor
                    var currentLeg: la.p_2? = null
                    if (stepCursor.hasStepLine()) {
                        currentLeg = (stepCursor.route as la.g_2).q!![stepCursor.legIndex] as la.p_2
                    }
                    // currentLeg is null when there is no step line. A null leg or duration list
                    // leaves target.speed unchanged.
                    val expectedDurationUntilNextPoint_ = currentLeg?.x?.d
                    if (expectedDurationUntilNextPoint_ != null) {
                        var indexOffset = 0
                        // The point offset of earlier steps is computed once and cached in
                        // stepCursor.cachedPointOffset.
                        val cachedOffset = stepCursor.cachedPointOffset as Int?
                        if (cachedOffset != null) {
                            indexOffset = cachedOffset
                        } else if (stepCursor.hasStepLine()) {
                            // Count the points of the steps before the current one.
                            val steps = ((stepCursor.route as la.g_2).q!![stepCursor.legIndex] as la.p_2).w!!
                            var pointCount = 0
                            for (step in steps.subList(0, stepCursor.stepIndex)) {
                                val geometry = (step as la.k_2).e
                                if (geometry != null) {
                                    // Polylines are decoded with precision 6. Each earlier step
                                    // with n > 1 points adds n - 1. Example: steps of 5 and 3
                                    // points give 4 + 2 = 6.
                                    val size = LineString.fromPolyline(geometry, 6).coordinates().size
                                    if (size > 1) {
                                        pointCount = pointCount + size - 1
                                    }
                                }
                            }
                            stepCursor.cachedPointOffset = pointCount
                            indexOffset = pointCount
                        }
                        // The duration list spans the whole leg, so the step's offset is added to
                        // the node index. Example: offset 6 and node 2 read entry 8.
                        val nextPointIndex = indexOffset + currentNodeIndex
                        // An index past the end of the list, or a duration of 0 or less, leaves
                        // the previous speed in place.
                        if (nextPointIndex < expectedDurationUntilNextPoint_.size) {
                            val expectedDurationUntilNextPoint =
                                expectedDurationUntilNextPoint_[nextPointIndex] as Double
                            if (expectedDurationUntilNextPoint > 0.0) {
                                val distanceUntilNextPoint: Double =
                                    com.mapbox.turf.TurfMeasurement.distance(currentPoint, upcomingPoint, "meters")
                                val speed = (distanceUntilNextPoint / expectedDurationUntilNextPoint).toFloat()
                                // Speed is the segment distance divided by its duration, with a
                                // floor of 6.0. Example: 30 m with a duration of 10 gives 3.0,
                                // raised to 6.0, while 120 m gives 12.0.
                                target.speed = if (speed < 6.0f) 6.0f else speed
                            }
                        }
                    }
                    val location = Location(target.providerName)
                    location.latitude = (feature.geometry() as Point).latitude()
                    location.longitude = (feature.geometry() as Point).longitude()
                    // Accuracy is a fixed 40. Bearing points from the current node toward the next
                    // one.
                    location.accuracy = 40.0f
                    location.bearing = com.mapbox.turf.TurfMeasurement.bearing(currentPoint, upcomingPoint).toFloat()
                    location.speed = target.speed
                    location.time = System.currentTimeMillis()
                    // lastLocation is stored before any callback runs, so a callback that reads it
                    // sees this location.
                    target.lastLocation = location

                    // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or
                    // removed during dispatch do not change this pass.
                    for (callback in target.g as CopyOnWriteArrayList<ha.j_2>) {
                        callback.onLocationChanged(location)
                    }
                }
            }
            23 -> (target as UnsubscribeSubscriber).e.cancel()
            24 -> {
                bk.f_2.a(target as ak.i_2)
            }
            else -> {
                target as bq.a_2
                // The loop repeats while target.i is true. Only the end check at the bottom clears
                // it.
                while (target.i) {
                    try {
                        // Waits through c.tryAcquire for up to g milliseconds. The return value is
                        // ignored, so a timeout proceeds just like an acquired permit, and an
                        // interrupt is caught and the pass goes on.
                        target.c.tryAcquire(target.g, TimeUnit.MILLISECONDS)
                    } catch (e: InterruptedException) {
                        iq.b_2.a("PIWIK:Dispatcher")
                        iq.a_2.c()
                    }
                    val eventCache = target.b
                    val connectivity = target.d
                    val activeNetworkInfo = (connectivity.d as ConnectivityManager).activeNetworkInfo
                    val connected: Boolean
                    // Mode 0 accepts any connected network. Mode 1 accepts only an active Wi-Fi
                    // network, and any other mode counts as offline.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        val networkMode = i0.d_2.d(target.h)
                        connected = if (networkMode == 0) {
                            true
                        } else if (networkMode == 1) {
                            // Only dispatch over Wi-Fi.
                            val wifiInfo = (connectivity.d as ConnectivityManager).activeNetworkInfo
                            wifiInfo != null && wifiInfo.type == ConnectivityManager.TYPE_WIFI
                        } else {
                            false
                        }
                    } else {
                        connected = false
                    }
                    // The connection result goes to C, and packets are drained only when C returns
                    // true.
                    val sent = eventCache.C(connected)
                    if (sent) {
                        val packets = ArrayList<bq.b_2>()
                        (target.b.d as LinkedBlockingDeque<bq.b_2>).drainTo(packets)
                        iq.b_2.a("PIWIK:Dispatcher")
                        iq.a_2.b(packets.size)
                        val getPackets: MutableList<bq.b_2> = LinkedList()
                        val postPackets: MutableList<bq.b_2> = LinkedList()
                        for (packet in packets) {
                            // Packets whose c equals 1 go to postPackets, and all others go to
                            // getPackets.
                            if (packet.c == 1) postPackets.add(packet) else getPackets.add(
                                packet
                            )
                        }
                        iq.b_2.a("PIWIK:Dispatcher")
                        iq.a_2.b(getPackets.size)
                        iq.b_2.a("PIWIK:Dispatcher")
                        iq.a_2.b(postPackets.size)
                        val removePackets: MutableList<Any?> = LinkedList()
                        // Both lists are passed through target.e.g, and the results are sent in
                        // one list with the get results first.
                        removePackets.addAll(target.e.g(getPackets))
                        removePackets.addAll(target.e.g(postPackets))
                        var sentGetEvents = 0
                        var sentPostEvents = 0
                        for (item in removePackets) {
                            val packet = item as bq.d_2
                            var removePacket: Boolean
                            try {
                                // A false result or an IOException ends sending for this pass and
                                // re-queues the rest.
                                removePacket = target.a(packet)
                            } catch (e: IOException) {
                                iq.b_2.a("PIWIK:Dispatcher")
                                iq.a_2.a()
                                removePacket = false
                            }
                            if (removePacket) {
                                val events: Int = packet.c
                                // A sent packet adds its c to the get count when d is 0 and to the
                                // post count otherwise.
                                if (packet.d == 0) {
                                    sentGetEvents += events
                                } else {
                                    sentPostEvents += events
                                }
                            } else {
                                iq.b_2.a("PIWIK:Dispatcher")
                                iq.a_2.b()
                                // C(false) is called on the cache before the unsent packets are
                                // returned to the deque.
                                target.b.C(false)
                                // Put the packets that were not sent back at the head of the queue.
                                val getQueue = target.b
                                // Each list is re-queued from index sent-count to its end.
                                // Example: 5 get packets with sentGetEvents 2 puts packets 2 to 4
                                // back with offerFirst.
                                for (unsent in getPackets.subList(sentGetEvents, getPackets.size)) {
                                    (getQueue.d as LinkedBlockingDeque<bq.b_2>).offerFirst(unsent)
                                }
                                val postQueue = target.b
                                for (unsent in postPackets.subList(sentPostEvents, postPackets.size)) {
                                    (postQueue.d as LinkedBlockingDeque<bq.b_2>).offerFirst(unsent)
                                }
                                break
                            }
                        }
                        iq.b_2.a("PIWIK:Dispatcher")
                        iq.a_2.b(sentGetEvents)
                        iq.b_2.a("PIWIK:Dispatcher")
                        iq.a_2.b(sentPostEvents)
                    }
                    val queue = target.a
                    // The end check holds target.a, and the stored events' own lock while it reads
                    // them.
                    synchronized(queue) {
                        val pendingEvents = target.b
                        var nothingPending = false
                        // Stored events are consulted only when the in-memory deque is empty. A
                        // non-empty deque keeps the loop running.
                        if ((pendingEvents.d as LinkedBlockingDeque<*>).isEmpty()) {
                            val storedEvents = pendingEvents.e as bq.c_2
                            synchronized(storedEvents) {
                                // Flag f makes a() run once for each stored-events object, and
                                // later passes reuse what it loaded.
                                if (!storedEvents.f) {
                                    storedEvents.a()
                                    storedEvents.f = true
                                }
                                nothingPending = storedEvents.a.isEmpty()
                            }
                        }
                        // Stop when nothing is left to send or when dispatching is not periodic.
                        if (nothingPending || target.g < 0L) {
                            target.i = false
                            return
                        }
                    }
                }
            }
        }
    }
}
