package helpers

import android.view.View
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior

/**
 * Shows [fragment] in the overlay container [containerId], in place of the one shown there;
 * [animated] fades it in.
 */
fun FragmentActivity.addOverlayFragment(fragment: Fragment, @IdRes containerId: Int, animated: Boolean = false) {
    val transaction = supportFragmentManager.beginTransaction()
    if (animated) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    transaction.replace(containerId, fragment).commitAllowingStateLoss()
}

/** Removes the fragment shown in the overlay container [containerId], if any. */
fun FragmentActivity.removeOverlayFragment(@IdRes containerId: Int) {
    val fragment = supportFragmentManager.findFragmentById(containerId) ?: return
    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
}

/** The bottom sheet behavior this view has in its CoordinatorLayout. */
@Suppress("UNCHECKED_CAST")
fun <V : View> V.bottomSheetBehaviorOf(): AdacBottomSheetBehavior<V> =
    (layoutParams as CoordinatorLayout.LayoutParams).behavior as AdacBottomSheetBehavior<V>
