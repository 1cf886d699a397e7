/*
 * Displays HTML-formatted text clipped to a set number of lines, with a button that toggles
 * between the clipped and the full text. Setting text re-renders through adaptToText, which either
 * clears empty text or collapses new text and, after layout, checks for an ellipsis to choose
 * COLLAPSED or NOT_EXPANDABLE. triggerExpansion then flips between COLLAPSED and EXPANDED with
 * animation and swaps the button label. Every write to the internal state fires
 * stateUpdateCallback, and each triggerExpansion call also reports the resulting state to the
 * registered ExpandableStateChangeListener.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.Bindable
import app.ui.binding.ButtonTextBinding
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.collapse
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.expand
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.isEllipsized
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.text.fromHtmlTrimmed
import app.resources3.LayoutIds
import app.resources3.StringIds
import app.resources3.StyleableIds
import app.util.hide
import app.util.show

class ExpandableTextView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), Bindable {

    private val binding: ButtonTextBinding

    /**
     * Line count used whenever the text is collapsed. The shownLines attribute can override the
     * default of 3.
     */
    private var shownLines = 3
    private var expansionState: ExpandableViewState = ExpandableViewState.NOT_EXPANDABLE
        set(value) {
            field = value
            stateUpdateCallback?.invoke()
        }
    private var showExpandButton = true
    /**
     * When true, text that turns out to be clipped is expanded once, right after its first
     * ellipsis check.
     */
    var initiallyExpanded = false
    private var expandableStateChangeListener: ExpandableStateChangeListener? = null

    var text: String? = null
        set(value) {
            field = value
            adaptToText(getFormattedText())
        }

    var stateUpdateCallback: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.element_expandable_text_view, this, false)
        addView(view)
        binding = ButtonTextBinding.bind(view)

        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, StyleableIds.ExpandableTextView, 0, 0)
                .apply {
                    val newText = getString(StyleableIds.ExpandableTextView_text)

                    val newSharedLines =
                        getInt(StyleableIds.ExpandableTextView_shownLines, shownLines)
                    showExpandButton =
                        getBoolean(StyleableIds.ExpandableTextView_showExpandButton, true)
                    // shownLines, maxLines and showExpandButton are set before text. Assigning
                    // text runs adaptToText, which reads them to collapse the view and decide
                    // whether to show the button.
                    shownLines = newSharedLines
                    binding.tvExpandableText.maxLines = newSharedLines
                    text = newText
                    recycle()
                }
        }

        if (showExpandButton && !getFormattedText().isNullOrBlank()) {
            binding.button.show()
        } else {
            binding.button.hide()
        }
    }

    override var disposables = CompositeDisposable()

    public override fun onFinishInflate() {
        super.onFinishInflate()

        // Hands the text view's current scaling factor and a re-render callback to bind.
        bind(
            binding.tvExpandableText.getCurrentScalingFactor(),
            {
                adaptToText(getFormattedText())
            }
        )
    }

    private fun adaptToText(newText: Spanned?) {
        // Null, empty or whitespace-only text clears the view and hides the button.
        if (newText.isNullOrBlank()) {
            binding.tvExpandableText.text = ""
            binding.button.hide()
            expansionState = ExpandableViewState.NOT_EXPANDABLE
        } else {
            binding.tvExpandableText.text = newText
            binding.tvExpandableText.makeClickableLinks()
            // A view that is already EXPANDED keeps showing its full text when new text arrives,
            // without animation.
            if (expansionState == ExpandableViewState.EXPANDED) {
                binding.tvExpandableText.expand(animate = false)
                if (showExpandButton) {
                    binding.button.show()
                    binding.button.setOnClickListener {
                        triggerExpansion()
                    }
                }
            } else if (expansionState == ExpandableViewState.COLLAPSED) {
                binding.tvExpandableText.collapse(shownLines, animate = false)
                if (showExpandButton) {
                    binding.button.show()
                    binding.button.setOnClickListener {
                        triggerExpansion()
                    }
                }
            } else if (expansionState == ExpandableViewState.NOT_EXPANDABLE) {
                binding.tvExpandableText.collapse(shownLines, animate = false)
                // any longer text can be expanded or collapsed
                // determine the actual status once static text is setup
                binding.tvExpandableText.post {
                    determineExpansionState()
                    // Example: with shownLines 3, text that wraps to 5 lines is ellipsized, so the
                    // state becomes COLLAPSED. With initiallyExpanded set, it is then expanded
                    // straight away.
                    if (expansionState == ExpandableViewState.COLLAPSED && initiallyExpanded) {
                        triggerExpansion()
                    }
                }
            }
        }
    }

    private fun determineExpansionState() {
        if (binding.tvExpandableText.isEllipsized()) {
            expansionState = ExpandableViewState.COLLAPSED
            if (showExpandButton) {
                binding.button.show()
                binding.button.setOnClickListener {
                    triggerExpansion()
                }
            }
        } else {
            expansionState = ExpandableViewState.NOT_EXPANDABLE
            if (showExpandButton) {
                binding.button.hide()
            }
        }
    }

    /**
     * Blank text maps to null, so adaptToText takes its clearing branch instead of parsing HTML.
     */
    private fun getFormattedText(): Spanned? = text?.takeIf { it.isNotBlank() }?.fromHtmlTrimmed()

    var state: ExpandableViewState
        get() = expansionState
        set(state) {
            // Sets the state without re-rendering. The new value takes effect on the next
            // adaptToText run or toggle.
            expansionState = state
        }

    fun getExpandableStateChangeListener(): ExpandableStateChangeListener? {
        return expandableStateChangeListener
    }

    fun setExpandableStateChangeListener(expandableStateChangeListener: ExpandableStateChangeListener?) {
        this.expandableStateChangeListener = expandableStateChangeListener
    }

    /**
     * Toggles between COLLAPSED and EXPANDED with animation. In NOT_EXPANDABLE the state is
     * reassigned unchanged, which still fires stateUpdateCallback, and the listener is notified in
     * all three cases.
     */
    fun triggerExpansion() {
        when (expansionState) {
            ExpandableViewState.EXPANDED -> {
                binding.tvExpandableText.collapse(shownLines, animate = true)
                binding.button.text = context?.getString(StringIds.poiDetail_description_button_more)
                expansionState = ExpandableViewState.COLLAPSED
            }

            ExpandableViewState.COLLAPSED -> {
                binding.tvExpandableText.expand(animate = true)
                binding.button.text = context?.getString(StringIds.poiDetail_description_button_less)
                expansionState = ExpandableViewState.EXPANDED
            }

            ExpandableViewState.NOT_EXPANDABLE -> {
                expansionState = ExpandableViewState.NOT_EXPANDABLE
            }
        }

        expandableStateChangeListener?.onStateChange(expansionState)
    }
}
