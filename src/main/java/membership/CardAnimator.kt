package membership

/**
 * Moves the member card between its bounds on the screen and full screen. An implementation
 * overrides one member of each pair (show or update, hide or reset); the other calls it.
 */
interface CardAnimator {
    /** Lifts the card to full screen. */
    fun show() {
        update()
    }

    /** Docks the card back into its bounds. */
    fun hide() {
        reset()
    }

    /** Settles the card after a drag; true when it moved. */
    fun toggle(): Boolean

    fun update() {
        show()
    }

    fun reset() {
        hide()
    }

    /** The back press on the full-screen card. */
    fun animateBackToCardBounds() {
        hide()
    }
}
