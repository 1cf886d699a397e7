package de.renmeno.mobile.travelsuite.ui.shared.rvsticky

import android.view.View

import core.base.ui.adapter.TypedViewHolderAdapter

object TypedViewHolderRvHeadersDecoration {

        /**
         * Builds a decoration that reads the adapter's current list. headerUpdate only ever
         * receives StickyHeaderItem entries.
         */
        fun with(adapter: TypedViewHolderAdapter<Any>, headerLayout: (Int) -> Int, headerUpdate: (View, Any) -> Unit )=
                StickHeaderItemDecoration(TypedViewHolderHeaderCheck(adapter),
                                          TypedViewHolderHeaderUpdate(adapter, headerUpdate),
                                          headerLayout)
}
