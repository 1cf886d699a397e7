package optional

/**
 * A value that may be absent, carried through streams that cannot carry null: a card holding
 * its value, or EmptyCardData.
 */
sealed class CardData<out T> {

    abstract fun isPresent(): Boolean

    /**
     * The held value; throws NoSuchElementException on an empty card.
     */
    abstract fun get(): T

    fun orNull(): T? = if (isPresent()) get() else null

    fun toNullable(): T? = orNull()

    companion object {
        @JvmStatic
        fun <T> of(value: T): CardData<T> = PresentCardData(value)

        /**
         * Null gives EmptyCardData.
         */
        @JvmStatic
        fun <T> fromNullable(value: T?): CardData<T> = if (value == null) EmptyCardData else of(value)
    }
}

data class PresentCardData<out T>(val value: T) : CardData<T>() {
    override fun isPresent() = true

    override fun get(): T = value
}

/**
 * The empty card: no search, no result, no document.
 */
object EmptyCardData : CardData<Nothing>() {
    override fun isPresent() = false

    override fun get(): Nothing = throw NoSuchElementException("No value present")

    override fun toString() = "EmptyCardData"
}
