/*
 * A FrameLayout row that inflates a shared layout as its child, with a title, a subtitle, a
 * leading item icon and a trailing action icon. XML attributes are applied once in the constructor
 * through the same public setters callers use later. The subtitle and the action icon hide
 * themselves when given empty or null values. The title and the item icon never change visibility.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.getResourceIdOrThrow
import app.util.ViewHelpers
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.ui.binding.ImageTextRowBinding

class GenericActionView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    
    /**
     * Bound to the inflated child, which init adds as this layout's only view.
     */
    private val binding: ImageTextRowBinding
    
    //<editor-fold desc="Init">
    
    init {
        // inflate
        val root =
            LayoutInflater.from(context).inflate(LayoutIds.element_generic_action, this, false)
        // Inflated without attaching, then added by hand so it becomes the single child.
        addView(root)
        
        // find views
        binding = ImageTextRowBinding.bind(root)
        
        // read and set attribute values here
        attrs?.let {
            val styledAttributes =
                context.obtainStyledAttributes(
                    attrs,
                    StyleableIds.GenericActionView,
                    0,
                    0
                )
            
            // An unset attribute yields null, so the setter is skipped and the layout's default
            // text remains.
            styledAttributes.getString(StyleableIds.GenericActionView_title)
                ?.let(::setTitle)
            styledAttributes.getString(StyleableIds.GenericActionView_subtitle)
                ?.let(::setSubtitle)
            
            // icons are optional; a missing attribute is ignored
            runCatching {
                // getResourceIdOrThrow throws when the attribute is undefined; runCatching
                // discards that and any exception from the setter, leaving the layout's default
                // icon.
                styledAttributes.getResourceIdOrThrow(
                    StyleableIds.GenericActionView_startIcon
                    ).let(::setItemIcon)
            }
            
            runCatching {
                styledAttributes.getResourceIdOrThrow(
                    StyleableIds.GenericActionView_endIcon
                    ).let(::setActionIcon)
            }
            
            // Recycled only after every attribute has been read.
            styledAttributes.recycle()
        }
    }
    
    //</editor-fold>
    
    //<editor-fold desc="Public API">
    
    public fun setTitle(@StringRes titleResId: Int) {
        // Resolves the string and delegates to the String overload, so the same display rules
        // apply.
        setTitle(context.getString(titleResId))
    }
    
    public fun setSubtitle(@StringRes subtitleResId: Int) {
        setSubtitle(context.getString(subtitleResId))
    }
    
    public fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }
    
    public fun setSubtitle(subtitle: String?) {
        // Null or "" hides the subtitle, while whitespace-only text still shows it.
        binding.tvSubtitle.text = subtitle
        ViewHelpers.setVisible(binding.tvSubtitle, !subtitle.isNullOrEmpty())
    }
    
    //<editor-fold desc="Icons">
    
    public fun setItemIcon(@DrawableRes drawableResId: Int) {
        binding.ivItemIcon.setImageResource(drawableResId)
    }
    
    public fun setActionIcon(@DrawableRes drawableResId: Int?) {
        // With null, the previous image is kept but the view is hidden.
        drawableResId?.let { binding.ivActionIcon.setImageResource(it) }
        ViewHelpers.setVisible(binding.ivActionIcon, drawableResId != null)
    }
}
