/*
 * Builds a labelled text input from an inflated layout, checks what the user types and publishes
 * whether the content is valid. Each text change updates the clear icon and separator, runs
 * verifyContent without showing errors, then forwards the change to one external TextWatcher.
 * Losing focus runs the same check with errors shown and switches the underline tint and icon.
 * verifyContent checks the character counter first, then each Verification in turn, and every
 * result goes through setValid into statusObservable. Whether the field is editable is read from
 * the input type, where TYPE_NULL means read-only.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewElements

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import app.ui.binding.InputFormBinding
import app.util.dpToPx
import app.util.hide
import app.util.onNextLayout
import app.util.show
import app.resources2.ColorRes
import app.resources3.R
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.ui.shared.elements.Verification
import io.reactivex.rxjava3.subjects.BehaviorSubject
import androidx.core.content.ContextCompat

class AdacEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated without attaching, added as this frame's only child by
     * also(this::addView), and then bound.
     */
    private val binding: InputFormBinding =
            InputFormBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.element_adac_edit_text, this, false)
                            .also(this::addView))

    private val inputMethodManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Holds the result of the last check, and only setValid and the end of init write it.
     */
    private var isValid: Boolean
    private var activeUnderLineColor: Int? = null
    private var normalUnderLineColor: Int? = null

    /**
     * Set by verifyContent when the text is longer than the counter limit, and read by
     * handleFocusChange to choose between the alert icon and the clear icon.
     */
    private var counterLimitReached: Boolean = false
    /**
     * True only while the field is editable and holds text, as decided in afterTextChanged.
     */
    private var textEntered: Boolean = false

    /**
     * Holds one external watcher, and addTextChangedListener replaces any earlier one instead of
     * adding to it.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Gets every setValid result, even when it has not changed, and replays the latest to new
     * subscribers; init seeds it with true.
     */
    val statusObservable: BehaviorSubject<Boolean>

    /**
     * Editability comes from the live input type, not from _isEditable, so a later
     * setInputType(TYPE_NULL) also makes the field read-only.
     */
    private fun isEditable(): Boolean {
        return !(binding.input.inputType == InputType.TYPE_NULL)
    }

    private var _isEditable: Boolean

    /**
     * focusThief is visible only when the field is not editable. When it is editable, maxLines 3
     * gives the multi-line flag with inset scrollbars, and maxLines 1 gives sentence
     * capitalisation.
     */
    private fun setEditable(value: Boolean) {
        _isEditable = value
        ViewHelpers.setVisible(binding.focusThief, !value)

        if (value) {
            getMaxLines()?.let { lines ->
                binding.input.inputType = if (lines > 1) {
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
                } else {
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
                if (lines > 1) {
                    binding.input.overScrollMode = View.OVER_SCROLL_ALWAYS
                    binding.input.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                }
            }
                    ?: run { binding.input.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES }
        } else {
            // If "isEditable" is false, set the input type to TYPE_NULL.
            binding.input.inputType = InputType.TYPE_NULL
        }
    }

    private fun setValid(value: Boolean) {
        isValid = value
        // The error area is switched off whenever the content is valid, which removes any shown
        // message.
        binding.inputLayout.isErrorEnabled = !value

        statusObservable.onNext(value)
    }

    /**
     * Checked in list order, and the first failing entry decides the error and stops the check.
     */
    var verifications = mutableListOf<Verification>()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AdacEditText).also {
            setEditable(it.getBoolean(R.styleable.AdacEditText_editable, true))
            setCounterMaxLength(it.getInteger(R.styleable.AdacEditText_maxCharacters, 0))

            val hintString = it.getString(R.styleable.AdacEditText_hint)
            val hintStringRes = it.getResourceId(R.styleable.AdacEditText_hint, 0)
            // The hint attribute may be a literal string or a string reference. When both are
            // absent the hint is empty, and setHint then turns it off.
            setHint(hintString ?: if (hintStringRes != 0) context.getString(hintStringRes) else "")
            setMinTextAreaHeight(it.getInteger(R.styleable.AdacEditText_minTextAreaHeight, 0))
            // The Int.MAX_VALUE default goes through setMaxLines, which only applies it if the
            // field is editable at this point.
            setMaxLines(it.getInteger(R.styleable.AdacEditText_maxLines, Int.MAX_VALUE))
            // An absent attribute leaves null, which later falls back to ColorRes.black in
            // handleFocusChange.
            activeUnderLineColor = if (it.hasValue(R.styleable.AdacEditText_activeUnderlineColor)) it.getColor(R.styleable.AdacEditText_activeUnderlineColor, 0) else null
            normalUnderLineColor = if (it.hasValue(R.styleable.AdacEditText_normalUnderlineColor)) it.getColor(R.styleable.AdacEditText_normalUnderlineColor, 0) else null
            setImeOptions(it.getInt(R.styleable.AdacEditText_android_imeOptions, EditorInfo.IME_NULL))
            // setInputType runs after setEditable, so the android:inputType attribute (default
            // TYPE_CLASS_TEXT for editable fields) replaces the input type setEditable chose.
            if (isEditable() || it.hasValue(R.styleable.AdacEditText_android_inputType)) {
                // Editable fields without the attribute still get TYPE_CLASS_TEXT.
                setInputType(it.getInt(R.styleable.AdacEditText_android_inputType, InputType.TYPE_CLASS_TEXT))
            }

        }.also { it.recycle() }

        // Listeners are set after the attributes, because setupListeners adds the keyboard click
        // handler only if the field is already editable.
        setupListeners()
        setupOnClickListeners()

        // The first check waits for the first layout and shows no errors.
        onNextLayout { verifyContent(false) }

        this.statusObservable = BehaviorSubject.createDefault(true)
        this.isValid = true
        this._isEditable = true
    }


    /**
     * Reports focus when either this frame or the inner input holds it.
     */
    override fun isFocused(): Boolean = super.isFocused() || binding.input.isFocused

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        // Replaces the focus listener that setupListeners put on the inner field. The wrapper
        // still runs handleFocusChange first, so underline, icon and check keep working even when
        // the caller passes null.
        binding.inputLayout.editText?.onFocusChangeListener = OnFocusChangeListener { view: View, b: Boolean ->
            handleFocusChange(view, b)
            dispatchFocusChange(listener, view, b)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // focusThief gets the same listener, so clicks reach the caller while setEditable shows it
        // for read-only fields.
        binding.focusThief.setOnClickListener(listener)
    }

    fun addTextChangedListener(textWatcher: TextWatcher?) {
        this.textWatcher = textWatcher
    }

    fun focus() {
        // Focus is requested on the layout, then the input, then this frame.
        binding.inputLayout.requestFocusFromTouch()
        binding.input.requestFocusFromTouch()
        this.requestFocusFromTouch()
    }

    override fun clearFocus() {
        binding.input.clearFocus()
        binding.focusThief.clearFocus()
        super.clearFocus()
    }

