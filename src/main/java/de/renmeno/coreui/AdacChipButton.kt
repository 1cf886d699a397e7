/*
 * Animates a chip between three states by changing its width through ValueAnimators: full width
 * with text, a small circle with a progress indicator, and collapsed to nothing. Writing state
 * stores the new value and builds the animators once the view has a width. It then starts or
 * reverses the animator whose endpoints match the old and new state. The animator callbacks read
 * state at start and end, clear the button text while the chip moves, and put chipText back when
 * it ends ENABLED. The state is saved and restored through SavedState, and a restore jumps
 * straight to it without animating.
 */
package de.renmeno.coreui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.doOnLayout
import app.util.dpToPx
import viewext.gone
import app.util.visible
import ui.widget.listener.TouchBlocker
import ui.widget.listener.WidthUpdateListener
import kotlin.annotation.AnnotationRetention

class AdacChipButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs, 0) {

    companion object {
        /** Shrunk to a circle that shows the progress indicator. */
        const val STATE_LOADING = 0
        /** Full width, showing the text. */
        const val STATE_ENABLED = 1
        /** Collapsed and gone. */
        const val STATE_HIDDEN = 2
    }

    // Parcelable holder for currentState. writeToParcel writes the int after the superclass data,
    // and the Parcel constructor reads it back in the same order, so the two must stay in step.
    class SavedState : View.BaseSavedState {
        var state: Int = STATE_ENABLED

        constructor(source: Parcel) : super(source) {
            state = source.readInt()
        }

        override fun writeToParcel(out: Parcel?, flags: Int) {
            super.writeToParcel(out, flags)
            state.let { out?.writeInt(it) }
        }

        constructor(superState: Parcelable?) : super(superState)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class AdacChipButtonState

    // All three are built once by buildAnimators from the width at that moment and reused for
    // every transition. They stay null until the view has a nonzero width.
    private var shrinkAnimator: ValueAnimator? = null
    private var expandAnimator: ValueAnimator? = null
    private var collapseAnimator: ValueAnimator? = null

    // Written directly on init and restore so that no transition gets animated
    private var currentState: Int = STATE_ENABLED


    init {
        val inflater = LayoutInflater.from(context)
        clipChildren = false
        clipToPadding = false
        inflater.inflate(R.layout.adac_chip_button, this)
        // The starting state follows the visibility from the layout attributes, and anything other
        // than VISIBLE counts as hidden.
        currentState = if (visibility == View.VISIBLE) STATE_ENABLED else STATE_HIDDEN
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val myState: SavedState = SavedState(superState)
        myState.state = currentState
        return myState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val restoredState = state as SavedState
        super.onRestoreInstanceState(restoredState.superState)
        currentState = restoredState.state
        //without build, animators will be null
        buildAnimators()
        // Before the first layout the width is 0 and nothing is built, so a restored loading or
        // hidden state is applied once the view is laid out.
        if (currentState != STATE_ENABLED) doOnLayout { buildAnimators() }
    }

    // Text to show in ENABLED. It is kept here because the animations set the button text to null
    // and restore this value when they end in ENABLED.
    private var chipText: CharSequence? = null

    override fun setOnClickListener(l: OnClickListener?) {
        val button = findViewById<AppCompatButton>(R.id.uiChipButton)
        button.setOnClickListener(l)
    }

    fun setText(@StringRes resId: Int) {
        // Outside ENABLED the text is only stored. The button gets it from chipText when a shrink
        // reverse or an expand finishes in ENABLED.
        if (state == STATE_ENABLED) {
            val button = findViewById<AppCompatButton>(R.id.uiChipButton)
            button.setText(resId)
        }
        chipText = context.getText(resId)
    }

    fun setText(text: CharSequence?) {
        if (state == STATE_ENABLED) {
            val button = findViewById<AppCompatButton>(R.id.uiChipButton)
            button.text = text
        }
        chipText = text
    }

    @AdacChipButtonState
    var state: Int
        get() = currentState
        set(value) {
            // currentState is written before any animator starts, so the start and end callbacks
            // see the target state.
            val oldState = currentState
            currentState = value
            buildAnimators()
            // ENABLED to LOADING and back uses shrink, HIDDEN to ENABLED and back uses expand, and
            // LOADING to HIDDEN and back uses collapse. Each goes forward with start and backward
            // with reverse. Setting the same state again starts nothing. Before the view is
            // measured the animators are null, so only currentState changes.
            if (oldState == STATE_ENABLED && value == STATE_LOADING) {
                shrinkAnimator?.start()
                return
            }
            if (oldState == STATE_LOADING && value == STATE_ENABLED) {
                shrinkAnimator?.reverse()
                return
            }
            if (oldState == STATE_HIDDEN && value == STATE_ENABLED) {
                expandAnimator?.start()
                return
            }
            if (oldState == STATE_ENABLED && value == STATE_HIDDEN) {
                // reverse runs expand from full width down to 0, and its end callback calls
                // gone(true) because the state is HIDDEN.
                expandAnimator?.reverse()
                return
            }
            if (oldState == STATE_LOADING && value == STATE_HIDDEN) {
                collapseAnimator?.start()
                return
            }
            if (oldState == STATE_HIDDEN && value == STATE_LOADING) {
                collapseAnimator?.reverse()
                return
            }
        }

