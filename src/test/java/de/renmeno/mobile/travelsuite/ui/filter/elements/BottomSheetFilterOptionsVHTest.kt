/*
 * Checks that the bottom-sheet filter options holder turns a multi-choice filter into one checkbox
 * row per option, each tagged with the option's viewTag. It also checks that a toggled selection
 * reaches the callback as a new filter. A local two-option enum and filter subclass feed the
 * holder, and the filter's asUpdatedOptions builds the instance the callback receives. Each test
 * inflates a fresh binding, binds an item, then reads the root's FilterOptionView children in
 * child order.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import de.renmeno.mobile.travelsuite.databinding.ElementSharedBottomsheetCheckboxBinding
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BottomSheetFilterOptionsVHTest {

    /**
     * Two options are enough to have one checked and one unchecked row; the viewTag strings are
     * what the rows' tags are compared against.
     */
    private enum class Category(override val textRes: Int, override val viewTag: String) : BaseFilterOption {
        DISTANCE(R.string.explore_filter_distance, "distance"),
        CATEGORY(R.string.explore_filter_category, "category"),
    }

    /**
     * asUpdatedOptions returns a new CategoryFilter, so the callback gets a filter whose
     * checkedOptions is the toggled set rather than the bound one.
     */
    private class CategoryFilter(override val checkedOptions: Set<Category>) :
        BaseMultiChoiceFilter<Category>(FilterSettingType.CATEGORY, 0) {
        override val allOptions: Set<Category> = Category.values().toSet()
        override fun asUpdatedOptions(selectedFilterTypes: Set<Category>) = CategoryFilter(selectedFilterTypes)
        /**
         * Defaults count as selected only when both options are checked.
         */
        override fun areDefaultOptionsSelected() = checkedOptions == allOptions
    }

    // the sheet shows in its bottom sheet dialog theme
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppBottomSheetDialogTheme)

    @Test
    fun optionsSheetListsTheOptionsAndReportsAToggledSelection() {
        // Inflated against a detached FrameLayout with attachToParent false, so the binding root
        // has no parent; the rows are later picked out of its children by type.
        val binding = ElementSharedBottomsheetCheckboxBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // Holds the last filter the holder reports and stays null if no toggle reaches the
        // callback.
        var changed: CategoryFilter? = null
        val vh = BottomSheetFilterOptionsVH<Category, CategoryFilter>(binding) { changed = it }

        // DISTANCE is checked alone, so its row must come out checked and disabled while the
        // CATEGORY row is unchecked and enabled.
        vh.bind(BottomSheetFilterOptionsItem(CategoryFilter(setOf(Category.DISTANCE)), 3, false))

        // allOptions comes from values().toSet(), which keeps declaration order, so the expected
        // tag list also fixes the row order.
        val rows = (0 until binding.root.childCount).map { binding.root.getChildAt(it) }.filterIsInstance<FilterOptionView>()
        assertEquals(listOf("distance", "category"), rows.map { it.tag })
        // The destructuring takes the first two rows, which the tag check above has just pinned to
        // exactly these two.
        val (distance, category) = rows
        assertEquals(context.getString(R.string.explore_filter_distance), distance.binding.tvOption.text.toString())
        // the only selected option can't be unchecked
        assertTrue(distance.binding.checkboxOption.isChecked)
        assertFalse(distance.binding.checkboxOption.isEnabled)
        assertFalse(category.binding.checkboxOption.isChecked)
        assertTrue(category.binding.checkboxOption.isEnabled)

        // a tap anywhere on the row toggles its option
        category.binding.row.performClick()
        // Toggling CATEGORY on turns {DISTANCE} into {DISTANCE, CATEGORY}.
        assertEquals(setOf(Category.DISTANCE, Category.CATEGORY), changed?.checkedOptions)
    }

    /**
     * A second bind on the same holder must replace the rows rather than append them: two binds of
     * two options must give 2 rows, not 4.
     */
    @Test
    fun aSecondFullBindShowsEachOptionOnce() {
        val binding = ElementSharedBottomsheetCheckboxBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        val vh = BottomSheetFilterOptionsVH<Category, CategoryFilter>(binding) { }

        vh.bind(BottomSheetFilterOptionsItem(CategoryFilter(setOf(Category.DISTANCE)), 3, false))
        vh.bind(BottomSheetFilterOptionsItem(CategoryFilter(setOf(Category.CATEGORY)), 5, false))

        val rows = (0 until binding.root.childCount).map { binding.root.getChildAt(it) }.filterIsInstance<FilterOptionView>()
        assertEquals(listOf("distance", "category"), rows.map { it.tag })
        // rows[1] is CATEGORY, which only the second item checks, so the rows show the latest
        // bind.
        assertTrue(rows[1].binding.checkboxOption.isChecked)
    }
}
