/*
 * Pairs the LoadingItem row type with LoadingVH holders for the POI details list, handing the item
 * class to the base factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH

class LoadingHolderFactory(c: Class<LoadingItem>) : TypedViewHolderFactory<LoadingItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<LoadingItem> {
        // Builds a fresh LoadingVH for the given parent each time, and nothing is cached here.
        return LoadingVH(parent)
    }
}
