/*
 * Search field built from an inflated layout: an edit text, a search icon, and a close button
 * holding a close icon, with visibility that follows the text and focus state. Hosts react through
 * optional callback properties for text changes, enter or done, close, and focus changes. The view
 * registers itself as the edit text's TextWatcher, so each edit updates the icons before
 * textChangeListener runs. Setting disabledEdit turns the field off, moves focus to the close
 * button and makes the layout take every touch.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.util.ViewHelpers
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.ui.binding.SearchActivityBinding
import androidx.core.content.ContextCompat

class SearchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {

    val binding: SearchActivityBinding

    /**
     * The setter copies the hint into the edit text, so assigning it after construction takes
     * effect at once.
     */
    var hintText: String = ""
        set(hintText: String) {
            binding.searchEditText.hint = hintText
            field = hintText
        }

    var enterPressedListener: (() -> Unit)? = null

    var closeListener: (() -> Unit)? = null
    var removeFilterListener: (() -> Unit)? = null

    var textChangeListener: ((String) -> Unit)? = null

    @Suppress("unused")
    var propagatedFocusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    var disabledEdit: Boolean = false
        set(disableEdit) {
            field = disableEdit
            binding.searchEditText.isEnabled = !disableEdit
            binding.searchEditText.isClickable = !disableEdit

            // Disabling hands focus to the close button so the disabled field doesn't keep it.
            // Enabling requests focus on the field, and that focus gain opens the keyboard through
            // the focus listener.
            if (disableEdit) {
                binding.searchEditText.clearFocus()
                binding.uiCloseButton.requestFocus()
            } else {
                binding.searchEditText.requestFocus()
            }
        }

    var searchText: String?
        get() = binding.searchEditText.text.toString()
        set(searchText) {
            binding.searchEditText.setText(searchText)
            // The cursor moves to the end only while the field is focused, so typing continues
            // after the restored text.
            if (binding.searchEditText.hasFocus()) {
                binding.searchEditText.setSelection(binding.searchEditText.text?.length ?: 0)
            }
        }

    init {
        // Attaches the layout directly to this FrameLayout; the cast throws if the layout's
        // generated binding has another type.
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), LayoutIds.search_edit_view,
            this,
            true
        ) as SearchActivityBinding
        this.binding = binding

        binding.uiCloseButton.setOnClickListener {
            closeButtonClicked()
        }
        // Tapping the search icon focuses the field and asks for the keyboard without forcing it.
        binding.uiSearchButtonIcon.setOnClickListener {
            binding.searchEditText.requestFocus()
            ContextCompat.getSystemService(context, InputMethodManager::class.java)?.
                showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
        }
        val se = binding.searchEditText

        se.addTextChangedListener( this )

        se.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            propagatedFocusChangeListener?.invoke(hasFocus)

            binding.uiLeftBorder.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            // The search icon shows only when the field is unfocused and empty, and the close
            // button stays visible while either icon is. For example, losing focus with empty text
            // shows the search icon and so keeps the close button visible.
            ViewHelpers.setVisible(binding.uiSearchButtonIcon, !hasFocus && binding.searchEditText.text.isEmpty())
            ViewHelpers.setVisible(
                binding.uiCloseButton,
                ViewHelpers.isVisible(binding.uiSearchButtonIcon) || ViewHelpers.isVisible(binding.uiCloseButtonIcon)
            )

            // Gaining focus forces the keyboard open; losing focus hides it for this view's
            // window.
            if (hasFocus) {
                ContextCompat.getSystemService(context, InputMethodManager::class.java)?.
                    showSoftInput(se, InputMethodManager.SHOW_FORCED)
            } else {
                ContextCompat.getSystemService(context, InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
            }
        }

        se.setOnEditorActionListener { _, actionId, event ->
            handleEditAction(actionId, event)
        }

        clipChildren = false
        clipToPadding = false

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableIds.SearchEditView)
            // Assigning through the setter also pushes the hint to the edit text; without
            // attributes hintText stays empty.
            hintText = array.getString(StyleableIds.SearchEditView_hintText) ?: ""
            array.recycle()
        }
        se.hint = hintText
        se.setSelection(se.text?.length ?: 0)

        // Show keyboard directly
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.
            showSoftInput(se, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun closeButtonClicked() {
        // setText runs afterTextChanged synchronously, so textChangeListener receives an empty
        // string before closeListener runs.
        binding.searchEditText.setText("")
        val listener = closeListener
        listener?.invoke()
    }

    private fun handleEditAction(actionId: Int, event: KeyEvent?): Boolean {
        // Only IME done or an Enter key event counts; for example, IME_ACTION_SEARCH with a null
        // event returns false and leaves the editor's default handling in place.
        val isEnterAction =
            actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        if (!isEnterAction) {
            return false
        }
        val text = binding.searchEditText.text
        // Blank text, such as three spaces, consumes the action by returning true without
        // notifying enterPressedListener.
        if (text?.isBlank() == false) {
            val listener = enterPressedListener
            listener?.invoke()
        }

        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nop
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // nop
    }

    override fun afterTextChanged(s: Editable) {
        // Typing "a" while focused shows the close icon, hides the search icon and keeps the close
        // button visible.
        ViewHelpers.setVisible(binding.uiCloseButtonIcon, s.isNotEmpty())
        ViewHelpers.setVisible(binding.uiSearchButtonIcon, s.isEmpty() && !binding.searchEditText.hasFocus())
        ViewHelpers.setVisible(
            binding.uiCloseButton,
            ViewHelpers.isVisible(binding.uiSearchButtonIcon) || ViewHelpers.isVisible(binding.uiCloseButtonIcon)
        )

        val listener = textChangeListener
        listener?.invoke(s.toString())
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Returning true while disabled routes touches to this layout, so children, the edit text
        // included, don't receive them.
        return disabledEdit
    }

    /**
     * Requests focus, then shows the keyboard at once if the window has focus. Otherwise it waits
     * for the first window-focus gain, shows the keyboard then and unregisters the listener, so
     * the wait fires only once.
     */
    fun focusAndShowKeyboard() {
            val editTextView = binding.searchEditText

            /**
             * This is to be called when the window already has focus.
             */
        fun showSoftKeyboard() {

                // If the focus request did not take, no keyboard is requested.
                if (editTextView.isFocused) {
                    // Posting runs the request on a later pass of the UI thread's message queue
                    // instead of inside the current call.
                    editTextView.post {
                        val inputMethodManager =
                            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                        inputMethodManager?.showSoftInput(
                            editTextView,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                }
            }

            editTextView.requestFocus()
            if (editTextView.hasWindowFocus()) {
                showSoftKeyboard()
            } else {
                // Wait until the window has focus.
                editTextView.viewTreeObserver.addOnWindowFocusChangeListener(
                    object : ViewTreeObserver.OnWindowFocusChangeListener {
                        override fun onWindowFocusChanged(hasFocus: Boolean) {
                            if (hasFocus) {
                                showSoftKeyboard()
                                editTextView.viewTreeObserver.removeOnWindowFocusChangeListener(
                                    this
                                )
                            }

                        }
                    })
            }
        }
}
