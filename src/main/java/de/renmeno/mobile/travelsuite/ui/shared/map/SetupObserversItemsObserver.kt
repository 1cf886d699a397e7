/*
 * Observer for a list of items: each list goes to the optional poiItemsCallback, and a non-empty
 * one also goes to the bottom sheet adapter and gets a pending SetupObserversBottomSheetLaidOut
 * stored on the interactor.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import androidx.lifecycle.Observer

internal class SetupObserversItemsObserver(
        val interactor: MapUiInteractorImpl
) : Observer<List<Any>> {

    override fun onChanged(items: List<Any>) {

        items.let { currentList ->
            interactor.poiItemsCallback?.onItemsLoaded(currentList)

            // update bottom sheet recycler view
            if (currentList.isNotEmpty()) {
                interactor.bottomSheetAdapter.updateItems(currentList,
                        { old, new -> old == new },
                        { old, new -> old == new }
                )
                // An empty list leaves both the adapter and this slot as they were.
                interactor.bottomSheetItemsLaidOut = SetupObserversBottomSheetLaidOut(this, currentList)
            }
        }
    }
}
