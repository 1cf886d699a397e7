/*
 * An editable search field that inflates its layout and acts as its own TextWatcher. Every edit,
 * typed or set in code, toggles the close button and passes the new text to textChangeListener.
 * The navigation button calls backClickListener, and the close button clears the text before
 * calling closeListener.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import core.android.ui.view.extensions.visibilityBinding
import de.renmeno.mobile.travelsuite.R as AppR
import de.renmeno.tourset.R

class SearchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {

    var hintText: String = ""

    init {
        inflate(context, R.layout.element_search_edit_view, this)
        findViewById<AppCompatImageButton>(AppR.id.closeButton).setOnClickListener {
            closeButtonClicked()
        }
        findViewById<AppCompatEditText>(AppR.id.searchEditText).apply {
            addTextChangedListener(this@SearchEditView)
        }
        findViewById<AppCompatImageButton>(AppR.id.navigationButton).setOnClickListener {
            backClickListener?.invoke()
        }

        clipChildren = false
        clipToPadding = false

        // The hint comes from the styleable's first attribute and is empty when absent. hintText
        // is read only here, while searchHintText changes the hint later.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, AppR.styleable.SearchEditView)
            hintText = attributes.getString(0) ?: ""
            attributes.recycle()
        }
        findViewById<AppCompatEditText>(AppR.id.searchEditText).hint = hintText
    }

    var backClickListener: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null
    var removeFilterListener: (() -> Unit)? = null
    var textChangeListener: ((String) -> Unit)? = null

    var searchHintText: String?
        get() = findViewById<AppCompatEditText>(AppR.id.searchEditText).hint.toString()
        set(value) {
            findViewById<AppCompatEditText>(AppR.id.searchEditText).hint = value
        }

    /**
     * setText runs afterTextChanged, so assigning here also notifies textChangeListener.
     */
    var searchText: String?
        get() = findViewById<AppCompatEditText>(AppR.id.searchEditText).text.toString()
        set(value) {
            findViewById<AppCompatEditText>(AppR.id.searchEditText).setText(value)
        }

    /**
     * Clearing first hides the close button and sends "" to textChangeListener, and only then does
     * closeListener run.
     */
    fun closeButtonClicked() {
        findViewById<AppCompatEditText>(AppR.id.searchEditText).setText("")
        closeListener?.invoke()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Click listeners on the view itself are ignored
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The close button is visible exactly when the text is non-empty.
     */
    override fun afterTextChanged(s: Editable) {
        val isTextNotEmpty = s.isNotEmpty()
        findViewById<AppCompatImageButton>(AppR.id.closeButton).visibilityBinding = isTextNotEmpty
        textChangeListener?.invoke(s.toString())
    }
}
