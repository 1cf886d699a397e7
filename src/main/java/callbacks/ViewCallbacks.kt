package callbacks

/** Hears the selection and range changes of a view. */
interface ViewCallbacks {
    fun onSelected(it: Int)
    fun onRangeChanged(it: Int, it2: Int)
}
