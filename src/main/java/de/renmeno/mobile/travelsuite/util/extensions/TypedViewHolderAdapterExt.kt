package de.renmeno.mobile.travelsuite.util.extensions

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap

/** The most recently started diff calculation. */
@JvmField
var updateDisposable: Disposable? = null

/** The running diff calculation per adapter, disposed when a new update of that adapter starts. */
private val updateDisposables = WeakHashMap<TypedViewHolderAdapter<*>, Disposable?>()

/**
 * Updates the data of a [TypedViewHolderAdapter] efficiently, by using DiffUtil.
 *
 * The diff is calculated on a background thread and dispatched on the main thread.
 *
 * @param list the new data list
 * @param areItemsTheSame matcher to decide if two items represent the same object
 * @param areContentsTheSame check if the content of two items has changed
 * @param callback invoked after the update has been dispatched
 */
fun <T : Any> TypedViewHolderAdapter<T>.updateData(
    recyclerView: RecyclerView,
    list: List<T>,
    areItemsTheSame: (T, T) -> Boolean,
    areContentsTheSame: (T, T) -> Boolean,
    callback: (() -> Unit)?
) {

    // Null items count as an empty list, so the first load is diffed as all insertions. The old
    // list is captured now, before setItems swaps it.
    val oldList = (items as List<T>?) ?: emptyList()

    // Disposing this adapter's pending calculation means only its newest list is applied. An older
    // result can never be dispatched after a newer one.
    updateDisposables[this]?.dispose()
    updateDisposable = Observable.create<DiffUtil.DiffResult> {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areItemsTheSame.invoke(oldList[oldItemPosition], list[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areContentsTheSame.invoke(oldList[oldItemPosition], list[newItemPosition])

            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = list.size

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                // The payload comes from the holder bound at the old position. If none is bound,
                // it is not a TypedViewHolder, or it returns null, the default payload is used and
                // the item is fully rebound.
                val h = recyclerView.findViewHolderForAdapterPosition(oldItemPosition)
                return (h as? TypedViewHolder<T>)?.getPayload(
                    oldList[oldItemPosition],
                    list[newItemPosition]
                )
                    ?: super.getChangePayload(oldItemPosition, newItemPosition)
            }
        })
        it.onNext(result)
        it.onComplete()
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Items are replaced before dispatching so that the adapter's counts already match the
            // new list when the notifications are processed.
            setItems(list)
            it.dispatchUpdatesTo(this)
            callback?.invoke()
        }, {
            // On error, the items stay unchanged and the callback is not invoked.
            it.log()
        })
    updateDisposables[this] = updateDisposable
}
