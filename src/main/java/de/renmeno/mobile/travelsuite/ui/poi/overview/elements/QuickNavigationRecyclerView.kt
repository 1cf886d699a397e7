/*
 * A horizontal RecyclerView that lists CategoryItem entries through a delegate adapter whose
 * single factory builds QuickNavigationItemViewHolder. Item clicks are forwarded to
 * navigationItemClickListener, which is read at click time, so it can be assigned after
 * construction. setItems sorts by position before handing the list to the adapter.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.ElementPoiQuickNavigationItemBinding
import builder.AdapterBuilder
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class QuickNavigationRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private val quickNavAdapter: DelegateAdapter = AdapterBuilder(4).addFactory(
        object : ViewHolderFactory(CategoryItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val binding = ElementPoiQuickNavigationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return QuickNavigationItemViewHolder(binding) {
                    // The safe call drops clicks that arrive while no listener is set.
                    navigationItemClickListener?.invoke(it)
                }
            }
        }
    ).build()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = quickNavAdapter
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // After scrolling, the snap helper aligns the nearest item to the start edge.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(this)
    }

    /**
     * Declared after init, but it is read only inside click lambdas, so its null value during init
     * is never used.
     */
    var navigationItemClickListener: ((CategoryItem) -> Unit)? = null

    fun setItems(items: List<CategoryItem>) {
        // sortedBy is stable, so items with equal position keep their input order; it returns a
        // new list and leaves the caller's list unchanged.
        quickNavAdapter.setItems(items.sortedBy { it.position })
    }
}
