package app.ui.adapter

import android.view.View
import androidx.databinding.ViewDataBinding

class BindingViewHolder(val binding: ViewDataBinding, @JvmField val onBindCallback: (BindingHolder, Any) -> Unit, view: View) : BaseViewHolder(view)
{
    @JvmField
    val holder = BindingHolder(this.binding, this)

    /**
     * The callback always runs before binding.executePendingBindings(), on first binds and on rebinds of a recycled
     * holder alike.
     */
    override fun bind(dataItem: Any?)
    {
        this.onBindCallback(this.holder, dataItem!!)
        this.binding.executePendingBindings()
    }
}
