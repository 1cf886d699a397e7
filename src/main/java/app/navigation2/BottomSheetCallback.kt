/*
 * Adapts sheet slide and state events to one of two targets, chosen by which constructor was used.
 * In mode 0, slides are ignored, and each state change is forwarded to the FeatureListener's own
 * sheetCallback before the NavigationView's summary sheet is checked. In mode 1, slides drive a
 * one-shot reveal on a CardRevealController, and certain state changes re-arm it. previousOffset
 * carries the last slide offset from one onSlide call to the next, and onStateChanged clears it.
 */
package app.navigation2

import android.view.View
import com.mapbox.services.android.navigation.ui.v5.NavigationView
import feature.FeatureListener
import membership.CardRevealController
import sheet.SheetCallback

/**
 * The constructor fixes mode: 0 for the (NavigationPresenter, FeatureListener) form and 1 for the
 * CardRevealController form. Each callback branches on it.
 */
class BottomSheetCallback : SheetCallback {
    val instance: Any
    val cardReveal: Any?
    val mode: Int
    var previousOffset: Any? = null

    constructor(view: com.bumptech.glide.manager.NavigationPresenter, dialogFragment: FeatureListener) : super() {
        this.mode = 0
        this.cardReveal = view
        instance = dialogFragment
    }

    constructor(cardReveal: CardRevealController) : super() {
        this.mode = 1
        this.cardReveal = null
        this.instance = cardReveal
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (mode) {
            0 -> {
            }

            else -> {
                val i = (instance as CardRevealController).bottomSheet.L
                // Delta from the previous slide: a previous 0.2 and a current -0.1 give f1 = -0.3.
                // On the first slide after a reset, f1 is 0.
                val lastOffset: Number? = previousOffset as Float?
                val f1 = if (lastOffset != null) slideOffset - lastOffset.toFloat() else 0.0f
                (instance as CardRevealController).run {
                    // revealed is set whenever bottomSheet.L is 2, even when show() is skipped. So
                    // at most one show attempt happens until onStateChanged clears the flag.
                    if (!this.revealed && i == 2) {
                        this.revealed = true
                        // show() needs the sheet to be moving downward (negative delta) while the
                        // offset is already below zero.
                        if (f1 < 0.0f && slideOffset < 0.0f) {
                            this.show()
                        }
                    }
                }
                previousOffset = slideOffset
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (mode) {
            0 -> {
                (instance as FeatureListener).run {
                    val instance: SheetCallback? = this.sheetCallback as SheetCallback?

                    if (instance != null) {
                        instance.onStateChanged(bottomSheet, newState)
                    }
                }
                val k = (cardReveal as com.bumptech.glide.manager.NavigationPresenter).view
                // The recenter button appears after any state change that finds the
                // NavigationView's summaryBehavior in state 5.
                if (((k as BottomSheetControl) as NavigationView).summaryBehavior.state == 5) {
                    ((k as BottomSheetControl) as NavigationView).showRecenterBtn()
                }
            }

            else -> {
                // States 3, 4 and 5 re-arm the reveal and drop the stored offset, so the next
                // delta starts from 0.
                if (newState == 3 || newState == 4 || newState == 5) {
                    (instance as CardRevealController).revealed = false
                    previousOffset = null
                }
            }
        }
    }
}
