/*
 * Shows an empty-state panel with an icon, title, description, up to two action buttons and an
 * optional separator text between them. Init inflates the layout, then reads optional XML
 * attributes and passes them to the same public setters that code can call later. Each button's
 * visibility depends on whether its text is blank. The separator depends on both buttons and on
 * hideButtonSeparator.
 */
package de.renmeno.mobile.travelsuite.ui.shared

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.util.extensions.load
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import app.util.ViewHelpers

class EmptyStateHolder(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Init sets this from the hideButtonsSeparator attribute. Every setButton2Text call overwrites
     * it with the inverse of its showOrInBetweenButtons argument.
     */
    var hideButtonSeparator = false

    init {
        inflate(context, de.renmeno.tourset.R.layout.element_shared_empty_state, this)

        if (attributeSet != null) {
            // Typed attributes are read only when the view comes from XML. A view built in code
            // stays as inflated until its setters are called.
            with(context.obtainStyledAttributes(attributeSet, R.styleable.EmptyStateHolder, 0, 0)) {

                setIcon(getDrawable(R.styleable.EmptyStateHolder_emptyStateIcon))
                setTitle(getString(R.styleable.EmptyStateHolder_emptyStateTitle))
                setDescription(getString(R.styleable.EmptyStateHolder_emptyStateDescription))

                // A resource id of 0 means no tint attribute was given, so the icon stays
                // untinted.
                val iconColor = getResourceId(R.styleable.EmptyStateHolder_emptyStateIconTint, 0)
                if (iconColor != 0) {
                    setImageTint(iconColor)
                }

                setButton1Text(getString(R.styleable.EmptyStateHolder_emptyStateButtonText1))
                setButton2Text(getString(R.styleable.EmptyStateHolder_emptyStateButtonText2))

                // This is read after setButton2Text, which has just reset hideButtonSeparator to
                // false and shown tvOr. The visibility check below then sets tvOr from the
                // attribute and from both buttons' final visibility.
                hideButtonSeparator = getBoolean(R.styleable.EmptyStateHolder_hideButtonsSeparator, false)
                val tvOr = findViewById<AppCompatTextView>(R.id.tvOr)
                // The separator is only shown when both buttons are visible and it is not hidden
                ViewHelpers.setVisible(
                    tvOr,
                    !hideButtonSeparator && findViewById<AdacButton>(R.id.btAction1).visibility == View.VISIBLE &&
                        findViewById<AdacButton>(R.id.btAction2).visibility == View.VISIBLE
                )

                recycle()
            }
        }
    }

    fun setButton1Text(text: String?) {
        // Null, empty and whitespace-only text such as " " all remove the button from layout
        // instead of showing an empty button.
        if (text.isNullOrBlank()) {
            findViewById<AdacButton>(R.id.btAction1).makeGone()
        } else {
            findViewById<AdacButton>(R.id.btAction1).makeVisible()
            findViewById<AdacButton>(R.id.btAction1).text = text
        }
    }

    /**
     * Hiding button 2 also hides the separator. Showing button 2 shows the separator only when
     * showOrInBetweenButtons is true, and otherwise leaves the separator's visibility unchanged.
     */
    fun setButton2Text(text: String?, showOrInBetweenButtons: Boolean = true) {
        hideButtonSeparator = !showOrInBetweenButtons
        if (text.isNullOrBlank()) {
            findViewById<AdacButton>(R.id.btAction2).makeGone()
            findViewById<AppCompatTextView>(R.id.tvOr).makeGone()
        } else {
            findViewById<AdacButton>(R.id.btAction2).makeVisible()
            if (showOrInBetweenButtons) {
                findViewById<AppCompatTextView>(R.id.tvOr).makeVisible()
            }
            findViewById<AdacButton>(R.id.btAction2).text = text
        }
    }

    fun setDescription(text: Int) {
        findViewById<AppCompatTextView?>(R.id.tvEmptyStateDescription)?.setText(text)
    }

    fun setDescription(text: String?) {
        findViewById<AppCompatTextView?>(R.id.tvEmptyStateDescription)?.setText(text ?: "")
    }

    fun setOnButton1ClickListener(onClick: (() -> Unit)?) {
        findViewById<AdacButton>(R.id.btAction1).setOnClickListener {
            onClick?.invoke()
        }
    }

    fun setOnButton2ClickListener(onClick: (() -> Unit)?) {
        findViewById<AdacButton>(R.id.btAction2).setOnClickListener {
            onClick?.invoke()
        }
    }

    fun setTitle(text: Int) {
        findViewById<AppCompatTextView?>(R.id.tvEmptyStateTitle)?.setText(text)
    }

    fun setTitle(text: String?) {
        findViewById<AppCompatTextView?>(R.id.tvEmptyStateTitle)?.setText(text ?: "")
    }

    fun setIcon(drawable: Int) {
        findViewById<AppCompatImageView>(R.id.ivEmptyState).setImageResource(drawable)
    }

    /**
     * Loads the image from the URL at thumbnail quality through the load extension. The safe call
     * skips loading if the image view is absent.
     */
    fun setIcon(url: String?) {
        findViewById<AppCompatImageView?>(R.id.ivEmptyState)?.load(ScaledImageUrl(url, ScaledImageQuality.THUMBNAIL))
    }

    fun setIcon(drawable: Drawable?) {
        findViewById<AppCompatImageView>(R.id.ivEmptyState).setImageDrawable(drawable)
    }

    /**
     * Takes a color resource id and resolves it with ContextCompat.getColor. setIconTint, by
     * contrast, takes a color value that is already resolved.
     */
    fun setImageTint(color: Int) {
        findViewById<AppCompatImageView>(R.id.ivEmptyState).imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    fun setIconTint(color: Int) {
        findViewById<AppCompatImageView?>(R.id.ivEmptyState)?.imageTintList =
            ColorStateList.valueOf(color)
    }

    /**
     * The fade makes the view visible at alpha 0 and animates it to 1. Without the fade, alpha is
     * reset to 1, because hide(true) leaves it at 0.
     */
    fun show(withAlpha: Boolean = false) {
        if (withAlpha) {
            alpha = 0f
            makeVisible()
            animate().alpha(1f).start()
        } else {
            alpha = 1f
            makeVisible()
        }
    }

    /**
     * With fading, makeGone waits for the animation's end action. The panel keeps its space while
     * fading and leaves the layout only at alpha 0.
     */
    fun hide(withAlpha: Boolean) {
        if (withAlpha) {
            animate().alpha(0f).withEndAction { makeGone() }.start()
        } else {
            makeGone()
        }
    }

    fun setFillScreenHeight(fillHeight: Boolean) {
        // Sets the height of this view's layout params
        ViewHelpers.setHeight(this, if (fillHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
