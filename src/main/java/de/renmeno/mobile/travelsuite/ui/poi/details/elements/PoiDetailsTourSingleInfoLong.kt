/*
 * Shows a titled block of longer text with an optional divider. The title, description and divider
 * can come from XML attributes or be set later by callers such as the tour view holder.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.visible
import de.renmeno.mobile.travelsuite.databinding.ElementPoiDetailsTourSingleInfoLongBinding
import res.R

class PoiDetailsTourSingleInfoLong(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    // Merge layout: the views are inflated directly into this view.
    private val binding: ElementPoiDetailsTourSingleInfoLongBinding =
        ElementPoiDetailsTourSingleInfoLongBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This runs after binding is initialised, because init blocks and property initialisers
     * execute in declaration order. Attributes that are left unset keep the layout's own text.
     */
    init {
        attributeSet?.let {
            val ta = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.PoiDetailsTourSingleInfoLong,
            )

            ta.getString(R.styleable.PoiDetailsTourSingleInfoLong_title)?.apply {
                setTitle(this)
            }

            ta.getString(R.styleable.PoiDetailsTourSingleInfoLong_description)?.apply {
                setDescription(this)
            }

            // The divider defaults to visible, and the TypedArray is recycled once all values have
            // been read.
            showDivider(ta.getBoolean(R.styleable.PoiDetailsTourSingleInfoLong_enableDividers, true))

            ta.recycle()
        }
    }

    fun setDescription(description: String) {
        binding.uiTourInfoDescription.text = description
    }

    fun setTitle(key: String) {
        binding.uiTourInfoTitle.text = key
    }

    fun showDivider(show: Boolean) {
        binding.uiTourInfoDivider.visible(show)
    }
}
