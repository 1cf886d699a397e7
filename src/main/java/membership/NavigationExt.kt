package membership

import android.view.View
import androidx.navigation.Navigation

/**
 * Follows the navigation action when the view's navigation controller offers it from its current
 * destination; a view outside a navigation host, or an action the destination lacks, does nothing.
 */
fun View.navigateSafe(actionId: Int) {
    val controller = try {
        Navigation.findNavController(this)
    } catch (e: IllegalStateException) {
        return
    }
    if (controller.currentDestination?.getAction(actionId) != null) {
        controller.navigate(actionId)
    }
}
