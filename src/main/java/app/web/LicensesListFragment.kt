/*
 * Lists license headers in a `RecyclerView` and records the tapped header in the shared view
 * model. `onViewCreated` builds a `DelegateAdapter` with a single factory for `LicenseHeaderData`
 * rows and attaches it. It then feeds each `repositoryState` value into the adapter through
 * `displayItems`. `onResume` clears the selection and resets the toolbar title, and
 * `onDestroyView` drops the adapter, so later `displayItems` calls do nothing until the view is
 * rebuilt.
 */
package app.web

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextRowBinding
import licensing.LicenseViewModel
import app.resources2.LayoutResources
import app.resources2.StringResources
import app.resources2.ViewIds
import app.ui.adapter.BindingViewHolderFactory
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import app.inject.InjectingFragment as InjectingLayoutFragment
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData

class LicensesListFragment : InjectingLayoutFragment(LayoutResources.core_fragment_licenses_list) {
    lateinit var viewModel: LicenseViewModel
    var itemAdapter: DelegateAdapter? = null
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Get view by id
     * Cache result in [viewCache]
     * @param id The resource ID to look for.
     */
    private fun findCachedView(id: Int): View? {
        // Only found views are cached, and the cache is cleared in `onDestroyView`, so a new view
        // hierarchy never receives old views.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }

    /** Shows [items] (the license headers) in the list; a no-op before the view exists. */
    fun displayItems(items: Any?) {
        // `items` must be a `List` or null; any other value throws `ClassCastException`.
        @Suppress("UNCHECKED_CAST")
        itemAdapter?.setItems(items as List<Any?>?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the adapter turns `displayItems` into a no-op while there is no view.
        this.itemAdapter = null
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // clear the selected license
        this.viewModel.selectedLicense.value = null
        // The title is reset here because opening a license replaces it with that license's name.
        this.viewModel.pageTitle.value = getString(StringResources.core_licence_selection_toolbar_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factories = HashMap<Class<*>, ViewHolderFactory>()
        val factory: ViewHolderFactory = BindingViewHolderFactory(
            LicenseHeaderData::class,
            TextRowBinding::class,
            { holder, item ->
                val binding = holder.binding as TextRowBinding
                binding.setSelected(true)
                binding.setSecondaryText((item as LicenseHeaderData).name)
                // A tap publishes the header as the selected license; whoever observes
                // `selectedLicense` decides what opens.
                binding.setOnClickAction { viewModel.selectedLicense.value = item }
            },
            LayoutResources.li_generic_body_1
        )
        val viewHolderType = factory.viewHolderType
        // Each view holder type may have only one factory; registering a second factory for the
        // same type throws.
        if (factories.containsKey(viewHolderType)) {
            throw IllegalStateException("Factory already registered for type: $viewHolderType")
        }
        factories[factory.viewHolderType] = factory
        val adapter = DelegateAdapter()
        adapter.factories = factories
        // The adapter gets its own copy of the registered types as a list, next to the
        // type-to-factory map.
        adapter.keys = ArrayList(factories.keys)
        this.itemAdapter = adapter
        (findCachedView(ViewIds.uiRecycler) as RecyclerView).adapter = this.itemAdapter
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        this.viewModel.repositoryState.observe(
            this.getViewLifecycleOwner(), Observer<Any?> { items -> displayItems(items) }
        )
    }
}
