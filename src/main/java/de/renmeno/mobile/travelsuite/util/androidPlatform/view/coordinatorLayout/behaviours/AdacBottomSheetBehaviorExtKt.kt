@file:JvmName("AdacBottomSheetBehaviorExtKt")

package de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours

import androidx.appcompat.widget.ContentFrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior

/**
 * Any state other than 3, 4 or 6 reports peekHeight.
 */
fun AdacBottomSheetBehavior<ContentFrameLayout>.getCurrentHeight() = when (state) {
    3 -> parentHeight
    4 -> peekHeight
    // parentHeight 2000 and initialHeight 800.5 give 1199, truncated toward zero.
    6 ->
        (parentHeight - initialHeight).toInt()
    else -> peekHeight
}

/**
 * This will wait for the bottomSheet to settle if it is STATE_SETTLING.
 * If just changing the stage to something not settle it will wait for the transition to settle, to
 * execute the callback.
 * If it is not settled, we will set the new state, and wait till it will be settled with that new
 * state to call the callback. We set the state after making sure we are not in STATE_SETTLING.
 *
 */
fun AdacBottomSheetBehavior<*>.gracefullySwitchState(owner: LifecycleOwner, state: Int, callback: (() -> Unit)?){
    //if we want a state and are not settled, wait until will be and switch to the state, wait again until new state is settled and call callback on it
    if (stateLiveData.value == null || stateLiveData.value != state) {
        // The target state is applied only once the sheet has left state 2.
        onSettled(owner) {
            // Checked again because the sheet may have settled on the target state while waiting.
            if (stateLiveData.value == null || stateLiveData.value != state) {
                // Registered before the state is set so the change to the target is not missed; it
                // removes itself after the first match.
                stateLiveData.observe(owner, object : Observer<Int> {
                    override fun onChanged(value: Int) {
                        if (value == state) {
                            callback?.invoke()
                            //if new state is settled
                            stateLiveData.removeObserver(this)
                        }
                    }
                })
                setState(state)
            } else {
                //we are already at the state we wanted to, just invoke callback
                callback?.invoke()
            }
        }
    } else {
        //we are already at the state we wanted to, just invoke callback
        callback?.invoke()
    }
}

/**
 * if we are in settling state we will wait till we are settled in whatever state we end up
 * if not we will call the callback and be done
 *
 */
fun AdacBottomSheetBehavior<*>.onSettled(owner: LifecycleOwner, callback: () -> Unit){
    // 2 is the settling state
    if (stateLiveData.value == 2) {
        // Runs the callback once on the first value other than 2, then stops observing. If owner
        // is destroyed first, LiveData drops the observer and the callback never runs.
        stateLiveData.observe(owner, object : Observer<Int> {
            override fun onChanged(value: Int) {
                if (value != 2) {
                    callback.invoke()
                    stateLiveData.removeObserver(this)
                }
            }
        })
    } else {
        callback.invoke()
    }
}
