/*
 * Wraps an AppCompatButton together with an inflated progress bar inside a ConstraintLayout, and
 * passes text, enabling, background and click handling on to that inner button. The button is
 * built in code from a style resource. Construction inflates the layout, reads the XML attributes,
 * creates the button and adds it to the root view from the layout. Setting state to 1 makes the
 * label's text colour transparent and shows the progress bar. Setting state back to 0, or
 * assigning new text, restores the saved colours. Click listeners are kept here and moved between
 * button and root whenever the enabled flag or a listener changes.
 */
package de.renmeno.coreui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import fonts.FontLoader
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.content.ContextCompat
import app.util.show

class AdacButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in the init block; members that touch it throw if they run before that.
     */
    internal lateinit var uiButton: AppCompatButton

    /**
     * Holds the colours saved when the label is hidden for loading; they are restored on each
     * return to state 0 and are never cleared.
     */
    private var savedTextColors: ColorStateList? = null

    var text: String? = null
        set(value) {
            field = value
            // New text also ends the loading state: state 0 hides the progress bar and writes this
            // text to the button.
            state = 0
        }

    fun setText(@StringRes textRes: Int) {
        text = context.getString(textRes)
    }


    /**
     * Does the view work for the state setter; values other than 0 and 1 change nothing.
     */
    private fun applyState(value: Int) {
        when (value) {
            0 -> {
                findCachedView<ProgressBar>(R.id.uiProgress)?.visibility = View.INVISIBLE
                savedTextColors?.let { uiButton.setTextColor(it) }
                uiButton.text = text
            }
            1 -> {
                val progressBar = findCachedView<ProgressBar>(R.id.uiProgress)!!

                // When the bar already counts as visible nothing is saved, so repeating state 1
                // does not replace savedTextColors with the transparent colours.
                if (!app.util.ViewHelpers.isVisible(progressBar)) {
                    savedTextColors = uiButton.textColors
                    uiButton.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent)))
                    findCachedView<ProgressBar>(R.id.uiProgress).show()
                }
            }
        }
    }

    // 0 shows the label, 1 hides it behind the progress bar
    var state: Int = 0
        set(value) {
            field = value
            applyState(value)
        }

    private var enabledClickListener: View.OnClickListener? = null
    private var disabledClickListener: View.OnClickListener? = null

    var buttonBackground: Drawable
        get() = uiButton.background
        set(value) {
            uiButton.background = value
        }

    /**
     * Must stay declared above the init block: initializers and init run in declaration order, and
     * init already calls findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or looks it up once and caches it; a missing id gives null, is not
     * cached and is searched again next time. The cast is unchecked, so a wrong T fails only where
     * the result is used.
     */
    private fun <T : View> findCachedView(@IdRes id: Int): T? =
            (viewCache[id] ?: findViewById<T>(id)?.also { viewCache[id] = it }) as T?

    init {
        var bindingRoot: ConstraintLayout

        val layout_attributes = intArrayOf(android.R.attr.layout_width, android.R.attr.layout_height)
        // Puts uiAdacButtonRoot and uiProgress into this view; every findCachedView call depends
        // on this having run.
        inflate(context, R.layout.ui_adac_button, this)

        // The let block ends with invalidate(), which returns Unit, so the run branch below is
        // taken only when attrs is null.
        attrs?.let { attrSet ->
            var layout_width: Int = -1
            var layout_height: Int = -1

            /** First read the generic layout attributes */
            context.obtainStyledAttributes(attrSet, layout_attributes).let { typedArray ->
                layout_width = typedArray.getLayoutDimension(0, layout_width)
                layout_height = typedArray.getLayoutDimension(1, layout_height)
                typedArray.recycle()
            }

            /** Then turn to the AdacButton attributes */
            context.obtainStyledAttributes(attrSet, R.styleable.AdacButton).let {
                val styleId = it.getResourceId(R.styleable.AdacButton_buttonStyle, R.style.AdacButton_Primary_Light_Small)
                // The style is applied as a theme overlay through ContextThemeWrapper, with no
                // default style attribute.
                uiButton = AppCompatButton(ContextThemeWrapper(context, styleId), null, 0)

                // Runs the text setter, which hides the progress bar; savedTextColors is still
                // null, so no colour is restored.
                text = it.getString(R.styleable.AdacButton_text)
                // Calls the overridden setEnabled, which needs uiButton and the root view, so it
                // must stay after the button is created.
                isEnabled = it.getBoolean(R.styleable.AdacButton_enabled, true)

                it.getDrawable(R.styleable.AdacButton_buttonBackground)?.let { buttonBackground = it }
                uiButton.isAllCaps = it.getBoolean(R.styleable.AdacButton_buttonTextAllCaps, true)

                @FontRes
                val font = it.getResourceId(R.styleable.AdacButton_buttonFont, R.font.miloadacmob_bold)
                val typeface = FontLoader.loadFont(context, font)
                uiButton.typeface = typeface

                @ColorInt val textColor = it.getColor(R.styleable.AdacButton_buttonTextColor, uiButton.textColors.defaultColor)

                var unsigned = it.getDimension(R.styleable.AdacButton_buttonTextSize, uiButton.textSize)

                // getDimension already returns pixels, so the size is set in px. With a scale of
                // 2, 14sp becomes 28px; the plain setTextSize(float) would read 28 as sp and give
                // 56px.
                uiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unsigned)

                uiButton.setTextColor(textColor)

                it.recycle()
            }

            /** Manually add the interior button */
            uiButton.layoutParams = LayoutParams(layout_width, layout_height)
            bindingRoot = (findCachedView<ConstraintLayout>(R.id.uiAdacButtonRoot) as ConstraintLayout).apply {
                layoutParams = LayoutParams(layout_width, layout_height)
                addView(uiButton)
            }

            bindingRoot.requestLayout()
            bindingRoot.invalidate()

        } ?: run {
            /** Without attributes the button is created without a style */
            uiButton = AppCompatButton(ContextThemeWrapper(context, 0), null, 0)
            (findCachedView<ConstraintLayout>(R.id.uiAdacButtonRoot) as ConstraintLayout).addView(uiButton)
            // These assignments run their setters, which hide the progress bar and install the
            // click listeners, as in the XML path.
            text = null
            isEnabled = true
        }
    }

    /**
     * Reports the inner button's flag, so the enabled state lives only in uiButton.
     */
    override fun isEnabled(): Boolean = uiButton.isEnabled

    // While disabled, clicks go to the root so that the disabled listener still fires
    private fun updateClickListeners() {
        if (isEnabled) {
            this.uiButton.setOnClickListener(enabledClickListener)
            (findCachedView<ConstraintLayout>(R.id.uiAdacButtonRoot) as ConstraintLayout).setOnClickListener(null)
        } else {
            this.uiButton.setOnClickListener(null)
            (findCachedView<ConstraintLayout>(R.id.uiAdacButtonRoot) as ConstraintLayout).setOnClickListener(disabledClickListener)
            // setOnClickListener marks a view clickable even when given null, so the flags are
            // cleared here to let touches fall through to the root.
            this.uiButton.isClickable = isEnabled
            this.uiButton.isFocusableInTouchMode = isEnabled
            this.uiButton.isFocusable = isEnabled
        }
    }

    override fun setEnabled(value: Boolean) {
        uiButton.isEnabled = value
        updateClickListeners()
    }

    /**
     * The listener reaches the button only while enabled; if set while disabled, it is attached on
     * the next enable.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        enabledClickListener = onClickListener
        updateClickListeners()
    }

    fun setDisabledOnClickListener(onClickListener: View.OnClickListener) {
        disabledClickListener = onClickListener
        updateClickListeners()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Lifts the progress bar one unit above the button's z on every measure pass, so it draws
        // over a button that has elevation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        (findCachedView<ProgressBar>(R.id.uiProgress) as ProgressBar).z = uiButton.z + 1
    }

    /**
     * This overload styles the inner button, while the inherited setBackground(Drawable) still
     * targets this layout.
     */
    fun setBackground(@DrawableRes drawable: Int) {
        uiButton.setBackgroundResource(drawable)
    }
}
