/*
 * Exercises three list helpers with a fixed-size adapter and lists that are measured and laid out
 * by hand. LinearLayoutManagerWithAdapterCallback must report only when the items overflow the
 * list, true on the first such layout and false after. SnapHelperOnDemand must pick the start
 * item, the centered item or the end item by scroll position. enabledAutoScrollToTopOnItemsAdded
 * must keep an adapter observer while its owner is active and drop it once the owner is destroyed.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.layoutManager.LinearLayoutManagerWithAdapterCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.SnapHelperOnDemand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecyclerViewHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Rows (or columns) of 100 px each. */
    private class FixedAdapter(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(100, 100)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    private fun RecyclerView.layOut(width: Int, height: Int) {
        // EXACTLY specs make the list exactly width by height, whatever its content.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    @Test
    fun theLaidOutCallbackReportsOnlyListsLongerThanTheScreenAndTheFirstTimeOnce() {
        val reports = mutableListOf<Boolean>()
        val adapter = FixedAdapter(2)
        val list = RecyclerView(context)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManagerWithAdapterCallback(context, RecyclerView.VERTICAL, adapter = adapter) { reports.add(it) }

        // Two rows of 100 px fill only 200 of the 300 px, so nothing is reported.
        list.layOut(100, 300)
        assertEquals(emptyList<Boolean>(), reports)

        // Ten rows make 1000 px, more than the 300 px shown.
        adapter.count = 10
        adapter.notifyDataSetChanged()
        list.layOut(100, 300)
        list.requestLayout()
        list.layOut(100, 300)
        // The first layout after the change reports true and the layout after requestLayout
        // reports false.
        assertEquals(listOf(true, false), reports)
    }

    @Test
    fun theSnapHelperSnapsToTheEndsOnlyWhenTheyAreFullyShown() {
        val list = RecyclerView(context)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.layoutManager = layoutManager
        list.adapter = FixedAdapter(10)
        val snapHelper = SnapHelperOnDemand()
        snapHelper.attachToRecyclerView(list)
        // 250 px wide: items 0 and 1 are fully shown and item 2 half.
        list.layOut(250, 100)

        // first item fully visible: the start wins
        assertSame(layoutManager.findViewByPosition(0), snapHelper.findSnapView(layoutManager))

        // in the middle: the item closest to the center (125 px) is the one at 100..200
        list.scrollBy(330, 0)
        // After 330 px item 4 spans 70..170 with its center at 120, 5 px from 125; item 3's center
        // at 20 and item 5's at 220 lie farther off.
        list.layOut(250, 100)
        val center = snapHelper.findSnapView(layoutManager)!!
        assertEquals(4, layoutManager.getPosition(center))

        // last item fully visible: the end
        list.scrollToPosition(9)
        // scrollToPosition(9) brings the last item fully into view before the new layout.
        list.layOut(250, 100)
        assertSame(layoutManager.findViewByPosition(9), snapHelper.findSnapView(layoutManager))
    }

    @Test
    fun theAutoScrollToTopLetsGoOfTheAdapterWhenItsOwnerIsDestroyed() {
        // A bare owner whose lifecycle state the test sets directly.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        val adapter = FixedAdapter(0)
        RecyclerView(context).enabledAutoScrollToTopOnItemsAdded(adapter, owner)
        // Moving to RESUMED passes through CREATED and STARTED, and the helper's observer is
        // registered on the adapter.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertTrue(adapter.hasObservers())

        owner.registry.currentState = Lifecycle.State.DESTROYED
        // inserts no longer reach the destroyed owner's list
        assertFalse(adapter.hasObservers())
    }
}
