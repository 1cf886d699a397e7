package app.countryinfo

// 0: isEmpty of a nullable list (null stays null), 1: identity on strings, other: true for a null or empty list
class EmptyCheckFunction(val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        // A null list yields null here, not true or false as with id 2.
        0 -> (value as List<*>?)?.isEmpty()
        // Only a cast; any non-String value throws ClassCastException.
        1 -> value as String
        else -> (value as List<*>?).isNullOrEmpty()
    }

    companion object {
        @JvmField
        val isNullOrEmptyPredicate = EmptyCheckFunction(2)

        @JvmField
        val identity = EmptyCheckFunction(1)

        @JvmField
        val isEmptyPredicate = EmptyCheckFunction(0)
    }
}
