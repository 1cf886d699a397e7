/*
 * Supplies CreationExtras for a ViewModel lookup by resolving the lazy owner each time it is
 * invoked. An owner that has a default factory gives its default extras; any other owner gets
 * CreationExtras.Empty.
 */
package ui.hilt.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val viewModelLazy: Lazy<*>,
    private val kind: Int,
) : () -> CreationExtras {
    private fun createExtras(): CreationExtras {
        // Reading value initializes the lazy if needed. The cast fails if the value is not a
        // ViewModelStoreOwner.
        return (viewModelLazy.value as ViewModelStoreOwner).let {
            if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }

    override fun invoke(): CreationExtras = createExtras()
}
