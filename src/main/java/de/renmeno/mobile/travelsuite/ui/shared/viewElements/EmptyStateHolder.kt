/*
 * A ConstraintLayout placeholder that inflates a shared layout as its single child and shows an
 * icon, a title, a description and up to two action buttons. The constructor reads XML attributes
 * and pushes them through the same public setters callers use later, so both paths follow one set
 * of visibility rules. A button label decides whether that button shows, and the click setters
 * forward taps to optional lambdas. IconConfig and TextConfig bundle resource ids into presets
 * that restyle the icon or a text view in one call. The "or" separator is worked out in the
 * constructor and otherwise only ever hidden, by setButton2Text.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewElements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.resources6.ColorIds
import app.resources6.DimenIds
import app.resources6.StyleIds
import app.util.dpToPx
import app.util.hide
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import app.util.setMargins
import app.ui.binding.PanelBinding

/**
 * Placeholder view with an icon, a title, a description and up to two action buttons.
 **/
class EmptyStateHolder(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Bound to the inflated child, not to this layout, so binding.root is that child;
     * setBackground acts on it rather than on this view.
     */
    private val binding: PanelBinding

    /**
     * When true, the separator between the two action buttons is not shown,
     * even if both buttons are visible.
     **/
    var hideButtonSeparator: Boolean = false
    
    /**
     * The order matters: binding must be assigned before the attribute block, because every setter
     * it calls reads binding.
     */
    init {
        // inflate
        val root = LayoutInflater.from(context).inflate(LayoutIds.element_shared_empty_state, this, false)
        // The layout is inflated with attachToRoot false and then added by hand, so the inflated
        // root becomes this layout's only child.
        addView(root)
        
        // find views
        binding= PanelBinding.bind(root)
        
        // read and set attribute values here
        attrs?.let {
            // With defStyleAttr and defStyleRes both 0, values come only from the XML tag, its
            // style attribute and the theme.
            val styledAttributes =
                context.obtainStyledAttributes(
                    it,
                    StyleableIds.EmptyStateHolder,
                    0,
                    0
                )
            // An unset image attribute yields null, which clears any drawable the layout declared.
            setIcon(styledAttributes.getDrawable(StyleableIds.EmptyStateHolder_image))
            // A missing title or description ends up as empty text through the null fallback in
            // the setters.
            setTitle(styledAttributes.getString(StyleableIds.EmptyStateHolder_title))
            setDescription(styledAttributes.getString(StyleableIds.EmptyStateHolder_description))
            // getResourceId returns 0 when the attribute is unset; 0 is filtered out so no tint is
            // applied and the drawable keeps its own colours.
            styledAttributes.getResourceId(StyleableIds.EmptyStateHolder_imageTint, 0).takeIf { it != 0 }?.let(::setImageTint)
            // An absent or blank label hides the button, so the XML alone decides which buttons
            // appear.
            setButton1Text(styledAttributes.getString(StyleableIds.EmptyStateHolder_button1Text))
            setButton2Text(styledAttributes.getString(StyleableIds.EmptyStateHolder_button2Text))
            // This has to be read after both button labels are applied, because the separator
            // check below depends on their visibility.
            hideButtonSeparator =
                styledAttributes.getBoolean(StyleableIds.EmptyStateHolder_hideButtonSeparator, false)

            // For example, labels on both buttons and no hideButtonSeparator show the separator;
            // if only button 1 has a label, it stays hidden.
            ViewHelpers.setVisible(
                binding.tvOr,
                !hideButtonSeparator && binding.btAction1.isVisible && binding.btAction2.isVisible
            )

            // Returns the TypedArray to the system; no attribute may be read after this line.
            styledAttributes.recycle()
        }
    }

    //<editor-fold desc="Setup">
    
    /**
     * Shows the view, optionally fading it in.
     */
    fun show(
        withAlpha: Boolean = false
    ) {
	 // Alpha is set to 0 before the view becomes visible, so no frame is drawn at full opacity;
	 // the fade to 1 uses the default animation duration.
	 if (withAlpha) {
		 alpha = 0f
		 makeVisible()
		 animate()
		     .alpha(1f)
		     .start()
	 } else {
		 // Alpha is left unchanged here, so a view that was faded out earlier stays at its current
		 // alpha.
		 makeVisible()
	 }
    }
    
    /**
     * Toggles the whole button container, independently of each button's visibility set by the
     * label setters.
     */
    fun displayActionContainer(isVisible: Boolean){
	  ViewHelpers.setVisible(binding.actionsContainer, isVisible)
    }

    fun setButton1Text(text: String?) {
        // A blank label such as "  " is treated the same as null and hides the button.
        if (text.isNullOrBlank())
            binding.btAction1.hide()
        else {
            binding.btAction1.makeVisible()
            binding.btAction1.text = text
        }
    }

    fun setButton2Text(text: String?) {
        if (text.isNullOrBlank()) {
            binding.btAction2.hide()
            // With a single button there is nothing to separate, so the separator is hidden too; a
            // non-blank label does not bring it back.
            binding.tvOr.hide()
        } else {
            binding.btAction2.makeVisible()
            binding.btAction2.text = text
        }
    }

    fun setOnButton1ClickListener(onClick: (() -> Unit)?) {
        // A listener is always installed, even for a null lambda, so the button becomes clickable
        // and a tap does nothing.
        binding.btAction1.setOnClickListener {
            onClick?.invoke()
        }
    }

    fun setOnButton2ClickListener(onClick: (() -> Unit)?) {
        binding.btAction2.setOnClickListener {
            onClick?.invoke()
        }
    }

    /**
     * Allows to change EmptyStateHolder background
     **/
    fun setBackground(@DrawableRes backgroundRes: Int?) {
        // A null resource removes the inner child's background; otherwise the resource is applied
        // to that child.
        backgroundRes
            ?.also(binding.root::setBackgroundResource)
            ?: run { binding.root.background = null }
    }

    /**
     * Allows to change EmptyStateHolder height to full screen.
     **/
    fun setFillScreenHeight(shouldFillScreen: Boolean) {
        ViewHelpers.setHeight(
            this,
            if (shouldFillScreen) ConstraintLayout.LayoutParams.MATCH_PARENT
            else ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    //</editor-fold>

    //<editor-fold desc="Title">
    
    fun setTitle(text: String?){
	  // Null becomes empty text, so old text is cleared instead of kept.
	  binding.tvEmptyStateTitle.text = text ?: ""
    }
    
    fun setTitle(@StringRes title: Int){
	 binding.tvEmptyStateTitle.setText(title)
    }
    
    fun setDescription(text: String?){
	 binding.tvEmptyStateDescription.text = text ?: ""
    }
    
    fun setDescription(@StringRes description: Int){
	 binding.tvEmptyStateDescription.setText(description)
    }

    fun setTitleTextConfig(config: TextConfig) {
        // Size and colour are set first; the text appearance applied at the end overrides any of
        // them that its style defines.
        binding.tvEmptyStateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.sizeInSp)
        // config.color is a colour resource id, resolved here against the current context.
        binding.tvEmptyStateTitle.setTextColor(context.getColor(config.color))
        binding.tvEmptyStateTitle.setMargins(
            top = config.spacingTop,
            bottom = config.spacingBottom
        )
        // A null styleRes skips the appearance, so only size, colour and margins take effect.
        config.styleRes?.let { binding.tvEmptyStateTitle.setTextAppearance(it) }
    }

    fun setDescriptionTextConfig(config: TextConfig) {
        // Same sequence as for the title: size, colour and margins first, then an optional text
        // appearance that can override them.
        binding.tvEmptyStateDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.sizeInSp)
        binding.tvEmptyStateDescription.setTextColor(context.getColor(config.color))
        binding.tvEmptyStateDescription.setMargins(
            top = config.spacingTop,
            bottom = config.spacingBottom
        )
        config.styleRes?.let { binding.tvEmptyStateDescription.setTextAppearance(it) }
    }

    //</editor-fold>

    //<editor-fold desc="Icon">
    
    fun setIcon(imageUrl: String?){
	  // The URL is wrapped with thumbnail quality and loaded through the image-view load
	  // extension.
	  binding.ivEmptyState.load(ScaledImageUrl(imageUrl, ScaledImageQuality.THUMBNAIL))
    }
    
    fun setIcon(res: Drawable?) {
        binding.ivEmptyState.setImageDrawable(res)
    }
    
    /**
     * res is a drawable resource id; the overload taking a Drawable sets an already-loaded image.
     */
    fun setIcon(res: Int){
	 binding.ivEmptyState.setImageResource(res)
    }
    
    /**
     * Takes a colour resource id and resolves it, whereas setIconTint takes an already resolved
     * colour int.
     */
    fun setImageTint(@ColorRes res: Int) {
        binding.ivEmptyState.imageTintList = ColorStateList.valueOf(context.getColor(res))
    }
    
    fun setIconTint(@ColorInt color: Int) {
        binding.ivEmptyState.imageTintList = ColorStateList.valueOf(color)
    }
    
    fun setIconConfig(config: IconConfig) {
        // The presets convert with dpToPx, so sizeInDp already holds pixels and goes straight into
        // the layout params; the icon is made square.
        val iconLayoutParams = binding.ivEmptyState.layoutParams
        iconLayoutParams.width = config.sizeInDp
        binding.ivEmptyState.layoutParams = iconLayoutParams
        ViewHelpers.setHeight(binding.ivEmptyState, config.sizeInDp)
        // config.tint is a colour resource id, resolved before it is applied.
        ViewHelpers.setImageTint(binding.ivEmptyState, context.getColor(config.tint))
    }
    
    //</editor-fold>

    //<editor-fold desc="Configs">

    /**
     * Icon size and tint for [EmptyStateHolder], with built-in presets.
     */
    data class IconConfig(
        @Dimension
        val sizeInDp: Int,

        @ColorRes
        val tint: Int,
    ) {
        /**
         * Ready-made presets: default is the large icon, small the compact variant.
         */
        companion object {
            val default = IconConfig(
                sizeInDp = 64.dpToPx,
                tint = ColorIds.adac_light
            )

            val small = IconConfig(
                sizeInDp = 24.dpToPx,
                tint = ColorIds.adac_medium_emphasis
            )
        }
    }

    /**
     * Built-in [EmptyStateHolder] text appearance design.
     */
    data class TextConfig(
        val sizeInSp: Float,
        @StyleRes val styleRes: Int? = null,
        @ColorRes val color: Int,
        @DimenRes val spacingTop: Int,
        @DimenRes val spacingBottom: Int,
    ) {
        /**
         * Title and description presets come in a default and a small pair; the description
         * presets leave styleRes null, so only size, colour and margins apply.
         */
        companion object {
            val defaultTitle = TextConfig(
                sizeInSp = 24f,
                styleRes = StyleIds.HeadlineBlackPrimary,
                color = ColorIds.adac_high_emphasis,
                spacingTop = DimenIds.margin_padding_size_xlarge,
                spacingBottom = DimenIds.margin_padding_size_nil,
            )

            val defaultDescription = TextConfig(
                sizeInSp = 18f,
                styleRes = null,
                color = ColorIds.adac_medium_emphasis,
                spacingTop = DimenIds.margin_padding_size_medium,
                spacingBottom = DimenIds.margin_padding_size_large,
            )

            val smallTitle = TextConfig(
                sizeInSp = 18f,
                styleRes = StyleIds.TitleSansBlackPrimary,
                color = ColorIds.adac_high_emphasis,
                spacingTop = DimenIds.margin_padding_size_small,
                spacingBottom = DimenIds.margin_padding_size_nil,
            )

            val smallDescription = TextConfig(
                sizeInSp = 16f,
                styleRes = null,
                color = ColorIds.adac_medium_emphasis,
                spacingTop = DimenIds.margin_padding_size_micro,
                spacingBottom = DimenIds.margin_padding_size_small,
            )
        }
    }
    //</editor-fold>
    
}
