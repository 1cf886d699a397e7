package app.holder

data class Preference2(val key: String, val value: Long?) {
    /**
     * The label reads Preference, not Preference2; a null value prints as null.
     */
    override fun toString(): String {
        return "Preference(key=" + key + ", value=" + value + ")"
    }
}
