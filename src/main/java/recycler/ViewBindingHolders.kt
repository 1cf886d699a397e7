package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import builder.AdapterBuilder

/**
 * Registers the holder for items of class [I]: each holder gets a binding that [inflate] makes in
 * the list, and [create] wraps it.
 */
inline fun <reified I : Any, B : ViewBinding> AdapterBuilder.registerViewBindingHolder(
    noinline inflate: (LayoutInflater, ViewGroup) -> B,
    noinline create: (B) -> BaseViewHolder,
): AdapterBuilder = registerViewBindingHolder<I> { parent -> create(inflate(LayoutInflater.from(parent.context), parent)) }

/** Registers [create] as the maker of the holders for items of class [I]. */
inline fun <reified I : Any> AdapterBuilder.registerViewBindingHolder(
    noinline create: (ViewGroup) -> BaseViewHolder,
): AdapterBuilder = addFactory(object : ViewHolderFactory(I::class.java) {
    override fun build(parent: ViewGroup): BaseViewHolder = create(parent)
})
