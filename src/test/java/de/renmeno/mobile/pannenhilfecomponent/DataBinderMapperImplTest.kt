/*
 * Checks that the breakdown part's data-binding layouts are bound through the app-wide mapper in a
 * Robolectric environment. Inflating through DataBindingUtil must yield the generated
 * implementation class. The part's own DataBinderMapperImpl must turn layout tags into layout ids
 * and refuse layouts or views that are not its own. The feedback test also drives the generated
 * click wiring: it sets the listener variables, flushes them with executePendingBindings and
 * clicks the buttons.
 */
package de.renmeno.mobile.pannenhilfecomponent

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import core.app.mobile.breakdown.databinding.ActivityStartBreakdownBinding
import core.app.mobile.breakdown.databinding.ActivityStartBreakdownBindingImpl
import core.app.mobile.breakdown.databinding.FragmentFeedbackSelectionBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theBreakdownLayoutsBindThroughTheAppsMapperAndEachTagLeadsBackToItsLayout() {
        // As the type selection screen's binding activity inflates it: the app's mapper hands the
        // layout to this part's mapper, which builds its binding over the layout's views.
        val binding = DataBindingUtil.inflate<ActivityStartBreakdownBinding>(
            LayoutInflater.from(context), R.layout.activity_start_breakdown, null, false,
        )
        // Inflating with a null parent and attachToParent false still goes through the mapper, so
        // the concrete class shows which mapper built the binding.
        assertTrue(binding is ActivityStartBreakdownBindingImpl)
        // The binding's field must be the very view found under that id in the inflated tree.
        assertSame(binding.root.findViewById(R.id.fifthTypeButton), binding.fifthTypeButton)

        val mapper = DataBinderMapperImpl()
        // A tag of the form layout/name_0 is turned into that layout's resource id.
        assertEquals(R.layout.fragment_minimap, mapper.getLayoutId("layout/fragment_minimap_0"))
        assertEquals(R.layout.ph_request_completed_fragment, mapper.getLayoutId("layout/ph_request_completed_fragment_0"))
        // A tag with an unknown suffix yields 0 rather than an id.
        assertEquals(0, mapper.getLayoutId("layout/fragment_minimap_1"))
        // A layout of another part is not this mapper's.
        assertNull(mapper.getDataBinder(null, binding.root, R.layout.fragment_membership_non_member))
    }

    @Test
    fun theFeedbackScreensClickVariablesReachTheirButtons() {
        // As the feedback selection screen binds its layout (in the app's theme) and sets its two
        // click variables.
        val binding = DataBindingUtil.inflate<FragmentFeedbackSelectionBinding>(
            LayoutInflater.from(ContextThemeWrapper(context, R.style.TravelSuiteAppTheme)),
            R.layout.fragment_feedback_selection, null, false,
        )
        val clicked = mutableListOf<String>()
        binding.setOnEmailClick { clicked.add("email") }
        binding.setOnPlayStoreClick { clicked.add("store") }
        // The click variables reach the views only once pending bindings run; without this call
        // the clicks would record nothing.
        binding.executePendingBindings()
        binding.playStoreButton.performClick()
        binding.emailButton.performClick()
        // The recorded order follows the click order, store first, so each listener is tied to its
        // own button.
        assertEquals(listOf("store", "email"), clicked)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aViewThatCarriesAnotherLayoutsTagIsRefused() {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_minimap, null, false)
        // The view carries the minimap layout's tag, so asking for the map activity's binder over
        // it must throw IllegalArgumentException.
        DataBinderMapperImpl().getDataBinder(null, view, R.layout.activity_map)
    }
}
