package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import builder.AdapterBuilder
import core.base.ui.adapter.TypedViewHolder

/**
 * Registers the holder for items of class [I]: each holder gets a binding that [inflate] makes in
 * the list, and [create] wraps it.
 */
inline fun <reified I : Any, B : ViewBinding> AdapterBuilder.registerViewBindingHolder(
    noinline inflate: (LayoutInflater, ViewGroup) -> B,
    noinline create: (B) -> RecyclerView.ViewHolder,
): AdapterBuilder = registerViewBindingHolder<I> { parent -> create(inflate(LayoutInflater.from(parent.context), parent)) }

/**
 * Registers [create] as the maker of the holders for items of class [I].
 */
inline fun <reified I : Any> AdapterBuilder.registerViewBindingHolder(
    noinline create: (ViewGroup) -> RecyclerView.ViewHolder,
): AdapterBuilder = addFactory(object : ViewHolderFactory(I::class.java) {
    override fun build(parent: ViewGroup): BaseViewHolder = asBaseViewHolder(create(parent))
})

/** The holder as the untyped list takes it: every [TypedViewHolder] is a [BaseViewHolder]. */
fun asBaseViewHolder(holder: RecyclerView.ViewHolder): BaseViewHolder =
    holder as? BaseViewHolder ?: throw IllegalArgumentException("Not a list holder: $holder")
