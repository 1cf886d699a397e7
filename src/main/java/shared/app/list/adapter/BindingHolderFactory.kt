package shared.app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import core.base.ui.adapter.BindingViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import kotlin.reflect.KClass

/**
 * A factory for the items of [itemClass] whose holders inflate [layout], get its data binding of
 * [bindingClass] from the app's binder mapper, and run [bindItem] on the holder (its binding, also
 * named holder) with each item.
 */
class BindingHolderFactory<I : Any, B : ViewDataBinding>(
    itemClass: KClass<I>,
    @Suppress("UNUSED_PARAMETER") bindingClass: KClass<B>,
    private val bindItem: Holder<I, B>.(I) -> Unit,
    @LayoutRes private val layout: Int
) : TypedViewHolderFactory<I>(itemClass.java) {

    override fun build(parent: ViewGroup): Holder<I, B> {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val binding = DataBindingUtil.bind<B>(view) ?: throw IllegalStateException("No data binding for layout $layout")
        return Holder(binding, bindItem)
    }

    class Holder<I, B : ViewDataBinding>(binding: B, private val bindItem: Holder<I, B>.(I) -> Unit) :
        BindingViewHolder<I, B>(binding) {

        val holder: B
            get() = binding

        override fun bind(dataItem: I) = bindItem(dataItem)
    }
}
