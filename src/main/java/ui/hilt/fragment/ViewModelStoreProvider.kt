/*
 * Returns the ViewModelStore of the lazily resolved owner on each call; that value must be a
 * ViewModelStoreOwner.
 */
package ui.hilt.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val viewModelLazy: Lazy<*>,
    private val kind: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
}