//    setters / getters

    fun setCounterMaxLength(maxLength: Int) {
        // Any value of 0 or less turns the counter off and clears both the error state and the
        // limit flag. For example, 0 from a missing maxCharacters attribute gives a field with no
        // counter.
        val enabled = maxLength > 0
        binding.inputLayout.isCounterEnabled = enabled
        binding.inputLayout.counterMaxLength = maxLength
        if (!enabled) {
            binding.inputLayout.isErrorEnabled = false
            counterLimitReached = false
        }
        binding.inputLayout.invalidate()

        // Child padding is reset only after the next layout of the input layout.
        binding.inputLayout?.onNextLayout { resetErrorTextPadding() }
    }

    fun getCounterMaxLength(): Int = binding.inputLayout.counterMaxLength

    /**
     * Derived from the max length, so 0 counts as disabled whatever the layout's own counter flag
     * says.
     */
    fun getCounterEnabled(): Boolean = getCounterMaxLength() > 0

    fun setHint(value: String?) {
        binding.inputLayout.hint = value
        // A null or empty hint turns the floating hint off.
        binding.inputLayout.isHintEnabled = !value.isNullOrEmpty()
    }

    fun getHint(): String {
        return binding.inputLayout.hint?.toString() ?: ""
    }

    fun setMinTextAreaHeight(minHeight: Int) {
        // The argument is in dp and is stored in px, so getMinTextAreaHeight returns the converted
        // value: 48 in gives 48.dpToPx() out.
        binding.input.minHeight = minHeight.dpToPx()
    }

    fun getMinTextAreaHeight(): Int = binding.input.minHeight

    fun getMaxLines(): Int? {
        return binding.input.maxLines
    }

    /**
     * Null, negative values and read-only fields leave the line settings unchanged. A value of 1
     * switches to single-line mode, and any other value turns it off before the limit is set.
     */
    fun setMaxLines(maxLines: Int?) {
        maxLines?.let { max ->
            if (max >= 0 && isEditable()) {
                if (max == 1) binding.input.setSingleLine() else binding.input.isSingleLine = false
                binding.input.maxLines = max
            }
        }
    }

    fun getImeOptions(): Int {
        return binding.input.imeOptions
    }

    fun setImeOptions(imeOptions: Int) {
        binding.input.imeOptions = imeOptions
    }

    fun getInputType(): Int {
        return binding.input.inputType
    }

    fun setInputType(inputType: Int) {
        binding.input.inputType = inputType
    }

    fun getText(): String {
        return binding.input.text.toString()
    }

    fun setText(text: String) {
        binding.input.setText(text)
    }

    /**
     * Returns the same text as getText, and verification reads it through this method.
     */
    fun getContent(): String {
        return binding.input.text.toString()
    }

    fun getValid(): Boolean {
        return isValid
    }

    /**
     * With a limit of 10 and 12 characters typed, the counter branch flags the limit and, if
     * showErrors is set, shows the maximum-characters message formatted with 10. It then stores
     * false and returns false without running any Verification.
     */
    fun verifyContent(showErrors: Boolean): Boolean {
        if (getCounterEnabled()) {
            if (getContent().length > getCounterMaxLength()) {
                counterLimitReached = true
                if (showErrors) showError(context.getString(R.string.adac_edit_text_maximum_characters).format(getCounterMaxLength()))
                setValid(false)
                return isValid
            }
            counterLimitReached = false
        }

        verifications.forEach {
            if (!it.verificationMethod(getContent())) {
                // A resource message wins over a plain string. If neither is set, a single space
                // keeps the error state on without visible text.
                if (showErrors) it.errorMessageRes?.let { resId -> showError(context.getString(resId)) }
                        ?: it.errorMessage?.let { string -> showError(string) } ?: showError(" ")
                setValid(false)
                return isValid
            }
        }

        setValid(true)
        return isValid
    }

