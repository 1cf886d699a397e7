package app.ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the {@link ViewDataBinding} of a view holder to its bind callback.
 */
class BindingHolder(val binding: ViewDataBinding, viewHolder: RecyclerView.ViewHolder)
