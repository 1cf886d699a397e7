/*
 * Builds view holders for one model class by inflating a layout and binding it with data binding.
 * It wraps both in a BindingViewHolder that carries the shared bind callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.focus.FocusException
import kotlin.reflect.KClass

class BindingViewHolderFactory(modelClass: KClass<*>, val bindingClass: KClass<*>, val onBindCallback: (BindingHolder, Any) -> Unit, @LayoutRes val layoutResId: Int) : ViewHolderFactory(modelClass.java)
{
    override fun build(parent: ViewGroup): BaseViewHolder
    {
        // attachToRoot is false because the RecyclerView adds the holder's view to parent itself.
        val layout = LayoutInflater.from(parent.context).inflate(/*layoutResId=*/this.layoutResId, parent, /*attachToRoot=*/false)
        val binding = DataBindingUtil.bind<ViewDataBinding>(layout!!)
            ?: throw FocusException("Cannot bind view (layoutResId=${this.layoutResId})")

        return BindingViewHolder(binding, this.onBindCallback, view = layout)

    }
}
