/*
 * A ConstraintLayout that shows HTML-formatted text in tvExpandableText, cut to a set number of
 * lines, with a button btExpandText that toggles between the full and the collapsed height.
 * Setting text turns it into a Spanned and calls adaptToText. While the state is NOT_EXPANDABLE,
 * adaptToText collapses the text and then checks after a post whether it is ellipsized, which
 * makes the state COLLAPSED or leaves it NOT_EXPANDABLE. Every state change goes through
 * setExpansionState, which fires stateUpdateCallback, and triggerExpansion also notifies
 * expandableStateChangeListener. Rx subscriptions live in disposables, and a font scaling stream
 * re-runs adaptToText.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.extensions.collapse
import de.renmeno.mobile.travelsuite.util.extensions.expand
import de.renmeno.mobile.travelsuite.util.extensions.htmlToSpanned
import de.renmeno.mobile.travelsuite.util.extensions.isEllipsized
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.element_expandable_text_view.view.*

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet), BaseDisposableParent {

    // BaseDisposableParent requires this container, and the bind overloads below forward to that
    // interface with unchanged arguments.
    override var disposables: CompositeDisposable = CompositeDisposable()

    // Every assignment re-runs adaptToText, including null or blank values, which clear the view,
    // hide the button and reset the state to NOT_EXPANDABLE.
    var text: String? = null
        set(value) {
            field = value
            adaptToText(getFormattedText())
        }

    // Writing only stores the value and fires stateUpdateCallback; it does not resize
    // tvExpandableText or change the button label.
    var state: ExpandableViewState
        get() = expansionState
        set(value) {
            setExpansionState(value)
        }

    // number of text lines to show when collapsed
    private var shownLines = 3
    // current expansion state, changed through setExpansionState
    private var expansionState = ExpandableViewState.NOT_EXPANDABLE

    // whether the expand button should be displayed if needed
    private var showExpandButton = true

    // If we should already be expanded from the start
    var initiallyExpanded: Boolean = false

    // Called only from triggerExpansion, after the new state has been stored.
    var expandableStateChangeListener: ExpandableStateChangeListener? = null

    // Fired on every setExpansionState call, even when the value does not change.
    var stateUpdateCallback :(() -> Unit)? = null

    init {
        // Inflation must come first because the attribute block below touches tvExpandableText and
        // runs the text setter.
        inflate(context, R.layout.element_expandable_text_view, this)
        attributeSet?.let { attrs ->
            val typedArray =
                context.obtainStyledAttributes(attrs, de.renmeno.mobile.travelsuite.R.styleable.ExpandableTextView, 0, 0)
            // index 2: text body, index 1: collapsed line count, index 0: expand button visibility
            val text = typedArray.getString(2)
            val maxLines =
                typedArray.getInt(1, shownLines)
            showExpandButton =
                typedArray.getBoolean(0, true)
            // This must be set before this.text is assigned, because the setter collapses the text
            // to shownLines, for example 5 instead of the default 3.
            shownLines = maxLines

            tvExpandableText.maxLines = shownLines
            this.text = text

            typedArray.recycle()
        }

        // This runs after the setter and can override its button visibility: with non-blank text
        // the button is shown here, and the posted determineExpansionState may hide it again if
        // the text fits.
        if(showExpandButton && getFormattedText() != null) {
            btExpandText.makeVisible()
        } else {
            btExpandText.makeGone()
        }
    }

    override fun <T> bind(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)?,
        subscribeOn: Scheduler,
        observeOn: Scheduler
    ): Disposable {
        return super.bind(observable, onNext, onError, subscribeOn, observeOn)
    }

    override fun bind(
        completable: Completable,
        onComplete: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        subscribeOn: Scheduler,
        observeOn: Scheduler
    ): Disposable {
        return super.bind(completable, onComplete, onError, subscribeOn, observeOn)
    }

    override fun <T> bind(
        single: Single<T>,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)?,
        subscribeOn: Scheduler,
        observeOn: Scheduler
    ): Disposable {
        return super.bind(single, onNext, onError, subscribeOn, observeOn)
    }

    override fun <T> bind(
        flowable: Flowable<T>,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)?,
        subscribeOn: Scheduler,
        observeOn: Scheduler
    ): Disposable {
        return super.bind(flowable, onNext, onError, subscribeOn, observeOn)
    }

    // Returns null for null, empty or whitespace-only text such as "  ", and otherwise the HTML
    // parsed by htmlToSpanned.
    private fun getFormattedText(): Spanned? {
        val currentText = text
        return if (currentText.isNullOrBlank()) {
            null
        } else {
            return currentText.htmlToSpanned()
        }
    }

    // There is no equality check, so listeners of stateUpdateCallback see repeated identical
    // states.
    private fun setExpansionState(value: ExpandableViewState) {
        expansionState = value
        stateUpdateCallback?.invoke()
    }

    // Only the NOT_EXPANDABLE branch measures the text; EXPANDED and COLLAPSED keep their state
    // and reapply the height without animation.
    fun adaptToText(newText: Spanned?) {
        if (newText.isNullOrBlank()) {
            tvExpandableText.text = ""
            btExpandText.makeGone()
            setExpansionState(ExpandableViewState.NOT_EXPANDABLE)
        } else {
            tvExpandableText.text = newText
            when (expansionState) {
                ExpandableViewState.EXPANDED -> {
                    tvExpandableText.expand(animate = false)
                    if (showExpandButton) {
                        btExpandText.makeVisible()
                        btExpandText.setOnClickListener { triggerExpansion() }
                    }
                }
                ExpandableViewState.COLLAPSED -> {
                    tvExpandableText.collapse(shownLines, animate = false)
                    if (showExpandButton) {
                        btExpandText.makeVisible()
                        btExpandText.setOnClickListener { triggerExpansion() }
                    }
                }
                // DEFAULT STATE AS IS AT FIRST
                ExpandableViewState.NOT_EXPANDABLE -> {
                    // Always collapse the text view at first
                    tvExpandableText.collapse(shownLines, animate = false)
                    // The check is deferred with post so that it runs after the view has had a
                    // chance to lay out the new text at shownLines, which isEllipsized relies on.
                    tvExpandableText.post {
                        determineExpansionState()
                        // initiallyExpanded is read when the posted block runs, and it only acts
                        // when the text really overflows; it then animates open and notifies the
                        // listener.
                        if (expansionState == ExpandableViewState.COLLAPSED && initiallyExpanded) {
                            // Trigger expansion
                            triggerExpansion()
                        }
                    }
                }
            }
        }
    }

    // If the text is ellipsized, the state becomes COLLAPSED with the button shown. Otherwise it
    // becomes NOT_EXPANDABLE with the button hidden. When showExpandButton is false, the button is
    // left untouched.
    fun determineExpansionState() {
        if (tvExpandableText.isEllipsized()) {
            setExpansionState(ExpandableViewState.COLLAPSED)
            if (showExpandButton) {
                btExpandText.makeVisible()
                btExpandText.setOnClickListener { triggerExpansion() }
            }
        } else {
            setExpansionState(ExpandableViewState.NOT_EXPANDABLE)
            if (showExpandButton) {
                btExpandText.makeGone()
            }
        }
    }

    // Android calls this only when the view is inflated from XML, so a view built in code gets no
    // rescaling subscription. Each scaling emission re-runs adaptToText, since a new font scale
    // changes the line count.
    override fun onFinishInflate() {
        super.onFinishInflate()

        val fontScalingObservable = Flowable.fromPublisher(tvExpandableText.getCurrentScalingFactor())
        bind(fontScalingObservable, {
            adaptToText(getFormattedText())
        })
    }

    // Toggles EXPANDED and COLLAPSED with animation and swaps the button label between less and
    // more. NOT_EXPANDABLE only re-stores itself, which still fires stateUpdateCallback.
    fun triggerExpansion() {
        when (expansionState) {
            ExpandableViewState.EXPANDED -> {
                // collapse the view
                tvExpandableText.collapse(shownLines, animate = true)
                btExpandText.text =
                    context.getString(R.string.poiDetail_description_button_more)
                setExpansionState(ExpandableViewState.COLLAPSED)
            }

            ExpandableViewState.COLLAPSED -> {
                // expand the view completely
                tvExpandableText.expand(animate = true)
                btExpandText.text =
                    context.getString(R.string.poiDetail_description_button_less)
                setExpansionState(ExpandableViewState.EXPANDED)
            }

            ExpandableViewState.NOT_EXPANDABLE -> {
                setExpansionState(ExpandableViewState.NOT_EXPANDABLE)
            }
        }
        // Always reached, so the listener also hears NOT_EXPANDABLE.
        expandableStateChangeListener?.onStateChange(expansionState)
    }
}
