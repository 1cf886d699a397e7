/*
 * Wraps an editable search field with a back button and a clear button, forwarding edits and
 * button presses to three optional lambdas. Construction inflates the layout, checks the required
 * children, wires listeners and sets the hint from XML. The view watches its own field as a
 * TextWatcher, so every text change, typed or set in code, passes through afterTextChanged. That
 * callback toggles the clear button and notifies textChangeListener. Focus requests and clears on
 * the wrapper are redirected to the field.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import app.util.visible
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.editView.enableKeyboardUponFocus
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.resources3.ViewIds
import de.renmeno.mobile.travelsuite.databinding.ElementSearchEditViewBinding

@Suppress("NOTHING_TO_INLINE")
class SearchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Receives the full text after every change, including changes made in code by setSearchText
     * and the clear button.
     */
    var textChangeListener: ((text: String) -> Unit)? = null
    /**
     * Receives the text as it was just before the clear button emptied it.
     */
    var clearClickListener: ((text: String) -> Unit)? = null
    var backClickListener: (() -> Unit)? = null

    private val binding: ElementSearchEditViewBinding
    private var hintText = ""

    init {
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.element_search_edit_view, this, false
        )
        addView(view)

        // Required children are checked first, so a layout missing any of these IDs fails with a
        // NullPointerException naming the resource before the binding is created.
        val closeButton = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, ViewIds.closeButton
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.closeButton)
        )
        ViewBindings.findChildViewById<ImageView>(
            view, ViewIds.ivSearchIndicator
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivSearchIndicator)
        )
        val navigationButton = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, ViewIds.navigationButton
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.navigationButton)
        )
        val searchEditText = ViewBindings.findChildViewById<AppCompatEditText>(
            view, ViewIds.searchEditText
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.searchEditText)
        )

        binding = ElementSearchEditViewBinding.bind(view)

        hintText = ""

        // Set Listeners
        binding.closeButton.setOnClickListener { closeButtonClicked() }
        // Registering the view itself means afterTextChanged runs for every change to the field.
        binding.searchEditText.addTextChangedListener(this)
        binding.navigationButton.setOnClickListener {
            backClickListener?.invoke()
        }

        clipChildren = false
        clipToPadding = false
        // The hint comes from the hintText XML attribute and stays empty when the view is created
        // in code; the TypedArray is recycled after reading.
        if (attrs != null) {
            val intArray: IntArray = StyleableIds.SearchEditView
            val typedArray = context.obtainStyledAttributes(attrs, intArray)
            hintText =
                typedArray.getString(StyleableIds.SearchEditView_hintText).orEmpty()
            typedArray.recycle()
        }
        binding.searchEditText.hint = hintText

    }

    /**
     * Order matters: the text is captured before clearing, and setText("") runs afterTextChanged
     * first. So textChangeListener receives "" and the clear button hides before
     * clearClickListener gets the old text.
     */
    private fun closeButtonClicked() {
        val searchText = binding.searchEditText.text.toString()
        binding.searchEditText.setText("")
        clearClickListener?.invoke(searchText)
    }

    override fun afterTextChanged(s: Editable) {
        // The clear button is visible only while the field holds text.
        binding.closeButton.visible(s.isNotEmpty())
        textChangeListener?.invoke(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // IGNORED
    }

    /**
     * Only the inner field loses focus; the wrapper's own clearFocus is not called.
     */
    override fun clearFocus() {
        binding.searchEditText.clearFocus()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // IGNORED
    }

    /**
     * Direction and rect are ignored; the result is whatever the inner field's requestFocus
     * returns.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        binding.searchEditText.requestFocus()

    /**
     * Click listeners on the wrapper are dropped; taps reach only the inner buttons and field.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantSetter")
    override fun setOnClickListener(l: OnClickListener?) {
        // IGNORED
    }

    fun enableKeyboardUponFocus() {
        binding.searchEditText.enableKeyboardUponFocus(context)
    }

    fun getSearchHintText() = binding.searchEditText.hint.toString()

    fun getSearchText() = binding.searchEditText.text.toString()

    fun setSearchHintText(text: String?) {
        binding.searchEditText.hint = text
    }

    /**
     * Triggers the TextWatcher, so textChangeListener fires and the clear button updates as if the
     * user had typed.
     */
    fun setSearchText(text: String?) {
        binding.searchEditText.setText(text)
    }
}
