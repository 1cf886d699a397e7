/*
 * Creates ViewModels from an injected map of model classes to providers and serves as a
 * ViewModelProvider.Factory.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import injection.InjectorMap

class ViewModelFactory constructor(private val creators: @JvmSuppressWildcards InjectorMap
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // Without an exact key, the first key in map iteration order that is a subclass of
            // modelClass is used.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key as Class<*>)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            // A ClassCastException raised here, such as from a creator that is not a
            // javax.inject.Provider, is rethrown wrapped in a RuntimeException.
            @Suppress("UNCHECKED_CAST")
            return (creator as javax.inject.Provider<*>).get() as T
        } catch (e: ClassCastException) {
            throw RuntimeException("", e)
        }

    }
}
