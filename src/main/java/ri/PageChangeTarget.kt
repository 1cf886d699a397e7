package ri

/**
 * Told which page of a pager the user selected.
 */
interface PageChangeTarget {
    fun onPageSelected(position: Int)
}
