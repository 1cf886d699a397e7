/*
 * Serves as the factory producer for a lazily created view model. The lazy owner is read on each
 * invoke, not when this object is built.
 */
package ui.hilt.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Supplies the owner's default view model factory, falling back to the fragment's own factory.
class ViewModelFactoryLambda(
  val fragment: Fragment,
  val viewModelOwner: Lazy<ViewModelStoreOwner>,
  val index: Int
): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelOwner.value
        // An owner without a default factory gives null here, which selects the fragment's own
        // factory below.
        val activity: HasDefaultViewModelProviderFactory? =
          if (owner is HasDefaultViewModelProviderFactory) owner
          else null
        return activity?.defaultViewModelProviderFactory
          ?: fragment.defaultViewModelProviderFactory
    }
}
