/*
 * Checks how DTicketTutorialStepVH binds the overview tutorial's steps into an inflated
 * TutorialStepBinding: the 1-based step number, the resolved title and description, and whether
 * the connecting line and its bottom margin are kept. One holder is bound twice, to the first step
 * and then the last. The test therefore also covers that a bind undoes what the previous step set
 * on the same views.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.elements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.resources6.DimenIds
import app.ui.binding.TutorialStepBinding
import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.TicketPurchaseTutorials
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DTicketTutorialStepVHTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The FrameLayout only serves as the parent given to inflate, so each call returns a fresh
     * holder with its own views.
     */
    private fun holder(): DTicketTutorialStepVH {
        val parent = FrameLayout(context)
        return DTicketTutorialStepVH(TutorialStepBinding.inflate(LayoutInflater.from(context), parent))
    }

    /**
     * This is an unchecked cast, so it throws if the view's layout params are not
     * MarginLayoutParams.
     */
    private fun bottomMargin(view: View) = (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    @Test
    fun overviewTutorialShowsNumberedStepsJoinedByALine() {
        // Destructuring calls component1 and component2 on the returned list, so first and last
        // are its entries 0 and 1. The "2" expected below is entry 1 shown 1-based.
        val (first, last) = TicketPurchaseTutorials.getOverviewScreenTutorialSteps()
        val vh = holder()
        val binding = vh.binding as TutorialStepBinding

        vh.bind(first)
        assertEquals("1", binding.numberText.text.toString())
        assertEquals(first.stepTitle.resolve(context), binding.titleText.text.toString())
        assertEquals(first.stepDescription.resolve(context), binding.descriptionText.text.toString())
        assertEquals(View.VISIBLE, binding.verticalLine.visibility)
        // A step that has a following step keeps the medium margin under its description, read
        // here in pixels for the runner's density.
        assertEquals(context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_medium), bottomMargin(binding.descriptionText))

        // the same holder reused for the last step drops the line and the margin left for it
        vh.bind(last)
        assertEquals("2", binding.numberText.text.toString())
        assertEquals(View.GONE, binding.verticalLine.visibility)
        assertEquals(0, bottomMargin(binding.descriptionText))
    }
}
