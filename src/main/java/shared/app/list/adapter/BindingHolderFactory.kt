package shared.app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import core.base.ui.adapter.BindingViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import kotlin.reflect.KClass

/**
 * A factory for the items of [itemClass] whose holders inflate [layout], bind it through the
 * binding class's static bind(View), and run [bindItem] on the holder (its binding, also named
 * holder) with each item.
 */
class BindingHolderFactory<I : Any, B : ViewBinding>(
    itemClass: KClass<I>,
    private val bindingClass: KClass<B>,
    private val bindItem: Holder<I, B>.(I) -> Unit,
    @LayoutRes private val layout: Int
) : TypedViewHolderFactory<I>(itemClass.java) {

    override fun build(parent: ViewGroup): Holder<I, B> {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass.java.getMethod("bind", View::class.java).invoke(null, view) as B
        return Holder(binding, bindItem)
    }

    class Holder<I, B : ViewBinding>(binding: B, private val bindItem: Holder<I, B>.(I) -> Unit) :
        BindingViewHolder<I, B>(binding) {

        val holder: B
            get() = binding

        override fun bind(dataItem: I) = bindItem(dataItem)
    }
}
