/*
 * Builds a tappable search bar that shows text and a hint, and reports taps back to the host
 * through three optional lambdas rather than editing text itself. The constructor inflates the
 * layout, checks the required children, applies the grey theme, wires the inner buttons and reads
 * the hint from XML attributes. The stored button action decides whether the leading button
 * reports a search or a back press. setSearchText keeps the clear button visible only while text
 * is present. Theme and floating both write the same background view's elevation, so the later
 * call wins.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.dpToPx
import app.util.hide
import app.util.visible
import androidx.viewbinding.ViewBindings
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.resources3.ViewIds
import app.ui.binding.PoiCardBinding

@Suppress("NOTHING_TO_INLINE")
class PoiSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Called with the current text when the leading button is tapped in Search mode or when the
     * text field is tapped; while null, those taps do nothing.
     */
    var searchClickListener: ((poiNameOrAddress: String) -> Unit)? = null
    /**
     * Called only when the leading button is tapped while the action is Back.
     */
    var backButtonClickListener: (() -> Unit)? = null
    /**
     * Called after the clear button has emptied the text and hidden itself.
     */
    var searchFieldClearListener: (() -> Unit)? = null

    private val binding: PoiCardBinding
    private var displayedText = ""
    /**
     * Read on each tap of the leading button to choose between the search and back listeners;
     * changed only through setButtonAction.
     */
    private var searchBarButtonAction = SearchBarButtonAction.Search
    private var theme = SearchBarTheme.Grey


    /**
     * Click listeners set on the bar itself are dropped, so taps reach only the listeners wired to
     * the inner views.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantSetter")
    override fun setOnClickListener(l: OnClickListener?) {
        // IGNORED
    }

    init {
        // Inflated without attaching so the root can be added explicitly and then cast to
        // FrameLayout for the binding.
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.element_poi_search_bar, this, false
        )
        addView(view)

        // Each required child is looked up by ID first; if the layout lacks one, construction
        // fails with a NullPointerException naming that resource.
        binding = PoiCardBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById<View>(
                view, ViewIds.anchoredBackground
            ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.anchoredBackground)
            ),
            ViewBindings.findChildViewById<AppCompatImageButton>(
                view, ViewIds.btClear
            ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.btClear)
            ),
            ViewBindings.findChildViewById<ConstraintLayout>(
                view, ViewIds.constraintSearch
            ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.constraintSearch)
            ),
            ViewBindings.findChildViewById<AppCompatImageButton>(
                view, ViewIds.navigationButton
            ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.navigationButton)
            ),
            ViewBindings.findChildViewById<AppCompatTextView>(
                view, ViewIds.searchTextView
            ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.searchTextView)
            ),
            view
        )

        displayedText = ""
        searchBarButtonAction = SearchBarButtonAction.Search
        theme = SearchBarTheme.Grey

        // Applies the grey background with zero elevation before any floating or theme call from
        // the host.
        setTheme(theme)

        // Set Listeners
        binding.shareButton.setOnClickListener { searchButtonClick(this) }
        // Both buttons go through the companion helpers; the leading button's effect depends on
        // searchBarButtonAction at the moment of the tap, not at wiring time.
        binding.actionButton.setOnClickListener { clearButtonClick(this) }

        clipChildren = false
        clipToPadding = false
        // The hint comes from the displayedText XML attribute and stays empty when the view is
        // created in code; the TypedArray is recycled once read.
        if (attrs != null) {
            val intArray: IntArray = StyleableIds.PoiSearchBar
            val typedArray = context.obtainStyledAttributes(attrs, intArray)
            displayedText =
                typedArray.getString(StyleableIds.PoiSearchBar_displayedText).orEmpty()
            typedArray.recycle()
        }
        binding.titleText.hint = displayedText

        // Makes taps on the text field report the current text to searchClickListener, whatever
        // the button action is.
        enableTextField()
    }

    /**
     * Set the amount of floating
     *
     * @param floating If `true` is given, the [PoiSearchBar] is shown fully raised, otherwise flat.
     */
    fun setFloating(floating: Boolean) {
        // true maps to 0 and false to 255 in the Int overload below.
        if (floating) {
            setFloating(0)
        } else {
            setFloating(0xFF)
        }
    }

    /**
     * Set the amount of floating of the [PoiSearchBar]
     *
     * @param floating A value between 0 (fully raised) and 255 (flat); larger values count as 255
     */
    fun setFloating(floating: Int) {
        // Only the upper end is clamped, then the value is scaled by 255: 255 gives 1f, so
        // elevation 0 and alpha 1; 0 gives elevation 8 dp and alpha 0; 51 gives 0.2, so elevation
        // 6.4 dp and alpha 0.2.
        val floatingAmount = floating.coerceAtMost(0xFF).toFloat() / 0xFF

        // This overwrites the elevation set by setTheme, and a later setTheme call overwrites it
        // again.
        binding.divider.elevation = (1 - floatingAmount) * 8.dpToPx()
        binding.divider?.alpha = floatingAmount.toFloat()
    }

    fun clearSearchText() {
        setSearchText("")
    }

    fun enableTextField() {

        // Set Listeners
        binding.titleText.setOnClickListener { fieldClick(this) }
    }

    fun getSearchText() = binding.titleText.text.toString()

    fun removeSearchFocus() {
        binding.root.requestFocus()
    }

    /**
     * Stores the action the next tap of the leading button will use and swaps its icon to match.
     */
    fun setButtonAction(action: SearchBarButtonAction) {
        searchBarButtonAction = action
        val drawableId =
            when (action) {
                SearchBarButtonAction.Search -> DrawableIds.ic_search_black_secondary
                SearchBarButtonAction.Back -> DrawableIds.ic_arrow_left_black_secondary
            }
        binding.shareButton.setImageResource(drawableId)
    }

    fun setSearchText(text: String?) {
        // The clear button is shown only for non-empty text, so null hides it while leaving the
        // current text in place.
        binding.actionButton.visible(!text.isNullOrEmpty())
        text?.let {
            binding.titleText.text = it
            // Empty text also moves focus to the root view.
            if (it.isEmpty()) removeSearchFocus()
        }
    }

    fun setTheme(theme: SearchBarTheme) {
        // White raises the background to 4 dp and Grey sets it to 0; the chosen theme is stored
        // after it is applied.
        when (theme) {
            SearchBarTheme.White -> {
                binding.divider.setBackgroundResource(DrawableIds.ic_searchbar_background_white)
                binding.divider.elevation = 4.dpToPx().toFloat()
            }

            SearchBarTheme.Grey -> {
                binding.divider.setBackgroundResource(DrawableIds.ic_searchbar_background_grey)
                binding.divider.elevation = 0f
            }
        }
        this.theme = theme
    }

    /**
     * Helpers take the bar explicitly and reach its private binding and listeners; each is invoked
     * from a click lambda set up in init or enableTextField.
     */
    companion object {
        /**
         * Clears the text directly instead of through setSearchText, so focus stays where it is;
         * it then hides the button and notifies the clear listener last.
         */
        private fun clearButtonClick(searchBar: PoiSearchBar) {
            searchBar.binding.titleText.text = ""
            searchBar.binding.actionButton.hide()
            searchBar.searchFieldClearListener?.invoke()
        }

        private fun searchButtonClick(searchBar: PoiSearchBar) {
            // Back reports no text; any other action sends the current text to the search
            // listener.
            if (searchBar.searchBarButtonAction == SearchBarButtonAction.Back) {
                searchBar.backButtonClickListener?.invoke()
            } else {
                searchBar.searchClickListener?.invoke(searchBar.binding.titleText.text.toString())

            }
        }

        /**
         * Same report as the Search branch above, but without consulting the button action.
         */
        private fun fieldClick(searchBar: PoiSearchBar) {
            searchBar.searchClickListener?.invoke(searchBar.binding.titleText.text.toString())
        }
    }
}
