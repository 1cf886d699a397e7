/*
 * Builds a StickHeaderItemDecoration wired to an adapter. The TypedViewHolderAdapter overload
 * finds headers by the StickyHeaderItem marker. The DelegateAdapter overload reads adapter.data
 * with a caller-supplied predicate, where "== true" turns an out-of-range null into false. Both
 * pass headerLayout through unchanged and look items up at draw time.
 */
package de.renmeno.mobile.travelsuite.ui.shared.rvsticky

import android.view.View

import app.ui.adapter.DelegateAdapter
import core.base.ui.adapter.TypedViewHolderAdapter

object TypedViewHolderRvHeadersDecoration {

        fun with(adapter: TypedViewHolderAdapter<Any>, headerLayout: (Int) -> Int, headerUpdate: (View, Any) -> Unit )=
                StickHeaderItemDecoration(TypedViewHolderHeaderCheck(adapter),
                                          TypedViewHolderHeaderUpdate(adapter, headerUpdate),
                                          headerLayout)

        /**
         * The same over a [DelegateAdapter]'s items: [isHeader] tells the header items apart, and
         * headerUpdate receives the header item.
         */
        fun with(adapter: DelegateAdapter, isHeader: (Any) -> Boolean, headerLayout: (Int) -> Int, headerUpdate: (View, Any) -> Unit) =
                StickHeaderItemDecoration({ position -> adapter.data.getOrNull(position)?.let(isHeader) == true },
                                          { view, position -> adapter.data.getOrNull(position)?.let { headerUpdate(view, it) } },
                                          headerLayout)
}
