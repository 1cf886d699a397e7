package de.renmeno.mobile.travelsuite.ui.sorting

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Switches between two sort types: shows the selected one's label, and a tap selects the other
 * one and reports it to the change listener.
 */
class SortSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var options: Pair<SortType, SortType>? = null
    private var selected: SortType? = null
    private var onChange: ((SortType) -> Unit)? = null

    init {
        setOnClickListener {
            val (first, second) = options ?: return@setOnClickListener
            val next = if (selected == first) second else first
            setSortType(next)
            onChange?.invoke(next)
        }
    }

    fun setOptions(options: Pair<SortType, SortType>) {
        this.options = options
        if (selected == null) setSortType(options.first)
    }

    fun setOnChange(onChange: (SortType) -> Unit) {
        this.onChange = onChange
    }

    fun setSortType(sortType: SortType) {
        selected = sortType
        setText(sortType.labelRes)
    }
}
