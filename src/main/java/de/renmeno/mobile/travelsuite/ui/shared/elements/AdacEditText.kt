/*
 * Combines a text input layout and its edit text into one field, set up from XML attributes when
 * given, that reports its validity as a VerifiableField. The init block inflates the layout,
 * applies editability, counter, hint, height, line count and underline colours, then installs the
 * listeners. Editability must be set before maxLines, because that setter checks isEditable(),
 * which reads the input type. Each text change reruns verifyContent without showing errors and
 * forwards to the single external textWatcher, while losing focus reruns it with errors shown.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import helpers.general.extensions.internal.common.ViewUtils
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.element_adac_edit_text.view.*

class AdacEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), VerifiableField {

    private val inputMethodManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Single external watcher that the internal listener forwards every callback to;
    // addTextChangedListener replaces it rather than adding another.
    var textWatcher: TextWatcher? = null
    // Set by verifyContent when the text is longer than counterMaxLength and read by the focus
    // listener to pick the alert icon; reset when the counter is turned off.
    private var counterLimitReached = false
    // Underline tints for the focused and unfocused state; null when the attribute is absent, and
    // the focus listener then uses black.
    private var activeUnderLineColor: Int? = null
    private var normalUnderLineColor: Int? = null
    private var textEntered = false

    // Starts at true and receives the result of every verifyContent run, even when the value does
    // not change.
    override val statusObservable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    override var verifications: List<Verification> = ArrayList()
    private var isValid = true

    private var _isEditable = true
    // Derived from the edit text's input type, so it reflects setEditable only through TYPE_NULL;
    // a missing edit text counts as editable because null differs from 0.
    fun isEditable() = etInputText?.inputType != 0
    // The focusThief view is visible only while the field is not editable.
    private fun setEditable(value: Boolean) {
        _isEditable = value
        focusThief?.let { ViewUtils.setVisible(it, !value) }
        if (!value) {// TYPE_NULL keeps the keyboard hidden while the field is not editable
            etInputText?.inputType = InputType.TYPE_NULL
        } else {
            // More than one line gives a multi-line, scrollable field, while one line capitalises
            // sentences. For example, maxLines 3 yields TYPE_CLASS_TEXT with
            // TYPE_TEXT_FLAG_MULTI_LINE.
            maxLines?.let { lines ->
                etInputText?.inputType =
                    if (lines > 1) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                if (lines > 1) {
                    etInputText.overScrollMode = View.OVER_SCROLL_ALWAYS
                    etInputText.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                }
            } ?: run {
                etInputText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
        }
    }

    override fun getContent(): String? = etInputText.text?.toString()

    // Checks the counter first, then each verification in list order, and stops at the first
    // failure. Example: with counterMaxLength 10 and 12 characters it sets counterLimitReached,
    // shows the maximum-characters message formatted with 10 if showErrors is set, marks the field
    // invalid and skips the verifications.
    override fun verifyContent(showErrors: Boolean): Boolean {
        if (counterEnabled) {
            val textLength = etInputText.text?.length ?: 0
            counterLimitReached = textLength > counterMaxLength
            if (counterLimitReached) {
                if (showErrors) {
                    showError(
                        String.format(
                            context.getString(de.renmeno.tourset.R.string.adac_edit_text_maximum_characters),
                            counterMaxLength
                        )
                    )
                }
                setValid(false)
                return isValid
            }
        }
        verifications.forEach { verification ->
            if (!verification.verificationMethod.invoke(getContent())) {
                if (showErrors) {
                    // Error text comes from the resource id if set, else from the plain message,
                    // else a single space so an error state still shows.
                    verification.errorMessageRes?.let { showError(context.getString(it)) } ?: verification.errorMessage?.let {
                        showError(
                            it
                        )
                    } ?: showError(" ")
                }
                setValid(false)
                return isValid
            }
        }
        setValid(true)
        return isValid
    }

    fun focus() {
        textInputLayout?.requestFocusFromTouch()
        etInputText?.requestFocusFromTouch()
        this.requestFocusFromTouch()
    }

    fun addTextChangedListener(watcher: TextWatcher?) {
        textWatcher = watcher
    }

    override fun isFocused(): Boolean {
        return super.isFocused() || (etInputText?.isFocused ?: false)
    }

    // Also set on focusThief, so a click on a non-editable field still reaches the listener.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        focusThief?.setOnClickListener(l)
    }

    // Disabling the error display when valid hides any earlier message.
    private fun setValid(valid: Boolean) {
        isValid = valid
        textInputLayout?.isErrorEnabled = !isValid
        statusObservable.onNext(valid)
    }

    override fun getValid(): Boolean = isValid

    // The keyboard click listener is installed only if the field is editable at this moment, so
    // this runs after setEditable in init.
    fun setupListeners() {
        if (isEditable()) {
            etInputText.setOnClickListener {
                inputMethodManager.showSoftInput(etInputText, 0)
            }
        }
        etInputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon and its click area appear only for non-empty editable text;
                // emptying the text hides both.
                if ((s?.length ?: 0) > 0 && isEditable()) {
                    textEntered = true
                    ViewUtils.setIcon(
                        ivEditTextIcon,
                        ContextCompat.getDrawable(
                            context,
                            de.renmeno.tourset.R.drawable.ic_clear
                        )
                    )
                    ivEditTextIcon.makeVisible()
                    ivEditTextIconClickArea.makeVisible()
                } else {
                    textEntered = false
                    ivEditTextIcon.makeGone()
                    ivEditTextIconClickArea.makeGone()
                }
                // Validity is refreshed silently on every change; errors become visible only when
                // focus is lost.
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

        etInputText.setOnFocusChangeListener { v, hasFocus ->
            if (isEditable()) {
                showKeyboardUponFocus(hasFocus, v)
            }
            if (hasFocus) {
                etInputText.supportBackgroundTintList = ColorStateList.valueOf(
                    activeUnderLineColor ?:
                    ContextCompat.getColor(
                        context,
                        de.renmeno.tourset.R.color.black
                    )
                )
            } else { //does not have focus
                etInputText.supportBackgroundTintList = ColorStateList.valueOf(
                    normalUnderLineColor ?: ContextCompat.getColor(
                        context,
                        de.renmeno.tourset.R.color.black
                    )
                )
            }
            // Leaving focus while over the limit swaps in the alert icon and hides the click area
            // so the icon no longer clears text; refocusing in that state restores the clear icon.
            if (!hasFocus && counterEnabled && counterLimitReached) {
                ViewUtils.setIcon(
                    ivEditTextIcon,
                    ContextCompat.getDrawable(
                        context,
                        de.renmeno.tourset.R.drawable.ic_alert
                    )
                )
                ivEditTextIconClickArea.makeGone()
            } else if (counterEnabled && counterLimitReached && textEntered && isEditable()) {
                ViewUtils.setIcon(
                    ivEditTextIcon,
                    ContextCompat.getDrawable(
                        context,
                        de.renmeno.tourset.R.drawable.ic_clear
                    )
                )
                ivEditTextIconClickArea.makeVisible()
            }
            if (!hasFocus) {
                verifyContent(true)
            }
        }
    }

    fun setupOnClickListeners() {
        // Clearing the text triggers afterTextChanged, which hides the icon and revalidates, then
        // focus returns to the field.
        ivEditTextIconClickArea.setOnClickListener {
            etInputText.text?.clear()
            etInputText.requestFocus()
        }
    }

    fun showError(text: String?) {
        if (textInputLayout?.error != text) {
            textInputLayout?.isErrorEnabled = true
            textInputLayout?.error = text
            textInputLayout?.error = null // cleared and set again to refresh the shown error
            textInputLayout?.error = text
            resetErrorTextPadding()
        }
    }

    fun getText() = etInputText?.text?.toString() ?: ""
    fun setText(text: String) {
        etInputText?.setText(text)
    }

    // The counter is on only for a positive limit; 0, also returned when the layout is missing,
    // means off.
    val counterEnabled get() = counterMaxLength > 0
    var counterMaxLength: Int
        get() = textInputLayout?.counterMaxLength ?: 0
        set(value) {
            // A limit of 0 or below disables the counter, hides errors and drops an earlier
            // over-limit state; the padding reset is passed to onLayoutCallback.
            val counterEnabled = value > 0
            textInputLayout?.isCounterEnabled = counterEnabled
            textInputLayout?.counterMaxLength = value
            if (!counterEnabled) {
                textInputLayout?.isErrorEnabled = false
                counterLimitReached = false
            }
            textInputLayout?.invalidate()
            textInputLayout?.onLayoutCallback {
                resetErrorTextPadding()
            }
        }

    // Setting null keeps the previous hint text but disables the hint; an empty string also
    // disables it.
    var hint: String?
        get() = textInputLayout?.hint?.toString()
        set(hint) {
            if (hint != null) {
                textInputLayout?.hint = hint
            }
            textInputLayout?.isHintEnabled = !hint.isNullOrEmpty()
        }

    var maxLines: Int?
        get() = etInputText.maxLines
        set(maxLines) {
            // Ignored for null, negative values or a non-editable field. The init default
            // Integer.MAX_VALUE turns single-line mode off and becomes the line limit.
            if (maxLines != null && maxLines >= 0 && isEditable()) {
                if (maxLines == 1) {
                    etInputText.setSingleLine()
                } else {
                    etInputText.setSingleLine(false)
                }
                etInputText?.maxLines = maxLines
            }
        }

    var minTextAreaHeight: Int
        get() = etInputText?.minHeight ?: 0
        set(minTextAreaHeight) {
            // The value passes through ViewUtils.dpToPx before it becomes minHeight.
            etInputText?.minHeight = ViewUtils.dpToPx(minTextAreaHeight)
        }

    fun showKeyboardUponFocus(hasFocus: Boolean, v: View) {
        if (hasFocus) {
            // Shows the keyboard with SHOW_FORCED on gaining focus and hides it through this
            // view's window token on losing focus.
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED)
        } else {
            inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    fun resetErrorTextPadding() { // removes the padding of every child of the input layout
        textInputLayout?.let { ti ->
            for (i in 0..ti.childCount) {
                ti.getChildAt(i)?.setPadding(0, 0, 0, 0)
            }
        }
    }

    // Focus may sit in either child, so both are cleared before this view.
    override fun clearFocus() {
        etInputText.clearFocus()
        focusThief.clearFocus()
        super.clearFocus()
    }

    init {
        FrameLayout.inflate(context, de.renmeno.tourset.R.layout.element_adac_edit_text, this)

        // Attributes are read by styleable index; without attrs the field stays editable, with no
        // counter and black underlines.
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AdacEditText)
            setEditable(
                styledAttributes.getBoolean(
                    1,
                    true
                )
            )
            counterMaxLength = styledAttributes.getInteger(
                3,
                0
            )
            // Hint text is read as a string, else as a string resource, else empty, which disables
            // the hint.
            hint = styledAttributes.getString(2)
                ?: styledAttributes.getResourceId(2, 0).takeIf { it != 0 }?.let { context.getString(it) }
                ?: ""
            minTextAreaHeight = styledAttributes.getInteger(
                5,
                0
            )
            maxLines = styledAttributes.getInteger(
                4,
                Integer.MAX_VALUE
            )
            val activeUnderLineColor = styledAttributes.getColor(
                0,
                - 1
            )
            // A colour missing from the attributes is unset. Null falls back to black in the focus listener.
            this.activeUnderLineColor = if (!styledAttributes.hasValue(0)) null else activeUnderLineColor
            val normalUnderLineColor = styledAttributes.getColor(
                6,
                - 1
            )
            this.normalUnderLineColor = if (!styledAttributes.hasValue(6)) null else normalUnderLineColor
            styledAttributes.recycle()
        }
        setupListeners()
        setupOnClickListeners()
        // A silent verification is passed to onLayoutCallback so statusObservable can reflect the
        // initial text.
        this.onLayoutCallback {
            verifyContent(false)
        }
    }

}
