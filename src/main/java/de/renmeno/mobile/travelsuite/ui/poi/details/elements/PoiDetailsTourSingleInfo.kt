/*
 * Shows one key/value row with an optional divider. The values can come from XML attributes or be
 * set later through setKey, setValue and showDivider.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.visible
import de.renmeno.mobile.travelsuite.databinding.ElementPoiDetailsTourSingleInfoBinding
import res.R

class PoiDetailsTourSingleInfo(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * This is declared before init because property initialisers and init blocks run in
     * declaration order, so the views must exist before the attribute handling writes into them.
     */
    private val binding: ElementPoiDetailsTourSingleInfoBinding =
        ElementPoiDetailsTourSingleInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Without an attribute set nothing is applied, and the views keep their layout defaults.
        attributeSet?.let {
            val ta = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.PoiDetailsTourSingleInfo,
            )

            ta.getString(R.styleable.PoiDetailsTourSingleInfo_key)?.apply {
                setKey(this)
            }

            ta.getString(R.styleable.PoiDetailsTourSingleInfo_value)?.apply {
                setValue(this)
            }

            // The divider is shown unless the attribute sets it to false.
            showDivider(ta.getBoolean(R.styleable.PoiDetailsTourSingleInfo_enableDividers, true))

            // The TypedArray must be recycled after its last read.
            ta.recycle()
        }
    }

    fun setKey(key: String) {
        binding.uiTourInfoKey.text = key
    }

    fun setValue(value: String) {
        binding.uiTourInfoValue.text = value
    }

    fun showDivider(show: Boolean) {
        binding.uiTourInfoDivider.visible(show)
    }
}
