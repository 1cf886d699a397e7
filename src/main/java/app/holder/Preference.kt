package app.holder

data class Preference(val key: String, val value: Long?) {
    /**
     * The label reads Preference; a null value prints as null.
     */
    override fun toString(): String {
        return "Preference(key=" + key + ", value=" + value + ")"
    }
}
