package app.resources2

/** Told the position of the item chosen in a [de.renmeno.coreui.BottomSheetSpinner]. */
fun interface ItemClickListener {
    fun onItemClick(position: Int)
}