    private fun buildAnimators() {
        // Because of the check on shrinkAnimator, a later change in width never rebuilds the
        // animators.
        if (width == 0 || shrinkAnimator != null)
            return // view is not measured or already built
        val listener = WidthUpdateListener(this)
        // Shrinks from the current width to dpToPx(32). For example, a width of 300 px and a
        // dpToPx result of 64 animate 300 down to 64 over 200 ms, after a 100 ms delay.
        shrinkAnimator = ValueAnimator.ofInt(width, context.dpToPx(32)).apply {
            duration = 200L
            startDelay = 100
            addUpdateListener(listener)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Back in ENABLED the text returns and touch blocking is removed. In LOADING the
                // progress indicator is shown.
                override fun onAnimationEnd(animation: Animator?) {
                    if (state == STATE_ENABLED) {
                        findViewById<AppCompatButton>(R.id.uiChipButton).apply {
                            setText(chipText)
                            setOnTouchListener(null)
                        }
                    } else if (state == STATE_LOADING) {
                        findViewById<ProgressBar>(R.id.uiChipLoading).apply {
                            visible(true)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // The text is cleared in both directions. Going to LOADING blocks touches, and
                // going to ENABLED hides the progress indicator first.
                override fun onAnimationStart(animation: Animator?) {
                    gone(false)
                    findViewById<AppCompatButton>(R.id.uiChipButton).apply {
                        text = null
                        if (state == STATE_LOADING) {
                            setOnTouchListener(TouchBlocker.blocking)
                        } else if (state == STATE_ENABLED) {
                            this@AdacChipButton.findViewById<ProgressBar>(R.id.uiChipLoading).apply {
                                visible(false)
                            }
                        }
                    }
                }
            })
        }
        // Collapse spans only the circle size, from 32 dp to 0, so LOADING and HIDDEN connect
        // without passing through full width.
        collapseAnimator = ValueAnimator.ofInt(context.dpToPx(32), 0).apply {
            duration = 200L
            addUpdateListener(listener)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (state == STATE_HIDDEN) {
                        gone(true)
                    } else if (state == STATE_LOADING) {
                        findViewById<ProgressBar>(R.id.uiChipLoading).apply {
                            visible(true)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Toward LOADING, gone(false) runs first so the chip shows while it grows.
                    // Toward HIDDEN, the progress indicator is hidden before the chip shrinks.
                    if (state == STATE_LOADING) {
                        gone(false)
                    } else if (state == STATE_HIDDEN) {
                        findViewById<ProgressBar>(R.id.uiChipLoading).apply {
                            visible(false)
                        }
                    }
                }
            })
        }
        expandAnimator = ValueAnimator.ofInt(0, width).apply {
            duration = 200L
            addUpdateListener(listener)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (state == STATE_ENABLED) {
                        findViewById<AppCompatButton>(R.id.uiChipButton).apply {
                            setText(chipText)
                            setOnTouchListener(null)
                        }
                    } else {
                        gone(state == STATE_HIDDEN)
                    }

                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Touch stays blocked through an expand or its reverse, and is cleared only in the
                // end callback when the state is ENABLED.
                override fun onAnimationStart(animation: Animator?) {
                    gone(false)
                    findViewById<AppCompatButton>(R.id.uiChipButton).apply {
                        text = null
                        setOnTouchListener(TouchBlocker.blocking)
                    }
                }
            })
        }

        // Jumps to currentState. A clone keeps the listeners, so starting it with zero duration
        // and no delay runs the start and end callbacks at once. For LOADING this clears the text,
        // blocks touch and shows the progress indicator. For ENABLED it puts chipText back.
        when (currentState) {
            STATE_LOADING -> {
                shrinkAnimator?.clone()?.apply {
                    duration = 0L
                    startDelay = 0
                    start()
                }
            }
            STATE_ENABLED -> {
                expandAnimator?.clone()?.apply {
                    duration = 0L
                    startDelay = 0
                    start()
                }
            }
            STATE_HIDDEN -> gone(true)
        }
    }
}
