/*
 * Extension functions for AdacBottomSheetBehavior that report the sheet's current height and
 * change its state through stateLiveData. gracefullySwitchState waits through onSettled until the
 * sheet stops settling, sets the new state only if it still differs, and runs the callback once an
 * update equal to the target arrives. Each temporary observer removes itself after firing, and the
 * callback runs at once when no change is needed.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import androidx.appcompat.widget.ContentFrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior

fun AdacBottomSheetBehavior<ContentFrameLayout>.getCurrentHeight(): Int = when (this.state) {
    BottomSheetBehavior.STATE_EXPANDED -> parentHeight
    BottomSheetBehavior.STATE_COLLAPSED -> peekHeight
    // Visible height is parentHeight minus initialHeight, truncated to Int; for example 1000 minus
    // 400 gives 600.
    BottomSheetBehavior.STATE_HALF_EXPANDED -> (parentHeight - initialHeight).toInt()
    else -> peekHeight
}

/******************
 * Temporäres switchen des Bottomstates ohne den Bottomsheet immer wieder aufzuklappen.
 *
 * @param owner lifecycle Owner
 * @param state Neuer State
 */
fun AdacBottomSheetBehavior<*>.gracefullySwitchState(
    owner: LifecycleOwner,
    state: Int,
    callback: (() -> Unit)? = null
) {
    if (stateLiveData.value != state) {
        onSettled(owner) {
            // Checked again because settling may already have ended in the target state.
            if (stateLiveData.value != state) {
                // The observer is registered before setState, so the resulting update is not
                // missed.
                stateLiveData.observe(
                    owner,
                    object : Observer<Int> {
                        override fun onChanged(newState: Int) {
                            if (newState != null && newState == state) {
                                callback?.invoke()
                                stateLiveData.removeObserver(this)
                            }
                        }
                    }
                )
                setState(state)
            } else {
                callback?.invoke()
            }
        }
    } else {
        callback?.invoke()
    }
}


/*****************
 * Callback welcher triggert, sobald der BottomSheet state != STATE_SETTLING
 */
fun AdacBottomSheetBehavior<*>.onSettled(owner: LifecycleOwner, callback: () -> Unit) {
    if (stateLiveData.value == BottomSheetBehavior.STATE_SETTLING) {
        stateLiveData.observe(
            owner,
            object : Observer<Int> {
                override fun onChanged(newState: Int) {
                    // Any value other than settling, including null, fires the callback once.
                    if (newState == null || newState != BottomSheetBehavior.STATE_SETTLING) {
                        callback()
                        stateLiveData.removeObserver(this)
                    }
                }
            }
        )
    } else {
        callback()
    }
}
