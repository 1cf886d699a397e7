/*
 * Custom layout showing one ticket benefit as an icon with two lines of text. Construction
 * inflates the layout into itself, then looks up the required views into a binding, then applies
 * any XML attributes through that binding. After construction, the title can be replaced in code.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.resources3.ViewIds
import app.ui.binding.TextPairBinding
import app.util.ViewHelpers

class TicketBenefitView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init, after inflation, because the lookup needs the inflated children.
     */
    private val binding: TextPairBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.element_ticket_benefit, this)

        // Lookups would fail with the exception from missingView if this ran before the inflate
        // call.
        binding = inflateBinding()

        // Must come after the binding is built, because the attribute values are written through
        // it.
        init(attrs)
    }

    fun setTitle(title: SpannableStringBuilder) {
        binding.secondaryText.setText(title)
    }

    /**
     * Both overloads write the same view that the title attribute fills in init.
     */
    fun setTitle(title: String) {
        binding.secondaryText.setText(title)
    }

    // Every listed view must exist in the inflated layout, the placeholder included
    private fun inflateBinding(): TextPairBinding {
        val iconId = ViewIds.iv_benefit
        val iconView = AbstractServiceLocator.findById(this, iconId) as AppCompatImageView?
            ?: throw missingView(iconId)
        val subtitleId = ViewIds.tv_benefit_subtitle
        val subtitleView = AbstractServiceLocator.findById(this, subtitleId) as TextView?
            ?: throw missingView(subtitleId)
        val titleId = ViewIds.tv_benefit_title
        val titleView = AbstractServiceLocator.findById(this, titleId) as TextView?
            ?: throw missingView(titleId)
        val placeholderId = ViewIds.tv_single_line_placeholder
        // The placeholder is only checked to be present and is not kept in the binding.
        AbstractServiceLocator.findById(this, placeholderId) as TextView?
            ?: throw missingView(placeholderId)
        return TextPairBinding(this, iconView, subtitleView, titleView)
    }

    /**
     * The message uses the resource name of the missing view, not its raw integer id.
     */
    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun init(attrs: AttributeSet?) {
        // With null attrs, as when the view is built in code, nothing is applied and the views
        // keep their layout defaults.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TicketBenefitView, 0, 0)

            val iconDrawable = typedArray.getDrawable(StyleableIds.TicketBenefitView_icon)
            // If the color attribute is unset, the icon background tint is transparent.
            val iconBackgroundColor = typedArray.getColor(StyleableIds.TicketBenefitView_iconBackgroundColor, Color.TRANSPARENT)
            val title = typedArray.getString(StyleableIds.TicketBenefitView_title)
            val subtitle = typedArray.getString(StyleableIds.TicketBenefitView_subtitle)

            val ivBenefit = binding.iconView
            ViewHelpers.setImageDrawable(iconDrawable, ivBenefit)
            binding.iconView.backgroundTintList = ColorStateList.valueOf(iconBackgroundColor)

            binding.secondaryText.setText(title)
            binding.primaryText.setText(subtitle)

            // Recycled only after every value has been read, since a TypedArray must not be used
            // after recycle.
            typedArray.recycle()
        }
    }
}
