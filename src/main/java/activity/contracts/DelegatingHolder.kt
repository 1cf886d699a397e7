/*
 * Holds one mutable value and serves it through several interfaces: suspend getValue and setValue
 * read and replace it, the four list-change callbacks forward to the value taken as a
 * ScrollDelegate, and subscribe combines this parser with another. The fragment, tab and
 * activity-result hooks answer null or false unless a subclass overrides them.
 */
package activity.contracts

import android.os.Bundle
import app.ui.scroll.BufferedSourceReader
import app.ui.scroll.ScrollDelegate
import app.ui.scroll.ScrollObserver
import config.ConfigBuilder
import config.ConfigSection
import info.CountryInfoTopic
import info.DelegatingState
import parser.combinator.ChoiceParser
import parser.combinator.ParseContinuation
import parser.combinator.Parser
import resolver.DrawableResolver

open class DelegatingHolder(@JvmField var value: Any?) : Parser,
    ScrollObserver,
    BufferedSourceReader {

    /**
     * The primary constructor runs first with null, then value is replaced by a DelegatingState
     * built around this holder.
     */
    constructor() : this(null) {
        value = DelegatingState(this)
    }

    /**
     * The Int argument is not used; value stays null until setValue or a subclass assigns it.
     */
    constructor(ignored: Int) : this(null)

    open fun getFragmentAt(index: Int): CountryInfoTopic? = null

    open fun getTabAt(index: Int): CountryInfoTopic? = null

    open fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?,
    ): Boolean = false

    override suspend fun getValue(): Any? = value

    /**
     * Tests the parameter, which shadows the field, not the stored value; an argument that is not
     * a ConfigBuilder, null included since the cast target is non-null, makes the cast throw
     * ClassCastException.
     */
    override fun isInstance(
        value: Any?,
        grammarRuleContext: ParseContinuation,
    ): Any? = (value as ConfigBuilder) is ConfigSection

    override fun onChanged(
        index: Int,
        size: Int,
        payload: Any?,
    ) {
        updateDelegate().observable.notifyChanged(
            index,
            size,
            payload,
        )
    }

    override fun onInserted(index: Int, size: Int) {
        updateDelegate()
            .observable
            .notifyInserted(index, size)
    }

    override fun onMoved(
        from: Int,
        to: Int,
    ) {
        updateDelegate().observable.notifyMoved(from, to)
    }

    override fun onRemoved(index: Int, size: Int) {
        updateDelegate().observable.notifyRemoved(
            index,
            size,
        )
    }

    override suspend fun setValue(value: Any?) {
        this.value = value
    }

    override fun subscribe(
        nodeParser: Parser,
    ): ChoiceParser = DrawableResolver.combine(this, nodeParser)

    /**
     * Each on* callback relies on value currently being a ScrollDelegate; otherwise this cast
     * throws before anything is notified.
     */
    private fun updateDelegate(): ScrollDelegate = value as ScrollDelegate
}
