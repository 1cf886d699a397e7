package builder

import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory

/**
 * Collects one [ViewHolderFactory] per item class and builds the [DelegateAdapter] over them.
 */
class AdapterBuilder(initialCapacity: Int = 4) {

    val factories = HashMap<Class<*>, ViewHolderFactory>(initialCapacity)

    /** Each item class takes one factory only; registering a class twice throws. */
    fun addFactory(factory: ViewHolderFactory): AdapterBuilder {
        val viewHolderType = factory.viewHolderType
        if (factories.containsKey(viewHolderType)) {
            throw IllegalStateException("Factory already registered for type: $viewHolderType")
        }
        factories[viewHolderType] = factory
        return this
    }

    fun add(factory: ViewHolderFactory): AdapterBuilder = addFactory(factory)

    fun build(): DelegateAdapter {
        val adapter = DelegateAdapter()
        adapter.factories = factories
        adapter.keys = ArrayList(factories.keys)
        return adapter
    }
}
