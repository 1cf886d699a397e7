/*
 * A search bar view that inflates its layout and passes taps on its search, close and navigation
 * buttons and its text view to callbacks set by the caller. It swaps the search and close buttons
 * as the text changes. It registers itself as the text view's TextWatcher, so afterTextChanged and
 * the hideCloseButton setter apply the same visibility rule. interactionListener fires with every
 * button or text-view tap, before the specific callback except for navigation, where it runs
 * after.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import core.android.ui.view.extensions.dp
import core.android.ui.view.extensions.drawableBinding
import core.android.ui.view.extensions.visibilityBinding
import de.renmeno.mobile.travelsuite.R as AppR
import de.renmeno.tourset.R

class PoiSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {

    var displayedText: String = ""

    init {
        inflate(context, R.layout.element_poi_search_bar, this)

        findViewById<AppCompatImageButton>(AppR.id.searchButton).setOnClickListener {
            searchButtonClicked()
        }
        findViewById<AppCompatImageButton>(AppR.id.closeButton).setOnClickListener {
            closeButtonClicked()
        }
        findViewById<AppCompatTextView>(AppR.id.searchTextView).apply {
            addTextChangedListener(this@PoiSearchBar)
        }
        findViewById<AppCompatImageButton>(AppR.id.navigationButton).setOnClickListener {
            navigationClicked()
        }

        setOnClickListener {
            interactionListener?.invoke()
        }

        clipChildren = false
        clipToPadding = false

        // The styleable's first attribute supplies the hint text, which is empty when absent. It
        // is read only once here, so later assignments to displayedText leave the hint unchanged.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, AppR.styleable.PoiSearchBar)
            displayedText = attributes.getString(0) ?: ""
            attributes.recycle()
        }
        findViewById<AppCompatTextView>(AppR.id.searchTextView).hint = displayedText
        enableTextField()
    }

    /**
     * Tapping the text view reports its current text through searchClickListener, just as the
     * search button does.
     */
    fun enableTextField() {
        findViewById<AppCompatTextView>(AppR.id.searchTextView).apply {
            setOnClickListener {
                interactionListener?.invoke()
                searchClickListener?.invoke(findViewById<AppCompatTextView>(AppR.id.searchTextView).text.toString())
            }
        }
    }

    var backClickListener: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null
    var navigationClickListener: (() -> Unit)? = null
    var searchClickListener: ((String) -> Unit)? = null
    var interactionListener: (() -> Unit)? = null

    var categoryClearInterceptor: (() -> Unit)? = null

    /**
     * Setting null keeps the current text, and setting an empty string clears it and moves focus
     * to topView. Any change runs afterTextChanged, which updates the buttons.
     */
    var searchText: String?
        get() = findViewById<AppCompatTextView>(AppR.id.searchTextView).text.toString()
        set(value) = value?.let {
            findViewById<AppCompatTextView>(AppR.id.searchTextView).text = it
            if (it.isEmpty()) removeSearchFocus()
        } ?: Unit

    /**
     * For example, text "abc" with value true gives showClose false, so the search button shows
     * and the close button hides.
     */
    var hideCloseButton: Boolean = false
        set(value) {
            // afterTextChanged also reads this flag; the buttons are updated here for the current text.
            field = value
            val showClose = findViewById<AppCompatTextView>(AppR.id.searchTextView).text.isNotEmpty() && !value
            findViewById<AppCompatImageButton>(AppR.id.searchButton).visibilityBinding = !showClose
            findViewById<AppCompatImageButton>(AppR.id.closeButton).visibilityBinding = showClose
        }

    var navigationDrawable: Drawable
        get() = findViewById<AppCompatImageButton>(AppR.id.navigationButton).drawable
        set(drawable) {
            findViewById<AppCompatImageButton>(AppR.id.navigationButton).drawableBinding = drawable
        }

    fun searchButtonClicked() {
        interactionListener?.invoke()
        searchClickListener?.invoke(findViewById<AppCompatTextView>(AppR.id.searchTextView).text.toString())
    }

    fun closeButtonClicked() {
        // Clearing the text runs afterTextChanged first, so the search button is back before the
        // listeners fire.
        findViewById<AppCompatTextView>(AppR.id.searchTextView).text = ""
        interactionListener?.invoke()
        closeListener?.invoke()
    }

    fun navigationClicked() {
        navigationClickListener?.invoke()
        interactionListener?.invoke()
    }

    /**
     * true maps to 0, which means full elevation with a transparent background, and false maps to
     * 255.
     */
    fun setFloating(value: Boolean) {
        if (value) setFloating(0)
        else setFloating(255)
    }

    /**
     * The value is clamped to 0..255 and scaled to a fraction f, so elevation shrinks as the
     * background fades in. For example, 128 gives f ≈ 0.5, which is about half of the 8.dp
     * elevation and an alpha of 0.5.
     */
    fun setFloating(value: Int) {
        val floatValue = (value.coerceIn(0, 255).toFloat()) / 255
        findViewById<FrameLayout>(AppR.id.topView).elevation = 8.dp * (1 - floatValue)
        // The safe call skips the alpha when this view is not found.
        findViewById<View>(AppR.id.anchoredBackground)?.alpha = floatValue
    }

    fun removeSearchFocus() {
        findViewById<FrameLayout>(AppR.id.topView).requestFocus()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Click listeners on the bar itself are ignored
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The close button shows only for non-empty text with hideCloseButton false; otherwise the
     * search button shows.
     */
    override fun afterTextChanged(s: Editable) {
        val isTextNotEmpty = s.isNotEmpty() && !hideCloseButton
        findViewById<AppCompatImageButton>(AppR.id.searchButton).visibilityBinding = !isTextNotEmpty
        findViewById<AppCompatImageButton>(AppR.id.closeButton).visibilityBinding = isTextNotEmpty
    }
}
