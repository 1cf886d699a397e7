/*
 * Wraps a CardRevealController as a CardAnimator whose construction, reset, update and toggle each
 * just reset it, and toggle always returns false.
 */
package membership

class CardAnimatorAdapter(private val defaultCardAnimator: CardRevealController) : CardAnimator {

    init {
        reset()
    }

    override fun reset() {
        defaultCardAnimator.run {
            reset()
        }
    }

    override fun update() {
        defaultCardAnimator.reset()
    }

    override fun toggle(): Boolean {
        defaultCardAnimator.reset()
        return false
    }

}