//    listeners

    private fun setupListeners() {
        // Decided once at setup, so making the field editable later adds no keyboard click
        // handler.
        if (isEditable()) {
            binding.input.setOnClickListener { showKeyboardOnClick(it) }
        }

        binding.input.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty() && isEditable()) {
                    textEntered = true
                    ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clear), binding.icon)
                    binding.icon.show()
                    binding.separator.show()
                } else {
                    textEntered = false
                    binding.icon.hide()
                    binding.separator.hide()
                }

                // Runs after the icon update and before the external watcher, so that watcher
                // already sees the new validity.
                verifyContent(false)

                textWatcher?.afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.onTextChanged(s, start, before, count)
            }
        })

        // setOnFocusChangeListener replaces this listener with a wrapper that still calls
        // handleFocusChange.
        binding.input.onFocusChangeListener = OnFocusChangeListener { view, hasFocus -> handleFocusChange(view, hasFocus) }

        binding.input.setOnEditorActionListener { view, actionId, event -> handleEditorAction(view, actionId, event) }
    }

    private fun resetErrorTextPadding() {
        // The range includes childCount, and ?. skips each index for which getChildAt returns no
        // view.
        for (i in 0..binding.inputLayout.childCount) {
            binding.inputLayout.getChildAt(i)?.setPadding(0, 0, 0, 0)
        }
    }

    private fun setupOnClickListeners() {
        // Clearing the text triggers afterTextChanged, which hides the icon and separator and
        // checks the content again.
        binding.separator.setOnClickListener { clearTextOnClick(it) }
    }

    private fun showKeyboardOnClick(view: View) {
        inputMethodManager.showSoftInput(binding.input, 0)
    }

    private fun clearTextOnClick(view: View) {
        binding.input.text?.clear()
        binding.input.requestFocus()
    }

    private fun showError(error: String) {
        // A message equal to the one already shown returns early, so repeated checks do not reset
        // it.
        if (binding.inputLayout.error != error) {
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.error = error
            // the error is set, cleared and set again
            binding.inputLayout.error = null
            binding.inputLayout.error = error

            resetErrorTextPadding()
        }
    }

    private fun dispatchFocusChange(listener: OnFocusChangeListener?, view: View, hasFocus: Boolean) {
        listener?.onFocusChange(view, hasFocus)
    }

    private fun handleFocusChange(view: View, hasFocus: Boolean) {
        if (isEditable()) showKeyboardUponFocus(hasFocus, view)

        when (hasFocus) {
            // Without a colour attribute, both states fall back to ColorRes.black.
            true -> binding.input.backgroundTintList = ColorStateList.valueOf(activeUnderLineColor ?: ColorRes.black)
            false -> binding.input.backgroundTintList = ColorStateList.valueOf(normalUnderLineColor ?: ColorRes.black)
        }

        // With a limit of 10 and 12 characters, losing focus shows the alert icon and hides the
        // separator. Regaining focus while text is entered brings back the clear icon and
        // separator.
        if (!hasFocus && getCounterEnabled() && counterLimitReached) {
            ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert), binding.icon)
            binding.separator.hide()
        } else if (getCounterEnabled() && counterLimitReached && textEntered && isEditable()) {
            ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clear), binding.icon)
            binding.separator.show()
        }

        if (!hasFocus) {
            // Errors are shown only when focus leaves the field. Checks run while typing stay
            // silent.
            verifyContent(true)
        }
    }

    private fun showKeyboardUponFocus(hasFocus: Boolean, view: View) {
        if (hasFocus) {
            // Focus gain forces the keyboard onto the inner input, and focus loss hides it through
            // this view's window token.
            inputMethodManager.showSoftInput(binding.input, InputMethodManager.SHOW_FORCED)
        } else {
            inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    private fun handleEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // clear focus when the done action is triggered
        if (actionId == EditorInfo.IME_ACTION_DONE) binding.input.clearFocus()

        // Returning false leaves the action unconsumed, so the field's default handling still
        // runs.
        return false
    }
}
